/*
 * Holds one pedidos record in memory with plain accessors and no logic. Unlike the ret classes it
 * is not Serializable, and it keeps ped_data as a java.util.Date and ped_valor as a double. It
 * does not override toString, so its string form is Object's default text of class name and hash
 * code.
 */
package com.belnelor.forcadevendapaulinor.classes;

import java.util.Date;

public class sjd_pedidos {

    private int id;
    private int ped_numero;
    /**
     * The Date is stored and returned by reference without copying. Calling setTime on the object
     * passed to setPed_data, or on the result of getPed_data, changes this record's date.
     */
    private Date ped_data;
    private int ped_codcli;
    private String ped_nomcli;
    /**
     * A double, so the value carries binary floating-point rounding and reads as 0.0 until set.
     */
    private double ped_valor;
    /**
     * ped_serrevisto, ped_fechado, ped_bloqueado and ped_tipopedido are free-form Strings. Nothing
     * here limits them to particular values, and each is null until set.
     */
    private String ped_serrevisto;
    private String ped_fechado;
    private String ped_bloqueado;
    private String ped_tipopedido;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPed_numero() {
        return ped_numero;
    }

    public void setPed_numero(int ped_numero) {
        this.ped_numero = ped_numero;
    }

    public Date getPed_data() {
        return ped_data;
    }

    public void setPed_data(Date ped_data) {
        this.ped_data = ped_data;
    }

    public int getPed_codcli() {
        return ped_codcli;
    }

    public void setPed_codcli(int ped_codcli) {
        this.ped_codcli = ped_codcli;
    }

    public String getPed_nomcli() {
        return ped_nomcli;
    }

    public void setPed_nomcli(String ped_nomcli) {
        this.ped_nomcli = ped_nomcli;
    }

    public double getPed_valor() {
        return ped_valor;
    }

    public void setPed_valor(double ped_valor) {
        this.ped_valor = ped_valor;
    }

    public String getPed_serrevisto() {
        return ped_serrevisto;
    }

    public void setPed_serrevisto(String ped_serrevisto) {
        this.ped_serrevisto = ped_serrevisto;
    }

    public String getPed_fechado() {
        return ped_fechado;
    }

    public void setPed_fechado(String ped_fechado) {
        this.ped_fechado = ped_fechado;
    }

    public String getPed_bloqueado() {
        return ped_bloqueado;
    }

    public void setPed_bloqueado(String ped_bloqueado) {
        this.ped_bloqueado = ped_bloqueado;
    }

    public String getPed_tipopedido() {
        return ped_tipopedido;
    }

    public void setPed_tipopedido(String ped_tipopedido) {
        this.ped_tipopedido = ped_tipopedido;
    }


}
