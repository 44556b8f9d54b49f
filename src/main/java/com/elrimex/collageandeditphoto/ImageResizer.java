package com.elrimex.collageandeditphoto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Scales a picture file for the editor.
 */
public class ImageResizer {

    /**
     * Writes the image at sourcePath as a PNG at destinationPath, scaled so that its longer side
     * is longestSide pixels and its aspect ratio is kept. For example, 4000x3000 with 1080 gives
     * 1080x810.
     */
    public static void resize(String sourcePath, String destinationPath, int longestSide) throws IOException {
        Bitmap source = BitmapFactory.decodeFile(sourcePath);
        float scale = (float) longestSide / Math.max(source.getWidth(), source.getHeight());
        Bitmap resized = Bitmap.createScaledBitmap(source, Math.round(source.getWidth() * scale),
                Math.round(source.getHeight() * scale), true);
        try (FileOutputStream out = new FileOutputStream(destinationPath)) {
            resized.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
