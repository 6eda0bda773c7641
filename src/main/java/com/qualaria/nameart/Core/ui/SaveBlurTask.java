/*
 * Saves the blurred image off the main thread behind a progress dialog. On success it sets
 * RESULT_OK and closes the blur screen; on failure it shows a toast and leaves the screen open.
 */
package com.qualaria.nameart.Core.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

final class SaveBlurTask extends AsyncTask<Void, Void, Boolean> {

    private BlureActivity blurActivity;
    private ProgressDialog progressDialog;

    public SaveBlurTask(BlureActivity activity) {
        blurActivity = activity;
        // The dialog is built in the constructor on the caller's thread, so it exists before
        // onPreExecute shows it.
        progressDialog = new ProgressDialog(blurActivity);
        progressDialog.setMessage("Saving. Please wait...");

    }

    @Override
    protected final void onPreExecute() {
        progressDialog.show();
    }

    @Override
    protected final Boolean doInBackground(Void... params) {
        // saveImage runs on a background thread, and a false return leads to the error toast.
        return blurActivity.saveImage();
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        if (result) {

            // RESULT_OK reaches the caller that started this screen with REQUEST_BLUR.
            blurActivity.setResult(Activity.RESULT_OK);

            blurActivity.finish();

        } else {
            Toast.makeText(blurActivity, "Create File Error",
                    Toast.LENGTH_SHORT)
                    .show();
        }
        // Dismissed in both outcomes, after finish or after the toast.
        progressDialog.dismiss();
    }
}
