/*
 * Shows today's visit list for the seller, company and branch held in funcoes statics, built by
 * one SQL query over arqrot joined to arqcli and arqmun. On start, inicializar stores the date
 * fields in funcoes, deletes older order rows through bd, wires the buttons and calls
 * controle_roteiro to fill the ListView. Filter buttons change pri_where and pri_flag and rerun
 * that query; the other buttons open screens with request codes. onActivityResult reads those
 * codes back to reload the list, patch one adapter row, or recheck one client's orders. A single
 * bd instance, pri_server, serves every query and is closed by mensagem and onBackPressed.
 */
package com.belnelor.forcadevendapaulinor.activity;

import com.belnelor.forcadevendapaulinor.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelor.forcadevendapaulinor.adapters.roteiro_adapter;
import com.belnelor.forcadevendapaulinor.classes.bd;
import com.belnelor.forcadevendapaulinor.classes.sjd_roteiro;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Extends jda_activity and overrides its inicializar, calling the parent version before wiring its
 * own views.
 */
public class roteiro extends jda_activity
{
    private TextView                ftx_titulo;
    private TextView                ftx_roteiro1;

    private Button	                pbt_sempedido;
    private Button	                pbt_todos;
    private Button                  pbt_novo;
    private Button                  pbt_meta;
    private Button                  pbt_vendas;
    private Button                  pbt_itens;
    private Button                  pbt_itenspromocao;
    private Button                  pbt_sincronizar;


    /**
     * Lista_Roteiro and the adapter built on it share row indexes, so a "position" taken from a
     * click is an index into both until the next reload or removal.
     */
    private ListView		        lst_roteiro;
    private roteiro_adapter	        Adaptador_Roteiro;
    /**
     * Replaced by a new list on every controle_roteiro call, so the instance a click reads is
     * always the one the current adapter was built from.
     */
    private ArrayList<sjd_roteiro>	Lista_Roteiro;

    /**
     * Pasted as-is after "order by", so it must be a valid column list for the joined query.
     */
    private String		            pri_ordem;
    /**
     * Appended straight after the rot_dia condition, so it must be blank or begin with " and ";
     * "F" uses " and pedidodigitado=0 ", which filters on the select alias.
     */
    private String			        pri_where;
    private String			        pri_mensagem;
    /**
     * "T" means every row is shown and "F" only rows without an open order; the code 4 branch of
     * onActivityResult reads it to decide whether a changed row still belongs in the list.
     */
    private String  		        pri_flag;

    /**
     * Taken from the first row of the last load and reset to 0 and "" when that load has no rows;
     * the new-client button passes both on.
     */
    private int                     pri_numdia;
    private String                  pri_nomedia;

    /**
     * Created once in inicializar and reused for the deletes, the list query and the code 4
     * checks; its eof and erro fields always describe the most recent execute.
     */
    private bd	                    pri_server;



    /**
     * Starts this screen from act; if startActivity throws, the exception message appears in a
     * non-cancelable dialog whose OK button only closes it.
     */
    public static void call(Activity act)
    {
        try {
            Intent i = new Intent(act, roteiro.class);
            act.startActivity(i);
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

    @Override
    public void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        setContentView(R.layout.roteiro);

        lst_roteiro = (ListView)findViewById(R.id.lst_roteiro);

        inicializar();
    }

    /**
     * Wires the views, sets the shared date fields in funcoes, purges stale orders and loads the
     * route list; onCreate must set the layout first or the lookups below return null.
     */
    @Override
    public void inicializar() {
        super.inicializar();
        ftx_titulo 	    	= (TextView)findViewById(R.id.ftx_titulo);
        ftx_roteiro1        = (TextView)findViewById(R.id.ftx_roteiro1);
        pbt_sempedido 	 	= (Button)findViewById(R.id.pbt_sempedido);
        pbt_todos 		 	= (Button)findViewById(R.id.pbt_todos);
        pbt_novo 		 	= (Button)findViewById(R.id.pbt_novo);
        pbt_meta 		 	= (Button)findViewById(R.id.pbt_meta);
        pbt_vendas 	     	= (Button)findViewById(R.id.pbt_historico);
        pbt_itens 		    = (Button)findViewById(R.id.pbt_itens);
        pbt_itenspromocao   = (Button)findViewById(R.id.pbt_itenspromocao);
        pbt_sincronizar 	= (Button)findViewById(R.id.pbt_sincronizar);

        // Four separate getInstance calls, each read at its own moment; only loc_atual is used for
        // the greeting and the date filters.
        Calendar loc_atual 	    = Calendar.getInstance();
        Calendar loc_seguinte 	= Calendar.getInstance();
        Calendar loc_primeiro 	= Calendar.getInstance();
        Calendar loc_ultimo 	= Calendar.getInstance();
        // loc_seguinte moves to the next day and loc_primeiro to day 1 of the current month;
        // times of day are left as they are.
        loc_seguinte.add(Calendar.DATE,1);
        loc_primeiro.set(Calendar.DATE,1);
        // getActualMaximum is read from loc_atual, so loc_ultimo gets the last day of the current
        // month, for example day 30 in a 30-day month and day 28 in a non-leap February.
        loc_ultimo.set(Calendar.DATE,loc_atual.getActualMaximum(Calendar.DAY_OF_MONTH));
        // The count comes from funcoes.days over the first and last day of the month and is stored
        // unchanged as pub_uteis.
        long loc_uteis      = funcoes.days(loc_primeiro.getTime(),loc_ultimo.getTime());

        // Every date filter below reads these funcoes fields rather than the locals, so they must
        // be set before the deletes and before controle_roteiro runs.
        funcoes.pub_data         = loc_atual;
        funcoes.pub_diaseguinte  = loc_seguinte;
        funcoes.pub_primeirodia  = loc_primeiro;
        funcoes.pub_ultimodia    = loc_ultimo;
        funcoes.pub_uteis        = loc_uteis;

        // execute takes SQL text and a second argument passed as null; its boolean result is not
        // checked for any of the six deletes.
        pri_server = new bd(this);
        // Dates are compared as yyyy-MM-dd text, which sorts the same way as the days, so <
        // selects earlier days. This child-table delete runs before the arqped one because its
        // subquery reads arqped.ped_fechado: once the header is gone, the subquery yields NULL,
        // NULL<>'S' is not true, and the child rows would stay.
        pri_server.execute(" delete from arqped_troca "
                + " where arqped_troca.empresa='"+String.valueOf(funcoes.pub_empresa)+"'"
                + " and arqped_troca.filial='"+String.valueOf(funcoes.pub_filial)+"'"
                + " and arqped_troca.vendedor='"+String.valueOf(funcoes.pub_codvend)+"'"	
                + " and arqped_troca.pedtroca_datapedido<'"+funcoes.dateToStr("yyyy-MM-dd",funcoes.pub_data.getTime())+"'"
                + " and (select arqped.ped_fechado"
                + " from arqped "
                + " where arqped.empresa='"+String.valueOf(funcoes.pub_empresa)+"'"
                + " and arqped.filial='"+String.valueOf(funcoes.pub_filial)+"'"
                + " and arqped.vendedor='"+String.valueOf(funcoes.pub_codvend)+"'"
                + " and arqped.ped_numpedido=arqped_troca.pedtroca_numpedido)<>'S'", null);
        // Same rule for item rows: earlier than today, belonging to an order whose header is not
        // closed, and removed while that header still exists.
        pri_server.execute(" delete from arqped_itens "
                + " where arqped_itens.empresa='"+String.valueOf(funcoes.pub_empresa)+"'"
                + " and arqped_itens.filial='"+String.valueOf(funcoes.pub_filial)+"'"
                + " and arqped_itens.vendedor='"+String.valueOf(funcoes.pub_codvend)+"'"
                + " and arqped_itens.peditens_datapedido<'"+funcoes.dateToStr("yyyy-MM-dd",funcoes.pub_data.getTime())+"'"
                + " and (select arqped.ped_fechado"
                + " from arqped "
                + " where arqped.empresa='"+String.valueOf(funcoes.pub_empresa)+"'"
                + " and arqped.filial='"+String.valueOf(funcoes.pub_filial)+"'"
                + " and arqped.vendedor='"+String.valueOf(funcoes.pub_codvend)+"'"
                + " and arqped.ped_numpedido=arqped_itens.peditens_numpedido)<>'S'", null);
        // Headers go last: open orders dated before today, once their trade and item rows are
        // already deleted.
        pri_server.execute(" delete from arqped "
                + " where arqped.empresa='"+String.valueOf(funcoes.pub_empresa)+"'"
                + " and arqped.filial='"+String.valueOf(funcoes.pub_filial)+"'"
                + " and arqped.vendedor='"+String.valueOf(funcoes.pub_codvend)+"'"
                + " and arqped.ped_datapedido<'"+funcoes.dateToStr("yyyy-MM-dd",funcoes.pub_data.getTime())+"'"
                + " and arqped.ped_fechado<>'S'", null);
        // The second group has no closed-order test and removes trade, item and header rows dated
        // before day 1 of the month, closed or not, in the same child-first order.
        pri_server.execute(" delete from arqped_troca "
                + " where arqped_troca.empresa='"+String.valueOf(funcoes.pub_empresa)+"'"
                + " and arqped_troca.filial='"+String.valueOf(funcoes.pub_filial)+"'"
                + " and arqped_troca.vendedor='"+String.valueOf(funcoes.pub_codvend)+"'"
                + " and arqped_troca.pedtroca_datapedido<'"+funcoes.dateToStr("yyyy-MM-dd",funcoes.pub_primeirodia.getTime())+"'", null);
        pri_server.execute(" delete from arqped_itens "
                + " where arqped_itens.empresa='"+String.valueOf(funcoes.pub_empresa)+"'"
                + " and arqped_itens.filial='"+String.valueOf(funcoes.pub_filial)+"'"
                + " and arqped_itens.vendedor='"+String.valueOf(funcoes.pub_codvend)+"'"
                + " and arqped_itens.peditens_datapedido<'"+funcoes.dateToStr("yyyy-MM-dd",funcoes.pub_primeirodia.getTime())+"'", null);
        pri_server.execute(" delete from arqped "
                + " where arqped.empresa='"+String.valueOf(funcoes.pub_empresa)+"'"
                + " and arqped.filial='"+String.valueOf(funcoes.pub_filial)+"'"
                + " and arqped.vendedor='"+String.valueOf(funcoes.pub_codvend)+"'"
                + " and arqped.ped_datapedido<'"+funcoes.dateToStr("yyyy-MM-dd",funcoes.pub_primeirodia.getTime())+"'", null);

        // pedidodigitado is the open-order subquery alias, 0 when the client has no 'N' order that
        // day; a client with only a closed order still passes this filter.
        pbt_sempedido.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pri_flag  = "F";
                pri_where = " and pedidodigitado=0 ";
                controle_roteiro();
            }
        });

        // Clears the filter; a blank pri_where leaves only the company, branch, seller and day
        // conditions.
        pbt_todos.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pri_flag  = "T";
                pri_where = "  ";
                controle_roteiro();
            }
        });

        // Request code 3 makes onActivityResult only redraw the current adapter, so nothing is
        // reloaded when this screen returns.
        pbt_meta.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                meta.call(roteiro.this,bundle,3);
            }
        });

        // The field named pbt_vendas is bound to R.id.pbt_historico in inicializar and opens
        // pedidos_dia.
        pbt_vendas.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                pedidos_dia.call(roteiro.this,bundle,3);
            }
        });

        // Opens the item screen with SKU 0, both "S" flags and an empty order type, also under
        // code 3.
        pbt_itens.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                bundle.putInt("pri_codsku",0);
                bundle.putString("pri_yoki","S");
                bundle.putString("pri_parati","S");
                bundle.putString("pri_tipopedido","");
                itens.call(roteiro.this,bundle,3);
            }
        });

        pbt_itenspromocao.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                promocao.call(roteiro.this,bundle,3);
            }
        });

        // Code 0 is sent with the current route day number and name; request code 1 reloads the
        // whole list when it returns RESULT_OK.
        pbt_novo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                bundle.putInt("pri_codigo",0);
                bundle.putInt("pri_numdia",pri_numdia);
                bundle.putString("pri_nomedia",pri_nomedia);
                cliente.call(roteiro.this,bundle,1);
            }
        });

        // Code 1 also applies here, so a successful sync is followed by a fresh controle_roteiro
        // query.
        pbt_sincronizar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                sincronizar.call(roteiro.this,bundle,1);
            }
        });

        // A tap on a route row opens the GPS check-in for that client; request code 5 reloads the
        // list on success, so the row's check-in and position come back from arqrot.
        lst_roteiro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes Lista_Roteiro, which is the list the current adapter was built
                // from, so the clicked row and the object match.
                sjd_roteiro rot = Lista_Roteiro.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("rot_id", rot.getId());
                bundle.putInt("position", position);
                bundle.putInt("pri_codcliente", rot.getCodigo());
                // The label joins code and name with " - ", so client 57 with name X is sent as
                // "57 - X".
                bundle.putString("ftx_cliente", rot.getCodigo() + " - " + rot.getNome());
                bundle.putString("ftx_endereco", rot.getEndereco());
                bundle.putString("ftx_municipio", rot.getMunicipio());
                bundle.putString("ftx_uf", rot.getUf());
                bundle.putString("pri_renovarposicao", rot.getRenovarposicao());
                bundle.putString("pri_posicaorenovada", rot.getPosicaorenovada());
                bundle.putDouble("pri_latitudecliente", rot.getLatitude());
                bundle.putDouble("pri_longitudecliente", rot.getLongitude());
                bundle.putInt("pri_tolerancia", rot.getTolerancia());
                bundle.putInt("pri_ibge", rot.getIbge());
                bundle.putDouble("pri_metaperc", rot.getMetaperc());
                bundle.putDouble("pri_metavalor", rot.getMetavalor());
                bundle.putDouble("pri_metafalta", rot.getMetafalta());
                checkin.call(roteiro.this, bundle, 5);
            }
        });

        // Default order is municipality name, then cli_cep, then rot_codcli; pri_flag "T" matches
        // the state the pbt_todos button sets.
        pri_ordem    = "mun_nome,cli_cep,rot_codcli";
        pri_where    = "";
        pri_mensagem = "";
        pri_flag     = "T";

        // HHmmss read as an integer turns 09:30:15 into 93015, which is <= 120000, so the first
        // greeting shows; 12:00:00 gives 120000 and still picks it, while 12:00:01 gives 120001
        // and picks the second.
        SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
        int hora = Integer.parseInt(sdf.format(loc_atual.getTime()));
        if ( hora <= 120000) {
            ftx_titulo.setText("Bom Dia..."+funcoes.pub_nomvend);
        } else {
            ftx_titulo.setText("Boa Tarde..."+funcoes.pub_nomvend);
        }

        // First load; it needs pri_where and pri_ordem set above, since both are concatenated into
        // the query text.
        controle_roteiro();

    }


    /**
     * Rebuilds the query from the funcoes fields plus pri_where and pri_ordem, refills
     * Lista_Roteiro and installs a new adapter, or shows an error dialog that ends the screen.
     */
    public void controle_roteiro()
    {
        // Each scalar subquery yields one value or NULL, turned into 0 by ifnull: pedidofechado is
        // a closed order for that client on the route day, pedidodigitado an open one, and
        // historico any arqven document for the client with no date limit. Both joins are inner,
        // so inactive clients and clients with no matching municipality IBGE row drop out.
        String sqlstring = "select arqrot.*,arqcli.*,arqmun.*,"
                + " ifnull((select arqped.ped_numpedido"
                + " from arqped "
                + " where arqped.empresa=arqrot.empresa "
                + " and arqped.filial=arqrot.filial "
                + " and arqped.vendedor=arqrot.vendedor "
                + " and arqped.ped_datapedido=arqrot.rot_dia "
                + " and arqped.ped_codcliente=arqrot.rot_codcli "
                + " and arqped.ped_fechado='S' limit 1),0) as pedidofechado,"
                + " ifnull((select arqped.ped_numpedido"
                + " from arqped "
                + " where arqped.empresa=arqrot.empresa "
                + " and arqped.filial=arqrot.filial "
                + " and arqped.vendedor=arqrot.vendedor "
                + " and arqped.ped_datapedido=arqrot.rot_dia "
                + " and arqped.ped_codcliente=arqrot.rot_codcli "
                + " and arqped.ped_fechado='N' limit 1),0) as pedidodigitado, "
                + " ifnull((select arqven.ven_documento"
                + " from arqven "
                + " where arqven.empresa=arqrot.empresa "
                + " and arqven.filial=arqrot.filial "
                + " and arqven.vendedor=arqrot.vendedor "
                + " and arqven.ven_codcli=arqrot.rot_codcli limit 1),0) as historico "
                + " from arqrot "
                + " join arqcli on arqcli.empresa=arqrot.empresa and arqcli.filial=arqrot.filial and arqcli.vendedor=arqrot.vendedor and arqcli.cli_codigo=arqrot.rot_codcli and arqcli.cli_inativo='N' "
                + " join arqmun on arqmun.empresa=arqrot.empresa and arqmun.filial=arqrot.filial and arqmun.vendedor=arqrot.vendedor and arqmun.mun_ibge=arqcli.cli_ibge "
                + " where arqrot.empresa='"+String.valueOf(funcoes.pub_empresa)+"'"
                + " and  arqrot.filial='"+String.valueOf(funcoes.pub_filial)+"'"
                + " and  arqrot.vendedor='"+String.valueOf(funcoes.pub_codvend)+"'"
                + " and  arqrot.rot_dia='"+funcoes.dateToStr("yyyy-MM-dd",funcoes.pub_data.getTime())+"'"
                + pri_where
                + " order by "+pri_ordem;

        sjd_roteiro Aux_Roteiro;

        Lista_Roteiro = new ArrayList<sjd_roteiro>();

        // A false return means the query failed and erro holds the reason; eof true means no rows.
        // The cursor already sits on the first row, so the do-while reads it before the first
        // moveToNext.
        if ( pri_server.execute(sqlstring, null) ) {
            if ( !pri_server.eof ) {
                // The header uses rot_nomedia and rot_numdia from the first row; every row shares
                // the same rot_dia filter.
                ftx_roteiro1.setText("Hoje dia "+funcoes.dateToStr("dd/MM/yyyy",funcoes.pub_data.getTime())+" " +
                        pri_server.getString("rot_nomedia")+" \u00e9 o " +
                        String.valueOf(pri_server.getInt("rot_numdia"))+"\u00ba dia do seu Roteiro");
                pri_numdia  = pri_server.getInt("rot_numdia");
                pri_nomedia = pri_server.getString("rot_nomedia");
                do
                {
                    // Each row becomes one sjd_roteiro built from rot_id, cli_codigo and cli_nome,
                    // with the remaining columns copied through setters.
                    Aux_Roteiro = new sjd_roteiro(pri_server.getInt("rot_id"),pri_server.getInt("cli_codigo"),pri_server.getString("cli_nome"));
                    Aux_Roteiro.setEndereco(pri_server.getString("cli_endereco"));
                    Aux_Roteiro.setMunicipio(pri_server.getString("mun_nome"));
                    Aux_Roteiro.setUf(pri_server.getString("mun_uf"));
                    Aux_Roteiro.setMetaperc(pri_server.getDouble("cli_metaperc"));
                    Aux_Roteiro.setMetavalor(pri_server.getDouble("cli_metavalor"));
                    Aux_Roteiro.setMetafalta(pri_server.getDouble("cli_metafalta"));
                    Aux_Roteiro.setCheckin(pri_server.getString("rot_checkin"));
                    Aux_Roteiro.setAtendido(pri_server.getString("rot_atendido"));
                    Aux_Roteiro.setBloqueado(pri_server.getString("cli_bloqueado"));
                    Aux_Roteiro.setObsbloqueio(pri_server.getString("cli_obsbloqueio"));
                    Aux_Roteiro.setLatitude(pri_server.getDouble("rot_latitudecli"));
                    Aux_Roteiro.setLongitude(pri_server.getDouble("rot_longitudecli"));
                    Aux_Roteiro.setTolerancia(pri_server.getInt("rot_tolerancia"));
                    Aux_Roteiro.setRenovarposicao(pri_server.getString("rot_renovarposicao"));
                    Aux_Roteiro.setPosicaorenovada(pri_server.getString("rot_posicaorenovada"));
                    Aux_Roteiro.setYoki(pri_server.getString("cli_yoki"));
                    Aux_Roteiro.setParati(pri_server.getString("cli_parati"));
                    Aux_Roteiro.setCobmul(pri_server.getInt("cli_cobmul"));
                    Aux_Roteiro.setIbge(pri_server.getInt("cli_ibge"));

                    // The three subquery columns become "S" or "N" flags: an order number such as
                    // 4512 gives "S", and the ifnull default 0 gives "N".
                    if (pri_server.getInt("pedidodigitado")>0) {
                        Aux_Roteiro.setPedidodig("S");
                    } else {
                        Aux_Roteiro.setPedidodig("N");
                    }

                    if (pri_server.getInt("pedidofechado")>0) {
                        Aux_Roteiro.setPedidofechado("S");
                    } else {
                        Aux_Roteiro.setPedidofechado("N");
                    }

                    if (pri_server.getInt("historico")>0) {
                        Aux_Roteiro.setHistorico("S");
                    } else {
                        Aux_Roteiro.setHistorico("N");
                    }
                    Lista_Roteiro.add(Aux_Roteiro);
                } while (pri_server.moveToNext());
            } else {
                // Any empty result lands here, including a day where every client already has an
                // open order under the "F" filter, so both cases show this same text.
                ftx_roteiro1.setText("Hoje dia "+funcoes.dateToStr("dd/MM/yyyy",funcoes.pub_data.getTime())+" " +
                        "Voc\u00ea n\u00e3o tem Roteiro Importado para hoje");
                pri_numdia = 0;
                pri_nomedia = "";

            }

            // A new adapter each load, even for an empty list, so stale rows from the previous
            // filter are cleared.
            Adaptador_Roteiro = new roteiro_adapter(this,Lista_Roteiro);
            lst_roteiro.setAdapter(Adaptador_Roteiro);
        } else {
            // The error path goes through mensagem, which closes pri_server and ends the activity
            // once the dialog is confirmed.
            pri_mensagem = "Erro de Leitura no Banco de Dados, " + pri_server.erro;
            mensagem();
        }
    }

    /**
     * Closes the shared bd before the dialog appears; the dialog cannot be cancelled, so its OK
     * button, which calls finish, is the only way out.
     */
    public void mensagem()
    {
        pri_server.close();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Erro de Execu\u00e7\u00e3o do Sistema");
        alertDialogBuilder.setMessage(pri_mensagem).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Request codes: 1 reloads the list, 2 updates one row in place, 3 only redraws, 4 rechecks
     * one client's orders after the order screen, 5 reloads the list after the check-in.
     */
    @Override
    protected void onActivityResult(int processo, int codigoRetorno, Intent intent) {
        // Every branch below requires RESULT_OK; any other result code leaves the list as it is.
        super.onActivityResult(processo, codigoRetorno, intent);
        if (codigoRetorno == RESULT_OK) {
            if ( processo==1 ) {
                controle_roteiro();
            }
            if ( processo==2 ) {
                // When code 2 returns extras, rot_atendido must be among them, because its value
                // is compared with "S" directly; position must index a current adapter row.
                Bundle bundle = intent.getExtras();
                if (bundle!=null) {
                    if (bundle.getString("rot_atendido").equals("S")) {
                        Adaptador_Roteiro.atualiza_atendimento( bundle.getInt("position") );
                    }
                    // A non-null cli_nome is taken as the sign that client data changed, and the
                    // name, address, municipality and UF of that row are replaced together.
                    if (bundle.getString("cli_nome")!=null) {
                        Adaptador_Roteiro.atualiza_nome( bundle.getInt("position"),bundle.getString("cli_nome") );
                        Adaptador_Roteiro.atualiza_endereco( bundle.getInt("position"),bundle.getString("cli_endereco") );
                        Adaptador_Roteiro.atualiza_municipio( bundle.getInt("position"),bundle.getString("mun_nome") );
                        Adaptador_Roteiro.atualiza_uf( bundle.getInt("position"),bundle.getString("mun_uf") );
                    }
                    Adaptador_Roteiro.notifyDataSetChanged();
                }
            }
            if ( processo==3 ) {
                Adaptador_Roteiro.notifyDataSetChanged();
            }
            if ( processo==5 ) {
                controle_roteiro();
            }
            // Expects "cliente" and "position" in the extras. The checks below take the first
            // order with controle 'I' for that client, with no filial or date condition, unlike
            // the list query.
            if ( processo==4 ) {
                Bundle bundle = intent.getExtras();
                if (bundle!=null) {
                    int loc_cliente  = bundle.getInt("cliente");
                    int loc_position = bundle.getInt("position");
                    String loc_flag1 = "N";
                    String loc_flag2 = "N";

                    String sqlstring = "select arqped.ped_numpedido as pedido "
                            + " from arqped "
                            + " where arqped.empresa='"+String.valueOf(funcoes.pub_empresa)+"'"
                            + " and arqped.vendedor='"+String.valueOf(funcoes.pub_codvend)+"'"
                            + " and arqped.ped_codcliente='"+String.valueOf(loc_cliente)+"'"
                            + " and arqped.ped_fechado='S' and arqped.controle='I' limit 1 ";

                    // A failed execute shows a dialog but does not stop the method; the eof test
                    // below still runs on whatever state bd holds.
                    if (!pri_server.execute(sqlstring,null)) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                        alertDialogBuilder.setTitle("Verificar pedidos do cliente");
                        alertDialogBuilder.setMessage("Erro de Leitura no Banco de Dados, " + pri_server.erro).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }
                    // No closed order found, so the flag for a closed order stays "N" and the
                    // open-order query decides the rest.
                    if (pri_server.eof) {
                        loc_flag2 = "N";

                        sqlstring = "select arqped.ped_numpedido as pedido "
                                + " from arqped "
                                + " where arqped.empresa='"+String.valueOf(funcoes.pub_empresa)+"'"
                                + " and arqped.vendedor='"+String.valueOf(funcoes.pub_codvend)+"'"
                                + " and arqped.ped_codcliente='"+String.valueOf(loc_cliente)+"'"
                                + " and arqped.ped_fechado='N' and arqped.controle='I' limit 1 ";

                        if (!pri_server.execute(sqlstring,null)) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                            alertDialogBuilder.setTitle("Verificar pedidos do cliente");
                            alertDialogBuilder.setMessage("Erro de Leitura no Banco de Dados, " + pri_server.erro).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }
                        // Neither closed nor open order: the row is updated with both flags "N"
                        // unless the "D" test removes it.
                        if (pri_server.eof) {
                            // A client with no order at all still belongs under "T" and "F", so
                            // only a filter of clients with orders ("D") drops it.
                            if ( pri_flag.equals("D") ) {
                                // remove(int) shifts every later row up by one, so a new adapter
                                // is built from the same list to keep click positions and row
                                // indexes aligned.
                                Lista_Roteiro.remove(bundle.getInt("position"));
                                Adaptador_Roteiro = new roteiro_adapter(this, Lista_Roteiro);
                                lst_roteiro.setAdapter(Adaptador_Roteiro);
                            } else {
                                loc_flag1 = "N";
                                Adaptador_Roteiro.liga_pedido( loc_position , loc_flag1 , loc_flag2 );
                            }
                        } else {
                            // An open order now exists, so under "F" (pedidodigitado=0) the row no
                            // longer matches and is removed; under any other flag it gets first
                            // flag "S", second "N".
                            if ( pri_flag.equals("F") ) {
                                Lista_Roteiro.remove(bundle.getInt("position"));
                                Adaptador_Roteiro = new roteiro_adapter(this, Lista_Roteiro);
                                lst_roteiro.setAdapter(Adaptador_Roteiro);
                            } else {
                                loc_flag1 = "S";
                                Adaptador_Roteiro.liga_pedido( loc_position , loc_flag1 , loc_flag2 );
                            }
                        }

                    } else {
                        // A closed order exists; unless the "D" test removes the row, it is marked
                        // with first flag "N" and second flag "S".
                        if ( pri_flag.equals("D") ) {
                            Lista_Roteiro.remove(bundle.getInt("position"));
                            Adaptador_Roteiro = new roteiro_adapter(this, Lista_Roteiro);
                            lst_roteiro.setAdapter(Adaptador_Roteiro);
                        } else {
                            loc_flag2 = "S";
                            Adaptador_Roteiro.liga_pedido(loc_position, loc_flag1, loc_flag2);
                        }
                    }
                    // Runs on every code 4 path, after either an in-place flag update or a rebuilt
                    // adapter.
                    Adaptador_Roteiro.notifyDataSetChanged();
                }
            }
        }
    }

    
    /**
     * Static so a caller holding only an Activity can open the order screen with request code 4;
     * position should be the row's index in Lista_Roteiro, since the code 4 handling reuses it to
     * update or remove that row.
     */
    public static void cadpedido( Activity act,int par_codigo,String par_yoki,String par_parati,
            int par_cobmul,int position )
    {
        Bundle bundle = new Bundle();
        bundle.putInt("pri_cliente", par_codigo);
        bundle.putString("pri_yoki",par_yoki);
        bundle.putString("pri_parati",par_parati);
        bundle.putInt("pri_cobmul",par_cobmul);
        bundle.putInt("position",position);
        pedidos.call(act,bundle,4);
    }
    

    
    /**
     * Opens the invoice history with request code 1, so a RESULT_OK return leads to a full reload
     * of the list.
     */
    public static void met_historico( Activity act,int par_codigo,int position )
    {
        Bundle bundle = new Bundle();
        bundle.putInt("pri_cliente", par_codigo);
        bundle.putInt("position",position);
        historico_notas.call(act,bundle,1);
    }

    /**
     * Closes the shared bd and finishes directly; super.onBackPressed is not called.
     */
    @Override
    public void onBackPressed() {
        pri_server.close();
        finish();
    }

}
