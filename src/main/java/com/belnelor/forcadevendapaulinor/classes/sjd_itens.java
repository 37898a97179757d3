/*
 * Mutable holder for one catalogue item. The constructor takes only id, leaving codigo and
 * qembalagem at 0, preco at 0.0, and the strings and photo at null until set.
 */
package com.belnelor.forcadevendapaulinor.classes;

/**
 * Item row of the item catalogue.
 */
public class sjd_itens {

    /**
     * id is given by the constructor apart from codigo, and the two can differ; setId can still
     * change it later.
     */
    private int id;
    private int codigo;
    private String nome;
    private String marca;
    private double preco;
    private String unidade;
    /**
     * The photo array is kept and returned as it is, with no copy.
     */
    private byte[] item_foto;
    private int qembalagem;

    public sjd_itens(int id) {
        this.id = id;
    }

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

    public String getMarca() {
        return marca;
    }

    public void setMarca(String marca) {
        this.marca = marca;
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

    public byte[] getItem_foto() {
        return item_foto;
    }

    public void setItem_foto(byte[] item_foto) {
        this.item_foto = item_foto;
    }

    public int getQembalagem() {
        return qembalagem;
    }

    public void setQembalagem(int qembalagem) {
        this.qembalagem = qembalagem;
    }
}
