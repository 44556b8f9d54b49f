/*
 * Runs EffectsActivity and CBSSActivity under Robolectric, then drives their buttons, sliders and
 * compare control. Before each screen is built, the test reports OpenGL ES 2, holds background
 * tasks and places a picture in PhotoEditor.currentBitmap. Effect buttons are found by building
 * the id names e1, e2 and so on, and each is matched by position to the EFFECTS table. Filter
 * settings are read back by reflection through Host.field. This setup has to come before building,
 * since GPUImageView asks for the GL version and the preview task is queued while the screen is
 * set up.
 */
package com.elrimex.collageandeditphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.*;

/**
 * The Effects and Enhance screens. Their done buttons and the effect previews render on the GPU,
 * which this host lacks, so they are not run here.
 */
@RunWith(RobolectricTestRunner.class)
public class EffectsActivityTest {

    /**
     * Background tasks the screens hand to the AsyncTask executor, kept unrun; setup replaces the
     * list before each test.
     */
    private List<Runnable> previews;

    @Before
    public void openEditorPicture() {
        // Must run before any screen is built, because GPUImageView checks the reported GL
        // version.
        Host.reportOpenGlEs2();
        // Keeps the preview rendering, which needs a GPU, from running; the tests only count the
        // held tasks.
        previews = Host.holdBackgroundTasks();
        // Both screens start from this static picture, so it is set again before each test.
        PhotoEditor.currentBitmap = Pictures.halves(120, 80);
    }

    /**
     * Filter class expected after each effect button, in button order: entry i belongs to the
     * button with id e(i+1), so EFFECTS[3], the grayscale filter, belongs to e4.
     */
    private static final Class<?>[] EFFECTS = {
            GPUImageSepiaToneFilter.class, GPUImageHueFilter.class, GPUImagePixelationFilter.class,
            GPUImageGrayscaleFilter.class, GPUImageGammaFilter.class, GPUImagePosterizeFilter.class,
            GPUImageEmbossFilter.class, GPUImageHighlightShadowFilter.class, GPUImageRGBFilter.class,
            GPUImageMonochromeFilter.class, GPUImageWhiteBalanceFilter.class, GPUImageVignetteFilter.class,
            GPUImageToneCurveFilter.class, GPUImageLookupFilter.class, GPUImageGaussianBlurFilter.class,
            GPUImageDilationFilter.class, GPUImageKuwaharaFilter.class, GPUImageRGBDilationFilter.class,
            GPUImageToonFilter.class, GPUImageBulgeDistortionFilter.class, GPUImageExposureFilter.class,
            GPUImageSwirlFilter.class, GPUImageFalseColorFilter.class, GPUImageColorBalanceFilter.class,
            GPUImageLevelsFilter.class};

    @Test
    public void eachEffectButtonSetsItsFilterAndShowsTheBarWhenAdjustable() {
        EffectsActivity activity = Robolectric.buildActivity(EffectsActivity.class).setup().get();
        // Setting up the screen queues exactly one preview task, which stays held.
        assertEquals(1, previews.size());
        GPUImageView view = activity.findViewById(R.id.gpuimage);
        for (int i = 0; i < EFFECTS.length; i++) {
            // The button is looked up by resource name, so adding an effect needs both a layout id
            // eN and an entry here at index N-1.
            activity.findViewById(activity.getResources().getIdentifier("e" + (i + 1), "id", activity.getPackageName())).performClick();

            assertEquals(EFFECTS[i], view.getFilter().getClass());
            // Grayscale, tone curve, dilation, RGB dilation and false colour have no setting.
            boolean adjustable = !Arrays.asList(4, 13, 16, 18, 23).contains(i + 1);
            // The listed numbers are 1-based button numbers; for i = 3, button 4, the bar must be
            // GONE.
            assertEquals(adjustable ? View.VISIBLE : View.GONE, activity.findViewById(R.id.seek).getVisibility());
        }
    }

    @Test
    public void movingTheBarChangesTheEffectSetting() throws Exception {
        EffectsActivity activity = Robolectric.buildActivity(EffectsActivity.class).setup().get();
        // Button e21 is EFFECTS[20], the exposure filter.
        activity.findViewById(R.id.e21).performClick();
        GPUImageFilter exposure = ((GPUImageView) activity.findViewById(R.id.gpuimage)).getFilter();
        // Expected values are boxed to Float and compared with equals, so they must match exactly
        // and be float literals, not doubles.
        assertEquals(0.0f, Host.field(exposure, "exposure"));

        ((SeekBar) activity.findViewById(R.id.seek)).setProgress(100);

        // setProgress fires the bar's change listener; 100 maps to 2.0, the top of the range whose
        // bottom, -2.0 at 0, FilterFactoryTest checks.
        assertEquals(2.0f, Host.field(exposure, "exposure"));
    }

    @Test
    public void compareShowsTheOriginalWhileHeld() {
        // Both screens use the same compare and image1 ids and the same hold behaviour.
        for (Class<? extends Activity> screen : Arrays.asList(EffectsActivity.class, CBSSActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            View compare = activity.findViewById(R.id.compare);
            View original = activity.findViewById(R.id.image1);

            // Pressing shows the unfiltered picture in image1; releasing hides it again with
            // INVISIBLE, not GONE.
            compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            assertEquals(View.VISIBLE, original.getVisibility());
            compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            assertEquals(View.INVISIBLE, original.getVisibility());
        }
    }

    @Test
    public void enhanceSliderDrivesItsFilter() throws Exception {
        CBSSActivity activity = Robolectric.buildActivity(CBSSActivity.class).setup().get();
        SeekBar brightness = activity.findViewById(R.id.brseek);
        // The first touch on a slider bakes the rendered picture in with capture(), which needs a
        // GPU; a later touch on the same slider goes on with its filter.
        activity.brightnessPending = false;
        // setProgress alone never starts tracking, so the start-of-touch callback is called
        // directly to switch the view to the brightness filter.
        shadowOf(brightness).getOnSeekBarChangeListener().onStartTrackingTouch(brightness);
        GPUImageFilter filter = ((GPUImageView) activity.findViewById(R.id.gpuimage)).getFilter();
        assertTrue(filter instanceof GPUImageBrightnessFilter);

        // 75 lands three quarters of the way along the -1 to 1 brightness range, giving 0.5.
        brightness.setProgress(75);

        assertEquals(0.5f, Host.field(filter, "brightness"));
    }
}
