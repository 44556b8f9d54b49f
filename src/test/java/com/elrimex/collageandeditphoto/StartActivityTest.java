package com.elrimex.collageandeditphoto;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher would: the manifest's application, then StartActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void startActivityStartsFromTheManifestApplicationAndShowsItsScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        assertNotNull(MainApplication.interstitialModel);

        Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

        assertNotNull(activity.findViewById(R.id.adView));
        assertTrue(activity.getWindow().getDecorView().isShown());
    }
}
