/*
 * Lets the user add a combo to an order, or change one already in it, by choosing how many times
 * to apply it and splitting sold and bonified quantities across its items. A combo record from
 * arqcombo supplies a sold quantity, a quantity to bonify and a limit per unit of the combo. Its
 * items are loaded from arqcombo_itens joined with arqitem into lista_combo, which backs the list.
 * The multiplier typed in sle_quantcombo scales the targets, and somaquantidade compares the
 * per-item totals against them to turn saving on or off. gravar_combo writes rows to arqped_itens
 * and returns RESULT_OK, and back returns RESULT_CANCELED.
 */
package com.belnelor.forcadevendapaulinor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelor.forcadevendapaulinor.R;
import com.belnelor.forcadevendapaulinor.adapters.combopedido_adapter;
import com.belnelor.forcadevendapaulinor.classes.bd;
import com.belnelor.forcadevendapaulinor.classes.sjd_combopedido;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

import java.util.ArrayList;

/**
 * All state is held in static fields, so the static somaquantidade can read the views and totals
 * without an instance. The values also outlive one instance of the screen until the next onCreate
 * or search overwrites them.
 */
public class pedido_form_combo extends jda_activity {
    private static ImageButton pbt_cadastro;
    private static EditText sle_codigo;
    private static EditText sle_quantcombo;
    private static TextView ftx_descricao;
    private static TextView ftx_limitecombo;
    private static TextView ftx_quantvenda;
    private static TextView ftx_quantvendida;
    private static TextView ftx_quantbonificar;
    private static TextView ftx_quantbonificada;
    private static ListView lst_combo;
    private static combopedido_adapter adapter_combo;
    private static ImageButton pbt_quantcombo;
    private static Button pbt_salvar;
    private static Handler handler;

    /**
     * pri_opcao picks the mode: 1 searches for and adds a new combo, and 2 loads pri_codcombo as
     * it is already saved in order pri_pedido. position is only handed back in onBackPressed.
     */
    private static int pri_codcombo, position, pri_opcao, pri_pedido;
    /**
     * Two database handles keep the combo header query (pri_server) apart from the item list query
     * (pri_server1). pri_server also runs the existence check, the delete and the inserts. Both
     * are closed on save, on mensagem_sair and on back.
     */
    private static bd pri_server;
    private static bd pri_server1;
    private static ArrayList<sjd_combopedido> lista_combo;
    /**
     * pri_tipopedido chooses the item_congelado filter and the tag written on the order rows. When
     * pri_yoki or pri_parati is "N", items of one brand code are left out of the search.
     */
    private static String pri_yoki, pri_parati, pri_tipopedido, pri_data;
    private static int pri_codcli, pri_limitecombo, pri_quantcombo;
    /**
     * The *cadastro values come from the combo record for one unit of the combo. pri_quantvenda
     * and pri_quantbonificar are those values times pri_quantcombo, and pri_quantvendida and
     * pri_quantbonificada are the sums over lista_combo. For example, cadastro 10 with multiplier
     * 3 gives a target of 30.
     */
    private static double pri_quantvenda, pri_quantvendida, pri_quantvendacadastro;
    private static double pri_quantbonificar, pri_quantbonificada, pri_quantbonificarcadastro;

    /**
     * The caller receives the outcome in onActivityResult under request code ordem. An exception
     * while starting the screen only shows its message, and the caller stays where it is.
     */
    public static void call(Activity  act, Bundle parametros, int ordem) {
        try {
            Intent it = new Intent(act, pedido_form_combo.class);
            it.putExtras(parametros);
            act.startActivityForResult(it, ordem);
        }
        catch (Exception e) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
            alertDialogBuilder.setTitle("Tela Principal");
            alertDialogBuilder.setMessage(e.getMessage())
                    .setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.pedido_form_combo);
        Intent it = getIntent();
        // If there are no extras, the static fields keep the values a previous use of this screen
        // left in them. Bundle.getInt gives 0 for a key that is absent.
        if(it != null) {
            Bundle params = it.getExtras();
            if (params != null) {
                position = params.getInt("position");
                pri_pedido = params.getInt("pri_pedido");
                pri_codcombo = params.getInt("pri_codcombo");
                pri_opcao = params.getInt("pri_opcao");
                pri_codcli = params.getInt("pri_codcli");
                pri_tipopedido = params.getString("pri_tipopedido");
                pri_yoki = params.getString("pri_yoki");
                pri_parati = params.getString("pri_parati");
                pri_data = params.getString("pri_data");
            }
        }

        pbt_cadastro = (ImageButton)findViewById(R.id.pbt_cadastro);
        sle_codigo = (EditText)findViewById(R.id.sle_codigo);
        sle_quantcombo = (EditText)findViewById(R.id.sle_quantcombo);
        ftx_descricao = (TextView)findViewById(R.id.ftx_descricao);
        ftx_limitecombo = (TextView)findViewById(R.id.ftx_limitecombo);
        ftx_quantvenda = (TextView)findViewById(R.id.ftx_quantvenda);
        ftx_quantvendida = (TextView)findViewById(R.id.ftx_quantvendida);
        ftx_quantbonificar = (TextView)findViewById(R.id.ftx_quantbonificar);
        ftx_quantbonificada = (TextView)findViewById(R.id.ftx_quantbonificada);
        lst_combo = (ListView)findViewById(R.id.lst_combo);
        pbt_quantcombo = (ImageButton)findViewById(R.id.pbt_quantcombo);
        pbt_salvar = (Button)findViewById(R.id.pbt_salvar);
        // The handler is created on the UI thread in onCreate. pbt_quantcombo posts its focus and
        // keyboard work through it.
        handler = new Handler();

        // inicializar runs only after every view field above is assigned, because its listeners
        // and loading code use them directly.
        inicializar();
    }

    @Override
    public void inicializar(){
        super.inicializar();
        // Opens the combo picker with request code 1. onActivityResult reads the chosen "codigo"
        // back from it and runs the search.
        pbt_cadastro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle params = new Bundle();
                params.putInt("pri_codcli", pri_codcli);
                params.putString("pri_tipopedido", pri_tipopedido);
                params.putString("pri_yoki", pri_yoki);
                params.putString("pri_parati", pri_parati);
                combo.call(pedido_form_combo.this, params, 1);            }
        });
        pbt_salvar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gravar_combo();
            }
        });
        sle_codigo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one key press runs one search. Returning false
                // lets the EditText still handle the key itself.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            procurar_combo();
                            break;
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            procurar_combo();
                            break;
                    }
                }
                return false;
            }
        });
        sle_quantcombo.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Both replacement branches call setText, which re-enters this watcher with the new
            // text, so the arithmetic below runs again on that pass. Empty or "0" becomes 1, and
            // anything above a pri_limitecombo other than 0 is cut back to the limit.
            @Override
            public void afterTextChanged(Editable s) {
                // The test and the ternary check the same condition, so an empty field always
                // gives pri_quantcombo 1. The new text is then written back through formatDouble.
                if (sle_quantcombo.getText().toString().equals("")) {
                    pri_quantcombo = sle_quantcombo.getText().toString().equals("") ? 1 : Integer.parseInt(sle_quantcombo.getText().toString());
                    sle_quantcombo.setText(funcoes.formatDouble("0", pri_quantcombo));
                }
                else if (sle_quantcombo.getText().toString().equals("0")) {
                    pri_quantcombo = sle_quantcombo.getText().toString().equals("0") ? 1 : Integer.parseInt(sle_quantcombo.getText().toString());
                    sle_quantcombo.setText(funcoes.formatDouble("0", pri_quantcombo));
                }
                else {
                    // Any other text is taken as a whole number of combos.
                    pri_quantcombo = Integer.parseInt(sle_quantcombo.getText().toString());
                }
                // A limit of 0 means no cap. For example, with limit 5 and input 8, pri_quantcombo
                // becomes 5 and the field is rewritten.
                if (pri_limitecombo > 0 && pri_quantcombo > pri_limitecombo) {
                    pri_quantcombo = pri_limitecombo;
                    sle_quantcombo.setText(funcoes.formatDouble("0", pri_quantcombo));
                }
                // For example, cadastro values of 12 sold and 2 bonified with multiplier 3 give
                // targets of 36 and 6.
                pri_quantvenda = pri_quantvendacadastro * pri_quantcombo;
                pri_quantbonificar = pri_quantbonificarcadastro * pri_quantcombo;
                ftx_quantvenda.setText(funcoes.formatDouble("0", pri_quantvenda));
                ftx_quantbonificar.setText(funcoes.formatDouble("0", pri_quantbonificar));
                // Before a combo is loaded the list has no adapter and lista_combo may not match
                // it, so the totals are only checked once items are shown.
                if (lst_combo.getAdapter() != null) somaquantidade();
            }
        });
        pbt_quantcombo.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Posting delays the work until the click has been handled. selectAll makes the
                // next digits replace the whole quantity, and the keyboard is forced open on the
                // field.
                handler.post(new Runnable() {
                    @Override public void run() {
                        sle_quantcombo.selectAll();
                        sle_quantcombo.requestFocus();
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(sle_quantcombo, 0);
                    }
                });
            }
        });

        // Both handles are opened here, before the mode 2 loading below uses them.
        pri_server = new bd(this);
        pri_server1 = new bd(this);

        // The multiplier stays locked until a combo is loaded. Only procurar_combo enables it
        // again, so in mode 2 the multiplier read from the saved rows cannot be changed.
        pbt_quantcombo.setEnabled(false);
        sle_quantcombo.setEnabled(false);
        // In mode 1 the screen waits for a code in sle_codigo or for a pick from the combo screen.
        if (pri_opcao == 1) {
            setTitle("Inclusão de Combo no Pedido");
            sle_codigo.setEnabled(true);
            pbt_cadastro.setEnabled(true);
            sle_codigo.requestFocus();
        }
        else if (pri_opcao == 2) {
            // In mode 2 the combo is fixed, so the code field and the picker are disabled before
            // the record is read by pri_codcombo.
            sle_codigo.setEnabled(false);
            pbt_cadastro.setEnabled(false);
            setTitle("Alteração de Combo no Pedido");
            String sqlstring = " select * from arqcombo ";
            sqlstring = sqlstring + " where arqcombo.empresa='" + String.valueOf(funcoes.pub_empresa) + "'";
            sqlstring = sqlstring + " and arqcombo.filial='" + String.valueOf(funcoes.pub_filial) + "'";
            sqlstring = sqlstring + " and arqcombo.vendedor='" + String.valueOf(funcoes.pub_codvend) + "'";
            sqlstring = sqlstring + " and arqcombo.combo_codigo='" + String.valueOf(pri_codcombo) + "'";
            // mensagem_sair only shows a dialog, so the lines after it still run. The screen
            // closes when Ok is tapped.
            if (!pri_server.execute(sqlstring, null))
                mensagem_sair( "Buscar Combo no Arquivo", "Erro de Leitura no Banco de Dados, ", pri_server.erro);
            if (!pri_server.eof) {
                sle_codigo.setText(String.valueOf(pri_codcombo));
                // The per-unit targets and the limit are read as whole numbers here, while
                // procurar_combo reads the targets as doubles.
                pri_quantvendacadastro = pri_server.getInt("combo_quantvenda");
                pri_quantbonificarcadastro = pri_server.getInt("combo_quantbonificada");
                pri_limitecombo = pri_server.getInt("combo_limite");
                ftx_descricao.setText(pri_server.getString("combo_nome"));
                ftx_limitecombo.setText(funcoes.formatDouble("0", pri_limitecombo));

                ftx_limitecombo.setTextColor(Color.RED);
                ftx_quantvenda.setTextColor(Color.BLUE);
                ftx_quantbonificar.setTextColor(Color.BLUE);
                sqlstring = " select arqcombo_itens.*,";
                sqlstring = sqlstring + " arqitem.item_descricao  as item_descricao,";
                sqlstring = sqlstring + " arqitem.item_unidade    as item_unidade,";
                sqlstring = sqlstring + " arqitem.item_precobase  as item_precobase,";
                sqlstring = sqlstring + " arqitem.item_unidade    as item_unidade,";
                // Three correlated subselects pull the saved rows of this combo for each item: the
                // stored multiplier, the quantity on the row tagged with the order type and the
                // quantity on the bonified row, tagged as gravar_combo writes them.
                sqlstring = sqlstring + " (select arqped_itens.peditens_quantcombo from arqped_itens ";
                sqlstring = sqlstring + "  where arqped_itens.empresa='" + String.valueOf(funcoes.pub_empresa) + "'";
                sqlstring = sqlstring + "  and   arqped_itens.filial='" + String.valueOf(funcoes.pub_filial) + "'";
                sqlstring = sqlstring + "  and   arqped_itens.vendedor='" + String.valueOf(funcoes.pub_codvend) + "'";
                sqlstring = sqlstring + "  and   arqped_itens.peditens_numpedido='" + String.valueOf(pri_pedido) + "'";
                sqlstring = sqlstring + "  and   arqped_itens.peditens_codcombo=arqcombo_itens.comboitens_codigocombo ";
                sqlstring = sqlstring + "  and   arqped_itens.peditens_coditem=arqcombo_itens.comboitens_codigoitem ";
                sqlstring = sqlstring + " ) as quantcombo, ";
                sqlstring = sqlstring + " (select arqped_itens.peditens_quantidade from arqped_itens ";
                sqlstring = sqlstring + "  where arqped_itens.empresa='" + String.valueOf(funcoes.pub_empresa) + "'";
                sqlstring = sqlstring + "  and   arqped_itens.filial='" + String.valueOf(funcoes.pub_filial) + "'";
                sqlstring = sqlstring + "  and   arqped_itens.vendedor='" + String.valueOf(funcoes.pub_codvend) + "'";
                sqlstring = sqlstring + "  and   arqped_itens.peditens_numpedido='" + String.valueOf(pri_pedido) + "'";
                sqlstring = sqlstring + "  and   arqped_itens.peditens_codcombo=arqcombo_itens.comboitens_codigocombo ";
                sqlstring = sqlstring + "  and   arqped_itens.peditens_coditem=arqcombo_itens.comboitens_codigoitem ";
                sqlstring = sqlstring + "  and   arqped_itens.peditens_tipoitem=?";
                sqlstring = sqlstring + " ) as quantvenda, ";
                sqlstring = sqlstring + " (select arqped_itens.peditens_quantidade from arqped_itens ";
                sqlstring = sqlstring + "  where arqped_itens.empresa='" + String.valueOf(funcoes.pub_empresa) + "'";
                sqlstring = sqlstring + "  and   arqped_itens.filial='" + String.valueOf(funcoes.pub_filial) + "'";
                sqlstring = sqlstring + "  and   arqped_itens.vendedor='" + String.valueOf(funcoes.pub_codvend) + "'";
                sqlstring = sqlstring + "  and   arqped_itens.peditens_numpedido='" + String.valueOf(pri_pedido) + "'";
                sqlstring = sqlstring + "  and   arqped_itens.peditens_codcombo=arqcombo_itens.comboitens_codigocombo ";
                sqlstring = sqlstring + "  and   arqped_itens.peditens_coditem=arqcombo_itens.comboitens_codigoitem ";
                sqlstring = sqlstring + "  and   arqped_itens.peditens_tipoitem=?";
                sqlstring = sqlstring + " ) as quantbonif ";
                sqlstring = sqlstring + " from arqcombo_itens ";
                sqlstring = sqlstring + " join arqitem on arqitem.empresa=arqcombo_itens.empresa ";
                sqlstring = sqlstring + " and arqitem.filial=arqcombo_itens.filial ";
                sqlstring = sqlstring + " and arqitem.vendedor=arqcombo_itens.vendedor ";
                sqlstring = sqlstring + " and arqitem.item_codigo=arqcombo_itens.comboitens_codigoitem ";
                sqlstring = sqlstring + " where arqcombo_itens.empresa='" + String.valueOf(funcoes.pub_empresa) + "'";
                sqlstring = sqlstring + " and arqcombo_itens.filial='" + String.valueOf(funcoes.pub_filial) + "'";
                sqlstring = sqlstring + " and arqcombo_itens.vendedor='" + String.valueOf(funcoes.pub_codvend) + "'";
                sqlstring = sqlstring + " and arqcombo_itens.comboitens_codigocombo='" + String.valueOf(pri_codcombo) + "'";
                sqlstring = sqlstring + " order by arqitem.item_descricao";
                // The first ? binds the sold-row tag and the second binds the bonified-row tag.
                // For example, type "V" gives {"V","B"} and type "C" gives {"C","O"}, the same
                // tags gravar_combo writes.
                if (!pri_server1.execute(sqlstring, new String[]{pri_tipopedido, pri_tipopedido.equals("V") || pri_tipopedido.equals("P") ? "B" : "O"}))
                    mensagem_sair( "Buscar Combo no Arquivo", "Erro de Leitura no Banco de Dados, ", pri_server1.erro);
                // A combo with no item rows cannot be edited, so the screen closes after the
                // message.
                if (pri_server1.eof == true) {
                    mensagem_sair("Alterar Combo no Pedido", "Erro ao Carregar os Itens do Combo no pedido", "");
                }
                else {
                    lista_combo = new ArrayList<>();
                    if (!pri_server1.eof) {
                        do {
                            sjd_combopedido lista = new sjd_combopedido();
                            lista.setId(pri_server1.getInt("comboitens_id"));
                            lista.setCodigo(pri_server1.getInt("comboitens_codigoitem"));
                            lista.setNome(pri_server1.getString("item_descricao"));
                            // quantvenda and quantbonif hold the quantities saved for this order,
                            // so the list opens showing what was stored.
                            lista.setQuantvendida(pri_server1.getDouble("quantvenda"));
                            lista.setQuantbonificada(pri_server1.getDouble("quantbonif"));
                            lista.setPodeservendido(pri_server1.getString("comboitens_vendido"));
                            lista.setPodeserbonificado(pri_server1.getString("comboitens_bonificado"));
                            lista.setPreco(pri_server1.getDouble("item_precobase"));
                            lista.setUnidade(pri_server1.getString("item_unidade"));
                            // gravar_combo writes the same pri_quantcombo on every row, so any row
                            // with a positive quantcombo gives the saved multiplier.
                            if (pri_server1.getInt("quantcombo") > 0)
                                pri_quantcombo = pri_server1.getInt("quantcombo");
                            lista_combo.add(lista);
                        } while (pri_server1.moveToNext());
                    }
                    // The targets are rebuilt from the saved multiplier before the field is
                    // filled.
                    pri_quantvenda = pri_quantvendacadastro * pri_quantcombo;
                    pri_quantbonificar = pri_quantbonificarcadastro * pri_quantcombo;
                    ftx_quantvenda.setText(funcoes.formatDouble("0", pri_quantvenda));
                    ftx_quantbonificar.setText(funcoes.formatDouble("0", pri_quantbonificar));
                    // This setText fires the watcher while lst_combo still has no adapter, so the
                    // watcher only recomputes targets and applies the limit. somaquantidade is
                    // called explicitly once the adapter is attached.
                    sle_quantcombo.setText(funcoes.formatDouble("0", pri_quantcombo));
                    adapter_combo = new combopedido_adapter(this, lista_combo);
                    lst_combo.setAdapter(adapter_combo);
                    somaquantidade();
                    pri_server1.close();
                    lst_combo.requestFocus();
                }
            }
            else {
                mensagem_sair("Alterar Combo no pedido", "Erro de pesquisa no cadastro de Comnbo", "");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick from the combo screen, request code 1, fills the code and searches
        // again. Any other result leaves the screen unchanged.
        if (resultCode == Activity.RESULT_OK) {
            Bundle params = data.getExtras();
            if (params != null && requestCode == 1) {
                sle_codigo.setText(String.valueOf(params.getInt("codigo")));
                procurar_combo();
            }
        }
    }

    /**
     * The code is read from sle_codigo. The combo is accepted only if it belongs to the current
     * empresa, filial and vendedor, its classification matches the client's or is '0', and at
     * least one of its items passes the same item filters used for the list below.
     */
    public void procurar_combo() {
        pri_codcombo = funcoes.getIntForEditText(sle_codigo);
        String sqlstring = "select * from arqcombo ";
        sqlstring = sqlstring + " join arqcli on arqcli.empresa=arqcombo.empresa";
        sqlstring = sqlstring + " and arqcli.filial=arqcombo.filial ";
        sqlstring = sqlstring + " and arqcli.vendedor=arqcombo.vendedor";
        sqlstring = sqlstring + " and arqcli.cli_codigo='" + String.valueOf(pri_codcli) +"'";
        sqlstring = sqlstring + " where arqcombo.empresa='" + String.valueOf(funcoes.pub_empresa) + "'";
        sqlstring = sqlstring + " and arqcombo.filial='" + String.valueOf(funcoes.pub_filial) + "'";
        sqlstring = sqlstring + " and arqcombo.vendedor='" + String.valueOf(funcoes.pub_codvend) + "'";
        sqlstring = sqlstring + " and arqcombo.combo_codigo='" + String.valueOf(pri_codcombo) + "'";
        sqlstring = sqlstring + " and (arqcombo.combo_classificacao=arqcli.cli_classificacao or arqcombo.combo_classificacao='0')";
        sqlstring = sqlstring + " and exists (select arqcombo_itens.* from arqcombo_itens ";
        sqlstring = sqlstring + " join arqitem on arqitem.empresa=arqcombo_itens.empresa and arqitem.filial=arqcombo_itens.filial ";
        sqlstring = sqlstring + " and arqitem.vendedor=arqcombo_itens.vendedor and arqitem.item_codigo=arqcombo_itens.comboitens_codigoitem ";
        // Order types C, T and O match items with item_congelado 'S'. Every other type matches
        // 'N'.
        if (pri_tipopedido.equals("C") || pri_tipopedido.equals("T") || pri_tipopedido.equals("O") )
            sqlstring = sqlstring + " and arqitem.item_congelado='S'";
        else
            sqlstring = sqlstring + " and arqitem.item_congelado='N'";
        // Each "N" flag adds an exclusion of one item_codmarca value.
        if (pri_yoki.equals("N"))
            sqlstring = sqlstring + " and arqitem.item_codmarca<>'21'";
        if (pri_parati.equals("N"))
            sqlstring = sqlstring + " and arqitem.item_codmarca<>'46'";
        sqlstring = sqlstring + " where arqcombo_itens.empresa=arqcombo.empresa";
        sqlstring = sqlstring + " and arqcombo_itens.filial=arqcombo.filial";
        sqlstring = sqlstring + " and arqcombo_itens.vendedor=arqcombo.vendedor";
        sqlstring = sqlstring + " and arqcombo_itens.comboitens_codigocombo=arqcombo.combo_codigo )";
        if (!pri_server.execute(sqlstring, null)) {
            mensagem_sair( "Buscar Combo no Arquivo", "Erro de Leitura no Banco de Dados, ", pri_server.erro);
        }
        // A found combo resets the screen to one unit of it, with nothing sold or bonified yet,
        // before any item is loaded.
        if (!pri_server.eof) {
            pri_quantvendacadastro = pri_server.getDouble("combo_quantvenda");
            pri_quantvenda = pri_quantvendacadastro;
            pri_quantbonificarcadastro = pri_server.getDouble("combo_quantbonificada");
            pri_quantbonificar = pri_quantbonificarcadastro;
            pri_limitecombo = pri_server.getInt("combo_limite");
            pri_quantcombo = 1;
            pri_quantvendida = 0.00;
            pri_quantbonificada = 0.00;
            // Setting "1" fires the watcher. It recomputes the targets from the cadastro values
            // just read, and calls somaquantidade only if a list from an earlier search is still
            // attached.
            sle_quantcombo.setText(String.valueOf(1));
            ftx_descricao.setText(pri_server.getString("combo_nome"));
            ftx_limitecombo.setText(funcoes.formatDouble("0", pri_limitecombo));
            ftx_quantvenda.setText(funcoes.formatDouble("0", pri_quantvenda));
            ftx_quantbonificar.setText(funcoes.formatDouble("0", pri_quantbonificar));
            ftx_quantvenda.setTextColor(Color.BLUE);
            ftx_quantbonificar.setTextColor(Color.BLUE);
            ftx_quantvendida.setText("0");
            ftx_quantbonificada.setText("0");
            ftx_limitecombo.setTextColor(Color.RED);
            ftx_quantvendida.setTextColor(Color.RED);
            ftx_quantbonificada.setTextColor(Color.RED);
            // Saving stays off until somaquantidade finds the totals acceptable.
            pbt_salvar.setEnabled(false);
            // Only whether any row of this combo exists on the order matters, so limit 1 is
            // enough. A combo already present sends the user out instead of adding it twice.
            sqlstring = "select * from arqped_itens  where arqped_itens.empresa='" + String.valueOf(funcoes.pub_empresa) + "'";
            sqlstring = sqlstring + " and arqped_itens.filial='" + String.valueOf(funcoes.pub_filial) + "'";
            sqlstring = sqlstring + " and arqped_itens.vendedor='" + String.valueOf(funcoes.pub_codvend) + "'";
            sqlstring = sqlstring + " and arqped_itens.peditens_numpedido='" + String.valueOf(pri_pedido) + "'";
            sqlstring = sqlstring + " and arqped_itens.peditens_codcombo='" + String.valueOf(pri_codcombo) + "' limit 1";
            if (!pri_server.execute(sqlstring, null)) {
                mensagem_sair("Buscar Combo no Arquivo", "Erro de Leitura no Banco de Dados, ", pri_server.erro);
            }
            if (!pri_server.eof) {
                mensagem_sair("Incluir Combo no Pedido", "Combo ja Incluído no Pedido", "");
            }
            else {
                lista_combo = new ArrayList<>();
                sqlstring = " select arqcombo_itens.*,";
                sqlstring = sqlstring + " arqitem.item_descricao  as item_descricao,";
                sqlstring = sqlstring + " arqitem.item_unidade    as item_unidade,";
                sqlstring = sqlstring + " arqitem.item_precobase  as item_precobase";
                sqlstring = sqlstring + " from arqcombo_itens ";
                sqlstring = sqlstring + " join arqitem on arqitem.empresa=arqcombo_itens.empresa and arqitem.filial=arqcombo_itens.filial ";
                sqlstring = sqlstring + " and arqitem.vendedor=arqcombo_itens.vendedor ";
                sqlstring = sqlstring + " and arqitem.item_codigo=arqcombo_itens.comboitens_codigoitem ";
                // The item query repeats the filters of the exists clause, so the list shows
                // exactly the items that made the combo valid.
                if (pri_tipopedido.equals("C") || pri_tipopedido.equals("T") || pri_tipopedido.equals("O") )
                    sqlstring = sqlstring + " and arqitem.item_congelado='S'";
                else
                    sqlstring = sqlstring + " and arqitem.item_congelado='N'";
                if (pri_yoki.equals("N"))
                    sqlstring = sqlstring + " and arqitem.item_codmarca<>'21'";
                if (pri_parati.equals("N"))
                    sqlstring = sqlstring + " and arqitem.item_codmarca<>'46'";
                sqlstring = sqlstring + " where arqcombo_itens.empresa='" + String.valueOf(funcoes.pub_empresa) + "'";
                sqlstring = sqlstring + " and arqcombo_itens.filial='" + String.valueOf(funcoes.pub_filial) + "'";
                sqlstring = sqlstring + " and arqcombo_itens.vendedor='" + String.valueOf(funcoes.pub_codvend) + "'";
                sqlstring = sqlstring + " and arqcombo_itens.comboitens_codigocombo='" + String.valueOf(pri_codcombo) + "'";
                sqlstring = sqlstring + " order by arqitem.item_descricao";
                // On a read failure the dialog finishes the screen when Ok is tapped. Meanwhile
                // the code below still runs with whatever pri_server1 holds.
                if (!pri_server1.execute(sqlstring, null)) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    alertDialogBuilder.setTitle("Carregar Item do Combo");
                    alertDialogBuilder.setMessage("Erro de Leitura no Banco de Dados, " + pri_server1.erro)
                            .setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
                if (!pri_server1.eof) {
                    do {
                        sjd_combopedido lista = new sjd_combopedido();
                        lista.setId(pri_server1.getInt("comboitens_id"));
                        lista.setCodigo(pri_server1.getInt("comboitens_codigoitem"));
                        lista.setNome(pri_server1.getString("item_descricao"));
                        // New items start at zero. The user fills the sold and bonified amounts
                        // through the list.
                        lista.setQuantvendida(0.00);
                        lista.setQuantbonificada(0.00);
                        lista.setPodeservendido(pri_server1.getString("comboitens_vendido"));
                        lista.setPodeserbonificado(pri_server1.getString("comboitens_bonificado"));
                        lista.setPreco(pri_server1.getDouble("item_precobase"));
                        lista.setUnidade(pri_server1.getString("item_unidade"));
                        lista_combo.add(lista);
                    } while (pri_server1.moveToNext());
                }
                // somaquantidade is not called here, so pbt_salvar stays disabled until something
                // calls it again.
                adapter_combo = new combopedido_adapter(this, lista_combo);
                lst_combo.setAdapter(adapter_combo);
                pbt_quantcombo.setEnabled(true);
                sle_quantcombo.setEnabled(true);
                lst_combo.requestFocus();
                pri_server1.close();
            }
        }
        else {
            // An unknown or filtered-out code offers the picker with the same client and order
            // filters. "Não" clears the field for another try.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Incluir Combo no Pedido");
            alertDialogBuilder.setMessage("Codigo não Encontrado, deseja visualizar o Cadastro?")
                    .setCancelable(false).setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    Bundle params = new Bundle();
                    params.putInt("pri_codcli", pri_codcli);
                    params.putString("pri_tipopedido", pri_tipopedido);
                    params.putString("pri_yoki", pri_yoki);
                    params.putString("pri_parati", pri_parati);
                    combo.call(pedido_form_combo.this, params, 1);                }
            }).setNegativeButton("Não", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog,int id) {
                    sle_codigo.setText("");
                    sle_codigo.requestFocus();
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * Adds up the sold and bonified quantities over every list entry and sets pbt_salvar and the
     * total colours. The loop uses the list view's count to index lista_combo, so the adapter must
     * be built from lista_combo, as both loading paths do.
     */
    public static void somaquantidade() {
        pri_quantvendida = 0;
        pri_quantbonificada = 0;
        for (int i=0; i < lst_combo.getCount(); i++) {
            pri_quantvendida = pri_quantvendida + lista_combo.get(i).getQuantvendida();
            pri_quantbonificada = pri_quantbonificada + lista_combo.get(i).getQuantbonificada();
        }
        // Saving needs at least the sold target and at most the bonified target, and selling more
        // than the target is allowed. For example, with targets 30 and 6, sold 20+10=30 and
        // bonified 4+3=7, the 7 exceeds 6, so saving is disabled and both totals show red.
        if (pri_quantvendida < pri_quantvenda || pri_quantbonificada > pri_quantbonificar) {
            ftx_quantvendida.setTextColor(Color.RED);
            pbt_salvar.setEnabled(false);
        }
        else {
            ftx_quantvendida.setTextColor(Color.BLACK);
            pbt_salvar.setEnabled(true);
        }
        if (pri_quantbonificada > pri_quantbonificar)
            ftx_quantbonificada.setTextColor(Color.RED);
        else
            ftx_quantbonificada.setTextColor(Color.BLACK);
        ftx_quantvendida.setText(funcoes.formatDouble("0", pri_quantvendida));
        ftx_quantbonificada.setText(funcoes.formatDouble("0", pri_quantbonificada));
    }

    /**
     * Each item with a positive sold quantity gets one row tagged pri_tipopedido. Each item with a
     * positive bonified quantity gets a second row tagged "B" for types V and P, or "O" otherwise.
     * Items with zero in both write nothing. On an insert failure the method stops at that item
     * and rows already written stay in the table.
     */
    public void gravar_combo() {
        // One ContentValues is reused for every row. Both row kinds put the same fifteen keys, so
        // each insert overwrites every value from the previous one.
        ContentValues valores = new ContentValues();
        if (pri_opcao == 1) {
            for (int i=0; i<lst_combo.getCount(); i++) {
                // For example, an item with 4 sold and 1 bonified on a "P" order writes a row of 4
                // tagged "P" and a row of 1 tagged "B".
                if (lista_combo.get(i).getQuantvendida() > 0) {
                    valores.put("peditens_numpedido", pri_pedido);
                    valores.put("peditens_coditem", lista_combo.get(i).getCodigo());
                    valores.put("peditens_quantidade", lista_combo.get(i).getQuantvendida());
                    valores.put("peditens_unitario", lista_combo.get(i).getPreco());
                    valores.put("peditens_tipoitem", pri_tipopedido);
                    valores.put("peditens_datapedido", pri_data);
                    valores.put("peditens_codcliente", pri_codcli);
                    valores.put("peditens_codkit", 0);
                    valores.put("peditens_codacao", 0);
                    valores.put("peditens_codcombo", pri_codcombo);
                    // Every row stores the multiplier. The quantcombo subselect reads it back when
                    // the combo is opened in mode 2.
                    valores.put("peditens_quantcombo", pri_quantcombo);
                    valores.put("empresa", funcoes.pub_empresa);
                    valores.put("filial", funcoes.pub_filial);
                    valores.put("vendedor", funcoes.pub_codvend);
                    valores.put("controle", "I");
                    try {
                        pri_server.inclui("arqped_itens", null, valores);
                    }
                    catch (Exception e) {
                        mensagem_sair("Incluir o Item do Pedido", "Erro ao Incluir o Item do pedido na tabela Arqped_itens", e.getMessage());
                        return;

                    }
                }
                if (lista_combo.get(i).getQuantbonificada() > 0) {
                    valores.put("peditens_numpedido", pri_pedido);
                    valores.put("peditens_coditem", lista_combo.get(i).getCodigo());
                    valores.put("peditens_quantidade", lista_combo.get(i).getQuantbonificada());
                    valores.put("peditens_unitario", lista_combo.get(i).getPreco());
                    if (pri_tipopedido.equals("V") || pri_tipopedido.equals("P") )
                        valores.put("peditens_tipoitem", "B");
                    else
                        valores.put("peditens_tipoitem", "O");
                    valores.put("peditens_datapedido", pri_data);
                    valores.put("peditens_codcliente", pri_codcli);
                    valores.put("peditens_codkit", 0);
                    valores.put("peditens_codacao", 0);
                    valores.put("peditens_codcombo", pri_codcombo);
                    valores.put("peditens_quantcombo", pri_quantcombo);
                    valores.put("empresa", funcoes.pub_empresa);
                    valores.put("filial", funcoes.pub_filial);
                    valores.put("vendedor", funcoes.pub_codvend);
                    valores.put("controle", "I");
                    try {
                        pri_server.inclui("arqped_itens", null, valores);
                    }
                    catch (Exception e) {
                        mensagem_sair("Incluir o Item do Pedido", "Erro ao Incluir o Item do pedido na tabela Arqped_itens", e.getMessage());
                        return;
                    }
                }
            }
        }
        else if (pri_opcao == 2) {
            // Editing replaces the combo instead of updating it. All its rows on this order are
            // deleted, then the current list is inserted exactly as in mode 1.
            String sqlstring = "delete from arqped_itens  where arqped_itens.empresa='" + String.valueOf(funcoes.pub_empresa) + "'";
            sqlstring = sqlstring + " and arqped_itens.filial='" + String.valueOf(funcoes.pub_filial) + "'";
            sqlstring = sqlstring + " and arqped_itens.vendedor='" + String.valueOf(funcoes.pub_codvend) + "'";
            sqlstring = sqlstring + " and arqped_itens.peditens_numpedido='" + String.valueOf(pri_pedido) + "'";
            sqlstring = sqlstring + " and arqped_itens.peditens_codcombo='" + String.valueOf(pri_codcombo) + "'";
            // If the delete fails, nothing is inserted and the screen closes after the message.
            if (!pri_server.execute(sqlstring, null)) {
                mensagem_sair("Limpar Combo do Pedido", "Erro ao Excluir Registros no Banco de Dados, ", pri_server.erro);
                return;
            }
            for (int i=0; i<lst_combo.getCount(); i++) {
                if (lista_combo.get(i).getQuantvendida() > 0) {
                    valores.put("peditens_numpedido", pri_pedido);
                    valores.put("peditens_coditem", lista_combo.get(i).getCodigo());
                    valores.put("peditens_quantidade", lista_combo.get(i).getQuantvendida());
                    valores.put("peditens_unitario", lista_combo.get(i).getPreco());
                    valores.put("peditens_tipoitem", pri_tipopedido);
                    valores.put("peditens_datapedido", pri_data);
                    valores.put("peditens_codcliente", pri_codcli);
                    valores.put("peditens_codkit", 0);
                    valores.put("peditens_codacao", 0);
                    valores.put("peditens_codcombo", pri_codcombo);
                    valores.put("peditens_quantcombo", pri_quantcombo);
                    valores.put("empresa", funcoes.pub_empresa);
                    valores.put("filial", funcoes.pub_filial);
                    valores.put("vendedor", funcoes.pub_codvend);
                    valores.put("controle", "I");
                    try {
                        pri_server.inclui("arqped_itens", null, valores);
                    }
                    catch (Exception e) {
                        mensagem_sair("Incluir o Item do Pedido", "Erro ao Incluir o Item do pedido na tabela Arqped_itens", e.getMessage());
                        return;

                    }
                }
                if (lista_combo.get(i).getQuantbonificada() > 0) {
                    valores.put("peditens_numpedido", pri_pedido);
                    valores.put("peditens_coditem", lista_combo.get(i).getCodigo());
                    valores.put("peditens_quantidade", lista_combo.get(i).getQuantbonificada());
                    valores.put("peditens_unitario", lista_combo.get(i).getPreco());
                    if (pri_tipopedido.equals("V") || pri_tipopedido.equals("P") )
                        valores.put("peditens_tipoitem", "B");
                    else
                        valores.put("peditens_tipoitem", "O");
                    valores.put("peditens_datapedido", pri_data);
                    valores.put("peditens_codcliente", pri_codcli);
                    valores.put("peditens_codkit", 0);
                    valores.put("peditens_codacao", 0);
                    valores.put("peditens_codcombo", pri_codcombo);
                    valores.put("peditens_quantcombo", pri_quantcombo);
                    valores.put("empresa", funcoes.pub_empresa);
                    valores.put("filial", funcoes.pub_filial);
                    valores.put("vendedor", funcoes.pub_codvend);
                    valores.put("controle", "I");
                    try {
                        pri_server.inclui("arqped_itens", null, valores);
                    }
                    catch (Exception e) {
                        mensagem_sair("Incluir o Item do Pedido", "Erro ao Incluir o Item do pedido na tabela Arqped_itens", e.getMessage());
                        return;
                    }
                }
            }
        }
        // The result carries an empty bundle, unlike the back path, which returns position.
        Bundle params = new Bundle();
        Intent it = new Intent();
        it.putExtras(params);
        pri_server.close();
        pri_server1.close();
        setResult(RESULT_OK, it);
        finish();
    }

    /**
     * Shows the message and the error together and leaves the screen open when Ok is tapped.
     */
    public void mensagem_ficar(String titulo, String mensagem, String erro) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(titulo);
        alertDialogBuilder.setMessage(mensagem + " " + erro)
                .setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Showing the dialog does not block the caller. Closing both handles and finishing happen only
     * when the user taps Ok, and the dialog cannot be cancelled any other way.
     */
    public void mensagem_sair(String titulo, String mensagem, String erro) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(titulo);
        alertDialogBuilder.setMessage(mensagem + " " + erro)
                .setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                pri_server.close();
                pri_server1.close();
                finish();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back discards the edits. Nothing is written, and the caller gets RESULT_CANCELED with
        // the position it passed in.
        pri_server.close();
        pri_server1.close();
        Bundle params = new Bundle();
        params.putInt("position", position);
        Intent it = new Intent();
        it.putExtras(params);
        setResult(RESULT_CANCELED, it);
        finish();
    }
}
