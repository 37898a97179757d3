/*
 * Pairs an int id with a name and uses the name as its string form.
 */
package com.belnelor.forcadevendapaulinor.classes;

public class sjd_layout {

    private int layout_id;
    private String layout_nome;

    public int getLayout_id() {
        return layout_id;
    }

    public void setLayout_id(int layout_id) {
        this.layout_id = layout_id;
    }

    public String getLayout_nome() {
        return layout_nome;
    }

    public void setLayout_nome(String layout_nome) {
        this.layout_nome = layout_nome;
    }

    /**
     * Returns only layout_nome, so entries with the same name print alike, and null is returned
     * while the name is unset.
     */
    @Override
    public String toString() {
        return getLayout_nome();
    }
}
