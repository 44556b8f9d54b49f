package com.elrimex.collageandeditphoto;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures that the tests hand to the app, as a camera or a gallery would.
 */
final class Pictures {

    private Pictures() {
    }

    /**
     * A picture whose left half is red and right half blue, so that turns and flips show.
     */
    static Bitmap halves(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.RED);
        canvas.clipRect(width / 2, 0, width, height);
        canvas.drawColor(Color.BLUE);
        return bitmap;
    }

    /**
     * Halves as above, with a green square in the top left corner, so that every turn shows.
     */
    static Bitmap marked(int width, int height) {
        Bitmap bitmap = halves(width, height);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(0, 0, 10, 10);
        canvas.drawColor(Color.GREEN);
        return bitmap;
    }

    static File write(File file, Bitmap bitmap) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
