/*
 * Holds one row of mun_id, mun_nome, mun_uf and mun_ibge, and uses mun_nome as its string form.
 */
package com.belnelor.forcadevendapaulinor.classes;

public class sjd_municipio {

    private int mun_id;
    private String mun_nome;
    private String mun_uf;
    private int mun_ibge;

    public int getMun_id() {
        return mun_id;
    }

    public void setMun_id(int mun_id) {
        this.mun_id = mun_id;
    }

    public String getMun_nome() {
        return mun_nome;
    }

    public void setMun_nome(String mun_nome) {
        this.mun_nome = mun_nome;
    }

    public String getMun_uf() {
        return mun_uf;
    }

    public void setMun_uf(String mun_uf) {
        this.mun_uf = mun_uf;
    }


    public int getMun_ibge() {
        return mun_ibge;
    }

    public void setMun_ibge(int mun_ibge) {
        this.mun_ibge = mun_ibge;
    }

    /**
     * Returns only mun_nome, so mun_uf and mun_ibge do not appear in the text. Two rows with the
     * same name print identically, and null comes back when the name was never set.
     */
    @Override
    public String toString() {
        return getMun_nome();
    }
}
