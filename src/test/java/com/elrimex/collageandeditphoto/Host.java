package com.elrimex.collageandeditphoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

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

    /**
     * The device reports OpenGL ES 2, which GPUImageView asks for. This host has no GPU: views
     * take images and filters and render requests, but nothing is drawn or captured.
     */
    static void reportOpenGlEs2() {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        ActivityManager activityManager = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setDeviceConfigurationInfo(info);
    }

    /**
     * Background tasks are kept here, not run, until a test runs them: the effect previews need
     * a GPU, and the ad fetches a server.
     */
    static List<Runnable> holdBackgroundTasks() {
        final List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable task) {
                held.add(task);
            }
        });
        return held;
    }

    /**
     * A filter's private setting: GPUImage filters keep them without getters.
     */
    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Runs the held background tasks, and those that they and the main thread start, to the end.
     */
    static void runBackgroundTasks(List<Runnable> held) {
        shadowOf(Looper.getMainLooper()).idle();
        while (!held.isEmpty()) {
            held.remove(0).run();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Chooses red in the colour picker that was opened last, from its first colour of black or
     * white: full saturation and value at hue 0, then OK.
     */
    static void pickRed() {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        View satVal = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        satVal.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, satVal.getWidth(), 0, 0));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
