/*
 * Plain serializable holder for an int id and three Strings, filled through the all-argument
 * constructor or the setters; the no-argument constructor leaves id at 0 and the Strings null.
 */
package com.belnelor.forcadevendapaulinor.classes;

import java.io.Serializable;

public class controle implements Serializable {
    /**
     * Fixed version id; changing it makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private String campo;
    private String arquivo;
    private String flag;

    public controle() {
    }

    public controle(int id, String campo, String arquivo, String flag) {
        this.id = id;
        this.campo = campo;
        this.arquivo = arquivo;
        this.flag = flag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCampo() {
        return campo;
    }

    public void setCampo(String campo) {
        this.campo = campo;
    }

    public String getArquivo() {
        return arquivo;
    }

    public void setArquivo(String arquivo) {
        this.arquivo = arquivo;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
