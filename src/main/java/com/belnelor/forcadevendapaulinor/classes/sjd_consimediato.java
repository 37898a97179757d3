/*
 * Pairs an int id with a name and uses the name as its string form.
 */
package com.belnelor.forcadevendapaulinor.classes;

public class sjd_consimediato {

    private int consimediato_id;
    private String consimediato_nome;

    public int getConsimediato_id() {
        return consimediato_id;
    }

    public void setConsimediato_id(int consimediato_id) {
        this.consimediato_id = consimediato_id;
    }

    public String getConsimediato_nome() {
        return consimediato_nome;
    }

    public void setConsimediato_nome(String consimediato_nome) {
        this.consimediato_nome = consimediato_nome;
    }

    /**
     * Returns the name alone, so two entries with the same name but different ids look identical
     * as text. Returns null if the name was never set.
     */
    @Override
    public String toString() {
        return getConsimediato_nome();
    }
}
