/*
 * Lists, for one client and one coverage group, the items whose sales and pending orders still
 * fall short of the group's target quantity, and opens the item form for a chosen item. call
 * starts the screen with a Bundle. onCreate copies its extras into static fields, inicializar
 * fills the two header labels, and createListView runs a single SQL query and binds the rows to
 * the list. The static incluiitem builds the item form's Bundle from those same static fields, so
 * it carries this screen's values only after onCreate has run. When the item form returns
 * RESULT_OK the list is rebuilt.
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
import com.belnelor.forcadevendapaulinor.adapters.cobertura_adapter;
import com.belnelor.forcadevendapaulinor.classes.bd;
import com.belnelor.forcadevendapaulinor.classes.sjd_cobertura;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

import java.util.ArrayList;

public class pedido_cobertura extends jda_activity {

    //privados da janela

    private static ListView lst_cobertura;


    /**
     * Replaced by a new list on every createListView call, never cleared in place.
     */
    private static ArrayList<sjd_cobertura> lista_cobertura;

    private static cobertura_adapter adapter_cobertura;



    private static TextView ftx_cliente;

    private static TextView ftx_cobertura;

    //variaveis normais


    private static int pri_codcli;
    private static String pri_nome;
    private static int pri_codcbm;
    private static String pri_nomcbm;
    private static int pri_codsku;
    /**
     * pri_codsku, pri_pedido, pri_perecivel and pri_data are not used by the query; they are only
     * passed on to the item form by incluiitem.
     */
    private static int pri_pedido;
    private static String pri_data;
    private static double pri_perecivel;
    private static String pri_tipopedido;
    /**
     * Compared with "N" in createListView; if the extra is missing this is null and that equals
     * call throws a NullPointerException, as it does for pri_tipopedido.
     */
    private static String pri_yoki;
    private static String pri_parati;

    /**
     * A new connection is opened by each createListView call and closed after the rows are read.
     */
    private static bd pri_server;

    public static void call(Activity act, Bundle parametros, int ordem){

        // If the activity cannot be started, the exception text is shown in a dialog whose Ok
        // button does nothing, so the caller stays on screen.
        try {
            Intent it = new Intent(act,pedido_cobertura.class);
            it.putExtras(parametros);
            act.startActivityForResult(it,ordem);
        }
        catch (Exception x) {
            android.app.AlertDialog.Builder alertDialogBuilder= new android.app.AlertDialog.Builder(act);
            alertDialogBuilder.setTitle("Tela Principal");
            alertDialogBuilder.setMessage(x.getMessage()).setCancelable(false).setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int id) {

                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }



    @Override
    public void onCreate(Bundle state)
    {
        super.onCreate(state);
        setContentView(R.layout.pedido_cobertura);

        lst_cobertura = (ListView)this.findViewById(R.id.lst_cobertura);
        ftx_cliente = (TextView)this.findViewById(R.id.ftx_cliente);
        ftx_cobertura = (TextView)this.findViewById(R.id.ftx_cobertura);


        Intent intent = getIntent();
        // Without extras, the static fields keep whatever the previous instance stored, or 0 and
        // null on first use.
        if (intent != null) {
            Bundle params = intent.getExtras();
            if (params != null) {
                // Bundle.getInt and getDouble return 0 for a missing key, so an absent client code
                // queries client 0.
                pri_codcli = params.getInt("pri_codcli");
                pri_nome = params.getString("pri_nome");
                pri_codcbm = params.getInt("pri_codcbm");
                pri_nomcbm = params.getString("pri_nomcbm");
                pri_pedido = params.getInt("pri_pedido");
                pri_codsku = params.getInt("pri_codsku");
                pri_perecivel = params.getDouble("pri_perecivel");
                pri_tipopedido = params.getString("pri_tipopedido");
                pri_yoki = params.getString("pri_yoki");
                pri_parati = params.getString("pri_parati");
                pri_data = params.getString("pri_data");
            }
        }

        inicializar();
    }


    @Override
    public void inicializar() {
        super.inicializar();
        ftx_cliente.setText(pri_codcli+" - "+ pri_nome);
        // The three trimester values are year-month strings compared with strftime('%Y%m') in the
        // query, so they must use the same yyyyMM form.
        ftx_cobertura.setText(pri_codcbm+" - "+ pri_nomcbm +
                              "  Trimestre meses: "+funcoes.pub_tri1+" "+funcoes.pub_tri2+" "+funcoes.pub_tri3);
        createListView();
    }

    public boolean createListView(){


        lista_cobertura = new ArrayList<sjd_cobertura>();

        pri_server = new bd(this);
        // falta is the target quantity minus the client's sales of the item in the three trimester
        // months, minus this month's order lines with controle A or I. With a target of 10, 4 sold
        // and 3 on order, falta is 3 and the item is shown; with 7 sold it is 0 and the item is
        // dropped.
        String sqlstring = " select arqcbm_itens.*,arqitem.*,"+
                           " arqcbm_itens.cbmitens_quantidade -  "+
                           " ifnull((select sum(arqven.ven_quantidade)  from arqven " +
                           " where arqven.empresa=arqcbm_itens.empresa " +
                           " and   arqven.filial=arqcbm_itens.filial " +
                           " and   arqven.vendedor=arqcbm_itens.vendedor " +
                           " and   arqven.ven_codcli='"+String.valueOf(pri_codcli)+"'"+
                           " and   arqven.ven_item=arqcbm_itens.cbmitens_codigoitem "+
                           " and (strftime('%Y%m',arqven.ven_data)='"+funcoes.pub_tri1+"'"+
                           " or strftime('%Y%m',arqven.ven_data)='"+funcoes.pub_tri2+"'"+
                           " or strftime('%Y%m',arqven.ven_data)='"+funcoes.pub_tri3+"')"+
                           " group by arqven.ven_item),0) -"+

                           " ifnull((select sum(arqped_itens.peditens_quantidade)  from arqped_itens " +
                           " where arqped_itens.empresa=arqcbm_itens.empresa " +
                           " and   arqped_itens.filial=arqcbm_itens.filial " +
                           " and   arqped_itens.vendedor=arqcbm_itens.vendedor " +
                           " and arqped_itens.peditens_codcliente='"+String.valueOf(pri_codcli)+"'"+
                           " and arqped_itens.peditens_coditem=arqcbm_itens.cbmitens_codigoitem "+
                           " and strftime('%Y%m',arqped_itens.peditens_datapedido)='"+funcoes.dateToStr("yyyyMM",funcoes.pub_data.getTime())+"'" +
                           " and (controle='A' or controle='I')" +
                           " group by arqped_itens.peditens_coditem),0) as falta "+
                           " from arqcbm_itens "+
                           " join arqitem on arqitem.empresa=arqcbm_itens.empresa" +
                           " and arqitem.filial=arqcbm_itens.filial"+
                           " and  arqitem.vendedor=arqcbm_itens.vendedor"+
                           " and arqitem.item_codigo=arqcbm_itens.cbmitens_codigoitem "+
                           " where arqcbm_itens.empresa='"+String.valueOf(funcoes.pub_empresa)+"'"+
                           " and   arqcbm_itens.filial='"+String.valueOf(funcoes.pub_filial)+"'"+
                           " and   arqcbm_itens.vendedor='"+String.valueOf(funcoes.pub_codvend)+"'"+
                           " and   arqcbm_itens.cbmitens_codigocbm='"+String.valueOf(pri_codcbm)+"'";

        // Marca codes 21 and 46 are removed when the matching flag is "N"; any other value keeps
        // them.
        if (pri_yoki.equals("N")) sqlstring = sqlstring+" and arqitem.item_codmarca<>'21'";
        if (pri_parati.equals("N")) sqlstring = sqlstring+" and arqitem.item_codmarca<>'46'";
        // Order types C, T and O list only items with item_congelado 'S'; every other type lists
        // only items with 'N'.
        if (pri_tipopedido.equals("C") || pri_tipopedido.equals("T") || pri_tipopedido.equals("O")) {
                sqlstring = sqlstring+" and arqitem.item_congelado='S'";
        }
        else {
                sqlstring = sqlstring+" and arqitem.item_congelado='N'";
        }
        // The grouping gives one row per item of the group, and having falta>0 removes items whose
        // target is already met.
        sqlstring = sqlstring+" group by arqcbm_itens.cbmitens_codigocbm,arqcbm_itens.cbmitens_codigoitem"+
                              " having falta>0 order by arqitem.item_descricao ";

        // The error dialog does not stop this method; the rows are still read and the activity
        // finishes only when Ok is pressed.
        if (!pri_server.execute(sqlstring, null)) {
            android.app.AlertDialog.Builder alertDialogBuilder= new android.app.AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Carregar Cobertura Múltipla");
            alertDialogBuilder.setMessage("Erro de Leitura no Banco de Dados, "+pri_server.erro).setCancelable(false).setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int id) {
                    finish();
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
        // When eof is set no rows are added, but the adapter below is still replaced, so an
        // earlier list is cleared.
        if (!pri_server.eof) {
            do {
                sjd_cobertura aux = new sjd_cobertura();

                aux.setId(pri_server.getInt("cbmitens_id"));
                aux.setMarca(pri_server.getInt("item_codmarca") + " - " + pri_server.getString("item_descmarca"));
                aux.setCodigo(pri_server.getInt("cbmitens_codigoitem"));
                aux.setNome(pri_server.getString("item_descricao"));
                aux.setQembalagem(pri_server.getInt("item_qembalagem"));
                aux.setUnidade(pri_server.getString("item_unidade"));
                aux.setQvender(pri_server.getInt("cbmitens_quantidade"));
                // falta is read as an int from the computed column, even though incluiitem takes
                // the shortfall as a double.
                aux.setQfalta(pri_server.getInt("falta"));
                aux.setItem_foto(pri_server.getBlob("item_foto"));

                lista_cobertura.add(aux);

            } while (pri_server.moveToNext());
        }
        adapter_cobertura = new cobertura_adapter(this, lista_cobertura);
        lst_cobertura.setAdapter(adapter_cobertura);
        // Closed only after the loop, because every getter, including the photo blob, reads from
        // the open result.
        pri_server.close();
        return (true);
    }

    /**
     * Static so the list adapter can call it with an activity; the form is started from act with
     * request code 3, which this screen's onActivityResult handles when act is this screen.
     */
    public static void incluiitem(Activity act, int position,int par_codigo,double par_qfalta) {

        Bundle params=new Bundle();

        params.putInt("position",position);
        params.putInt("pri_pedido", pri_pedido);
        params.putInt("pri_coditem", par_codigo);
        params.putInt("pri_opcao", 3);
        params.putInt("pri_codcli", pri_codcli);
        params.putInt("pri_codsku", pri_codsku);
        params.putDouble("pri_qfalta",par_qfalta);
        params.putDouble("pri_perecivel",pri_perecivel);
        params.putString("pri_tipopedido", pri_tipopedido);
        params.putString("pri_yoki", pri_yoki);
        params.putString("pri_parati", pri_parati);
        params.putString("pri_data", pri_data);

        pedido_form_itens.call(act,params,3);
    }

    @Override
    protected void onActivityResult(int processo, int codigoRetorno, Intent intent) {
        super.onActivityResult(processo, codigoRetorno, intent);

        // Any other result, such as a cancelled item form, leaves the list unchanged.
        if (codigoRetorno == RESULT_OK) {
            switch (processo) {
                // Rebuilding re-runs the query, so an item whose shortfall the new order line
                // covers disappears from the list.
                case(3) ://form de itens
                    createListView();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The caller always receives RESULT_OK with an empty Bundle, whether or not items were
        // added.
        Bundle params=new Bundle();

        Intent it=new Intent();

        it.putExtras(params);
        setResult(RESULT_OK,it);
        finish();

    }




}
