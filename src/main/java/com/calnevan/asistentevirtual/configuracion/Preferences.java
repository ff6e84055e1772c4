/*
 * Stores the app's small persistent settings in one private SharedPreferences file: the selected
 * route, an order number, a device id, the paired Bluetooth device's name and address, a company
 * name and a tablet-source flag. Every setter writes with apply, which updates the in-memory copy
 * at once and saves to disk in the background, so a read right after a set already sees the new
 * value. Getters fall back to fixed defaults when a key is absent or has been removed.
 */
package com.calnevan.asistentevirtual.configuracion;

import android.content.Context;
import android.content.SharedPreferences;

import com.calnevan.asistentevirtual.R;

/**
 * Typed wrapper over one private SharedPreferences file. Keys are the names of enum Key, so
 * renaming a constant orphans its stored value.
 */
public class Preferences {

    private static final String SHARE_PREFERENCES = "com.calnevan.asistentevirtual.preferences";
    private final Context context;
    private SharedPreferences preferences;

    /**
     * Package-private, so only code in this package creates instances; the application class
     * builds the shared one.
     */
    Preferences(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(SHARE_PREFERENCES, Context.MODE_PRIVATE);
    }

    public long getRutaId() {
        // Returns 0 when no route has been stored or after removeRutaId.
        return preferences.getLong(Key.KEY_RUTA_ID.name(), 0);
    }

    public void setRutaId(long rutaId) {
        preferences.edit().putLong(Key.KEY_RUTA_ID.name(), rutaId).apply();
    }

    public void removeRutaId() {
        preferences.edit().remove(Key.KEY_RUTA_ID.name()).apply();
    }

    public int getOrden() {
        // Defaults to 1, not 0, when unset or after removeOrden.
        return preferences.getInt(Key.KEY_ORDEN.name(), 1);
    }

    public void setOrden(int orden) {
        preferences.edit().putInt(Key.KEY_ORDEN.name(), orden).apply();
    }

    public void removeOrden() {
        preferences.edit().remove(Key.KEY_ORDEN.name()).apply();
    }

    public long getDispositivoId() {
        return preferences.getLong(Key.KEY_DISPOSITIVO_ID.name(), 0);
    }

    public void setDispositivoId(long dispositivoId) {
        preferences.edit().putLong(Key.KEY_DISPOSITIVO_ID.name(), dispositivoId).apply();
    }

    public String getDeviceName() {
        // Returns an empty string when unset, while getDeviceAddress returns null, so callers must
        // test the two values differently.
        return preferences.getString(Key.KEY_DEVICE_NAME.name(), "");
    }

    public void setDeviceName(String deviceName) {
        preferences.edit().putString(Key.KEY_DEVICE_NAME.name(), deviceName).apply();
    }

    public void removeDeviceName() {
        preferences.edit().remove(Key.KEY_DEVICE_NAME.name()).apply();
    }

    public String getDeviceAddress() {
        return preferences.getString(Key.KEY_DEVICE_ADDRESS.name(), null);
    }

    public void setDeviceAddress(String deviceAddress) {
        preferences.edit().putString(Key.KEY_DEVICE_ADDRESS.name(), deviceAddress).apply();
    }

    public void removeDeviceAddress() {
        preferences.edit().remove(Key.KEY_DEVICE_ADDRESS.name()).apply();
    }

    public String getCompania() {
        String compania = preferences.getString(Key.KEY_COMPANIA.name(), null);
        // Blank values such as "   " count as absent too, so the caller gets the string resource
        // text instead of an empty name.
        if (compania == null || compania.trim().isEmpty()) {
            compania = context.getString(R.string.message_compania);
        }
        return compania;
    }

    public void setCompania(String compania) {
        preferences.edit().putString(Key.KEY_COMPANIA.name(), compania).apply();
    }

    public void setIsFuenteTablet(boolean isFuenteTablet) {
        preferences.edit().putBoolean(Key.KEY_IS_FUENTE_TABLET.name(), isFuenteTablet).apply();
    }

    public boolean isFuenteTablet() {
        return preferences.getBoolean(Key.KEY_IS_FUENTE_TABLET.name(), false);
    }

    /**
     * Each constant's name is the stored key; for example setOrden writes under "KEY_ORDEN".
     */
    private enum Key {
        KEY_RUTA_ID,
        KEY_ORDEN,
        KEY_DISPOSITIVO_ID,
        KEY_DEVICE_NAME,
        KEY_DEVICE_ADDRESS,
        KEY_COMPANIA,
        KEY_IS_FUENTE_TABLET
    }
}
