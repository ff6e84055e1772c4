/*
 * Realm-persisted, serializable incident record tying a device and a route to a timestamp, a
 * numeric incident type and free-text details, with a helper that derives the next primary key
 * from the stored records.
 */
package com.calnevan.asistentevirtual.model;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class Incidente extends RealmObject implements Serializable {

    @PrimaryKey
    private long id;
    private long dispositivoId;
    private long rutaId;
    private long fecha;
    private int tipoIncidente;
    private String incidente;
    private String log;

    /**
     * Opens the default Realm, reads the largest stored id and returns one more, so stored ids 1,
     * 2 and 5 give 6, and an empty table gives 1. The try-with-resources block closes the Realm
     * instance on every path, and an ArrayIndexOutOfBoundsException from the query yields 0
     * instead of propagating.
     */
    public static int getNextKey() {

        try(Realm realm = Realm.getDefaultInstance()){
            Number key = realm.where(Incidente.class).max("id");

            if (key != null) {
                return key.intValue() + 1;
            }
            return 1;

        } catch (ArrayIndexOutOfBoundsException a){
            return 0;
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getDispositivoId() {
        return dispositivoId;
    }

    public void setDispositivoId(long dispositivoId) {
        this.dispositivoId = dispositivoId;
    }

    public long getRutaId() {
        return rutaId;
    }

    public void setRutaId(long rutaId) {
        this.rutaId = rutaId;
    }

    public long getFecha() {
        return fecha;
    }

    public void setFecha(long fecha) {
        this.fecha = fecha;
    }

    public int getTipoIncidente() {
        return tipoIncidente;
    }

    public void setTipoIncidente(int tipoIncidente) {
        this.tipoIncidente = tipoIncidente;
    }

    public String getIncidente() {
        return incidente;
    }

    public void setIncidente(String incidente) {
        this.incidente = incidente;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }
}
