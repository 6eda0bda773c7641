/*
 * Lets the user blur and tint one image. onCreate loads the bitmap the editor wrote to blurFile
 * into a BlurView, and the seek bar and colour picker adjust it through their listeners. Saving
 * writes the rendered result back over the same file for the editor to read.
 */
package com.qualaria.nameart.Core.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.mocolara.blurimageedit.R;
import com.qualaria.nameart.View.customView.BlurView;
import com.qualaria.nameart.util.ImageUtils;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

import java.io.File;

// Blurs the selected sticker's image, which the editor wrote to the temp folder
public class BlureActivity extends BaseFrameActivity {
    BlurView blurView;

    /**
     * The one path both screens use; each call builds a new File for the same place, so each write
     * replaces the previous image.
     */
    static File blurFile() {
        return new File(ImageUtils.tempFolder, "blur.png");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blure);
        backButton = findViewById(R.id.btnBack);
        titleText = findViewById(R.id.txtTitle);
        titleText.setText(R.string.blur);
        backButton.setOnClickListener(new BlurBackListener(this));
        blurView = findViewById(R.id.blurView);
        blurView.setImageBitmap(BitmapFactory.decodeFile(blurFile().getPath()));
        ((SeekBar) findViewById(R.id.seekBlur)).setOnSeekBarChangeListener(new BlurSeekBarListener(this));
        findViewById(R.id.btnColor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorPickerDialog.show(BlureActivity.this, new BlurColorListener(BlureActivity.this));
            }
        });
        findViewById(R.id.btnSave).setOnClickListener(new BlurSaveListener(this));
    }

    /**
     * Writes the blurred picture over the temp file.
     */
    boolean saveImage() {
        // render works at the image's own pixel size, not the view's, so the saved picture keeps
        // the sticker's resolution.
        return ImageUtils.saveBitmap(blurView.render(), blurFile());
    }
}
