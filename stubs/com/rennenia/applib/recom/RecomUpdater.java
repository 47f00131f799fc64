// Stand-in for the applib's recommendation download service: there is no server, so it downloads nothing and stops.
package com.rennenia.applib.recom;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class RecomUpdater extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("RecomUpdater", "no recommendations to download");
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
