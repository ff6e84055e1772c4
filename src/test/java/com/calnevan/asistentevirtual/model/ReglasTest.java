/*
 * Checks model rules without the network: the route and point helpers, the next incident key read
 * from Realm, a device's contract window, and the enums' code lookups. Each case builds models
 * with small local helpers and compares them against hand-worked values.
 */
package com.calnevan.asistentevirtual.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calnevan.asistentevirtual.enums.TipoAviso;
import com.calnevan.asistentevirtual.enums.TipoIncidente;
import com.calnevan.asistentevirtual.enums.TipoPunto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class ReglasTest {

    private static Punto punto(String tipoPunto, int orden, int velocidadMaxima) {
        Punto punto = new Punto();
        punto.setTipoPunto(tipoPunto);
        punto.setOrden(orden);
        punto.setVelocidadMaxima(velocidadMaxima);
        return punto;
    }

    private static Ruta ruta(long rutaId, int version) {
        Ruta ruta = new Ruta();
        ruta.setRutaId(rutaId);
        ruta.setVersion(version);
        return ruta;
    }

    @Test
    public void rutaYPuntos() {
        Ruta ruta = ruta(1, 1);
        assertNull(ruta.getPuntos());
        Punto punto = punto("B", 1, 60);
        punto.setLatitud(-12.0);
        punto.setLongitud(-77.0);
        punto.setRadio(50);
        ruta.addPunto(punto);
        assertEquals(1, ruta.getPuntos().size());
        // With centre -12.0, -77.0 and radio 50, each bound moves by 0.0005 degrees, so the box
        // runs from -12.0005 to -11.9995 and from -77.0005 to -76.9995.
        ruta.calcularRadiosPuntos();
        assertEquals(-12.0005, punto.getLatitud1(), 1e-9);
        assertEquals(-11.9995, punto.getLatitud2(), 1e-9);
        assertEquals(-77.0005, punto.getLongitud1(), 1e-9);
        assertEquals(-76.9995, punto.getLongitud2(), 1e-9);

        // The limit is inclusive: 60 against a limit of 60 is not excess, but 61 is.
        assertFalse(punto.esExcesoVelocidad(60));
        assertTrue(punto.esExcesoVelocidad(61));

        // A G point of order 2 is not new here, and neither is a C point with the same order 1,
        // while a C point with a different order is new, also when there is no previous point.
        assertFalse(punto("G", 2, 0).esNuevoPunto(punto));
        assertFalse(punto("C", 1, 0).esNuevoPunto(punto));
        assertTrue(punto("C", 2, 0).esNuevoPunto(punto));
        assertTrue(punto("C", 2, 0).esNuevoPunto(null));

        // The base of order 1 is not the last base, a lowercase b of order 3 is, and a C point of
        // order 3 is not; a lowercase a counts as an aviso.
        assertFalse(punto.esUltimaBase());
        assertTrue(punto("b", 3, 0).esUltimaBase());
        assertFalse(punto("C", 3, 0).esUltimaBase());
        assertTrue(punto("a", 2, 0).esAviso());

        // equalsId compares the rutaId and equalsVersion the version, so the same route at version
        // 2 matches by id but not by version, and null does not match.
        assertTrue(ruta.equalsId(ruta(1, 2)));
        assertFalse(ruta.equalsVersion(ruta(1, 2)));
        assertTrue(ruta.equalsVersion(ruta(1, 1)));
        assertFalse(ruta.equalsId(ruta(2, 1)));
        assertFalse(ruta.equalsId(null));
    }

    @Test
    public void siguienteClaveDeIncidente() {
        // With no incidents stored the next key is 1; after storing ids 3 and 7 it is 8, one above
        // the highest id rather than the count.
        assertEquals(1, Incidente.getNextKey());
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                for (long id : new long[]{3, 7}) {
                    Incidente incidente = new Incidente();
                    incidente.setId(id);
                    r.copyToRealmOrUpdate(incidente);
                }
            });
        }
        assertEquals(8, Incidente.getNextKey());
    }

    @Test
    public void contratoVigente() {
        Dispositivo dispositivo = new Dispositivo();
        long ahora = System.currentTimeMillis();
        // With no start set, an end already past still counts as current; once a start is set, the
        // same past end does not.
        dispositivo.setFinContrato(ahora - 1000);
        assertTrue(dispositivo.isContratoVigente());
        dispositivo.setInicioContrato(ahora - 60000);
        dispositivo.setFinContrato(ahora + 60000);
        assertTrue(dispositivo.isContratoVigente());
        dispositivo.setFinContrato(ahora - 1000);
        assertFalse(dispositivo.isContratoVigente());
    }

    @Test
    public void codigos() {
        assertNotNull(RuntimeEnvironment.getApplication().getDrawable(TipoAviso.getValorById(4)));
        // Unknown ids map to 0 instead of a resource: 30 for TipoAviso and 0 for TipoIncidente.
        assertEquals(0, TipoAviso.getValorById(30));
        assertEquals("Exceso de velocidad",
                RuntimeEnvironment.getApplication().getString(TipoIncidente.getValorById(3)));
        assertEquals(0, TipoIncidente.getValorById(0));
        assertTrue(TipoPunto.esBase("b"));
        assertTrue(TipoPunto.esGuia("G"));
        // A null type is reported as not an aviso rather than throwing.
        assertFalse(TipoPunto.esAviso(null));
    }
}
