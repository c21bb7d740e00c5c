/*
 * Tests the path from a link typed into the home screen to a queued download. The link's host
 * picks the fetcher, fetched streams become rows, and a row's button enqueues a DownloadManager
 * request and toasts. Failed fetches toast a message. A fetch that ends after the home fragment is
 * gone must crash nothing. YouTube links are accepted only when is_accept is 1. The last test
 * checks Utils.getDownloadType's host matching case by case.
 */
package com.pritelin.itubedownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.itubetools.mutils.AdsManager;
import com.itubetools.mutils.Utils;
import com.itubetools.mutils.downloads.DownloadType;
import com.mggdevteam.itubevideodownloader.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

public class DownloadTest extends AppTest {

    @Test
    public void linkListsItsStreamsAndARowDownloads() throws Exception {
        // Only /watch/1 gets the page; any other path gets a 404.
        serve((path, cookie) -> "/watch/1".equals(path) ? TWO_VIDEOS : null);
        MainActivity activity = start();
        download(activity, "http://www.facebook.com/watch/1");
        RecyclerView list = activity.findViewById(R.id.recycleView);
        waitFor(() -> list.getChildCount() == 2);
        // Child 1 must be the b.mp4 row for the asserts below, which ties the test to the order in
        // which the fetcher lists streams.
        list.getChildAt(1).findViewById(R.id.btnDownload).performClick();
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The first request the DownloadManager received must carry the stream URL unchanged.
        assertEquals("http://cdn.example.com/b.mp4", shadowOf(shadowOf(manager).getRequest(0)).getUri().toString());
        // The toast names the file taken from the URL, here b.mp4.
        assertEquals("Downloading b.mp4", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedFetchesToastTheirMessageOrTheGenericOne() throws Exception {
        // vimeo.com/1 gets a page with no video and vimeo.com/2 gets a 404. The first must give
        // the generic message, the second the fetcher's own HTTP error text.
        serve((path, cookie) -> "/1".equals(path) ? "<html><body>No video here</body></html>" : null);
        MainActivity activity = start();
        download(activity, "http://vimeo.com/1");
        waitFor(() -> activity.getString(R.string.unknown_error_download).equals(ShadowToast.getTextOfLatestToast()));
        download(activity, "http://vimeo.com/2");
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("HTTP error fetching URL"));
    }

    @Test
    public void fetchEndingAfterTheUserLeftTheScreenIsDropped() throws Exception {
        // The server holds every request until the latch opens, so the fetch is still running when
        // the fragment is removed.
        CountDownLatch left = new CountDownLatch(1);
        serve((path, cookie) -> {
            try {
                left.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            return null;
        });
        MainActivity activity = start();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // Exceptions on fetch threads never reach JUnit, so the default handler collects them for
        // the assert on the test thread.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // Threads alive before the click are remembered, so only those the fetch started are
            // joined below.
            Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
            download(activity, "http://vimeo.com/1");
            // Removing the fragment stands for the user leaving the home screen while the request
            // is blocked.
            activity.getSupportFragmentManager().beginTransaction()
                    .remove(activity.getSupportFragmentManager().getFragments().get(0)).commitNow();
            left.countDown();
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (!before.contains(thread)) {
                    // Waits up to 5 seconds for each new thread to end, so any crash it has is
                    // recorded before the assert.
                    thread.join(5000);
                }
            }
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            // The handler is global to the JVM, so it is reset even when the assert fails.
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
    }

    @Test
    public void tiktokLinkIsFetchedByMainActivity() throws Exception {
        // Every path answers TWO_VIDEOS, whatever URL the TikTok fetch requests.
        serve((path, cookie) -> TWO_VIDEOS);
        MainActivity activity = start();
        download(activity, "http://www.tiktok.com/@someone/video/1");
        RecyclerView list = activity.findViewById(R.id.recycleView);
        // Checks the adapter's count rather than child views, so the rows need not be laid out.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void youtubeNeedsAcceptAndOtherLinksAreInvalid() throws Exception {
        serve((path, cookie) -> TWO_VIDEOS);
        // With is_accept 0, the YouTube link below must be refused with invalid_url.
        AdsManager.getInstance().getClient().is_accept = 0;
        MainActivity activity = start();
        download(activity, "http://www.youtube.com/watch?v=1");
        assertEquals(activity.getString(R.string.invalid_url), ShadowToast.getTextOfLatestToast());
        download(activity, "http://example.com/video.mp4");
        // The second toast shows that a host matching no source is refused too.
        assertEquals(2, ShadowToast.shownToastCount());

        // The flag is read again at download time: the same activity, started with 0, now fetches
        // the YouTube link.
        AdsManager.getInstance().getClient().is_accept = 1;
        download(activity, "http://www.youtube.com/watch?v=1");
        RecyclerView list = activity.findViewById(R.id.recycleView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void downloadTypeFollowsTheLinksHost() {
        // Each pair is a link and its expected type. Subdomains and upper-case hosts match.
        // Look-alike hosts, a source URL inside the query, a link with no scheme (so no host), the
        // empty string and null all give OTHER.
        Object[][] cases = {
                {"https://www.facebook.com/watch/?v=1", DownloadType.FACEBOOK}, {"https://fb.watch/abc/", DownloadType.FACEBOOK},
                {"https://www.instagram.com/reel/1/", DownloadType.INSTA}, {"https://vm.tiktok.com/Z/", DownloadType.TIKTOK},
                {"https://x.com/a/status/1", DownloadType.TWITTER}, {"https://twitter.com/a/status/1", DownloadType.TWITTER},
                {"https://dai.ly/x8", DownloadType.DAILYMOTION}, {"https://www.dailymotion.com/video/x8", DownloadType.DAILYMOTION},
                {"https://vimeo.com/1", DownloadType.VIMEO}, {"https://pin.it/1", DownloadType.PINTEREST},
                {"https://www.pinterest.com/pin/1/", DownloadType.PINTEREST}, {"https://youtu.be/1", DownloadType.YOUTUBE},
                {"https://M.YOUTUBE.COM/watch?v=1", DownloadType.YOUTUBE},
                {"https://notfacebook.com/x", DownloadType.OTHER}, {"https://facebook.com.evil.net/x", DownloadType.OTHER},
                {"https://example.com/?u=https://vimeo.com/1", DownloadType.OTHER}, {"vimeo.com/1", DownloadType.OTHER},
                {"", DownloadType.OTHER}, {null, DownloadType.OTHER}};
        for (Object[] c : cases) {
            // The link is the failure message, so a failing case names itself; String.valueOf
            // prints the null case as "null".
            assertEquals(String.valueOf(c[0]), c[1], Utils.getDownloadType((String) c[0]));
        }
    }
}
