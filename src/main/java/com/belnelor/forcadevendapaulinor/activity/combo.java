/*
 * Lets the user pick a combo for one client and returns its code to the calling screen. The caller
 * starts it through call with a bundle holding the client code, the order type and the pri_yoki
 * and pri_parati flags. onCreate stores these, and inicializar wires the buttons and the list
 * before the first createListView. createListView rebuilds the query from those fields plus the
 * shared search text pri_busca, which the search button, the show-all button and the voice-result
 * dialog each set before reloading. A tap or long press on a row sets RESULT_OK with the combo
 * code under "codigo" and closes the screen.
 */
package com.belnelor.forcadevendapaulinor.activity;

import com.belnelor.forcadevendapaulinor.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.belnelor.forcadevendapaulinor.adapters.combo_adapter;
import com.belnelor.forcadevendapaulinor.classes.bd;
import com.belnelor.forcadevendapaulinor.classes.sjd_combo;
import com.belnelor.forcadevendapaulinor.uteis.GoogleApi;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

import java.util.ArrayList;

public class combo extends jda_activity {

    private bd pri_server;

    private int pri_codcli;
    /**
     * pri_tipopedido, pri_yoki and pri_parati arrive as strings and are compared with equals in
     * createListView, so the caller must supply all three or building the query throws a
     * NullPointerException.
     */
    private String pri_tipopedido;
    private String pri_yoki;
    private String pri_parati;

    private ListView lst_combo;
    private Button pbt_fala;
    private Button pbt_busca;
    private Button pbt_todos;
    private EditText sle_nome;
    /**
     * Current search text, where an empty string means no name filter. It persists between
     * reloads, so each path that reloads sets it first.
     */
    private String pri_busca;
    private ArrayList<sjd_combo> lista_combo;
    private combo_adapter adapter_combo;

    /**
     * Starts the picker with startActivityForResult, so the chosen code comes back to act's
     * onActivityResult under request code ordem. parametros must carry the four keys read in
     * onCreate. Any failure to start is shown in a dialog whose Ok button only dismisses it.
     */
    public static void call(Activity act, Bundle parametros, int ordem) {
        try {
            Intent intent = new Intent(act, combo.class);
            intent.putExtras(parametros);
            act.startActivityForResult(intent,ordem);
        } catch (Exception e) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
            alertDialogBuilder.setTitle("Tela Principal");
            alertDialogBuilder.setMessage(e.getMessage())
                    .setCancelable(false)
                    .setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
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

        setContentView(R.layout.combo);
        lst_combo = (ListView) findViewById(R.id.lst_combo);

        // Pega a intent que promoveu tela.
        Intent intent = getIntent();

        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // Without extras the fields keep their defaults: client code 0 and null strings.
            if (bundle != null) {
                pri_codcli = bundle.getInt("pri_codcli");
                pri_tipopedido = bundle.getString("pri_tipopedido");
                pri_yoki = bundle.getString("pri_yoki");
                pri_parati = bundle.getString("pri_parati");
            }
        }

        inicializar();
    }

    @Override
    public void inicializar() {
        super.inicializar();

        detectainternet inter = new detectainternet(this);
        pbt_fala = (Button) findViewById(R.id.pbt_fala);
        pbt_busca = (Button)findViewById(R.id.pbt_busca);
        pbt_todos = (Button)findViewById(R.id.pbt_todos);
        sle_nome = (EditText) findViewById(R.id.sle_nome);

        // The voice search button is wired only when detectainternet reports a connection;
        // otherwise it is removed from the layout.
        if (inter.existeConexao()) {
            GoogleApi.setBtFala(this, pbt_fala);
        } else {
            pbt_fala.setVisibility(View.GONE);
        }

        // Show-all starts hidden; createListView shows it only while a search text is active.
        pbt_todos.setVisibility(View.GONE);
        pri_busca = "";

        lst_combo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter item at the tapped position supplies the combo code returned to the
                // caller. A long press below produces the same result.
                Bundle bundle = new Bundle();
                bundle.putInt("codigo", adapter_combo.getItem(position).getCodigo());

                Intent it = new Intent();
                it.putExtras(bundle);
                setResult(RESULT_OK, it);
                finish();
            }
        });

        lst_combo.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putInt("codigo", adapter_combo.getItem(position).getCodigo());

                Intent it = new Intent();
                it.putExtras(bundle);
                setResult(RESULT_OK, it);
                finish();

                // Returning true consumes the long press, so a normal click is not also delivered.
                return true;
            }
        });

        pbt_busca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text becomes the search and may be empty, in which case the reload
                // behaves like show-all.
                pri_busca = String.valueOf(sle_nome.getText());
                createListView();
            }
        });

        pbt_todos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sle_nome.setText("");
                pri_busca = "";
                createListView();
            }
        });

        createListView();

    }

    /**
     * Rebuilds lista_combo and a fresh adapter from the database on every call. It opens a new bd
     * connection and closes it at the end, and returns true whenever it reaches the end.
     */
    public boolean createListView() {
        lista_combo = new ArrayList<>();
        pri_server = new bd(this);

        String loc_select = " select arqcombo.* ";
        String loc_from = " from arqcombo ";
        // The join fixes the client by pri_codcli and keeps only combos whose classification
        // equals the client's or is '0'.
        String loc_join = " join arqcli on arqcli.empresa=arqcombo.empresa and arqcli.filial=arqcombo.filial and arqcli.vendedor=arqcombo.vendedor and  arqcli.cli_codigo='" + pri_codcli + "' and (arqcombo.combo_classificacao=arqcli.cli_classificacao or arqcombo.combo_classificacao='0')";
        // The exists subquery needs at least one item of the combo to be present in arqitem. The
        // filters appended next go into that subquery's join condition, before its own where, so
        // they limit which items count.
        String loc_where = " where arqcombo.empresa='" + funcoes.pub_empresa + "' and arqcombo.filial='" + funcoes.pub_filial + "' and arqcombo.vendedor='" + funcoes.pub_codvend + "' "
                + " and exists (select arqcombo_itens.* "
                + " from arqcombo_itens "
                + " join arqitem on arqitem.empresa=arqcombo_itens.empresa and arqitem.filial=arqcombo_itens.filial "
                + " and arqitem.vendedor=arqcombo_itens.vendedor and arqitem.item_codigo=arqcombo_itens.comboitens_codigoitem ";
        String loc_order;
        if (pri_tipopedido.equals("C") || pri_tipopedido.equals("T") || pri_tipopedido.equals("O")) {  // Pedidos do tipo C, T ou O usam apenas itens congelados
            loc_where += " and arqitem.item_congelado='S'";
        } else {
            // Every other order type, including an empty one, keeps only items whose
            // item_congelado is 'N'.
            loc_where += " and arqitem.item_congelado='N'";
        }
        // Only a flag of exactly "N" excludes brand code 21; any other value, including "n",
        // leaves it in.
        if (pri_yoki.equals("N")) {
            loc_where += " and arqitem.item_codmarca<>'21'";
        }
        // The same rule applies to brand code 46 through pri_parati.
        if (pri_parati.equals("N")) {
            loc_where += " and arqitem.item_codmarca<>'46'";
        }
        // Ties the subquery to the outer combo row and closes the parenthesis opened by exists.
        // The name filter is appended after this, so it applies to the outer query.
        loc_where += " where arqcombo_itens.empresa=arqcombo.empresa and arqcombo_itens.filial=arqcombo.filial "
                + " and arqcombo_itens.vendedor=arqcombo.vendedor and arqcombo_itens.comboitens_codigocombo=arqcombo.combo_codigo )";
        loc_order = " order by combo_nome ";

        String loc_busca;
        String loc_limite;
        // A non-empty search adds a substring match on combo_nome and shows the show-all button.
        // For example, O'Neil yields like '%O''Neil%'. The limit is empty in both branches.
        if (!pri_busca.equals("")) {
            // Aspas simples duplicadas para não quebrar o literal SQL
            loc_busca = " and arqcombo.combo_nome like '%" + pri_busca.replace("'", "''") + "%'";
            loc_limite = "";
            pbt_todos.setVisibility(View.VISIBLE);
        } else {
            loc_busca = "";
            loc_limite = "";
            pbt_todos.setVisibility(View.GONE);
        }

        String sqlstring = loc_select + loc_from + loc_join + loc_where + loc_busca + loc_order + loc_limite;

        // After a failed read, pressing Ok in the dialog closes the screen.
        if (pri_server.execute(sqlstring, null)) {
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Carregar Cadastro de Combos");
            alertDialogBuilder.setMessage("Erro de Leitura no Banco de Dados, " + pri_server.erro)
                    .setCancelable(false)
                    .setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    finish();
                                }
                            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
        // Rows are read with a do-while, so this eof check is what keeps an empty result from
        // being read. With no rows the list gets an empty adapter.
        if (!pri_server.eof) {
            do {
                sjd_combo aux = new sjd_combo();
                {
                    aux.setCodigo(pri_server.getInt("combo_codigo"));
                    aux.setNome(pri_server.getString("combo_nome"));

                    lista_combo.add(aux);
                }
            } while (pri_server.moveToNext());
        }
        adapter_combo = new combo_adapter(this, lista_combo);
        lst_combo.setAdapter(adapter_combo);

        // Focus moves to the list and the keyboard is hidden now and on later focus changes, so
        // the results are not covered after a search.
        lst_combo.requestFocus();

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(lst_combo.getWindowToken(), 0);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        pri_server.close();

        return true;
    }

    @Override
    protected void onActivityResult(int processo, int codigoRetorno, Intent intent) {
        super.onActivityResult(processo, codigoRetorno, intent);

        // Only a successful result with request code 9999 is treated as speech input. The
        // recognised phrases are offered in a list, and the chosen one is written to the text
        // field and used as the search.
        if ((codigoRetorno == RESULT_OK) && (processo == 9999)) {

            final String[] palavras = GoogleApi.getResultFala(intent);

            funcoes.msgLista(this, palavras, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    pri_busca = palavras[id];
                    sle_nome.setText(pri_busca);
                    createListView();
                }
            });
        }
    }

}
