/*
 * Pairs an int id with a name and uses the name as its string form.
 */
package com.belnelor.forcadevendapaulinor.classes;

public class sjd_entretenimento {

    private int entretenimento_id;
    private String entretenimento_nome;

    public int getEntretenimento_id() {
        return entretenimento_id;
    }

    public void setEntretenimento_id(int entretenimento_id) {
        this.entretenimento_id = entretenimento_id;
    }

    public String getEntretenimento_nome() {
        return entretenimento_nome;
    }

    public void setEntretenimento_nome(String entretenimento_nome) {
        this.entretenimento_nome = entretenimento_nome;
    }


    /**
     * Returns only entretenimento_nome. Entries sharing a name show the same text whatever their
     * id, and null comes back when the name was never set.
     */
    @Override
    public String toString() {
        return getEntretenimento_nome();
    }
}
