/*
 * Plain holder of a state's id, name and abbreviation.
 */
package com.belnelor.forcadevendapaulinor.classes;

/**
 * Brazilian state for the client form's spinner.
 */
public class sjd_estados {

    private int est_id;
    private String est_nome;
    private String est_uf;

    public int getEst_id() {
        return est_id;
    }

    public void setEst_id(int est_id) {
        this.est_id = est_id;
    }

    public String getEst_nome() {
        return est_nome;
    }

    public void setEst_nome(String est_nome) {
        this.est_nome = est_nome;
    }

    public String getEst_uf() {
        return est_uf;
    }

    public void setEst_uf(String est_uf) {
        this.est_uf = est_uf;
    }

    /**
     * The name is what a view that renders items by toString shows; it is null until setEst_nome
     * is called.
     */
    @Override
    public String toString() {
        return getEst_nome();
    }
}
