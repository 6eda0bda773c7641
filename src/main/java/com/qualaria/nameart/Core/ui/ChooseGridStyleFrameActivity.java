/*
 * Offers the frames of the editor's category as a grid and answers the editor with one chosen
 * frame path. onCreate wires the grid to a FrameGridAdapter and a GridStyleBuilder that share
 * gridItems and shows a progress dialog. A worker thread then reads the "data" and "type" extras
 * and messages GridStyleMessageHandler. A tap joins preFix with the frame's entry: a local path
 * goes straight back, while a URL is downloaded first and its local copy goes back.
 */
package com.qualaria.nameart.Core.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.mocolara.blurimageedit.R;
import com.qualaria.nameart.Core.adapter.FrameGridAdapter;
import com.qualaria.nameart.Core.adapter.GridStyleBuilder;
import com.qualaria.nameart.Core.network.DownloadCallback;
import com.qualaria.nameart.Core.network.FrameDownloadTask;
import com.qualaria.nameart.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;

// Another frame of the editor's category, picked from a grid; its path goes back to the editor
public class ChooseGridStyleFrameActivity extends BaseFrameActivity {
    GridStyleBuilder styleBuilder;
    FrameGridAdapter gridAdapter;
    ArrayList<String> gridItems = new ArrayList<>();
    ArrayList<String> frameData;
    String frameType;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_grid_style);
        backButton = findViewById(R.id.btnBack);
        titleText = findViewById(R.id.txtTitle);
        titleText.setText(R.string.frames);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final String preFix = getIntent().getStringExtra("preFix");
        GridView grid = findViewById(R.id.gridStyle);
        gridAdapter = new FrameGridAdapter(this);
        grid.setAdapter(gridAdapter);
        styleBuilder = new GridStyleBuilder(grid, gridAdapter, gridItems, getIntent().getStringExtra("preFixThum"));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes frameData, so the grid cells have to be in frameData's order,
                // which is the order GridStyleBuilder.build adds them in.
                chooseFrame(preFix + frameData.get(position));
            }
        });

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        final Handler handler = new GridStyleMessageHandler(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                frameData = (ArrayList<String>) getIntent().getSerializableExtra("data");
                frameType = getIntent().getStringExtra("type");
                // Message 0 is how the worker tells GridStyleMessageHandler that frameData and
                // frameType are set.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * A URL frame is downloaded first, as on the frames screen.
     */
    private void chooseFrame(String path) {
        // Paths that URLUtil doesn't accept as URLs, such as a bare file path, are returned
        // unchanged.
        if (!URLUtil.isValidUrl(path)) {
            returnFrame(path);
            return;
        }
        // The same fileName names the file the task writes and builds the path returned on
        // success, so the two always agree.
        final String fileName = android.support.c.a.g.b(path);
        new FrameDownloadTask(this, new DownloadCallback() {
            @Override
            public void onDownloadSuccess() {
                returnFrame(ImageUtils.downloadFolder + File.separator + fileName);
            }

            @Override
            public void onDownloadFailure() {
                // On failure the screen stays open and no result is set, so the user can tap
                // again.
                Toast.makeText(ChooseGridStyleFrameActivity.this, "Download fail...", Toast.LENGTH_SHORT).show();
            }
        }, fileName).execute(path);
    }

    private void returnFrame(String path) {
        // The editor reads this "path" extra under REQUEST_FRAME once finish returns RESULT_OK to
        // it.
        setResult(RESULT_OK, new Intent().putExtra("path", path));
        finish();
    }
}
