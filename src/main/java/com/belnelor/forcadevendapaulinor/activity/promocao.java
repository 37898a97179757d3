/*
 * Shows promotions whose end date is on or after the working date, for the current company, branch
 * and salesperson, joined with item data and optionally filtered by item description. inicializar
 * restores the last saved search text from arqnum, wires the buttons and loads the list. The
 * filter can be typed, or spoken through GoogleApi when a connection exists; createListView
 * rebuilds the list from pri_busca each time. On back, salvar stores pri_busca in arqnum,
 * inserting or updating as pri_opcao says. pri_server is created once in inicializar and then used
 * by createListView and salvar.
 */
package com.belnelor.forcadevendapaulinor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.belnelor.forcadevendapaulinor.R;
import com.belnelor.forcadevendapaulinor.adapters.promocao_adapter;
import com.belnelor.forcadevendapaulinor.classes.bd;
import com.belnelor.forcadevendapaulinor.classes.sjd_promocao;
import com.belnelor.forcadevendapaulinor.uteis.GoogleApi;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

import java.sql.Date;
import java.util.ArrayList;

public class promocao extends jda_activity{

    //     Rotinas especificas do Sistema.
    private Button pbt_busca;
    private Button pbt_fala;
    private Button pbt_todos;

    //     Controls
    private promocao_adapter adapter_promocao;
    private ArrayList<sjd_promocao> lista_promocao;
    private ListView lst_promocao;
    private EditText sle_nome;

    //     Variáveis Privadas
    private bd pri_server;
    /**
     * pri_busca holds the description filter; an empty string means no filter and keeps pbt_todos
     * hidden.
     */
    private String pri_yoki,pri_busca;
    /**
     * pri_opcao is 1 when no arqnum row was read or the read failed, and 2 when one was; salvar
     * uses it to choose insert or update.
     */
    private int pri_codsku,pri_opcao;

    //     Métodos.
    public static void call(Activity act, Bundle extras, int inRequestCode){
        // Opens this screen for a result; if that throws, the exception message is shown in a
        // non-cancelable dialog whose Ok button only closes it.
        try {
            Intent it = new Intent(act, promocao.class);
            it.putExtras(extras);
            act.startActivityForResult(it, inRequestCode);
        } catch(Exception ex) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
            alertDialogBuilder.setTitle("Tela Principal");
            alertDialogBuilder.setMessage(ex.getMessage())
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

    public void onCreate(Bundle extras) {
        super.onCreate(extras);
        setContentView(R.layout.promocao);

        lst_promocao = (ListView) findViewById(R.id.lst_promocao);

        //         Instanciar variaveis do Menu
        Intent it = getIntent();
        // Extras are read only when both the Intent and its Bundle exist; a missing pri_codsku key
        // gives 0.
        if (it != null){
            Bundle bundle = it.getExtras();
            if (bundle != null){
                pri_codsku = bundle.getInt("pri_codsku");
                pri_yoki = bundle.getString("pri_yoki");
            }
        }
        inicializar();
    }

    @Override
    public void inicializar(){
        super.inicializar();
        //         Verificar conexao com Internet.
        detectainternet inter = new detectainternet(this);

        //         Gestao de Componentes de Tela.
        pbt_fala = (Button) findViewById(R.id.pbt_fala);
        pbt_busca  = (Button) findViewById(R.id.pbt_busca);
        pbt_todos = (Button) findViewById(R.id.pbt_todos);
        sle_nome = (EditText) findViewById(R.id.sle_nome);
        // The voice button is kept only with a connection; otherwise it is hidden, so no speech
        // request can start.
        if(inter.existeConexao()){
            GoogleApi.setBtFala(this,pbt_fala);
        }else{
            pbt_fala.setVisibility(View.GONE);
        }
        // Hidden at start; createListView shows it whenever the filter is not empty.
        pbt_todos.setVisibility(View.GONE);
        //         Rotinas Especificas do Sistema.
        pri_server = new bd(this);
        // Takes the newest saved search (highest num_id) for this salesperson, limited to one row.
        String sqlstring = "select arqnum.num_buscaitem "+
                " from arqnum where arqnum.empresa='"+funcoes.pub_empresa+"' and arqnum.filial='"+funcoes.pub_filial+"' and arqnum.vendedor='"+funcoes.pub_codvend+"' order by arqnum.num_id desc limit 1";
        // A failed read is handled like an empty one: no text is restored and salvar will insert.
        if(pri_server.execute(sqlstring,null)){
            if(pri_server.eof){
                pri_opcao=1;
                pri_busca = "";
            }else{
                pri_opcao=2;
                pri_busca = pri_server.getString("num_buscaitem");
            }
        }else{
            pri_opcao=1;
            pri_busca = "";
        }
        // The restored text is put in the field so the first list load already applies it.
        sle_nome.setText(pri_busca);
        pbt_busca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter is taken from the field at click time, so typed text applies only
                // after pressing search.
                pri_busca = String.valueOf(sle_nome.getText());
                createListView();
            }
        });
        pbt_todos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both the field and the filter, then reloads every running promotion.
                sle_nome.setText("");
                pri_busca = "";
                createListView();
            }
        });
        // pri_busca must be set before this call, because createListView calls equals on it.
        createListView();
    }

    public boolean createListView(){
        //         Implementar registros da ListView.
        lista_promocao = new ArrayList<sjd_promocao>();
        String sqlstring = " select arqpromo.*,arqitem.* "+
                " from arqpromo "+
                " join arqitem on arqitem.empresa=arqpromo.empresa "+
                " and arqitem.filial=arqpromo.filial "+
                " and arqitem.vendedor=arqpromo.vendedor "+
                " and arqitem.item_codigo=arqpromo.promo_coditem "+
                " where arqpromo.empresa='"+funcoes.pub_empresa+"' and arqpromo.filial='"+funcoes.pub_filial+"' and arqpromo.vendedor='"+funcoes.pub_codvend+"' and arqpromo.promo_fim>='"+funcoes.dateToStr("yyyy-MM-dd",funcoes.pub_data.getTime())+"'";
        // The like pattern matches the text anywhere in the description: a filter of caf becomes
        // like '%caf%'.
        if(!pri_busca.equals("")){
            // Aspas simples duplicadas para nao quebrar o literal SQL.
            sqlstring+= " and arqitem.item_descricao like '%"+pri_busca.replace("'","''")+"%'";
            pbt_todos.setVisibility(View.VISIBLE);
        }else{
            pbt_todos.setVisibility(View.GONE);
        }
        // Ok on this dialog ends the screen with finish.
        if(!pri_server.execute(sqlstring,null)){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Carregar Cadastro de Promoção");
            alertDialogBuilder.setMessage("Erro de Leitura no Banco de Dados, "+ pri_server.erro)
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
        // When there are no rows, the empty list from above goes to the adapter, which clears the
        // view.
        if(!pri_server.eof){
            lista_promocao = new ArrayList<sjd_promocao>();
            do{
                sjd_promocao aux = new sjd_promocao();
                aux.setId(pri_server.getInt("promo_id"));
                aux.setCoditem(pri_server.getInt("promo_coditem"));
                aux.setNome(pri_server.getString("item_descricao"));
                aux.setReferencia(pri_server.getString("item_referencia"));
                // Date.valueOf needs yyyy-MM-dd text and throws IllegalArgumentException
                // otherwise.
                aux.setFim(Date.valueOf(pri_server.getString("promo_fim")));
                aux.setTabela(pri_server.getDouble("promo_tabela"));
                aux.setDesconto(pri_server.getDouble("promo_desconto"));
                aux.setPreco(pri_server.getDouble("promo_preco"));
                aux.setLimite(pri_server.getInt("promo_limite"));
                aux.setQembalagem(pri_server.getInt("item_qembalagem"));
                aux.setUnidade(pri_server.getString("item_unidade"));
                aux.setFoto(pri_server.getBlob("item_foto"));
                lista_promocao.add(aux);
            }while(pri_server.moveToNext());
        }
        adapter_promocao = new promocao_adapter(this,lista_promocao);
        lst_promocao.setAdapter(adapter_promocao);
        // Focus moves to the list and the keyboard is hidden, and SOFT_INPUT_STATE_ALWAYS_HIDDEN
        // keeps it from reopening after each search.
        lst_promocao.requestFocus();
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(lst_promocao.getWindowToken(), 0);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        pri_server.close();
        return true;
    }

    @Override
    protected void onActivityResult(int processo, int inResultCode, Intent it){
        super.onActivityResult(processo, inResultCode, it);
        if (inResultCode == RESULT_OK) {
            // GoogleApi.getResultFala gives the spoken candidates; msgLista lists them, and the
            // chosen index becomes the filter, which is shown in the field and applied at once.
            if (processo == 9999) {         // Retorno do Google Api
                final String[] palavras;
                palavras = GoogleApi.getResultFala(it);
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

    @Override
    public void onBackPressed() {
        salvar();
        Bundle bundle = new Bundle();
        Intent it = new Intent();
        it.putExtras(bundle);
        setResult(RESULT_OK,it);
        finish();
    }

    /**
     * Called only from onBackPressed, just before finish.
     */
    public void salvar(){
        ContentValues valores = new ContentValues();
        valores.put("num_buscaitem",pri_busca);
        valores.put("empresa",funcoes.pub_empresa);
        valores.put("filial",funcoes.pub_filial);
        valores.put("vendedor",funcoes.pub_codvend);
        if (pri_opcao==1){
            pri_server.inclui("arqnum",null,valores);
        }else{
            // The update matches every arqnum row for this company, branch and salesperson, not
            // only the newest one, so all of them get the new text.
            pri_server.altera("arqnum",valores,"empresa=? and filial=? and vendedor=?",
                    new String[]{String.valueOf(funcoes.pub_empresa),String.valueOf(funcoes.pub_filial),String.valueOf(funcoes.pub_codvend)});
        }
    }
}
