/*
 * Plain holder of a supermarket category's id and name.
 */
package com.belnelor.forcadevendapaulinor.classes;

/**
 * Supermarket category for the client form's spinner.
 */
public class sjd_supermercado {

    private int supermercado_id;
    private String supermercado_nome;

    public int getSupermercado_id() {
        return supermercado_id;
    }

    public void setSupermercado_id(int supermercado_id) {
        this.supermercado_id = supermercado_id;
    }

    public String getSupermercado_nome() {
        return supermercado_nome;
    }

    public void setSupermercado_nome(String supermercado_nome) {
        this.supermercado_nome = supermercado_nome;
    }

    /**
     * The name is what views that render items by toString show; while unset it returns null.
     */
    @Override
    public String toString() {
        return getSupermercado_nome();
    }
}
