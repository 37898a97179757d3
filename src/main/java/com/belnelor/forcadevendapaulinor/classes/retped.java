/*
 * Serializable value object for one record, made of private fields with plain getters and setters
 * and no validation or computation. ped_id, ped_numpedido and ped_codcliente are ints that default
 * to 0. The date, value, state and observation fields are Strings that default to null, so their
 * text format is whatever the setter received. The last four fields match those at the end of
 * retcli.
 */
package com.belnelor.forcadevendapaulinor.classes;

import java.io.Serializable;

public class retped implements Serializable {
    /**
     * Changing it makes previously serialized retped instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private int ped_id;
    /**
     * Independent of ped_id; the class does not keep the two consistent.
     */
    private int ped_numpedido;
    private String ped_tipopedido;
    /**
     * A String, so no date format is enforced, and ordering by it compares text; for example,
     * "9/1" sorts after "10/1".
     */
    private String ped_datapedido;
    private int ped_codcliente;
    /**
     * The value fields through ped_valdesconto are Strings; no total is derived from them here,
     * and each needs parsing before arithmetic.
     */
    private String ped_valitens;
    private String ped_valkit;
    private String ped_valacao;
    private String ped_valtroca;
    private String ped_valcombo;
    private String ped_valtrocafixa;
    private String ped_valdesconto;
    /**
     * State fields held as String rather than boolean, so null, empty and any other text all
     * remain possible.
     */
    private String ped_serrevisto;
    private String ped_bloqueado;
    private String ped_fechado;
    private String ped_obs;
    private int empresa;
    private int filial;
    private int vendedor;
    private String controle;

    /**
     * All ints start at 0 and all Strings at null.
     */
    public retped() {
    }

    /**
     * Sets ped_id only; for example, new retped(3).getPed_numpedido() returns 0.
     */
    public retped(int ped_id) {
        this.ped_id = ped_id;
    }

    /**
     * No equals or hashCode override, so two retped objects with the same ped_id are still
     * different keys in a HashMap.
     */
    public int getPed_id() {
        return ped_id;
    }

    public void setPed_id(int ped_id) {
        this.ped_id = ped_id;
    }

    public int getPed_numpedido() {
        return ped_numpedido;
    }

    public void setPed_numpedido(int ped_numpedido) {
        this.ped_numpedido = ped_numpedido;
    }

    public String getPed_tipopedido() {
        return ped_tipopedido;
    }

    public void setPed_tipopedido(String ped_tipopedido) {
        this.ped_tipopedido = ped_tipopedido;
    }

    public String getPed_datapedido() {
        return ped_datapedido;
    }

    public void setPed_datapedido(String ped_datapedido) {
        this.ped_datapedido = ped_datapedido;
    }

    public int getPed_codcliente() {
        return ped_codcliente;
    }

    public void setPed_codcliente(int ped_codcliente) {
        this.ped_codcliente = ped_codcliente;
    }

    public String getPed_valitens() {
        return ped_valitens;
    }

    public void setPed_valitens(String ped_valitens) {
        this.ped_valitens = ped_valitens;
    }

    public String getPed_valkit() {
        return ped_valkit;
    }

    public void setPed_valkit(String ped_valkit) {
        this.ped_valkit = ped_valkit;
    }

    public String getPed_valacao() {
        return ped_valacao;
    }

    public void setPed_valacao(String ped_valacao) {
        this.ped_valacao = ped_valacao;
    }

    public String getPed_valtroca() {
        return ped_valtroca;
    }

    public void setPed_valtroca(String ped_valtroca) {
        this.ped_valtroca = ped_valtroca;
    }

    public String getPed_valcombo() {
        return ped_valcombo;
    }

    public void setPed_valcombo(String ped_valcombo) {
        this.ped_valcombo = ped_valcombo;
    }

    public String getPed_valtrocafixa() {
        return ped_valtrocafixa;
    }

    public void setPed_valtrocafixa(String ped_valtrocafixa) {
        this.ped_valtrocafixa = ped_valtrocafixa;
    }

    public String getPed_valdesconto() {
        return ped_valdesconto;
    }

    public void setPed_valdesconto(String ped_valdesconto) {
        this.ped_valdesconto = ped_valdesconto;
    }

    public String getPed_serrevisto() {
        return ped_serrevisto;
    }

    public void setPed_serrevisto(String ped_serrevisto) {
        this.ped_serrevisto = ped_serrevisto;
    }

    public String getPed_bloqueado() {
        return ped_bloqueado;
    }

    public void setPed_bloqueado(String ped_bloqueado) {
        this.ped_bloqueado = ped_bloqueado;
    }

    public String getPed_fechado() {
        return ped_fechado;
    }

    public void setPed_fechado(String ped_fechado) {
        this.ped_fechado = ped_fechado;
    }

    public String getPed_obs() {
        return ped_obs;
    }

    public void setPed_obs(String ped_obs) {
        this.ped_obs = ped_obs;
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
