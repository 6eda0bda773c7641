/*
 * Robolectric tests of ImageFrameLayout and its inner ImageView, touch_image. The first checks
 * that a mask limits where the photo is drawn. The second checks that pinch, drag and fling change
 * the image matrix but clamp the translation to the image's edges. The third checks that clicks,
 * long clicks and a user touch listener all fire together with the gesture handling. Each test
 * gets a fresh layout from makeLayout and reads results either from pixels drawn into an offscreen
 * bitmap or from the ImageView's matrix.
 */
package com.qualaria.nameart.View;

import static com.qualaria.nameart.TestSupport.pointerDown;
import static com.qualaria.nameart.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mocolara.blurimageedit.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * A 400 by 400 ImageFrameLayout holding a red photo of the same size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageFrameLayoutTest {
    private ImageFrameLayout layout;
    private ImageView image;

    @Before
    public void makeLayout() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        layout = new ImageFrameLayout(activity);
        layout.setBitmap(solid(400, 400, Color.RED));
        // The layout gets a fixed 400 by 400 size, the same as the photo, so the zoom expectation
        // below starts from scale 1. Idling the looper then runs the pending layout before
        // touch_image is looked up.
        activity.setContentView(layout, new ViewGroup.LayoutParams(400, 400));
        shadowOf(Looper.getMainLooper()).idle();
        image = layout.findViewById(R.id.touch_image);
    }

    @Test
    public void maskHidesThePhotoOutsideIt() {
        Bitmap mask = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        // A default Paint is opaque black, so the mask's left half (x below 200) is opaque and its
        // right half is transparent.
        new Canvas(mask).drawRect(0, 0, 200, 400, new android.graphics.Paint());
        layout.setMaskDrawable(new BitmapDrawable(layout.getResources(), mask));
        Bitmap drawn = draw();
        // Pixel x 100 lies in the opaque half of the mask and x 300 in the transparent half.
        assertEquals(Color.RED, drawn.getPixel(100, 200));
        assertEquals(Color.TRANSPARENT, drawn.getPixel(300, 200));

        // After clearImage even the unmasked half is transparent, so the photo itself is gone
        // rather than hidden.
        layout.clearImage();
        assertEquals(Color.TRANSPARENT, draw().getPixel(100, 200));
    }

    @Test
    public void pinchZoomsThenDragAndFlingStayWithinTheImage() {
        // The detector starts scaling on the first move and scales from the second.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 200));
        image.dispatchTouchEvent(touch(pointerDown(1), 100, 200, 300, 200));
        // The span grows from 200 to 240 to 400. Only the step from 240 to 400 counts, which gives
        // the expected scale of 400/240, about 1.67.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 80, 200, 320, 200));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 200, 400, 200));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 200, 400, 200));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 0, 200));
        float zoomed = values()[Matrix.MSCALE_X];
        assertEquals(400f / 240, zoomed, 0.01);

        float before = values()[Matrix.MTRANS_X];
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 200, 200));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 210, 200));
        // A 10 pixel drag that stays inside the limits moves the x translation by exactly 10.
        assertEquals(before + 10, values()[Matrix.MTRANS_X], 0.01);
        // A drag far to the right would pull the image's left edge past the view's, so the
        // translation is clamped to 0.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 600, 200));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 600, 200));
        assertEquals(0, values()[Matrix.MTRANS_X], 0.01);
        // Dragging leaves the zoom unchanged.
        assertEquals(zoomed, values()[Matrix.MSCALE_X], 0.001);

        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < 4; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Four events 10 ms apart, each 20 pixels further left, give a leftward velocity of
            // about 2000 pixels per second, which the test treats as a fling.
            image.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, 300 - 20 * i, 200, 0));
        }
        float flung = values()[Matrix.MTRANS_X];
        // Idling for two seconds lets the fling animation run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(values()[Matrix.MTRANS_X] < flung);
        // The fling stops at the right-edge limit. The image is 400 × 1.67, about 667 pixels wide,
        // so a translation of about -267 puts its right edge at x 400.
        assertEquals(400 - 400 * zoomed, values()[Matrix.MTRANS_X], 1);
    }

    @Test
    public void tapClicksLongPressLongClicksAndUserListenerSeesTouches() {
        final int[] calls = new int[3];
        image.setOnClickListener(v -> calls[0]++);
        // Every listener counts its calls. Even though the touch listener returns true, the
        // assertions below still expect a click and a long click, so the view must pass touches to
        // its own handling as well.
        image.setOnLongClickListener(v -> ++calls[1] > 0);
        image.setOnTouchListener((v, e) -> ++calls[2] > 0);
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100, 100));
        // Idling lets the pending click and tap timeouts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, calls[0]);
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // Holding the finger down for a second with no up passes the long-press timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, calls[1]);
        // Three touch events were dispatched: down, up and down.
        assertEquals(3, calls[2]);
    }

    /**
     * Copies the nine matrix entries; MSCALE_X gives the x scale and MTRANS_X the x translation.
     */
    private float[] values() {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        return values;
    }

    /**
     * Draws the whole layout, children and mask included, into a fresh transparent bitmap so that
     * single pixels can be checked.
     */
    private Bitmap draw() {
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static Bitmap solid(int w, int h, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
