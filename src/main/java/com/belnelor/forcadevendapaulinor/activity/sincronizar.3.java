package com.belnelor.forcadevendapaulinor.activity;
import android.content.ContentValues;
import android.os.Handler;
import android.util.Base64;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnelor.forcadevendapaulinor.classes.bd;
import com.belnelor.forcadevendapaulinor.classes.controle;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

import java.io.IOException;
import java.util.ArrayList;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Screen that downloads each sales table for the current empresa, filial and vendedor from a SOAP
 * service, applies every row to the local database, and then reports back to the server which rows
 * were inserted, updated or deleted.
 */
public class sincronizar extends jda_activity {

    // -------------------- DECLARAÇÃO DAS VARIÁVEIS PRIVADAS ---------------------------
    private int pri_id, pri_cont, pri_sair, pri_totcontrole, pri_idcontrole;
    /**
     * Outcome of the latest step. It gates every following table block and is the value passed to
     * atualiza_tela.
     */
    private boolean pri_retorno;
    /**
     * pri_reimplantar is sent unchanged as "flag" to every call, and "R" also clears the seller's
     * local rows per table. pri_mensagem holds the text of the most recent failure.
     */
    private String pri_reimplantar, pri_mensagem;
    /**
     * Target of every inclui, altera and deleta below. Each call names its table and, where
     * needed, a where clause limited to the seller.
     */
    private bd pri_server;
    /**
     * One controle per applied row, across all tables, in the order the rows were applied.
     */
    private ArrayList<controle> tabcontrole;

    // -------------------- DECLARAÇÃO DO OBJETOS VISUAIS ---------------------------
    private Button pbt_enviar, pbt_receber, pbt_reimplantar;
    /**
     * One TextView and one ProgressBar per table, in block order, plus ftx_controle and
     * pgb_controle for the final report call.
     */
    private TextView ftx_cliente, ftx_itens, ftx_roteiro, ftx_sku, ftx_sku_itens, ftx_cbm, ftx_cbm_itens;
    private TextView ftx_kit, ftx_kit_itens, ftx_acao, ftx_acao_itens, ftx_combo, ftx_combo_itens, ftx_cliesp, ftx_dfixo;
    private TextView ftx_metas, ftx_venda, ftx_mun, ftx_fer, ftx_verbadisp, ftx_promo, ftx_controle;
    private ProgressBar pgb_cliente, pgb_itens, pgb_roteiro, pgb_sku, pgb_sku_itens, pgb_cbm, pgb_cbm_itens;
    private ProgressBar pgb_kit, pgb_kit_itens, pgb_acao, pgb_acao_itens, pgb_combo, pgb_combo_itens, pgb_cliesp, pgb_dfixo;
    private ProgressBar pgb_metas, pgb_venda, pgb_mun, pgb_fer, pgb_verbadisp, pgb_promo, pgb_controle;

    // -------------------- CONSTANTES DE INTEGRAÇÃO ---------------------------
    private String cons_namespace, cons_url;
    /**
     * SOAP method names, one per table, used as the name of each request's SoapObject.
     */
    private String cons_carregacliente, cons_carregaitens, cons_carregaroteiro, cons_carregasku;
    private String cons_carregaskuitens, cons_carregacbm, cons_carregacbmitens, cons_carregakit;
    private String cons_carregakititens, cons_carregaacao, cons_carregaacaoitens, cons_carregacombo;
    private String cons_carregacomboitens, cons_carregacliesp, cons_carregadescfixo, cons_carregameta;
    private String cons_carregavenda, cons_carregamun, cons_carregafer, cons_carregaverbadisp;
    private String cons_carregapromo, cons_gravarcontrole;

    /**
     * SOAPAction values, one per table. Some blocks prefix theirs with "urn:".
     */
    private String cons_cliente_action, cons_itens_action, cons_roteiro_action, cons_sku_action;
    private String cons_sku_itens_action, cons_cbm_action, cons_cbm_itens_action, cons_kit_action;
    private String cons_kit_itens_action, cons_acao_action, cons_acao_itens_action, cons_combo_action;
    private String cons_combo_itens_action, cons_cliesp_action, cons_descfixo_action, cons_meta_action;
    private String cons_venda_action, cons_mun_action, cons_fer_action, cons_verbadisp_action;
    private String cons_promo_action, cons_gravarcontrole_action;

    // -------------------- VARIÁVEIS USADAS NA INTEGRAÇÃO WEBSERVICE ---------------------------
    private SoapObject parametro, resp;
    private HttpTransportSE transp;
    private SoapSerializationEnvelope envelope;
    /**
     * Single primitive result of the gravarcontrole call.
     */
    private SoapPrimitive resp_primitive;

    // -------------------- HANDLER AUXILIAR PARA ATUALIZAÇÃO DA BARRA DE PROGRESSO ---------------------------
    private Handler handler;

    /**
     * Disables the buttons and starts a background thread that downloads and applies each table in
     * turn, then reports the applied rows. par_flag goes to the server as "flag" on every call,
     * and "R" also clears each table's local rows for the seller before its records are applied.
     * The method returns as soon as the thread has started.
     */
    public void receber( final String par_flag ) {
        pri_reimplantar = par_flag;
        // The buttons are disabled so that no second sync can start while this one is running.
        // They are not re-enabled anywhere in this method.
        pbt_enviar.setEnabled(false);
        pbt_receber.setEnabled(false);
        pbt_reimplantar.setEnabled(false);
        // A Handler built with no arguments binds to the calling thread's Looper. receber must
        // therefore run on a thread with a Looper, and the progress Runnables run there, not on
        // thr.
        handler = new Handler();
        Thread thr = new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject pri_temp;
                controle auxcontrole;
                // Marks the thread as running. It is set to 1 once all steps are done.
                pri_sair = 2;
                // One transport serves every call. The second argument is the timeout in
                // milliseconds, so each attempt may wait up to 120 seconds.
                transp = new HttpTransportSE(cons_url, 120000);
                // 110 is ksoap2's SoapEnvelope.VER11, so every request goes out as SOAP 1.1.
                envelope = new SoapSerializationEnvelope(110);
                resp = new SoapObject();
                pri_retorno = true;
                // Starts empty on each run. Rows from earlier runs are never reported again.
                tabcontrole = new ArrayList<>();
                //************** CARREGA CLIENTE DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 1: arqcli, where a row is identified by cli_codigo within the seller.
                    parametro = new SoapObject(cons_namespace, cons_carregacliente);
                    envelope = new SoapSerializationEnvelope(110);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    // Passed unchanged, and the server receives the same value for every table.
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope.setOutputSoapObject(parametro);
                    // With implicitTypes set, ksoap2 writes no xsi:type attributes on the request
                    // properties.
                    envelope.implicitTypes = true;
                    // The loop makes up to 21 attempts (cont 1 to 21). An IOException or
                    // XmlPullParserException records its message and tries again, and a call that
                    // leaves a non-null body ends the loop. pri_retorno is set true at the start
                    // of each attempt, so a later success clears an earlier failure.
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call(cons_cliente_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        // The body's children are the table rows, including the two marker rows.
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    // resp still holds the previous table's response when every attempt here
                    // threw, so pri_retorno has to be tested together with the null check.
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        // The response is framed by marker rows. Property 0 must have controle
                        // "Y", the last property must have controle "Z", and the data rows sit
                        // between them. pri_cont is the index of the "Z" marker, so 10 data rows
                        // give 12 properties and pri_cont 11.
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_cliente.setProgress(0);
                        pgb_cliente.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        // A missing "Y" start marker or "Z" end marker fails the block with a
                        // message naming the table. Both checks run, so the end-marker message
                        // wins when both fail.
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqCli (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqCli (Final)";
                            pri_retorno = false;
                        }
                        // pri_cont > 1 means at least one data row. With only the two markers
                        // pri_cont is 1 and the block changes nothing, including the "R" clear, so
                        // the local rows are kept when the server sends none.
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                // With flag "R" all of the seller's rows in arqcli are removed
                                // before the server rows are applied, so the download replaces the
                                // table instead of merging into it.
                                pri_server.deleta("arqcli", "empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                // The loop goes up to pri_cont so that the "Z" marker is the last
                                // row read, and the break on it ends the loop. pri_id is a field
                                // because the anonymous Runnable reads it, and Java lets anonymous
                                // classes capture only effectively final locals.
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    // The text shows 100 * pri_id / pri_cont rounded, e.g. pri_id
                                    // 5 of pri_cont 11 gives 45.45, shown as "45 %". The iteration
                                    // that reaches "Z" also posts, so the bar ends at its max of
                                    // pri_cont.
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_cliente.incrementProgressBy(1);
                                            double xtemp = 100 * pri_id;
                                            xtemp = xtemp / pri_cont;
                                            ftx_cliente.setText(funcoes.formatDouble("0", Math.round(xtemp))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    // Rows after the "Z" marker are never read.
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    // Every numeric field must arrive as a plain number string.
                                    // Integer.parseInt and Double.parseDouble throw
                                    // NumberFormatException on anything else, including an empty
                                    // string.
                                    int codcli = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("cli_codigo").toString());
                                    ContentValues reg = new ContentValues();
                                    // The row's controle decides the action: "I" inserts, "A"
                                    // updates, and any other value except "Z" deletes. The stored
                                    // controle column gets "7" for "I" and "8" for every other
                                    // flag.
                                    if (flag.equals("I")) {
                                        reg.put("cli_codigo", codcli);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("cli_codigo", codcli);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "8");
                                    }
                                    reg.put("cli_nome", pri_temp.getPrimitiveProperty
                                            ("cli_nome").toString());
                                    reg.put("cli_fantasia", pri_temp.getPrimitiveProperty
                                            ("cli_fantasia").toString());
                                    reg.put("cli_endereco", pri_temp.getPrimitiveProperty
                                            ("cli_endereco").toString());
                                    reg.put("cli_bairro", pri_temp.getPrimitiveProperty
                                            ("cli_bairro").toString());
                                    reg.put("cli_ibge", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("cli_ibge").toString()));
                                    reg.put("cli_cep", pri_temp.getPrimitiveProperty
                                            ("cli_cep").toString());
                                    reg.put("cli_telefone", pri_temp.getPrimitiveProperty
                                            ("cli_telefone").toString());
                                    reg.put("cli_celular", pri_temp.getPrimitiveProperty
                                            ("cli_celular").toString());
                                    reg.put("cli_cnpj", pri_temp.getPrimitiveProperty
                                            ("cli_cnpj").toString());
                                    reg.put("cli_inscest", pri_temp.getPrimitiveProperty
                                            ("cli_inscest").toString());
                                    reg.put("cli_cpf", pri_temp.getPrimitiveProperty
                                            ("cli_cpf").toString());
                                    reg.put("cli_rg", pri_temp.getPrimitiveProperty
                                            ("cli_rg").toString());
                                    reg.put("cli_contato", pri_temp.getPrimitiveProperty
                                            ("cli_contato").toString());
                                    reg.put("cli_email", pri_temp.getPrimitiveProperty
                                            ("cli_email").toString());
                                    reg.put("cli_site", pri_temp.getPrimitiveProperty
                                            ("cli_site").toString());
                                    reg.put("cli_prazo", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("cli_prazo").toString()));
                                    reg.put("cli_zerartroca", pri_temp.getPrimitiveProperty
                                            ("cli_zerartroca").toString());
                                    reg.put("cli_percmaxtroca", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("cli_percmaxtroca").toString()));
                                    reg.put("cli_percmaxtrocaprod", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("cli_percmaxtrocaprod").toString()));
                                    reg.put("cli_descfixogrupo", pri_temp.getPrimitiveProperty
                                            ("cli_descfixogrupo").toString());
                                    reg.put("cli_sku", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("cli_sku").toString()));
                                    reg.put("cli_cobmul", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("cli_cobmul").toString()));
                                    reg.put("cli_obs", pri_temp.getPrimitiveProperty
                                            ("cli_obs").toString());
                                    reg.put("cli_porte", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("cli_porte").toString()));
                                    reg.put("cli_classificacao", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("cli_classificacao").toString()));
                                    reg.put("cli_gerente", pri_temp.getPrimitiveProperty
                                            ("cli_gerente").toString());
                                    reg.put("cli_comprador", pri_temp.getPrimitiveProperty
                                            ("cli_comprador").toString());
                                    reg.put("cli_pdv", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("cli_pdv").toString()));
                                    reg.put("cli_8a18", pri_temp.getPrimitiveProperty
                                            ("cli_8a18").toString());
                                    reg.put("cli_8a19", pri_temp.getPrimitiveProperty
                                            ("cli_8a19").toString());
                                    reg.put("cli_8a20", pri_temp.getPrimitiveProperty
                                            ("cli_8a20").toString());
                                    reg.put("cli_8a22", pri_temp.getPrimitiveProperty
                                            ("cli_8a22").toString());
                                    reg.put("cli_9a22", pri_temp.getPrimitiveProperty
                                            ("cli_9a22").toString());
                                    reg.put("cli_24hs", pri_temp.getPrimitiveProperty
                                            ("cli_24hs").toString());
                                    reg.put("cli_sabado", pri_temp.getPrimitiveProperty
                                            ("cli_sabado").toString());
                                    reg.put("cli_domingo", pri_temp.getPrimitiveProperty
                                            ("cli_domingo").toString());
                                    reg.put("cli_feriado", pri_temp.getPrimitiveProperty
                                            ("cli_feriado").toString());
                                    reg.put("cli_supermercado", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("cli_supermercado").toString()));
                                    reg.put("cli_conveniencia", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("cli_conveniencia").toString()));
                                    reg.put("cli_entretenimento", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("cli_entretenimento").toString()));
                                    reg.put("cli_peqvarejo", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("cli_peqvarejo").toString()));
                                    reg.put("cli_consumoimed", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("cli_consumoimed").toString()));
                                    reg.put("cli_revenda", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("cli_revenda").toString()));
                                    reg.put("cli_layout", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("cli_layout").toString()));
                                    reg.put("cli_pdvfranquia", pri_temp.getPrimitiveProperty
                                            ("cli_pdvfranquia").toString());
                                    reg.put("cli_pdvpaleteira", pri_temp.getPrimitiveProperty
                                            ("cli_pdvpaleteira").toString());
                                    reg.put("cli_pdvcamara", pri_temp.getPrimitiveProperty
                                            ("cli_pdvcamara").toString());
                                    reg.put("cli_ar", pri_temp.getPrimitiveProperty
                                            ("cli_ar").toString());
                                    reg.put("cli_dinheiro", pri_temp.getPrimitiveProperty
                                            ("cli_dinheiro").toString());
                                    reg.put("cli_chprop", pri_temp.getPrimitiveProperty
                                            ("cli_chprop").toString());
                                    reg.put("cli_chterc", pri_temp.getPrimitiveProperty
                                            ("cli_chterc").toString());
                                    reg.put("cli_boleto", pri_temp.getPrimitiveProperty
                                            ("cli_boleto").toString());
                                    reg.put("cli_bloqueado", pri_temp.getPrimitiveProperty
                                            ("cli_bloqueado").toString());
                                    reg.put("cli_inativo", pri_temp.getPrimitiveProperty
                                            ("cli_inativo").toString());
                                    reg.put("cli_valminimopedido", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("cli_valminimopedido").toString()));
                                    reg.put("cli_limiteperecivel", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("cli_limiteperecivel").toString()));
                                    reg.put("cli_metaperc", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("cli_metaperc").toString()));
                                    reg.put("cli_metavalor", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("cli_metavalor").toString()));
                                    reg.put("cli_metafalta", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("cli_metafalta").toString()));
                                    reg.put("cli_yoki", pri_temp.getPrimitiveProperty
                                            ("cli_yoki").toString());
                                    reg.put("cli_parati", pri_temp.getPrimitiveProperty
                                            ("cli_parati").toString());
                                    reg.put("cli_obsbloqueio", pri_temp.getPrimitiveProperty
                                            ("cli_obsbloqueio").toString());
                                    // Records the server's cli_id together with the column and
                                    // table name, so the server can match the reported outcome to
                                    // its row.
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("cli_id");
                                    auxcontrole.setArquivo("arqcli");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("cli_id").toString()));
                                    // When an "I" insert fails, the table stops with a message,
                                    // and this row never reaches tabcontrole because of the break.
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqcli", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir o Cliente ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqcli", reg,
                                                " empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "' and cli_codigo='" +
                                                        codcli + "'", null)
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqcli", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir o Cliente ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqcli", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and cli_codigo='" + codcli + "'",
                                                null);
                                        auxcontrole.setFlag("9");
                                    }
                                    // Only applied rows are listed. Their id, column and table go
                                    // back to the server in the final gravarcontrole call.
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 1's result whether it succeeded or failed.
                    resultado(1, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA CLIENTE DO SERVIDOR **************
                //************** CARREGA ARQITEM DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 2: arqitem, where a row is identified by item_codigo within the
                    // seller.
                    parametro = new SoapObject(cons_namespace, cons_carregaitens);
                    envelope = new SoapSerializationEnvelope(110);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call(cons_itens_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_itens.setProgress(0);
                        pgb_itens.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqItem (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqItem (Final)";
                            pri_retorno = false;
                        }
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqitem", "empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_itens.incrementProgressBy(1);
                                            double xtemp = 100 * pri_id;
                                            xtemp = xtemp / pri_cont;
                                            ftx_itens.setText(funcoes.formatDouble("0", Math.round(xtemp))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    // item_codigo identifies the row for update and delete.
                                    int codigo = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("item_codigo").toString());
                                    ContentValues reg = new ContentValues();
                                    if (flag.equals("I")) {
                                        reg.put("item_codigo", codigo);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("item_codigo", codigo);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "8");
                                    }
                                    reg.put("item_descricao", pri_temp.getPrimitiveProperty
                                            ("item_descricao").toString());
                                    reg.put("item_fantasia", pri_temp.getPrimitiveProperty
                                            ("item_fantasia").toString());
                                    reg.put("item_codgrupo", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("item_codgrupo").toString()));
                                    reg.put("item_descgrupo", pri_temp.getPrimitiveProperty
                                            ("item_descgrupo").toString());
                                    reg.put("item_codmarca", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("item_codmarca").toString()));
                                    reg.put("item_descmarca", pri_temp.getPrimitiveProperty
                                            ("item_descmarca").toString());
                                    reg.put("item_referencia", pri_temp.getPrimitiveProperty
                                            ("item_referencia").toString());
                                    reg.put("item_codbarras", pri_temp.getPrimitiveProperty
                                            ("item_codbarras").toString());
                                    reg.put("item_unidade", pri_temp.getPrimitiveProperty
                                            ("item_unidade").toString());
                                    reg.put("item_pesoliq", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("item_pesoliq").toString()));
                                    reg.put("item_pesobruto", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("item_pesobruto").toString()));
                                    reg.put("item_estoque", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("item_estoque").toString()));
                                    reg.put("item_dtestoque", pri_temp.getPrimitiveProperty
                                            ("item_dtestoque").toString());
                                    reg.put("item_hsestoque", pri_temp.getPrimitiveProperty
                                            ("item_hsestoque").toString());
                                    reg.put("item_qembalagem", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("item_qembalagem").toString()));
                                    reg.put("item_fracao", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("item_fracao").toString()));
                                    reg.put("item_bonificado", pri_temp.getPrimitiveProperty
                                            ("item_bonificado").toString());
                                    reg.put("item_kit", pri_temp.getPrimitiveProperty
                                            ("item_kit").toString());
                                    reg.put("item_precobase", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("item_precobase").toString()));
                                    reg.put("item_precominimo", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("item_precominimo").toString()));
                                    reg.put("item_precomaximo", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("item_precomaximo").toString()));
                                    reg.put("item_flagbloqueio", pri_temp.getPrimitiveProperty
                                            ("item_flagbloqueio").toString());
                                    reg.put("item_flagativo", pri_temp.getPrimitiveProperty
                                            ("item_flagativo").toString());
                                    reg.put("item_prodperecivel", pri_temp.getPrimitiveProperty
                                            ("item_prodperecivel").toString());
                                    reg.put("item_congelado", pri_temp.getPrimitiveProperty
                                            ("item_congelado").toString());
                                    // item_foto arrives as Base64 text and is stored as the
                                    // decoded bytes. Base64.DEFAULT accepts line breaks, and a
                                    // string that is not valid Base64 makes decode throw
                                    // IllegalArgumentException.
                                    String php_foto = pri_temp.getPrimitiveProperty
                                            ("item_foto").toString();
                                    byte[] sql_foto = Base64.decode(php_foto, Base64.DEFAULT);
                                    reg.put("item_foto", sql_foto);
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("item_id");
                                    auxcontrole.setArquivo("arqitem");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("item_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqitem", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir o Item ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqitem", reg,
                                                "empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "' and item_codigo='" +
                                                        codigo + "'", null)
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqitem", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir o Item ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqitem", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and item_codigo='" + codigo + "'",
                                                null);
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 2's result whether it succeeded or failed.
                    resultado(2, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA ARQITEM DO SERVIDOR **************
                //************** CARREGA ROTEIRO DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 3: arqrot, where a row is identified by rot_codcli and rot_dia within
                    // the seller. This local parametro shadows the field.
                    SoapObject parametro = new SoapObject(cons_namespace, cons_carregaroteiro);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope = new SoapSerializationEnvelope(110);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            // This block and the next four send the action with a "urn:" prefix.
                            // The cliente and itens blocks send the bare constant.
                            transp.call("urn:" + cons_roteiro_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_roteiro.setProgress(0);
                        pgb_roteiro.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqRot (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqRot (Final)";
                            pri_retorno = false;
                        }
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqrot", "empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_roteiro.incrementProgressBy(1);
                                            double xtemp = 100 * pri_id;
                                            xtemp = xtemp / pri_cont;
                                            ftx_roteiro.setText(funcoes.formatDouble("0", Math.round(xtemp))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    int codcli = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("rot_codcli").toString());
                                    // codigoferiado holds rot_dia. It is passed as a bound
                                    // argument for the "?" in the update and delete clauses.
                                    String codigoferiado = pri_temp.getPrimitiveProperty
                                            ("rot_dia").toString();
                                    ContentValues reg = new ContentValues();
                                    if (flag.equals("I")) {
                                        reg.put("rot_codcli", codcli);
                                        reg.put("rot_dia", codigoferiado);
                                        reg.put("rot_nomedia", pri_temp.getPrimitiveProperty("rot_nomedia").toString());
                                        reg.put("rot_numdia", Integer.parseInt(pri_temp.getPrimitiveProperty("rot_numdia").toString()));
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("rot_codcli", codcli);
                                        reg.put("rot_dia", codigoferiado);
                                        reg.put("rot_nomedia", pri_temp.getPrimitiveProperty("rot_nomedia").toString());
                                        reg.put("rot_numdia", Integer.parseInt(pri_temp.getPrimitiveProperty("rot_numdia").toString()));
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                    }
                                    reg.put("rot_porte", Integer.parseInt(pri_temp.getPrimitiveProperty("rot_porte").toString()));
                                    reg.put("rot_latitudecli", Double.parseDouble(pri_temp.getPrimitiveProperty("rot_latitudecli").toString()));
                                    reg.put("rot_longitudecli", Double.parseDouble(pri_temp.getPrimitiveProperty("rot_longitudecli").toString()));
                                    reg.put("rot_tolerancia", Integer.parseInt(pri_temp.getPrimitiveProperty("rot_tolerancia").toString()));
                                    reg.put("rot_renovarposicao", pri_temp.getPrimitiveProperty("rot_renovarposicao").toString());
                                    reg.put("rot_posicaorenovada", pri_temp.getPrimitiveProperty("rot_posicaorenovada").toString());
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("rot_id");
                                    auxcontrole.setArquivo("arqrot");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.getPrimitiveProperty("rot_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqrot", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir o Roteiro ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqrot", reg,
                                                " empresa='" + funcoes.pub_empresa + "' and filial='" + funcoes.pub_filial + "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and rot_codcli='" +  codcli + "' and rot_dia=?", new String[]{codigoferiado})) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqrot", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir o Roteiro ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqrot", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and rot_codcli='" + codcli + "' and rot_dia=?", new String[]{codigoferiado});
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 3's result whether it succeeded or failed.
                    resultado(3, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA ROTEIRO DO SERVIDOR **************
                //************** CARREGA SKU DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 4: arqsku, where a row is identified by sku_codigo within the seller.
                    SoapObject parametro = new SoapObject(cons_namespace, cons_carregasku);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope = new SoapSerializationEnvelope(110);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call("urn:" + cons_sku_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_sku.setProgress(0);
                        pgb_sku.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela Arqsku (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela Arqsku (Final)";
                            pri_retorno = false;
                        }
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqsku", "empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_sku.incrementProgressBy(1);
                                            double xtemp = 100 * pri_id;
                                            xtemp = xtemp / pri_cont;
                                            ftx_sku.setText(funcoes.formatDouble("0", Math.round(xtemp))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    int codigo = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("sku_codigo").toString());
                                    ContentValues reg = new ContentValues();
                                    if (flag.equals("I")) {
                                        reg.put("sku_codigo", codigo);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("sku_codigo", codigo);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "8");
                                    }
                                    reg.put("sku_nome", pri_temp.getPrimitiveProperty
                                            ("sku_nome").toString());
                                    reg.put("sku_codgenexis", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("sku_codgenexis").toString()));
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("sku_id");
                                    auxcontrole.setArquivo("arqsku");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("sku_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqsku", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir o Sku ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqsku", reg,
                                                " empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "' and sku_codigo='" +
                                                        codigo + "'", null)
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqsku", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir o Sku ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqsku", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and sku_codigo='" + codigo + "'",
                                                null);
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 4's result whether it succeeded or failed.
                    resultado(4, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA SKU DO SERVIDOR **************
                //************** CARREGA SKU_ITENS DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 5: arqsku_itens, where a row is identified by the pair
                    // skuitens_codigosku and skuitens_codigoitem.
                    SoapObject parametro = new SoapObject(cons_namespace, cons_carregaskuitens);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope = new SoapSerializationEnvelope(110);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call("urn:" + cons_sku_itens_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_sku_itens.setProgress(0);
                        pgb_sku_itens.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela Arqsku_Itens (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela Arqsku_Itens (Final)";
                            pri_retorno = false;
                        }
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqsku_itens", "empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_sku_itens.incrementProgressBy(1);
                                            double xtemp = 100 * pri_id;
                                            xtemp = xtemp / pri_cont;
                                            ftx_sku_itens.setText(funcoes.formatDouble("0", Math.round(xtemp))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    int codigosku = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("skuitens_codigosku").toString());
                                    int codigoitem = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("skuitens_codigoitem").toString());
                                    ContentValues reg = new ContentValues();
                                    if (flag.equals("I")) {
                                        reg.put("skuitens_codigosku", codigosku);
                                        reg.put("skuitens_codigoitem", codigoitem);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("skuitens_codigosku", codigosku);
                                        reg.put("skuitens_codigoitem", codigoitem);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "8");
                                    }
                                    reg.put("skuitens_quantidade", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("skuitens_quantidade").toString()));
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("skuitens_id");
                                    auxcontrole.setArquivo("arqsku_itens");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("skuitens_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqsku_itens", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir o Sku_Itens ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqsku_itens", reg,
                                                " empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "' and skuitens_codigosku='" +
                                                        codigosku + "' and skuitens_codigoitem='" +
                                                        codigoitem + "'", null)
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqsku_itens", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir o Sku_Itens ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqsku_itens", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and skuitens_codigosku='" + codigosku +
                                                        "' and skuitens_codigoitem='" + codigoitem + "'",
                                                null);
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 5's result whether it succeeded or failed.
                    resultado(5, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA SKU_ITENS DO SERVIDOR **************
                //************** CARREGA CBM DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 6: arqcbm, where a row is identified by cbm_codigo within the seller.
                    SoapObject parametro = new SoapObject(cons_namespace, cons_carregacbm);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope = new SoapSerializationEnvelope(110);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call("urn:" + cons_cbm_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_cbm.setProgress(0);
                        pgb_cbm.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela Arqcbm (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela Arqcbm (Final)";
                            pri_retorno = false;
                        }
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqcbm", "empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_cbm.incrementProgressBy(1);
                                            double xtemp = 100 * pri_id;
                                            xtemp = xtemp / pri_cont;
                                            ftx_cbm.setText(funcoes.formatDouble("0", Math.round(xtemp))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    int codigo = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("cbm_codigo").toString());
                                    ContentValues reg = new ContentValues();
                                    if (flag.equals("I")) {
                                        reg.put("cbm_codigo", codigo);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("cbm_codigo", codigo);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "8");
                                    }
                                    reg.put("cbm_nome", pri_temp.getPrimitiveProperty
                                            ("cbm_nome").toString());
                                    reg.put("cbm_codgenexis", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("cbm_codgenexis").toString()));
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("cbm_id");
                                    auxcontrole.setArquivo("arqcbm");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("cbm_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqcbm", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir o cbm ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqcbm", reg,
                                                "empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "' and cbm_codigo='" +
                                                        codigo + "'", null)
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqcbm", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir o cbm ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqcbm", "empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and cbm_codigo='" + codigo + "'",
                                                null);
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 6's result whether it succeeded or failed.
                    resultado(6, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA CBM DO SERVIDOR **************
                //************** CARREGA CBM_ITENS DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 7: arqcbm_itens, where a row is identified by the pair
                    // cbmitens_codigocbm and cbmitens_codigoitem.
                    SoapObject parametro = new SoapObject(cons_namespace, cons_carregacbmitens);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope = new SoapSerializationEnvelope(110);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call("urn:" + cons_cbm_itens_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_cbm_itens.setProgress(0);
                        pgb_cbm_itens.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela Arqcbm_Itens (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela Arqcbm_Itens (Final)";
                            pri_retorno = false;
                        }
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqcbm_itens", "empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_cbm_itens.incrementProgressBy(1);
                                            double xtemp = 100 * pri_id;
                                            xtemp = xtemp / pri_cont;
                                            ftx_cbm_itens.setText(funcoes.formatDouble("0", Math.round(xtemp))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    int codigocbm = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("cbmitens_codigocbm").toString());
                                    int codigoitem = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("cbmitens_codigoitem").toString());
                                    ContentValues reg = new ContentValues();
                                    if (flag.equals("I")) {
                                        reg.put("cbmitens_codigocbm", codigocbm);
                                        reg.put("cbmitens_codigoitem", codigoitem);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("cbmitens_codigocbm", codigocbm);
                                        reg.put("cbmitens_codigoitem", codigoitem);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "8");
                                    }
                                    reg.put("cbmitens_quantidade", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("cbmitens_quantidade").toString()));
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("cbmitens_id");
                                    auxcontrole.setArquivo("arqcbm_itens");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("cbmitens_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqcbm_itens", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir o Cbm_Itens ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqcbm_itens", reg,
                                                " empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "' and cbmitens_codigocbm='" +
                                                        codigocbm + "' and cbmitens_codigoitem='" +
                                                        codigoitem + "'", null)
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqcbm_itens", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir o Cbm_Itens ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqcbm_itens", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and cbmitens_codigocbm='" +
                                                        codigocbm + "' and cbmitens_codigoitem='" +
                                                        codigoitem + "'",
                                                null);
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 7's result whether it succeeded or failed.
                    resultado(7, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA CBM_ITENS DO SERVIDOR **************
                //************** CARREGA KIT DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 8: arqkit, where a row is identified by kit_codigo within the seller.
                    SoapObject parametro = new SoapObject(cons_namespace, cons_carregakit);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope = new SoapSerializationEnvelope(110);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            // From here to the end the action is sent without the "urn:" prefix.
                            transp.call(cons_kit_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_kit.setProgress(0);
                        pgb_kit.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela Arqkit (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela Arqkit (Final)";
                            pri_retorno = false;
                        }
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqkit", "empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_kit.incrementProgressBy(1);
                                            double xtemp = 100 * pri_id;
                                            xtemp = xtemp / pri_cont;
                                            ftx_kit.setText(funcoes.formatDouble("0", Math.round(xtemp))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    int codigo = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("kit_codigo").toString());
                                    ContentValues reg = new ContentValues();
                                    if (flag.equals("I")) {
                                        reg.put("kit_codigo", codigo);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("kit_codigo", codigo);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "8");
                                    }
                                    reg.put("kit_descricao", pri_temp.getPrimitiveProperty
                                            ("kit_descricao").toString());
                                    reg.put("kit_marca", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("kit_marca").toString()));
                                    reg.put("kit_validade", pri_temp.getPrimitiveProperty
                                            ("kit_validade").toString());
                                    reg.put("kit_limite", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("kit_limite").toString()));
                                    reg.put("kit_congelado", pri_temp.getPrimitiveProperty
                                            ("kit_congelado").toString());
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("kit_id");
                                    auxcontrole.setArquivo("arqkit");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("kit_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqkit", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir o kit ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqkit", reg,
                                                "empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "' and kit_codigo='" +
                                                        codigo + "'", null)
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqkit", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir o kit ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqkit", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and kit_codigo='" + codigo + "'",
                                                null);
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 8's result whether it succeeded or failed.
                    resultado(8, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA KIT DO SERVIDOR **************
                //************** CARREGA KIT_ITENS DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 9: arqkit_itens, where a row is identified by the pair
                    // kititens_codigokit and kititens_codigoitem.
                    SoapObject parametro = new SoapObject(cons_namespace, cons_carregakititens);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope = new SoapSerializationEnvelope(110);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call(cons_kit_itens_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_kit_itens.setProgress(0);
                        pgb_kit_itens.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela Arqkit_Itens (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela Arqkit_Itens (Final)";
                            pri_retorno = false;
                        }
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqkit_itens", "empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_kit_itens.incrementProgressBy(1);
                                            double xtemp = 100 * pri_id;
                                            xtemp = xtemp / pri_cont;
                                            ftx_kit_itens.setText(funcoes.formatDouble("0", Math.round(xtemp))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    int codigokit = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("kititens_codigokit").toString());
                                    int codigoitem = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("kititens_codigoitem").toString());
                                    ContentValues reg = new ContentValues();
                                    if (flag.equals("I")) {
                                        reg.put("kititens_codigokit", codigokit);
                                        reg.put("kititens_codigoitem", codigoitem);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("kititens_codigokit", codigokit);
                                        reg.put("kititens_codigoitem", codigoitem);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "8");
                                    }
                                    reg.put("kititens_quantidade", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("kititens_quantidade").toString()));
                                    reg.put("kititens_preco", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("kititens_preco").toString()));
                                    reg.put("kititens_flag", pri_temp.getPrimitiveProperty
                                            ("kititens_flag").toString());
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("kititens_id");
                                    auxcontrole.setArquivo("arqkit_itens");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("kititens_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqkit_itens", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir o Kit_Itens ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqkit_itens", reg,
                                                " empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "' and kititens_codigokit='" +
                                                        codigokit + "' and kititens_codigoitem='" +
                                                        codigoitem + "'", null)
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqkit_itens", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir o Kit_Itens ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqkit_itens", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and kititens_codigokit='" + codigokit +
                                                        "' and kititens_codigoitem='" + codigoitem + "'",
                                                null);
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 9's result whether it succeeded or failed.
                    resultado(9, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA KIT_ITENS DO SERVIDOR **************
                //************** CARREGA ACAO DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 10: arqacao, where a row is identified by acao_codigo within the
                    // seller.
                    SoapObject parametro = new SoapObject(cons_namespace, cons_carregaacao);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope = new SoapSerializationEnvelope(110);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call(cons_acao_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_acao.setProgress(0);
                        pgb_acao.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqAcao (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqAcao (Final)";
                            pri_retorno = false;
                        }
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqacao", "empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_acao.incrementProgressBy(1);
                                            double xtemp = 100 * pri_id;
                                            xtemp = xtemp / pri_cont;
                                            ftx_acao.setText(funcoes.formatDouble("0", Math.round(xtemp))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    int codigo = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("acao_codigo").toString());
                                    ContentValues reg = new ContentValues();
                                    if (flag.equals("I")) {
                                        reg.put("acao_codigo", codigo);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("acao_codigo", codigo);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "8");
                                    }
                                    reg.put("acao_nome", pri_temp.getPrimitiveProperty
                                            ("acao_nome").toString());
                                    reg.put("acao_classificacao", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("acao_classificacao").toString()));
                                    reg.put("acao_preco", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("acao_preco").toString()));
                                    reg.put("acao_quantidade", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("acao_quantidade").toString()));
                                    reg.put("acao_validade", pri_temp.getPrimitiveProperty
                                            ("acao_validade").toString());
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("acao_id");
                                    auxcontrole.setArquivo("arqacao");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("acao_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqacao", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir a Açao ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqacao", reg,
                                                "empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "' and acao_codigo='" +
                                                        codigo + "'", null)
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqacao", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir a Açao ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqacao", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and acao_codigo='" + codigo + "'",
                                                null);
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 10's result whether it succeeded or failed.
                    resultado(10, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA ACAO DO SERVIDOR **************
                //************** CARREGA ACAO_ITENS DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 11: arqacao_itens, where a row is identified by the pair
                    // acaoitens_codigoacao and acaoitens_codigoitem.
                    SoapObject parametro = new SoapObject(cons_namespace, cons_carregaacaoitens);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope = new SoapSerializationEnvelope(110);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call(cons_acao_itens_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_acao_itens.setProgress(0);
                        pgb_acao_itens.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela Arqacao_Itens (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela Arqacao_Itens (Final)";
                            pri_retorno = false;
                        }
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqacao_itens", " empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_acao_itens.incrementProgressBy(1);
                                            double xtemp = 100 * pri_id;
                                            xtemp = xtemp / pri_cont;
                                            ftx_acao_itens.setText(funcoes.formatDouble("0", Math.round(xtemp))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    int codigoacao = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("acaoitens_codigoacao").toString());
                                    int codigoitem = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("acaoitens_codigoitem").toString());
                                    ContentValues reg = new ContentValues();
                                    if (flag.equals("I")) {
                                        reg.put("acaoitens_codigoacao", codigoacao);
                                        reg.put("acaoitens_codigoitem", codigoitem);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("acaoitens_codigoacao", codigoacao);
                                        reg.put("acaoitens_codigoitem", codigoitem);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "8");
                                    }
                                    // This table takes no columns beyond its key, the seller and
                                    // controle.
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("acaoitens_id");
                                    auxcontrole.setArquivo("arqacao_itens");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("acaoitens_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqacao_itens", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir a Açao_Itens ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqacao_itens", reg,
                                                " empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "' and acaoitens_codigoacao='" +
                                                        codigoacao + "' and acaoitens_codigoitem='" +
                                                        codigoitem + "'", null)
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqacao_itens", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir a Açao_Itens ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqacao_itens", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and acaoitens_codigoacao='" + codigoacao +
                                                        "' and acaoitens_codigoitem='" + codigoitem + "'",
                                                null);
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 11's result whether it succeeded or failed.
                    resultado(11, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA ACAO_ITENS DO SERVIDOR **************
                //************** CARREGA COMBO DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 12: arqcombo, where a row is identified by combo_codigo within the
                    // seller.
                    SoapObject parametro = new SoapObject(cons_namespace, cons_carregacombo);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope = new SoapSerializationEnvelope(110);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call(cons_combo_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_combo.setProgress(0);
                        pgb_combo.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqCombo (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqCombo (Final)";
                            pri_retorno = false;
                        }
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqcombo", "empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_combo.incrementProgressBy(1);
                                            double xtemp = 100 * pri_id;
                                            xtemp = xtemp / pri_cont;
                                            ftx_combo.setText(funcoes.formatDouble("0", Math.round(xtemp))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    int codigo = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("combo_codigo").toString());
                                    ContentValues reg = new ContentValues();
                                    if (flag.equals("I")) {
                                        reg.put("combo_codigo", codigo);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("combo_codigo", codigo);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "8");
                                    }
                                    reg.put("combo_nome", pri_temp.getPrimitiveProperty
                                            ("combo_nome").toString());
                                    reg.put("combo_classificacao", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("combo_classificacao").toString()));
                                    reg.put("combo_quantvenda", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("combo_quantvenda").toString()));
                                    reg.put("combo_quantbonificada", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("combo_quantbonificada").toString()));
                                    reg.put("combo_validade", pri_temp.getPrimitiveProperty
                                            ("combo_validade").toString());
                                    reg.put("combo_limite", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("combo_limite").toString()));
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("combo_id");
                                    auxcontrole.setArquivo("arqcombo");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("combo_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqcombo", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir o Combo ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqcombo", reg,
                                                "empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "' and combo_codigo='" +
                                                        codigo + "'", null)
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqcombo", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir o Combo ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqcombo", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and combo_codigo='" + codigo + "'",
                                                null);
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 12's result whether it succeeded or failed.
                    resultado(12, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA COMBO DO SERVIDOR **************
                //************** CARREGA COMBO_ITENS DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 13: arqcombo_itens, where a row is identified by the pair
                    // comboitens_codigocombo and comboitens_codigoitem.
                    SoapObject parametro = new SoapObject(cons_namespace, cons_carregacomboitens);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope = new SoapSerializationEnvelope(110);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call(cons_combo_itens_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_combo_itens.setProgress(0);
                        pgb_combo_itens.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela Arqcombo_Itens (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela Arqcombo_Itens (Final)";
                            pri_retorno = false;
                        }
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqcombo_itens", " empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_combo_itens.incrementProgressBy(1);
                                            double xtemp = 100 * pri_id;
                                            xtemp = xtemp / pri_cont;
                                            ftx_combo_itens.setText(funcoes.formatDouble("0", Math.round(xtemp))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    int codigocombo = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("comboitens_codigocombo").toString());
                                    int codigoitem = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("comboitens_codigoitem").toString());
                                    ContentValues reg = new ContentValues();
                                    if (flag.equals("I")) {
                                        reg.put("comboitens_codigocombo", codigocombo);
                                        reg.put("comboitens_codigoitem", codigoitem);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("comboitens_codigocombo", codigocombo);
                                        reg.put("comboitens_codigoitem", codigoitem);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "8");
                                    }
                                    reg.put("comboitens_vendido", pri_temp.getPrimitiveProperty
                                            ("comboitens_vendido").toString());
                                    reg.put("comboitens_bonificado", pri_temp.getPrimitiveProperty
                                            ("comboitens_bonificado").toString());
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("comboitens_id");
                                    auxcontrole.setArquivo("arqcombo_itens");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("comboitens_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqcombo_itens", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir o Combo_Itens ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqcombo_itens", reg,
                                                " empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "' and comboitens_codigocombo='" +
                                                        codigocombo + "' and comboitens_codigoitem='" +
                                                        codigoitem + "'", null)
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqcombo_itens", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir o Combo_Itens ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqcombo_itens", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and comboitens_codigocombo='" + codigocombo +
                                                        "' and comboitens_codigoitem='" + codigoitem + "'",
                                                null);
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 13's result whether it succeeded or failed.
                    resultado(13, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA COMBO_ITENS DO SERVIDOR **************
                //************** CARREGA CLIESP DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 14: arqcliesp, where a row is identified by the pair cliesp_codigo and
                    // cliesp_item.
                    SoapObject parametro = new SoapObject(cons_namespace, cons_carregacliesp);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope = new SoapSerializationEnvelope(110);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call(cons_cliesp_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_cliesp.setProgress(0);
                        pgb_cliesp.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqCliesp (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqCliesp (Final)";
                            pri_retorno = false;
                        }
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqcliesp", " empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_cliesp.incrementProgressBy(1);
                                            double xtemp = 100 * pri_id;
                                            xtemp = xtemp / pri_cont;
                                            ftx_cliesp.setText(funcoes.formatDouble("0", Math.round(xtemp))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    int codigocliente = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("cliesp_codigo").toString());
                                    int codigoitem = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("cliesp_item").toString());
                                    ContentValues reg = new ContentValues();
                                    if (flag.equals("I")) {
                                        reg.put("cliesp_codigo", codigocliente);
                                        reg.put("cliesp_item", codigoitem);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("cliesp_codigo", codigocliente);
                                        reg.put("cliesp_item", codigoitem);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "8");
                                    }
                                    reg.put("cliesp_preco", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("cliesp_preco").toString()));
                                    reg.put("cliesp_desconto", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("cliesp_desconto").toString()));
                                    reg.put("cliesp_validade", pri_temp.getPrimitiveProperty
                                            ("cliesp_validade").toString());
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("cliesp_id");
                                    auxcontrole.setArquivo("arqcliesp");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("cliesp_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqcliesp", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir o Cliente Especial ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqcliesp", reg,
                                                " empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "' and cliesp_codigo='" +
                                                        codigocliente + "' and cliesp_item='" +
                                                        codigoitem + "'", null)
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqcliesp", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir o Cliente Especial ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqcliesp", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and cliesp_codigo='" + codigocliente +
                                                        "' and cliesp_item='" + codigoitem + "'",
                                                null);
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 14's result whether it succeeded or failed.
                    resultado(14, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA CLIESP DO SERVIDOR **************
                //************** CARREGA DESCFIXO DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 15: arqdescfixo, where a row is identified by customer, group and
                    // dfixo_tipo. The type goes as a bound argument.
                    SoapObject parametro = new SoapObject(cons_namespace, cons_carregadescfixo);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope = new SoapSerializationEnvelope(110);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call(cons_descfixo_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_dfixo.setProgress(0);
                        pgb_dfixo.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqDescFixo (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqDescFixo (Final)";
                            pri_retorno = false;
                        }
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqdescfixo", " empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_dfixo.incrementProgressBy(1);
                                            double xtemp = 100 * pri_id;
                                            xtemp = xtemp / pri_cont;
                                            ftx_dfixo.setText(funcoes.formatDouble("0", Math.round(xtemp))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    int codigocliente = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("dfixo_codigocliente").toString());
                                    int codigogrupo = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("dfixo_codigogrupo").toString());
                                    String tipodesconto = pri_temp.getPrimitiveProperty
                                            ("dfixo_tipo").toString();
                                    ContentValues reg = new ContentValues();
                                    if (flag.equals("I")) {
                                        reg.put("dfixo_codigocliente", codigocliente);
                                        reg.put("dfixo_codigogrupo", codigogrupo);
                                        reg.put("dfixo_tipo", tipodesconto);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("dfixo_codigocliente", codigocliente);
                                        reg.put("dfixo_codigogrupo", codigogrupo);
                                        reg.put("dfixo_tipo", tipodesconto);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "8");
                                    }
                                    reg.put("dfixo_desconto", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("dfixo_desconto").toString()));
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("dfixo_id");
                                    auxcontrole.setArquivo("arqdescfixo");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("dfixo_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqdescfixo", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir o Desconto Fixo ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqdescfixo", reg,
                                                " empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "' and dfixo_codigocliente='" +
                                                        codigocliente + "' and dfixo_codigogrupo='" +
                                                        codigogrupo + "' and dfixo_tipo=?",
                                                        new String[]{tipodesconto})
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqdescfixo", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir o Desconto Fixo ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqdescfixo", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and dfixo_codigocliente='" + codigocliente +
                                                        "' and dfixo_codigogrupo='" + codigogrupo +
                                                        "' and dfixo_tipo=?",
                                                new String[]{tipodesconto});
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 15's result whether it succeeded or failed.
                    resultado(15, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA DESCFIXO DO SERVIDOR **************
                //************** CARREGA METAS DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 16: arqmeta, where a row is identified by meta_tipo, which is bound,
                    // and meta_codigo.
                    SoapObject parametro = new SoapObject(cons_namespace, cons_carregameta);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope = new SoapSerializationEnvelope(110);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call(cons_meta_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_metas.setProgress(0);
                        pgb_metas.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqMeta (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqMeta (Final)";
                            pri_retorno = false;
                        }
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqmeta", " empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_metas.incrementProgressBy(1);
                                            double xtemp = 100 * pri_id;
                                            xtemp = xtemp / pri_cont;
                                            ftx_metas.setText(funcoes.formatDouble("0", Math.round(xtemp))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    String tipo = pri_temp.getPrimitiveProperty("meta_tipo").toString();
                                    int codigo = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("meta_codigo").toString());
                                    ContentValues reg = new ContentValues();
                                    if (flag.equals("I")) {
                                        reg.put("meta_tipo", tipo);
                                        reg.put("meta_codigo", codigo);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("meta_tipo", tipo);
                                        reg.put("meta_codigo", codigo);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "8");
                                    }
                                    reg.put("meta_metadia", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("meta_metadia").toString()));
                                    reg.put("meta_fatorcon", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("meta_fatorcon").toString()));
                                    reg.put("meta_descfatorcon", pri_temp.getPrimitiveProperty
                                            ("meta_descfatorcon").toString());
                                    reg.put("meta_itemcon", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("meta_itemcon").toString()));
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("meta_id");
                                    auxcontrole.setArquivo("arqmeta");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("meta_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqmeta", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir a Meta ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqmeta", reg,
                                                " empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "' and meta_tipo=?" +
                                                        " and meta_codigo='" + codigo + "'",
                                                new String[]{tipo})
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqmeta", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir a Meta ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqmeta", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and meta_tipo=?" +
                                                        " and meta_codigo='" + codigo + "'",
                                                new String[]{tipo});
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 16's result whether it succeeded or failed.
                    resultado(16, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA METAS DO SERVIDOR **************
                //************** CARREGA VENDA DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 17: arqven, where a row is identified by customer, item and document
                    // together.
                    SoapObject parametro = new SoapObject(cons_namespace, cons_carregavenda);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope = new SoapSerializationEnvelope(110);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call(cons_venda_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_venda.setProgress(0);
                        pgb_venda.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqVen (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqVen (Final)";
                            pri_retorno = false;
                        }
                        // Unlike every other block this one tests pri_cont > 0, so it also runs
                        // when the server sends only the two marker rows (pri_cont 1). With flag
                        // "R", arqven is then cleared, and the loop reads the "Z" at index 1 and
                        // stops, leaving the sales history empty rather than keeping the old rows.
                        if (pri_retorno && pri_cont > 0) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqven", " empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_venda.incrementProgressBy(1);
                                            double xtemp = 100 * pri_id;
                                            xtemp = xtemp / pri_cont;
                                            ftx_venda.setText(funcoes.formatQuant(Math.round(xtemp))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    int codigo_cliente = Integer.parseInt(pri_temp.getPrimitiveProperty("ven_codcli").toString());
                                    int codigo_item = Integer.parseInt(pri_temp.getPrimitiveProperty("ven_item").toString());
                                    int documento_nota = Integer.parseInt(pri_temp.getPrimitiveProperty("ven_documento").toString());
                                    ContentValues reg = new ContentValues();
                                    // The record is built the same way for every flag. Only the
                                    // controle value differs between "I" and the rest.
                                    reg.put("ven_codcli", codigo_cliente);
                                    reg.put("ven_item", codigo_item);
                                    reg.put("ven_documento", documento_nota);
                                    reg.put("ven_tipo", pri_temp.getPrimitiveProperty("ven_tipo").toString());
                                    reg.put("ven_data", pri_temp.getPrimitiveProperty("ven_data").toString());
                                    reg.put("ven_quantidade", Double.parseDouble(pri_temp.getPrimitiveProperty("ven_quantidade").toString()));
                                    reg.put("ven_unitario", Double.parseDouble(pri_temp.getPrimitiveProperty("ven_unitario").toString()));
                                    reg.put("ven_total", Double.parseDouble(pri_temp.getPrimitiveProperty("ven_total").toString()));
                                    reg.put("ven_desconto", Double.parseDouble(pri_temp.getPrimitiveProperty("ven_desconto").toString()));
                                    reg.put("ven_valdesconto", Double.parseDouble(pri_temp.getPrimitiveProperty("ven_valdesconto").toString()));
                                    reg.put("empresa", funcoes.pub_empresa);
                                    reg.put("filial", funcoes.pub_filial);
                                    reg.put("vendedor", funcoes.pub_codvend);
                                    if (flag.equals("I")) {
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("controle", "8");
                                    }
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("ven_id");
                                    auxcontrole.setArquivo("arqven");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.getPrimitiveProperty("ven_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqven", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir o Histórico de Vendas ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqven", reg,
                                                " empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "' and ven_codcli='" +
                                                        codigo_cliente + "' and ven_item='" +
                                                        codigo_item + "' and ven_documento='" +
                                                        documento_nota + "'",
                                                null)
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqven", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir o Histórico de Vendas ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqven", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and ven_codcli='" + codigo_cliente +
                                                        "' and ven_item='" + codigo_item +
                                                        "' and ven_documento='" + documento_nota + "'",
                                                null);
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 17's result whether it succeeded or failed.
                    resultado(17, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA VENDA DO SERVIDOR **************
                //************** CARREGA MUN DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 18: arqmun, where a row is identified by mun_ibge within the seller.
                    SoapObject parametro = new SoapObject(cons_namespace, cons_carregamun);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope = new SoapSerializationEnvelope(110);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call(cons_mun_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_mun.setProgress(0);
                        pgb_mun.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqMun (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqMun (Final)";
                            pri_retorno = false;
                        }
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqmun", " empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_mun.incrementProgressBy(1);
                                            double xtemp = 100 * pri_id;
                                            xtemp = xtemp / pri_cont;
                                            ftx_mun.setText(funcoes.formatDouble("0", Math.round(xtemp))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    int codigo = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("mun_ibge").toString());
                                    ContentValues reg = new ContentValues();
                                    if (flag.equals("I")) {
                                        reg.put("mun_ibge", codigo);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("mun_ibge", codigo);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "8");
                                    }
                                    reg.put("mun_uf", pri_temp.getPrimitiveProperty
                                            ("mun_uf").toString());
                                    reg.put("mun_nome", pri_temp.getPrimitiveProperty
                                            ("mun_nome").toString());
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("mun_id");
                                    auxcontrole.setArquivo("arqmun");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("mun_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqmun", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir o Municipio ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqmun", reg,
                                                " empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "' and mun_ibge='" +
                                                        codigo + "'", null)
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqmun", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir o Municipio ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqmun", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and mun_ibge='" + codigo + "'",
                                                null);
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 18's result whether it succeeded or failed.
                    resultado(18, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA MUN DO SERVIDOR **************
                //************** CARREGA FERIADO MUNICIPAL EM ARQFER DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 19: arqfer, where update and delete match on fer_ibge only.
                    SoapObject parametro = new SoapObject(cons_namespace, cons_carregafer);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope = new SoapSerializationEnvelope(110);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call(cons_fer_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_fer.setProgress(0);
                        pgb_fer.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqFer (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqFer (Final)";
                            pri_retorno = false;
                        }
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqfer", " empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_fer.incrementProgressBy(1);
                                            double xtemp = 100 * pri_id;
                                            xtemp = xtemp / pri_cont;
                                            ftx_fer.setText(funcoes.formatDouble("0", Math.round(xtemp))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    // fer_ibge alone identifies the row for update and delete. An
                                    // "A" therefore rewrites every holiday row of that
                                    // municipality with one fer_data, and a delete removes all of
                                    // them.
                                    int codigoferiado = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("fer_ibge").toString());
                                    ContentValues reg = new ContentValues();
                                    if (flag.equals("I")) {
                                        reg.put("fer_ibge", codigoferiado);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("fer_ibge", codigoferiado);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "8");
                                    }
                                    reg.put("fer_data", pri_temp.getPrimitiveProperty
                                            ("fer_data").toString());
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("fer_id");
                                    auxcontrole.setArquivo("arqfer");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("fer_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqfer", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir o Feriado Municipal ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqfer", reg,
                                                " empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "' and fer_ibge='" +
                                                        codigoferiado + "'", null)
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqfer", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir o Feriado Municipal ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqfer", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and fer_ibge='" + codigoferiado + "'",
                                                null);
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 19's result whether it succeeded or failed.
                    resultado(19, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA FERIADO MUNICIPAL EM ARQFER DO SERVIDOR **************
                //************** CARREGA VERBA DISPONÍVEL EM ARQVERBADISP DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 20: arqverbadisp, where update and delete match on the seller alone.
                    SoapObject parametro = new SoapObject(cons_namespace, cons_carregaverbadisp);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope = new SoapSerializationEnvelope(110);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call(cons_verbadisp_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_verbadisp.setProgress(0);
                        pgb_verbadisp.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqVerbadisp (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqVerbaDisp (Final)";
                            pri_retorno = false;
                        }
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqverbadisp", " empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_verbadisp.incrementProgressBy(1);
                                            double xtemp = 100 * pri_id;
                                            xtemp = xtemp / pri_cont;
                                            ftx_verbadisp.setText(funcoes.formatDouble("0", Math.round(xtemp))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    // Rows of arqverbadisp carry no key of their own. An "A"
                                    // rewrites every row of the seller with this record's values,
                                    // and any other non-"I" flag deletes all of the seller's rows.
                                    ContentValues reg = new ContentValues();
                                    if (flag.equals("I")) {
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);

                                        reg.put("verba_valor", Double.parseDouble(pri_temp.getPrimitiveProperty("verba_valor").toString()));
                                        reg.put("verba_controle", Integer.parseInt(pri_temp.getPrimitiveProperty("verba_controle").toString()));
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);

                                        reg.put("verba_valor", Double.parseDouble(pri_temp.getPrimitiveProperty("verba_valor").toString()));
                                        reg.put("verba_controle", Integer.parseInt(pri_temp.getPrimitiveProperty("verba_controle").toString()));
                                        reg.put("controle", "8");
                                    }
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("verba_id");
                                    auxcontrole.setArquivo("arqverbadisp");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.getPrimitiveProperty("verba_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqverbadisp", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir o valor de verba disponivel " ;
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqverbadisp", reg,
                                                " empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "'",
                                                null)
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqverbadisp", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir o valor da verba disponivel ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqverbadisp", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "'",
                                                null);
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 20's result whether it succeeded or failed.
                    resultado(20, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA VERBA DISPONÍVEL EM ARQVERBADISP DO SERVIDOR **************
                //************** CARREGA ITENS DE PROMOÇÃO EM ARQPROMO DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 21: arqpromo, where a row is identified by promo_coditem within the
                    // seller.
                    SoapObject parametro = new SoapObject(cons_namespace, cons_carregapromo);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope = new SoapSerializationEnvelope(110);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call(cons_promo_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_promo.setProgress(0);
                        pgb_promo.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqPromo (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqPromo (Final)";
                            pri_retorno = false;
                        }
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqpromo", " empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_promo.incrementProgressBy(1);
                                            double xtemp = 100 * pri_id;
                                            xtemp = xtemp / pri_cont;
                                            ftx_promo.setText(funcoes.formatDouble("0", Math.round(xtemp))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    int codigo = Integer.parseInt(pri_temp.getPrimitiveProperty("promo_coditem").toString());
                                    ContentValues reg = new ContentValues();
                                    reg.put("promo_coditem", codigo);
                                    reg.put("promo_inicio", pri_temp.getPrimitiveProperty("promo_inicio").toString());
                                    reg.put("promo_fim", pri_temp.getPrimitiveProperty("promo_fim").toString());
                                    reg.put("promo_tabela", Double.parseDouble(pri_temp.getPrimitiveProperty("promo_tabela").toString()));
                                    reg.put("promo_desconto", Double.parseDouble(pri_temp.getPrimitiveProperty("promo_desconto").toString()));
                                    reg.put("promo_preco", Double.parseDouble(pri_temp.getPrimitiveProperty("promo_preco").toString()));
                                    reg.put("promo_limite", Integer.parseInt(pri_temp.getPrimitiveProperty("promo_limite").toString()));
                                    reg.put("empresa", funcoes.pub_empresa);
                                    reg.put("filial", funcoes.pub_filial);
                                    reg.put("vendedor", funcoes.pub_codvend);
                                    if (flag.equals("I")) {
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("controle", "8");
                                    }
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("promo_id");
                                    auxcontrole.setArquivo("arqpromo");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.getPrimitiveProperty("promo_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqpromo", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir o registro de itens de promoção ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqpromo", reg,
                                                " empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "' and promo_coditem='" +
                                                        codigo + "'",
                                                null)
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqpromo", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir o registro de itens de promoção ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqpromo", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and promo_coditem='" + codigo + "'",
                                                null);
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 21's result whether it succeeded or failed.
                    resultado(21, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA ITENS DE PROMOÇÃO EM ARQPROMO DO SERVIDOR **************
                //************** ATUALIZA O SERVIDOR COM OS REGISTROS CONTROLE **************
                if (!tabcontrole.isEmpty()) {
                    pri_totcontrole = tabcontrole.size();
                    pgb_controle.setProgress(0);
                    pgb_controle.setMax(pri_totcontrole);
                    SoapObject parametro = new SoapObject(cons_namespace, cons_gravarcontrole);
                    // p collects one "tab" child per controle, each carrying id, campo, arquivo
                    // and flag. It is then wrapped in a PropertyInfo named "tab" and added to the
                    // request.
                    SoapObject p = new SoapObject(cons_namespace, cons_gravarcontrole);
                    // pri_idcontrole is a field so the anonymous Runnable can read it. Its count
                    // starts at 0, unlike pri_id.
                    for (pri_idcontrole = 0; pri_idcontrole < pri_totcontrole; pri_idcontrole++) {
                        handler.post(new Runnable() {
                            public void run() {
                                pgb_controle.incrementProgressBy(1);
                                double xtemp = 100 * pri_idcontrole;
                                xtemp = xtemp / pri_totcontrole;
                                ftx_controle.setText(funcoes.formatDouble("0", Math.round(xtemp))+" %");
                            }
                        });
                        SoapObject pt = new SoapObject(cons_namespace, "tab");
                        auxcontrole = tabcontrole.get(pri_idcontrole);
                        pt.addProperty("id", auxcontrole.getId());
                        pt.addProperty("campo", auxcontrole.getCampo());
                        pt.addProperty("arquivo", auxcontrole.getArquivo());
                        pt.addProperty("flag", auxcontrole.getFlag());
                        p.addSoapObject(pt);
                    }
                    PropertyInfo pi = new PropertyInfo();
                    pi.setName("tab");
                    pi.setType(p);
                    pi.setValue(p);
                    parametro.addProperty(pi);
                    envelope = new SoapSerializationEnvelope(110);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    // Same retry limit of 21 attempts, but success here means the server answered
                    // with a primitive whose text Boolean.parseBoolean reads as true, which is
                    // "true" in any letter case. Any other answer, a SoapFault, or an I/O or parse
                    // error leads to another attempt.
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call(cons_gravarcontrole_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullPaserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        try {
                            // getResponse throws SoapFault when the body is a fault. The cast
                            // expects the method to return a single primitive value.
                            resp_primitive = (SoapPrimitive)envelope.getResponse();
                        } catch (SoapFault e) {
                            pri_mensagem = "SoapFault " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        pri_retorno = Boolean.parseBoolean(String.valueOf(resp_primitive));
                        if (pri_retorno) {
                            break;
                        }
                    }
                }
                //************** FIM ATUALIZA O SERVIDOR COM OS REGISTROS CONTROLE **************
                resultado(99, pri_retorno); // Atualiza a tela no final
                // Marks the thread as finished. It is set after the resultado(99) call.
                pri_sair = 1;
                // pri_retorno holds the result of the last step that ran, and that value decides
                // which atualiza_tela call is made.
                if (pri_retorno) {
                    atualiza_tela(true);
                } else {
                    atualiza_tela(false);
                }
            }
        });
        // receber returns at once, and all the work above runs on this thread.
        thr.start();
    }
}
