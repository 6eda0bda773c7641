/*
 * Runs the editing screen: once the canvas is laid out, the frame from the "path" extra becomes a
 * sticker on a StickerView. The frames button opens ChooseGridStyleFrameActivity, and the blur
 * screen reads and writes a shared temp file. Both answer through onActivityResult, which adds or
 * replaces a sticker and marks the picture as changed. saveForShare renders the whole canvas to a
 * PNG, and saveForBlur hands the selected sticker's bitmap to the blur screen.
 */
package com.qualaria.nameart.Core.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.mocolara.blurimageedit.R;
import com.qualaria.nameart.View.customView.StickerView;
import com.qualaria.nameart.View.customView.TouchUpListener;
import com.qualaria.nameart.util.ImageUtils;

import java.io.File;

// The editor: the chosen frame as a sticker on a canvas
public class AddStickerFrameActivity extends BaseFrameActivity {
    /**
     * Request codes that tell onActivityResult which screen answered; they only need to differ
     * from each other.
     */
    static final int REQUEST_BLUR = 195;
    static final int REQUEST_FRAME = 196;

    StickerView stickerView;
    /**
     * Set when the stickers change; cleared by a save for sharing.
     */
    boolean hasUnsavedChanges;
    ProgressDialog progressDialog;
    /**
     * File name of the last picture saved into ImageUtils.outputFolder.
     */
    String saveName;
    private FrameLayout canvas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sticker_frame);
        backButton = findViewById(R.id.btnBack);
        titleText = findViewById(R.id.txtTitle);
        titleText.setText(R.string.editor);
        backButton.setOnClickListener(new AddStickerBackListener(this));
        findViewById(R.id.btnSave).setOnClickListener(new AddStickerSaveListener(this));
        findViewById(R.id.btnBlur).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs on the thread pool instead of AsyncTask's default serial executor, so it
                // doesn't queue behind other AsyncTasks.
                new SaveStickerFrameTask(AddStickerFrameActivity.this, false)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        findViewById(R.id.btnFrames).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // putExtras copies all of this screen's extras onto the new intent, and that is
                // where ChooseGridStyleFrameActivity reads preFix, preFixThum, data and type.
                startActivityForResult(new Intent(AddStickerFrameActivity.this,
                        ChooseGridStyleFrameActivity.class).putExtras(getIntent()), REQUEST_FRAME);
            }
        });

        canvas = findViewById(R.id.canvas);
        stickerView = new StickerView(this);
        stickerView.transformEnabled = true;
        stickerView.setTouchUpListener(new TouchUpListener() {
            @Override
            public void onTouchUp() {
                // Any finished touch on the stickers counts as a change.
                hasUnsavedChanges = true;
            }
        });
        canvas.addView(stickerView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The sticker is laid out against the canvas size, known once the canvas is laid out.
        canvas.post(new Runnable() {
            @Override
            public void run() {
                // Width and height are set before the first sticker is added, so
                // addStickerWithDefaults works against the real canvas size.
                stickerView.setViewWidth(canvas.getWidth());
                stickerView.setViewHeight(canvas.getHeight());
                addFrame(getIntent().getStringExtra("path"));
            }
        });
    }

    private void addFrame(String path) {
        stickerView.addStickerWithDefaults(this,
                new BitmapDrawable(getResources(), ImageUtils.loadBitmap(this, path)));
    }

    void confirmExit() {
        new AlertDialog.Builder(this).setMessage(R.string.confirm_exit)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

    /**
     * Draws the canvas into a PNG in the output folder under a new saveName.
     */
    boolean saveForShare() {
        // ARGB_8888 keeps an alpha channel, so areas with nothing drawn stay transparent in the
        // PNG.
        Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(bitmap));
        // The millisecond timestamp gives each save its own name, as in "Frame_<millis>.png", and
        // ShareActivity later opens the file by this name.
        saveName = "Frame_" + System.currentTimeMillis() + ".png";
        return ImageUtils.saveBitmap(bitmap, new File(ImageUtils.outputFolder, saveName));
    }

    /**
     * Writes the selected sticker's image to the temp file that BlureActivity opens.
     */
    boolean saveForBlur() {
        Bitmap bitmap = stickerView.getSelectedBitmap();
        // Returns false without writing anything when no sticker is selected.
        return bitmap != null && ImageUtils.saveBitmap(bitmap, BlureActivity.blurFile());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen leaves the stickers and hasUnsavedChanges as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_BLUR) {
            // The blur screen saved its result over the same file the editor gave it, so reading
            // blurFile back yields the blurred image.
            stickerView.setSelectedBitmap(BitmapFactory.decodeFile(BlureActivity.blurFile().getPath()), false);
        } else if (requestCode == REQUEST_FRAME) {
            // data carries the path set by ChooseGridStyleFrameActivity.returnFrame; the frame is
            // added as one more sticker, and the existing ones stay.
            addFrame(data.getStringExtra("path"));
        }
        stickerView.invalidate();
        hasUnsavedChanges = true;
    }
}
