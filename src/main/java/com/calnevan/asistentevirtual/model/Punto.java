/*
 * Realm-persisted, serializable point of a route, holding its place in the route order, a
 * one-letter type code, a sign code, a speed limit and a radius. Helper methods classify the point
 * through TipoPunto and compare it with another point by order, while calcularLatitudes and
 * calcularLongitudes turn the center and radius into a rectangular area around it.
 */
package com.calnevan.asistentevirtual.model;

import com.calnevan.asistentevirtual.enums.TipoPunto;

import io.realm.RealmObject;

import java.io.Serializable;

public class Punto extends RealmObject implements Serializable {

    private long rutaId;
    private int orden;
    private String tipoPunto;
    private int tipoAviso;
    private String desde;
    private String hasta;

    private double latitud;
    private double longitud;
    /**
     * Bounds of the area around the point; they stay 0.0 until calcularLatitudes and
     * calcularLongitudes run, and only these derived bounds, not latitud or longitud, have
     * getters.
     */
    private double latitud1;
    private double latitud2;
    private double longitud1;
    private double longitud2;

    private int radio;
    private int velocidadMaxima;

    /**
     * Compares only the orden field, and only between objects of exactly the same runtime class;
     * null or another class gives false.
     */
    public boolean equalsOrden(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Punto punto = (Punto) o;
        return orden == punto.orden;
    }

    public boolean esAviso() {
        return TipoPunto.esAviso(getTipoPunto());
    }
    /**
     * True for any non-guide point whose order differs from o's, so a null o also gives true
     * unless the point is a guide.
     */
    public boolean esNuevoPunto(Object o) {
        return !TipoPunto.esGuia(getTipoPunto()) && !equalsOrden(o);
    }

    /**
     * A base point with order 1 is excluded, so only a base later in the order qualifies.
     */
    public boolean esUltimaBase() {
        return TipoPunto.esBase(getTipoPunto()) && getOrden() > 1;
    }

    /**
     * Strictly greater: with velocidadMaxima 60, a speed of 60 is not an excess and 61 is.
     */
    public boolean esExcesoVelocidad(int velocidad) {

        return  velocidad > getVelocidadMaxima();
    }

    public String getVelocidadMaximaToString() {

        return ""+ getVelocidadMaxima();
    }

    /**
     * Each unit of radio widens the range by 0.00001 degrees on each side; latitud -12.0 with
     * radio 50 gives latitud1 -12.0005 and latitud2 -11.9995, so latitud and radio must be set
     * first.
     */
    public void calcularLatitudes() {
        latitud1 = latitud - (radio * 0.00001D);
        latitud2 = latitud + (radio * 0.00001D);
    }

    /**
     * Applies the same degree offset to longitude, so calling both methods yields a box equally
     * wide in degrees on both axes, centered on the point.
     */
    public void calcularLongitudes() {
        longitud1 = longitud - (radio * 0.00001D);
        longitud2 = longitud + (radio * 0.00001D);
    }

    public long getRutaId() {
        return rutaId;
    }

    public void setRutaId(long rutaId) {
        this.rutaId = rutaId;
    }

    public int getOrden() {
        return orden;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }

    public String getTipoPunto() {
        return tipoPunto;
    }

    public void setTipoPunto(String tipoPunto) {
        this.tipoPunto = tipoPunto;
    }

    public int getTipoAviso() {
        return tipoAviso;
    }

    public void setTipoAviso(int tipoAviso) {
        this.tipoAviso = tipoAviso;
    }

    public String getDesde() {
        return desde;
    }

    public void setDesde(String desde) {
        this.desde = desde;
    }

    public String getHasta() {
        return hasta;
    }

    public void setHasta(String hasta) {
        this.hasta = hasta;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }

    public double getLatitud1() {
        return latitud1;
    }

    public double getLatitud2() {
        return latitud2;
    }

    public double getLongitud1() {
        return longitud1;
    }

    public double getLongitud2() {
        return longitud2;
    }

    public int getVelocidadMaxima() {
        return velocidadMaxima;
    }

    public void setVelocidadMaxima(int velocidadMaxima) {
        this.velocidadMaxima = velocidadMaxima;
    }

    public int getRadio() {
        return radio;
    }

    public void setRadio(int radio) {
        this.radio = radio;
    }

    @Override
    public String toString() {
        return "Punto{" +
                "rutaId=" + rutaId +
                ", orden=" + orden +
                ", tipoPunto='" + tipoPunto + '\'' +
                ", tipoAviso=" + tipoAviso +
                ", desde='" + desde + '\'' +
                ", hasta='" + hasta + '\'' +
                ", radio=" + radio +
                ", latitud=" + latitud +
                ", longitud=" + longitud +
                ", latitud1=" + latitud1 +
                ", latitud2=" + latitud2 +
                ", longitud1=" + longitud1 +
                ", longitud2=" + longitud2 +
                ", velocidadMaxima=" + velocidadMaxima +
                '}';
    }
}
