// Replacement for the maker's YouTube fetcher (com.itubetools.mutils.downloads), through VideoFetch.
package com.itubetools.mutils.downloads;

import android.content.Context;

public class YtVideoFetch {
    public static void getVideo(Context context, String url, FetchListener listener) {
        VideoFetch.fetch(url, false, listener);
    }
}
