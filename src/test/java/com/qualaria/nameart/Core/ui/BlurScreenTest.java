/*
 * Each test writes a half-black, half-white picture to the blur file and opens the blur screen on
 * it. It then drives the seek bar, the colour button, save or back, and inspects either the view's
 * rendered bitmap or the saved file.
 */
package com.qualaria.nameart.Core.ui;

import static com.qualaria.nameart.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.SeekBar;

import com.mocolara.blurimageedit.R;
import com.qualaria.nameart.util.ImageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The blur screen on an image that is black on the left half and white on the right.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurScreenTest {
    private BlureActivity activity;

    @Before
    public void openBlurScreen() {
        Bitmap image = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawColor(Color.WHITE);
        // The clip limits the second fill to columns 0 to 19, so the edge lies between columns 19
        // and 20.
        canvas.clipRect(0, 0, 20, 40);
        canvas.drawColor(Color.BLACK);
        // Written before the activity is built, because the screen works on this file once it
        // starts.
        ImageUtils.saveBitmap(image, BlureActivity.blurFile());
        activity = Robolectric.buildActivity(BlureActivity.class).setup().get();
    }

    @Test
    public void seekBarRadiusBlursAcrossTheEdge() {
        // Before the seek bar moves, column 19 is still pure black.
        assertEquals(Color.BLACK, activity.blurView.render().getPixel(19, 20));
        ((SeekBar) activity.findViewById(R.id.seekBlur)).setProgress(5);
        assertEquals(5, activity.blurView.blurRadius);
        int blurred = activity.blurView.render().getPixel(19, 20);
        // Radius 5 reaches the white columns, so column 19 turns grey; the range 60 to 200 only
        // demands a real mix, not an exact value.
        assertTrue(Color.red(blurred) > 60 && Color.red(blurred) < 200);
        // Column 2 is 17 pixels from the edge, beyond the radius, so it stays black.
        assertEquals(Color.BLACK, activity.blurView.render().getPixel(2, 20));
    }

    @Test
    public void pickedColorRepaintsButtonAndImage() {
        activity.findViewById(R.id.btnColor).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Item 1 of the colour list gives semi-transparent red, 0x80FF0000, which both the button
        // background and the view then hold.
        shadowOf(dialog).clickOnItem(1);
        assertEquals(0x80FF0000, ((ColorDrawable) activity.findViewById(R.id.btnColor).getBackground()).getColor());
        assertEquals(0x80FF0000, activity.blurView.blurColor);
        int tinted = activity.blurView.render().getPixel(30, 20);
        // Column 30 was white: red over white keeps red at 255 while green falls, which shows the
        // tint is blended in.
        assertEquals(255, Color.red(tinted));
        assertNotEquals(255, Color.green(tinted));
    }

    @Test
    public void saveWritesTheBlurredImageAndReturnsOk() throws Exception {
        ((SeekBar) activity.findViewById(R.id.seekBlur)).setProgress(5);
        activity.findViewById(R.id.btnSave).performClick();
        // Saving completes asynchronously, so the test waits for the screen to finish.
        waitFor(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(BlureActivity.blurFile().getPath());
        assertNotEquals(Color.BLACK, saved.getPixel(19, 20));
    }

    @Test
    public void failedWriteToastsAndBackClosesWithoutResult() throws Exception {
        BlureActivity.blurFile().delete();
        // A directory in the file's place makes the write fail, and the screen must then toast and
        // stay open.
        BlureActivity.blurFile().mkdir();
        activity.findViewById(R.id.btnSave).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Create File Error", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Removed so the directory does not outlive this test.
        BlureActivity.blurFile().delete();

        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
