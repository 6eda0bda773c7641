package com.qualaria.nameart.Core.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

final class SaveBlurTask extends AsyncTask<Void, Void, Boolean> {

    private BlureActivity blurActivity;
    private ProgressDialog progressDialog;

    public SaveBlurTask(BlureActivity activity) {
        blurActivity = activity;
        progressDialog = new ProgressDialog(blurActivity);
        progressDialog.setMessage("Saving. Please wait...");

    }

    @Override
    protected final void onPreExecute() {
        progressDialog.show();
    }

    @Override
    protected final Boolean doInBackground(Void... params) {
        return blurActivity.saveImage();
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        if (result) {

            // -1 equals Activity.RESULT_OK, which reaches the caller that started this screen with
            // request 195.
            blurActivity.setResult(-1);

            blurActivity.finish();

        } else {
            Toast.makeText(blurActivity, "Create File Error",
                    Toast.LENGTH_SHORT)
                    .show();
        }
        // Dismissed after both branches, so the dialog closes whether the save succeeded or
        // failed.
        progressDialog.dismiss();
    }
}
