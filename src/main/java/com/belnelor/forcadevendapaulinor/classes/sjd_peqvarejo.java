/*
 * Plain holder of a small-retail category's id and name.
 */
package com.belnelor.forcadevendapaulinor.classes;

/**
 * Small-retail category for the client form's spinner.
 */
public class sjd_peqvarejo {

    private int peqvarejo_id;
    private String peqvarejo_nome;

    public int getPeqvarejo_id() {
        return peqvarejo_id;
    }

    public void setPeqvarejo_id(int peqvarejo_id) {
        this.peqvarejo_id = peqvarejo_id;
    }

    public String getPeqvarejo_nome() {
        return peqvarejo_nome;
    }

    public void setPeqvarejo_nome(String peqvarejo_nome) {
        this.peqvarejo_nome = peqvarejo_nome;
    }

    /**
     * The name is what a view that renders items by toString shows; it is null until set.
     */
    @Override
    public String toString() {
        return getPeqvarejo_nome();
    }
}
