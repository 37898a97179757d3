/*
 * Holds one verba row as mutable fields, with a getter and setter each and no other logic, and
 * implements Serializable. No constructor is declared, so only the implicit no-arg one exists and
 * all fields start at 0 or null.
 */
package com.belnelor.forcadevendapaulinor.classes;

import java.io.Serializable;

public class retverba implements Serializable {

    /**
     * Kept at 1L so serialized instances remain readable after compatible field changes. A
     * different value makes older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private int verba_id;
    /**
     * verba_inclusao, verba_validade, verba_dataped and verba_valorped are Strings, kept exactly
     * as given with no parsing or validation.
     */
    private String verba_inclusao;
    private String verba_validade;
    private int verba_numpedido;
    private int verba_codcli;
    private String verba_dataped;
    private String verba_valorped;
    /**
     * verba_controle is an int and is distinct from the String field controle below. The two have
     * separate accessors, and setting one leaves the other unchanged.
     */
    private int verba_controle;
    private int empresa;
    private int filial;
    private int vendedor;
    private String controle;

    public int getVerba_id() {
        return verba_id;
    }

    public void setVerba_id(int verba_id) {
        this.verba_id = verba_id;
    }

    public String getVerba_inclusao() {
        return verba_inclusao;
    }

    public void setVerba_inclusao(String verba_inclusao) {
        this.verba_inclusao = verba_inclusao;
    }

    public String getVerba_validade() {
        return verba_validade;
    }

    public void setVerba_validade(String verba_validade) {
        this.verba_validade = verba_validade;
    }

    public int getVerba_numpedido() {
        return verba_numpedido;
    }

    public void setVerba_numpedido(int verba_numpedido) {
        this.verba_numpedido = verba_numpedido;
    }

    public int getVerba_codcli() {
        return verba_codcli;
    }

    public void setVerba_codcli(int verba_codcli) {
        this.verba_codcli = verba_codcli;
    }

    public String getVerba_dataped() {
        return verba_dataped;
    }

    public void setVerba_dataped(String verba_dataped) {
        this.verba_dataped = verba_dataped;
    }

    public String getVerba_valorped() {
        return verba_valorped;
    }

    public void setVerba_valorped(String verba_valorped) {
        this.verba_valorped = verba_valorped;
    }

    public int getVerba_controle() {
        return verba_controle;
    }

    public void setVerba_controle(int verba_controle) {
        this.verba_controle = verba_controle;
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
