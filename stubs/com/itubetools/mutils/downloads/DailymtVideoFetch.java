// Replacement for the maker's Dailymotion fetcher (com.itubetools.mutils.downloads), through VideoFetch.
package com.itubetools.mutils.downloads;

public class DailymtVideoFetch {
    public static void getVideo(String url, FetchListener listener) {
        VideoFetch.fetch(url, false, listener);
    }
}
