/*
 * Opens the editor on frame1 with the category's frame names and presses its frames button. It
 * builds the grid screen from the intent the editor started for a result, then hands the grid's
 * result back to the editor and checks that a new sticker appears. The same data, preFix and
 * preFixThum values travel through every step.
 */
package com.qualaria.nameart.Core.ui;

import static com.qualaria.nameart.TestSupport.touch;
import static com.qualaria.nameart.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.GridView;

import com.mocolara.blurimageedit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The editor's frames button opens the grid of its category's frames; a tapped cell's frame
 * becomes another sticker.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridStyleScreenTest {

    @Test
    public void gridFillsAndTappedFrameIsAddedInTheEditor() throws Exception {
        Intent editorIntent = new Intent().putExtra("path", "frames/local/frame1.png").putExtra("type", "frame")
                .putExtra("data", new ArrayList<>(Arrays.asList("frame1.png", "frame2.png")))
                .putExtra("preFix", "frames/local/").putExtra("preFixThum", "thumbs/local/");
        AddStickerFrameActivity editor = Robolectric.buildActivity(AddStickerFrameActivity.class, editorIntent).setup().get();
        // Lets the editor finish its posted setup work before its buttons are pressed.
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.btnFrames).performClick();
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();

        final ChooseGridStyleFrameActivity grid =
                Robolectric.buildActivity(ChooseGridStyleFrameActivity.class, started.intent).setup().get();
        // The grid fills asynchronously, so the test waits for items.
        waitFor(() -> grid.gridAdapter.getCount() > 0);
        // Each item is preFixThum followed by a name from data.
        assertEquals(Arrays.asList("thumbs/local/frame1.png", "thumbs/local/frame2.png"), grid.gridItems);
        assertFalse(grid.progressDialog.isShowing());
        GridView gridView = grid.findViewById(R.id.gridStyle);
        assertEquals(3, gridView.getNumColumns());
        gridView.performItemClick(gridView.getChildAt(1), 1, 1);
        assertTrue(grid.isFinishing());
        Intent result = shadowOf(grid).getResultIntent();
        // The result is preFix plus the tapped name, not the thumbnail path.
        assertEquals("frames/local/frame2.png", result.getStringExtra("path"));

        // Delivers the result to the editor as if the grid had returned it.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, result);
        float x = editor.stickerView.getWidth() / 2f, y = editor.stickerView.getHeight() / 2f;
        // A press at the centre must pick the new sticker; its corner colour tells frame2 apart
        // from frame1.
        editor.stickerView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        assertEquals(Color.rgb(60, 160, 60), editor.stickerView.getSelectedBitmap().getPixel(0, 0));
        assertTrue(editor.hasUnsavedChanges);
    }
}
