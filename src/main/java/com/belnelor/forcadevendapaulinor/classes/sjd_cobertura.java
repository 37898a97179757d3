/*
 * Plain mutable holder with no constructor, so the ints start at 0 and the strings and photo at
 * null until set. No field is derived from another, so qfalta is whatever the filler stores and is
 * not computed from qvender or qembalagem.
 */
package com.belnelor.forcadevendapaulinor.classes;

/**
 * Coverage suggestion row: an item of the client's mix and how much is still short.
 */
public class sjd_cobertura {

    private int id;
    private String marca;
    private int codigo;
    private String nome;
    private int qembalagem;
    private String unidade;
    private int qvender;
    private int qfalta;
    /**
     * The photo bytes are kept by reference: the getter returns the same array the setter was
     * given, so a change to that array shows in this row.
     */
    private byte[] item_foto;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMarca() {
        return marca;
    }

    public void setMarca(String marca) {
        this.marca = marca;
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

    public int getQvender() {
        return qvender;
    }

    public void setQvender(int qvender) {
        this.qvender = qvender;
    }

    public int getQfalta() {
        return qfalta;
    }

    public void setQfalta(int qfalta) {
        this.qfalta = qfalta;
    }

    public byte[] getItem_foto() {
        return item_foto;
    }

    public void setItem_foto(byte[] item_foto) {
        this.item_foto = item_foto;
    }
}
