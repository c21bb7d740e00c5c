// Replacement for the maker's DownloadYtActivity (com.itubetools.mutils): the base of the screens that
// download. The banner part is a stand-in for its ad service, which has no ads here; the download goes
// to Android's DownloadManager.
package com.itubetools.mutils;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mggdevteam.itubevideodownloader.R;

public class DownloadYtActivity extends AppCompatActivity {
    private AdViewListener adListener;

    public void setIdBanner(ViewGroup banner) {
    }

    public void setAdListenner(AdViewListener listener) {
        adListener = listener;
    }

    public void addMediationBannerAds() {
        if (adListener != null) {
            adListener.onNoAds();
        }
    }

    public void download(String url) {
        String name = URLUtil.guessFileName(url, null, null);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(name)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
        ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
        Toast.makeText(this, getString(R.string.downloading, name), Toast.LENGTH_SHORT).show();
    }
}
