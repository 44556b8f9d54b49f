/*
 * Robolectric tests that launch StartActivity and press its consent dialog buttons, its
 * ads-settings and menu actions, and its permission dialog, then check what the activity starts,
 * stores or closes. Each test begins with start(), which drains the main looper before the test
 * looks for any dialog, because consent answers are posted to the main looper. A consent answer is
 * read back from the "ads" key of the default SharedPreferences. Robolectric's record of the
 * latest AlertDialog is reset before each later launch in the same test, so a dialog from an
 * earlier launch cannot pass for a new one.
 */
package com.elrimex.collageandeditphoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * Builds the activity through create, start and resume, then runs the queued main-looper
     * tasks, such as the posted consent update, so that the consent dialog exists by the time the
     * method returns.
     */
    private StartActivity start() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Null means no answer was stored; "p" and "n" are the stored answers the tests expect.
     */
    private static String storedAds() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("ads", null);
    }

    /**
     * Fails if the latest AlertDialog is not showing, so each caller also asserts that the launch
     * asked for consent.
     */
    private static AlertDialog consentDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void startActivityStartsFromTheManifestApplicationAndShowsItsScreen() {
        // Robolectric creates the application class named in the manifest, so MainApplication's
        // set-up has run before any activity is built.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        assertNotNull(MainApplication.interstitialModel);

        StartActivity activity = start();

        assertNotNull(activity.findViewById(R.id.adView));
        assertTrue(activity.getWindow().getDecorView().isShown());
    }

    @Test
    public void firstLaunchAsksForConsentAndYesStoresPersonalizedAds() {
        start();
        consentDialog().findViewById(R.id.btn_eu_consent_yes).performClick();

        assertEquals("p", storedAds());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The answer is kept, so the next launch asks nothing.
        ShadowAlertDialog.reset();
        start();
        // Null after the reset proves the second launch created no AlertDialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void noStoresNonPersonalizedAds() {
        start();
        consentDialog().findViewById(R.id.btn_eu_consent_no).performClick();

        assertEquals("n", storedAds());
    }

    @Test
    public void removeAdsClosesWithoutStoringAnAnswer() {
        StartActivity activity = start();
        consentDialog().findViewById(R.id.btn_eu_consent_remove_ads).performClick();

        assertTrue(activity.isFinishing());
        assertNull(storedAds());
    }

    @Test
    public void adsSettingsClearsTheConsentAndAsksAgain() {
        StartActivity activity = start();
        consentDialog().findViewById(R.id.btn_eu_consent_yes).performClick();
        // Null stands for the clicked view.
        activity.adsSettings(null);

        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), restart.getComponent().getClassName());
        // Flags are compared exactly, so any further flag on the restart intent fails this check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        // Without the reset, consentDialog could find the first launch's dialog. The new launch
        // must show its own, because adsSettings cleared the answer stored above.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(StartActivity.class, restart).setup();
        shadowOf(Looper.getMainLooper()).idle();
        consentDialog();
    }

    @Test
    public void cameraAndGalleryOpenMainActivityWithTheirCode() {
        StartActivity activity = start();
        activity.cam(null);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        activity.gal(null);
        Intent gallery = shadowOf(activity).getNextStartedActivity();

        assertEquals(MainActivity.class.getName(), camera.getComponent().getClassName());
        // Codes travel as strings, so getStringExtra finds "1" for the camera and "2" for the
        // gallery.
        assertEquals("1", camera.getStringExtra("code"));
        assertEquals(MainActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("2", gallery.getStringExtra("code"));
    }

    @Test
    public void moreOpensTheStoreLink() {
        StartActivity activity = start();
        activity.more(null);

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.moreapps)), store.getData());
    }

    @Test
    public void permissionDialogAsksForCameraAndStorage() {
        StartActivity activity = start();
        // Index 0 means the permission dialog is the first dialog the launch shows, ahead of the
        // consent dialog.
        Dialog dialog = ShadowDialog.getShownDialogs().get(0);
        dialog.findViewById(R.id.ok).performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The same code 100 is passed back below with empty results.
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertFalse(dialog.isShowing());
        // A request that the system breaks off answers with no results.
        activity.onRequestPermissionsResult(100, new String[0], new int[0]);
        // An empty result must not close the activity.
        assertFalse(activity.isFinishing());
    }
}
