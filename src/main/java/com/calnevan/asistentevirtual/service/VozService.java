package com.calnevan.asistentevirtual.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Bound by AsistenteVirtual only to keep it running.
 */
public class VozService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }
}
