/*
 * Realm-persisted, serializable record of a device and its company contract, keyed by
 * dispositivoId; besides plain accessors it decides whether the contract period covers the current
 * time.
 */
package com.calnevan.asistentevirtual.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.Date;

public class Dispositivo extends RealmObject implements Serializable {

    @PrimaryKey
    private long dispositivoId;
    private long companiaId;
    private String imei;
    private String estado;
    /**
     * Contract start and end as epoch milliseconds, boxed so that an unknown bound can be null.
     */
    private Long inicioContrato;
    private Long finContrato;
    private String compania;

    /**
     * A device with either bound missing counts as under contract. Otherwise both bounds are
     * exclusive: with inicioContrato 1000 and finContrato 2000, a clock reading of 1500 passes,
     * while exactly 1000 or 2000 fails.
     */
    public boolean isContratoVigente(){

        if (inicioContrato == null || finContrato == null) return true;

        Date now = new Date();
        Date ic = new Date(getInicioContrato());
        Date fc = new Date(getFinContrato());

        return now.after(ic) && now.before(fc);
    }

    public long getDispositivoId() {
        return dispositivoId;
    }

    public void setDispositivoId(long dispositivoId) {
        this.dispositivoId = dispositivoId;
    }

    public long getCompaniaId() {
        return companiaId;
    }

    public void setCompaniaId(long companiaId) {
        this.companiaId = companiaId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public Long getInicioContrato() {
        return inicioContrato;
    }

    public void setInicioContrato(Long inicioContrato) {
        this.inicioContrato = inicioContrato;
    }

    public Long getFinContrato() {
        return finContrato;
    }

    public void setFinContrato(Long finContrato) {
        this.finContrato = finContrato;
    }

    public String getCompania() {
        return compania;
    }

    public void setCompania(String compania) {
        this.compania = compania;
    }
}
