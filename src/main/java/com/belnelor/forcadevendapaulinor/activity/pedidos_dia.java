/*
 * Lists the salesperson's closed orders dated on the working date, for the current company, branch
 * and salesperson, with each order's client name and the day's summed net value. onCreate binds
 * the list and total views, then inicializar calls createListView. createListView queries the
 * local database through bd, builds sjd_pedidos items, hands them to vendas_adapter, closes the
 * connection and writes the total. When a child screen opened with request code 4 returns
 * RESULT_OK, onActivityResult runs createListView again so the list and total are rebuilt from the
 * database.
 */
package com.belnelor.forcadevendapaulinor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelor.forcadevendapaulinor.R;
import com.belnelor.forcadevendapaulinor.adapters.vendas_adapter;
import com.belnelor.forcadevendapaulinor.classes.bd;
import com.belnelor.forcadevendapaulinor.classes.sjd_pedidos;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

import java.sql.Date;
import java.util.ArrayList;

public class pedidos_dia extends jda_activity{

    //     Controls
    private vendas_adapter ad_pedidos;
    /**
     * These fields belong to this instance of the screen, and createListView overwrites them.
     */
    private ArrayList<sjd_pedidos> lista_pedidos;
    private ListView lst_pedidos;
    private TextView ftx_liquido;

    //     Variaveis
    private bd pri_server;
    /**
     * Running net total of the listed orders, reset to 0 at the start of each createListView call.
     */
    private double pri_liquido;

    /**
     * Opens this screen for a result under inRequestCode; if building or starting the Intent
     * throws, the exception message is shown in a non-cancelable dialog whose Ok button only
     * closes it.
     */
    public static void call(Activity act, Bundle extras, int inRequestCode){
        try {
            Intent it = new Intent(act, pedidos_dia.class);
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
        setContentView(R.layout.pedidos_dia);
        //         Instanciar controles da Tela de Pedidos.
        lst_pedidos = (ListView) findViewById(R.id.lst_pedidos);
        ftx_liquido = (TextView) findViewById(R.id.ftx_liquido);

        Intent it = getIntent();
        if (it != null){
            it.getExtras();
        }
        // Runs after both views are bound, because createListView writes to lst_pedidos and
        // ftx_liquido.
        inicializar();
    }

    @Override
    public void inicializar(){
        super.inicializar();
        //         Rotinas Especificas do Sistema.
        createListView();
    }

    /**
     * Each call replaces the server object, the list and the total, so a reload after a child
     * screen shows fresh rows instead of adding to the old ones; it always returns true.
     */
    public boolean createListView(){
        //         Instanciar Controle de Acesso ao Banco Local.
        pri_server = new bd(this);
        pri_liquido=0;
        lista_pedidos = new ArrayList<sjd_pedidos>();
        // The date is formatted as yyyy-MM-dd from funcoes.pub_data and compared as text, so only
        // orders whose stored ped_datapedido is in that same form match; ped_fechado='S' keeps
        // closed orders only.
        String sqlstring = "select arqped.*,arqcli.* " +
                " from arqped " +
                " join arqcli on arqcli.empresa=arqped.empresa and arqcli.filial=arqped.filial and arqcli.vendedor=arqped.vendedor and arqcli.cli_codigo=arqped.ped_codcliente " +
                " where arqped.empresa='"+funcoes.pub_empresa+"' and arqped.filial='"+funcoes.pub_filial+"' and arqped.vendedor='"+funcoes.pub_codvend+"' and arqped.ped_datapedido='"+funcoes.dateToStr("yyyy-MM-dd",funcoes.pub_data.getTime())+"' and arqped.ped_fechado='S'";
        // Ok on this dialog ends the screen with finish.
        if (!pri_server.execute(sqlstring,null)) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Pesquisar pedido");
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
        // eof means no rows; the do-while reads the current row before moveToNext, so it relies on
        // execute leaving the cursor on the first row.
        if(!pri_server.eof) {
            do{
                sjd_pedidos aux = new sjd_pedidos();
                aux.setId(pri_server.getInt("ped_id"));
                aux.setPed_codcli(pri_server.getInt("ped_codcliente"));
                aux.setPed_nomcli(pri_server.getString("cli_nome"));
                aux.setPed_numero(pri_server.getInt("ped_numpedido"));
                // Date.valueOf needs yyyy-MM-dd text and throws IllegalArgumentException on any
                // other form.
                aux.setPed_data(Date.valueOf(pri_server.getString("ped_datapedido")));
                aux.setPed_serrevisto(pri_server.getString("ped_serrevisto"));
                aux.setPed_fechado(pri_server.getString("ped_fechado"));
                aux.setPed_bloqueado(pri_server.getString("ped_bloqueado"));
                // Net value of an order is itens + kit + acao + combo - (troca + trocafixa + desconto),
                // as the order form totals it. For example, 100 + 20 + 5 + 0 - (10 + 0 + 15) = 100.
                aux.setPed_valor(pri_server.getDouble("ped_valitens")+pri_server.getDouble("ped_valkit")+pri_server.getDouble("ped_valacao")+pri_server.getDouble("ped_valcombo")-(pri_server.getDouble("ped_valtroca")+pri_server.getDouble("ped_valtrocafixa")+pri_server.getDouble("ped_valdesconto")));
                lista_pedidos.add(aux);

                // Adds the same net figure to the day's total; orders netting 100 and 50.5 give a
                // total of 150.5.
                pri_liquido+=pri_server.getDouble("ped_valitens")+pri_server.getDouble("ped_valkit")+pri_server.getDouble("ped_valacao")+pri_server.getDouble("ped_valcombo")-(pri_server.getDouble("ped_valtroca")+pri_server.getDouble("ped_valtrocafixa")+pri_server.getDouble("ped_valdesconto"));
            } while(pri_server.moveToNext());
        }
        // The adapter is built even when the list is empty, so a day with no orders clears the
        // list view.
        ad_pedidos = new vendas_adapter(this,lista_pedidos,1);
        lst_pedidos.setAdapter(ad_pedidos);
        // Closed only after the loop, since every getter reads from the open result.
        pri_server.close();
        ftx_liquido.setText("Valor Total Liquido da Venda do Dia R$ "+funcoes.formatDouble("0.00",pri_liquido));
        return true;
    }

    @Override
    protected void onActivityResult(int inRequestCode, int inResultCode, Intent it){
        super.onActivityResult(inRequestCode, inResultCode, it);
        if (inResultCode == RESULT_OK){
            Bundle extras = it.getExtras();
            // Only request code 4 triggers a reload.
            if (inRequestCode==4){
                createListView();
            }
        }
    }
}
