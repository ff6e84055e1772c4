/*
 * Drives the custom dialogs hosted by RutasActivity under Robolectric. setUp builds the activity
 * and takes its fragment manager. Each test shows a dialog and idles the main looper so the
 * fragment transaction and its view are created. It then clicks views and checks the text, the
 * calls logged in llamadas and whether the dialog is still added. The Bluetooth tests enable BLE
 * on the shadow package manager and adapter, then feed scan results straight into the callbacks
 * registered on the shadow LE scanner.
 */
package com.calnevan.asistentevirtual.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.calnevan.asistentevirtual.R;
import com.calnevan.asistentevirtual.RutasActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogosTest {

    private ActivityController<RutasActivity> controller;
    private RutasActivity activity;
    private FragmentManager fm;
    /**
     * Records each listener call in order, so a test can check both which callbacks ran and their
     * sequence; JUnit makes a new instance per test, so the list starts empty each time.
     */
    private final List<String> llamadas = new ArrayList<>();

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(RutasActivity.class).setup();
        activity = controller.get();
        fm = activity.getSupportFragmentManager();
    }

    /**
     * Showing and dismissing go through fragment transactions posted to the main looper, so the
     * checks that follow them need this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String texto(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void messageDialogMuestraYCierraConAceptar() {
        MessageDialog dialog = MessageDialog.newInstance("Aviso", "Ruta cargada");
        dialog.setOnClickAceptarListener(v -> llamadas.add("aceptar"));
        dialog.show(fm);
        idle();
        assertEquals("Aviso", texto(dialog.getDialog(), R.id.tv_titulo));
        assertEquals("Ruta cargada", texto(dialog.getDialog(), R.id.tv_mensaje));
        // btnAceptar is read as a field, which the test can reach because it shares the dialog's
        // package.
        dialog.btnAceptar.performClick();
        idle();
        assertEquals(List.of("aceptar"), llamadas);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void confirmDialogLlamaAlListenerYCierra() {
        ConfirmDialog.ConfirmDialogListener listener = new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirmDialogPositive(ConfirmDialog d) {
                llamadas.add("positivo");
            }

            @Override
            public void onConfirmDialogNegative(ConfirmDialog d) {
                llamadas.add("negativo");
            }
        };
        // The message is HTML with a paragraph and newlines; the check expects only the trimmed
        // text, with the bold kept as a single StyleSpan.
        ConfirmDialog dialog = ConfirmDialog.newInstance("Salir", "<p>\n ¿Terminar la <b>ruta</b>?</p>\n", listener)
                .setAcceptButton("Terminar", new ColorDrawable(0xFF2E7D32));
        dialog.show(fm);
        idle();
        assertEquals("Salir", texto(dialog.getDialog(), R.id.tv_titulo));
        CharSequence mensaje = ((TextView) dialog.getDialog().findViewById(R.id.tv_mensaje)).getText();
        assertEquals("¿Terminar la ruta?", mensaje.toString());
        assertEquals(1, ((Spanned) mensaje).getSpans(0, mensaje.length(), StyleSpan.class).length);
        Button aceptar = dialog.getDialog().findViewById(R.id.btn_aceptar);
        assertEquals("Terminar", aceptar.getText().toString());
        // The drawable passed to setAcceptButton is expected as the button's left compound
        // drawable.
        assertNotNull(aceptar.getCompoundDrawables()[0]);
        aceptar.performClick();
        idle();
        assertFalse(dialog.isAdded());

        // A second dialog covers the cancel path, so the log must end up with one positive call
        // followed by one negative call.
        ConfirmDialog otro = ConfirmDialog.newInstance("Salir", "¿Terminar?", listener);
        otro.show(fm);
        idle();
        otro.getDialog().findViewById(R.id.btn_cancelar).performClick();
        idle();
        assertFalse(otro.isAdded());
        assertEquals(List.of("positivo", "negativo"), llamadas);
    }

    private BluetoothDialog mostrarBluetooth() {
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The listener logs the name and the address joined by a space, the form the later
        // assertions expect.
        BluetoothDialog dialog = BluetoothDialog.newInstance((name, address) -> llamadas.add(name + " " + address));
        dialog.show(fm);
        idle();
        return dialog;
    }

    /**
     * Builds a scan result for a device whose name is set on its shadow, with a null scan record
     * and a timestamp of 0.
     */
    private static ScanResult resultado(String address, String name, int rssi) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        ((ShadowBluetoothDevice) shadowOf(device)).setName(name);
        return new ScanResult(device, null, rssi, 0);
    }

    @Test
    public void bluetoothDialogListaUnaFilaPorDireccionYEntregaLaElegida() {
        BluetoothDialog dialog = mostrarBluetooth();
        Button scaner = dialog.getDialog().findViewById(R.id.btn_scaner);
        View progreso = dialog.getDialog().findViewById(R.id.pb_scaner);
        // Showing the dialog starts a scan right away, so the button already offers to stop and
        // the progress bar is visible.
        assertEquals("Detener", scaner.getText().toString());
        assertEquals(View.VISIBLE, progreso.getVisibility());

        ShadowBluetoothLeScanner scanner =
                shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        // Two results share one address and a third has no name; the list must end with one row
        // holding the later RSSI, -60, and the nameless device left out.
        for (ScanCallback callback : scanner.getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, resultado("00:11:22:33:44:55", "GPS", -70));
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, resultado("00:11:22:33:44:55", "GPS", -60));
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, resultado("66:77:88:99:AA:BB", null, -50));
        }
        idle();
        ListView lista = dialog.getDialog().findViewById(R.id.lv_devices);
        ListAdapter adapter = lista.getAdapter();
        assertEquals(1, adapter.getCount());
        View fila = adapter.getView(0, null, lista);
        assertEquals("GPS", ((TextView) fila.findViewById(R.id.device_name)).getText().toString());
        assertEquals("00:11:22:33:44:55 - dBm: -60", ((TextView) fila.findViewById(R.id.device_address)).getText().toString());

        // Stopping swaps the button text, hides the progress bar and unregisters the callback, all
        // without idling.
        scaner.performClick();
        assertEquals("Buscar", scaner.getText().toString());
        assertEquals(View.GONE, progreso.getVisibility());
        assertTrue(scanner.getScanCallbacks().isEmpty());

        // Picking the row hands its name and address to the listener and dismisses the dialog.
        lista.performItemClick(fila, 0, adapter.getItemId(0));
        idle();
        assertEquals(List.of("GPS 00:11:22:33:44:55"), llamadas);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void bluetoothDialogCancelarDetieneYCierra() {
        BluetoothDialog dialog = mostrarBluetooth();
        ShadowBluetoothLeScanner scanner =
                shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        assertFalse(scanner.getScanCallbacks().isEmpty());
        // Cancel must stop the scan as well as close the dialog, and must not call the listener.
        dialog.getDialog().findViewById(R.id.btn_cancelar).performClick();
        idle();
        assertTrue(scanner.getScanCallbacks().isEmpty());
        assertFalse(dialog.isAdded());
        assertTrue(llamadas.isEmpty());
    }

    @Test
    public void bluetoothDialogSigueTrasGirarYDetieneLaBusquedaAlCerrarse() {
        mostrarBluetooth();
        // recreate rebuilds the activity as a rotation would; the dialog, restored by the fragment
        // manager under the tag MessageDialog, must keep receiving scan results into its list.
        controller.recreate();
        idle();
        activity = controller.get();
        fm = activity.getSupportFragmentManager();
        BluetoothDialog dialog = (BluetoothDialog) fm.findFragmentByTag("MessageDialog");
        ShadowBluetoothLeScanner scanner =
                shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        for (ScanCallback callback : scanner.getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, resultado("00:11:22:33:44:55", "GPS", -70));
        }
        idle();
        ListView lista = dialog.getDialog().findViewById(R.id.lv_devices);
        lista.performItemClick(lista.getAdapter().getView(0, null, lista), 0, 0);
        idle();
        assertEquals(List.of("GPS 00:11:22:33:44:55"), llamadas);

        // A second dialog is shown here, and tearing the activity down must clear every scan
        // callback, including this one's.
        mostrarBluetooth();
        controller.pause().stop().destroy();
        assertTrue(scanner.getScanCallbacks().isEmpty());
    }

    @Test
    public void bluetoothDialogSinBleLoDice() {
        // With BLE reported missing, the dialog is expected to say so through a toast with the
        // ble_not_supported text.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        BluetoothDialog.newInstance((name, address) -> llamadas.add(name)).show(fm);
        idle();
        assertEquals(activity.getString(R.string.ble_not_supported), ShadowToast.getTextOfLatestToast());
    }
}
