/*
 * Holds one rot row as mutable fields, with a getter and setter each, and implements Serializable
 * for Java object serialization. Two coordinate pairs are kept apart,
 * rot_latitudecli/rot_longitudecli and rot_latitude/rot_longitude, all as String and never parsed.
 * Only one accessor adds logic: getRot_diferenca maps a null field to an empty string, while every
 * other String getter returns null when its field is unset. Int fields start at 0 and cannot be
 * null.
 */
package com.belnelor.forcadevendapaulinor.classes;

import java.io.Serializable;

public class retrot implements Serializable {

    /**
     * Kept at 1L so streams written before a compatible field change still deserialize. Changing
     * it makes those streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private int rot_id;
    private int rot_codcli;
    private int rot_porte;
    /**
     * Coordinates are stored as text with no numeric check, so a malformed value is kept as given
     * and only fails where a caller parses it.
     */
    private String rot_latitudecli;
    private String rot_longitudecli;
    /**
     * rot_tolerancia is an int, so it starts at 0 and can never be null, unlike the String fields
     * around it.
     */
    private int rot_tolerancia;
    private String rot_renovarposicao;
    /**
     * rot_dia, rot_nomedia and rot_numdia are independent fields. Setting one does not update the
     * others, so the caller must keep them in step.
     */
    private String rot_dia;
    private String rot_nomedia;
    private int rot_numdia;
    /**
     * rot_checkin, rot_diacheckin and rot_horacheckin are separate Strings. The class does not
     * combine them or check them against each other or against any format.
     */
    private String rot_checkin;
    private String rot_diacheckin;
    private String rot_horacheckin;
    private String rot_latitude;
    private String rot_longitude;
    private String rot_diferenca;
    /**
     * rot_renovarposicao, rot_posicaorenovada and rot_atendido are free-form Strings; nothing here
     * restricts them to a fixed set of values.
     */
    private String rot_posicaorenovada;
    private String rot_atendido;
    /**
     * rot_motivo is an int, so an unset value reads as 0 and cannot be told apart from an explicit
     * 0.
     */
    private int rot_motivo;
    private String rot_obs;
    private int empresa;
    private int filial;
    private int vendedor;
    private String controle;

    /**
     * Leaves every int at 0 and every String at null.
     */
    public retrot() {
    }

    /**
     * Sets only rot_id; all other fields keep their defaults.
     */
    public retrot(int rot_id) {
        this.rot_id = rot_id;
    }


    public int getRot_id() {
        return rot_id;
    }

    public void setRot_id(int rot_id) {
        this.rot_id = rot_id;
    }

    public int getRot_codcli() {
        return rot_codcli;
    }

    public void setRot_codcli(int rot_codcli) {
        this.rot_codcli = rot_codcli;
    }

    public int getRot_porte() {
        return rot_porte;
    }

    public void setRot_porte(int rot_porte) {
        this.rot_porte = rot_porte;
    }


    public String getRot_latitudecli() {
        return rot_latitudecli;
    }

    public void setRot_latitudecli(String rot_latitudecli) {
        this.rot_latitudecli = rot_latitudecli;
    }

    public String getRot_longitudecli() {
        return rot_longitudecli;
    }

    public void setRot_longitudecli(String rot_longitudecli) {
        this.rot_longitudecli = rot_longitudecli;
    }

    public int getRot_tolerancia() {
        return rot_tolerancia;
    }

    public void setRot_tolerancia(int rot_tolerancia) {
        this.rot_tolerancia = rot_tolerancia;
    }

    public String getRot_renovarposicao() {
        return rot_renovarposicao;
    }

    public void setRot_renovarposicao(String rot_renovarposicao) {
        this.rot_renovarposicao = rot_renovarposicao;
    }

    public String getRot_dia() {
        return rot_dia;
    }

    public void setRot_dia(String rot_dia) {
        this.rot_dia = rot_dia;
    }

    public String getRot_nomedia() {
        return rot_nomedia;
    }

    public void setRot_nomedia(String rot_nomedia) {
        this.rot_nomedia = rot_nomedia;
    }

    public int getRot_numdia() {
        return rot_numdia;
    }

    public void setRot_numdia(int rot_numdia) {
        this.rot_numdia = rot_numdia;
    }

    public String getRot_checkin() {
        return rot_checkin;
    }

    public void setRot_checkin(String rot_checkin) {
        this.rot_checkin = rot_checkin;
    }

    public String getRot_diacheckin() {
        return rot_diacheckin;
    }

    public void setRot_diacheckin(String rot_diacheckin) {
        this.rot_diacheckin = rot_diacheckin;
    }

    public String getRot_horacheckin() {
        return rot_horacheckin;
    }

    public void setRot_horacheckin(String rot_horacheckin) {
        this.rot_horacheckin = rot_horacheckin;
    }

    public String getRot_latitude() {
        return rot_latitude;
    }

    public void setRot_latitude(String rot_latitude) {
        this.rot_latitude = rot_latitude;
    }

    public String getRot_longitude() {
        return rot_longitude;
    }

    public void setRot_longitude(String rot_longitude) {
        this.rot_longitude = rot_longitude;
    }

    /**
     * Returns the empty string instead of null, so callers can concatenate the result or call
     * String methods on it without a null check. For example, a fresh retrot gives "" here but
     * null from getRot_obs. The setter still stores null as given, so the field itself may be null
     * even though this getter never returns it.
     */
    public String getRot_diferenca() {

        if (rot_diferenca == null){
            return "";
        } else {
            return rot_diferenca;

        }

    }

    public void setRot_diferenca(String rot_diferenca) {
        this.rot_diferenca = rot_diferenca;
    }

    public String getRot_posicaorenovada() {
        return rot_posicaorenovada;
    }

    public void setRot_posicaorenovada(String rot_posicaorenovada) {
        this.rot_posicaorenovada = rot_posicaorenovada;
    }

    public String getRot_atendido() {
        return rot_atendido;
    }

    public void setRot_atendido(String rot_atendido) {
        this.rot_atendido = rot_atendido;
    }

    public int getRot_motivo() {
        return rot_motivo;
    }

    public void setRot_motivo(int rot_motivo) {
        this.rot_motivo = rot_motivo;
    }

    public String getRot_obs() {
        return rot_obs;
    }

    public void setRot_obs(String rot_obs) {
        this.rot_obs = rot_obs;
    }


    public int getEmpresa() {
        return empresa;
    }

    public void setEmpresa(int empresa) {
        this.empresa = empresa;
    }

    public int getFilial() {
        return filial;
    }

    public void setFilial(int filial) {
        this.filial = filial;
    }

    public int getVendedor() {
        return vendedor;
    }

    public void setVendedor(int vendedor) {
        this.vendedor = vendedor;
    }

    public String getControle() {
        return controle;
    }

    public void setControle(String controle) {
        this.controle = controle;
    }


}
