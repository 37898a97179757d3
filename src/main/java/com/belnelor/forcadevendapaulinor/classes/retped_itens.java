/*
 * Holds one order-item row as plain mutable fields, with a getter and setter for each field and no
 * logic beyond assignment. It implements Serializable so an instance can be written and read back
 * through Java object serialization. Every field is an int or a String, and both can be
 * serialized, so the whole object qualifies. A new instance starts with every int at 0 and every
 * String at null unless the id constructor or the setters fill them.
 */
package com.belnelor.forcadevendapaulinor.classes;

import java.io.Serializable;

public class retped_itens implements Serializable {

    /**
     * Fixed at 1L because Java serialization compares this value on read. Keeping it unchanged
     * lets streams written before a compatible field change still load: added fields take their
     * defaults and removed ones are ignored. Changing it makes older streams fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private  int peditens_id;
    private  int peditens_numpedido;
    private  int peditens_coditem;
    /**
     * peditens_quantidade, peditens_unitario, peditens_tipoitem and peditens_datapedido are kept
     * as String. The class does no numeric or date parsing or validation, so any text, including
     * null, is stored as given and conversion happens wherever the value is read.
     */
    private String peditens_quantidade;
    private String peditens_unitario;
    private String peditens_tipoitem;
    private String peditens_datapedido;
    /**
     * This field and its accessors are spelled peditems, not peditens. The JavaBeans property name
     * derived from the getter is therefore peditems_codcliente, and any code matching properties
     * by name must use that spelling.
     */
    private  int peditems_codcliente;
    private  int peditens_codkit;
    private  int peditens_codacao;
    private  int peditens_codcombo;
    private  int peditens_quantcombo;
    private  String peditens_promocao;
    /**
     * empresa, filial, vendedor and controle appear with the same types and accessor names in
     * every ret class in this package.
     */
    private  int empresa;
    private  int filial;
    private  int vendedor;
    private  String controle;

    /**
     * Leaves every field at its default: 0 for the int fields and null for the String fields.
     */
    public retped_itens() {
    }


    /**
     * Sets only peditens_id; every other field keeps its default (0 or null) until its setter is
     * called.
     */
    public retped_itens(int peditens_id) {
        this.peditens_id = peditens_id;
    }

    public int getPeditens_id() {
        return peditens_id;
    }


    public void setPeditens_id(int peditens_id) {
        this.peditens_id = peditens_id;
    }

    public int getPeditens_numpedido() {
        return peditens_numpedido;
    }


    public void setPeditens_numpedido(int peditens_numpedido) {
        this.peditens_numpedido = peditens_numpedido;
    }


    public int getPeditens_coditem() {
        return peditens_coditem;
    }


    public void setPeditens_coditem(int peditens_coditem) {
        this.peditens_coditem = peditens_coditem;
    }


    public String getPeditens_quantidade() {
        return peditens_quantidade;
    }


    public void setPeditens_quantidade(String peditens_quantidade) {
        this.peditens_quantidade = peditens_quantidade;
    }


    public String getPeditens_unitario() {
        return peditens_unitario;
    }

    public void setPeditens_unitario(String peditens_unitario) {
        this.peditens_unitario = peditens_unitario;
    }

    public String getPeditens_tipoitem() {
        return peditens_tipoitem;
    }

    public void setPeditens_tipoitem(String peditens_tipoitem) {
        this.peditens_tipoitem = peditens_tipoitem;
    }

    public String getPeditens_datapedido() {
        return peditens_datapedido;
    }

    public void setPeditens_datapedido(String peditens_datapedido) {
        this.peditens_datapedido = peditens_datapedido;
    }

    public int getPeditems_codcliente() {
        return peditems_codcliente;
    }

    public void setPeditems_codcliente(int peditems_codcliente) {
        this.peditems_codcliente = peditems_codcliente;
    }

    public int getPeditens_codkit() {
        return peditens_codkit;
    }

    public void setPeditens_codkit(int peditens_codkit) {
        this.peditens_codkit = peditens_codkit;
    }

    public int getPeditens_codacao() {
        return peditens_codacao;
    }

    public void setPeditens_codacao(int peditens_codacao) {
        this.peditens_codacao = peditens_codacao;
    }

    public int getPeditens_codcombo() {
        return peditens_codcombo;
    }

    public void setPeditens_codcombo(int peditens_codcombo) {
        this.peditens_codcombo = peditens_codcombo;
    }

    public int getPeditens_quantcombo() {
        return peditens_quantcombo;
    }

    public void setPeditens_quantcombo(int peditens_quantcombo) {
        this.peditens_quantcombo = peditens_quantcombo;
    }

    public String getPeditens_promocao() {
        return peditens_promocao;
    }

    public void setPeditens_promocao(String peditens_promocao) {
        this.peditens_promocao = peditens_promocao;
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
