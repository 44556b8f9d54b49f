package com.elrimex.collageandeditphoto;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view across its parent with one finger and scales it around its centre with
 * two. Stickers and the text preview each get their own instance. The touch is always consumed.
 */
public class StickerTouchListener implements View.OnTouchListener {

    float lastX, lastY;
    float startSpacing, startScale;
    /**
     * False from the second finger until a new first touch, so the finger left after a pinch does
     * not make the view jump.
     */
    boolean dragging;

    /**
     * Distance between the first two fingers in the parent's pixels. The event gives them in the
     * view's own coordinates, which the view's scale shrinks or stretches.
     */
    private float spacing(View view, MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy) * view.getScaleX();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used because the view moves under the finger.
                lastX = event.getRawX();
                lastY = event.getRawY();
                dragging = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(view, event);
                startScale = view.getScaleX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float scale = startScale * spacing(view, event) / startSpacing;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else if (dragging) {
                    view.setX(view.getX() + event.getRawX() - lastX);
                    view.setY(view.getY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
