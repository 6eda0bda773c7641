/*
 * Helpers for Robolectric tests. One waits for background work by polling a condition and pumping
 * the main looper between checks. The others build synthetic touch events with one or more
 * pointers, plus the action code for an extra pointer's press.
 */
package com.qualaria.nameart;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import java.util.function.BooleanSupplier;

public final class TestSupport {

    /**
     * Lets background work (AsyncTasks, threads) end and runs what it posts to the main looper.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 400 times, 25 ms apart, which is about ten seconds. It then returns
        // without failing even if done is still false, so callers must assert the outcome
        // themselves.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            // Idling after each sleep runs the callbacks the background work posted, and these may
            // be what makes done true.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A touch event with one pointer per x, y pair; pointer ids are their indexes.
     */
    public static MotionEvent touch(int action, float... xy) {
        // Integer division drops an odd trailing value; for example, five values give two
        // pointers.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long now = android.os.SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    public static int pointerDown(int index) {
        // Packs the pointer index into the action's index bits. For example, index 1 gives
        // ACTION_POINTER_DOWN for the second finger.
        return MotionEvent.ACTION_POINTER_DOWN | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    }
}
