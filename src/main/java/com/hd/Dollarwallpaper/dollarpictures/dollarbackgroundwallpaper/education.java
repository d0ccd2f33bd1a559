package com.hd.Dollarwallpaper.dollarpictures.dollarbackgroundwallpaper;

/**
 * One ad placement's limits, read from a platformNN string of eight comma-separated values:
 * dailyRequestLimit, dailyClickLimit, afterRequestCount, requestCountStep, maxCount, provider,
 * adUnitId, startAfterMs. A string that lacks a field leaves every value at zero or empty, so that
 * no ad is due.
 */
public class education {
    public long dailyRequestLimit;
    public long dailyClickLimit;
    public long afterRequestCount;
    public long requestCountStep;
    public long maxCount;
    public String provider = "";
    public String adUnitId = "";
    public long startAfterMs;

    public education(String platform) {
        String[] fields = platform.split(",", -1);
        if (fields.length < 8) {
            return;
        }
        dailyRequestLimit = Long.parseLong(fields[0].trim());
        dailyClickLimit = Long.parseLong(fields[1].trim());
        afterRequestCount = Long.parseLong(fields[2].trim());
        requestCountStep = Long.parseLong(fields[3].trim());
        maxCount = Long.parseLong(fields[4].trim());
        provider = fields[5].trim();
        adUnitId = fields[6].trim();
        startAfterMs = Long.parseLong(fields[7].trim());
    }
}
