/*
 * Checks the application object that Robolectric creates: its singleton, its bound service, its
 * clients and its preferences store. One test writes every preference and reads them back through
 * a second Preferences on the same application. It then removes four keys and checks that the
 * first instance sees the defaults, which shows that both instances share storage. The last test
 * checks that a blank company name falls back to the string resource.
 */
package com.calnevan.asistentevirtual.configuracion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calnevan.asistentevirtual.R;
import com.calnevan.asistentevirtual.service.TabletService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AsistenteVirtualTest {

    @Test
    public void arrancaConSuServicioYSusClientes() {
        // Idling the main looper first lets the binding queued in onCreate deliver its service,
        // which is what getLocalizacionService returns.
        shadowOf(Looper.getMainLooper()).idle();
        AsistenteVirtual app = AsistenteVirtual.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertTrue(app.getLocalizacionService() instanceof TabletService);
        assertNotNull(app.getPreferences());
        assertNotNull(app.getCalnevanApi());
    }

    @Test
    public void preferenciasSeGuardanEntreInstancias() {
        Preferences preferences = AsistenteVirtual.getInstance().getPreferences();
        preferences.setRutaId(5);
        preferences.setOrden(3);
        preferences.setDispositivoId(9);
        preferences.setDeviceName("GPS");
        preferences.setDeviceAddress("00:11:22:33:44:55");
        preferences.setCompania("Transportes Sur");
        preferences.setIsFuenteTablet(true);

        Preferences otra = new Preferences(RuntimeEnvironment.getApplication());
        assertEquals(5, otra.getRutaId());
        assertEquals(3, otra.getOrden());
        assertEquals(9, otra.getDispositivoId());
        assertEquals("GPS", otra.getDeviceName());
        assertEquals("00:11:22:33:44:55", otra.getDeviceAddress());
        assertEquals("Transportes Sur", otra.getCompania());
        assertTrue(otra.isFuenteTablet());

        otra.removeRutaId();
        otra.removeOrden();
        otra.removeDeviceName();
        otra.removeDeviceAddress();
        // After removal the getters fall back to their defaults: 0 for the route, 1 for the order,
        // an empty name and a null address.
        assertEquals(0, preferences.getRutaId());
        assertEquals(1, preferences.getOrden());
        assertEquals("", preferences.getDeviceName());
        assertNull(preferences.getDeviceAddress());
    }

    @Test
    public void companiaEnBlancoTomaLaDelRecurso() {
        Preferences preferences = AsistenteVirtual.getInstance().getPreferences();
        String porDefecto = RuntimeEnvironment.getApplication().getString(R.string.message_compania);
        assertEquals(porDefecto, preferences.getCompania());
        // A value made only of spaces counts as blank and yields the resource default.
        preferences.setCompania("   ");
        assertEquals(porDefecto, preferences.getCompania());
    }
}
