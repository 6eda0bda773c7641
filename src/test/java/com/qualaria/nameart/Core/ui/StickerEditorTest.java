/*
 * Each test opens the editor on frame1 from assets, lets posted work finish, and finds the sticker
 * under the view's centre. Tests then send synthetic touches through dispatchTouchEvent, press
 * buttons, and check the sticker's transform, the selection, the saved files and the started
 * activities. Save and blur complete asynchronously, so those tests wait with waitFor before
 * reading results.
 */
package com.qualaria.nameart.Core.ui;

import static com.qualaria.nameart.TestSupport.pointerDown;
import static com.qualaria.nameart.TestSupport.touch;
import static com.qualaria.nameart.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;

import com.mocolara.blurimageedit.R;
import com.qualaria.nameart.View.customView.StickerItem;
import com.qualaria.nameart.View.customView.StickerView;
import com.qualaria.nameart.View.customView.TouchPoint;
import com.qualaria.nameart.util.ImageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * The sticker editor with a local frame, its touches, save and share, and blur.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerEditorTest {
    private AddStickerFrameActivity editor;
    private StickerView stickerView;
    private StickerItem sticker;
    private float x;
    private float y;

    @Before
    public void openEditor() {
        editor = Robolectric.buildActivity(AddStickerFrameActivity.class,
                new Intent().putExtra("path", "frames/local/frame1.png")).setup().get();
        // Idling runs the editor's posted setup, which must have added the frame as a sticker
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        stickerView = editor.stickerView;
        // getWidth() / 2 is integer division, so an odd width rounds down before widening to
        // float.
        x = stickerView.getWidth() / 2;
        y = stickerView.getHeight() / 2;
        TouchPoint point = new TouchPoint();
        point.set(x, y, true);
        sticker = (StickerItem) stickerView.findStickerAt(point);
    }

    @Test
    public void fingersMoveScaleAndTurnTheSticker() {
        assertEquals(x, sticker.getCenterX(), 0.01);
        stickerView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        stickerView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + 30, y + 20));
        stickerView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x + 30, y + 20));
        // A one-finger drag moves the centre by the finger's offset, here (30, 20).
        assertEquals(x + 30, sticker.getCenterX(), 0.01);
        assertEquals(y + 20, sticker.getCenterY(), 0.01);
        assertTrue(editor.hasUnsavedChanges);

        x += 30;
        y += 20;
        stickerView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x - 50, y));
        // Two fingers 100 apart horizontally: the anchor is their midpoint x, the start span is
        // 100 and the start angle is 0.
        stickerView.dispatchTouchEvent(touch(pointerDown(1), x - 50, y, x + 50, y));
        stickerView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x - 75, y, x + 75, y));
        // Fingers 150 apart give a factor of 150 / 100 = 1.5, with the angle still 0.
        assertEquals(1.5f, sticker.getScaleX(), 0.01);
        assertEquals(0f, sticker.getRotation(), 0.01);
        stickerView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x, y - 75, x, y + 75));
        assertEquals(1.5f, sticker.getScaleX(), 0.01);
        // Same span of 150 but vertical: the scale stays 1.5 because each move is measured from
        // the gesture's start, and atan2(150, 0) turns the sticker by π/2.
        assertEquals(Math.PI / 2, sticker.getRotation(), 0.01);
        // The midpoint is still x, so the centre does not move.
        assertEquals(x, sticker.getCenterX(), 0.01);
    }

    @Test
    public void pressOffTheStickerClearsTheSelection() {
        stickerView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        stickerView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, y));
        stickerView.addStickerWithDefaults(editor, editor.getResources().getDrawable(R.drawable.ic_close_circle_grey));
        // Adding a second sticker leaves one selected.
        assertNotNull(stickerView.getSelectedBitmap());
        stickerView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, 1));
        stickerView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 1));
        // A press at (1, 1) hits no sticker, so the selection is cleared and the move that follows
        // is ignored.
        assertNull(stickerView.getSelectedBitmap());
        // The first sticker did not follow the move.
        assertEquals(x, sticker.getCenterX(), 0.01);
    }

    @Test
    public void saveWritesPngAndShareSendsItAsContent() throws Exception {
        editor.findViewById(R.id.btnSave).performClick();
        final ShadowActivity shadow = shadowOf(editor);
        // Saving then starts the share screen, so the test waits for that start.
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        // The share screen learns the file name through the saveName extra, and the file lives in
        // the output folder.
        Bitmap saved = BitmapFactory.decodeFile(new File(ImageUtils.outputFolder, intent.getStringExtra("saveName")).getPath());
        // The output has the view's full size, and its centre shows the frame's colour.
        assertEquals(stickerView.getWidth(), saved.getWidth());
        assertEquals(Color.rgb(220, 60, 60), saved.getPixel((int) x, (int) y));
        assertFalse(editor.hasUnsavedChanges);

        // Each test has its own external storage, and ImageUtils keeps the first one's paths.
        ShadowEnvironment.setExternalStorageDirectory(new File(ImageUtils.appFolder).getParentFile().toPath());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        share.findViewById(R.id.btnShare).performClick();
        // The share button starts a chooser, and the SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The image is shared as a content URI, not as a file path.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void blurSendsTheStickerImageAndTakesTheResultBack() throws Exception {
        editor.findViewById(R.id.btnBlur).performClick();
        final ShadowActivity shadow = shadowOf(editor);
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        // 195 is the request code the editor uses for the blur screen.
        assertEquals(195, started.requestCode);
        assertEquals(BlureActivity.class.getName(), started.intent.getComponent().getClassName());
        // The editor writes its sticker image, 200 pixels wide, to the blur file before starting
        // the blur screen.
        assertEquals(200, BitmapFactory.decodeFile(BlureActivity.blurFile().getPath()).getWidth());

        // Replacing the file with a 20-pixel image shows that the editor reloads from it on
        // RESULT_OK.
        ImageUtils.saveBitmap(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888), BlureActivity.blurFile());
        shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertEquals(20, stickerView.getSelectedBitmap().getWidth());
        assertTrue(editor.hasUnsavedChanges);
    }

    @Test
    public void backAsksOnlyWhenUnsaved() {
        editor.findViewById(R.id.btnBack).performClick();
        assertTrue(editor.isFinishing());

        // Builds a fresh editor, since the first one is already finishing.
        openEditor();
        editor.hasUnsavedChanges = true;
        editor.findViewById(R.id.btnBack).performClick();
        assertFalse(editor.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any work the positive button posted before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
    }
}
