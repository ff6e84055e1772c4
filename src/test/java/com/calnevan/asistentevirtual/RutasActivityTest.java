/*
 * Checks the launcher and the speed screen against the server that setUp starts and tearDown stops
 * around every test. The tests cover the first row and the stored bounds after the reply, the
 * fallback to routes already in Realm when no server runs, the load button's intent and finishing,
 * and the limit chosen by the order saved in preferences.
 */
package com.calnevan.asistentevirtual;

import static com.calnevan.asistentevirtual.Inicio.abrirRutas;
import static com.calnevan.asistentevirtual.Inicio.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calnevan.asistentevirtual.configuracion.AsistenteVirtual;
import com.calnevan.asistentevirtual.model.Punto;
import com.calnevan.asistentevirtual.model.Ruta;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;
import servidor.CalnevanServer;

@RunWith(RobolectricTestRunner.class)
public class RutasActivityTest {

    private CalnevanServer server;

    @Before
    public void setUp() throws Exception {
        server = CalnevanServer.iniciar();
    }

    @After
    public void tearDown() {
        server.detener();
    }

    @Test
    public void muestraYGuardaLasRutasDelServidor() throws Exception {
        RutasActivity activity = abrirRutas(3).get();
        View fila = ((RecyclerView) activity.findViewById(R.id.rv_rutas)).getChildAt(0);
        assertEquals("Lima - Huacho", texto(fila, R.id.tv_descripcion));
        assertEquals("Versión 3", texto(fila, R.id.tv_version));
        try (Realm realm = Realm.getDefaultInstance()) {
            // Points coming from the server are stored with computed bounds, so latitud1 and
            // longitud2 here hold what calcularRadiosPuntos produced in guardarRutas.
            Punto punto = realm.where(Ruta.class).equalTo("rutaId", 1L).findFirst().getPuntos().get(0);
            assertEquals(-12.0469, punto.getLatitud1(), 1e-9);
            assertEquals(-77.0423, punto.getLongitud2(), 1e-9);
        }
    }

    @Test
    public void sinServidorMuestraLoGuardado() throws Exception {
        // Stopping the server first makes the request fail, so the one row can only come from the
        // route written to Realm before the activity opens.
        server.detener();
        Ruta ruta = new Ruta();
        ruta.setRutaId(7);
        ruta.setDescripcion("Guardada");
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(ruta));
        }
        RutasActivity activity = abrirRutas(1).get();
        View fila = ((RecyclerView) activity.findViewById(R.id.rv_rutas)).getChildAt(0);
        assertEquals("Guardada", texto(fila, R.id.tv_descripcion));
    }

    @Test
    public void cargarAbreControlVelocidadYCierraLaLista() throws Exception {
        RutasActivity activity = abrirRutas(3).get();
        ((RecyclerView) activity.findViewById(R.id.rv_rutas)).getChildAt(1).findViewById(R.id.btn_cargar).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ControlVelocidadActivity.class.getName(), intent.getComponent().getClassName());
        // The second row is expected to carry rutaId 2, and the click must both start the speed
        // screen and finish the list.
        assertEquals(2L, intent.getLongExtra("rutaId", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void controlVelocidadMuestraElLimiteDelOrdenGuardado() throws Exception {
        // Opening the list stores the server's routes in Realm, and ControlVelocidadActivity reads
        // only Realm, so without this step route 1 would not be found.
        abrirRutas(3);
        AsistenteVirtual.getInstance().getPreferences().setOrden(2);
        Intent intent = new Intent().putExtra("rutaId", 1L);
        View vista = Robolectric.buildActivity(ControlVelocidadActivity.class, intent).setup().get()
                .getWindow().getDecorView();
        assertEquals("Lima - Huacho", texto(vista, R.id.tv_descripcion));
        // With order 2 saved, the view shows the velocidadMaxima of that point of route 1 as text.
        assertEquals("90", texto(vista, R.id.tv_velocidad_maxima));
    }
}
