/*
 * Reuses BrowserActivity's screen, menu and callbacks, changing only the start page to mobile
 * YouTube and the fetcher to YtVideoFetch, which also receives this activity as its first
 * argument.
 */
package com.pritelin.itubedownloader;

import com.itubetools.mutils.downloads.YtVideoFetch;

/** In-app browser of YouTube: BrowserActivity with YouTube's page and fetcher. */
public class YtubeActivity extends BrowserActivity {

    @Override
    protected String homeUrl() {
        return "https://m.youtube.com/";
    }

    @Override
    protected void fetch(String url) {
        YtVideoFetch.getVideo(this, url, this);
    }
}
