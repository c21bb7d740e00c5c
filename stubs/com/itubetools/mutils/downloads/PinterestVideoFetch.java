// Replacement for the maker's Pinterest fetcher (com.itubetools.mutils.downloads), through VideoFetch.
package com.itubetools.mutils.downloads;

public class PinterestVideoFetch {
    public static void getVideo(String url, FetchListener listener) {
        VideoFetch.fetch(url, false, listener);
    }
}
