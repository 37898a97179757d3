/*
 * Plain holder of a kit's code and name, at 0 and null until set.
 */
package com.belnelor.forcadevendapaulinor.classes;

/**
 * Kit row of the kit picker.
 */
public class sjd_kit {

    private int codigo;
    private String nome;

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
}
