/*
 * Robolectric tests of the sticker screen, the text screen and the text editor. Each screen reads
 * its photo from the static PhotoEditor.currentBitmap when it is built and writes the composed
 * picture back there on done. Stickers are added as children of sticker_rel, moved and scaled by
 * synthetic touch events, and removed newest first. The text editor returns its text, typeface and
 * colour through static fields of TextActivity and sets TextActivity's preview image. Because that
 * state is static, @Before sets a new picture before each test, and a test that needs a different
 * picture sets it before building any activity.
 */
package com.elrimex.collageandeditphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * Stickers and text over the photo, moved and sized by touch.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerActivityTest {

    /**
     * Runs before each test, so every activity starts from a fresh 120 by 80 red and blue picture
     * rather than one that an earlier done replaced.
     */
    @Before
    public void openEditorPicture() {
        PhotoEditor.currentBitmap = Pictures.halves(120, 80);
    }

    private static void touch(View view, int action, float x, float y) {
        // A single-pointer event at view-local (x, y) with down and event time 0 and no meta
        // state.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** One finger and then a second, spread from 100 px apart to 200 px apart along x. */
    private static void pinchOut(View view) {
        // Pointer ids 0 and 1; the coordinates of pointer 0 stay at (0, 0) throughout.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        touch(view, MotionEvent.ACTION_DOWN, 0, 0);
        at[1].x = 100;
        // The pointer index 1, shifted into the index bits, marks the second finger as the one
        // going down. The arguments that follow are pointer count 2, no meta or button state, x
        // and y precision 1, and zero device, edge flags, source and flags.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        // Moving the second finger to x = 200 doubles the spread from 100 to 200.
        at[1].x = 200;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Children keep the order in which they were added, so index 0 is the oldest sticker.
     */
    private static View sticker(StickerActivity activity, int index) {
        return ((ViewGroup) activity.findViewById(R.id.sticker_rel)).getChildAt(index);
    }

    @Test
    public void stickerButtonsAddHalfSizeStickers() {
        StickerActivity activity = Robolectric.buildActivity(StickerActivity.class).setup().get();
        activity.findViewById(R.id.st1).performClick();
        activity.findViewById(R.id.st145).performClick();

        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.sticker_rel)).getChildCount());
        // Every new sticker starts at scale 0.5.
        assertEquals(0.5f, sticker(activity, 1).getScaleX(), 0.0f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.remove).getVisibility());
    }

    @Test
    public void oneFingerDragsAStickerAndTwoFingersScaleIt() {
        StickerActivity activity = Robolectric.buildActivity(StickerActivity.class).setup().get();
        activity.findViewById(R.id.st7).performClick();
        View sticker = sticker(activity, 0);
        // Position before the drag; the test expects only the offset of the drag to be added to
        // it.
        float x = sticker.getX(), y = sticker.getY();

        touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
        // The finger moves from (10, 10) to (40, 30), so the sticker should shift by (30, 20).
        touch(sticker, MotionEvent.ACTION_MOVE, 40, 30);
        touch(sticker, MotionEvent.ACTION_UP, 40, 30);
        assertEquals(x + 30, sticker.getX(), 0.01f);
        assertEquals(y + 20, sticker.getY(), 0.01f);

        pinchOut(sticker);
        // The pinch multiplies the scale by the spread ratio: 0.5 × 200 / 100 = 1.0.
        assertEquals(1.0f, sticker.getScaleX(), 0.01f);
        assertEquals(1.0f, sticker.getScaleY(), 0.01f);
    }

    @Test
    public void removeTakesStickersOffNewestFirst() {
        StickerActivity activity = Robolectric.buildActivity(StickerActivity.class).setup().get();
        activity.findViewById(R.id.st1).performClick();
        View first = sticker(activity, 0);
        activity.findViewById(R.id.st2).performClick();

        activity.findViewById(R.id.remove).performClick();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.sticker_rel)).getChildCount());
        // The remaining child is the first sticker, so remove took the one added last.
        assertSame(first, sticker(activity, 0));
        activity.findViewById(R.id.remove).performClick();
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.sticker_rel)).getChildCount());
        // When no stickers are left, the button is hidden as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.remove).getVisibility());
    }

    @Test
    public void doneReplacesTheEditorPictureWithTheComposedImage() {
        StickerActivity activity = Robolectric.buildActivity(StickerActivity.class).setup().get();
        activity.findViewById(R.id.st1).performClick();
        // Runs any tasks the activity posted to the main looper before done composes the picture.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.done).performClick();

        Bitmap composed = PhotoEditor.currentBitmap;
        // The composed picture has the size of the activity's photoBitmap.
        assertEquals(activity.photoBitmap.getWidth(), composed.getWidth());
        assertEquals(activity.photoBitmap.getHeight(), composed.getHeight());
        // The sticker, a diamond drawn at half size, stands at the top left over the red half.
        Bitmap sticker = BitmapFactory.decodeResource(activity.getResources(), R.drawable.st1);
        // The corner outside the diamond still shows the photo's red half.
        assertEquals(Color.RED, composed.getPixel(2, 2));
        // The composed pixel is compared with the decoded sticker resource at the same point.
        assertEquals(sticker.getPixel(32, 32), composed.getPixel(32, 32));
    }

    @Test
    public void aPictureWiderThanTheScreenAndTallFitsTheHeightLeftUnderTheTools() {
        // A 1000 by 3000 picture has a width to height ratio of 1 to 3.
        PhotoEditor.currentBitmap = Pictures.halves(1000, 3000);
        StickerActivity sticker = Robolectric.buildActivity(StickerActivity.class).setup().get();
        TextActivity text = Robolectric.buildActivity(TextActivity.class).setup().get();

        // The height left for the photo is the screen height less 102 px. For example, a height of
        // 700 gives a width of 233, and the tolerance of 1 allows for rounding.
        int height = sticker.getResources().getDisplayMetrics().heightPixels - 102;
        assertEquals(height, sticker.photoBitmap.getHeight());
        assertEquals(height / 3, sticker.photoBitmap.getWidth(), 1);
        assertEquals(height, text.bitmap.getHeight());
        assertEquals(height / 3, text.bitmap.getWidth(), 1);
    }

    @Test
    public void textButtonOpensTheTextEditor() {
        TextActivity activity = Robolectric.buildActivity(TextActivity.class).setup().get();
        activity.findViewById(R.id.text_button).performClick();

        Intent text = shadowOf(activity).getNextStartedActivity();
        assertEquals(Text.class.getName(), text.getComponent().getClassName());
    }

    @Test
    public void typedTextWithFontAndColourComesBackToTheDraggablePreview() {
        TextActivity textActivity = Robolectric.buildActivity(TextActivity.class).setup().get();
        // The editor is built on its own, without an intent from TextActivity, and done still
        // delivers its result to TextActivity's statics and preview.
        Text text = Robolectric.buildActivity(Text.class).setup().get();
        ((EditText) text.findViewById(R.id.edtext)).setText("Hello");
        text.findViewById(R.id.tf3).performClick();
        text.findViewById(R.id.textcolor).performClick();
        Host.pickRed();
        // The editor's sample text takes the picked colour at once, before done is pressed.
        assertEquals(Color.RED, ((TextView) text.findViewById(R.id.text)).getCurrentTextColor());
        text.findViewById(R.id.done).performClick();

        assertEquals("Hello", TextActivity.savedText);
        // The very Typeface instance held by the editor is passed on, not an equal copy.
        assertSame(text.snowTypeface, TextActivity.savedTypeface);
        assertEquals(Color.RED, TextActivity.textColor);
        ImageView preview = textActivity.findViewById(R.id.text_image);
        Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        // The preview bitmap takes its width from the editor's rt view.
        assertEquals(text.findViewById(R.id.rt).getWidth(), shown.getWidth());

        float x = preview.getX();
        touch(preview, MotionEvent.ACTION_DOWN, 5, 5);
        touch(preview, MotionEvent.ACTION_MOVE, 25, 5);
        // A move of 20 px along x shifts the preview by 20 px.
        assertEquals(x + 20, preview.getX(), 0.01f);
    }

    @Test
    public void textDoneWritesThePhotoWithItsTextToTheEditor() {
        TextActivity activity = Robolectric.buildActivity(TextActivity.class).setup().get();
        Bitmap label = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        label.eraseColor(Color.YELLOW);
        // A 20 by 10 yellow bitmap replaces the preview, so its colour can be found in the
        // composed picture.
        TextActivity.previewImageView.setImageBitmap(label);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.done).performClick();

        Bitmap composed = PhotoEditor.currentBitmap;
        assertEquals(activity.bitmap.getWidth(), composed.getWidth());
        // The label lands over the centre of the composed picture.
        assertEquals(Color.YELLOW, composed.getPixel(composed.getWidth() / 2, composed.getHeight() / 2));
        // Away from the label, the composed picture still shows the photo's red corner.
        assertEquals(Color.RED, composed.getPixel(2, 2));
        // Done leaves savedText empty.
        assertEquals("", TextActivity.savedText);
    }
}
