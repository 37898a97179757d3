/*
 * Holds one record in memory with numeric amounts, an image byte array and several integer codes,
 * with a getter and setter for each field and no logic of its own. Unlike the ret classes it does
 * not implement Serializable, and it keeps quantidade, unitario and total as double instead of
 * String. Int fields start at 0, doubles at 0.0, and references at null.
 */
package com.belnelor.forcadevendapaulinor.classes;

public class sjd_itenspedido {

    private int id;
    private int tipo_item;
    private int codigo;
    private String nome;
    private String marca;
    /**
     * quantidade, unitario and total are double, so fractional values are kept subject to binary
     * floating-point rounding; for example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double quantidade;
    private double unitario;
    /**
     * total is stored on its own and setQuantidade and setUnitario do not update it. After setting
     * quantidade to 2 and unitario to 3.5 on a new object, total stays 0.0 until setTotal is
     * called.
     */
    private double total;
    /**
     * The array is held by reference: getItem_foto and setItem_foto do not copy it, so changes
     * made to the array through either reference are seen by both.
     */
    private byte[] item_foto;
    private int pedido;
    private int codcliente;
    private int codsku;
    private String unidade;
    private int qembalagem;
    /**
     * codkit, codacao and codcombo default to 0 and are independent of kit_descricao; setting a
     * code does not fill in the description.
     */
    private int codkit;
    private int codacao;
    private int codcombo;
    private String kit_descricao;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTipo_item() {
        return tipo_item;
    }

    public void setTipo_item(int tipo_item) {
        this.tipo_item = tipo_item;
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

    public String getMarca() {
        return marca;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(double quantidade) {
        this.quantidade = quantidade;
    }

    public double getUnitario() {
        return unitario;
    }

    public void setUnitario(double unitario) {
        this.unitario = unitario;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public byte[] getItem_foto() {
        return item_foto;
    }

    public void setItem_foto(byte[] item_foto) {
        this.item_foto = item_foto;
    }

    public int getPedido() {
        return pedido;
    }

    public void setPedido(int pedido) {
        this.pedido = pedido;
    }

    public int getCodcliente() {
        return codcliente;
    }

    public void setCodcliente(int codcliente) {
        this.codcliente = codcliente;
    }

    public int getCodsku() {
        return codsku;
    }

    public void setCodsku(int codsku) {
        this.codsku = codsku;
    }

    public String getUnidade() {
        return unidade;
    }

    public void setUnidade(String unidade) {
        this.unidade = unidade;
    }

    public int getQembalagem() {
        return qembalagem;
    }

    public void setQembalagem(int qembalagem) {
        this.qembalagem = qembalagem;
    }

    public int getCodkit() {
        return codkit;
    }

    public void setCodkit(int codkit) {
        this.codkit = codkit;
    }

    public int getCodacao() {
        return codacao;
    }

    public void setCodacao(int codacao) {
        this.codacao = codacao;
    }

    public int getCodcombo() {
        return codcombo;
    }

    public void setCodcombo(int codcombo) {
        this.codcombo = codcombo;
    }

    public String getKit_descricao() {
        return kit_descricao;
    }

    public void setKit_descricao(String kit_descricao) {
        this.kit_descricao = kit_descricao;
    }
}
