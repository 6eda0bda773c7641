/*
 * Handles a tap on a frame in the chooser grid. The frame's path is preFix followed by its
 * frameData entry. When that forms a valid URL, the file is downloaded first and
 * FrameDownloadListener opens the editor. Otherwise AddStickerFrameActivity opens at once with
 * that path. The isBusy flag keeps overlapping taps from starting a second download or launch.
 */
package com.qualaria.nameart.Core.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AdapterView;

import com.qualaria.nameart.Core.network.FrameDownloadTask;

final class ChooseFrameItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Package-visible so FrameDownloadListener can reach the activity through this listener.
     */
    final ChooseFramesActivity activity;

    ChooseFrameItemClickListener(ChooseFramesActivity a) {
        activity = a;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // During a download, isBusy stays true until the download callback clears it on success or
        // failure; in the local branch it is cleared right after the activity is started.
        if (!activity.isBusy) {
            activity.isBusy = true;
            String imagePath = activity.preFix + activity.frameData.get(position);
            if (URLUtil.isValidUrl(imagePath)) {
                FrameDownloadTask fileDownloadTask = new FrameDownloadTask(activity,
                        new FrameDownloadListener(this, position, imagePath),
                        android.support.c.a.g.b(imagePath));
                fileDownloadTask.execute(imagePath);

            } else {
                activity.type = activity.frameItems.get(position).getType();
                final String insert = activity.frameItems.get(position).getInsert();
                Intent intent = new Intent(activity, AddStickerFrameActivity.class);
                intent.putExtra("path", imagePath);
                intent.putExtra("type", activity.type);
                intent.putExtra("data", activity.frameData);
                intent.putExtra("preFix", activity.preFix);
                intent.putExtra("insert", insert);
                intent.putExtra("preFixThum", activity.preFixThum);
                activity.startActivity(intent);
                activity.isBusy = false;
            }
        }


    }
}
