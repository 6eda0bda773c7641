/*
 * Previews the PNG the editor saved in ImageUtils.outputFolder under the "saveName" extra. The
 * share button sends that same file to another app through a FileProvider content URI and the
 * system chooser.
 */
package com.qualaria.nameart.Core.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.mocolara.blurimageedit.R;
import com.qualaria.nameart.util.ImageUtils;

import java.io.File;

// Shows the saved picture and shares it
public class ShareActivity extends BaseFrameActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        backButton = findViewById(R.id.btnBack);
        titleText = findViewById(R.id.txtTitle);
        previewImage = findViewById(R.id.imgPreview);
        titleText.setText(R.string.share);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final File file = new File(ImageUtils.outputFolder, getIntent().getStringExtra("saveName"));
        previewImage.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getUriForFile needs a provider declared with this authority whose paths cover
                // the output folder; otherwise it throws IllegalArgumentException.
                Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
                        .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ShareActivity.this,
                                getPackageName() + ".fileprovider", file))
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The read-permission flag on the send intent lets the receiving app open the
                // content URI, which it couldn't do otherwise.
                startActivity(Intent.createChooser(send, getString(R.string.share)));
            }
        });
    }
}
