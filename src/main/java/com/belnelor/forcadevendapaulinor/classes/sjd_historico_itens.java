/*
 * Mutable holder for one invoice line. The constructor sets only id, so the other ints and doubles
 * start at 0 and the references at null until the filler sets them.
 */
package com.belnelor.forcadevendapaulinor.classes;

import java.util.Date;

/**
 * Invoice line of the client's history.
 */
public class sjd_historico_itens {

    private int id;
    private int codItem;
    private String nomeItem;
    private int documento;
    /**
     * getEmissao hands out the stored Date itself, and Date is mutable, so a caller that changes
     * it changes this line's date.
     */
    private Date emissao;
    private double quantidade;
    private String unidade;
    private double unitario;
    /**
     * total, desconto and valdesconto are stored as given. None of them is computed here from
     * quantidade and unitario, so keeping them consistent falls to whoever fills the row.
     */
    private double total;
    private double desconto;
    private double valdesconto;
    /**
     * peso is an independent value and is not derived from quantidade.
     */
    private double peso;
    /**
     * The photo array is kept the same way as the date, with no copy made on get or set.
     */
    private byte[] item_foto;

    public sjd_historico_itens(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCodItem() {
        return codItem;
    }

    public void setCodItem(int codItem) {
        this.codItem = codItem;
    }

    public String getNomeItem() {
        return nomeItem;
    }

    public void setNomeItem(String nomeItem) {
        this.nomeItem = nomeItem;
    }

    public int getDocumento() {
        return documento;
    }

    public void setDocumento(int documento) {
        this.documento = documento;
    }

    public Date getEmissao() {
        return emissao;
    }

    public void setEmissao(Date emissao) {
        this.emissao = emissao;
    }

    public double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(double quantidade) {
        this.quantidade = quantidade;
    }

    public String getUnidade() {
        return unidade;
    }

    public void setUnidade(String unidade) {
        this.unidade = unidade;
    }

    public double getUnitario() {
        return unitario;
    }

    public void setUnitario(double unitario) {
        this.unitario = unitario;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getDesconto() {
        return desconto;
    }

    public void setDesconto(double desconto) {
        this.desconto = desconto;
    }

    public double getValdesconto() {
        return valdesconto;
    }

    public void setValdesconto(double valdesconto) {
        this.valdesconto = valdesconto;
    }

    public double getPeso() {
        return peso;
    }

    public void setPeso(double peso) {
        this.peso = peso;
    }

    public byte[] getItem_foto() {
        return item_foto;
    }

    public void setItem_foto(byte[] item_foto) {
        this.item_foto = item_foto;
    }
}
