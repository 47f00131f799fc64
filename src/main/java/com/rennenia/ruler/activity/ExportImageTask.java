/*
 * Exports a bitmap off the UI thread and then offers it for sharing. onPreExecute calls the
 * activity's onResumeContent, doInBackground writes the bitmap to a PNG in the external cache
 * through exportImage, and onPostExecute passes the file to handleExportedFile. That method opens
 * a chooser only when a file came back, and it calls onPauseContent on both the success and the
 * failure path.
 */
package com.rennenia.ruler.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.exatools.ruler.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Background task to export an image. Send intent only after bitmap is exported.
 */
class ExportImageTask extends AsyncTask {

    final ImageMeasureActivity activity;

    ExportImageTask(final ImageMeasureActivity activity) {
        this.activity = activity;
    }

    /**
     * Writes the first bitmap as a PNG into the external cache and returns that file, or null if
     * writing it fails.
     */
    protected File exportImage(final Bitmap... bitmaps) {
        File result = null;
        try {
            Bitmap bitmap = bitmaps[0];
            File cacheDir = activity.getExternalCacheDir();
            // Any file left under the jpg name is removed; the PNG always uses the same name, so
            // each export overwrites the previous one.
            new File(cacheDir, "ruler_export.jpg").delete();
            result = new File(cacheDir, "ruler_export.png");
            FileOutputStream fos = new FileOutputStream(result);
            // The quality value 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (Exception ignore) {
            result = null;
        }
        return result;
    }

    protected void handleExportedFile(File result) {
        super.onPostExecute(result);
        if (result == null) {
            activity.onPauseContent();
        } else {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/PNG");

            // From Android N a file URI passed to another app raises FileUriExposedException, so
            // newer devices get a content URI from FileProvider under this authority and older
            // ones get a plain file URI.
            shareIntent.putExtra(Intent.EXTRA_STREAM,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                            FileProvider.getUriForFile(activity, "com.exatools.ruler.provider", result) :
                            Uri.fromFile(result));


            // Extra chooser entry that opens SaveImageActivity with the file's absolute path, so
            // saving locally appears beside the sharing apps.
            Intent saveIntent = new Intent(activity, SaveImageActivity.class).putExtra("BitmapPath", result.getAbsolutePath());

            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, activity.getString(R.string.share_image_activity_name));
            chooserIntent.putExtra(Intent.EXTRA_INTENT, shareIntent);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{saveIntent});
            activity.startActivity(chooserIntent);
            activity.onPauseContent();
        }
    }

    /**
     * Only the first param is used; it must be a Bitmap.
     */
    @Override
    protected Object doInBackground(final Object[] params) {
        return exportImage((Bitmap) params[0]);
    }

    @Override
    protected void onPostExecute(final Object result) {
        handleExportedFile((File) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.onResumeContent();
    }

}
