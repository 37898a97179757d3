/*
 * Lets the user pick an action record (arqacao) with its items, enter a quantity per item, and
 * store those items as rows of arqped_itens for one order. Mode 1 adds a new action: procurar_acao
 * validates the typed or looked-up code, rejects one already in the order, and lists its items at
 * zero quantity. Mode 2 edits an action already in the order: inicializar preloads the action and
 * its saved quantities. somaquantidade keeps the running total against the action's minimum and
 * enables saving only when it is reached. gravar_acao then writes the rows (replacing old ones in
 * mode 2) and returns RESULT_OK, while back returns RESULT_CANCELED.
 */
package com.belnelor.forcadevendapaulinor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelor.forcadevendapaulinor.R;
import com.belnelor.forcadevendapaulinor.adapters.acaopedido_adapter;
import com.belnelor.forcadevendapaulinor.classes.bd;
import com.belnelor.forcadevendapaulinor.classes.sjd_acaopedido;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

import java.util.ArrayList;

/**
 * All screen state, including views and database helpers, lives in static fields, so values
 * outlive one instance and can be read by the static somaquantidade.
 */
public class pedido_form_acao extends jda_activity {

    /**
     * Starts the screen for a result, passing the caller's bundle as extras; ordem comes back as
     * the request code in the caller's onActivityResult. A failure to start is shown in an OK-only
     * dialog instead of being thrown.
     */
    public static void call(Activity act, Bundle parametros,  int ordem) {

        try {
            Intent iii = new Intent(act, pedido_form_acao.class);
            iii.putExtras(parametros);
            act.startActivityForResult( iii, ordem );
        } catch (Exception e) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
            alertDialogBuilder.setTitle("Tela Principal");
            alertDialogBuilder.setMessage(e.getMessage()).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }

    }

    private static Handler     handler;

    //Variaveis de Parametro recebido
    private static int      position;
    /**
     * Order number; scopes the duplicate check, the edit-mode quantity subquery, the edit-mode
     * delete and every inserted row.
     */
    private static int      pri_pedido; 
    private static int      pri_codacao; 
    /**
     * 1 is inclusion and 2 alteration, as the titles set in inicializar show; with any other value
     * no title is set, and gravar_acao writes nothing but still returns RESULT_OK.
     */
    private static int      pri_opcao; 
    private static int      pri_codcli; 
    /**
     * Compared with "C", "T" and "O" to choose between item_congelado 'S' and 'N' in both item
     * queries of procurar_acao.
     */
    private static String   pri_tipopedido;
    /**
     * When "N", items with brand code '21' are excluded from the search; pri_parati works the same
     * way for '46'.
     */
    private static String   pri_yoki;
    private static String   pri_parati;
    /**
     * Stored unchanged as peditens_datapedido on each written row.
     */
    private static String   pri_data; 

    /**
     * Copied from acao_preco and written as the unit price of every item row, so all items of one
     * action share one price.
     */
    private static double   pri_preco;
    private static double   pri_quantidade; 
    /**
     * Taken from acao_quantidade; somaquantidade enables saving only once the summed item
     * quantities reach it.
     */
    private static double   pri_quantminima;

    //Acesso ao banco de dados
    private static bd pri_server;
    /**
     * A second helper so the item list query runs apart from pri_server, which handles the action
     * lookups, the duplicate check and the writes.
     */
    private static bd pri_server1;

    //Atributos da Tela de Acaos
    private static ImageButton pbt_cadastro;
    private static EditText sle_codigo;
    private static TextView ftx_descricao;
    private static TextView ftx_quantminima;
    private static TextView ftx_preco;
    private static TextView ftx_quantidade;

    //Atributos da Lista de Acao
    private static ArrayList<sjd_acaopedido> lista_acao;
    /**
     * Shows lista_acao through adapter_acao. Its item count is the loop bound over lista_acao in
     * somaquantidade and gravar_acao, so both must hold the same entries.
     */
    private static ListView lst_acao;
    private static acaopedido_adapter adapter_acao;
    private static Button pbt_salvar;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.pedido_form_acao);

        Intent i = getIntent();
        if (i != null){
            Bundle p = i.getExtras();
            // With no extras, the static fields keep whatever an earlier instance of this screen
            // left in them.
            if (p != null){
                position         = p.getInt    ("position");
                pri_pedido       = p.getInt    ("pri_pedido");
                pri_codacao      = p.getInt    ("pri_codacao");
                pri_opcao        = p.getInt    ("pri_opcao");
                pri_codcli       = p.getInt    ("pri_codcli");
                pri_tipopedido   = p.getString ("pri_tipopedido");
                pri_yoki         = p.getString ("pri_yoki");
                pri_parati       = p.getString ("pri_parati") ;
                pri_data         = p.getString ("pri_data");
            }
        }

        pbt_cadastro    = (ImageButton) findViewById(R.id.pbt_cadastro);
        sle_codigo      = (EditText)    findViewById(R.id.sle_codigo);
        ftx_descricao   = (TextView)    findViewById(R.id.ftx_descricao);
        ftx_quantminima = (TextView)    findViewById(R.id.ftx_quantminima);
        ftx_preco       = (TextView)    findViewById(R.id.ftx_preco);
        ftx_quantidade  = (TextView)    findViewById(R.id.ftx_quantidade);
        lst_acao        = (ListView)    findViewById(R.id.lst_acao);
        pbt_salvar      = (Button)      findViewById(R.id.pbt_salvar);

        handler = new Handler();

        // Runs after the view lookups, because inicializar installs listeners on those views and
        // fills them.
        inicializar();
    }

    @Override
    public void inicializar()
    {
        super.inicializar();

        pbt_cadastro.setOnClickListener( new View.OnClickListener() {
            public void onClick(View arg0) {
                Bundle parametros = new Bundle();

                parametros.putInt   ("pri_codcli",     pri_codcli);
                parametros.putString("pri_tipopedido", pri_tipopedido);
                parametros.putString("pri_yoki",       pri_yoki);
                parametros.putString("pri_parati",     pri_parati);

                // Opens the action lookup with request code 1. onActivityResult takes its returned
                // "codigo" and runs procurar_acao. Only the client and the filter flags are
                // passed, not the order number.
                acao.call(pedido_form_acao.this, parametros, 1);
            }
        });

        pbt_salvar.setOnClickListener( new View.OnClickListener() {
            public void onClick(View arg0) {
                gravar_acao();
            }
        });

        sle_codigo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter or D-pad center in the code field runs the search on key down. Returning
                // false lets the field still handle the key itself.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                        procurar_acao();
                    }
                }
                return false;
            }
        });

        // Both helpers are created here, so every later query, write and close depends on
        // inicializar having run.
        pri_server = new bd(this);
        pri_server1 = new bd(this);

        sle_codigo.requestFocus();

        // Mode 1 only sets the title and waits for a code. Mode 2 preloads the action already
        // saved in the order.
        if (pri_opcao == 1) {
            setTitle("Inclusão de Ação no Pedido");
        } else {
            if (pri_opcao == 2) {
                setTitle("Alteração de Ação no Pedido");

                // Edit mode reads the action by its code alone. Unlike procurar_acao, it applies
                // no client classification or item filter.
                String sqlstring  = " select * from arqacao " +
                                    " where arqacao.empresa='" + String.valueOf(funcoes.pub_empresa) + "'"
                                    + " and arqacao.filial='" + String.valueOf(funcoes.pub_filial) + "'"
                                    + " and arqacao.vendedor='" + String.valueOf(funcoes.pub_codvend) + "'"
                                    + " and arqacao.acao_codigo='" + String.valueOf(pri_codacao) + "'";

                if (!pri_server.execute(sqlstring, null)) {
                    mensagem_sair("Buscar Ação no Arquivo", "Erro de Leitura no Banco de Dados, ", pri_server.erro);
                }

                // When the action is found, the code field, description, minimum and price are
                // filled from it before its items are read.
                if (!pri_server.eof) {
                    sle_codigo.setText(String.valueOf(pri_codacao));
                    pri_quantminima = pri_server.getDouble("acao_quantidade");
                    pri_preco       = pri_server.getDouble("acao_preco");

                    ftx_descricao.setText(pri_server.getString("acao_nome"));
                    ftx_quantminima.setText(funcoes.formatDouble("0", pri_quantminima));
                    ftx_preco.setText(funcoes.formatDouble("0.00", pri_preco));

                    // For each item of the action, a correlated subquery pulls the quantity
                    // already saved for that item under this order and action, so the list opens
                    // with the current quantities; e.g. an item saved with 12 units shows 12.
                    sqlstring = " select arqacao_itens.*, "
                            + "arqitem.item_descricao  as item_descricao, "
                            + "arqitem.item_unidade    as item_unidade, "
                            + "(select arqped_itens.peditens_quantidade from arqped_itens "
                            + "  where arqped_itens.empresa='" + String.valueOf(funcoes.pub_empresa) + "' "
                            + "  and   arqped_itens.filial='" + String.valueOf(funcoes.pub_filial) + "' "
                            + "  and   arqped_itens.vendedor='" + String.valueOf(funcoes.pub_codvend) + "' "
                            + "  and   arqped_itens.peditens_numpedido='" + String.valueOf(pri_pedido) + "' "
                            + "  and   arqped_itens.peditens_codacao=arqacao_itens.acaoitens_codigoacao "
                            + "  and   arqped_itens.peditens_coditem=arqacao_itens.acaoitens_codigoitem "
                            + "  ) as quantidade "
                            + " from arqacao_itens "
                            + " join arqitem on arqitem.empresa=arqacao_itens.empresa "
                            + " and arqitem.filial=arqacao_itens.filial "
                            + " and arqitem.vendedor=arqacao_itens.vendedor "
                            + " and arqitem.item_codigo=arqacao_itens.acaoitens_codigoitem "
                            + " where arqacao_itens.empresa='" + String.valueOf(funcoes.pub_empresa) + "'"
                            + " and arqacao_itens.filial='" + String.valueOf(funcoes.pub_filial) + "'"
                            + " and arqacao_itens.vendedor='" + String.valueOf(funcoes.pub_codvend) + "'"
                            + " and arqacao_itens.acaoitens_codigoacao='" + String.valueOf(pri_codacao) + "'"
                            + " order by arqitem.item_descricao";

                    if (!pri_server1.execute(sqlstring, null)) {
                        mensagem_sair("Buscar Ação no Arquivo", "Erro de Leitura no Banco de Dados, ", pri_server1.erro);
                    }

                    if (!pri_server1.eof) {
                        lista_acao = new ArrayList<sjd_acaopedido>();
                        if (!pri_server1.eof) {
                            do {
                                sjd_acaopedido aux = new sjd_acaopedido();
                                aux.setId(pri_server1.getInt("acaoitens_id"));
                                aux.setCodigo(pri_server1.getInt("acaoitens_codigoitem"));
                                aux.setNome(pri_server1.getString("item_descricao"));
                                aux.setQuantidade(pri_server1.getDouble("quantidade"));
                                aux.setUnidade(pri_server1.getString("item_unidade"));
                                lista_acao.add(aux);
                            } while (pri_server1.moveToNext());
                        }

                        adapter_acao = new acaopedido_adapter(this, lista_acao);
                        lst_acao.setAdapter(adapter_acao);
                        // Recomputes the total from the loaded quantities, so the total colour and
                        // the save button match the saved state at once.
                        somaquantidade();

                        pri_server1.close();
                        // In edit mode the lookup button is disabled, so a different action cannot
                        // be picked through it.
                        pbt_cadastro.setEnabled(false);
                    } else {
                        mensagem_sair("Alterar Ação no Pedido", "Erro ao Carregar os Itens da Ação no pedido", "");
                    }
                } else {
                    mensagem_sair("Alterar Ação no pedido", "Erro de pesquisa no cadastro de ação", "");
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int processo, int codigoRetorno, Intent intent )
    {
        super.onActivityResult(processo, codigoRetorno, intent);

        // Only successful returns are handled; a cancelled lookup leaves the form as it was.
        if ( codigoRetorno == Activity.RESULT_OK  )
        {
            Bundle extras = intent.getExtras();

            if (extras != null) {
                switch( processo )
                {
                    // Request code 1 is used by both lookup launches in this class. The chosen
                    // code is written to the field and searched as if it had been typed.
                    case 1:
                        sle_codigo.setText(String.valueOf(extras.getInt("codigo")));
                         procurar_acao();
                        break;
                }
            }

        }

    }

    /**
     * Reads the code from the field and looks for a matching, eligible action. If found, it
     * rejects an action already in the order, or else loads the action's items at quantity 0. If
     * not found, it offers the lookup screen.
     */
    public void procurar_acao() {
        pri_codacao = funcoes.getIntForEditText(sle_codigo);

        // The action qualifies only if its classification equals the client's or is '0', and if at
        // least one of its items passes the item filters appended below; e.g. a client classified
        // '3' can use actions classified '3' or '0'.
        String sqlstring = "select * from arqacao " +
                " join arqcli on arqcli.empresa=arqacao.empresa " +
                " and arqcli.filial=arqacao.filial " +
                " and arqcli.vendedor=arqacao.vendedor " +
                " and  arqcli.cli_codigo='" + String.valueOf(pri_codcli) + "'" +
                " where arqacao.empresa='" + String.valueOf(funcoes.pub_empresa) + "'" +
                " and arqacao.filial='" + String.valueOf(funcoes.pub_filial) + "'" +
                " and arqacao.vendedor='" + String.valueOf(funcoes.pub_codvend) + "'" +
                " and arqacao.acao_codigo='" + String.valueOf(pri_codacao) + "'" +
                " and (arqacao.acao_classificacao=arqcli.cli_classificacao or arqacao.acao_classificacao='0') " +
                " and exists (select arqacao_itens.* from arqacao_itens " +
                " join arqitem on arqitem.empresa=arqacao_itens.empresa " +
                " and arqitem.filial=arqacao_itens.filial " +
                " and arqitem.vendedor=arqacao_itens.vendedor " +
                " and arqitem.item_codigo=arqacao_itens.acaoitens_codigoitem ";

        // These conditions are added to the ON clause of the join inside the exists subquery,
        // before its WHERE; with an inner join they drop items that don't match, just as a WHERE
        // filter would.
        if (pri_tipopedido.equals("C") || pri_tipopedido.equals("T") || pri_tipopedido.equals("O")) {
            sqlstring = sqlstring + " and arqitem.item_congelado='S'";
        } else {
            sqlstring = sqlstring + " and arqitem.item_congelado='N'";
        }

        if (pri_yoki.equals("N")){
            sqlstring = sqlstring + " and arqitem.item_codmarca<>'21'";
        }

        if (pri_parati.equals("N")){
            sqlstring = sqlstring + " and arqitem.item_codmarca<>'46'";
        }

        // Closes the exists subquery by tying its items to the outer action row.
        sqlstring = sqlstring
                + " where arqacao_itens.empresa=arqacao.empresa"
                + " and arqacao_itens.filial=arqacao.filial"
                + " and arqacao_itens.vendedor=arqacao.vendedor"
                + " and arqacao_itens.acaoitens_codigoacao=arqacao.acao_codigo )";

        if (!pri_server.execute(sqlstring, null)) {
            mensagem_sair("Buscar Ação no Arquivo", "Erro de Leitura no Banco de Dados, ", pri_server.erro);
        }
        if (!pri_server.eof) {
            // The header values are copied out before the same pri_server object runs the
            // duplicate check below.
            pri_quantminima = pri_server.getDouble("acao_quantidade");
            pri_preco       = pri_server.getDouble("acao_preco");
            // The total starts at zero, in red, with saving disabled, because every item is loaded
            // with quantity 0 below.
            pri_quantidade  = 0;

            ftx_descricao.setText(pri_server.getString("acao_nome"));
            ftx_quantminima.setText(funcoes.formatDouble("0", pri_quantminima));
            ftx_preco.setText(funcoes.formatDouble("0.00", pri_preco));
            ftx_quantidade.setText("0");
            ftx_quantidade.setTextColor(Color.RED);

            pbt_salvar.setEnabled(false);

            // Any saved row of this order carrying this action code means the action is already in
            // the order; limit 1 is used because only existence matters.
            String sqlstring1 = " select * from arqped_itens "
                    + " where arqped_itens.empresa='" + String.valueOf(funcoes.pub_empresa) + "' "
                    + "  and arqped_itens.filial='" + String.valueOf(funcoes.pub_filial) + "' "
                    + "  and arqped_itens.vendedor='" + String.valueOf(funcoes.pub_codvend) + "' "
                    + "  and arqped_itens.peditens_numpedido='" + String.valueOf(pri_pedido) + "' "
                    + "  and arqped_itens.peditens_codacao='" + String.valueOf(pri_codacao) + "' "
                    + " limit 1";

            if (!pri_server.execute(sqlstring1, null)) {
                mensagem_sair("Buscar Ação no Arquivo", "Erro de Leitura no Banco de Dados, ", pri_server.erro);
            }

            if (!pri_server.eof) {
                // An action can be added to an order only once; OK on this message closes the
                // screen.
                mensagem_sair("Incluir Ação no Pedido", "Ação ja Incluída no Pedido", "");
            } else {
                lista_acao = new ArrayList<sjd_acaopedido>();
                // Uses the same frozen and brand filters as the exists test, so the list shows
                // exactly the items that made the action eligible.
                sqlstring1 = " select arqacao_itens.*,";
                sqlstring1 = sqlstring1 + " arqitem.item_descricao  as item_descricao,";
                sqlstring1 = sqlstring1 + " arqitem.item_unidade    as item_unidade";

                sqlstring1 = sqlstring1 + " from arqacao_itens ";
                sqlstring1 = sqlstring1 + " join arqitem on arqitem.empresa=arqacao_itens.empresa and arqitem.filial=arqacao_itens.filial ";
                sqlstring1 = sqlstring1 + " and arqitem.vendedor=arqacao_itens.vendedor and arqitem.item_codigo=arqacao_itens.acaoitens_codigoitem ";
                if (pri_tipopedido.equals("C") || pri_tipopedido.equals("T") || pri_tipopedido.equals("O")) {
                    sqlstring1 = sqlstring1 + " and arqitem.item_congelado='S'";
                } else {
                    sqlstring1 = sqlstring1 + " and arqitem.item_congelado='N'";
                }

                if (pri_yoki.equals("N")){
                    sqlstring1 = sqlstring1 + " and arqitem.item_codmarca<>'21'";
                }

                if (pri_parati.equals("N")){
                    sqlstring1 = sqlstring1 + " and arqitem.item_codmarca<>'46'";
                }

                sqlstring1 = sqlstring1 + " where arqacao_itens.empresa='" + String.valueOf(funcoes.pub_empresa) + "'";
                sqlstring1 = sqlstring1 + " and arqacao_itens.filial='" + String.valueOf(funcoes.pub_filial) + "'";
                sqlstring1 = sqlstring1 + " and arqacao_itens.vendedor='" + String.valueOf(funcoes.pub_codvend) + "'";
                sqlstring1 = sqlstring1 + " and arqacao_itens.acaoitens_codigoacao='" + String.valueOf(pri_codacao) + "'";
                sqlstring1 = sqlstring1 + " order by arqitem.item_descricao";

                // A failure here shows its own dialog, whose OK finishes the screen.
                if (!pri_server1.execute(sqlstring1, null)) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    alertDialogBuilder.setTitle("Carregar Item da Ação");
                    alertDialogBuilder.setMessage("Erro de Leitura no Banco de Dados, " + pri_server1.erro).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            pedido_form_acao.this.finish();
                        }
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }

                if (!pri_server1.eof) {
                    do {
                        sjd_acaopedido aux = new sjd_acaopedido();
                        aux.setId(pri_server1.getInt("acaoitens_id"));
                        aux.setCodigo(pri_server1.getInt("acaoitens_codigoitem"));
                        aux.setNome(pri_server1.getString("item_descricao"));
                        // New inclusions start every item at 0; quantities are entered through the
                        // list.
                        aux.setQuantidade(0);
                        aux.setUnidade(pri_server1.getString("item_unidade"));
                        lista_acao.add(aux);
                    } while (pri_server1.moveToNext());
                }

                adapter_acao = new acaopedido_adapter(this, lista_acao);
                lst_acao.setAdapter(adapter_acao);
                lst_acao.requestFocus();

                pri_server1.close();
            }
        } else {
            // Unknown or ineligible code. "Sim" opens the lookup with request code 1, and "Não"
            // clears the field for another try.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Incluir Ação no Pedido");
            alertDialogBuilder.setMessage("Codigo não Encontrado, deseja visualizar o Cadastro?").setCancelable(false).setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Bundle parametros = new Bundle();

                            parametros.putInt("pri_codcli", pri_codcli);
                            parametros.putString("pri_tipopedido", pri_tipopedido);
                            parametros.putString("pri_yoki", pri_yoki);
                            parametros.putString("pri_parati", pri_parati);

                            acao.call(pedido_form_acao.this, parametros, 1);
                        }
                    }
            ).setNegativeButton("Não", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            sle_codigo.setText("");
                            sle_codigo.requestFocus();
                            dialog.dismiss();
                        }
                    }

            );
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }

    }

    /**
     * Sums the quantities in lista_acao and compares the sum with the minimum; e.g. a minimum of
     * 10 with items 4 and 6 gives 10, black text and saving on, while 4 and 5 give 9, red text and
     * saving off. It is static and reads only static fields, so it can be called without a
     * reference to the screen.
     */
    public static void somaquantidade() {
        pri_quantidade = 0;
        for (int i=0; i < lst_acao.getCount(); i++) {
            pri_quantidade = pri_quantidade + lista_acao.get(i).getQuantidade();
        };
        if (pri_quantidade >= pri_quantminima) {
            ftx_quantidade.setTextColor(Color.BLACK);
            pbt_salvar.setEnabled(true);
        } else {
            ftx_quantidade.setTextColor(Color.RED);
            pbt_salvar.setEnabled(false);
        };
        ftx_quantidade.setText(funcoes.formatDouble("0", pri_quantidade));
    }

    /**
     * Writes each item with a quantity above zero as a row of arqped_itens; items left at 0 are
     * not stored. In mode 2 the old rows for this order and action are deleted first, so saving
     * again replaces them instead of adding to them.
     */
    public void gravar_acao() {
        ContentValues valores = new ContentValues();

        if (pri_opcao==1) {
            for (int i=0; i < lst_acao.getCount(); i++) {
                if (lista_acao.get(i).getQuantidade() > 0) {
                    // A single ContentValues is reused, and every key is put again on each pass,
                    // so each insert carries only the current item's values.
                    valores.put("peditens_numpedido",    pri_pedido);
                    valores.put("peditens_coditem",      lista_acao.get(i).getCodigo());
                    valores.put("peditens_quantidade",   lista_acao.get(i).getQuantidade());
                    valores.put("peditens_unitario",     pri_preco);
                    valores.put("peditens_tipoitem",     pri_tipopedido);
                    valores.put("peditens_datapedido",   pri_data);
                    valores.put("peditens_codcliente",   pri_codcli);
                    // Kit and combo codes are 0 and the action code is set, which is how the
                    // duplicate check and the edit-mode delete find these rows by
                    // peditens_codacao. controle "I" is written on every row.
                    valores.put("peditens_codkit",       0);
                    valores.put("peditens_codacao",      pri_codacao);
                    valores.put("peditens_codcombo",     0);
                    valores.put("empresa",               funcoes.pub_empresa);
                    valores.put("filial",                funcoes.pub_filial);
                    valores.put("vendedor",              funcoes.pub_codvend);
                    valores.put("controle",              "I");

                    try {
                        // On an insert failure the method returns after showing the closing
                        // dialog, so no result is set; rows inserted earlier in the loop stay in
                        // the table.
                        pri_server.inclui("arqped_itens", null, valores);
                    } catch (Exception e) {
                        mensagem_sair("Incluir o Item do Pedido", "Erro ao Incluir o Item do pedido na tabela Arqped_itens", e.getMessage());
                        return;
                    }
                }
            }
        } else {
            if (pri_opcao==2) {

                // Removes every item row of this action in this order; if the delete fails, the
                // method stops before any insert.
                String sqlstring  = "delete from arqped_itens "
                                    + " where arqped_itens.empresa='" + String.valueOf(funcoes.pub_empresa) + "' "
                                    + "  and arqped_itens.filial='" + String.valueOf(funcoes.pub_filial) + "' "
                                    + "  and arqped_itens.vendedor='" + String.valueOf(funcoes.pub_codvend) + "' "
                                    + "  and arqped_itens.peditens_numpedido='" + String.valueOf(pri_pedido) + "' "
                                    + "  and arqped_itens.peditens_codacao='" + String.valueOf(pri_codacao) + "'";

                if (!pri_server.execute(sqlstring, null)) {
                    mensagem_sair("Limpar Ação do Pedido", "Erro ao Excluir Registros no Banco de Dados, ", pri_server.erro);
                    return;
                }

                for (int i=0; i < lst_acao.getCount(); i++) {
                    if (lista_acao.get(i).getQuantidade() > 0) {
                        valores.put("peditens_numpedido",    pri_pedido);
                        valores.put("peditens_coditem",      lista_acao.get(i).getCodigo());
                        valores.put("peditens_quantidade",   lista_acao.get(i).getQuantidade());
                        valores.put("peditens_unitario",     pri_preco);
                        valores.put("peditens_tipoitem",     pri_tipopedido);
                        valores.put("peditens_datapedido",   pri_data);
                        valores.put("peditens_codcliente",   pri_codcli);
                        valores.put("peditens_codkit",       0);
                        valores.put("peditens_codacao",      pri_codacao);
                        valores.put("peditens_codcombo",     0);
                        valores.put("empresa",               funcoes.pub_empresa);
                        valores.put("filial",                funcoes.pub_filial);
                        valores.put("vendedor",              funcoes.pub_codvend);
                        valores.put("controle",              "I");

                        try {
                            pri_server.inclui("arqped_itens", null, valores);
                        } catch (Exception e) {
                            mensagem_sair("Incluir o Item do Pedido", "Erro ao Incluir o Item do pedido na tabela Arqped_itens", e.getMessage());
                            return;
                        }
                    }
                }
            }
        }

        // The result carries an empty bundle, so callers receive only RESULT_OK.
        Bundle parametros = new Bundle();
        Intent it = new Intent();
        it.putExtras( parametros );

        // The helpers are closed on this success path, on OK in mensagem_sair, and on back.
        pri_server.close();
        pri_server1.close();
        setResult( RESULT_OK, it );
        finish();
    }

    /**
     * Shows the message with the error text appended; OK only dismisses it and the screen stays
     * open.
     */
    public void mensagem_ficar(String titulo, String mensagem, String erro) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(titulo);
        alertDialogBuilder.setMessage(mensagem + " " + erro).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Shows the message with the error text appended; OK closes both helpers and finishes the
     * screen. show() does not block, so code after a call runs before OK is pressed.
     */
    public void mensagem_sair(String titulo, String mensagem, String erro) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(titulo);
        alertDialogBuilder.setMessage(mensagem + " " + erro).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                pri_server.close();
                pri_server1.close();
                pedido_form_acao.this.finish();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Back writes nothing. It closes both helpers and returns RESULT_CANCELED with the position
     * received at start.
     */
    @Override
    public void onBackPressed() {
        pri_server.close();
        pri_server1.close();

        Bundle parametros = new Bundle();

        parametros.putInt("position", position);

        Intent it = new Intent();
        it.putExtras(parametros);
        setResult(RESULT_CANCELED, it);
        finish();
    }
}
