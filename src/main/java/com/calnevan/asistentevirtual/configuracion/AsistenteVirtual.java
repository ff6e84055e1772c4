/*
 * Sets up app-wide services once per process and exposes them through a static instance: error
 * reporting, the default Realm database configuration, bindings to two local services, a Retrofit
 * client for the remote API and the Preferences wrapper. Other code reaches them through
 * getInstance, which returns null until onCreate has run. The tablet service reference arrives
 * asynchronously once binding completes, so getLocalizacionService returns null until then.
 */
package com.calnevan.asistentevirtual.configuracion;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.calnevan.asistentevirtual.data.CalnevanApi;
import com.calnevan.asistentevirtual.service.TabletService;
import com.calnevan.asistentevirtual.service.VozService;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AsistenteVirtual extends Application {

    private Preferences mPreferences;
    private CalnevanApi mCalnevanApi;
    private boolean mBound = false;
    public static AsistenteVirtual mInstance;
    private TabletService mTabletService;

    public static AsistenteVirtual getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that anything started further down can already reach the instance.
        mInstance = this;

        CrashlyticsCore core = new CrashlyticsCore.Builder()
                .disabled(false).build();
        Fabric.with(this, new Crashlytics.Builder().core(core).build());

        Realm.init(this);
        // Schema version 3 with deleteRealmIfMigrationNeeded: when the stored schema differs, the
        // database file is erased and recreated instead of migrated, so locally saved records are
        // lost.
        RealmConfiguration configuration = new RealmConfiguration.Builder()
                .name("asistente_virtual.realm")
                .schemaVersion(3)
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(configuration);

        // BIND_AUTO_CREATE starts the service if it is not running. Nothing in this class unbinds,
        // so the binding lasts as long as the process.
        bindService(new Intent(getApplicationContext(), TabletService.class),
                tabletConnection, Context.BIND_AUTO_CREATE);

        bindService(new Intent(getApplicationContext(), VozService.class),
                vozConnection, Context.BIND_AUTO_CREATE);

        // The Gson converter turns JSON responses into the return types declared in CalnevanApi.
        mCalnevanApi = new Retrofit.Builder()
                .baseUrl("http://api.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(CalnevanApi.class);
        mPreferences = new Preferences(this);
    }

    private ServiceConnection tabletConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast only works when the service hands back its own RequestBinder, which holds
            // within the same process.
            TabletService.RequestBinder binder = (TabletService.RequestBinder) service;
            mTabletService = binder.getService();
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // mTabletService keeps its last value after a disconnect; only this flag is cleared.
            mBound = false;
        }
    };

    // The voice service is only bound to keep it running; no reference is kept.
    private ServiceConnection vozConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Returns null before the tablet service has connected.
     */
    public TabletService getLocalizacionService() {
        return mTabletService;
    }

    public Preferences getPreferences() {
        return mPreferences;
    }

    public CalnevanApi getCalnevanApi() {
        return mCalnevanApi;
    }
}
