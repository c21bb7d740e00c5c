/*
 * Tests the login loop and the in-app browsers. When a fetch gets a page with a password form, it
 * must ask for login, start LoginAllActivity for a result, and retry with the session cookie after
 * RESULT_OK. LoginAllActivity must finish only once its cookie is set. BrowserActivity must start
 * on its site and list the streams of the page in view.
 */
package com.pritelin.itubedownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.mggdevteam.itubevideodownloader.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class LoginBrowserTest extends AppTest {
    /**
     * Served whenever the c_user cookie is missing; the first test expects this page to lead to
     * the login dialog.
     */
    private static final String LOGIN_PAGE = "<html><body><form><input type='password'></form></body></html>";

    @Test
    public void loginPageAsksForLoginThenTheRetrySendsTheSessionCookie() throws Exception {
        // The server sees c_user=42 only if the retry sends what CookieManager holds for
        // facebook.com.
        serve((path, cookie) -> cookie != null && cookie.contains("c_user=42") ? TWO_VIDEOS : LOGIN_PAGE);
        MainActivity activity = start();
        download(activity, "http://www.facebook.com/watch/1");
        // The login prompt comes from a background fetch, so the test waits for the dialog to
        // show.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickDialog(OK);
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginAllActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals("facebook", login.intent.getStringExtra("type"));

        // The cookie is set by hand before RESULT_OK is fed back, in place of a real login in the
        // WebView.
        CookieManager.getInstance().setCookie("https://www.facebook.com", "c_user=42");
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        // Idling runs the result callback, which starts the retry fetch.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycleView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void loginEndsWithOkOnlyOnceTheSessionCookieIsSet() {
        Intent intent = new Intent().putExtra("type", "instagram");
        LoginAllActivity activity = Robolectric.buildActivity(LoginAllActivity.class, intent).setup().get();
        WebView web = (WebView) activity.<ViewGroup>findViewById(android.R.id.content).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("https://www.instagram.com/accounts/login/", url);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // onPageFinished is called by hand because Robolectric's WebView loads no pages; with no
        // cookie yet, the activity must stay open.
        client.onPageFinished(web, url);
        assertFalse(activity.isFinishing());

        // Setting sessionid for instagram.com makes the next check find the cookie and finish with
        // RESULT_OK.
        CookieManager.getInstance().setCookie("https://www.instagram.com", "sessionid=7");
        client.onPageFinished(web, url);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void browserShowsItsSiteAndListsTheStreamsOfThePageViewed() throws Exception {
        serve((path, cookie) -> "/reel/1".equals(path) ? TWO_VIDEOS : null);
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class,
                new Intent().putExtra("download_type", "insta")).setup().get();
        WebView web = activity.findViewById(R.id.webView);
        assertEquals("https://www.instagram.com/", shadowOf(web).getLastLoadedUrl());
        // Robolectric records this URL as the page in view, so the menu action fetches /reel/1
        // rather than the home page.
        web.loadUrl("http://www.instagram.com/reel/1");
        // Index 0 is the only menu item, the Download action.
        shadowOf(activity).clickMenuItem(0);
        RecyclerView list = activity.findViewById(R.id.recycleView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        // YtubeActivity needs no extra, because its start page is fixed.
        YtubeActivity youtube = Robolectric.buildActivity(YtubeActivity.class).setup().get();
        assertEquals("https://m.youtube.com/", shadowOf((WebView) youtube.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
