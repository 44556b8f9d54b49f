/*
 * Drives MainActivity from its start code through taking or picking a picture, cropping in
 * CropActivity1, erasing on the drawing view and handing the result to PhotoEditor. It also covers
 * sharing, which opens PhotoEditor directly. Results move between screens by hand: the started
 * intent is read from the shadow and answered with receiveResult, as the system would. Picture
 * files live in a per-test TemporaryFolder, and erase checks see pixels only after the view has
 * been drawn.
 */
package com.elrimex.collageandeditphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The code extra picks the source: "1" starts the camera and "2" the gallery pick, as the
     * tests below expect.
     */
    private MainActivity start(String code) {
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("code", code)).setup().get();
    }

    /** Answers the gallery with a picture file and returns the intent that opens CropActivity1. */
    private Intent pickFromGallery(MainActivity activity, Bitmap picture) throws Exception {
        // The gallery answer points at a real file that the crop screen reads by path, so the
        // picture is written first.
        File file = Pictures.write(folder.newFile("picked.png"), picture);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Answering the pick makes MainActivity start CropActivity1 for a result, which is then
        // the next started intent.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** Picks, crops with CropActivity1's done and returns MainActivity showing the result. */
    private MainActivity pickAndCrop(Bitmap picture) throws Exception {
        MainActivity activity = start("2");
        Intent crop = pickFromGallery(activity, picture);
        CropActivity1 cropActivity = Robolectric.buildActivity(CropActivity1.class, crop).setup().get();
        // Runs the layout pass the crop view asks for after sizing itself; done is pressed only
        // after it.
        Host.secondLayoutPass(cropActivity.findViewById(R.id.cropimage));
        cropActivity.findViewById(R.id.done).performClick();
        // Forwards whatever CropActivity1 set as its result, both code and intent, back under the
        // crop request.
        shadowOf(activity).receiveResult(crop, shadowOf(cropActivity).getResultCode(), shadowOf(cropActivity).getResultIntent());
        return activity;
    }

    private static Bitmap shown(MainActivity activity) {
        // Throws ClassCastException if the view is not showing a BitmapDrawable.
        return ((BitmapDrawable) activity.drawingView.getDrawable()).getBitmap();
    }

    private static void touch(MainActivity activity, int action, float x, float y) {
        // Down and event times are 0; the view only needs the action and position.
        activity.drawingView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** A stroke across the middle row, drawn as the screen draws the view. */
    private static void stroke(MainActivity activity) {
        // y 40 is the middle row of an 80-high picture; the stroke runs from x 20 to 80, so it
        // covers x 30 and 50.
        touch(activity, MotionEvent.ACTION_DOWN, 20, 40);
        touch(activity, MotionEvent.ACTION_MOVE, 50, 40);
        touch(activity, MotionEvent.ACTION_UP, 80, 40);
        drawView(activity);
    }

    private static void drawView(MainActivity activity) {
        // The canvas is thrown away; the draw is only there so the view applies the stroke to its
        // bitmap.
        activity.drawingView.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void galleryPickReachesCropActivity1WithThePath() throws Exception {
        MainActivity activity = start("2");
        Intent crop = pickFromGallery(activity, Pictures.halves(100, 80));

        assertEquals(CropActivity1.class.getName(), crop.getComponent().getClassName());
        // The crop screen gets a plain file path in the uri extra, not a URI.
        assertEquals(new File(folder.getRoot(), "picked.png").getPath(), crop.getStringExtra("uri"));
    }

    @Test
    public void cameraPhotoReachesCropActivity1WithItsFile() throws Exception {
        MainActivity activity = start("1");
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes where the camera was told to save; the camera result carries no data, so this
        // file is all MainActivity has.
        Pictures.write(new File(output.getPath()), Pictures.halves(100, 80));
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);

        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CropActivity1.class.getName(), crop.getComponent().getClassName());
        assertEquals(output.getPath(), crop.getStringExtra("uri"));
    }

    @Test
    public void cancelledPickClosesMainActivity() {
        MainActivity activity = start("2");
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);

        // A cancelled gallery pick ends the screen rather than leaving it empty.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cropResultShowsInTheDrawingView() throws Exception {
        MainActivity activity = pickAndCrop(Pictures.halves(100, 80));

        assertTrue(activity.drawingView.isDrawingEnabled());
        // The drawing view shows the crop result at its own size, and the test expects red at
        // (10,10).
        assertEquals(CropActivity1.resultBitmap.getWidth(), shown(activity).getWidth());
        assertEquals(CropActivity1.resultBitmap.getHeight(), shown(activity).getHeight());
        assertEquals(Color.RED, shown(activity).getPixel(10, 10));
    }

    @Test
    public void strokeClearsPixelsAndUndoRedoRestoreAndRepeatIt() throws Exception {
        MainActivity activity = pickAndCrop(Pictures.halves(100, 80));
        // Undo stays disabled until a stroke exists.
        assertTrue(!activity.findViewById(R.id.undo).isEnabled());

        stroke(activity);
        assertEquals(Color.TRANSPARENT, shown(activity).getPixel(50, 40));
        // Only the stroked row is cleared; (50,75), near the bottom, keeps its colour.
        assertNotEquals(Color.TRANSPARENT, shown(activity).getPixel(50, 75));
        assertTrue(activity.findViewById(R.id.undo).isEnabled());

        activity.findViewById(R.id.undo).performClick();
        drawView(activity);
        // Undo brings back the red at (30,40) and redo clears it again, each seen only after a
        // fresh draw.
        assertEquals(Color.RED, shown(activity).getPixel(30, 40));

        activity.findViewById(R.id.redo).performClick();
        drawView(activity);
        assertEquals(Color.TRANSPARENT, shown(activity).getPixel(30, 40));
    }

    @Test
    public void doneOpensPhotoEditorWithTheErasedImage() throws Exception {
        MainActivity activity = pickAndCrop(Pictures.halves(100, 80));
        stroke(activity);
        activity.findViewById(R.id.done).performClick();

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditor.class.getName(), editor.getComponent().getClassName());
        // PhotoEditor is opened with ACTION_MAIN; building it must leave PhotoEditor.currentBitmap
        // holding the erased pixels.
        assertEquals(Intent.ACTION_MAIN, editor.getAction());
        Robolectric.buildActivity(PhotoEditor.class, editor).setup();
        assertEquals(Color.TRANSPARENT, PhotoEditor.currentBitmap.getPixel(50, 40));
    }

    @Test
    public void sharedPictureOpensPhotoEditorResized() throws Exception {
        File picture = Pictures.write(folder.newFile("shared.png"), Pictures.halves(100, 80));
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture));
        // The manifest must route an image ACTION_SEND to PhotoEditor.
        assertEquals(PhotoEditor.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(send, 0).activityInfo.name);
        PhotoEditor editor = Robolectric.buildActivity(PhotoEditor.class, send).setup().get();

        Bitmap resized = android.graphics.BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/MUS.png");
        int screenWidth = editor.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = editor.getResources().getDisplayMetrics().heightPixels;
        // The saved MUS.png matches its longer side to the longer screen side and keeps 100:80
        // within 0.02, so for a 1000-pixel longer side it is 1000 by 800.
        assertEquals(Math.max(screenWidth, screenHeight), Math.max(resized.getWidth(), resized.getHeight()));
        assertEquals(100 / 80f, resized.getWidth() / (float) resized.getHeight(), 0.02f);
        // The bitmap kept in memory is instead as wide as the screen.
        assertEquals(screenWidth, PhotoEditor.currentBitmap.getWidth());
        assertEquals(Color.RED, PhotoEditor.currentBitmap.getPixel(2, 2));
    }
}
