/*
 * Lets the user pick a product from the local item table and returns its code to the calling
 * screen. onCreate reads the SKU code, the two brand flags and the order type from the launching
 * Intent. inicializar then restores the last saved search text, wires the buttons and the list,
 * and calls createListView, which builds the SQL query from those filters and refills the list.
 * The search text comes from the text box, the show-all button or a spoken phrase picked in
 * onActivityResult, and is kept in pri_busca. Picking a row stores pri_busca through salvar and
 * then finishes with the chosen code.
 */
package com.belnelor.forcadevendapaulinor.activity;

import com.belnelor.forcadevendapaulinor.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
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

import com.belnelor.forcadevendapaulinor.adapters.itens_adapter;
import com.belnelor.forcadevendapaulinor.classes.bd;
import com.belnelor.forcadevendapaulinor.classes.sjd_itens;
import com.belnelor.forcadevendapaulinor.uteis.GoogleApi;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

import java.util.ArrayList;

public class itens extends jda_activity {
    private itens_adapter adapter_itens;
    private ListView lst_itens;
    private EditText sle_nome;
    private bd pri_server;
    private ArrayList<sjd_itens> lista_itens;
    private Button pbt_fala, pbt_todos, pbt_busca;

    /**
     * pri_codsku limits the list to the items of one SKU when it is above zero. pri_opcao is 1
     * when salvar must insert a new search row and 2 when it must update the existing one.
     */
    private int pri_codsku,pri_opcao;
    /**
     * pri_busca holds the last applied search text, which is what salvar stores. pri_yoki and
     * pri_parati take "N" to hide one brand each, and pri_tipopedido chooses the frozen or
     * non-frozen filter.
     */
    private String pri_busca,pri_yoki,pri_tipopedido,pri_parati;

    /**
     * Opens this screen for a result, passing parametros as extras and ordem as the request code.
     * Any exception thrown while starting it is shown in a dialog with its message, and the
     * dialog's Ok button only closes it.
     */
    public static void call(Activity act, Bundle parametros, int ordem)
    {
        try {
            Intent intent = new Intent(act,itens.class);
            intent.putExtras(parametros);
            act.startActivityForResult(intent, ordem);
        } catch (Exception e) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
            alertDialogBuilder.setTitle("Tela Principal");
            alertDialogBuilder
                    .setMessage(e.getMessage())
                    .setCancelable(false)
                    .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,int id) {
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.itens);

        lst_itens = (ListView) findViewById(R.id.lst_itens);

        // Missing extras leave pri_codsku at 0 and the three strings null. createListView calls
        // equals on those strings, so callers must supply pri_yoki, pri_parati and pri_tipopedido.
        Intent intent = getIntent( );
        if( intent != null )
        {
            Bundle bundle = intent.getExtras( );
            if( bundle != null )
            {
                pri_codsku=bundle.getInt("pri_codsku");
                pri_yoki=bundle.getString("pri_yoki");
                pri_parati=bundle.getString("pri_parati");
                pri_tipopedido=bundle.getString("pri_tipopedido");
            }
        }

        // This must run after setContentView and after the extras are read, because it looks up
        // views and its last step loads the list with these filters.
        inicializar();
    }

    @Override
    public void inicializar() {
        super.inicializar();

        detectainternet inter = new detectainternet(this);

        pbt_fala = (Button) findViewById(R.id.pbt_fala);
        pbt_busca = (Button) findViewById(R.id.pbt_busca);
        pbt_todos = (Button) findViewById(R.id.pbt_todos);

        sle_nome = (EditText) findViewById(R.id.sle_nome);

        // The speech button is wired through GoogleApi only when existeConexao returns true;
        // otherwise it is removed from the layout.
        if(inter.existeConexao()){
            GoogleApi.setBtFala(this,pbt_fala);
        }else{
            pbt_fala.setVisibility(View.GONE);
        }

        // The show-all button starts hidden, and createListView shows it again whenever a search
        // text is applied.
        pbt_todos.setVisibility(View.GONE);

        pri_server = new bd(this);

        // Reads the search text last stored for the current company, branch and seller, taking the
        // row with the highest num_id.
        String sqlstring = "select arqnum.num_buscaitem from arqnum where arqnum.empresa='"+ String.valueOf(funcoes.pub_empresa) +"'" + " and arqnum.filial='"+ String.valueOf(funcoes.pub_filial) +"'" + " and arqnum.vendedor='"+ String.valueOf(funcoes.pub_codvend) +"'" + " order by arqnum.num_id desc limit 1";
        // A found row switches salvar to update mode and puts its text back in the search box. No
        // row, or a failed query, leaves insert mode and an empty search.
        if (pri_server.execute(sqlstring, null)){
            if(pri_server.eof){
                pri_opcao=1; //inclui
                pri_busca="";
            }else{
                pri_opcao=2; //altera
                pri_busca=pri_server.getString("num_buscaitem");
            }
        }else{
            pri_opcao=1; //inclui
            pri_busca="";
        }

        sle_nome.setText(pri_busca);

        // A tap first saves the current search, then returns the tapped item's code under the key
        // "codigo" with RESULT_OK and closes the screen.
        lst_itens .setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                salvar();
                Bundle bundle = new Bundle();
                bundle.putInt("codigo", adapter_itens.getItem(position).getCodigo());
                Intent it = new Intent();
                it.putExtras(bundle);
                setResult(RESULT_OK, it);
                finish();
            }
        });

        // Gives the same result as a tap; returning true consumes the long press, so no tap event
        // follows it.
        lst_itens.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                salvar();
                Bundle bundle = new Bundle();
                bundle.putInt("codigo", adapter_itens.getItem(position).getCodigo());
                Intent it = new Intent();
                it.putExtras(bundle);
                setResult(RESULT_OK, it);
                finish();
                return true;
            }
        });

        // The typed text becomes the filter only when this button is pressed, so text left
        // unsearched in the box is not what salvar stores.
        pbt_busca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pri_busca =String.valueOf(sle_nome.getText());
                createListView();
            }
        });

        // Clears both the box and pri_busca, so the next load drops the description filter.
        pbt_todos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sle_nome.setText("");
                pri_busca ="";
                createListView();
            }
        });

        createListView();
    }

    /**
     * Rebuilds lista_itens from scratch and replaces the adapter, so each call shows only the rows
     * that match the current filters. The WHERE clause limits items to the current company, branch
     * and seller, with item_flagbloqueio 'L' and item_flagativo 'A'. It then adds the brand,
     * order-type, SKU and description filters in that order. Returns true in every path.
     */
    public boolean createListView() {
        lista_itens = new ArrayList<sjd_itens>();

        String loc_select = " select arqitem.* ";
        String loc_from = " from arqitem ";
        String loc_where = " where arqitem.empresa='"+ String.valueOf(funcoes.pub_empresa) +"'" + " and arqitem.filial='"+ String.valueOf(funcoes.pub_filial) +"'" + " and arqitem.vendedor='"+ String.valueOf(funcoes.pub_codvend) +"'";
        loc_where = loc_where + " and arqitem.item_flagbloqueio='L' and arqitem.item_flagativo='A' ";


        // A flag of "N" excludes the items of that brand code; any other value keeps them.
        if(pri_yoki.equals("N")){
            loc_where = loc_where + " and arqitem.item_codmarca<>'21'";
        }
        if(pri_parati.equals("N")){
            loc_where = loc_where + " and arqitem.item_codmarca<>'46'";
        }

        // Order types C, T and O keep only items with item_congelado 'S', and V, P and B keep only
        // those with 'N'. An empty or other type adds no filter, so both kinds are listed. For
        // example, "T" adds item_congelado='S'.
        if(pri_tipopedido.isEmpty() == false && (pri_tipopedido.equals("C") || pri_tipopedido.equals("T") || pri_tipopedido.equals("O") )){
            loc_where = loc_where + " and arqitem.item_congelado='S'";
        }else if(pri_tipopedido.isEmpty() == false && (pri_tipopedido.equals("V") || pri_tipopedido.equals("P") || pri_tipopedido.equals("B") )){
            loc_where = loc_where + " and arqitem.item_congelado='N'";
        }

        // Keeps items that belong to no SKU list of this company, branch and seller, plus the
        // items listed under pri_codsku. With pri_codsku 5, an item absent from arqsku_itens
        // stays, one linked only to SKU 7 is dropped, and one linked to 5 stays.
        if(pri_codsku>0){

            loc_where = loc_where +" and (not exists (select * from arqsku_itens "+
                    " where arqsku_itens.empresa=arqitem.empresa "+
                    " and arqsku_itens.filial=arqitem.filial "+
                    " and arqsku_itens.vendedor=arqitem.vendedor "+
                    " and arqsku_itens.skuitens_codigoitem=arqitem.item_codigo limit 1) "+
                    " or exists (select * from arqsku_itens "+
                    " where arqsku_itens.empresa=arqitem.empresa "+
                    " and arqsku_itens.filial=arqitem.filial "+
                    " and arqsku_itens.vendedor=arqitem.vendedor "+
                    " and arqsku_itens.skuitens_codigosku='"+ String.valueOf(pri_codsku) +"'" +
                    " and arqsku_itens.skuitens_codigoitem=arqitem.item_codigo limit 1))";

        }

        // Sorting by brand description first groups the list by brand, then orders each group by
        // item description.
        String loc_order = " order by item_descmarca,item_descricao ";

        String loc_busca ;
        String loc_limite ;
        // This branch runs when the search text is not empty.
        if(!pri_busca.equals("")) {
            // apostrophes are doubled so the search text stays inside the SQL literal
            loc_busca = " and arqitem.item_descricao like '%" + pri_busca.replace("'", "''") + "%'";
            loc_limite = "";
            pbt_todos.setVisibility(View.VISIBLE);
        }else{
            loc_busca ="";
            loc_limite = "";
            pbt_todos.setVisibility(View.GONE);
        }

        // The parts join in SQL order: select, from, the where clause plus the search filter, then
        // order by.
        String sqlstring = loc_select + loc_from + loc_where + loc_busca + loc_order + loc_limite;

        // A failed query shows the error text and closes the screen when Ok is pressed. The dialog
        // does not stop the rest of this method.
        if (pri_server.execute(sqlstring, null) != true) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Carregar Cadastro de itens");
            alertDialogBuilder
                    .setMessage("Erro de Leitura no Banco de Dados, " + pri_server.erro)
                    .setCancelable(false)
                    .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,int id) {
                            finish();
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
        // With no rows the list stays empty. Otherwise the do-while reads the current row before
        // calling moveToNext, and stops when moveToNext returns false.
        if(pri_server.eof)
        {}
        else
        {
            do {
                sjd_itens aux = new sjd_itens(pri_server.getInt("item_id"));
                aux.setCodigo(pri_server.getInt("item_codigo"));
                aux.setNome(pri_server.getString("item_descricao"));
                // The brand label joins the code and the description; for example, code 3 and
                // "ABC" give "3 - ABC".
                aux.setMarca(pri_server.getInt("item_codmarca")  +" - " +pri_server.getString("item_descmarca") );
                aux.setPreco(pri_server.getDouble("item_precomaximo"));
                aux.setUnidade(pri_server.getString("item_unidade"));
                aux.setItem_foto(pri_server.getBlob("item_foto"));
                aux.setQembalagem(pri_server.getInt("item_qembalagem"));

                lista_itens.add(aux);
            } while (pri_server.moveToNext());
        }

        // A new adapter is set on each call. The click listeners read positions from
        // adapter_itens, so it must match the list shown.
        adapter_itens = new itens_adapter(this, lista_itens);
        lst_itens.setAdapter(adapter_itens);
        lst_itens.requestFocus();

        // Focus moves to the list and the keyboard is hidden, both now and for later window focus,
        // so the results are not covered.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(lst_itens.getWindowToken(), 0);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        pri_server.close();

        return true;
    }

    /**
     * Handles only request code 9999 with RESULT_OK. The phrases returned by
     * GoogleApi.getResultFala are offered in a list, and the chosen one becomes the search text
     * and reloads the list.
     */
    @Override
    protected void onActivityResult(int processo, int codigoRetorno, Intent intent) {
        super.onActivityResult(processo, codigoRetorno, intent);

        if (codigoRetorno == RESULT_OK && processo == 9999) {
            final String[] palavras = GoogleApi.getResultFala( intent );
            funcoes.msgLista(this, palavras, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    pri_busca = palavras[which];
                    sle_nome.setText(pri_busca);
                    createListView();
                }
            });
        }
    }

    /**
     * Stores pri_busca as the search text of the current company, branch and seller, so the next
     * opening of this screen starts with it. The list listeners call it right before finish.
     */
    public void salvar() {

        ContentValues valores = new ContentValues();
        valores.put("num_buscaitem", pri_busca);

        valores.put("empresa", funcoes.pub_empresa);
        valores.put("filial", funcoes.pub_filial);
        valores.put("vendedor", funcoes.pub_codvend);

        // Mode 1 inserts a row. Mode 2 updates every arqnum row that matches the company, branch
        // and seller, not only the row read at start.
        if (pri_opcao==1){
            pri_server.inclui("arqnum", null, valores);
        }else{
            pri_server.altera("arqnum", valores, "empresa=? and filial=? and vendedor=?",
                    new String[]{String.valueOf(funcoes.pub_empresa), String.valueOf(funcoes.pub_filial), String.valueOf(funcoes.pub_codvend)});
        }

    }

}
