/*
 * Robolectric tests of PhotoEditor, its tool screens and ShareActivity, driven through clicks,
 * seek bars and touch events. Editor tests start PhotoEditor with ACTION_MAIN from
 * MainActivity.selectedBitmap and open each tool without extras. After Done they read the result
 * from the static PhotoEditor.currentBitmap. The assertions rest on the 120x80 test picture: a
 * green mark at the top left corner, red in the left half and blue in the right half. A pixel's
 * colour therefore shows where a rotation, flip, border or frame moved it.
 */
package com.elrimex.collageandeditphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The editor and its tools, each opened from PhotoEditor and handing its result back.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    @Before
    public void pictureFromMainActivity() {
        Host.holdBackgroundTasks();
        // PhotoEditor opens with this picture when started with ACTION_MAIN. The returned list of
        // held tasks is not kept, so these tests never run those tasks themselves.
        MainActivity.selectedBitmap = Pictures.marked(120, 80);
    }

    private static PhotoEditor openEditor() {
        return Robolectric.buildActivity(PhotoEditor.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    /**
     * The editor is opened first so that PhotoEditor.currentBitmap holds the test picture when the
     * tool starts.
     */
    private static <T extends Activity> T open(Class<T> tool) {
        openEditor();
        return Robolectric.buildActivity(tool).setup().get();
    }

    private static Bitmap shown(Activity activity, int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    /**
     * Sends a single event at (1, 1) with down and event times of 0, which is enough for the
     * compare buttons, since they react to down and up.
     */
    private static void press(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    /**
     * Idles the main looper up to 200 times, 50 ms apart (about 10 seconds). It returns the first
     * activity started, or null if none started in that time.
     */
    private static Intent waitForStart(Activity activity) throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 200 && started == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void eachToolButtonOpensItsScreen() {
        PhotoEditor editor = openEditor();
        // buttons and screens are paired by index, and each click's started intent is taken off
        // the queue before the next click.
        int[] buttons = {R.id.enhancer, R.id.crop, R.id.orientation, R.id.effects, R.id.overlays, R.id.frames,
                R.id.border, R.id.stickers, R.id.text};
        Class<?>[] screens = {CBSSActivity.class, CropActivity.class, OrientationActivity.class, EffectsActivity.class,
                OverlaysActivity.class, FramesActivity.class, BorderActivity.class, StickerActivity.class, TextActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            editor.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void compareShowsTheOriginalWhileHeld() {
        PhotoEditor editor = openEditor();
        Bitmap original = PhotoEditor.currentBitmap;
        // A new 10x10 bitmap makes the current picture differ from the original by identity, so
        // assertSame can tell which one is shown.
        PhotoEditor.currentBitmap = Pictures.halves(10, 10);
        View compare = editor.findViewById(R.id.compare);

        press(compare, MotionEvent.ACTION_DOWN);
        assertSame(original, shown(editor, R.id.image));
        press(compare, MotionEvent.ACTION_UP);
        assertSame(PhotoEditor.currentBitmap, shown(editor, R.id.image));
    }

    @Test
    public void rotateLeftTurnsAnticlockwiseAndDoneHandsItBack() {
        OrientationActivity orientation = open(OrientationActivity.class);
        orientation.findViewById(R.id.leftrotate).performClick();
        orientation.findViewById(R.id.done).performClick();

        // An anticlockwise turn maps (x, y) of the 120x80 picture to (y, 119 - x) of an 80x120
        // one. The green corner (2, 2) lands at (2, 117), and (70, 100) comes from (19, 70), in
        // the red half.
        Bitmap turned = PhotoEditor.currentBitmap;
        assertEquals(80, turned.getWidth());
        assertEquals(120, turned.getHeight());
        // The top left corner goes to the bottom left, and the red left half to the bottom.
        assertEquals(Color.GREEN, turned.getPixel(2, 117));
        assertEquals(Color.RED, turned.getPixel(70, 100));
        assertTrue(orientation.isFinishing());
    }

    @Test
    public void rotateRightTurnsClockwise() {
        OrientationActivity orientation = open(OrientationActivity.class);
        orientation.findViewById(R.id.rightrotate).performClick();
        orientation.findViewById(R.id.done).performClick();

        // A clockwise turn maps (x, y) to (79 - y, x). Green (2, 2) lands at (77, 2), and (10,
        // 100) comes from (100, 69), in the blue half.
        assertEquals(Color.GREEN, PhotoEditor.currentBitmap.getPixel(77, 2));
        assertEquals(Color.BLUE, PhotoEditor.currentBitmap.getPixel(10, 100));
    }

    @Test
    public void flipsMirrorThePicture() {
        OrientationActivity orientation = open(OrientationActivity.class);
        orientation.findViewById(R.id.horizontalflip).performClick();
        orientation.findViewById(R.id.verticalflip).performClick();
        orientation.findViewById(R.id.done).performClick();

        assertEquals(120, PhotoEditor.currentBitmap.getWidth());
        // Both flips together map (x, y) to (119 - x, 79 - y). The green corner (2, 2) lands at
        // (117, 77), and (2, 2) comes from the blue (117, 77).
        assertEquals(Color.GREEN, PhotoEditor.currentBitmap.getPixel(117, 77));
        assertEquals(Color.BLUE, PhotoEditor.currentBitmap.getPixel(2, 2));
    }

    @Test
    public void borderTakesTheChosenWidthAndColour() {
        BorderActivity border = open(BorderActivity.class);
        ((SeekBar) border.findViewById(R.id.seek)).setProgress(20);
        border.findViewById(R.id.color_button).performClick();
        Host.pickRed();

        // While compare is held, the unbordered 120-wide picture is shown.
        press(border.findViewById(R.id.compare), MotionEvent.ACTION_DOWN);
        assertEquals(120, shown(border, R.id.image).getWidth());
        press(border.findViewById(R.id.compare), MotionEvent.ACTION_UP);
        border.findViewById(R.id.done).performClick();

        Bitmap bordered = PhotoEditor.currentBitmap;
        // A bar value of 20 adds 20 pixels on each side, giving 120 + 40 = 160 by 80 + 40 = 120.
        // (5, 60) lies in the left border, and (22, 22) is the photo's (2, 2), the green corner.
        assertEquals(160, bordered.getWidth());
        assertEquals(120, bordered.getHeight());
        assertEquals(Color.RED, bordered.getPixel(5, 60));
        assertEquals(Color.GREEN, bordered.getPixel(22, 22));
    }

    @Test
    public void frameGoesAroundThePhotoAndDoneHandsItBack() {
        FramesActivity frames = open(FramesActivity.class);
        frames.findViewById(R.id.f30).performClick();
        // The frame's colour is sampled from the f30 drawable's own corner pixel. After Done it
        // must appear at the picture's (1, 1), covering the green corner, while (90, 40) stays the
        // photo's blue and the width stays 120.
        int frameColour = BitmapFactory.decodeResource(frames.getResources(), R.drawable.f30).getPixel(0, 0);

        // Held compare shows the unframed photo, whose (1, 1) is green.
        press(frames.findViewById(R.id.compare), MotionEvent.ACTION_DOWN);
        assertEquals(Color.GREEN, shown(frames, R.id.image).getPixel(1, 1));
        press(frames.findViewById(R.id.compare), MotionEvent.ACTION_UP);
        frames.findViewById(R.id.done).performClick();

        assertEquals(120, PhotoEditor.currentBitmap.getWidth());
        assertEquals(frameColour, PhotoEditor.currentBitmap.getPixel(1, 1));
        assertEquals(Color.BLUE, PhotoEditor.currentBitmap.getPixel(90, 40));
    }

    @Test
    public void overlayBlendsAtTheChosenOpacity() {
        OverlaysActivity overlays = open(OverlaysActivity.class);
        SeekBar opacity = overlays.findViewById(R.id.seek);
        overlays.findViewById(R.id.o1).performClick();
        assertEquals(View.VISIBLE, opacity.getVisibility());
        int overlayColour = BitmapFactory.decodeResource(overlays.getResources(), R.drawable.o1).getPixel(48, 48);
        // At the bar's starting value the pixel is a mix, neither the photo's red nor the
        // overlay's own colour.
        int half = shown(overlays, R.id.image).getPixel(30, 40);
        assertTrue(half != Color.RED && half != overlayColour);

        // The bar acts as an alpha of 0..255: at 255 the overlay's colour replaces the photo, and
        // at 0 the red photo shows through. Held compare shows the photo even at 255.
        opacity.setProgress(255);
        assertEquals(overlayColour, shown(overlays, R.id.image).getPixel(60, 40));
        opacity.setProgress(0);
        assertEquals(Color.RED, shown(overlays, R.id.image).getPixel(30, 40));
        opacity.setProgress(255);
        press(overlays.findViewById(R.id.compare), MotionEvent.ACTION_DOWN);
        assertEquals(Color.RED, shown(overlays, R.id.image).getPixel(30, 40));
        press(overlays.findViewById(R.id.compare), MotionEvent.ACTION_UP);
        overlays.findViewById(R.id.done).performClick();

        assertEquals(overlayColour, PhotoEditor.currentBitmap.getPixel(60, 40));
    }

    @Test
    public void cropWithAFixedRatioReturnsThatRatio() {
        CropActivity crop = open(CropActivity.class);
        // The crop view is laid out again after opening and after each ratio change, before Done.
        Host.secondLayoutPass(crop.findViewById(R.id.cropimage));
        crop.findViewById(R.id.ratio15).performClick();
        Host.secondLayoutPass(crop.findViewById(R.id.cropimage));
        crop.findViewById(R.id.done).performClick();

        // The ratio15 button must give 16:9, checked to within 0.02.
        assertEquals(16 / 9f, PhotoEditor.currentBitmap.getWidth() / (float) PhotoEditor.currentBitmap.getHeight(), 0.02f);
    }

    @Test
    public void customCropIsFree() {
        CropActivity crop = open(CropActivity.class);
        Host.secondLayoutPass(crop.findViewById(R.id.cropimage));
        // Square is chosen first, so a free result proves that custom releases the fixed ratio.
        crop.findViewById(R.id.square).performClick();
        Host.secondLayoutPass(crop.findViewById(R.id.cropimage));
        crop.findViewById(R.id.cutom).performClick();
        Host.secondLayoutPass(crop.findViewById(R.id.cropimage));
        crop.findViewById(R.id.done).performClick();

        // The free window starts over the whole picture but its margins, so it keeps 120:80.
        assertEquals(1.5f, PhotoEditor.currentBitmap.getWidth() / (float) PhotoEditor.currentBitmap.getHeight(), 0.02f);
    }

    @Test
    public void doneTrimsSavesUnderPhotoBlenderAndOpensShareWithThePicture() throws Exception {
        Gallery.install();
        PhotoEditor editor = openEditor();
        // The 120x80 picture is drawn at (10, 10) on a transparent 140x100 bitmap. The written
        // file being 120x80 with green at (0, 0) shows that Done trims the transparent margin.
        Bitmap framed = Bitmap.createBitmap(140, 100, Bitmap.Config.ARGB_8888);
        new android.graphics.Canvas(framed).drawBitmap(Pictures.marked(120, 80), 10, 10, null);
        PhotoEditor.currentBitmap = framed;
        editor.findViewById(R.id.done).performClick();

        Intent share = waitForStart(editor);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("path"));
        // The file lands in DCIM/Photo Blender as a PNG, and its path is added to the gallery
        // through the MediaStore DATA column.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Photo Blender"),
                saved.getParentFile());
        assertTrue(saved.getName().endsWith(".png"));
        Bitmap written = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(120, written.getWidth());
        assertEquals(80, written.getHeight());
        assertEquals(Color.GREEN, written.getPixel(0, 0));
        assertEquals(saved.getPath(), Gallery.added.get(0).getAsString(MediaStore.MediaColumns.DATA));

        ShareActivity shareActivity = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        assertEquals(120, shown(shareActivity, R.id.image).getWidth());
    }

    @Test
    public void aFailedSaveIsToldAndOpensNoShare() throws Exception {
        Gallery.install();
        PhotoEditor editor = openEditor();
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // A plain file named Photo Blender stops a folder of that name from being created, so the
        // save fails. The test then expects a toast, a dismissed dialog, no share screen and no
        // gallery entry.
        assertTrue(new File(dcim, "Photo Blender").createNewFile());
        editor.findViewById(R.id.done).performClick();
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("Can't save image.", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertTrue(Gallery.added.isEmpty());
    }

    /**
     * Writes the picture straight into DCIM/Photo Blender as Photo_1.png and opens ShareActivity
     * with its path and name.
     */
    private static ShareActivity openShare(Bitmap picture) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Photo Blender");
        dir.mkdirs();
        File saved = Pictures.write(new File(dir, "Photo_1.png"), picture);
        Intent intent = new Intent().putExtra("path", saved.getPath()).putExtra("name", saved.getName());
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    @Test
    public void shareSendsTheSavedFile() throws Exception {
        ShareActivity share = openShare(Pictures.halves(60, 40));
        share.findViewById(R.id.share).performClick();

        Intent chooser = waitForStart(share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND intent whose stream URI points at the saved file.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(share.imagePath, ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    @Test
    public void rateOpensTheStorePageAndHomeGoesBackToMainActivity() throws Exception {
        ShareActivity share = openShare(Pictures.halves(60, 40));
        share.findViewById(R.id.rate).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + share.getPackageName()),
                shadowOf(share).getNextStartedActivity().getData());

        share.findViewById(R.id.home).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The home intent carries exactly CLEAR_TOP and SINGLE_TOP, so an existing MainActivity is
        // reused, and the share screen finishes.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
        assertTrue(share.isFinishing());
    }

    @Test
    public void watermarkStaysUnlessAdsAreDisabled() throws Exception {
        assertEquals(View.VISIBLE, openShare(Pictures.halves(60, 40)).findViewById(R.id.rl_wm).getVisibility());

        // The watermark layout is GONE only when isAdsDisabled is true in the default preferences
        // before ShareActivity opens.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("isAdsDisabled", true).commit();
        assertEquals(View.GONE, openShare(Pictures.halves(60, 40)).findViewById(R.id.rl_wm).getVisibility());
    }

    @Test
    public void removingTheWatermarkKeepsTheSavedPicture() throws Exception {
        Gallery.install();
        ShareActivity share = openShare(Pictures.marked(60, 40));
        PreferenceManager.getDefaultSharedPreferences(share).edit().putBoolean("isAdsDisabled", true).commit();
        // The broadcast rewrites the saved file, and the loop waits for its gallery entry. The
        // file keeps its 60x40 size and green corner, and the toast names its path.
        share.sendBroadcast(new Intent("Remove_Watermark"));
        for (int i = 0; i < 200 && Gallery.added.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Bitmap written = BitmapFactory.decodeFile(share.imagePath);
        assertEquals(60, written.getWidth());
        assertEquals(40, written.getHeight());
        assertEquals(Color.GREEN, written.getPixel(0, 0));
        assertEquals(share.getString(R.string.saved) + " " + share.imagePath, ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, share.findViewById(R.id.rl_wm).getVisibility());
        assertEquals(share.imagePath, Gallery.added.get(0).getAsString(MediaStore.MediaColumns.DATA));
    }
}
