package com.elrimex.collageandeditphoto;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

/**
 * What a device does by itself and this host (Robolectric) does only when asked.
 */
final class Host {

    private Host() {
    }

    /**
     * CropImageView sets its own size while it is laid out and asks for a second layout pass,
     * which a device runs at once.
     */
    static void secondLayoutPass(View cropImageView) {
        cropImageView.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
