/*
 * Runs the app under Robolectric against the local server and prints each screen. iniciar starts
 * the server and waits through abrirRutas until the launcher lists three routes, then prints each
 * row. When the rutaId system property is set, it finds that route's row position, clicks its load
 * button and builds ControlVelocidadActivity from the intent the launcher started. The finally
 * block stops the server whatever fails. RutasActivityTest reuses abrirRutas and texto.
 */
package com.calnevan.asistentevirtual;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnevan.asistentevirtual.model.Ruta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.realm.Realm;
import servidor.CalnevanServer;

/**
 * The app's start (README): the stand-in server on this machine, then the launcher, printing
 * what each screen shows. With -DrutaId=N it presses that route's button.
 */
@RunWith(RobolectricTestRunner.class)
public class Inicio {

    @Test
    public void iniciar() throws Exception {
        CalnevanServer server = CalnevanServer.iniciar();
        try {
            RutasActivity rutasActivity = abrirRutas(3).get();
            RecyclerView rvRutas = rutasActivity.findViewById(R.id.rv_rutas);
            System.out.println("== Rutas ==");
            // Only the rows the RecyclerView has laid out as children are printed, which need not
            // be every adapter item.
            for (int i = 0; i < rvRutas.getChildCount(); i++) {
                System.out.println(texto(rvRutas.getChildAt(i), R.id.tv_descripcion) + " | "
                        + texto(rvRutas.getChildAt(i), R.id.tv_version) + " | "
                        + texto(rvRutas.getChildAt(i), R.id.btn_cargar));
            }
            String rutaId = System.getProperty("rutaId");
            if (rutaId == null) return;
            // The row index is the route's position in Realm's findAll order, taken to match the
            // list order; if no route has the id, fila ends at the last row, and a property that
            // is not a number makes Long.parseLong throw NumberFormatException.
            int fila = -1;
            try (Realm realm = Realm.getDefaultInstance()) {
                for (Ruta ruta : realm.where(Ruta.class).findAll()) {
                    fila++;
                    if (ruta.getRutaId() == Long.parseLong(rutaId)) break;
                }
            }
            rvRutas.getChildAt(fila).findViewById(R.id.btn_cargar).performClick();
            Intent intent = shadowOf(rutasActivity).getNextStartedActivity();
            ControlVelocidadActivity control = Robolectric.buildActivity(ControlVelocidadActivity.class, intent).setup().get();
            System.out.println("== Control de velocidad ==");
            System.out.println(texto(control.getWindow().getDecorView(), R.id.tv_descripcion));
            System.out.println("Velocidad máxima: " + texto(control.getWindow().getDecorView(), R.id.tv_velocidad_maxima));
        } finally {
            server.detener();
        }
    }

    /**
     * Starts the launcher and waits, at most 10 s, until it lists at least the given number of
     * routes.
     */
    static ActivityController<RutasActivity> abrirRutas(int rutas) throws InterruptedException {
        ActivityController<RutasActivity> controller = Robolectric.buildActivity(RutasActivity.class).setup();
        RecyclerView rvRutas = controller.get().findViewById(R.id.rv_rutas);
        // Polls up to 200 times at 50 ms, about 10 s in all, idling the main looper each time so
        // that main-thread work queued by the network reply can store and show the routes.
        for (int i = 0; i < 200 && rvRutas.getChildCount() < rutas; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the list shows " + rvRutas.getChildCount() + " routes", rvRutas.getChildCount() >= rutas);
        return controller;
    }

    static String texto(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
