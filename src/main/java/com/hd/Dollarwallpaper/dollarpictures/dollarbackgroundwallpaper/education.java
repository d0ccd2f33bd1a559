package com.hd.Dollarwallpaper.dollarpictures.dollarbackgroundwallpaper;

/**
 * One ad placement's limits, read from a platformNN string of eight comma-separated values:
 * viagra, misplace, kamalnayan, timeliness, kitty, isaiarasu, mccoy, shishir. A string that lacks
 * a field leaves every value at zero or empty, so that no ad is due.
 */
public class education {
    public long viagra;
    public long misplace;
    public long kamalnayan;
    public long timeliness;
    public long kitty;
    public String isaiarasu = "";
    public String mccoy = "";
    public long shishir;

    public education(String platform) {
        String[] fields = platform.split(",", -1);
        if (fields.length < 8) {
            return;
        }
        viagra = Long.parseLong(fields[0].trim());
        misplace = Long.parseLong(fields[1].trim());
        kamalnayan = Long.parseLong(fields[2].trim());
        timeliness = Long.parseLong(fields[3].trim());
        kitty = Long.parseLong(fields[4].trim());
        isaiarasu = fields[5].trim();
        mccoy = fields[6].trim();
        shishir = Long.parseLong(fields[7].trim());
    }
}
