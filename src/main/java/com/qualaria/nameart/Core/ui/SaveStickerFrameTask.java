/*
 * Saves the sticker frame editor's content in the background for one of two follow-ups chosen at
 * construction. Share mode opens ShareActivity with the saved name; the other mode opens the blur
 * screen for a result. The constructor prepares the sticker view and a new progress dialog on the
 * activity. onPreExecute then shows the dialog, and onPostExecute dismisses it before acting on
 * the result.
 */
package com.qualaria.nameart.Core.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

final class SaveStickerFrameTask extends AsyncTask<Void, Void, Boolean> {

    private AddStickerFrameActivity frameActivity;
    /**
     * A true value picks saveForShare and false picks saveForBlur; the constructor always
     * overwrites this default.
     */
    private boolean shareMode = true;

    @Override
    protected final Boolean doInBackground(Void... params) {
        return shareMode ? frameActivity.saveForShare() : frameActivity.saveForBlur();
    }

    public SaveStickerFrameTask(AddStickerFrameActivity a, boolean share) {
        frameActivity = a;
        shareMode = share;
        // The dialog is stored on the activity rather than the task, so each new task replaces the
        // activity's previous dialog.
        frameActivity.progressDialog = new ProgressDialog(frameActivity);
        frameActivity.progressDialog.setMessage("Saving. Please wait...");
        // Runs in the constructor on the creating thread, before the save starts on the background
        // thread.
        frameActivity.stickerView.prepareForSave();
    }

    @Override
    protected final void onPreExecute() {
        frameActivity.progressDialog.show();
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        frameActivity.progressDialog.dismiss();
        if (result) {
            if (shareMode) {
                // Only a successful share save clears the flag, so the back button then closes
                // without asking; a blur save leaves it as it was.
                frameActivity.hasUnsavedChanges = false;
                frameActivity.startActivity(new Intent(frameActivity,
                        ShareActivity.class).putExtra("saveName", frameActivity.saveName));
            } else {
                // REQUEST_BLUR lets the activity pick out the blur screen's result when it
                // returns.
                frameActivity.startActivityForResult(new Intent(frameActivity, BlureActivity.class),
                        AddStickerFrameActivity.REQUEST_BLUR);
            }

        } else {
            Toast.makeText(frameActivity, "Create File Error", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
