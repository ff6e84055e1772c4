package com.calnevan.asistentevirtual.configuracion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import com.calnevan.asistentevirtual.service.TabletService;
import com.calnevan.asistentevirtual.service.VozService;

import org.robolectric.Robolectric;

import java.util.List;

/**
 * Robolectric takes this class in place of AsistenteVirtual. It does the host's part that
 * Robolectric leaves out: it creates the two bound services and hands each one's binder to
 * bindService, then starts the app.
 */
public class TestAsistenteVirtual extends AsistenteVirtual {

    @Override
    public void onCreate() {
        for (Class<? extends Service> clase : List.of(TabletService.class, VozService.class)) {
            Service service = Robolectric.buildService(clase).create().get();
            Intent intent = new Intent(getApplicationContext(), clase);
            shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(
                    intent, new ComponentName(this, clase), service.onBind(intent));
        }
        super.onCreate();
    }
}
