/*
 * Plain holder of a resale category's id and name.
 */
package com.belnelor.forcadevendapaulinor.classes;

/**
 * Resale category for the client form's spinner.
 */
public class sjd_revenda {

    private int revenda_id;
    private String revenda_nome;

    public int getRevenda_id() {
        return revenda_id;
    }

    public void setRevenda_id(int revenda_id) {
        this.revenda_id = revenda_id;
    }

    public String getRevenda_nome() {
        return revenda_nome;
    }

    public void setRevenda_nome(String revenda_nome) {
        this.revenda_nome = revenda_nome;
    }

    /**
     * The name is what a view that renders items by toString shows; it is null until set.
     */
    @Override
    public String toString() {
        return getRevenda_nome();
    }
}
