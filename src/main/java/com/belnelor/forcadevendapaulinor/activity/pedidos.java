/*
 * Lists the orders of one customer for the current company, branch and seller, and lets the user
 * add, open or delete them. onCreate reads the customer and list position from the launching
 * extras, then inicializar wires the add button and createListView queries the orders, counts them
 * per type letter and fills the ListView. The add button opens the pedido_tipo picker, and
 * ret_tipo allows a new order only when the customer has no order of the chosen type; it then
 * loads the customer's terms and starts pedido_form with request code 4. A RESULT_OK for request 4
 * rebuilds the list, and deletapedido keeps the static counters and list in step when it removes
 * an order. Leaving the screen hands the customer and position back to the caller with RESULT_OK.
 */
package com.belnelor.forcadevendapaulinor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.belnelor.forcadevendapaulinor.R;
import com.belnelor.forcadevendapaulinor.adapters.pedidos_adapter;
import com.belnelor.forcadevendapaulinor.classes.bd;
import com.belnelor.forcadevendapaulinor.classes.sjd_pedidos;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

import java.sql.Date;
import java.util.ArrayList;

public class pedidos   extends jda_activity
{
    /**
     * ad_pedidos, lst_pedidos, lista_pedidos and pri_server are static, which lets the static
     * deletapedido reach them; each createListView call replaces the adapter, the list and the
     * pri_server object.
     */
    private static pedidos_adapter ad_pedidos;
    private static ListView lst_pedidos;
    private Button pbt_incluir;
    /**
     * Customer code from the pri_cliente extra; it filters every query here and is returned to the
     * caller under the key cliente.
     */
    private int pri_cliente;
    private String pri_yoki;
    private String pri_parati;
    /**
     * Read from the pri_cobmul extra; ver_cbm compares it with arqcbm_itens.cbmitens_codigocbm.
     */
    private int pri_cobmul;
    /**
     * Read under the key position and handed back unchanged in the result bundle when the screen
     * closes.
     */
    private int pri_position;
    /**
     * Type letter chosen in ret_tipo; ver_cbm reads it, so it has to be assigned before ver_cbm
     * runs.
     */
    private String pri_tipopedido;
    private static ArrayList<sjd_pedidos> lista_pedidos;
    private static bd pri_server;
    /**
     * Per-type order counts for this customer: V, C, P, T and O each have their own counter, and
     * any other letter is counted in pri_pedbonif. createListView sets them, deletapedido lowers
     * them and ret_tipo reads them.
     */
    private static int pri_pedvenda,pri_pedcongelado,pri_pedpromo,pri_pedpromocongelado,pri_pedboncongelado,pri_pedbonif;

    /**
     * Starts this screen for result with the caller's extras; ordem comes back as the request code
     * in the caller's onActivityResult. If starting fails, the exception message is shown in an
     * alert on the calling activity and nothing else happens.
     */
    public static void call(Activity act, Bundle parametros, int ordem) {
        try {
            Intent intent = new Intent(act, pedidos.class);
            intent.putExtras(parametros);
            act.startActivityForResult(intent, ordem);
        } catch (Exception e) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
            alertDialogBuilder.setTitle("Tela Principal");
            alertDialogBuilder
                    .setMessage(e.getMessage())
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                        // The empty handler only lets the alert close, leaving the caller on its
                        // own screen.
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle saveInstanceState)
    {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.pedidos);
        // The layout is set first, because findViewById looks views up in the content view and
        // would return null without it.
        lst_pedidos = findViewById(R.id.lst_pedidos);
        pbt_incluir = findViewById(R.id.pbt_incluir);
        Intent intent = getIntent();
        // Missing intent or extras leave the fields at their defaults, 0 for the ints and null for
        // the strings; ver_cbm calls equals on pri_yoki and pri_parati, so callers need to supply
        // both.
        if (intent!=null)
        {
            Bundle parametros = intent.getExtras();
            if (parametros != null)
            {
                pri_cliente = parametros.getInt("pri_cliente");
                pri_yoki = parametros.getString("pri_yoki");
                pri_parati = parametros.getString("pri_parati");
                pri_cobmul = parametros.getInt("pri_cobmul");
                // Read under the key position, the same key used in the result bundle.
                pri_position =  parametros.getInt("position");
            }
        }
        // Runs after the extras are read, because createListView filters its query by pri_cliente.
        inicializar();
    }

    @Override
    public void inicializar()
    {
        programar_botoes();
        createListView();
    }

    public void programar_botoes()
    {

        pbt_incluir.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                bd loc_server = new bd(pedidos.this);
                // Counts the seller's items in arqitem. Because of the group by, an empty item
                // table yields no row at all instead of a row with total 0, so eof alone decides
                // whether any item exists and the total column is never read.
                String loc_sqlstring="select count(*) as total from arqitem " +
                        " where arqitem.empresa='"+ funcoes.pub_empresa +"' and " +
                        "arqitem.filial='"+ funcoes.pub_filial +"' and " +
                        "arqitem.vendedor='"+ funcoes.pub_codvend + "' " +
                        "group by arqitem.filial";
                // On a read failure the alert's OK closes the whole screen, and return keeps the
                // type picker from opening.
                if (loc_server.execute(loc_sqlstring,null) == false)
                {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(pedidos.this);
                    alertDialogBuilder.setTitle("Pesquisar Cadastro de Itens");
                    alertDialogBuilder
                            .setMessage("Erro de Leitura no Banco de Dados, " + loc_server.erro)
                            .setCancelable(false)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int id) {
                                    pedidos.this.finish();
                                }
                            });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                    return;
                }
                // Example: three items for this seller give one row with total 3, eof is false and
                // the picker opens; no items give no row, eof is true and the alert below closes
                // the screen.
                if (loc_server.eof==false)
                {
                    // The picker is shown under the tag pedido_tipo, which ret_tipo uses to find
                    // and dismiss it; DialogFragment.show commits the transaction itself.
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    pedido_tipo cdf = new pedido_tipo();
                    cdf.show(ft, "pedido_tipo");
                }
                else
                {
                    // With nothing to order, OK finishes this screen rather than just closing the
                    // alert.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(pedidos.this);
                    alertDialogBuilder.setTitle("Pesquisar Cadastro de Itens");
                    alertDialogBuilder
                        .setMessage("Não existe Itens Cadastrados para Incluir no pedido!")
                            .setCancelable(false)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int id) {
                                    pedidos.this.finish();
                                }
                            });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
                loc_server.close();
            }
        });
    }

    /**
     * Rebuilds the order list and the six counters from zero, so counts never add up across runs;
     * it runs from inicializar and again when pedido_form returns RESULT_OK. It always returns
     * true.
     */
    public boolean createListView()
    {
        pri_server = new bd(this);
        lista_pedidos= new ArrayList<>();
        pri_pedvenda=0;
        pri_pedpromo=0;
        pri_pedbonif=0;
        pri_pedcongelado=0;
        pri_pedpromocongelado=0;
        pri_pedboncongelado=0;
        String sqlstring="select arqped.*,arqcli.*  " +
                "from arqped  " +
                "join arqcli on arqcli.empresa=arqped.empresa and arqcli.filial=arqped.filial and arqcli.vendedor=arqped.vendedor and arqcli.cli_codigo=arqped.ped_codcliente  " +
                "where " +
                "arqped.empresa='"+ funcoes.pub_empresa +"' and " +
                "arqped.filial='" + funcoes.pub_filial + "' and " +
                "arqped.vendedor='" + funcoes.pub_codvend +"' and "+
                "arqped.ped_codcliente='"+ String.valueOf(pri_cliente) + "' and " +
                "(arqped.controle='I' or arqped.controle='A') " ;
        if (pri_server.execute(sqlstring,null) == false)
        {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Pesquisar pedido");
            alertDialogBuilder
                    .setMessage("Erro de Leitura no Banco de Dados, " + pri_server.erro)
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {
                            pedidos.this.finish();
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
        //--- Conta os pedidos existentes por tipo e monta a lista ------
        if (pri_server.eof==false)
        {
            // do-while reads a row before the first moveToNext call, and the loop ends when
            // moveToNext returns false.
            do {
                // Example: rows with types V, V and B give pri_pedvenda 2 and pri_pedbonif 1; a
                // letter outside V, C, P, T and O also adds to pri_pedbonif.
                if (pri_server.getString("ped_tipopedido").equals("V"))
                {
                    pri_pedvenda++;
                }
                else if (pri_server.getString("ped_tipopedido").equals("C"))
                {
                    pri_pedcongelado++;
                }
                else if (pri_server.getString("ped_tipopedido").equals("P"))
                {
                    pri_pedpromo++;
                }
                else if (pri_server.getString("ped_tipopedido").equals("T"))
                {
                    pri_pedpromocongelado++;
                }
                else if (pri_server.getString("ped_tipopedido").equals("O"))
                {
                    pri_pedboncongelado++;
                }
                else
                {
                    pri_pedbonif++;
                }
                // One sjd_pedidos per row, in query order; its index in lista_pedidos is the
                // position deletapedido later removes.
                sjd_pedidos aux = new sjd_pedidos();
                //--- Cria ListView -------------------------------
                aux.setId(pri_server.getInt("ped_id"));
                aux.setPed_codcli(pri_server.getInt("ped_codcliente"));
                aux.setPed_nomcli(pri_server.getString("cli_nome"));
                aux.setPed_numero(pri_server.getInt("ped_numpedido"));
                // java.sql.Date.valueOf expects the text in yyyy-mm-dd form and throws
                // IllegalArgumentException for any other form.
                aux.setPed_data(Date.valueOf(pri_server.getString("ped_datapedido")));
                aux.setPed_serrevisto(pri_server.getString("ped_serrevisto"));
                aux.setPed_fechado(pri_server.getString("ped_fechado"));
                aux.setPed_bloqueado(pri_server.getString("ped_bloqueado"));
                aux.setPed_tipopedido(pri_server.getString("ped_tipopedido"));
                // Net value is items + kit + action + combo, minus exchanges, fixed exchanges and
                // discount, as the order form totals it. Example: 100 + 20 + 5 + 0 - (10 + 5 + 10) = 100.
                aux.setPed_valor((pri_server.getDouble("ped_valitens")+pri_server.getDouble("ped_valkit")+pri_server.getDouble("ped_valacao")+pri_server.getDouble("ped_valcombo")) - (pri_server.getDouble("ped_valtroca")+pri_server.getDouble("ped_valtrocafixa")+pri_server.getDouble("ped_valdesconto")));
                lista_pedidos.add(aux);
            } while (pri_server.moveToNext());
        }
        // The adapter is built even for an empty list, so a customer without orders sees an empty
        // ListView; deletapedido builds it the same way with the argument 1.
        ad_pedidos = new pedidos_adapter(this, lista_pedidos,1);
        //------ Atualiza a ListView -------------------------------------------------------------------  ----
        lst_pedidos.setAdapter(ad_pedidos);
        pri_server.close();
        return true;
    }

    /**
     * Takes a type letter, closes the picker, and either opens pedido_form for a new order or
     * refuses because the customer already has an order of that type.
     */
    public void ret_tipo(String par_pedido)
    {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The picker is found by the tag given in programar_botoes; when the lookup returns null
        // the dismiss is skipped.
        pedido_tipo cdf = (pedido_tipo) getSupportFragmentManager().findFragmentByTag("pedido_tipo");
        if (cdf != null) {
            cdf.dismiss();
            ft.remove(cdf);
        }
        pri_tipopedido = par_pedido;
        // A new order goes ahead only when the counter for the chosen letter is zero. Example:
        // with pri_pedvenda 1 and pri_pedbonif 0, V goes to the alert while B continues; a letter
        // outside the six matches no clause and also reaches the alert.
        if ((par_pedido.equals("V") && pri_pedvenda==0) || (pri_tipopedido.equals("C") && pri_pedcongelado==0) || (pri_tipopedido.equals("P") && pri_pedpromo==0) || (pri_tipopedido.equals("T") && pri_pedpromocongelado==0) || (pri_tipopedido.equals("O") && pri_pedboncongelado==0)  || (pri_tipopedido.equals("B") && pri_pedbonif==0))
        {
            bd loc_server = new bd(this);
            // Left joins keep the customer row when no sku or cbm matches, and ifnull turns a
            // missing cbm into code 0 and an empty name.
            String loc_sqlstring = " select arqcli.*,arqsku.*, " +
                    " ifnull(arqcbm.cbm_codigo,0) as cbmcodigo, ifnull(arqcbm.cbm_nome,'') as cbmnome " +
                    " from arqcli " +
                    " left join arqsku on arqsku.empresa=arqcli.empresa and arqsku.filial=arqcli.filial and arqsku.vendedor=arqcli.vendedor and arqsku.sku_codigo=arqcli.cli_sku " +
                    " left join arqcbm on arqcbm.empresa=arqcli.empresa and arqcbm.filial=arqcli.filial and arqcbm.vendedor=arqcli.vendedor and arqcbm.cbm_codigo=arqcli.cli_cobmul " +
                    " where arqcli.empresa='" + String.valueOf(funcoes.pub_empresa) + "' " +
                    "and arqcli.filial='" + String.valueOf(funcoes.pub_filial) + "' " +
                    "and arqcli.vendedor='" + String.valueOf(funcoes.pub_codvend) + "' " +
                    "and arqcli.cli_codigo='" + String.valueOf(pri_cliente) + "'";
            loc_server.execute(loc_sqlstring, null);
            // Without a customer row nothing is opened and the screen stays as it is.
            if (loc_server.eof == false) {
                int loc_prazo=0;
                int loc_cbmcod=0;
                // Code 0 and this placeholder name stay unless ver_cbm returns true.
                String loc_cbmnome="Não Tem";
                loc_prazo = loc_server.getInt("cli_prazo");
                int loc_skucod = loc_server.getInt("cli_sku");
                String loc_skunome = loc_server.getString("sku_nome");
                // ver_cbm runs its own query and reads pri_tipopedido, assigned just above; it is
                // true only for V or C orders whose cbm still has items short.
                if (ver_cbm())
                {
                   loc_cbmcod = loc_server.getInt("cbmcodigo");
                   loc_cbmnome = loc_server.getString("cbmnome");
                }
                // A sku code of 0 gets the same placeholder name as a missing cbm, replacing
                // whatever sku_nome the left join returned.
                if (loc_skucod==0)
                {
                    loc_skunome = "Não Tem";
                }
                Bundle bundle = new Bundle();
                // 0 here, whereas alterapedido puts an existing order number under the same key.
                bundle.putInt("pri_numped", 0);
                bundle.putInt("pri_codigo", loc_server.getInt("cli_codigo"));
                bundle.putString("pri_nome", loc_server.getString("cli_nome"));
                bundle.putInt("pri_prazo",loc_prazo);
                bundle.putInt("pri_codsku", loc_skucod);
                bundle.putString("pri_nomsku", loc_skunome);
                bundle.putInt("pri_codcbm", loc_cbmcod);
                bundle.putString("pri_nomcbm", loc_cbmnome);// Nome da cobertura múltipla
                bundle.putDouble("pri_percmaxtroca", loc_server.getDouble("cli_percmaxtroca"));
                bundle.putDouble("pri_percmaxtrocaprod", loc_server.getDouble("cli_percmaxtrocaprod"));
                bundle.putString("pri_zerartroca", loc_server.getString("cli_zerartroca"));
                bundle.putString("pri_descfixotroca", loc_server.getString("cli_descfixogrupo"));
                bundle.putDouble("pri_valminimo", loc_server.getDouble("cli_valminimopedido"));
                bundle.putDouble("pri_perecivel",loc_server.getDouble("cli_limiteperecivel"));
                bundle.putString("pri_tipopedido",pri_tipopedido); // Tipo do pedido (Venda=V, Bonificado=B, Congelado=C, Promocional=P, Bonificado Congelado=O ou Promocional Congelado=T)
                bundle.putString("pri_yoki",loc_server.getString("cli_yoki"));
                bundle.putString("pri_parati",loc_server.getString("cli_parati"));
                bundle.putString("pri_bloqueado", loc_server.getString("cli_bloqueado"));
                // Request code 4 is the one onActivityResult handles, so a RESULT_OK from
                // pedido_form rebuilds the list and counters.
                pedido_form.call(pedidos.this, bundle, 4);
            }
            loc_server.close();
        }
        else
        {
            // OK returns cliente and position with RESULT_OK and closes the screen, giving the
            // same result as onBackPressed.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Incluir Pedido");
            alertDialogBuilder.setMessage("Ja existe pedido incluido para este cliente").setCancelable(false).setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("cliente", pri_cliente);
                            bundle.putInt("position", pri_position);
                            Intent it = new Intent();
                            it.putExtras(bundle);
                            setResult(Activity.RESULT_OK, it);
                            pedidos.this.finish();
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * Opens pedido_form for an existing order with only its number in the bundle; request code 4
     * means that, when act is this activity, a RESULT_OK rebuilds the list.
     */
    public static void alterapedido(Activity act,int par_pedido)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("pri_numped",par_pedido);
        pedido_form.call(act, bundle, 4);
    }

    /**
     * After confirmation, deletes the order header, then arqverbautili rows for B and O orders,
     * then items, then exchanges, each keyed by company, branch, seller and order number. It works
     * through the static fields from the last createListView, so position must be the row's index
     * in lista_pedidos.
     */
    public static void deletapedido(Activity act,final int position,final int par_pedido, final int par_codcli,final String par_tipopedido)
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
        alertDialogBuilder.setTitle("Excluir o Pedido do Arquivo");
        alertDialogBuilder
                .setMessage("Confirma a Exclusão do Pedido " + String.valueOf(par_pedido) + " ?")
                .setCancelable(false)
                .setPositiveButton("Sim",new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog,int id)
                    {
                        // An order number of 0 or less skips every delete, and the dialog just
                        // closes.
                        if (par_pedido > 0) {
                            //--- Deleta arqped -----------------------------
                            try {
                                pri_server.deleta("arqped", " empresa='" + String.valueOf(funcoes.pub_empresa) + "' and " +
                                        "filial='" + String.valueOf(funcoes.pub_filial) + "' and " +
                                        "vendedor='" + String.valueOf(funcoes.pub_codvend) + "' and " +
                                        "ped_numpedido='" + String.valueOf(par_pedido) + "'", null);
                                //-- Atualizo o tipo de pedido ------------
                                if (par_tipopedido.equals("V"))
                                {
                                    // The counter is lowered once the header is deleted, so
                                    // ret_tipo can allow a new order of this type without a
                                    // rebuild of the list.
                                    pri_pedvenda--;
                                } else if (par_tipopedido.equals("C")) {
                                    pri_pedcongelado--;
                                } else if (par_tipopedido.equals("P")) {
                                    pri_pedpromo--;
                                } else if (par_tipopedido.equals("T")) {
                                    pri_pedpromocongelado--;
                                } else if (par_tipopedido.equals("O")) {
                                    pri_pedboncongelado--;
                                } else {
                                    pri_pedbonif--;
                                }
                                // The row is removed by index once the header delete has
                                // succeeded, and a new adapter is set on the static ListView so
                                // the removal shows.
                                lista_pedidos.remove(position);
                                ad_pedidos = new pedidos_adapter(act, lista_pedidos, 1);
                                //------ Atualiza a ListView -------------------------------------------------------------------  ----
                                lst_pedidos.setAdapter(ad_pedidos);
                            } catch (Exception e) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
                                alertDialogBuilder.setTitle("Deletar o Pedido do Arquivo");
                                alertDialogBuilder.setMessage("Erro ao Excluir o pedido na tabela arqped " + e.getMessage()).setCancelable(false).setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });
                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                                // A failed header delete returns here, so the verba, item and
                                // exchange rows are left untouched.
                                return;
                            }
                            // Only B and O orders lose arqverbautili rows; this delete also
                            // matches on the customer code.
                            if (par_tipopedido.equals("B") || par_tipopedido.equals("O")) {
                                try {
                                    pri_server.deleta("arqverbautili", " empresa='" + String.valueOf(funcoes.pub_empresa) + "' and " +
                                            "filial='" + String.valueOf(funcoes.pub_filial) + "' and " +
                                            "vendedor='" + String.valueOf(funcoes.pub_codvend) + "' and " +
                                            "verba_numpedido='" + String.valueOf(par_pedido) + "' and " +
                                            "verba_codcli='" + String.valueOf(par_codcli) + "'", null);
                                } catch (Exception e) {
                                    // A failed verba delete only shows an alert; the item and
                                    // exchange deletes below still run.
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
                                    alertDialogBuilder.setTitle("Deletar o Pedido do Arquivo");
                                    alertDialogBuilder.setMessage("Erro ao Excluir a utilização da verba na tabela arqverbautili " + e.getMessage()).setCancelable(false).setPositiveButton("Ok",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.show();
                                }
                            }
                        }
                        // Items are deleted after the header; a failure here is reported, but the
                        // exchange delete still runs.
                        if (par_pedido > 0) {
                            try {
                                pri_server.deleta("arqped_itens", " empresa='" + String.valueOf(funcoes.pub_empresa) + "' and " +
                                        "filial='" + String.valueOf(funcoes.pub_filial) + "' and " +
                                        "vendedor='" + String.valueOf(funcoes.pub_codvend) + "' and " +
                                        "peditens_numpedido='" + String.valueOf(par_pedido) + "'", null);
                            } catch (Exception e) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
                                alertDialogBuilder.setTitle("Deletar itens do Pedido");
                                alertDialogBuilder.setMessage("Erro ao Excluir o pedido na tabela arqped_itens " + e.getMessage()).setCancelable(false).setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });
                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            }
                        }
                        if (par_pedido > 0) {
                            try {
                                // Exchanges go last; the list and counters were already updated
                                // when the header delete succeeded.
                                pri_server.deleta("arqped_troca", " empresa='" + String.valueOf(funcoes.pub_empresa) + "' and " +
                                        "filial='" + String.valueOf(funcoes.pub_filial) + "' and " +
                                        "vendedor='" + String.valueOf(funcoes.pub_codvend) + "' and " +
                                        "pedtroca_numpedido='" + String.valueOf(par_pedido) + "'", null);
                            } catch (Exception e) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
                                alertDialogBuilder.setTitle("Deletar trocas do Pedido");
                                alertDialogBuilder.setMessage("Erro ao Excluir o pedido na tabela arqped_trocas " + e.getMessage()).setCancelable(false).setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });
                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            }
                        }
                    }
                })
                .setNegativeButton("Não",new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // Não closes the dialog and deletes nothing.
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int processo, int codigoRetorno, Intent intent) {
        super.onActivityResult(processo, codigoRetorno, intent);
        if (codigoRetorno == Activity.RESULT_OK) {
            Bundle bundle = intent.getExtras();
            switch (processo) {
                case (4): {
                    // Reading the tables again picks up orders pedido_form added or changed and
                    // resets the counters that ret_tipo checks.
                    createListView();
                    break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putInt("cliente", pri_cliente);
        bundle.putInt("position", pri_position);
        Intent it = new Intent();
        it.putExtras(bundle);
        setResult(Activity.RESULT_OK, it);
        pedidos.this.finish();
    }

    /**
     * Tells whether the customer's cbm, pri_cobmul, still has items short for the chosen type. For
     * each cbm item, falta is the target quantity minus units sold in the months pub_tri1 to
     * pub_tri3 minus units on open orders (controle A or I) this month. Example: target 10, sold 6
     * and ordered 3 give falta 1, so the item stays; with 4 ordered falta is 0 and the having
     * clause drops it.
     */
    public boolean ver_cbm() {
        bd loc_server = new bd(this);
        // Both subqueries sit inside ifnull, so an item with no sales or no open orders subtracts
        // 0 instead of making falta null.
        String sqlstring =   " select arqcbm_itens.*,arqitem.*," +
                " arqcbm_itens.cbmitens_quantidade - " +
                " ifnull((select sum(arqven.ven_quantidade) " +
                " from arqven " +
                " where arqven.empresa=arqcbm_itens.empresa " +
                " and   arqven.filial=arqcbm_itens.filial " +
                " and   arqven.vendedor=arqcbm_itens.vendedor " +
                " and   arqven.ven_codcli='" + String.valueOf(pri_cliente) + "'" +
                " and   arqven.ven_item=arqcbm_itens.cbmitens_codigoitem " +
                " and (strftime('%Y%m',arqven.ven_data)='" + funcoes.pub_tri1 + "' or strftime('%Y%m',arqven.ven_data)='" + funcoes.pub_tri2 + "' or strftime('%Y%m',arqven.ven_data)='" + funcoes.pub_tri3 + "')" +
                " group by arqven.ven_item),0)" +
                " - ifnull((select sum(arqped_itens.peditens_quantidade) " +
                " from arqped_itens " +
                " where arqped_itens.empresa=arqcbm_itens.empresa " +
                " and   arqped_itens.filial=arqcbm_itens.filial " +
                " and   arqped_itens.vendedor=arqcbm_itens.vendedor " +
                " and arqped_itens.peditens_codcliente='" + String.valueOf(pri_cliente) + "'" +
                " and arqped_itens.peditens_coditem=arqcbm_itens.cbmitens_codigoitem " +
                " and strftime('%Y%m',arqped_itens.peditens_datapedido)='" + funcoes.dateToStr("yyyyMM", funcoes.pub_data.getTime()) + "'" +
                " and (controle='A' or controle='I')" +
                " group by arqped_itens.peditens_coditem),0) as falta " +
                " from arqcbm_itens " +
                " join arqitem on arqitem.empresa=arqcbm_itens.empresa and arqitem.filial=arqcbm_itens.filial and  arqitem.vendedor=arqcbm_itens.vendedor and arqitem.item_codigo=arqcbm_itens.cbmitens_codigoitem " +
                " where arqcbm_itens.empresa='" + String.valueOf(funcoes.pub_empresa) + "'" +
                " and   arqcbm_itens.filial='" + String.valueOf(funcoes.pub_filial) + "'" +
                " and   arqcbm_itens.vendedor='" + String.valueOf(funcoes.pub_codvend) + "'" +
                " and   arqcbm_itens.cbmitens_codigocbm='" + String.valueOf(pri_cobmul) + "'" ;
        // When pri_yoki or pri_parati is N, items with brand code 21 or 46 respectively are left
        // out.
        if (pri_yoki.equals("N"))
        {
           sqlstring+=" and arqitem.item_codmarca<>'21'";
        }
        if (pri_parati.equals("N"))
        {
            sqlstring+=" and arqitem.item_codmarca<>'46'";
        }
        // C, T and O select items with item_congelado S; every other letter selects items marked
        // N.
        if (pri_tipopedido.equals("C") ||pri_tipopedido.equals("T") || pri_tipopedido.equals("O")) {
            sqlstring+=" and arqitem.item_congelado='S'";
        } else {
            sqlstring+=" and arqitem.item_congelado='N'";
        }
        // having is applied after the group by, so only items with falta above 0 remain; the order
        // by changes only row order, not the result.
        sqlstring+=" group by arqcbm_itens.cbmitens_codigocbm,arqcbm_itens.cbmitens_codigoitem" +
                " having falta>0" +
                " order by arqitem.item_descricao ";
        // The alert's OK finishes this screen.
        if (loc_server.execute(sqlstring, null) == false) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Pesquisar Cobertura Múltipla");
            alertDialogBuilder
                    .setMessage("Erro de Leitura no Banco de Dados, " + loc_server.erro)
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {
                            pedidos.this.finish();
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
        boolean retorno;
        // A row alone is not enough: the result is true only for V or C, so P, T, O and B orders
        // always get false and keep the default cbm values in ret_tipo.
        if ((loc_server.eof==false) && (pri_tipopedido.equals("V") || pri_tipopedido.equals("C"))) {
            retorno=true;
        } else {
            retorno=false;
        }
        loc_server.close();
        return retorno;
    }
}
//  Fim pedidos
