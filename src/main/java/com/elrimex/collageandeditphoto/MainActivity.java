package com.elrimex.collageandeditphoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.File;

/**
 * Takes a photo with the camera ("code" extra "1") or picks one from the gallery ("2"), has
 * CropActivity1 crop and flip it, then lets the user erase parts of it with the brush before the
 * editor opens with it.
 */
public class MainActivity extends Activity {

    static final int CAMERA_REQUEST = 1;
    static final int GALLERY_REQUEST = 2;
    static final int CROP_REQUEST = 3;

    /**
     * Static, since DrawingView reads the brush width from here and reports each stroke here.
     */
    static SeekBar brushSizeBar;
    static Button undoButton;
    /**
     * The erased image that PhotoEditor opens with when started with ACTION_MAIN.
     */
    static Bitmap selectedBitmap;

    DrawingView drawingView;
    File cameraFile;

    /**
     * Called by DrawingView after each stroke: there is now a stroke to undo.
     */
    static void onStrokeAdded() {
        undoButton.setEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        brushSizeBar = (SeekBar) findViewById(R.id.brush_size);
        undoButton = (Button) findViewById(R.id.undo);
        drawingView = new DrawingView(this);
        // Strokes are drawn in the picture's own pixels, so it is shown unscaled: a touch then
        // falls on the pixel under the finger.
        drawingView.setScaleType(ImageView.ScaleType.MATRIX);
        ((FrameLayout) findViewById(R.id.drawing_container)).addView(drawingView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawingView.undo();
            }
        });
        findViewById(R.id.redo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawingView.redo();
            }
        });
        findViewById(R.id.done).setOnClickListener(new DoneClickListener());

        String code = getIntent().getStringExtra("code");
        if ("1".equals(code)) {
            // The camera writes the full-size photo into this file.
            cameraFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera.jpg");
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            startActivityForResult(camera, CAMERA_REQUEST);
        } else if ("2".equals(code)) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                    GALLERY_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a picture there is nothing to erase, so a cancelled step closes this screen.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        if (requestCode == CROP_REQUEST) {
            drawingView.setImageBitmap(CropActivity1.resultBitmap);
            drawingView.setDrawingEnabled(true);
            return;
        }
        String path = requestCode == CAMERA_REQUEST ? cameraFile.getPath()
                : PhotoEditor.getPathFromUri(getContentResolver(), data.getData());
        Intent crop = new Intent(this, CropActivity1.class);
        crop.putExtra("uri", path);
        startActivityForResult(crop, CROP_REQUEST);
    }

    class DoneClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Nothing is shown yet when this screen was opened from ShareActivity's home button
            // in a task that never picked a photo here.
            if (drawingView.getDrawable() == null) {
                return;
            }
            selectedBitmap = ((BitmapDrawable) drawingView.getDrawable()).getBitmap();
            Intent editor = new Intent(MainActivity.this, PhotoEditor.class);
            editor.setAction(Intent.ACTION_MAIN);
            startActivity(editor);
        }
    }
}
