/*
 * Lists a client's past sale documents, one row per document with its summed total, read from
 * arqven for the company, branch and seller in funcoes. onCreate takes the client code from the
 * intent extras, and inicializar opens the database and builds the list once. met_itens opens
 * historico_itens for one document of a client, passing the client and document numbers so that
 * screen lists that document's lines.
 */
package com.belnelor.forcadevendapaulinor.activity;

import com.belnelor.forcadevendapaulinor.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.belnelor.forcadevendapaulinor.adapters.historico_notas_adapter;
import com.belnelor.forcadevendapaulinor.classes.bd;
import com.belnelor.forcadevendapaulinor.classes.sjd_historico_notas;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

import java.sql.Date;
import java.util.ArrayList;

public class historico_notas extends jda_activity {
    /**
     * Client code from the extras; 0 when the key is absent.
     */
    private int pri_cliente;
    private bd pri_server;
    private ListView lst_historico;
    private historico_notas_adapter adapter_historico;
    private ArrayList<sjd_historico_notas> lista_historico;

    /**
     * Starts this screen for a result under request code ordem; a failure to start it is shown in
     * a dialog rather than thrown.
     */
    public static void call(Activity act,Bundle parametros,int ordem){
        try {
            Intent intent = new Intent(act, historico_notas.class);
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
        this.setContentView(R.layout.historico_notas);

        lst_historico = (ListView) findViewById(R.id.lst_historico_notas);

        Intent intent = getIntent();
        Bundle bundle;
        if(intent != null ){
            bundle = intent.getExtras();
            if (bundle != null) {
                pri_cliente = bundle.getInt("pri_cliente");
            }
        }

        // Runs after pri_cliente is set, because the list is built from it at once.
        inicializar();
    }

    @Override
    public void inicializar() {
        super.inicializar();
        new detectainternet(this);

        pri_server = new bd(this);

        createListView();
    }

    public boolean createListView() {
        lista_historico = new ArrayList<sjd_historico_notas>();
        String sqlstring;

        // Grouping by ven_documento sums ven_total per document, and the highest document numbers
        // come first.
        sqlstring=" select arqven.*,sum(arqven.ven_total) as total " +
                " from arqven " +
                " where arqven.empresa='"+String.valueOf(funcoes.pub_empresa)+"' and arqven.filial='"+String.valueOf(funcoes.pub_filial)+"'" +
                " and arqven.vendedor='"+String.valueOf(funcoes.pub_codvend)+"' and arqven.ven_codcli='"+String.valueOf(pri_cliente)+"'" +
                " group by arqven.ven_documento"+
                " order by arqven.ven_documento desc ";
        // A failed query shows the database error, and Ok closes the screen.
        if (!pri_server.execute(sqlstring, null)) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Carregar Historico de Vendas");
            alertDialogBuilder.setMessage("Erro de Leitura no Banco de Dados, "+pri_server.erro)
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
        // Each grouped row becomes one entry; ven_tipo and ven_data come from the arqven columns
        // returned for that document's group.
        if (!pri_server.eof) {
            do {
                sjd_historico_notas aux = new sjd_historico_notas(pri_server.getInt("ven_id"));

                aux.setCodCliente(pri_cliente);
                aux.setDocumento(pri_server.getInt("ven_documento") );
                aux.setTipo(pri_server.getString("ven_tipo"));
                // Date.valueOf needs ven_data in yyyy-mm-dd form and throws
                // IllegalArgumentException otherwise.
                aux.setEmissao(Date.valueOf(pri_server.getString("ven_data")));
                aux.setTotal(pri_server.getDouble("total"));

                lista_historico.add(aux);

            } while (pri_server.moveToNext());
        } else{
            // No documents for this client: the dialog says nothing was found, and Ok closes the
            // screen.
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

        adapter_historico = new historico_notas_adapter(this, lista_historico);

        lst_historico.setAdapter(adapter_historico);
        lst_historico.requestFocus();

        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(lst_historico.getWindowToken(), 0);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The rows are already copied into lista_historico, so the connection is closed before
        // returning.
        pri_server.close();

        return true;
    }

    /**
     * Opens historico_itens with request code 1 and with brand, family and item code set to 0, so
     * that screen takes its client query filtered by ven_documento; for example, client 12 and
     * document 3456 list the lines of document 3456 ordered by item code.
     */
    public static void met_itens(Activity act,int par_codigo,int par_documento,int position){
        Bundle bundle = new Bundle();
        bundle.putInt("pri_cliente",par_codigo);
        bundle.putInt("pri_coditem",0);
        bundle.putInt("pri_marca",0);
        bundle.putInt("pri_familia",0);
        bundle.putInt("pri_documento",par_documento);
        bundle.putInt("position",position);
        historico_itens.call(act,bundle,1);
    }
}
