/*
 * Queues one saved PNG for media scanning. It keeps only the context and the path. The scan runs
 * asynchronously with no completion listener, so run returns before the file is indexed, and no
 * result is reported back.
 */
package com.rennenia.ruler.activity;

import android.content.Context;
import android.media.MediaScannerConnection;

class SavedImageRunnable implements Runnable {
    final Context context;
    final String imagePath;

    /**
     * The activity and the folder are not needed: the scan goes by the picture's own path.
     */
    SavedImageRunnable(final SaveImageActivity activity, Context context, String folder, String imagePath) {
        this.context = context;
        this.imagePath = imagePath;
    }

    /**
     * Hands the saved picture to the media scanner, so galleries list it. The application context
     * is used because the activity may be finished by now.
     */
    @Override
    public void run() {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{imagePath}, new String[]{"image/png"}, null);
    }
}
