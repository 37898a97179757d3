/*
 * Mutable holder for one promotion row with no constructor, so numbers start at 0 and references
 * at null. No value is computed from another.
 */
package com.belnelor.forcadevendapaulinor.classes;

import java.util.Date;

/**
 * Promotion row: item, prices, limit and end date.
 */
public class sjd_promocao {

    private int id;
    private int coditem;
    private String nome;
    private String referencia;
    private double tabela;
    private double desconto;
    /**
     * preco is stored as given and is not worked out from tabela and desconto here, so whoever
     * fills the row must keep the three in line.
     */
    private double preco;
    /**
     * limite is a plain int with no check against qembalagem or any quantity; enforcing it is left
     * to whoever reads it.
     */
    private int limite;
    private int qembalagem;
    private String unidade;
    private byte[] foto;
    /**
     * fim and foto are kept by reference: the getters return the stored Date and array, so
     * changing them changes this row.
     */
    private Date fim;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCoditem() {
        return coditem;
    }

    public void setCoditem(int coditem) {
        this.coditem = coditem;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public double getTabela() {
        return tabela;
    }

    public void setTabela(double tabela) {
        this.tabela = tabela;
    }

    public double getDesconto() {
        return desconto;
    }

    public void setDesconto(double desconto) {
        this.desconto = desconto;
    }

    public double getPreco() {
        return preco;
    }

    public void setPreco(double preco) {
        this.preco = preco;
    }

    public int getLimite() {
        return limite;
    }

    public void setLimite(int limite) {
        this.limite = limite;
    }

    public int getQembalagem() {
        return qembalagem;
    }

    public void setQembalagem(int qembalagem) {
        this.qembalagem = qembalagem;
    }

    public String getUnidade() {
        return unidade;
    }

    public void setUnidade(String unidade) {
        this.unidade = unidade;
    }

    public byte[] getFoto() {
        return foto;
    }

    public void setFoto(byte[] foto) {
        this.foto = foto;
    }

    public Date getFim() {
        return fim;
    }

    public void setFim(Date fim) {
        this.fim = fim;
    }
}
