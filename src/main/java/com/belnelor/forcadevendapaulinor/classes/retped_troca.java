/*
 * Holds one pedtroca row as plain mutable fields, with one getter and setter each and no other
 * logic. It implements Serializable so it can go through Java object serialization. The int fields
 * start at 0 and the String fields at null.
 */
package com.belnelor.forcadevendapaulinor.classes;

import java.io.Serializable;

public class retped_troca implements Serializable {

    /**
     * Kept at 1L so serialized instances stay readable after compatible field changes. Changing it
     * makes previously written streams fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private int pedtroca_id;
    private int pedtroca_numpedido;
    private int pedtroca_coditem;
    private int pedtroca_grupo;
    /**
     * pedtroca_datapedido, pedtroca_quantidade and pedtroca_preco are held as String. The class
     * neither parses nor validates them, so any text, including null, is accepted and kept as
     * given.
     */
    private String pedtroca_datapedido;
    private String pedtroca_quantidade;
    private String pedtroca_preco;
    private int empresa;
    private int filial;
    private int vendedor;
    private String controle;


    /**
     * Leaves every int at 0 and every String at null.
     */
    public retped_troca() {
    }


    /**
     * Sets only pedtroca_id; the other fields stay at 0 or null until set.
     */
    public retped_troca(int pedtroca_id) {
        this.pedtroca_id = pedtroca_id;
    }

    public int getPedtroca_id() {
        return pedtroca_id;
    }

    public void setPedtroca_id(int pedtroca_id) {
        this.pedtroca_id = pedtroca_id;
    }

    public int getPedtroca_numpedido() {
        return pedtroca_numpedido;
    }

    public void setPedtroca_numpedido(int pedtroca_numpedido) {
        this.pedtroca_numpedido = pedtroca_numpedido;
    }

    public int getPedtroca_coditem() {
        return pedtroca_coditem;
    }

    public void setPedtroca_coditem(int pedtroca_coditem) {
        this.pedtroca_coditem = pedtroca_coditem;
    }

    public int getPedtroca_grupo() {
        return pedtroca_grupo;
    }

    public void setPedtroca_grupo(int pedtroca_grupo) {
        this.pedtroca_grupo = pedtroca_grupo;
    }

    public String getPedtroca_datapedido() {
        return pedtroca_datapedido;
    }

    public void setPedtroca_datapedido(String pedtroca_datapedido) {
        this.pedtroca_datapedido = pedtroca_datapedido;
    }

    public String getPedtroca_quantidade() {
        return pedtroca_quantidade;
    }

    public void setPedtroca_quantidade(String pedtroca_quantidade) {
        this.pedtroca_quantidade = pedtroca_quantidade;
    }

    public String getPedtroca_preco() {
        return pedtroca_preco;
    }

    public void setPedtroca_preco(String pedtroca_preco) {
        this.pedtroca_preco = pedtroca_preco;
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
