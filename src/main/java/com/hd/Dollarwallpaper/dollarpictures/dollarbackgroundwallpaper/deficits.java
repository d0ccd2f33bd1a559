package com.hd.Dollarwallpaper.dollarpictures.dollarbackgroundwallpaper;

/**
 * The settings record. Gson keeps it as JSON under "nagendra", and the database keeps it inside
 * rock.samba.
 */
public class deficits {
    public long snatch;
    public long adapted;
    public long tracey;
    public long kingston;
    public long scott;
    public String carb;
    public String maker;
    public String chin;
    public String ares;
    public String platform11;
    public String platform12;
    public String platform21;
    public String platform22;
    public String platform31;
    public String platform32;
    public String platform41;
    public String platform42;
}
