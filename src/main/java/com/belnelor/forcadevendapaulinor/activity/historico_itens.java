/*
 * Shows a seller's sales history as a list of items, read from the arqven sales table joined with
 * the arqitem item table and filtered by the company, branch and seller held in funcoes. The
 * launching screen passes filters in the intent extras; onCreate copies them into fields, and
 * inicializar wires the search buttons and then builds the list. createListView picks one of two
 * queries: per-item totals since funcoes.pub_primeirodia for a brand and family when no client is
 * given, or else the individual sale lines of one client. Search text, typed or spoken, is kept in
 * pri_busca and narrows either query by item description.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.belnelor.forcadevendapaulinor.adapters.historico_itens_adapter;
import com.belnelor.forcadevendapaulinor.classes.bd;
import com.belnelor.forcadevendapaulinor.classes.sjd_historico_itens;
import com.belnelor.forcadevendapaulinor.uteis.GoogleApi;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

import java.sql.Date;
import java.util.ArrayList;

/**
 * Fields prefixed pri_ hold the filters received from the intent plus the current search text.
 */
public class historico_itens extends jda_activity {
    private int pri_coditem;
    private Button pbt_busca;
    private Button pbt_fala;
    private Button pbt_todos;
    private EditText sle_nome;
    private int pri_cliente;
    private bd pri_server;
    private int pri_documento;
    /**
     * Current description filter; an empty string means no filter and keeps pbt_todos hidden.
     */
    private String pri_busca;
    private int pri_marca;
    private int pri_familia;
    private String pri_tipofamilia;
    private ListView lst_historico;
    private historico_itens_adapter adapter_historico;
    private ArrayList<sjd_historico_itens> lista_historico;

    /**
     * Starts this screen for a result with the given extras under request code ordem; an exception
     * while starting it is shown in a dialog instead of being thrown.
     */
    public static void call(Activity act,Bundle parametros,int ordem){
        try {
            Intent intent = new Intent(act, historico_itens.class);
            intent.putExtras(parametros);
            act.startActivityForResult(intent,ordem);
        } catch (Exception e) {
            // Configurar a mensagem de alerta
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
            alertDialogBuilder.setTitle("Tela Principal");
            alertDialogBuilder.setMessage(e.getMessage()).setCancelable(false).setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    return;
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            // Mostra a mensagem na tela
            alertDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.historico_itens);
        lst_historico = (ListView) findViewById(R.id.lst_historico);
        // Filters missing from the extras stay 0, or null for the family type, since Bundle.getInt
        // returns 0 and getString returns null for absent keys.
        Intent intent = getIntent();
        Bundle bundle;
        if(intent != null ){
            bundle = intent.getExtras();
            if (bundle != null) {
                pri_cliente = bundle.getInt("pri_cliente");
                pri_coditem = bundle.getInt("pri_coditem");
                pri_marca = bundle.getInt("pri_marca");
                pri_tipofamilia = bundle.getString("pri_tipofamilia");
                pri_familia = bundle.getInt("pri_familia");
                pri_documento = bundle.getInt("pri_documento");
            }
        }
        // inicializar must run after the extras are copied, because it builds the list at once
        // from these fields.
        inicializar();
    }

    @Override
    public void inicializar() {
        super.inicializar();
        detectainternet inter = new detectainternet(this);
        pbt_fala = (Button) findViewById(R.id.pbt_fala);
        pbt_busca =  (Button) findViewById(R.id.pbt_busca);
        pbt_todos =  (Button) findViewById(R.id.pbt_todos);
        sle_nome = (EditText) findViewById(R.id.sle_nome);
        // Speech search is wired only when detectainternet reports a connection; otherwise the
        // speech button is removed from the layout.
        if (inter.existeConexao()) {
            GoogleApi.setBtFala(this, pbt_fala);
        } else{
            pbt_fala.setVisibility(View.GONE);
        }
        // The show-all button starts hidden and is made visible by createListView only while a
        // search text is active.
        pbt_todos.setVisibility(View.GONE);
        pri_server = new bd(this);

        // Clearing both the field and pri_busca keeps the first load unfiltered.
        sle_nome.setText("");
        pri_busca = "";

        pbt_busca.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Searching copies the field text into pri_busca and rebuilds the list from a new
                // query.
                pri_busca = String.valueOf(sle_nome.getText());
                createListView();
            }
        } );

        pbt_todos.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sle_nome.setText("");
                pri_busca = "";
                createListView();
            }
        } );

        createListView();
    }

    /**
     * Rebuilds lista_historico from a fresh query on each call and always returns true; query
     * errors and empty results are reported in dialogs whose Ok button closes the screen.
     */
    public boolean createListView() {
        lista_historico = new ArrayList<sjd_historico_itens>();
        String sqlstring;
        // Example: pri_cliente 0 with pri_marca 5 takes this branch; pri_cliente 12 with any
        // brand, or client 0 with brand 0, takes the client branch below.
        if((pri_cliente==0) && (pri_marca>0)) {

            // Sums quantity, total, discount value and net weight (quantity times item_pesoliq)
            // per item, restricted to the brand, family type and family, and to sales dated on or
            // after funcoes.pub_primeirodia formatted as yyyy-MM-dd.
            sqlstring = " select arqven.*,sum(arqven.ven_quantidade) as quantidade,sum(arqven.ven_total) as total," +
                    " sum(arqven.ven_valdesconto) as desconto,sum(arqven.ven_quantidade*arqitem.item_pesoliq) as peso,arqitem.* " +
                    " from arqven " +
                    " join arqitem on arqitem.empresa=arqven.empresa and arqitem.filial=arqven.filial " +
                    " and arqitem.vendedor=arqven.vendedor and arqitem.item_codigo=arqven.ven_item " +
                    " and arqitem.item_codmarca='" + String.valueOf(pri_marca) + "' and arqitem.item_tipofamilia='" + String.valueOf(pri_tipofamilia).replace("'", "''") + "'" +
                    " and arqitem.item_codfamilia='" + String.valueOf(pri_familia) + "'" +
                    " where arqven.empresa='" + String.valueOf(funcoes.pub_empresa) + "' and arqven.filial='" + String.valueOf(funcoes.pub_filial) + "'" +
                    " and arqven.vendedor='" + String.valueOf(funcoes.pub_codvend) + "'" +
                    " and arqven.ven_data>='"+ funcoes.dateToStr("yyyy-MM-dd",funcoes.pub_primeirodia.getTime()) +"'";
            if (!pri_busca.equals("")) {
                // aspas simples duplicadas para nao quebrar o literal SQL
                sqlstring += " and arqitem.item_descricao like '%"+pri_busca.replace("'", "''")+"%'";
                pbt_todos.setVisibility(View.VISIBLE);
            } else{
                pbt_todos.setVisibility(View.GONE);
            }
            // Grouping by ven_item gives one row per item, so this branch lists totals rather than
            // single sales.
            sqlstring += " group by arqven.ven_item";
            sqlstring += " order by arqven.ven_item ";

            if (!pri_server.execute(sqlstring, null)) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle("Carregar Historico de Vendas");
                alertDialogBuilder.setMessage("Erro de Leitura no Banco de Dados, " + pri_server.erro)
                        .setCancelable(false)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                                return;
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
            // eof false means the cursor holds at least one row; the do-while reads the current
            // row before moving to the next.
            if (!pri_server.eof) {
                do {
                    sjd_historico_itens aux = new sjd_historico_itens(pri_server.getInt("ven_id"));
                    aux.setCodItem(pri_server.getInt("ven_item"));
                    aux.setNomeItem(pri_server.getString("item_descricao"));
                    // An aggregated row spans many documents, so the document number is 0 and no
                    // emission date is set.
                    aux.setDocumento(0);
                    aux.setQuantidade(pri_server.getDouble("quantidade"));
                    aux.setUnidade(pri_server.getString("item_unidade"));
                    // Unit price is derived as total over quantity: 30 units totalling 150.00 give
                    // 5.00.
                    aux.setUnitario(pri_server.getDouble("total") / pri_server.getDouble("quantidade"));
                    aux.setTotal(pri_server.getDouble("total"));
                    // Discount percent is discount over total times 100: 15.00 off a 150.00 total
                    // gives 10.0.
                    aux.setDesconto( (double) (pri_server.getDouble("desconto") / pri_server.getDouble("total") * 100) );
                    aux.setValdesconto(pri_server.getDouble("desconto"));
                    aux.setPeso(pri_server.getDouble("peso"));
                    aux.setItem_foto(pri_server.getBlob("item_foto"));
                    lista_historico.add(aux);
                } while (pri_server.moveToNext());
            } else{
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle("Carregar Historico de Vendas");
                alertDialogBuilder.setMessage("Não encontrou nada")
                        .setCancelable(false)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                                return;
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        } else {

            // Lists each sale line of the client joined to its item; the document and item code
            // filters below are added only when those values are above 0.
            sqlstring = " select arqven.*,arqitem.* " +
                    " from arqven " +
                    " join arqitem on arqitem.empresa=arqven.empresa and arqitem.filial=arqven.filial" +
                    " and arqitem.vendedor=arqven.vendedor and arqitem.item_codigo=arqven.ven_item " +
                    " where arqven.empresa='" + String.valueOf(funcoes.pub_empresa) + "' and arqven.filial='" + String.valueOf(funcoes.pub_filial) + "'" +
                    " and arqven.vendedor='" + String.valueOf(funcoes.pub_codvend) + "'" +
                    " and arqven.ven_codcli='" + String.valueOf(pri_cliente) + "'";
            if (pri_documento > 0){
                sqlstring+= " and arqven.ven_documento='"+String.valueOf(pri_documento)+"'";
            }
            if (pri_coditem > 0){
                sqlstring+= " and arqven.ven_item='"+String.valueOf(pri_coditem)+"'";
            }
            if (!pri_busca.equals("")) {
                // aspas simples duplicadas para nao quebrar o literal SQL
                sqlstring += " and arqitem.item_descricao like '%"+pri_busca.replace("'", "''")+"%'";
                pbt_todos.setVisibility(View.VISIBLE);
            } else{
                pbt_todos.setVisibility(View.GONE);
            }
            // Newest document numbers come first, with the lines of one document ordered by item
            // code.
            sqlstring += " order by arqven.ven_documento desc,arqven.ven_item ";

            if (!pri_server.execute(sqlstring, null)) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle("Carregar Historico de Vendas");
                alertDialogBuilder.setMessage("Erro de Leitura no Banco de Dados, " + pri_server.erro)
                        .setCancelable(false)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                                return;
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
            if (!pri_server.eof) {
                do {
                    sjd_historico_itens aux = new sjd_historico_itens(pri_server.getInt("ven_id"));
                    aux.setCodItem(pri_server.getInt("ven_item"));
                    aux.setNomeItem(pri_server.getString("item_descricao"));
                    aux.setDocumento(pri_server.getInt("ven_documento"));
                    // Date.valueOf needs ven_data in yyyy-mm-dd form and throws
                    // IllegalArgumentException otherwise.
                    aux.setEmissao(Date.valueOf(pri_server.getString("ven_data")));
                    aux.setQuantidade(pri_server.getDouble("ven_quantidade"));
                    aux.setUnidade(pri_server.getString("item_unidade"));
                    aux.setUnitario(pri_server.getDouble("ven_unitario"));
                    aux.setTotal(pri_server.getDouble("ven_total"));
                    aux.setDesconto(pri_server.getDouble("ven_desconto"));
                    aux.setValdesconto(pri_server.getDouble("ven_valdesconto"));
                    aux.setItem_foto(pri_server.getBlob("item_foto"));
                    lista_historico.add(aux);
                } while (pri_server.moveToNext());
            } else{
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle("Carregar Historico de Vendas");
                alertDialogBuilder.setMessage("Não encontrou nada")
                        .setCancelable(false)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                                return;
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        }

        // A new adapter over the new list replaces the previous one on each rebuild.
        adapter_historico = new historico_itens_adapter(this, lista_historico);

        lst_historico.setAdapter(adapter_historico);
        lst_historico.requestFocus();

        // The keyboard is hidden after each load so the list gets the screen, and the window mode
        // keeps it hidden when focus returns.
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(lst_historico.getWindowToken(), 0);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The rows are already copied into lista_historico, so the bd connection is closed before
        // returning.
        pri_server.close();

        return true;

    }

    /**
     * Handles the speech search result: only request code 9999 with RESULT_OK is read, and the
     * recognized phrases are offered in a list dialog.
     */
    @Override
    protected void onActivityResult(final int processo, int codigoRetorno, Intent intent)
    {
        super.onActivityResult(processo,codigoRetorno,intent);
        if ((codigoRetorno== RESULT_OK)&&(processo==9999))
        {
            final String[] palavras = GoogleApi.getResultFala(intent);
            funcoes.msgLista(this, palavras, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id)
                {
                    // The chosen phrase becomes the search text, is shown in the field and filters
                    // the list just as a typed search would.
                    pri_busca=palavras[id];
                    sle_nome.setText(pri_busca);
                    createListView();
                }
                });
        }
    }

}
