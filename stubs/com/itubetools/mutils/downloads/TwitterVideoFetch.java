// Replacement for the maker's Twitter fetcher (com.itubetools.mutils.downloads), through VideoFetch.
package com.itubetools.mutils.downloads;

public class TwitterVideoFetch {
    public static void getVideo(String url, FetchListener listener) {
        VideoFetch.fetch(url, false, listener);
    }
}
