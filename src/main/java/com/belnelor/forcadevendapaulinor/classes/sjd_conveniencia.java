/*
 * Pairs an int id with a name and uses the name as its string form.
 */
package com.belnelor.forcadevendapaulinor.classes;

public class sjd_conveniencia {

    private int conveniencia_id;
    private String conveniencia_nome;

    public int getConveniencia_id() {
        return conveniencia_id;
    }

    public void setConveniencia_id(int conveniencia_id) {
        this.conveniencia_id = conveniencia_id;
    }

    public String getConveniencia_nome() {
        return conveniencia_nome;
    }

    public void setConveniencia_nome(String conveniencia_nome) {
        this.conveniencia_nome = conveniencia_nome;
    }

    /**
     * Returns only the name, so entries that differ only by id print the same. Returns null while
     * the name is unset.
     */
    @Override
    public String toString() {
        return getConveniencia_nome();
    }
}
