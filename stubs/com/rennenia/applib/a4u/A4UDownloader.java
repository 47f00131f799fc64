// Stand-in for the applib's A4U update/promotion download service: there is no server, so it downloads nothing and stops.
package com.rennenia.applib.a4u;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class A4UDownloader extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("A4UDownloader", "nothing to download");
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
