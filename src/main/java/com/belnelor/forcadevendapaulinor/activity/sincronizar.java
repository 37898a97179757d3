package com.belnelor.forcadevendapaulinor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnelor.forcadevendapaulinor.classes.bd;
import com.belnelor.forcadevendapaulinor.classes.controle;
import java.util.ArrayList;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/*
 * Synchronization screen: sends data to the server and receives data from it.
 */
public class sincronizar extends jda_activity {
       
    /**
     * Each confirmed action sets lin_cabecalho to GONE and makes sections visible. Receiving and
     * reimplanting show receber_arquivos, sending shows enviar_arquivos, and all three show
     * arquivo_controle.
     */
    private LinearLayout receber_arquivos;
    private LinearLayout enviar_arquivos;
    private LinearLayout arquivo_controle;
    private ArrayList<controle> tabcontrole;


    private Handler handler;
    
    /**
     * Each ProgressBar pairs with the TextView of the same suffix below. Some are looked up in
     * onCreate by an id without the inner underscore or with a different suffix, for example
     * pgb_sku_itens with R.id.pgb_skuitens and pgb_dfixo with R.id.pgb_descfixo.
     */
    private ProgressBar   pgb_cliente;
    private ProgressBar   pgb_itens;
    private ProgressBar   pgb_roteiro;
    private ProgressBar   pgb_sku;
    private ProgressBar   pgb_sku_itens;
    private ProgressBar   pgb_cbm;
    private ProgressBar   pgb_cbm_itens;
    private ProgressBar   pgb_kit;
    private ProgressBar   pgb_kit_itens;
    private ProgressBar   pgb_acao;
    private ProgressBar   pgb_acao_itens;
    private ProgressBar   pgb_combo;
    private ProgressBar   pgb_combo_itens;
    private ProgressBar   pgb_cliesp;
    private ProgressBar   pgb_dfixo;
    private ProgressBar   pgb_metas;
    private ProgressBar   pgb_venda;
    private ProgressBar   pgb_mun;
    private ProgressBar   pgb_fer;
    private ProgressBar   pgb_verbadisp;
    private ProgressBar   pgb_promo;
    private ProgressBar   pgb_pedidos;
    private ProgressBar   pgb_itenspedido;
    private ProgressBar   pgb_trocaspedido;
    private ProgressBar   pgb_novosclientes;
    private ProgressBar   pgb_atendimento;
    private ProgressBar   pgb_verbautili;
    private ProgressBar   pgb_controle;
    
    private TextView      ftx_cliente;
    private TextView      ftx_itens; 
    private TextView      ftx_roteiro;
    private TextView      ftx_sku;
    private TextView      ftx_sku_itens;
    private TextView      ftx_cbm;
    private TextView      ftx_cbm_itens;
    private TextView      ftx_kit;
    private TextView      ftx_kit_itens;
    private TextView      ftx_acao;
    private TextView      ftx_acao_itens;
    private TextView      ftx_combo;
    private TextView      ftx_combo_itens;
    private TextView      ftx_cliesp;
    private TextView      ftx_dfixo;
    private TextView      ftx_metas;
    private TextView      ftx_venda;
    private TextView      ftx_mun;
    private TextView      ftx_fer;
    private TextView      ftx_verbadisp;
    private TextView      ftx_promo;
    private TextView      ftx_pedidos;
    private TextView      ftx_itenspedido;
    private TextView      ftx_trocaspedido;
    private TextView      ftx_novosclientes;
    private TextView      ftx_atendimento;
    private TextView      ftx_verbautili;
    private TextView      ftx_controle;
    private TextView      ftx_endereco;
    
    private Button   pbt_receber;
    private Button   pbt_enviar;
    private Button   pbt_reimplantar;

    private LinearLayout   lin_cabecalho;
    
    private bd pri_server;
    
    private String cons_namespace;
    /**
     * onCreate never assigns cons_url, yet inicializar shows it in ftx_endereco, so it needs a
     * value before inicializar runs.
     */
    private String cons_url;
    private String cons_carregamun;
    private String cons_carregacliente;
    private String cons_carregaitens;
    private String cons_carregaroteiro;
    private String cons_carregasku;
    private String cons_carregaskuitens;
    private String cons_carregacbm;
    private String cons_carregacbmitens;
    private String cons_carregakit;
    private String cons_carregakititens;
    private String cons_carregaacao;
    private String cons_carregaacaoitens;
    private String cons_carregacombo;
    private String cons_carregacomboitens;
    private String cons_carregacliesp;
    private String cons_carregadescfixo;    
    private String cons_carregameta;    
    private String cons_carregavenda;    
    private String cons_carregafer;    
    private String cons_carregaverbadisp;    
    private String cons_carregapromo;
    private String cons_enviapedidos;
    private String cons_enviapedidos_itens;
    private String cons_enviapedidos_trocas;
    private String cons_enviaclientes;
    private String cons_enviaatendimento;
    private String cons_enviaverba;
    private String cons_gravarcontrole;
    private String cons_itens_action;
    private String cons_cliente_action;
    private String cons_roteiro_action;
    private String cons_sku_action;
    private String cons_sku_itens_action;
    private String cons_cbm_action;
    private String cons_cbm_itens_action;
    private String cons_kit_action;
    private String cons_kit_itens_action;
    private String cons_acao_action;
    private String cons_acao_itens_action;
    private String cons_combo_action;
    private String cons_combo_itens_action;
    private String cons_cliesp_action; 
    private String cons_descfixo_action;
    private String cons_meta_action;
    private String cons_venda_action;
    private String cons_mun_action;
    private String cons_fer_action;
    private String cons_verbadisp_action;
    private String cons_promo_action;
    private String cons_env_pedidos_action;
    private String cons_env_pedidos_itens_action;
    private String cons_env_pedidos_trocas_action;
    private String cons_env_clientes_action;
    private String cons_env_atendimento_action;
    private String cons_env_verba_action;
    private String cons_gravarcontrole_action;

    private SoapSerializationEnvelope envelope;    
    private SoapObject resp;
    private SoapPrimitive resp_primitive;
    private HttpTransportSE transp;
    private SoapObject parametro;

    private String  pri_mensagem;
    private boolean pri_retorno;
    private String  pri_reimplantar;

    /**
     * Every counter starts at 0. pri_idpedtroca has no initializer and takes the int default,
     * which is also 0.
     */
    private int pri_id = 0;
    private int pri_cont = 0;
    private int pri_totcontrole = 0;
    private int pri_idcontrole = 0;
    private int pri_totcli = 0;
    private int pri_idcli = 0;
    private int pri_totpedidos = 0;
    private int pri_idpedidos = 0;
    private int pri_totatn = 0;
    private int pri_idatn = 0;
    private int pri_totpeditens = 0;
    private int pri_idpeditens = 0;
    private int pri_totverba = 0;
    private int pri_idverba = 0;
    private int pri_totpedtroca = 0;
    private int pri_idpedtroca;
    private int pri_sair = 0;

    /**
     * Opens this screen for a result, and ordem becomes the request code that the caller receives
     * back. Any exception raised while building or starting the intent is shown in a dialog with
     * its message instead of being thrown to the caller.
     */
    public static void call(Activity act, Bundle parametros, int ordem) {
        try {
            Intent intent = new Intent(act, sincronizar.class);
            intent.putExtras(parametros);
            act.startActivityForResult(intent, ordem);
        } catch (Exception e) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
            alertDialogBuilder.setTitle("Tela Principal");
            alertDialogBuilder.setMessage(e.getMessage()).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {}
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * Binds the layout, looks up every view, fills in the SOAP method and action names, and
     * finally shows the network choice dialog.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // permitAll lifts the main-thread network check, so HTTP requests made on this thread,
        // such as ksoap2 transport calls, do not throw NetworkOnMainThreadException. The policy
        // belongs to the thread, not to this activity, so it stays in effect on the main thread
        // after this screen closes.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        //se for chamado via intent
        Intent intent = getIntent();
        if (intent!=null) {
            intent.getExtras();
        }
        
        // The layout must be set before the findViewById calls below; otherwise every lookup
        // returns null and the later setText and setVisibility calls fail.
        setContentView(R.layout.sincronizar);        

        pbt_receber = (Button) findViewById(R.id.pbt_receber);
        pbt_enviar = (Button) findViewById(R.id.pbt_enviar);
        pbt_reimplantar = (Button)findViewById(R.id.pbt_reimplantar);
        pgb_cliente = (ProgressBar)findViewById(R.id.pgb_cliente);
        ftx_cliente = (TextView) findViewById(R.id.ftx_cliente);
        pgb_itens = (ProgressBar)findViewById(R.id.pgb_itens);
        ftx_itens = (TextView) findViewById(R.id.ftx_itens);
        pgb_roteiro = (ProgressBar)findViewById(R.id.pgb_roteiro);
        ftx_roteiro = (TextView) findViewById(R.id.ftx_roteiro);
        pgb_sku = (ProgressBar)findViewById(R.id.pgb_sku);
        ftx_sku = (TextView) findViewById(R.id.ftx_sku);
        // The ids here drop the underscore that the field name has: pgb_sku_itens maps to
        // pgb_skuitens.
        pgb_sku_itens = (ProgressBar)findViewById(R.id.pgb_skuitens);
        ftx_sku_itens = (TextView) findViewById(R.id.ftx_skuitens);
        pgb_cbm = (ProgressBar)findViewById(R.id.pgb_cbm);
        ftx_cbm = (TextView) findViewById(R.id.ftx_cbm);
        pgb_cbm_itens = (ProgressBar)findViewById(R.id.pgb_cbmitens);
        ftx_cbm_itens = (TextView) findViewById(R.id.ftx_cbmitens);
        pgb_kit = (ProgressBar)findViewById(R.id.pgb_kit);
        ftx_kit = (TextView) findViewById(R.id.ftx_kit);
        pgb_kit_itens = (ProgressBar)findViewById(R.id.pgb_kititens);
        ftx_kit_itens = (TextView) findViewById(R.id.ftx_kititens);
        pgb_acao = (ProgressBar)findViewById(R.id.pgb_acao);
        ftx_acao = (TextView) findViewById(R.id.ftx_acao);
        pgb_acao_itens = (ProgressBar)findViewById(R.id.pgb_acaoitens);
        ftx_acao_itens = (TextView) findViewById(R.id.ftx_acaoitens);
        pgb_combo = (ProgressBar)findViewById(R.id.pgb_combo);
        ftx_combo = (TextView) findViewById(R.id.ftx_combo);
        pgb_combo_itens = (ProgressBar)findViewById(R.id.pgb_comboitens);
        ftx_combo_itens = (TextView) findViewById(R.id.ftx_comboitens);
        pgb_cliesp = (ProgressBar)findViewById(R.id.pgb_cliesp);
        ftx_cliesp = (TextView) findViewById(R.id.ftx_cliesp);
        // This field is named dfixo, but its ids use descfixo.
        pgb_dfixo = (ProgressBar)findViewById(R.id.pgb_descfixo);
        ftx_dfixo = (TextView) findViewById(R.id.ftx_descfixo);
        pgb_metas = (ProgressBar)findViewById(R.id.pgb_metas);
        ftx_metas = (TextView) findViewById(R.id.ftx_metas);
        pgb_venda = (ProgressBar)findViewById(R.id.pgb_venda);
        ftx_venda = (TextView) findViewById(R.id.ftx_venda);
        pgb_mun = (ProgressBar)findViewById(R.id.pgb_mun);
        ftx_mun = (TextView) findViewById(R.id.ftx_mun);
        pgb_fer = (ProgressBar)findViewById(R.id.pgb_fer);
        ftx_fer = (TextView) findViewById(R.id.ftx_fer);
        pgb_verbadisp = (ProgressBar)findViewById(R.id.pgb_verbadisp);
        ftx_verbadisp = (TextView) findViewById(R.id.ftx_verbadisp);
        pgb_promo = (ProgressBar)findViewById(R.id.pgb_promo);
        ftx_promo = (TextView) findViewById(R.id.ftx_promo);
        pgb_pedidos = (ProgressBar)findViewById(R.id.pgb_pedidos);
        ftx_pedidos = (TextView) findViewById(R.id.ftx_pedidos);
        pgb_itenspedido = (ProgressBar)findViewById(R.id.pgb_itenspedido);
        ftx_itenspedido = (TextView) findViewById(R.id.ftx_itenspedido);
        pgb_trocaspedido = (ProgressBar)findViewById(R.id.pgb_trocaspedido);
        ftx_trocaspedido = (TextView)findViewById(R.id.ftx_trocaspedido);
        pgb_novosclientes = (ProgressBar)findViewById(R.id.pgb_novosclientes);
        ftx_novosclientes = (TextView)findViewById(R.id.ftx_novosclientes);
        pgb_atendimento = (ProgressBar)findViewById(R.id.pgb_atendimento);
        ftx_atendimento = (TextView)findViewById(R.id.ftx_atendimento);
        pgb_verbautili = (ProgressBar)findViewById(R.id.pgb_verbautili);
        ftx_verbautili = (TextView)findViewById(R.id.ftx_verbautili);
        pgb_controle = (ProgressBar)findViewById(R.id.pgb_controle);
        ftx_controle  = (TextView)findViewById(R.id.ftx_controle);
        ftx_endereco = (TextView)findViewById(R.id.ftx_endereco);
        
        lin_cabecalho = (LinearLayout)findViewById(R.id.lin_cabecalho);
        receber_arquivos = (LinearLayout)findViewById(R.id.receber_arquivos);
        enviar_arquivos = (LinearLayout)findViewById(R.id.enviar_arquivos);
        arquivo_controle = (LinearLayout)findViewById(R.id.arquivo_controle);
        
        pri_server = new bd(this);

        
        // This namespace must equal the prefix of every action string below. If it changes, all
        // the actions have to change with it.
        cons_namespace = "http://servidor.example";
                
        // ###############################################################
        // Metodos de obter dados do servidor
        // ###############################################################
        cons_carregacliente = "carregarclientes";
        cons_carregaitens = "carregaritens";
        cons_carregaroteiro = "carregarroteiro";
        cons_carregasku = "carregarsku";
        cons_carregaskuitens = "carregarsku_itens";
        cons_carregacbm = "carregarcbm";
        cons_carregacbmitens = "carregarcbm_itens";
        cons_carregakit = "carregarkit";
        cons_carregakititens = "carregarkit_itens";
        cons_carregaacao = "carregaracao";
        cons_carregaacaoitens = "carregaracao_itens";
        cons_carregacombo = "carregarcombo";
        cons_carregacomboitens = "carregarcombo_itens";
        cons_carregacliesp = "carregarcliesp";
        cons_carregadescfixo = "carregardescfixo";
        cons_carregameta = "carregarmeta";
        cons_carregavenda = "carregarvendas";
        // The municipality method is set here, out of the declaration order, but it still pairs
        // with cons_mun_action.
        cons_carregamun = "carregarmunicipio";
        cons_carregafer = "carregarferiado";
        cons_carregaverbadisp = "carregarverbadisp";
        cons_carregapromo = "carregarpromo";
        
        // ###############################################################
        // Metodos de enviar dados para o servidor
        // ###############################################################
        cons_enviapedidos = "enviapedidos";
        cons_enviapedidos_itens = "enviapedidos_itens";
        cons_enviapedidos_trocas = "enviapedidos_troca";
        cons_enviaclientes = "enviaclientes";
        cons_enviaatendimento = "enviaatendimento";
        cons_enviaverba = "enviaverba";
        cons_gravarcontrole = "gravarcontrole";
        
        // ###############################################################
        // Actions de Metodos de obter dados do servidor
        // ###############################################################
        cons_cliente_action = "http://servidor.example/carregarclientes";
        cons_itens_action = "http://servidor.example/carregaritens";
        cons_roteiro_action = "http://servidor.example/carregarroteiro";
        cons_sku_action = "http://servidor.example/carregarsku";
        cons_sku_itens_action = "http://servidor.example/carregarsku_itens";
        cons_cbm_action = "http://servidor.example/carregarcbm";
        cons_cbm_itens_action = "http://servidor.example/carregarcbm_itens";
        cons_kit_action = "http://servidor.example/carregarkit";
        cons_kit_itens_action = "http://servidor.example/carregarkit_itens";
        cons_acao_action = "http://servidor.example/carregaracao";
        cons_acao_itens_action = "http://servidor.example/carregaracao_itens";
        cons_combo_action = "http://servidor.example/carregarcombo";
        cons_combo_itens_action = "http://servidor.example/carregarcombo_itens";
        cons_cliesp_action = "http://servidor.example/carregarcliesp";
        cons_descfixo_action = "http://servidor.example/carregardescfixo";
        cons_meta_action = "http://servidor.example/carregarmeta";
        // The method string ends in "carregarvendas" (plural) while the field is
        // cons_venda_action. The action must keep the server's name, not the field's.
        cons_venda_action = "http://servidor.example/carregarvendas";
        cons_mun_action = "http://servidor.example/carregarmunicipio";
        cons_fer_action = "http://servidor.example/carregarferiado";
        cons_verbadisp_action = "http://servidor.example/carregarverbadisp";
        cons_promo_action = "http://servidor.example/carregarpromo";

        // ###############################################################
        // Actions dos Metodos de envio de dados para o Servidor 
        // ###############################################################
        cons_env_pedidos_action = "http://servidor.example/enviapedidos";
        cons_env_pedidos_itens_action = "http://servidor.example/enviapedidos_itens";
        // The trocas action ends in "enviapedidos_troca" (singular), matching
        // cons_enviapedidos_trocas above.
        cons_env_pedidos_trocas_action = "http://servidor.example/enviapedidos_troca";
        cons_env_clientes_action = "http://servidor.example/enviaclientes";
        cons_env_atendimento_action = "http://servidor.example/enviaatendimento";
        cons_env_verba_action = "http://servidor.example/enviaverba";
        cons_gravarcontrole_action = "http://servidor.example/gravarcontrole";

        // ###############################################################
        // Apresenta dialog para escolher a Rede
        // ###############################################################
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The network choice dialog is shown last, so every view and name above is already set by
        // the time it can act.
        new rede_tipo().show(ft, "rede_tipo");
        
    }
    
    /**
     * Checks connectivity, shows cons_url, and attaches the three button listeners. Without a
     * connection it shows a dialog but does not return. The listeners are still attached, and only
     * the non-cancelable dialog stands in the way until OK closes the screen.
     */
    @Override
    public void inicializar() {
            
        // Base setup runs before the connectivity check and the listeners are attached.
        super.inicializar();
        // verificar conexão com internet
        detectainternet inter = new detectainternet(this);
        if (!inter.existeConexao()) {
            // mensagem
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Sincronização");
            alertDialogBuilder.setMessage("Sem Internet para conectar-se ao Servidor, tente novamente mais tarde!")
                .setCancelable(false)
                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int fechado) {
                        // vou montar um bundle para voltar
                        Bundle bundle = new Bundle();                        
                        // The caller receives RESULT_CANCELED with an empty bundle, so there are
                        // no extras to read. setResult has to come before finish for the caller to
                        // see it.
                        Intent it = new Intent();
                        it.putExtras(bundle);
                        setResult(RESULT_CANCELED, it);
                        finish();
                        dialog.dismiss();
                    }
                });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
                
                
        }

        // Shows the server address in ftx_endereco; if cons_url is still unset, no address is
        // displayed.
        ftx_endereco.setText(cons_url);
        
        pbt_receber.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Receiving asks for confirmation first. setCancelable(false) means only Sim or
                // Não can close the dialog.
                AlertDialog.Builder alertDialogBuilder = 
                            new AlertDialog.Builder(sincronizar.this);

                    alertDialogBuilder.setTitle("Receber Dados");

                    alertDialogBuilder
                            .setMessage("Confirma Receber os Dados do Servidor?")
                            .setCancelable(false)
                            .setPositiveButton("Sim",									
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                int id) {

                                                // The header is hidden and the receive and control
                                                // sections are made visible before receber starts,
                                                // so its progress bars and texts are on screen while
                                                // it works.
                                                lin_cabecalho.setVisibility(View.GONE);
                                                receber_arquivos.setVisibility(View.VISIBLE);
                                                arquivo_controle.setVisibility(View.VISIBLE);
                                                // The "X" argument is the only difference from the
                                                // reimplant button, which calls receber("R") after
                                                // the same layout switch.
                                                receber("X");

                                        }
                                    })
                            .setNegativeButton("Não",
                                    new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                            DialogInterface dialog, int id) {
                                                    dialog.dismiss();
                                            }
                                    });

                    // criar o alert e mostrar a msg
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();            

            }
        });

        pbt_enviar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Sending uses the same confirmation pattern as receiving, with its own title and
                // message.
                AlertDialog.Builder alertDialogBuilder = 
                            new AlertDialog.Builder(sincronizar.this);

                    alertDialogBuilder.setTitle("Enviar Dados");

                    alertDialogBuilder
                            .setMessage("Confirma Enviar Dados para o Servidor?")
                            .setCancelable(false)
                            .setPositiveButton("Sim",									
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                int id) {

                                                // Sending shows enviar_arquivos instead of
                                                // receber_arquivos. arquivo_controle is shown for
                                                // every action.
                                                lin_cabecalho.setVisibility(View.GONE);
                                                enviar_arquivos.setVisibility(View.VISIBLE);
                                                arquivo_controle.setVisibility(View.VISIBLE);
                                                enviar_dados();

                                        }
                                    })
                            .setNegativeButton("Não",
                                    new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                            DialogInterface dialog, int id) {
                                                    dialog.dismiss();
                                            }
                                    });

                    // criar o alert e mostrar a msg
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();            

            }
        });
 
        pbt_reimplantar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Reimplanting reuses the receiving flow: same sections, same method, with "R" in
                // place of "X".
                AlertDialog.Builder alertDialogBuilder = 
                            new AlertDialog.Builder(sincronizar.this);

                    alertDialogBuilder.setTitle("Implantar Dados");

                    alertDialogBuilder
                            .setMessage("Confirma Implantar os Dados do Servidor?")
                            .setCancelable(false)
                            .setPositiveButton("Sim",									
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                int id) {

                                                // This is the same visibility switch as the receive
                                                // button, so both paths show the same progress rows.
                                                lin_cabecalho.setVisibility(View.GONE);
                                                receber_arquivos.setVisibility(View.VISIBLE);
                                                arquivo_controle.setVisibility(View.VISIBLE);
                                                receber("R");

                                        }
                                    })
                            .setNegativeButton("Não",
                                    new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                            DialogInterface dialog, int id) {
                                                    dialog.dismiss();
                                            }
                                    });

                    // criar o alert e mostrar a msg
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();            

            }
        });

    }
 
}
