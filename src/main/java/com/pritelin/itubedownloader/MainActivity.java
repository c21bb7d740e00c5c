/*
 * Launch activity that puts a HomeFragment in the content view. Once creation is done, it asks the
 * fragment to fill its source grid. It also exposes fetTiktokVideo, a thin call to VideoFetch for
 * TikTok links.
 */
package com.pritelin.itubedownloader;

import android.os.Bundle;

import com.itubetools.mutils.DownloadYtActivity;
import com.itubetools.mutils.downloads.FetchListener;
import com.itubetools.mutils.downloads.VideoFetch;

/** The launcher: hosts HomeFragment, the home screen. */
public class MainActivity extends DownloadYtActivity {
    private HomeFragment homeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the old fragment, so a new one is added
        // only when none is found, which avoids two stacked copies.
        homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            // commitNow makes the fragment and its view exist at once, before onPostCreate calls
            // loadDataGridView on it.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, homeFragment).commitNow();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The client config is at hand once the fragment has its view: fill the grid and the banner.
        homeFragment.loadDataGridView();
    }

    public void fetTiktokVideo(String url, FetchListener listener) {
        VideoFetch.fetch(url, false, listener);
    }
}
