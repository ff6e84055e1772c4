/*
 * Every bind gets the same RequestBinder, and its getService hands the client this running service
 * instance directly, which works only for clients in the same process.
 */
package com.calnevan.asistentevirtual.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Bound by AsistenteVirtual, which reaches it through getLocalizacionService.
 */
public class TabletService extends Service {

    private final IBinder mBinder = new RequestBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class RequestBinder extends Binder {
        public TabletService getService() {
            return TabletService.this;
        }
    }
}
