/*
 * Tests the home screen: which sources the grid lists for each is_accept value, what each source
 * does after its confirmation dialog, the paste button's clipboard check, and the how-to dialog.
 * adFlag reads NotifyViewModel's flag through the activity's ViewModelProvider, so it sees the
 * same instance the screen sets. The flag is 1 while a dialog shows and 0 after OK.
 */
package com.pritelin.itubedownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import androidx.lifecycle.ViewModelProvider;

import com.itubetools.mutils.AdsManager;
import com.itubetools.mutils.NotifyViewModel;
import com.mggdevteam.itubevideodownloader.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class HomeScreenTest extends AppTest {

    private static int adFlag(MainActivity activity) {
        // getValue is unboxed to int, so a null flag would throw here rather than fail an assert.
        return new ViewModelProvider(activity).get(NotifyViewModel.class).getShowAdData().getValue();
    }

    private static void clickSource(MainActivity activity, int position) {
        ((GridView) activity.findViewById(R.id.gridView)).performItemClick(null, position, position);
    }

    @Test
    public void startShowsEightSourcesAndClosesTheBanner() {
        MainActivity activity = start();
        ListAdapter grid = ((GridView) activity.findViewById(R.id.gridView)).getAdapter();
        List<Object> sources = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            sources.add(grid.getItem(i));
        }
        System.out.println("Home screen, source grid: " + sources);
        // The order matters, because later tests click by index: 0 to 2 are the browser sources, 3
        // is TikTok and 4 is Twitter.
        assertEquals(List.of("Youtube", "Facebook", "Instagram", "Tiktok", "Twitter", "Dailymotion", "Vimeo", "Pinterest"), sources);
        assertEquals(View.GONE, activity.findViewById(R.id.imgBanner).getVisibility());
    }

    @Test
    public void notAcceptedGivesFiveSourcesThatIgnoreClicks() {
        AdsManager.getInstance().getClient().is_accept = 0;
        MainActivity activity = start();
        // Five sources instead of eight, and a click on position 0 must open no dialog at all.
        assertEquals(5, ((GridView) activity.findViewById(R.id.gridView)).getAdapter().getCount());
        clickSource(activity, 0);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void browserSourcesOpenTheirScreenAfterTheDialog() {
        MainActivity activity = start();
        // Each index maps to the expected screen and extra. YouTube opens YtubeActivity with no
        // download_type; Facebook and Instagram share BrowserActivity and are told apart by
        // "facebook" and "insta".
        Object[][] expected = {{YtubeActivity.class, null}, {BrowserActivity.class, "facebook"}, {BrowserActivity.class, "insta"}};
        for (int i = 0; i < expected.length; i++) {
            clickSource(activity, i);
            // The flag is 1 while the confirmation dialog is up, before OK is clicked.
            assertEquals(1, adFlag(activity));
            clickDialog(OK);
            // getNextStartedActivity consumes the intent, so each round of the loop sees only its
            // own start.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) expected[i][0]).getName(), intent.getComponent().getClassName());
            assertEquals(expected[i][1], intent.getStringExtra("download_type"));
            assertEquals(0, adFlag(activity));
        }
    }

    @Test
    public void appSourcesLaunchTheAppOrSayItIsMissing() {
        MainActivity activity = start();
        // Robolectric's package manager has no TikTok app installed, so the launch ends in the
        // toast.
        clickSource(activity, 3);
        clickDialog(OK);
        assertEquals("Cannot find the Tiktok app", ShadowToast.getTextOfLatestToast());

        ComponentName twitter = new ComponentName("com.twitter.android", "com.twitter.android.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering a launcher activity under that package lets the Twitter source find and
        // start it.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(twitter);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(twitter, launcher);
        clickSource(activity, 4);
        clickDialog(OK);
        assertEquals(twitter, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void pasteTakesOnlySupportedLinks() {
        MainActivity activity = start();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        EditText url = activity.findViewById(R.id.etUrl);
        // A link with a recognised host is copied into the field; plain words leave the field
        // unchanged and toast invalid_url.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://vimeo.com/76979871"));
        activity.findViewById(R.id.btnPaste).performClick();
        assertEquals("https://vimeo.com/76979871", url.getText().toString());

        clipboard.setPrimaryClip(ClipData.newPlainText("text", "just some words"));
        activity.findViewById(R.id.btnPaste).performClick();
        assertEquals("https://vimeo.com/76979871", url.getText().toString());
        assertEquals(activity.getString(R.string.invalid_url), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void howToShowsTheTipsUntilGotIt() {
        MainActivity activity = start();
        // Opening the tips sets the flag to 1 and OK sets it back to 0, as with the source
        // dialogs.
        activity.findViewById(R.id.btnHowto).performClick();
        assertEquals(1, adFlag(activity));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        clickDialog(OK);
        assertEquals(0, adFlag(activity));
    }
}
