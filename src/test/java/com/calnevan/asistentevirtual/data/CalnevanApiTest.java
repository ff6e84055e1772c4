/*
 * Calls CalnevanApi synchronously with execute against the server started before each test and
 * stopped after it. The tests check filtering routes by companiaId, fetching one route with its
 * points, and a 404 for an unknown id. They also check that a posted incident is echoed back and
 * recorded by the server, and that device lookup and authorisation both answer 403 with no body.
 */
package com.calnevan.asistentevirtual.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calnevan.asistentevirtual.configuracion.AsistenteVirtual;
import com.calnevan.asistentevirtual.model.Incidente;
import com.calnevan.asistentevirtual.model.Ruta;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;
import servidor.CalnevanServer;

@RunWith(RobolectricTestRunner.class)
public class CalnevanApiTest {

    private CalnevanServer server;
    private CalnevanApi api;

    @Before
    public void setUp() throws Exception {
        server = CalnevanServer.iniciar();
        // The client comes from the application, so these calls go through the same client that
        // the activities use.
        api = AsistenteVirtual.getInstance().getCalnevanApi();
    }

    @After
    public void tearDown() {
        server.detener();
    }

    @Test
    public void rutas() throws Exception {
        HashMap<String, Object> filtro = new HashMap<>();
        // Filtering by companiaId 2 is expected to leave a single route.
        filtro.put("companiaId", 2);
        ArrayList<Ruta> rutas = api.consultarRutas(filtro).execute().body().getData();
        assertEquals(1, rutas.size());
        assertEquals("Arequipa - Puno", rutas.get(0).getDescripcion());

        Ruta ruta = api.obtenerRuta(2L).execute().body().getData();
        assertEquals(1, ruta.getVersion());
        assertEquals(3, ruta.getPuntos().size());
        assertEquals(100, ruta.getPuntos().get(1).getVelocidadMaxima());

        // An unknown id yields HTTP 404, which is read from the code because the body is not
        // checked.
        assertEquals(404, api.obtenerRuta(99L).execute().code());
    }

    @Test
    public void registrarIncidente() throws Exception {
        Incidente incidente = new Incidente();
        incidente.setId(4);
        incidente.setRutaId(1);
        incidente.setTipoIncidente(3);
        Incidente respuesta = api.registrarIncidente(incidente).execute().body().getData();
        assertEquals(4, respuesta.getId());
        assertEquals(3, respuesta.getTipoIncidente());
        // The server's own record is expected to hold exactly this one incident.
        assertEquals(1, server.getIncidentes().size());
    }

    @Test
    public void dispositivosSonRechazados() throws Exception {
        Response<ObjectResponse<com.calnevan.asistentevirtual.model.Dispositivo>> respuesta =
                api.obtenerDispositivo("356938035643809").execute();
        assertEquals(403, respuesta.code());
        assertNull(respuesta.body());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{\"imei\":\"356938035643809\"}");
        assertEquals(403, api.autorizar(body, "asistente", "android", "token").execute().code());
    }
}
