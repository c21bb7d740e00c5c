// Replacement for the maker's fetchers (com.itubetools.mutils.downloads): the code they share. On a
// background thread it GETs the page with the cookies the in-app login left, and collects the video URLs
// the page names.
package com.itubetools.mutils.downloads;

import android.webkit.CookieManager;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class VideoFetch {
    /** With checkLogin, a page that asks for a login ends in requireLogin(). */
    public static void fetch(String url, boolean checkLogin, FetchListener listener) {
        new Thread(() -> {
            try {
                Connection connection = Jsoup.connect(url).userAgent("Mozilla/5.0 (Linux; Android 14)");
                String cookie = CookieManager.getInstance().getCookie(url);
                if (cookie != null) {
                    connection.header("Cookie", cookie);
                }
                Document page = connection.get();
                if (checkLogin && (page.location().contains("/login") || page.selectFirst("input[type=password]") != null)) {
                    listener.requireLogin();
                    return;
                }
                Set<String> urls = new LinkedHashSet<>();
                for (Element meta : page.select("meta[property~=^og:video(:url|:secure_url)?$]")) {
                    urls.add(meta.absUrl("content"));
                }
                for (Element video : page.select("video[src], source[src]")) {
                    urls.add(video.absUrl("src"));
                }
                urls.remove("");
                if (urls.isEmpty()) {
                    listener.onFetchedFail(null);
                } else {
                    listener.onFetchedSuccess(new StreamOtherInfo(new ArrayList<>(urls)));
                }
            } catch (Exception e) {
                listener.onFetchedFail(e.getMessage());
            }
        }).start();
    }
}
