// Replacement for the maker's DownloadType (com.itubetools.mutils.downloads): a link's source, with its hosts.
package com.itubetools.mutils.downloads;

public enum DownloadType {
    FACEBOOK("facebook.com", "fb.watch"),
    INSTA("instagram.com"),
    TIKTOK("tiktok.com"),
    TWITTER("twitter.com", "x.com"),
    DAILYMOTION("dailymotion.com", "dai.ly"),
    VIMEO("vimeo.com"),
    PINTEREST("pinterest.com", "pin.it"),
    YOUTUBE("youtube.com", "youtu.be"),
    OTHER;

    public final String[] hosts;

    DownloadType(String... hosts) {
        this.hosts = hosts;
    }
}
