// Replacement for the maker's Vimeo fetcher (com.itubetools.mutils.downloads), through VideoFetch.
package com.itubetools.mutils.downloads;

public class VimeoVideoFetch {
    public static void getVideo(String url, FetchListener listener) {
        VideoFetch.fetch(url, false, listener);
    }
}
