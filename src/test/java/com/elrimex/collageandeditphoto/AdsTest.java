/*
 * Robolectric tests of the ad screens: ShareActivity's more-apps grid, the InterstitialAd screen
 * and GoogleInterstitialManager. Instead of fetching, each test stores JSON straight into
 * AppAdsManager's static fields, with icon and ad-image entries set to file: URIs of pictures
 * written into a temporary folder. Background tasks the screens start are held in the list from
 * Host.holdBackgroundTasks and run only when a test calls Host.runBackgroundTasks. A test can thus
 * check the state either before they run or after. The stored JSON is static and outlives a test,
 * so each test begins by clearing it.
 */
package com.elrimex.collageandeditphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrimex.collageandeditphoto.adslibrary.AppAdsManager;
import com.elrimex.collageandeditphoto.adslibrary.GoogleInterstitialManager;
import com.elrimex.collageandeditphoto.adslibrary.InterstitialAd;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.List;

/**
 * The house ads, whose lists a server would hand on: the tests start from the JSON that a fetch
 * stores, with images in files.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private List<Runnable> background;

    @Before
    public void nothingStored() {
        background = Host.holdBackgroundTasks();
        AppAdsManager.setMoreAppsJson(null);
        // Passing null to onInterstitialFetched is how the test clears the stored interstitial,
        // since that field has no setter and is not visible from this package.
        new AppAdsManager().onInterstitialFetched(null);
    }

    /**
     * Writes a picture of the given size and returns its file: URI as a string for the JSON.
     * TemporaryFolder.newFile throws if the name already exists, so names must differ within one
     * test.
     */
    private String image(String name, int width, int height) throws Exception {
        return Uri.fromFile(Pictures.write(folder.newFile(name), Pictures.halves(width, height))).toString();
    }

    /**
     * ShareActivity is opened with the path and name extras of a 60x40 PNG saved in the temporary
     * folder.
     */
    private ShareActivity openShare() throws Exception {
        File saved = Pictures.write(folder.newFile("saved.png"), Pictures.halves(60, 40));
        Intent intent = new Intent().putExtra("path", saved.getPath()).putExtra("name", saved.getName());
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void storedMoreAppsShowWithNamesAndIconsAndOpenTheirStorePage() throws Exception {
        // The two entries have icons of different widths, 24 and 30, so checking the width of the
        // second row's icon shows that each row got its own icon.
        AppAdsManager.setMoreAppsJson("{\"data\":["
                + "{\"App_Icon\":\"" + image("alpha.png", 24, 24) + "\",\"App_Name\":\"Alpha\",\"Package_Name\":\"com.example.alpha\"},"
                + "{\"App_Icon\":\"" + image("beta.png", 30, 30) + "\",\"App_Name\":\"Beta\",\"Package_Name\":\"com.example.beta\"}]}");
        ShareActivity activity = openShare();
        Host.runBackgroundTasks(background);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll).getVisibility());
        GridView grid = activity.findViewById(R.id.gridView);
        View beta = grid.getChildAt(1);
        assertEquals("Beta", ((TextView) beta.findViewById(R.id.app_name)).getText().toString());
        assertEquals(30, shown((ImageView) beta.findViewById(R.id.app_icon)).getWidth());

        // Clicking row 1 must open the store page built from that row's Package_Name.
        grid.performItemClick(beta, 1, 0);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.beta"), store.getData());
    }

    @Test
    public void withNoStoredListShareStartsAFetchAndKeepsTheGridHidden() throws Exception {
        ShareActivity activity = openShare();
        shadowOf(Looper.getMainLooper()).idle();

        // One held task means the share screen started a fetch. Since that task never runs, the
        // grid stays INVISIBLE.
        assertEquals(1, background.size());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ll).getVisibility());
    }

    @Test
    public void houseInterstitialShowsTheStoredAdAndOpensItsStorePage() throws Exception {
        // The ad image is 50x70, so a shown height of 70 proves the ad picture was loaded once the
        // held tasks ran.
        new AppAdsManager().onInterstitialFetched("{\"data\":[{\"Package_Name\":\"com.example.gamma\",\"Ad_Image\":\""
                + image("ad.png", 50, 70) + "\"}]}");
        assertTrue(AppAdsManager.isAdLoaded());
        AppAdsManager.showAd(RuntimeEnvironment.getApplication());
        Intent show = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InterstitialAd.class.getName(), show.getComponent().getClassName());

        InterstitialAd ad = Robolectric.buildActivity(InterstitialAd.class, show).setup().get();
        Host.runBackgroundTasks(background);
        assertEquals(70, shown((ImageView) ad.findViewById(R.id.image)).getHeight());

        ad.findViewById(R.id.image).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.gamma"),
                shadowOf(ad).getNextStartedActivity().getData());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void houseInterstitialCloseFinishesIt() throws Exception {
        new AppAdsManager().onInterstitialFetched("{\"data\":[{\"Package_Name\":\"com.example.gamma\",\"Ad_Image\":\""
                + image("ad.png", 50, 70) + "\"}]}");
        InterstitialAd ad = Robolectric.buildActivity(InterstitialAd.class).setup().get();
        Host.runBackgroundTasks(background);

        ad.findViewById(R.id.close).performClick();
        assertTrue(ad.isFinishing());
    }

    @Test
    public void houseInterstitialWithNoAdStoredFinishes() {
        // A stored null, an empty data list and JSON with no data key must each make the screen
        // finish.
        for (String stored : new String[]{null, "{\"data\":[]}", "{}"}) {
            new AppAdsManager().onInterstitialFetched(stored);
            InterstitialAd ad = Robolectric.buildActivity(InterstitialAd.class).setup().get();
            Host.runBackgroundTasks(background);

            assertTrue(ad.isFinishing());
        }
    }

    @Test
    public void moreAppsWithoutAListKeepTheGridHidden() throws Exception {
        AppAdsManager.setMoreAppsJson("{}");
        ShareActivity activity = openShare();
        Host.runBackgroundTasks(background);

        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ll).getVisibility());
    }

    @Test
    public void googleInterstitialWithNoLoadedAdRequestsANewOne() {
        GoogleInterstitialManager manager = new GoogleInterstitialManager(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the log here keeps out messages from the constructor, so only those after
        // showAd count. Both the request and the load failure must appear under AD_NETWORK.
        ShadowLog.clear();

        manager.showAd();
        shadowOf(Looper.getMainLooper()).idle();

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AD_NETWORK");
        assertNotNull(logs);
        boolean requested = false, failed = false;
        for (ShadowLog.LogItem item : logs) {
            requested |= item.msg.equals("requestNewInterstitial();");
            failed |= item.msg.equals("AdListener onAdFailedToLoad");
        }
        assertTrue(requested && failed);
    }
}
