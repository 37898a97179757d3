/*
 * Holds one item's set of totals as doubles with plain accessors, and does no arithmetic between
 * them.
 */
package com.belnelor.forcadevendapaulinor.classes;

public class sjd_meta {

    private int id;
    private int coditem;
    private String descricaoitem;
    /**
     * totmeta, totrealizado, totfalta and percentual are stored independently. Setting totmeta to
     * 100 and totrealizado to 40 leaves totfalta and percentual at 0.0 until they are set, so the
     * caller must compute them and keep them consistent.
     */
    private double totmeta;
    private double totrealizado;
    private double totfalta;
    private double percentual;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCoditem() {
        return coditem;
    }

    public void setCoditem(int coditem) {
        this.coditem = coditem;
    }

    public String getDescricaoitem() {
        return descricaoitem;
    }

    public void setDescricaoitem(String descricaoitem) {
        this.descricaoitem = descricaoitem;
    }

    public double getTotmeta() {
        return totmeta;
    }

    public void setTotmeta(double totmeta) {
        this.totmeta = totmeta;
    }

    public double getTotrealizado() {
        return totrealizado;
    }

    public void setTotrealizado(double totrealizado) {
        this.totrealizado = totrealizado;
    }

    public double getTotfalta() {
        return totfalta;
    }

    public void setTotfalta(double totfalta) {
        this.totfalta = totfalta;
    }

    public double getPercentual() {
        return percentual;
    }

    public void setPercentual(double percentual) {
        this.percentual = percentual;
    }
}
