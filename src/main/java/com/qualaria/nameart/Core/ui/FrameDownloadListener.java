/*
 * Download callback for a remote frame chosen in ChooseFramesActivity. On success it opens
 * AddStickerFrameActivity with the local copy of the file, using the same extras as the local
 * branch of ChooseFrameItemClickListener. On failure it shows a toast. Both outcomes clear isBusy
 * so the grid accepts taps again.
 */
package com.qualaria.nameart.Core.ui;

import android.content.Intent;
import android.widget.Toast;

import com.qualaria.nameart.Core.network.DownloadCallback;
import com.qualaria.nameart.util.ImageUtils;

import java.io.File;

final class FrameDownloadListener implements DownloadCallback {

    private ChooseFrameItemClickListener owner;
    private int position;
    private String imagePath;

    FrameDownloadListener(ChooseFrameItemClickListener o, int p, String path) {
        owner = o;
        position = p;
        imagePath = path;
    }

    @Override
    public final void onDownloadSuccess() {
        owner.activity.isBusy = false;
        owner.activity.type = owner.activity.frameItems.get(position).getType();
        final String insert = owner.activity.frameItems.get(position).getInsert();
        // The local path is downloadFolder joined with the value derived from imagePath by the
        // same call that ChooseFrameItemClickListener passed to FrameDownloadTask.
        String filePath = ImageUtils.downloadFolder + File.separator
                + android.support.c.a.g.b(imagePath);
        Intent intent = new Intent(owner.activity,
                AddStickerFrameActivity.class);
        // Here path is the local file, while preFix and data still describe the remote source.
        intent.putExtra("path", filePath);
        intent.putExtra("type", owner.activity.type);
        intent.putExtra("data", owner.activity.frameData);
        intent.putExtra("preFix", owner.activity.preFix);
        intent.putExtra("insert", insert);
        intent.putExtra("preFixThum", owner.activity.preFixThum);
        owner.activity.startActivity(intent);
    }

    @Override
    public final void onDownloadFailure() {
        owner.activity.isBusy = false;
        Toast.makeText(owner.activity, "Download fail...", Toast.LENGTH_SHORT)
                .show();
    }
}
