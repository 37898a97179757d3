/*
 * Plain mutable holder with no constructor. Quantities and price are doubles starting at 0.0, so
 * fractional quantities fit. Nothing here checks them against the permission fields or derives a
 * total from price times quantity.
 */
package com.belnelor.forcadevendapaulinor.classes;

/**
 * Item row of a combo being ordered, with its sold and bonified quantities.
 */
public class sjd_combopedido {

    /**
     * id and codigo are separate fields, each set on its own.
     */
    private int id;
    private int codigo;
    private String nome;
    /**
     * The setters accept any double, including negatives; no range check is made here.
     */
    private double quantvendida;
    private double quantbonificada;
    /**
     * The sale and bonus permissions are kept as strings. This class neither checks their values
     * nor ties them to the quantity setters.
     */
    private String podeservendido;
    private String podeserbonificado;
    private double preco;
    private String unidade;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public double getQuantvendida() {
        return quantvendida;
    }

    public void setQuantvendida(double quantvendida) {
        this.quantvendida = quantvendida;
    }

    public double getQuantbonificada() {
        return quantbonificada;
    }

    public void setQuantbonificada(double quantbonificada) {
        this.quantbonificada = quantbonificada;
    }

    public String getPodeservendido() {
        return podeservendido;
    }

    public void setPodeservendido(String podeservendido) {
        this.podeservendido = podeservendido;
    }

    public String getPodeserbonificado() {
        return podeserbonificado;
    }

    public void setPodeserbonificado(String podeserbonificado) {
        this.podeserbonificado = podeserbonificado;
    }

    public double getPreco() {
        return preco;
    }

    public void setPreco(double preco) {
        this.preco = preco;
    }

    public String getUnidade() {
        return unidade;
    }

    public void setUnidade(String unidade) {
        this.unidade = unidade;
    }
}
