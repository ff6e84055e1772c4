/*
 * Realm-stored route entity keyed by rutaId that owns a list of Punto records. Callers can compare
 * two routes by id alone or by id plus version, append points one at a time, and ask every held
 * point to compute its latitude and longitude data.
 */
package com.calnevan.asistentevirtual.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class Ruta extends RealmObject implements Serializable {

    /**
     * Both equalsId and equalsVersion compare this key.
     */
    @PrimaryKey
    private long rutaId;
    private String descripcion;
    private int version;
    private long companiaId;
    private RealmList<Punto> puntos;
    private int validaGuia;
    private String estado;

    public Ruta() {
    }

    /**
     * Compares only rutaId. Description, version and points are ignored, and null gives false.
     */
    public boolean equalsId(Ruta obj) {
        if (obj == null) {
            return false;
        }
        return this.rutaId == obj.rutaId;
    }

    /**
     * Routes 5/v2 and 5/v3 give false here, while equalsId gives true for them.
     */
    public boolean equalsVersion(Ruta obj) {
        if (obj == null) {
            return false;
        }
        return this.rutaId == obj.rutaId && this.version == obj.version;
    }

    /**
     * Creates the list on first use, so a route whose puntos is still null can take points.
     * Duplicates are not filtered.
     */
    public void addPunto(Punto punto) {
        if (this.puntos == null) {
            this.puntos = new RealmList<Punto>();
        }
        this.puntos.add(punto);
    }

    /**
     * Does nothing while puntos is null.
     */
    public void calcularRadiosPuntos() {
        if (this.puntos != null) {
            for (Punto punto : this.puntos) {
                punto.calcularLatitudes();
                punto.calcularLongitudes();
            }
        }
    }

    public long getRutaId() {
        return rutaId;
    }

    public void setRutaId(long rutaId) {
        this.rutaId = rutaId;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public long getCompaniaId() {
        return companiaId;
    }

    public void setCompaniaId(long companiaId) {
        this.companiaId = companiaId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public RealmList<Punto> getPuntos() {
        return puntos;
    }

    public void setPuntos(RealmList<Punto> puntos) {
        this.puntos = puntos;
    }

    public int getValidaGuia() {
        return validaGuia;
    }

    public void setValidaGuia(int validaGuia) {
        this.validaGuia = validaGuia;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }
}
