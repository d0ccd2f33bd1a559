package com.hd.Dollarwallpaper.dollarpictures.dollarbackgroundwallpaper;

/**
 * The database record: the settings and their version.
 */
public class rock {
    public deficits samba;
    public Long automobile;
}
