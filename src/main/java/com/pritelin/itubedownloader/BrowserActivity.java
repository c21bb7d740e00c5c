/*
 * Hosts a WebView showing Facebook or Instagram, with a RecyclerView under it. The site is chosen
 * on every call from the intent's "download_type" extra. Tapping the single menu action clears the
 * list and passes the URL of the page now shown to the matching fetcher, with this activity as its
 * FetchListener. Each callback posts its work through runOnUiThread, so views are touched only on
 * the UI thread whichever thread the fetcher reports on. A callback fills the list with
 * ExtractVideosAdater, toasts an error, or loads the site's login page. Subclasses change the site
 * by overriding homeUrl and fetch.
 */
package com.pritelin.itubedownloader;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.itubetools.mutils.DownloadYtActivity;
import com.itubetools.mutils.downloads.FbVideoFetch;
import com.itubetools.mutils.downloads.FetchListener;
import com.itubetools.mutils.downloads.InstaVideoFetch;
import com.itubetools.mutils.downloads.StreamOtherInfo;
import com.mggdevteam.itubevideodownloader.R;

/**
 * In-app browser of Facebook ("download_type" "facebook") or Instagram ("insta"). Its Download action
 * fetches the page being viewed and lists the streams found under the page.
 */
public class BrowserActivity extends DownloadYtActivity implements FetchListener {
    private WebView webView;
    private RecyclerView recycleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes link taps load inside this WebView rather than being handed
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        recycleView = findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        webView.loadUrl(homeUrl());
    }

    private boolean isInsta() {
        // Any other value, a missing extra included, means Facebook. The intent is read on each
        // call, so nothing is cached.
        return "insta".equals(getIntent().getStringExtra("download_type"));
    }

    protected String homeUrl() {
        return isInsta() ? "https://www.instagram.com/" : "https://www.facebook.com/";
    }

    protected void fetch(String url) {
        if (isInsta()) {
            InstaVideoFetch.getVideo(url, this);
        } else {
            FbVideoFetch.getVideo(url, this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.download).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Dropping the old adapter first empties the list, so rows from an earlier page don't stay
        // on screen while the new fetch runs.
        recycleView.setAdapter(null);
        // getUrl is the page shown after any browsing the user did, not homeUrl.
        fetch(webView.getUrl());
        return true;
    }

    @Override
    public void requireLogin() {
        // Sends this same WebView to the login page rather than opening LoginAllActivity; the
        // "insta" choice is mapped to the "instagram" type that loginUrl tests for.
        runOnUiThread(() -> webView.loadUrl(LoginAllActivity.loginUrl(isInsta() ? "instagram" : "facebook")));
    }

    @Override
    public void onFetchedSuccess(StreamOtherInfo vinfo) {
        runOnUiThread(() -> recycleView.setAdapter(new ExtractVideosAdater(this, vinfo)));
    }

    @Override
    public void onFetchedFail(String msg_error) {
        // A null message falls back to the generic unknown_error_download string.
        runOnUiThread(() -> Toast.makeText(this, msg_error != null ? msg_error : getString(R.string.unknown_error_download), Toast.LENGTH_SHORT).show());
    }
}
