/*
 * Mutable holder for one invoice header. The constructor sets only id, so codCliente, documento
 * and total start at 0, and tipo and emissao at null.
 */
package com.belnelor.forcadevendapaulinor.classes;

import java.util.Date;

/**
 * Invoice of the client's history.
 */
public class sjd_historico_notas {

    private int id;
    private int codCliente;
    private int documento;
    private String tipo;
    /**
     * The Date is stored and returned by reference, so changing the returned object changes the
     * invoice's date.
     */
    private Date emissao;
    /**
     * total is stored as given and is not summed from any lines.
     */
    private double total;

    public sjd_historico_notas(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCodCliente() {
        return codCliente;
    }

    public void setCodCliente(int codCliente) {
        this.codCliente = codCliente;
    }

    public int getDocumento() {
        return documento;
    }

    public void setDocumento(int documento) {
        this.documento = documento;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public Date getEmissao() {
        return emissao;
    }

    public void setEmissao(Date emissao) {
        this.emissao = emissao;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }
}
