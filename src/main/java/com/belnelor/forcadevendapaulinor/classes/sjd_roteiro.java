/*
 * Mutable holder for one route entry. The constructor sets only id, codigo and nome, and every
 * other field keeps its default until a setter runs: 0 or 0.0 for numbers and null for strings.
 * The flags are plain strings, and no setter checks them or keeps one field in line with another.
 */
package com.belnelor.forcadevendapaulinor.classes;

/**
 * Route row: the client of the day with its goal, check-in and order flags.
 */
public class sjd_roteiro {

    /**
     * id and codigo are separate values given to the constructor, and either can be changed later
     * by its setter.
     */
    private int id;
    private int codigo;
    private String nome;
    private String endereco;
    private String municipio;
    private String uf;
    /**
     * metaperc, metavalor and metafalta are stored as given. None is computed here from the
     * others, so they agree only if the filler made them agree.
     */
    private double metaperc;
    private double metavalor;
    private double metafalta;
    /**
     * checkin, atendido, bloqueado and the order flags are strings, not booleans. A field that was
     * never set reads as null, so calling equals on it throws NullPointerException.
     */
    private String checkin;
    private String atendido;
    private String bloqueado;
    /**
     * obsbloqueio holds free text kept beside bloqueado; nothing here ties the two.
     */
    private String obsbloqueio;
    /**
     * latitude and longitude default to 0.0 when never set, so these fields alone cannot tell an
     * unset position from the point 0.0, 0.0.
     */
    private double latitude;
    private double longitude;
    /**
     * tolerancia is a whole number set independently of the position.
     */
    private int tolerancia;
    /**
     * renovarposicao and posicaorenovada are two separate strings, and setting one does not change
     * the other.
     */
    private String renovarposicao;
    private String posicaorenovada;
    private String yoki;
    private String parati;
    /**
     * cobmul is an int that stays 0 when never set.
     */
    private int cobmul;
    private String pedidodig;
    private String pedidofechado;
    private String historico;
    /**
     * ibge is kept as an int and is 0 when unset.
     */
    private int ibge;

    public sjd_roteiro(int id, int codigo, String nome) {
        this.id = id;
        this.codigo = codigo;
        this.nome = nome;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getEndereco() {
        return endereco;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    public String getMunicipio() {
        return municipio;
    }

    public void setMunicipio(String municipio) {
        this.municipio = municipio;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public double getMetaperc() {
        return metaperc;
    }

    public void setMetaperc(double metaperc) {
        this.metaperc = metaperc;
    }

    public double getMetavalor() {
        return metavalor;
    }

    public void setMetavalor(double metavalor) {
        this.metavalor = metavalor;
    }

    public double getMetafalta() {
        return metafalta;
    }

    public void setMetafalta(double metafalta) {
        this.metafalta = metafalta;
    }

    public String getCheckin() {
        return checkin;
    }

    public void setCheckin(String checkin) {
        this.checkin = checkin;
    }

    public String getAtendido() {
        return atendido;
    }

    public void setAtendido(String atendido) {
        this.atendido = atendido;
    }

    public String getBloqueado() {
        return bloqueado;
    }

    public void setBloqueado(String bloqueado) {
        this.bloqueado = bloqueado;
    }

    public String getObsbloqueio() {
        return obsbloqueio;
    }

    public void setObsbloqueio(String obsbloqueio) {
        this.obsbloqueio = obsbloqueio;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getTolerancia() {
        return tolerancia;
    }

    public void setTolerancia(int tolerancia) {
        this.tolerancia = tolerancia;
    }

    public String getRenovarposicao() {
        return renovarposicao;
    }

    public void setRenovarposicao(String renovarposicao) {
        this.renovarposicao = renovarposicao;
    }

    public String getPosicaorenovada() {
        return posicaorenovada;
    }

    public void setPosicaorenovada(String posicaorenovada) {
        this.posicaorenovada = posicaorenovada;
    }

    public String getYoki() {
        return yoki;
    }

    public void setYoki(String yoki) {
        this.yoki = yoki;
    }

    public String getParati() {
        return parati;
    }

    public void setParati(String parati) {
        this.parati = parati;
    }

    public int getCobmul() {
        return cobmul;
    }

    public void setCobmul(int cobmul) {
        this.cobmul = cobmul;
    }

    public String getPedidodig() {
        return pedidodig;
    }

    public void setPedidodig(String pedidodig) {
        this.pedidodig = pedidodig;
    }

    public String getPedidofechado() {
        return pedidofechado;
    }

    public void setPedidofechado(String pedidofechado) {
        this.pedidofechado = pedidofechado;
    }

    public String getHistorico() {
        return historico;
    }

    public void setHistorico(String historico) {
        this.historico = historico;
    }

    public int getIbge() {
        return ibge;
    }

    public void setIbge(int ibge) {
        this.ibge = ibge;
    }
}
