/*
 * Holds one item record as plain mutable state: each private field has a getter that returns it
 * and a setter that overwrites it, with no validation or derived values. Until a setter runs, int
 * fields read 0, double fields 0.0, and the String and byte[] fields null. Being Serializable, an
 * instance can be written and read as a single object through Java object serialization, and the
 * byte[] in item_foto is written along with the other fields.
 */
package com.belnelor.forcadevendapaulinor.classes;

import java.io.Serializable;

public class arqitem implements Serializable {

    /**
     * Kept at 1L; while it is unchanged, fields added later deserialize to their defaults, while a
     * changed number makes older serialized items fail to load.
     */
    private static final long serialVersionUID = 1L;
    /**
     * item_id and item_codigo are independent ints; neither is checked for uniqueness.
     */
    private int item_id;
    private int item_codigo;
    private String item_descricao;
    private String item_fantasia;
    /**
     * The code and description fields for grupo and marca are set separately, so nothing keeps
     * item_codgrupo in step with item_descgrupo, or item_codmarca with item_descmarca.
     */
    private int item_codgrupo;
    private String item_descgrupo;
    private int item_codmarca;
    private String item_descmarca;
    private String item_referencia;
    /**
     * Held as a String, so leading zeros and any non-digit characters are kept as given.
     */
    private String item_codbarras;
    private String item_unidade;
    /**
     * The weight and stock doubles have no range check; a negative value is stored as is.
     */
    private double item_pesoliq;
    private double item_pesobruto;
    private double item_estoque;
    /**
     * item_dtestoque and item_hsestoque are plain Strings with no parsing or format check, and
     * setting item_estoque does not update them.
     */
    private String item_dtestoque;
    private String item_hsestoque;
    /**
     * Both are ints, so they hold whole numbers only and default to 0.
     */
    private int item_qembalagem;
    private int item_fracao;
    private String item_bonificado;
    /**
     * The three price doubles are independent; the class does not compare them with each other,
     * and each returns 0.0 when never set.
     */
    private double item_precobase;
    private double item_precominimo;
    private double item_precomaximo;
    private String item_flagbloqueio;
    private String item_flagativo;
    private String item_prodperecivel;
    /**
     * A byte[] field is serialized with the rest of the object, so a large array makes every
     * serialized item correspondingly large.
     */
    private byte[] item_foto;

    private int empresa;
    private int filial;
    private int vendedor;
    private String controle;

    /**
     * Builds an empty item to be filled through the setters; deserialization does not run this
     * constructor.
     */
    public arqitem() {

    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public int getItem_codigo() {
        return item_codigo;
    }

    public void setItem_codigo(int item_codigo) {
        this.item_codigo = item_codigo;
    }

    public String getItem_descricao() {
        return item_descricao;
    }

    public void setItem_descricao(String item_descricao) {
        this.item_descricao = item_descricao;
    }

    public String getItem_fantasia() {
        return item_fantasia;
    }

    public void setItem_fantasia(String item_fantasia) {
        this.item_fantasia = item_fantasia;
    }

    public int getItem_codgrupo() {
        return item_codgrupo;
    }

    public void setItem_codgrupo(int item_codgrupo) {
        this.item_codgrupo = item_codgrupo;
    }

    public String getItem_descgrupo() {
        return item_descgrupo;
    }

    public void setItem_descgrupo(String item_descgrupo) {
        this.item_descgrupo = item_descgrupo;
    }

    public int getItem_codmarca() {
        return item_codmarca;
    }

    public void setItem_codmarca(int item_codmarca) {
        this.item_codmarca = item_codmarca;
    }

    public String getItem_descmarca() {
        return item_descmarca;
    }

    public void setItem_descmarca(String item_descmarca) {
        this.item_descmarca = item_descmarca;
    }

    public String getItem_referencia() {
        return item_referencia;
    }

    public void setItem_referencia(String item_referencia) {
        this.item_referencia = item_referencia;
    }

    public String getItem_codbarras() {
        return item_codbarras;
    }

    public void setItem_codbarras(String item_codbarras) {
        this.item_codbarras = item_codbarras;
    }

    public String getItem_unidade() {
        return item_unidade;
    }

    public void setItem_unidade(String item_unidade) {
        this.item_unidade = item_unidade;
    }

    public double getItem_pesoliq() {
        return item_pesoliq;
    }

    public void setItem_pesoliq(double item_pesoliq) {
        this.item_pesoliq = item_pesoliq;
    }

    /**
     * Its setter sits further down, after the stock accessors; both work on the same
     * item_pesobruto field.
     */
    public double getItem_pesobruto() {
        return item_pesobruto;
    }

    public double getItem_estoque() {
        return item_estoque;
    }

    public void setItem_estoque(double item_estoque) {
        this.item_estoque = item_estoque;
    }

    public String getItem_dtestoque() {
        return item_dtestoque;
    }

    public void setItem_dtestoque(String item_dtestoque) {
        this.item_dtestoque = item_dtestoque;
    }

    public String getItem_hsestoque() {
        return item_hsestoque;
    }

    public void setItem_hsestoque(String item_hsestoque) {
        this.item_hsestoque = item_hsestoque;
    }

    /**
     * Pairs with getItem_pesobruto above.
     */
    public void setItem_pesobruto(double item_pesobruto) {
        this.item_pesobruto = item_pesobruto;
    }

    public int getItem_qembalagem() {
        return item_qembalagem;
    }

    public void setItem_qembalagem(int item_qembalagem) {
        this.item_qembalagem = item_qembalagem;
    }

    public int getItem_fracao() {
        return item_fracao;
    }

    public void setItem_fracao(int item_fracao) {
        this.item_fracao = item_fracao;
    }

    public String getItem_bonificado() {
        return item_bonificado;
    }

    public void setItem_bonificado(String item_bonificado) {
        this.item_bonificado = item_bonificado;
    }

    public double getItem_precobase() {
        return item_precobase;
    }

    public void setItem_precobase(double item_precobase) {
        this.item_precobase = item_precobase;
    }

    public double getItem_precominimo() {
        return item_precominimo;
    }

    public void setItem_precominimo(double item_precominimo) {
        this.item_precominimo = item_precominimo;
    }

    public double getItem_precomaximo() {
        return item_precomaximo;
    }

    public void setItem_precomaximo(double item_precomaximo) {
        this.item_precomaximo = item_precomaximo;
    }

    public String getItem_flagbloqueio() {
        return item_flagbloqueio;
    }

    public void setItem_flagbloqueio(String item_flagbloqueio) {
        this.item_flagbloqueio = item_flagbloqueio;
    }

    public String getItem_flagativo() {
        return item_flagativo;
    }

    public void setItem_flagativo(String item_flagativo) {
        this.item_flagativo = item_flagativo;
    }

    public String getItem_prodperecivel() {
        return item_prodperecivel;
    }

    public void setItem_prodperecivel(String item_prodperecivel) {
        this.item_prodperecivel = item_prodperecivel;
    }

    /**
     * Returns the stored array itself, not a copy, so changing its elements changes this item's
     * data.
     */
    public byte[] getItem_foto() {
        return item_foto;
    }

    /**
     * Keeps the caller's array reference, so later writes by the caller to that array show up
     * here; null is accepted.
     */
    public void setItem_foto(byte[] item_foto) {
        this.item_foto = item_foto;
    }

    /**
     * The same four shared fields and accessors also appear on arqcli.
     */
    public int getEmpresa() {
        return empresa;
    }

    public void setEmpresa(int empresa) {
        this.empresa = empresa;
    }

    public int getFilial() {
        return filial;
    }

    public void setFilial(int filial) {
        this.filial = filial;
    }

    public int getVendedor() {
        return vendedor;
    }

    public void setVendedor(int vendedor) {
        this.vendedor = vendedor;
    }

    public String getControle() {
        return controle;
    }

    /**
     * Null is accepted and overwrites any earlier value.
     */
    public void setControle(String controle) {
        this.controle = controle;
    }
}
