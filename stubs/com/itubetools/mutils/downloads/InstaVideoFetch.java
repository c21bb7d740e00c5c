// Replacement for the maker's Instagram fetcher (com.itubetools.mutils.downloads), through VideoFetch.
package com.itubetools.mutils.downloads;

public class InstaVideoFetch {
    public static void getVideo(String url, FetchListener listener) {
        VideoFetch.fetch(url, true, listener);
    }
}
