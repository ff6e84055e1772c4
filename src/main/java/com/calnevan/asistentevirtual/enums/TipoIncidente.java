/*
 * Maps numeric incident codes 1 to 7 to the string resources that describe them, with key()
 * exposing the code and value() the string resource.
 */
package com.calnevan.asistentevirtual.enums;

import com.calnevan.asistentevirtual.R;

public enum TipoIncidente {

    INICIO_RUTA(1, R.string.prompt_incidente_inicio),
    FIN_RUTA(2, R.string.prompt_incidente_fin),
    EXCESO_VELOCIDAD(3, R.string.prompt_incidente_exceso),
    DESVIO(4, R.string.prompt_incidente_desvio),
    CONEXION_GPS_TABLET(5, R.string.prompt_incidente_tablet),
    CONEXION_GPS_BLUETOOTH(6, R.string.prompt_incidente_bluetooth),
    CONEXION_GPS_USB(7, R.string.prompt_incidente_usb);

    private final int id;
    private final int descripcion;

    TipoIncidente(int id, int descripcion) {
        this.id = id;
        this.descripcion = descripcion;
    }

    /**
     * Linear search by code; any code outside 1 to 7, including 0, returns 0, which is not a valid
     * string resource id.
     */
    public static int getValorById(int id) {

        for (TipoIncidente ti : TipoIncidente.values()) {
            if (ti.id == id) return ti.descripcion;
        }

        return 0;
    }

    public int key() {
        return id;
    }

    public int value() {
        return descripcion;
    }
}
