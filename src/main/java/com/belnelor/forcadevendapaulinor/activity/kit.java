/*
 * Lets the user pick a kit from the local kit table and returns its code to the calling screen.
 * onCreate reads the order type and the two brand flags from the launching Intent, and inicializar
 * wires the buttons and the list with an empty search. createListView then opens a new pri_server,
 * queries arqkit with those filters and refills the list. The search text comes from the box, the
 * show-all button or a spoken phrase picked in onActivityResult. Unlike the item screen, no search
 * text is restored or saved.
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

import com.belnelor.forcadevendapaulinor.adapters.kit_adapter;
import com.belnelor.forcadevendapaulinor.classes.bd;
import com.belnelor.forcadevendapaulinor.classes.sjd_kit;
import com.belnelor.forcadevendapaulinor.uteis.GoogleApi;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

import java.util.ArrayList;

public class kit extends jda_activity {
    private kit_adapter adapter_kit;
    private ListView lst_kit;
    private EditText sle_nome;
    private bd pri_server;
    private ArrayList<sjd_kit> lista_kit;
    private Button pbt_fala,pbt_todos,pbt_busca;

    /**
     * pri_busca is the applied description filter. pri_yoki and pri_parati take "N" to hide one
     * brand each, and pri_tipopedido chooses frozen or non-frozen kits.
     */
    private String pri_busca,pri_tipopedido,pri_yoki,pri_parati;

    /**
     * Opens this screen for a result, with parametros as extras and ordem as the request code. An
     * exception while starting is shown in a dialog whose Ok button only closes it.
     */
    public static void call(Activity act, Bundle parametros, int ordem)
    {
        try {
            Intent intent = new Intent(act,kit.class);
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
        setContentView(R.layout.kit);

        lst_kit = (ListView) findViewById(R.id.lst_kit);

        // All three strings must arrive as extras, because createListView calls equals on each one
        // and a missing one stays null.
        Intent intent = getIntent( );
        if( intent != null )
        {
            Bundle bundle = intent.getExtras( );
            if( bundle != null )
            {
                pri_tipopedido=bundle.getString("pri_tipopedido");
                pri_yoki=bundle.getString("pri_yoki");
                pri_parati=bundle.getString("pri_parati");
            }
        }

        // Runs after setContentView and after the extras are read, as it looks up views and ends
        // by loading the list.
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

        pbt_todos.setVisibility(View.GONE);


        // Each opening starts with no description filter, so the first load lists every kit
        // allowed by the other filters.
        pri_busca ="";

        // A tap returns the kit's code under "codigo" with RESULT_OK and closes the screen,
        // without storing the search.
        lst_kit .setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putInt("codigo", adapter_kit.getItem(position).getCodigo());
                Intent it = new Intent();
                it.putExtras(bundle);
                setResult(RESULT_OK, it);
                finish();
            }
        });

        // Gives the same result as a tap; returning true consumes the long press, so no tap event
        // follows it.
        lst_kit.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putInt("codigo", adapter_kit.getItem(position).getCodigo());
                Intent it = new Intent();
                it.putExtras(bundle);
                setResult(RESULT_OK, it);
                finish();
                return true;
            }
        });

        // The typed text becomes the filter only when this button is pressed; the list then
        // reloads.
        pbt_busca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pri_busca =String.valueOf(sle_nome.getText());
                createListView();
            }
        });

        // Clears both the box and the filter, then reloads the list without the description
        // condition.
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
     * Rebuilds lista_kit and the adapter on each call, using a new pri_server that is closed at
     * the end. Kits are limited to the current company, branch and seller, then filtered by order
     * type, brand flags and description. Returns true in every path.
     */
    public boolean createListView() {
        lista_kit = new ArrayList<sjd_kit>();

        pri_server = new bd(this);

        String loc_select = " select arqkit.* ";
        String loc_from = " from arqkit ";
        String loc_where = " where arqkit.empresa='"+ String.valueOf(funcoes.pub_empresa) +"'" + " and arqkit.filial='"+ String.valueOf(funcoes.pub_filial) +"'" + " and arqkit.vendedor='"+ String.valueOf(funcoes.pub_codvend) +"'";

        // Order types V, P and B keep kits with kit_congelado 'N'. Every other value, including an
        // empty one, keeps only 'S'; for example, "C" or "" lists frozen kits only.
        if(pri_tipopedido.equals("V") || pri_tipopedido.equals("P") || pri_tipopedido.equals("B")){
            loc_where = loc_where + " and arqkit.kit_congelado='N'";
        }else{
            loc_where = loc_where + " and arqkit.kit_congelado='S'";
        }

        // A flag of "N" excludes the kits of that brand code; any other value keeps them.
        if(pri_yoki.equals("N")){
            loc_where = loc_where + " and arqkit.kit_marca<>'21'";
        }
        if(pri_parati.equals("N")){
            loc_where = loc_where + " and arqkit.kit_marca<>'46'";
        }

        String loc_order = " order by kit_descricao ";
        String loc_busca ;
        String loc_limite ;
        // The search filter applies only to non-empty text.
        if(!pri_busca.equals("")) {
            // apostrophes are doubled so the search text stays inside the SQL literal
            loc_busca = " and arqkit.kit_descricao like '%" + pri_busca.replace("'", "''") + "%'";
            loc_limite = "";
            pbt_todos.setVisibility(View.VISIBLE);
        }else{
            loc_busca ="";
            loc_limite = "";
            pbt_todos.setVisibility(View.GONE);
        }

        String sqlstring = loc_select + loc_from + loc_where + loc_busca + loc_order + loc_limite;

        // A failed query shows the error and closes the screen on Ok, but the method still goes on
        // to read and show the list.
        if (pri_server.execute(sqlstring, null) != true) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Carregar Cadastro de kit");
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
        // No rows leave the list empty. Otherwise the do-while reads the current row before each
        // moveToNext and stops when it returns false. Only the code and the description are
        // loaded.
        if(pri_server.eof)
        {}
        else
        {
            do {
                sjd_kit aux = new sjd_kit();
                aux.setCodigo(pri_server.getInt("kit_codigo"));
                aux.setNome(pri_server.getString("kit_descricao"));

                lista_kit.add(aux);
            } while (pri_server.moveToNext());
        }

        // The listeners read codes by position from adapter_kit, so it is replaced together with
        // the list.
        adapter_kit = new kit_adapter(this, lista_kit);
        lst_kit.setAdapter(adapter_kit);
        lst_kit.requestFocus();

        // Hides the keyboard now and for later focus changes, so the results stay visible.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(lst_kit.getWindowToken(), 0);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        pri_server.close();

        return true;
    }

    /**
     * Only request code 9999 with RESULT_OK is handled. The spoken phrases from
     * GoogleApi.getResultFala are listed, and the chosen one becomes the search text and reloads
     * the list.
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

}
