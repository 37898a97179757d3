/*
 * Serializable value object carrying one record's fields, each a private field with a plain getter
 * and setter and no validation, conversion or derived values. Data is split between int fields,
 * which default to 0, and String fields, which default to null. An unset String can therefore be
 * told apart, but an unset int reads the same as a stored 0. The trailing empresa, filial,
 * vendedor and controle fields repeat the ones on retped.
 */
package com.belnelor.forcadevendapaulinor.classes;

import java.io.Serializable;

public class retcli implements Serializable {
    /**
     * Pinned to 1L; changing it makes previously serialized retcli instances fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The only field set by the one-argument constructor; every other field keeps its Java default
     * until a setter runs.
     */
    private int cli_id;
    /**
     * A separate int from cli_id; nothing in this class ties the two together or checks that
     * either is non-zero.
     */
    private int cli_codigo;
    private String cli_nome;
    private String cli_fantasia;
    private String cli_endereco;
    private String cli_bairro;
    /**
     * Declared int, so text with leading zeros or non-digits cannot be held here, unlike cli_cep
     * on the next line, which keeps whatever text it is given.
     */
    private int cli_ibge;
    private String cli_cep;
    private String cli_telefone;
    private String cli_celular;
    private String cli_cnpj;
    private String cli_inscest;
    private String cli_cpf;
    private String cli_rg;
    private String cli_contato;
    private String cli_email;
    private String cli_site;
    /**
     * An int among many String fields; a 0 here cannot be told apart from a value that was never
     * set.
     */
    private int cli_prazo;
    /**
     * From here down many values are declared String, so any text or null is accepted. Arithmetic
     * needs a parse first, and a NumberFormatException would surface at that parse, not in this
     * class.
     */
    private String cli_zerartroca;
    private String cli_percmaxtroca;
    private String cli_percmaxtrocaprod;
    private String cli_descfixogrupo;
    /**
     * Plain int; the setter accepts any value, negative included.
     */
    private int cli_sku;
    private int cli_cobmul;
    private String cli_obs;
    private int cli_porte;
    private String cli_gerente;
    private String cli_comprador;
    private int cli_pdv;
    /**
     * This run of String fields through cli_feriado has no fixed value set in this class; each
     * getter returns exactly the text last stored.
     */
    private String cli_8a18;
    private String cli_8a19;
    private String cli_8a20;
    private String cli_8a22;
    private String cli_9a22;
    private String cli_24hs;
    private String cli_sabado;
    private String cli_domingo;
    private String cli_feriado;
    /**
     * A run of int fields through cli_layout; each is 0 until set, so 0 doubles as the unset
     * state.
     */
    private int cli_supermercado;
    private int cli_conveniencia;
    private int cli_entretenimento;
    private int cli_peqvarejo;
    private int cli_consumoimed;
    private int cli_revenda;
    private int cli_layout;
    private String cli_pdvfranquia;
    private String cli_pdvpaleteira;
    private String cli_pdvcamara;
    private String cli_ar;
    private String cli_dinheiro;
    private String cli_chprop;
    private String cli_chterc;
    private String cli_boleto;
    /**
     * Stored as String, not boolean, so testing it means comparing text. A null left by the
     * no-argument constructor must be handled before calling a method on it.
     */
    private String cli_bloqueado;
    private String cli_inativo;
    /**
     * Fields through cli_metafalta are Strings, and parsing them depends on whatever text format
     * was stored, which this class neither enforces nor normalizes.
     */
    private String cli_valminimopedido;
    private String cli_limiteperecivel;
    private String cli_metaperc;
    private String cli_metavalor;
    private String cli_metafalta;
    /**
     * Same trailing int fields as retped; each is 0 until setEmpresa, setFilial or setVendedor is
     * called.
     */
    private int empresa;
    private int filial;
    private int vendedor;
    /**
     * A String, not an instance of the controle class in the same package, despite the shared
     * name.
     */
    private String controle;

    /**
     * Leaves every int at 0 and every String at null; fields are then filled one setter at a time.
     */
    public retcli() {
    }

    /**
     * Sets only cli_id and leaves the rest at defaults; for example, new retcli(7) gives
     * getCli_id() 7 and getCli_codigo() 0.
     */
    public retcli(int cli_id) {
        this.cli_id = cli_id;
    }

    public int getCli_id() {
        return cli_id;
    }

    /**
     * Overwrites without checks. No equals or hashCode is defined, so two objects with identical
     * fields still compare unequal and never collide in a HashSet.
     */
    public void setCli_id(int cli_id) {
        this.cli_id = cli_id;
    }

    public int getCli_codigo() {
        return cli_codigo;
    }

    public void setCli_codigo(int cli_codigo) {
        this.cli_codigo = cli_codigo;
    }

    /**
     * Getters return the field as stored, so a String getter returns null on an object whose
     * setter was never called.
     */
    public String getCli_nome() {
        return cli_nome;
    }

    public void setCli_nome(String cli_nome) {
        this.cli_nome = cli_nome;
    }

    public String getCli_fantasia() {
        return cli_fantasia;
    }

    public void setCli_fantasia(String cli_fantasia) {
        this.cli_fantasia = cli_fantasia;
    }

    public String getCli_endereco() {
        return cli_endereco;
    }

    public void setCli_endereco(String cli_endereco) {
        this.cli_endereco = cli_endereco;
    }

    public String getCli_bairro() {
        return cli_bairro;
    }

    public void setCli_bairro(String cli_bairro) {
        this.cli_bairro = cli_bairro;
    }

    /**
     * Returns 0 both when 0 was stored and when the value was never set.
     */
    public int getCli_ibge() {
        return cli_ibge;
    }

    public void setCli_ibge(int cli_ibge) {
        this.cli_ibge = cli_ibge;
    }

    public String getCli_cep() {
        return cli_cep;
    }

    public void setCli_cep(String cli_cep) {
        this.cli_cep = cli_cep;
    }

    public String getCli_telefone() {
        return cli_telefone;
    }

    public void setCli_telefone(String cli_telefone) {
        this.cli_telefone = cli_telefone;
    }

    public String getCli_celular() {
        return cli_celular;
    }

    public void setCli_celular(String cli_celular) {
        this.cli_celular = cli_celular;
    }

    public String getCli_cnpj() {
        return cli_cnpj;
    }

    public void setCli_cnpj(String cli_cnpj) {
        this.cli_cnpj = cli_cnpj;
    }

    public String getCli_inscest() {
        return cli_inscest;
    }

    public void setCli_inscest(String cli_inscest) {
        this.cli_inscest = cli_inscest;
    }

    public String getCli_cpf() {
        return cli_cpf;
    }

    public void setCli_cpf(String cli_cpf) {
        this.cli_cpf = cli_cpf;
    }

    public String getCli_rg() {
        return cli_rg;
    }

    public void setCli_rg(String cli_rg) {
        this.cli_rg = cli_rg;
    }

    public String getCli_contato() {
        return cli_contato;
    }

    public void setCli_contato(String cli_contato) {
        this.cli_contato = cli_contato;
    }

    public String getCli_email() {
        return cli_email;
    }

    public void setCli_email(String cli_email) {
        this.cli_email = cli_email;
    }

    public String getCli_site() {
        return cli_site;
    }

    public void setCli_site(String cli_site) {
        this.cli_site = cli_site;
    }

    public int getCli_prazo() {
        return cli_prazo;
    }

    public void setCli_prazo(int cli_prazo) {
        this.cli_prazo = cli_prazo;
    }

    public String getCli_zerartroca() {
        return cli_zerartroca;
    }

    public void setCli_zerartroca(String cli_zerartroca) {
        this.cli_zerartroca = cli_zerartroca;
    }

    /**
     * Returns the stored text unchanged; "12,5" and "12.5" are both kept as given, so the decimal
     * format depends on whoever set it.
     */
    public String getCli_percmaxtroca() {
        return cli_percmaxtroca;
    }

    public void setCli_percmaxtroca(String cli_percmaxtroca) {
        this.cli_percmaxtroca = cli_percmaxtroca;
    }

    public String getCli_percmaxtrocaprod() {
        return cli_percmaxtrocaprod;
    }

    public void setCli_percmaxtrocaprod(String cli_percmaxtrocaprod) {
        this.cli_percmaxtrocaprod = cli_percmaxtrocaprod;
    }

    public String getCli_descfixogrupo() {
        return cli_descfixogrupo;
    }

    public void setCli_descfixogrupo(String cli_descfixogrupo) {
        this.cli_descfixogrupo = cli_descfixogrupo;
    }

    public int getCli_sku() {
        return cli_sku;
    }

    public void setCli_sku(int cli_sku) {
        this.cli_sku = cli_sku;
    }

    public int getCli_cobmul() {
        return cli_cobmul;
    }

    public void setCli_cobmul(int cli_cobmul) {
        this.cli_cobmul = cli_cobmul;
    }

    public String getCli_obs() {
        return cli_obs;
    }

    public void setCli_obs(String cli_obs) {
        this.cli_obs = cli_obs;
    }

    /**
     * The class keeps no range, so any int set earlier, negative or zero, comes back unchanged.
     */
    public int getCli_porte() {
        return cli_porte;
    }

    public void setCli_porte(int cli_porte) {
        this.cli_porte = cli_porte;
    }

    public String getCli_gerente() {
        return cli_gerente;
    }

    public void setCli_gerente(String cli_gerente) {
        this.cli_gerente = cli_gerente;
    }

    public String getCli_comprador() {
        return cli_comprador;
    }

    public void setCli_comprador(String cli_comprador) {
        this.cli_comprador = cli_comprador;
    }

    public int getCli_pdv() {
        return cli_pdv;
    }

    public void setCli_pdv(int cli_pdv) {
        this.cli_pdv = cli_pdv;
    }

    public String getCli_8a18() {
        return cli_8a18;
    }

    public void setCli_8a18(String cli_8a18) {
        this.cli_8a18 = cli_8a18;
    }

    public String getCli_8a19() {
        return cli_8a19;
    }

    public void setCli_8a19(String cli_8a19) {
        this.cli_8a19 = cli_8a19;
    }

    public String getCli_8a20() {
        return cli_8a20;
    }

    public void setCli_8a20(String cli_8a20) {
        this.cli_8a20 = cli_8a20;
    }

    public String getCli_8a22() {
        return cli_8a22;
    }

    public void setCli_8a22(String cli_8a22) {
        this.cli_8a22 = cli_8a22;
    }

    public String getCli_9a22() {
        return cli_9a22;
    }

    public void setCli_9a22(String cli_9a22) {
        this.cli_9a22 = cli_9a22;
    }

    public String getCli_24hs() {
        return cli_24hs;
    }

    public void setCli_24hs(String cli_24hs) {
        this.cli_24hs = cli_24hs;
    }

    public String getCli_sabado() {
        return cli_sabado;
    }

    public void setCli_sabado(String cli_sabado) {
        this.cli_sabado = cli_sabado;
    }

    public String getCli_domingo() {
        return cli_domingo;
    }

    public void setCli_domingo(String cli_domingo) {
        this.cli_domingo = cli_domingo;
    }

    public String getCli_feriado() {
        return cli_feriado;
    }

    public void setCli_feriado(String cli_feriado) {
        this.cli_feriado = cli_feriado;
    }

    public int getCli_supermercado() {
        return cli_supermercado;
    }

    public void setCli_supermercado(int cli_supermercado) {
        this.cli_supermercado = cli_supermercado;
    }

    public int getCli_conveniencia() {
        return cli_conveniencia;
    }

    public void setCli_conveniencia(int cli_conveniencia) {
        this.cli_conveniencia = cli_conveniencia;
    }

    public int getCli_entretenimento() {
        return cli_entretenimento;
    }

    public void setCli_entretenimento(int cli_entretenimento) {
        this.cli_entretenimento = cli_entretenimento;
    }

    public int getCli_peqvarejo() {
        return cli_peqvarejo;
    }

    public void setCli_peqvarejo(int cli_peqvarejo) {
        this.cli_peqvarejo = cli_peqvarejo;
    }

    public int getCli_consumoimed() {
        return cli_consumoimed;
    }

    public void setCli_consumoimed(int cli_consumoimed) {
        this.cli_consumoimed = cli_consumoimed;
    }

    public int getCli_revenda() {
        return cli_revenda;
    }

    public void setCli_revenda(int cli_revenda) {
        this.cli_revenda = cli_revenda;
    }

    public int getCli_layout() {
        return cli_layout;
    }

    public void setCli_layout(int cli_layout) {
        this.cli_layout = cli_layout;
    }

    public String getCli_pdvfranquia() {
        return cli_pdvfranquia;
    }

    public void setCli_pdvfranquia(String cli_pdvfranquia) {
        this.cli_pdvfranquia = cli_pdvfranquia;
    }

    public String getCli_pdvpaleteira() {
        return cli_pdvpaleteira;
    }

    public void setCli_pdvpaleteira(String cli_pdvpaleteira) {
        this.cli_pdvpaleteira = cli_pdvpaleteira;
    }

    public String getCli_pdvcamara() {
        return cli_pdvcamara;
    }

    public void setCli_pdvcamara(String cli_pdvcamara) {
        this.cli_pdvcamara = cli_pdvcamara;
    }

    public String getCli_ar() {
        return cli_ar;
    }

    public void setCli_ar(String cli_ar) {
        this.cli_ar = cli_ar;
    }

    public String getCli_dinheiro() {
        return cli_dinheiro;
    }

    public void setCli_dinheiro(String cli_dinheiro) {
        this.cli_dinheiro = cli_dinheiro;
    }

    public String getCli_chprop() {
        return cli_chprop;
    }

    public void setCli_chprop(String cli_chprop) {
        this.cli_chprop = cli_chprop;
    }

    public String getCli_chterc() {
        return cli_chterc;
    }

    public void setCli_chterc(String cli_chterc) {
        this.cli_chterc = cli_chterc;
    }

    public String getCli_boleto() {
        return cli_boleto;
    }

    public void setCli_boleto(String cli_boleto) {
        this.cli_boleto = cli_boleto;
    }

    public String getCli_bloqueado() {
        return cli_bloqueado;
    }

    public void setCli_bloqueado(String cli_bloqueado) {
        this.cli_bloqueado = cli_bloqueado;
    }

    public String getCli_inativo() {
        return cli_inativo;
    }

    public void setCli_inativo(String cli_inativo) {
        this.cli_inativo = cli_inativo;
    }

    /**
     * Returns the raw String; an empty string and null are distinct states here, and both are
     * possible.
     */
    public String getCli_valminimopedido() {
        return cli_valminimopedido;
    }

    public void setCli_valminimopedido(String cli_valminimopedido) {
        this.cli_valminimopedido = cli_valminimopedido;
    }

    public String getCli_limiteperecivel() {
        return cli_limiteperecivel;
    }

    public void setCli_limiteperecivel(String cli_limiteperecivel) {
        this.cli_limiteperecivel = cli_limiteperecivel;
    }

    public String getCli_metaperc() {
        return cli_metaperc;
    }

    public void setCli_metaperc(String cli_metaperc) {
        this.cli_metaperc = cli_metaperc;
    }

    public String getCli_metavalor() {
        return cli_metavalor;
    }

    public void setCli_metavalor(String cli_metavalor) {
        this.cli_metavalor = cli_metavalor;
    }

    public String getCli_metafalta() {
        return cli_metafalta;
    }

    public void setCli_metafalta(String cli_metafalta) {
        this.cli_metafalta = cli_metafalta;
    }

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

    /**
     * Returns the String field, which is null unless setControle was called.
     */
    public String getControle() {
        return controle;
    }

    /**
     * Accepts any text or null; no link is kept to a controle object.
     */
    public void setControle(String controle) {
        this.controle = controle;
    }
}
