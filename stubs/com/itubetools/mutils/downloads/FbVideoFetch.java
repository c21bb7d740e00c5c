// Replacement for the maker's Facebook fetcher (com.itubetools.mutils.downloads), through VideoFetch.
package com.itubetools.mutils.downloads;

public class FbVideoFetch {
    public static void getVideo(String url, FetchListener listener) {
        VideoFetch.fetch(url, true, listener);
    }
}
