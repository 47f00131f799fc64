/*
 * Copies an exported image file into a public Pictures subfolder in the background. onPreExecute
 * shows a progress dialog, and doInBackground decodes the source file and writes it as a PNG named
 * by the activity's date format. onPostExecute then hands the path to the activity and closes the
 * dialog. A SavedImageRunnable is scheduled on the activity's handler after each attempt.
 */
package com.rennenia.ruler.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.exatools.ruler.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

class SaveImageTask extends AsyncTask {

    ProgressDialog progressDialog;
    final SaveImageActivity activity;

    SaveImageTask(final SaveImageActivity activity) {
        this.activity = activity;
    }

    protected String saveImage(final String... params) {
        Date now = new Date();

        String folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + activity.getString(R.string.folder_name);
        // The file name is the formatted current time plus .png, so two saves that format to the
        // same text write to the same file.
        String imagePath = folder + "/" + activity.dateFormat.format(now) + ".png";
        String rulerPath = params[0];

        FileOutputStream out = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at 8 bits per channel with alpha, so the PNG written below keeps full colour
            // and transparency.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap img = BitmapFactory.decodeFile(rulerPath, options);

            File file = new File(folder);
            // Creates the folder and any missing parents; an existing folder is left as it is.
            file.mkdirs();
            out = new FileOutputStream(imagePath);

            img.compress(Bitmap.CompressFormat.PNG, 100, out);

            // The scanner reads a file path, so the saved image goes to it as a file URI.
            Uri contentUri = Uri.fromFile(new File(imagePath));
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
            activity.sendBroadcast(mediaScanIntent);
        } catch (Exception e) {
            // Any failure, including a null bitmap from decodeFile, ends up here; the stream is
            // still closed in the finally block.
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Scheduled 3000 ms later whether or not the save succeeded, and the path is returned in
        // both cases. Posting from this background thread is allowed because the Handler delivers
        // the runnable on its own thread.
        activity.handler.postDelayed(new SavedImageRunnable(activity, activity, folder, imagePath),
                3000L);

        return imagePath;
    }

    /**
     * The result is handed to the activity first. The progress dialog is then closed, also when
     * the activity is finishing, and errors while closing it are ignored.
     */
    protected void finishSave(final String imagePath) {
        super.onPostExecute(imagePath);
        activity.handleSavedImage(imagePath);
        try {
            if (progressDialog != null
                    && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    protected Object doInBackground(final Object[] params) {
        return saveImage((String) params[0]);
    }

    @Override
    protected void onPostExecute(final Object result) {
        finishSave((String) result);
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground, so the dialog is up while the file is
        // written; finishSave dismisses it.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.saving_image));
        progressDialog.show();
        super.onPreExecute();
    }
}
