/*
 * Robolectric tests of StickerView driven through its public calls. They cover framed and plain
 * stickers, the out-of-bounds callback tied to enableBoundsCheck, re-layout of an item, and
 * selection with its listeners and edits. Results are read from pixels drawn into an offscreen
 * bitmap or from the StickerItem found at the centre, since the tests expect new stickers to land
 * centred at 150, 150.
 */
package com.qualaria.nameart.View.customView;

import static com.qualaria.nameart.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * StickerView's public calls on a 300 by 300 view.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {
    private Activity activity;
    private StickerView view;

    @Before
    public void makeView() {
        activity = Robolectric.setupActivity(Activity.class);
        view = new StickerView(activity);
        // The size is given through these setters as well as through layout, and the tests rely on
        // a 300 by 300 area centred at 150, 150.
        view.setViewWidth(300);
        view.setViewHeight(300);
        view.layout(0, 0, 300, 300);
    }

    @Test
    public void cornerStyleDrawsBandsInBorderColor() {
        view.borderColor = Color.BLUE;
        view.addStickerWithCornerStyle(activity, square(100, Color.RED), StickerView.STYLE_FRAME);
        Bitmap drawn = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        // x 105 lies 5 pixels inside the left edge of the 100 pixel sticker, which sits at x 100,
        // so it falls on the blue band; the centre shows the picture.
        assertEquals(Color.BLUE, drawn.getPixel(105, 150));
        assertEquals(Color.RED, drawn.getPixel(150, 150));

        view.removeAllStickers();
        view.addStickerWithCornerStyle(activity, square(100, Color.RED), StickerView.STYLE_NONE);
        view.draw(new Canvas(drawn));
        // With STYLE_NONE the same pixel shows the sticker's own red.
        assertEquals(Color.RED, drawn.getPixel(105, 150));
    }

    @Test
    public void outOfBoundsListenerFollowsBoundsCheck() {
        final int[] calls = new int[1];
        view.setOutOfBoundsListener(() -> calls[0]++);
        view.enableBoundsCheck(false);
        view.addStickerWithDefaults(activity, square(100, Color.RED));
        // The callback count changes only across a draw, so draw is where the bounds check runs;
        // that is why the view is drawn once with the check off and once with it on.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 150, 150));
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        assertEquals(0, calls[0]);
        view.enableBoundsCheck(true);
        view.draw(canvas);
        assertEquals(1, calls[0]);
    }

    @Test
    public void laterLayoutKeepsAnItemInsideItsBounds() {
        view.addStickerWithDefaults(activity, square(100, Color.RED));
        StickerItem item = (StickerItem) view.findStickerAt(point(150, 150));
        // Laying the item out again keeps its centre's y at 150, inside the 300 pixel view.
        item.layoutOnAttach(activity);
        assertEquals(150f, item.getCenterY(), 0.001);
    }

    @Test
    public void selectionListenersAndSelectedEdits() {
        final int[] calls = new int[2];
        view.setItemSelectedListener(() -> calls[0]++);
        view.setSelectionClearedListener(() -> calls[1]++);
        view.addStickerWithDefaults(activity, square(100, Color.RED));
        // The green sticker is added last, so the tap at the centre selects it, as the green
        // selected bitmap shows.
        view.addSticker(activity, square(40, Color.GREEN), true);
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 150, 150));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 150, 150));
        assertEquals(1, calls[0]);
        assertEquals(Color.GREEN, view.getSelectedBitmap().getPixel(0, 0));

        // These edits act on the selected green sticker, and findStickerAt below reads back the
        // scale and rotation they leave.
        view.moveSelected(0.5f, 0.5f);
        view.rotateSelected(1f);
        StickerItem top = (StickerItem) view.findStickerAt(point(150, 150));
        assertEquals(3f, top.getScaleX(), 0.001);
        assertEquals(1f, top.getRotation(), 0.001);

        view.setSelectedDrawable(square(10, Color.BLUE));
        assertEquals(Color.BLUE, view.getSelectedBitmap().getPixel(0, 0));
        // Removing the green sticker makes the red one the selected bitmap.
        view.removeSelectedStickers();
        assertEquals(Color.RED, view.getSelectedBitmap().getPixel(0, 0));

        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 150, 150));
        // The down reselects a sticker, so clearSelection has a selection to clear and fires its
        // listener once.
        view.clearSelection();
        assertEquals(1, calls[1]);
        view.removeAllStickers();
        // With no stickers left, there is no selected bitmap.
        assertNull(view.getSelectedBitmap());
    }

    private static TouchPoint point(float x, float y) {
        TouchPoint point = new TouchPoint();
        point.set(x, y, true);
        return point;
    }

    /**
     * A square BitmapDrawable of one solid colour, built with the activity's resources.
     */
    private BitmapDrawable square(int size, int color) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return new BitmapDrawable(activity.getResources(), bitmap);
    }
}
