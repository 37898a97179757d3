package com.belnelor.forcadevendapaulinor.activity;

import com.belnelor.forcadevendapaulinor.R;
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
import android.content.ContentValues;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.app.Fragment;
import android.util.Base64;
import com.belnelor.forcadevendapaulinor.classes.retcli;
import com.belnelor.forcadevendapaulinor.classes.retped;
import com.belnelor.forcadevendapaulinor.classes.retped_itens;
import com.belnelor.forcadevendapaulinor.classes.retped_troca;
import com.belnelor.forcadevendapaulinor.classes.retrot;
import com.belnelor.forcadevendapaulinor.classes.retverba;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;
import java.io.IOException;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.xmlpull.v1.XmlPullParserException;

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
    /** Set by resultado when any step of the send fails. */
    private boolean pri_falha;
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
 

	// envio de dados em thread//

	public void enviar_dados() {
		// All three buttons are disabled before the thread starts, so no second send, receive or
		// reimplant can begin while this one runs. Nothing in this method turns them back on.
		pbt_enviar.setEnabled(false);
		pbt_receber.setEnabled(false);
		pbt_reimplantar.setEnabled(false);

		// Created here on the calling thread, before the worker starts, so it is tied to that
		// thread's looper. Every posted Runnable below runs there, not on the worker.
		handler = new Handler();
		new Thread(new Runnable() {
			public void run() {

				// inicializando
				String loc_tabela;

				// Stays 2 for the whole run. It changes to 1 only after the three connections are
				// closed at the end.
				pri_sair = 2;
				pri_falha = false;
				// Set to 1 for a pedido that has items, and back to 0 for each pedido. Only such a
				// pedido has its trocas read and its header queued.
				int loc_flagitem = 0;

				// The timeout is in milliseconds: 120000 ms = 2 minutes per call attempt. With up
				// to 21 attempts per stage, one stage can wait well over half an hour in the worst
				// case.
				transp = new HttpTransportSE(cons_url, 120000);// 2 min
				envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				resp = new SoapObject();
				// conexoes banco de dados//
				bd loc_server1 = new bd(
						sincronizar.this);
				// Three separate connections, because the pedido loop nests queries. loc_server1
				// keeps the pedido cursor positioned while loc_server2 reads that pedido's items
				// and loc_server3 reads its trocas. Running the item or troca query on loc_server1
				// would replace the outer cursor in the middle of the loop.
				bd loc_server2 = new bd(
						sincronizar.this);
				bd loc_server3 = new bd(
						sincronizar.this);

				//tabelas locais //
				ArrayList<retped> tabpedidos = new ArrayList<>();
				ArrayList<retped_itens> tabpeditens = new ArrayList<>();
				ArrayList<retped_troca> tabpedtroca = new ArrayList<>();
				ArrayList<retcli> tabcli = new ArrayList<>();
				ArrayList<retrot> tabrot = new ArrayList<>();

				ArrayList<retverba> tabverba = new ArrayList<>();

				// Holds one entry per row the server accepted: table, key column, key value and
				// new controle flag. It is applied to the local database only after every stage
				// has run.
				ArrayList<controle> tabcontenv = new ArrayList<>();

				// registros auxiliares
				retped reg_tabpedidos;
				retped_itens reg_tabpeditens;
				retped_troca reg_tabpedtroca;
				retcli reg_tabcli;
				retrot reg_tabrot;
				
				retverba reg_tabverba;

				controle reg_tabcontenv;


				SoapObject reg;

				// Inicio Serviço Verba Utilizada
				String sqlstring = "";
				// Only verba rows with controle 'I' for the current empresa, filial and vendedor
				// are selected. Rows already marked "7" by an earlier run do not match, so they
				// are not sent again.
				sqlstring = "select arqverbautili.* from arqverbautili "
						+ " where arqverbautili.empresa='"
						+ String.valueOf(funcoes.pub_empresa)
						+ "' and arqverbautili.filial='"
						+ String.valueOf(funcoes.pub_filial)
						+ "' and arqverbautili.vendedor='"
						+ String.valueOf(funcoes.pub_codvend)
						+ "' and arqverbautili.controle='I' ";


				// A false return means the query failed, and the text in erro is shown. Pressing
				// OK finishes the activity.
				if (!loc_server1.execute(sqlstring, null)) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							sincronizar.this);

					// set title
					alertDialogBuilder.setTitle("Pesquisar Verba Utilizada");

					// set dialog message
					alertDialogBuilder
							.setMessage(
									"Erro de Leitura no Banco de Dados, "
											+ loc_server1.erro)
							.setCancelable(false)
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											sincronizar.this.finish();
										}
									});

					// Built and shown on the screen's thread, as this worker has no looper; the send
					// stops here.
					handler.post(new Runnable() { public void run() {
					AlertDialog alertDialog = alertDialogBuilder.create();

					// show it
					alertDialog.show();
					}});
					return;
					
				}

				// Rows are read only when eof is false. The do/while then reads the current row
				// before the first moveToNext, so the cursor must already be on the first row
				// here.
				if (!loc_server1.eof) {
					pri_totverba = loc_server1.SqlCursor.getCount();

					pri_idverba = 0;
					pgb_verbautili.setProgress(0);
					pgb_verbautili.setMax(pri_totverba);

					do {
						// The percentage is taken when the row is posted, so the label shows this
						// row's index even if the Runnable runs later. For example, index 1 of 4
						// gives 100.0 * 1 / 4 = 25.0, shown as "25 %". At 2 of 3, 66.67 rounds to
						// "67 %".
						final double loc_perc = 100.0 * pri_idverba / pri_totverba;
						handler.post(new Runnable() {
							public void run() {
								pgb_verbautili.incrementProgressBy(1);
								ftx_verbautili.setText(funcoes.formatDouble("0",
										Math.round(loc_perc))
										+ " %");

							}
						});
						pri_idverba = pri_idverba + 1;
						reg_tabverba = new retverba();
						


        				reg_tabverba.setVerba_id(loc_server1
        						                       .getInt("verba_id"));


        				reg_tabverba.setVerba_inclusao(loc_server1
        						                       .getString("verba_inclusao"));


        				reg_tabverba.setVerba_validade(loc_server1
        						                       .getString("verba_validade"));

        				
        				reg_tabverba.setVerba_numpedido(loc_server1
        						                       .getInt("verba_numpedido"));


        				reg_tabverba.setVerba_codcli(loc_server1
        						                       .getInt("verba_codcli"));


        				reg_tabverba.setVerba_dataped(loc_server1
        						                       .getString("verba_dataped"));

        				// Decimal columns are read as double and sent as text. For example, 12.5
        				// becomes "12.5" and 10 becomes "10.0".
        				reg_tabverba.setVerba_valorped(String.valueOf(loc_server1
        						                       .getDouble("verba_valorped")));

        				
        				reg_tabverba.setVerba_controle(loc_server1
        						                       .getInt("verba_controle"));


        				reg_tabverba.setEmpresa(loc_server1
        						                       .getInt("empresa"));


        				reg_tabverba.setFilial(loc_server1
        						                       .getInt("filial"));


        				reg_tabverba.setVendedor(loc_server1
        						                       .getInt("vendedor"));


        				reg_tabverba.setControle(loc_server1
        						                       .getString("controle"));


						tabverba.add(reg_tabverba);

					} while (loc_server1.moveToNext());
				}

				// This stage is skipped entirely when no verba row was read. pri_retorno and
				// resultado are then left untouched.
				if (!tabverba.isEmpty()) {
					pri_totverba = tabverba.size();

					pri_idverba = 0;
					pgb_verbautili.setProgress(0);
					pgb_verbautili.setMax(pri_totverba);

					// The outer object is the operation named by cons_enviaverba. The inner object
					// collects one "tabverba" child per row and is attached below as a single
					// property.
					SoapObject gravarverba = new SoapObject(cons_namespace,
							cons_enviaverba);
					SoapObject regverba = new SoapObject(cons_namespace,
							cons_enviaverba);

					pri_idverba = 0;
					while (pri_idverba < pri_totverba) {

						final double loc_perc = 100.0 * pri_idverba / pri_totverba;
						handler.post(new Runnable() {
							public void run() {
								pgb_verbautili.incrementProgressBy(1);
								ftx_verbautili.setText(funcoes.formatDouble("0",
										Math.round(loc_perc))
										+ " %");

							}
						});
						// A fresh SoapObject per row. Each child carries every column, including
						// controle, under the column's own name.
						reg = new SoapObject(cons_namespace, "tabverba");
						reg_tabverba = tabverba.get(pri_idverba);
						 
							reg.addProperty("verba_id", reg_tabverba.getVerba_id()); 

							reg.addProperty("verba_inclusao", reg_tabverba.getVerba_inclusao());

							reg.addProperty("verba_validade", reg_tabverba.getVerba_validade());

							reg.addProperty("verba_numpedido", reg_tabverba.getVerba_numpedido());

							reg.addProperty("verba_codcli", reg_tabverba.getVerba_codcli());

							reg.addProperty("verba_dataped", reg_tabverba.getVerba_dataped());

 
							reg.addProperty("verba_valorped", reg_tabverba.getVerba_valorped()); 

							reg.addProperty("verba_controle", reg_tabverba.getVerba_controle()); 

							reg.addProperty("empresa", reg_tabverba.getEmpresa()); 

							reg.addProperty("filial", reg_tabverba.getFilial()); 

							reg.addProperty("vendedor", reg_tabverba.getVendedor()); 

							reg.addProperty("controle", reg_tabverba.getControle());

						// adiciono a linha
						regverba.addSoapObject(reg);
						pri_idverba = pri_idverba + 1;
					}

					// The whole row list goes as one property named "tabverba", so the server
					// receives all rows in a single call.
					PropertyInfo piverba = new PropertyInfo();
					piverba.setName("tabverba");
					piverba.setType(regverba);
					piverba.setValue(regverba);

					gravarverba.addProperty(piverba);

					// The envelope is rebuilt for every stage, so each call carries only its own
					// request object. implicitTypes = true leaves type attributes out of the
					// complex objects that are written.
					envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					envelope.setOutputSoapObject(gravarverba);
					envelope.implicitTypes = true;

					pri_retorno = true;

					// loc_count runs from 1 to 21, giving at most 21 attempts. Only IOException,
					// XmlPullParserException and SoapFault lead to another attempt, each recording
					// its message in pri_mensagem. If all 21 fail, pri_retorno stays false with
					// the last message.
					for (int loc_count = 1; loc_count < 22; loc_count++) {
						try {
							pri_retorno = true;
							transp.call(cons_env_verba_action, envelope);
						} catch (IOException e) {
							pri_mensagem = "IOException " + e.getMessage();
							pri_retorno = false;
							continue;
						} catch (XmlPullParserException e) {
							pri_mensagem = "XmlPullPaserException "
									+ e.getMessage();
							pri_retorno = false;
							continue;
						}

						try {
							resp_primitive = (SoapPrimitive) envelope
									.getResponse();
						} catch (SoapFault e) {
							pri_mensagem = "SoapFault " + e.getMessage();
							pri_retorno = false;
							continue;
						}
						// Boolean.parseBoolean is true only for "true", in any letter case. Any
						// other reply, including a null response turned into "null", counts as
						// false.
						pri_retorno = Boolean
								.parseBoolean(String.valueOf(resp_primitive));
						if (pri_retorno == true) {
							break;
						}
						pri_mensagem = "Retorno Falso da Função do Servidor Verba Utilizada!";

						// A reply of false ends the loop at once with no retry. Only transport,
						// parse and fault errors are retried.
						break;
					}

					// Controle entries are queued only when the server answered true. A failed
					// stage leaves its rows unchanged locally, so they are selected again on the
					// next send.
					if (pri_retorno) {
						pgb_verbautili.setProgress(0);
						pri_idverba = 0;
						while (pri_idverba < pri_totverba) {
							final double loc_perc = 100.0 * pri_idverba / pri_totverba;
							handler.post(new Runnable() {
								public void run() {
									pgb_verbautili.incrementProgressBy(1);
									ftx_verbautili.setText(funcoes.formatDouble(
											"0", Math.round(loc_perc))
											+ " %");

								}
							});
							reg_tabcontenv = new controle();
							reg_tabverba = tabverba.get(pri_idverba);
							reg_tabcontenv.setCampo("verba_id");
							reg_tabcontenv.setArquivo("arqverbautili");
							reg_tabcontenv.setId(reg_tabverba.getVerba_id());
							// Flag "7" falls outside the 'I'/'A' filters of the queries in this
							// method. Marked rows are therefore not picked up by later sends.
							reg_tabcontenv.setFlag("7");
							tabcontenv.add(reg_tabcontenv);

							pri_idverba = pri_idverba + 1;
						}
					}

					// Each stage passes its own code to resultado together with its outcome.
					resultado(35, pri_retorno);
				}
				// fim Serviço Verba Utilizada

				// Inicio Serviço Pedidos
				sqlstring = "select arqped.* from arqped "
						+ " where arqped.empresa='"
						+ String.valueOf(funcoes.pub_empresa)
						+ "' and arqped.filial='"
						+ String.valueOf(funcoes.pub_filial)
						+ "' and arqped.vendedor='"
						+ String.valueOf(funcoes.pub_codvend)
						+ "' and (arqped.controle='I' or arqped.controle='A') "
						+ "and arqped.ped_fechado='S'";


				if (!loc_server1.execute(sqlstring, null)) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							sincronizar.this);

					// set title
					alertDialogBuilder.setTitle("Pesquisar pedido");

					// set dialog message
					alertDialogBuilder
							.setMessage(
									"Erro de Leitura no Banco de Dados, "
											+ loc_server1.erro)
							.setCancelable(false)
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											sincronizar.this.finish();
										}
									});

					// Built and shown on the screen's thread, as this worker has no looper; the send
					// stops here.
					handler.post(new Runnable() { public void run() {
					AlertDialog alertDialog = alertDialogBuilder.create();

					// show it
					alertDialog.show();
					}});
					return;
					
				}

				// The outer cursor holds closed pedidos only (ped_fechado='S') with controle 'I'
				// or 'A'. It stays on the current pedido while the nested item and troca queries
				// run.
				if (!loc_server1.eof) {
					pri_totpedidos = loc_server1.SqlCursor.getCount();

					pri_idpedidos = 0;
					pgb_pedidos.setProgress(0);
					pgb_pedidos.setMax(pri_totpedidos);

					do {
						final double loc_perc = 100.0 * pri_idpedidos / pri_totpedidos;
						handler.post(new Runnable() {
							public void run() {
								pgb_pedidos.incrementProgressBy(1);
								ftx_pedidos.setText(funcoes.formatDouble("0",
										Math.round(loc_perc))
										+ " %");

							}
						});
						// The pedido number for the nested queries comes from loc_server1's
						// current row. This is why loc_server1 must not be reused inside this
						// loop.
						pri_idpedidos = pri_idpedidos + 1;
						loc_flagitem = 0;

						// itens do pedido
						sqlstring = "select arqped_itens.* from  arqped_itens "
								+ " where arqped_itens.empresa='"
								+ String.valueOf(funcoes.pub_empresa)
								+ "' and   arqped_itens.filial='"
								+ String.valueOf(funcoes.pub_filial)
								+ "' and   arqped_itens.vendedor='"
								+ String.valueOf(funcoes.pub_codvend)
								+ "' and   arqped_itens.peditens_numpedido='"
								+ String.valueOf(loc_server1.getInt("ped_numpedido"))
								+ "'";

						// The pedido's items are read on loc_server2 so the pedido cursor in
						// loc_server1 keeps its position.
						if (!loc_server2.execute(sqlstring, null)) {
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
									sincronizar.this);

							// set title
							alertDialogBuilder.setTitle("Pesquisar Itens do pedido");

							// set dialog message
							alertDialogBuilder
									.setMessage(
											"Erro de Leitura no Banco de Dados, "
													+ loc_server2.erro)
									.setCancelable(false)
									.setPositiveButton("Ok",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog, int id) {
													sincronizar.this.finish();
												}
											});

							// Built and shown on the screen's thread, as this worker has no looper; the send
							// stops here.
							handler.post(new Runnable() { public void run() {
							AlertDialog alertDialog = alertDialogBuilder.create();

							// show it
							alertDialog.show();
							}});
							return;

						}

						// A pedido with no items leaves loc_flagitem at 0. It adds nothing here and
						// gets no controle entry, so it stays pending for the next send.
						if (!loc_server2.eof) {
							loc_flagitem = 1;
							// Counts and progress for items restart for each pedido. The
							// percentage shown applies to the current pedido's items only.
							pri_totpeditens = loc_server2.SqlCursor.getCount();

							pri_idpeditens = 0;
							pgb_itenspedido.setProgress(0);
							pgb_itenspedido.setMax(pri_totpeditens);

							do {
								final double loc_percitens = 100.0 * pri_idpeditens / pri_totpeditens;
								handler.post(new Runnable() {
									public void run() {
										pgb_itenspedido.incrementProgressBy(1);
										ftx_itenspedido.setText(funcoes.formatDouble("0",
												Math.round(loc_percitens))
												+ " %");

									}
								});
								pri_idpeditens = pri_idpeditens + 1;
								reg_tabpeditens = new retped_itens();

								reg_tabpeditens.setPeditens_id(loc_server2.getInt("peditens_id"));
								reg_tabpeditens.setPeditens_numpedido(loc_server2.getInt("peditens_numpedido"));
								reg_tabpeditens.setPeditens_coditem(loc_server2.getInt("peditens_coditem"));
								reg_tabpeditens.setPeditens_quantidade(loc_server2.getString("peditens_quantidade"));
								reg_tabpeditens.setPeditens_unitario(loc_server2.getString("peditens_unitario"));
								reg_tabpeditens.setPeditens_tipoitem(loc_server2.getString("peditens_tipoitem"));
								// The item's date is taken from the parent pedido row in
								// loc_server1, not from the item table.
								reg_tabpeditens.setPeditens_datapedido(loc_server1.getString("ped_datapedido"));
								reg_tabpeditens.setPeditems_codcliente(loc_server2.getInt("peditens_codcliente"));
								reg_tabpeditens.setPeditens_codkit(loc_server2.getInt("peditens_codkit"));
								reg_tabpeditens.setPeditens_codacao(loc_server2.getInt("peditens_codacao"));
								reg_tabpeditens.setPeditens_codcombo(loc_server2.getInt("peditens_codcombo"));
								reg_tabpeditens.setPeditens_quantcombo(loc_server2.getInt("peditens_quantcombo"));
								reg_tabpeditens.setPeditens_promocao(loc_server2.getString("peditens_promocao"));
								reg_tabpeditens.setEmpresa(loc_server2.getInt("empresa"));
								reg_tabpeditens.setFilial(loc_server2.getInt("filial"));
								reg_tabpeditens.setVendedor(loc_server2.getInt("vendedor"));
								// Items, trocas and pedido headers are always sent with controle
								// "I". This holds even when the stored value is 'A', which differs
								// from the verba, cliente and atendimento stages.
								reg_tabpeditens.setControle("I");

								tabpeditens.add(reg_tabpeditens);

							} while (loc_server2.moveToNext());
						}

						// trocas e pedido entram quando o pedido tem itens
						if (loc_flagitem == 1) {
							sqlstring = "select arqped_troca.* from  arqped_troca "
									+ " where arqped_troca.empresa='"
									+ String.valueOf(funcoes.pub_empresa)
									+ "' and   arqped_troca.filial='"
									+ String.valueOf(funcoes.pub_filial)
									+ "' and   arqped_troca.vendedor='"
									+ String.valueOf(funcoes.pub_codvend)
									+ "' and   arqped_troca.pedtroca_numpedido='"
									+ String.valueOf(loc_server1.getInt("ped_numpedido"))
									+ "'";

							// Trocas use the third connection, so loc_server1 still points at the
							// same pedido when its header is read below.
							if (!loc_server3.execute(sqlstring, null)) {
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
										sincronizar.this);

								// set title
								alertDialogBuilder.setTitle("Pesquisar Trocas do pedido");

								// set dialog message
								alertDialogBuilder
										.setMessage(
												"Erro de Leitura no Banco de Dados, "
														+ loc_server3.erro)
										.setCancelable(false)
										.setPositiveButton("Ok",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog, int id) {
														sincronizar.this.finish();
													}
												});

								// Built and shown on the screen's thread, as this worker has no looper; the send
								// stops here.
								handler.post(new Runnable() { public void run() {
								AlertDialog alertDialog = alertDialogBuilder.create();

								// show it
								alertDialog.show();
								}});
								return;

							}

							if (!loc_server3.eof) {
								pri_totpedtroca = loc_server3.SqlCursor.getCount();

								pri_idpedtroca = 0;
								pgb_trocaspedido.setProgress(0);
								pgb_trocaspedido.setMax(pri_totpedtroca);

								do {
									final double loc_perctroca = 100.0 * pri_idpedtroca / pri_totpedtroca;
									handler.post(new Runnable() {
										public void run() {
											pgb_trocaspedido.incrementProgressBy(1);
											ftx_trocaspedido.setText(funcoes.formatDouble("0",
													Math.round(loc_perctroca))
													+ " %");

										}
									});
									pri_idpedtroca = pri_idpedtroca + 1;
									reg_tabpedtroca = new retped_troca();

									reg_tabpedtroca.setPedtroca_id(loc_server3.getInt("pedtroca_id"));
									reg_tabpedtroca.setPedtroca_numpedido(loc_server3.getInt("pedtroca_numpedido"));
									reg_tabpedtroca.setPedtroca_coditem(loc_server3.getInt("pedtroca_coditem"));
									reg_tabpedtroca.setPedtroca_grupo(loc_server3.getInt("pedtroca_grupo"));
									// As with items, the troca's date comes from the parent pedido
									// row.
									reg_tabpedtroca.setPedtroca_datapedido(loc_server1.getString("ped_datapedido"));
									reg_tabpedtroca.setPedtroca_quantidade(loc_server3.getString("pedtroca_quantidade"));
									reg_tabpedtroca.setPedtroca_preco(loc_server3.getString("pedtroca_preco"));
									reg_tabpedtroca.setEmpresa(loc_server3.getInt("empresa"));
									reg_tabpedtroca.setFilial(loc_server3.getInt("filial"));
									reg_tabpedtroca.setVendedor(loc_server3.getInt("vendedor"));
									reg_tabpedtroca.setControle("I");

									tabpedtroca.add(reg_tabpedtroca);

								} while (loc_server3.moveToNext());
							}

							// The header is queued after its items and trocas are collected. Only
							// pedidos with items are added.
							reg_tabpedidos = new retped();
							


	        				reg_tabpedidos.setPed_id(loc_server1
	        						                       .getInt("ped_id"));


	        				reg_tabpedidos.setPed_numpedido(loc_server1
	        						                       .getInt("ped_numpedido"));


	        				reg_tabpedidos.setPed_tipopedido(loc_server1
	        						                       .getString("ped_tipopedido"));


	        				reg_tabpedidos.setPed_datapedido(loc_server1
	        						                       .getString("ped_datapedido"));


	        				reg_tabpedidos.setPed_codcliente(loc_server1
	        						                       .getInt("ped_codcliente"));

	        				// Value columns are read as double and sent as text. A value of 0
	        				// becomes "0.0".
	        				reg_tabpedidos.setPed_valitens(String.valueOf(loc_server1
	        						                       .getDouble("ped_valitens")));

	        				reg_tabpedidos.setPed_valkit(String.valueOf(loc_server1
	        						                       .getDouble("ped_valkit")));

	        				reg_tabpedidos.setPed_valacao(String.valueOf(loc_server1
	        						                       .getDouble("ped_valacao")));

	        				reg_tabpedidos.setPed_valtroca(String.valueOf(loc_server1
	        						                       .getDouble("ped_valtroca")));

	        				reg_tabpedidos.setPed_valcombo(String.valueOf(loc_server1
	        						                       .getDouble("ped_valcombo")));

	        				reg_tabpedidos.setPed_valtrocafixa(String.valueOf(loc_server1
	        						                       .getDouble("ped_valtrocafixa")));

	        				reg_tabpedidos.setPed_valdesconto(String.valueOf(loc_server1
	        						                       .getDouble("ped_valdesconto")));

	        				reg_tabpedidos.setPed_serrevisto(loc_server1
	        						                       .getString("ped_serrevisto"));


	        				reg_tabpedidos.setPed_bloqueado(loc_server1
	        						                       .getString("ped_bloqueado"));


	        				reg_tabpedidos.setPed_fechado(loc_server1
	        						                       .getString("ped_fechado"));


	        				reg_tabpedidos.setPed_obs(loc_server1
	        						                       .getString("ped_obs"));


	        				reg_tabpedidos.setEmpresa(loc_server1
	        						                       .getInt("empresa"));


	        				reg_tabpedidos.setFilial(loc_server1
	        						                       .getInt("filial"));


	        				reg_tabpedidos.setVendedor(loc_server1
	        						                       .getInt("vendedor"));


	        				reg_tabpedidos.setControle("I");


							tabpedidos.add(reg_tabpedidos);
						}

					} while (loc_server1.moveToNext());
				}

				// Inicio Serviço Itens do Pedido
				pri_retorno = true;
				// pri_retorno is set to true just above, so the items stage runs whenever any item
				// was collected. Its result then gates the troca and header stages that follow.
				if (!tabpeditens.isEmpty() && pri_retorno) {
					pri_totpeditens = tabpeditens.size();

					pri_idpeditens = 0;
					pgb_itenspedido.setProgress(0);
					pgb_itenspedido.setMax(pri_totpeditens);

					SoapObject gravarpedidoitens = new SoapObject(cons_namespace,
							cons_enviapedidos_itens);
					SoapObject regpeditens = new SoapObject(cons_namespace,
							cons_enviapedidos_itens);

					pri_idpeditens = 0;
					while (pri_idpeditens < pri_totpeditens) {

						final double loc_perc = 100.0 * pri_idpeditens / pri_totpeditens;
						handler.post(new Runnable() {
							public void run() {
								pgb_itenspedido.incrementProgressBy(1);
								ftx_itenspedido.setText(funcoes.formatDouble("0",
										Math.round(loc_perc))
										+ " %");

							}
						});
						reg = new SoapObject(cons_namespace, "tabpeditens");
						reg_tabpeditens = tabpeditens.get(pri_idpeditens);
						 
						            		reg.addProperty("peditens_id", reg_tabpeditens.getPeditens_id()); 

							reg.addProperty("peditens_numpedido", reg_tabpeditens.getPeditens_numpedido()); 

							reg.addProperty("peditens_coditem", reg_tabpeditens.getPeditens_coditem()); 

							reg.addProperty("peditens_quantidade", reg_tabpeditens.getPeditens_quantidade());

							reg.addProperty("peditens_unitario", reg_tabpeditens.getPeditens_unitario()); 

							reg.addProperty("peditens_tipoitem", reg_tabpeditens.getPeditens_tipoitem());

							reg.addProperty("peditens_datapedido", reg_tabpeditens.getPeditens_datapedido());

							reg.addProperty("peditens_codcliente", reg_tabpeditens.getPeditems_codcliente());

							reg.addProperty("peditens_codkit", reg_tabpeditens.getPeditens_codkit());

   		                    reg.addProperty("peditens_codacao", reg_tabpeditens.getPeditens_codacao());

   		                    reg.addProperty("peditens_codcombo", reg_tabpeditens.getPeditens_codcombo());

   		                    reg.addProperty("peditens_quantcombo", reg_tabpeditens.getPeditens_quantcombo());

   		                    reg.addProperty("peditens_promocao", reg_tabpeditens.getPeditens_promocao()); 

							reg.addProperty("empresa", reg_tabpeditens.getEmpresa()); 

							reg.addProperty("filial", reg_tabpeditens.getFilial()); 

							reg.addProperty("vendedor", reg_tabpeditens.getVendedor()); 

							reg.addProperty("controle", reg_tabpeditens.getControle());

						// adiciono a linha
						regpeditens.addSoapObject(reg);
						pri_idpeditens = pri_idpeditens + 1;
					}

					PropertyInfo pipeditens = new PropertyInfo();
					pipeditens.setName("tabpeditens");
					pipeditens.setType(regpeditens);
					pipeditens.setValue(regpeditens);

					gravarpedidoitens.addProperty(pipeditens);

					envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					envelope.setOutputSoapObject(gravarpedidoitens);
					envelope.implicitTypes = true;

					// Same retry rule as the verba stage: up to 21 attempts, retrying only on
					// exceptions, with an immediate stop when the server replies false.
					for (int loc_count = 1; loc_count < 22; loc_count++) {
						try {
							pri_retorno = true;
							transp.call(cons_env_pedidos_itens_action, envelope);
						} catch (IOException e) {
							pri_mensagem = "IOException " + e.getMessage();
							pri_retorno = false;
							continue;
						} catch (XmlPullParserException e) {
							pri_mensagem = "XmlPullPaserException "
									+ e.getMessage();
							pri_retorno = false;
							continue;
						}

						try {
							resp_primitive = (SoapPrimitive) envelope
									.getResponse();
						} catch (SoapFault e) {
							pri_mensagem = "SoapFault " + e.getMessage();
							pri_retorno = false;
							continue;
						}
						pri_retorno = Boolean
								.parseBoolean(String.valueOf(resp_primitive));
						if (pri_retorno == true) {
							break;
						}
						pri_mensagem = "Retorno Falso da Função do Servidor!";

						break;
					}

					// Item rows are marked only when the items call succeeded.
					if (pri_retorno) {
						pgb_itenspedido.setProgress(0);
						pri_idpeditens = 0;
						while (pri_idpeditens < pri_totpeditens) {
							final double loc_perc = 100.0 * pri_idpeditens / pri_totpeditens;
							handler.post(new Runnable() {
								public void run() {
									pgb_itenspedido.incrementProgressBy(1);
									ftx_itenspedido.setText(funcoes.formatDouble(
											"0", Math.round(loc_perc))
											+ " %");

								}
							});
							reg_tabcontenv = new controle();
							reg_tabpeditens = tabpeditens.get(pri_idpeditens);
							reg_tabcontenv.setCampo("peditens_id");
							reg_tabcontenv.setArquivo("arqped_itens");
							reg_tabcontenv.setId(reg_tabpeditens.getPeditens_id());
							reg_tabcontenv.setFlag("7");
							tabcontenv.add(reg_tabcontenv);

							pri_idpeditens = pri_idpeditens + 1;
						}
					}

					// The value left in pri_retorno decides whether trocas are sent. If the items
					// call failed, trocas and pedido headers are both skipped.
					resultado(30, pri_retorno);
				}
				// fim Serviço Itens do Pedido
				
				// Inicio Serviço Pedido Troca
				if (!tabpedtroca.isEmpty() && pri_retorno) {
					// This stage runs only when trocas were collected and the items stage, if it
					// ran, succeeded.
					pri_totpedtroca = tabpedtroca.size();

					pri_idpedtroca = 0;
					pgb_trocaspedido.setProgress(0);
					pgb_trocaspedido.setMax(pri_totpedtroca);

					SoapObject gravarpedidotroca = new SoapObject(cons_namespace,
							cons_enviapedidos_trocas);
					SoapObject regpedtroca = new SoapObject(cons_namespace,
							cons_enviapedidos_trocas);

					pri_idpedtroca = 0;
					while (pri_idpedtroca < pri_totpedtroca) {

						final double loc_perc = 100.0 * pri_idpedtroca / pri_totpedtroca;
						handler.post(new Runnable() {
							public void run() {
								pgb_trocaspedido.incrementProgressBy(1);
								ftx_trocaspedido.setText(funcoes.formatDouble("0",
										Math.round(loc_perc))
										+ " %");

							}
						});
						reg = new SoapObject(cons_namespace, "tabpedtroca");
						reg_tabpedtroca = tabpedtroca.get(pri_idpedtroca);
  
						            		reg.addProperty("pedtroca_id", reg_tabpedtroca.getPedtroca_id()); 

							reg.addProperty("pedtroca_numpedido", reg_tabpedtroca.getPedtroca_numpedido()); 

							reg.addProperty("pedtroca_coditem", reg_tabpedtroca.getPedtroca_coditem()); 

							reg.addProperty("pedtroca_grupo", reg_tabpedtroca.getPedtroca_grupo()); 

   		                    reg.addProperty("pedtroca_datapedido", reg_tabpedtroca.getPedtroca_datapedido());

							reg.addProperty("pedtroca_quantidade", reg_tabpedtroca.getPedtroca_quantidade());

							reg.addProperty("pedtroca_preco", reg_tabpedtroca.getPedtroca_preco());

   		                    reg.addProperty("empresa", reg_tabpedtroca.getEmpresa()); 

							reg.addProperty("filial", reg_tabpedtroca.getFilial()); 

							reg.addProperty("vendedor", reg_tabpedtroca.getVendedor());

   		                    reg.addProperty("controle", reg_tabpedtroca.getControle());

   		                    // adiciono a linha
						regpedtroca.addSoapObject(reg);
						pri_idpedtroca = pri_idpedtroca + 1;
					}

					PropertyInfo pipedtroca = new PropertyInfo();
					pipedtroca.setName("tabpedtroca");
					pipedtroca.setType(regpedtroca);
					pipedtroca.setValue(regpedtroca);

					gravarpedidotroca.addProperty(pipedtroca);

					envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					envelope.setOutputSoapObject(gravarpedidotroca);
					envelope.implicitTypes = true;

					// Reset so the result below reflects this stage's call alone.
					pri_retorno = true;

					for (int loc_count = 1; loc_count < 22; loc_count++) {
						try {
							pri_retorno = true;
							transp.call(cons_env_pedidos_trocas_action, envelope);
						} catch (IOException e) {
							pri_mensagem = "IOException " + e.getMessage();
							pri_retorno = false;
							continue;
						} catch (XmlPullParserException e) {
							pri_mensagem = "XmlPullPaserException "
									+ e.getMessage();
							pri_retorno = false;
							continue;
						}

						try {
							resp_primitive = (SoapPrimitive) envelope
									.getResponse();
						} catch (SoapFault e) {
							pri_mensagem = "SoapFault " + e.getMessage();
							pri_retorno = false;
							continue;
						}
						pri_retorno = Boolean
								.parseBoolean(String.valueOf(resp_primitive));
						if (pri_retorno == true) {
							break;
						}
						pri_mensagem = "Retorno Falso da Função do Servidor!";

						break;
					}

					if (pri_retorno) {
						pgb_trocaspedido.setProgress(0);
						pri_idpedtroca = 0;
						while (pri_idpedtroca < pri_totpedtroca) {
							final double loc_perc = 100.0 * pri_idpedtroca / pri_totpedtroca;
							handler.post(new Runnable() {
								public void run() {
									pgb_trocaspedido.incrementProgressBy(1);
									ftx_trocaspedido.setText(funcoes.formatDouble(
											"0", Math.round(loc_perc))
											+ " %");

								}
							});
							reg_tabcontenv = new controle();
							reg_tabpedtroca = tabpedtroca.get(pri_idpedtroca);
							reg_tabcontenv.setCampo("pedtroca_id");
							reg_tabcontenv.setArquivo("arqped_troca");
							reg_tabcontenv.setId(reg_tabpedtroca.getPedtroca_id());
							reg_tabcontenv.setFlag("7");
							tabcontenv.add(reg_tabcontenv);

							pri_idpedtroca = pri_idpedtroca + 1;
						}
					}

					// The value left here gates the pedido header stage. Headers are sent only
					// after their items and trocas succeeded or were absent.
					resultado(31, pri_retorno);
				}
				// fim Pedido Troca
				
				if (!tabpedidos.isEmpty() && pri_retorno) {
					// Headers are sent last, after items and trocas. A failure in either earlier
					// stage keeps the headers unsent and unmarked.
					pri_totpedidos = tabpedidos.size();

					pri_idpedidos = 0;
					pgb_pedidos.setProgress(0);
					pgb_pedidos.setMax(pri_totpedidos);

					SoapObject gravarpedido = new SoapObject(cons_namespace,
							cons_enviapedidos);
					SoapObject regped = new SoapObject(cons_namespace,
							cons_enviapedidos);

					pri_idpedidos = 0;
					while (pri_idpedidos < pri_totpedidos) {

						final double loc_perc = 100.0 * pri_idpedidos / pri_totpedidos;
						handler.post(new Runnable() {
							public void run() {
								pgb_pedidos.incrementProgressBy(1);
								ftx_pedidos.setText(funcoes.formatDouble("0",
										Math.round(loc_perc))
										+ " %");

							}
						});
						reg = new SoapObject(cons_namespace, "tabped");
						reg_tabpedidos = tabpedidos.get(pri_idpedidos);
  
						            		reg.addProperty("ped_id", reg_tabpedidos.getPed_id()); 

							reg.addProperty("ped_numpedido", reg_tabpedidos.getPed_numpedido()); 

							reg.addProperty("ped_tipopedido", reg_tabpedidos.getPed_tipopedido()); 

							reg.addProperty("ped_datapedido", reg_tabpedidos.getPed_datapedido());

							reg.addProperty("ped_codcliente", reg_tabpedidos.getPed_codcliente()); 

							reg.addProperty("ped_valitens", reg_tabpedidos.getPed_valitens()); 

							reg.addProperty("ped_valkit", reg_tabpedidos.getPed_valkit());

							reg.addProperty("ped_valacao", reg_tabpedidos.getPed_valacao());

							reg.addProperty("ped_valtroca", reg_tabpedidos.getPed_valtroca());

   		                    reg.addProperty("ped_valcombo", reg_tabpedidos.getPed_valcombo());

   		                    reg.addProperty("ped_valtrocafixa", reg_tabpedidos.getPed_valtrocafixa());

   		                    reg.addProperty("ped_valdesconto", reg_tabpedidos.getPed_valdesconto());

   		                    reg.addProperty("ped_serrevisto", reg_tabpedidos.getPed_serrevisto());

   		                    reg.addProperty("ped_bloqueado", reg_tabpedidos.getPed_bloqueado());

   		                    reg.addProperty("ped_fechado", reg_tabpedidos.getPed_fechado());

   		                    reg.addProperty("ped_obs", reg_tabpedidos.getPed_obs()); 

							reg.addProperty("empresa", reg_tabpedidos.getEmpresa()); 

							reg.addProperty("filial", reg_tabpedidos.getFilial()); 

							reg.addProperty("vendedor", reg_tabpedidos.getVendedor()); 

							reg.addProperty("controle", reg_tabpedidos.getControle());

						// adiciono a linha
						regped.addSoapObject(reg);
						pri_idpedidos = pri_idpedidos + 1;
					}

					PropertyInfo piped = new PropertyInfo();
					piped.setName("tabped");
					piped.setType(regped);
					piped.setValue(regped);

					gravarpedido.addProperty(piped);

					envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					envelope.setOutputSoapObject(gravarpedido);
					envelope.implicitTypes = true;

					pri_retorno = true;

					for (int loc_count = 1; loc_count < 22; loc_count++) {
						try {
							pri_retorno = true;
							transp.call(cons_env_pedidos_action, envelope);
						} catch (IOException e) {
							pri_mensagem = "IOException " + e.getMessage();
							pri_retorno = false;
							continue;
						} catch (XmlPullParserException e) {
							pri_mensagem = "XmlPullPaserException "
									+ e.getMessage();
							pri_retorno = false;
							continue;
						}

						try {
							resp_primitive = (SoapPrimitive) envelope
									.getResponse();
						} catch (SoapFault e) {
							pri_mensagem = "SoapFault " + e.getMessage();
							pri_retorno = false;
							continue;
						}
						pri_retorno = Boolean
								.parseBoolean(String.valueOf(resp_primitive));
						if (pri_retorno == true) {
							break;
						}
						pri_mensagem = "Retorno Falso da Função do Servidor!";

						break;
					}

					// Header rows are marked "7" by ped_id only after the server returned true.
					if (pri_retorno) {
						pgb_pedidos.setProgress(0);
						pri_idpedidos = 0;
						while (pri_idpedidos < pri_totpedidos) {
							final double loc_perc = 100.0 * pri_idpedidos / pri_totpedidos;
							handler.post(new Runnable() {
								public void run() {
									pgb_pedidos.incrementProgressBy(1);
									ftx_pedidos.setText(funcoes.formatDouble(
											"0", Math.round(loc_perc))
											+ " %");

								}
							});
							reg_tabcontenv = new controle();
							reg_tabpedidos = tabpedidos.get(pri_idpedidos);
							reg_tabcontenv.setCampo("ped_id");
							reg_tabcontenv.setArquivo("arqped");
							reg_tabcontenv.setId(reg_tabpedidos.getPed_id());
							reg_tabcontenv.setFlag("7");
							tabcontenv.add(reg_tabcontenv);

							pri_idpedidos = pri_idpedidos + 1;
						}
					}

					resultado(32, pri_retorno);
				}
				// fim Serviço Pedidos



				// Inicio Serviço Clientes
				sqlstring="select arqcli.* from arqcli "+
			              " where arqcli.empresa='"+String.valueOf(funcoes.pub_empresa)+
			              "' and arqcli.filial='"+String.valueOf(funcoes.pub_filial)+
			              "' and arqcli.vendedor='"+String.valueOf(funcoes.pub_codvend)+
			              "' and (arqcli.controle='I' or arqcli.controle='A') ";


				// This query reuses loc_server1. The pedido cursor has been fully consumed by this
				// point, so replacing it is harmless.
				if (!loc_server1.execute(sqlstring, null)) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							sincronizar.this);

					// set title
					alertDialogBuilder.setTitle("Pesquisar Clientes Novos");

					// set dialog message
					alertDialogBuilder
							.setMessage(
									"Erro de Leitura no Banco de Dados, "
											+ loc_server1.erro)
							.setCancelable(false)
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											sincronizar.this.finish();
										}
									});

					// Built and shown on the screen's thread, as this worker has no looper; the send
					// stops here.
					handler.post(new Runnable() { public void run() {
					AlertDialog alertDialog = alertDialogBuilder.create();

					// show it
					alertDialog.show();
					}});
					return;
					
				}

				if (!loc_server1.eof) {
					// The cliente stage ignores the pedido outcome. It runs whenever cliente rows
					// with controle 'I' or 'A' exist.
					pri_totcli = loc_server1.SqlCursor.getCount();

					pri_idcli = 0;
					pgb_novosclientes.setProgress(0);
					pgb_novosclientes.setMax(pri_totcli);

					do {
						final double loc_perc = 100.0 * pri_idcli / pri_totcli;
						handler.post(new Runnable() {
							public void run() {
								pgb_novosclientes.incrementProgressBy(1);
								ftx_novosclientes.setText(funcoes.formatDouble("0",
										Math.round(loc_perc))
										+ " %");

							}
						});
						pri_idcli = pri_idcli + 1;
						reg_tabcli = new retcli();
						 
						


						reg_tabcli.setCli_id(loc_server1.getInt("cli_id"));
						reg_tabcli.setCli_codigo(loc_server1.getInt("cli_codigo"));
						
						reg_tabcli.setCli_nome(loc_server1.getString("cli_nome"));
						reg_tabcli.setCli_fantasia(loc_server1.getString("cli_fantasia"));
						reg_tabcli.setCli_endereco(loc_server1.getString("cli_endereco"));
						reg_tabcli.setCli_bairro(loc_server1.getString("cli_bairro"));
						reg_tabcli.setCli_ibge(loc_server1.getInt("cli_ibge"));
						reg_tabcli.setCli_cep(loc_server1.getString("cli_cep"));
						reg_tabcli.setCli_telefone(loc_server1.getString("cli_telefone"));
						reg_tabcli.setCli_celular(loc_server1.getString("cli_celular"));
						reg_tabcli.setCli_cnpj(loc_server1.getString("cli_cnpj"));
						reg_tabcli.setCli_inscest(loc_server1.getString("cli_inscest"));
						reg_tabcli.setCli_cpf(loc_server1.getString("cli_cpf"));
						reg_tabcli.setCli_rg(loc_server1.getString("cli_rg"));
						reg_tabcli.setCli_contato(loc_server1.getString("cli_contato"));
						reg_tabcli.setCli_email(loc_server1.getString("cli_email"));
						reg_tabcli.setCli_site(loc_server1.getString("cli_site"));
						reg_tabcli.setCli_prazo(loc_server1.getInt("cli_prazo"));
						reg_tabcli.setCli_zerartroca(loc_server1.getString("cli_zerartroca"));
						reg_tabcli.setCli_percmaxtroca(String.valueOf(loc_server1.getDouble("cli_percmaxtroca")));
						reg_tabcli.setCli_percmaxtrocaprod(String.valueOf(loc_server1.getDouble("cli_percmaxtrocaprod")));
						reg_tabcli.setCli_descfixogrupo(loc_server1.getString("cli_descfixogrupo"));
						reg_tabcli.setCli_sku(loc_server1.getInt("cli_sku"));
						reg_tabcli.setCli_cobmul(loc_server1.getInt("cli_cobmul"));
						reg_tabcli.setCli_obs(loc_server1.getString("cli_obs"));
						reg_tabcli.setCli_porte(loc_server1.getInt("cli_porte"));
						reg_tabcli.setCli_gerente(loc_server1.getString("cli_gerente"));
						reg_tabcli.setCli_comprador(loc_server1.getString("cli_comprador"));
						reg_tabcli.setCli_pdv(loc_server1.getInt("cli_pdv"));
						reg_tabcli.setCli_8a18(loc_server1.getString("cli_8a18"));
						reg_tabcli.setCli_8a19(loc_server1.getString("cli_8a19"));
						reg_tabcli.setCli_8a20(loc_server1.getString("cli_8a20"));
						reg_tabcli.setCli_8a22(loc_server1.getString("cli_8a22"));
						reg_tabcli.setCli_9a22(loc_server1.getString("cli_9a22"));
						reg_tabcli.setCli_24hs(loc_server1.getString("cli_24hs"));
						reg_tabcli.setCli_sabado(loc_server1.getString("cli_sabado"));
						reg_tabcli.setCli_domingo(loc_server1.getString("cli_domingo"));
						reg_tabcli.setCli_feriado(loc_server1.getString("cli_feriado"));
						reg_tabcli.setCli_supermercado(loc_server1.getInt("cli_supermercado"));
						reg_tabcli.setCli_conveniencia(loc_server1.getInt("cli_conveniencia"));
						reg_tabcli.setCli_entretenimento(loc_server1.getInt("cli_entretenimento"));
						reg_tabcli.setCli_peqvarejo(loc_server1.getInt("cli_peqvarejo"));
						reg_tabcli.setCli_consumoimed(loc_server1.getInt("cli_consumoimed"));
						reg_tabcli.setCli_revenda(loc_server1.getInt("cli_revenda"));
						reg_tabcli.setCli_layout(loc_server1.getInt("cli_layout"));
						reg_tabcli.setCli_pdvfranquia(loc_server1.getString("cli_pdvfranquia"));
						reg_tabcli.setCli_pdvpaleteira(loc_server1.getString("cli_pdvpaleteira"));
						reg_tabcli.setCli_pdvcamara(loc_server1.getString("cli_pdvcamara"));
						reg_tabcli.setCli_ar(loc_server1.getString("cli_ar"));
						reg_tabcli.setCli_dinheiro(loc_server1.getString("cli_dinheiro"));
						reg_tabcli.setCli_chprop(loc_server1.getString("cli_chprop"));
						reg_tabcli.setCli_chterc(loc_server1.getString("cli_chterc"));
						reg_tabcli.setCli_boleto(loc_server1.getString("cli_boleto"));
						reg_tabcli.setCli_bloqueado(loc_server1.getString("cli_bloqueado"));
						reg_tabcli.setCli_inativo(loc_server1.getString("cli_inativo"));
						reg_tabcli.setCli_valminimopedido(loc_server1.getString("cli_valminimopedido"));
						reg_tabcli.setCli_limiteperecivel(loc_server1.getString("cli_limiteperecivel"));
						// The three meta fields are not read from arqcli. They are always sent as
						// "0".
						reg_tabcli.setCli_metaperc("0");
						reg_tabcli.setCli_metavalor("0");
						reg_tabcli.setCli_metafalta("0");
						reg_tabcli.setEmpresa(loc_server1
        						                       .getInt("empresa"));


        				reg_tabcli.setFilial(loc_server1
        						                       .getInt("filial"));


        				reg_tabcli.setVendedor(loc_server1
        						                       .getInt("vendedor"));


        				// Unlike pedidos, the stored controle ('I' or 'A') is sent as read.
        				reg_tabcli.setControle(loc_server1
        						                       .getString("controle"));

						tabcli.add(reg_tabcli);

					} while (loc_server1.moveToNext());
				}


				// This stage runs regardless of pri_retorno, and it resets pri_retorno to its own
				// result.
				if (!tabcli.isEmpty()) {
					pri_totcli = tabcli.size();

					pri_idcli = 0;
					pgb_novosclientes.setProgress(0);
					pgb_novosclientes.setMax(pri_totcli);

					SoapObject gravarcli = new SoapObject(cons_namespace,
							cons_enviaclientes);
					SoapObject regcli = new SoapObject(cons_namespace,
							cons_enviaclientes);

					pri_idcli = 0;
					while (pri_idcli < pri_totcli) {

						final double loc_perc = 100.0 * pri_idcli / pri_totcli;
						handler.post(new Runnable() {
							public void run() {
								pgb_novosclientes.incrementProgressBy(1);
								ftx_novosclientes.setText(funcoes.formatDouble("0",
										Math.round(loc_perc))
										+ " %");

							}
						});
						reg = new SoapObject(cons_namespace, "tabcli");
						reg_tabcli = tabcli.get(pri_idcli);
 

						    		reg.addProperty("cli_id", reg_tabcli.getCli_id());
						    		reg.addProperty("cli_codigo", reg_tabcli.getCli_codigo());
 
							reg.addProperty("cli_nome", reg_tabcli.getCli_nome()); 

							reg.addProperty("cli_fantasia", reg_tabcli.getCli_fantasia());

							reg.addProperty("cli_endereco", reg_tabcli.getCli_endereco()); 

							reg.addProperty("cli_bairro", reg_tabcli.getCli_bairro());

							reg.addProperty("cli_ibge", reg_tabcli.getCli_ibge());

							reg.addProperty("cli_cep", reg_tabcli.getCli_cep());

							reg.addProperty("cli_telefone", reg_tabcli.getCli_telefone());
							
							reg.addProperty("cli_celular", reg_tabcli.getCli_celular());
							
							reg.addProperty("cli_cnpj", reg_tabcli.getCli_cnpj());
							
							reg.addProperty("cli_inscest", reg_tabcli.getCli_inscest());

							reg.addProperty("cli_cpf", reg_tabcli.getCli_cpf());

     		                reg.addProperty("cli_rg", reg_tabcli.getCli_rg()); 

							reg.addProperty("cli_contato", reg_tabcli.getCli_contato()); 

							reg.addProperty("cli_email", reg_tabcli.getCli_email());

							reg.addProperty("cli_site", reg_tabcli.getCli_site());

							reg.addProperty("cli_prazo", reg_tabcli.getCli_prazo());

							reg.addProperty("cli_zerartroca", reg_tabcli.getCli_zerartroca()); 

							reg.addProperty("cli_percmaxtroca", reg_tabcli.getCli_percmaxtroca());

							reg.addProperty("cli_percmaxtrocaprod", reg_tabcli.getCli_percmaxtrocaprod());

							reg.addProperty("cli_descfixogrupo", reg_tabcli.getCli_descfixogrupo()); 

							reg.addProperty("cli_sku", reg_tabcli.getCli_sku()); 

							reg.addProperty("cli_cobmul", reg_tabcli.getCli_cobmul()); 

							reg.addProperty("cli_obs", reg_tabcli.getCli_obs()); 

							reg.addProperty("cli_porte", reg_tabcli.getCli_porte()); 

							reg.addProperty("cli_gerente", reg_tabcli.getCli_gerente()); 

							reg.addProperty("cli_comprador", reg_tabcli.getCli_comprador()); 

							reg.addProperty("cli_pdv", reg_tabcli.getCli_pdv());

     		                reg.addProperty("cli_8a18", reg_tabcli.getCli_8a18()); 

							reg.addProperty("cli_8a19", reg_tabcli.getCli_8a19());

							reg.addProperty("cli_8a20", reg_tabcli.getCli_8a20()); 

							reg.addProperty("cli_8a22", reg_tabcli.getCli_8a22()); 

							reg.addProperty("cli_9a22", reg_tabcli.getCli_9a22()); 

							reg.addProperty("cli_24hs", reg_tabcli.getCli_24hs()); 

							reg.addProperty("cli_sabado", reg_tabcli.getCli_sabado()); 

							reg.addProperty("cli_domingo", reg_tabcli.getCli_domingo());

							reg.addProperty("cli_feriado", reg_tabcli.getCli_feriado());

							reg.addProperty("cli_supermercado", reg_tabcli.getCli_supermercado()); 

							reg.addProperty("cli_conveniencia", reg_tabcli.getCli_conveniencia()); 

							reg.addProperty("cli_entretenimento", reg_tabcli.getCli_entretenimento());

							reg.addProperty("cli_peqvarejo", reg_tabcli.getCli_peqvarejo()); 

							reg.addProperty("cli_consumoimed", reg_tabcli.getCli_consumoimed()); 

							reg.addProperty("cli_revenda", reg_tabcli.getCli_revenda()); 

							reg.addProperty("cli_layout", reg_tabcli.getCli_layout()); 

							reg.addProperty("cli_pdvfranquia", reg_tabcli.getCli_pdvfranquia()); 

							reg.addProperty("cli_pdvpaleteira", reg_tabcli.getCli_pdvpaleteira());

							reg.addProperty("cli_pdvcamara", reg_tabcli.getCli_pdvcamara()); 

							reg.addProperty("cli_ar", reg_tabcli.getCli_ar()); 

							reg.addProperty("cli_dinheiro", reg_tabcli.getCli_dinheiro()); 

							reg.addProperty("cli_chprop", reg_tabcli.getCli_chprop()); 

							reg.addProperty("cli_chterc", reg_tabcli.getCli_chterc()); 

							reg.addProperty("cli_boleto", reg_tabcli.getCli_boleto());

							reg.addProperty("cli_bloqueado", reg_tabcli.getCli_bloqueado());

							reg.addProperty("cli_inativo", reg_tabcli.getCli_inativo());

							reg.addProperty("cli_valminimopedido", reg_tabcli.getCli_valminimopedido()); 

							reg.addProperty("cli_limiteperecivel", reg_tabcli.getCli_limiteperecivel());
							
							reg.addProperty("cli_metaperc", reg_tabcli.getCli_metaperc());
							
							reg.addProperty("cli_metavalor", reg_tabcli.getCli_metavalor());
							
							reg.addProperty("cli_metapfalta", reg_tabcli.getCli_metafalta());

							reg.addProperty("empresa", reg_tabcli.getEmpresa()); 

							reg.addProperty("filial", reg_tabcli.getFilial()); 

							reg.addProperty("vendedor", reg_tabcli.getVendedor()); 

                     		reg.addProperty("controle", reg_tabcli.getControle());

							
						//adiciono a linha
						regcli.addSoapObject(reg);
						pri_idcli = pri_idcli + 1;
					}

					// The whole cliente list goes as one property named "tabcli" in a single call.
					PropertyInfo piped = new PropertyInfo();
					piped.setName("tabcli");
					piped.setType(regcli);
					piped.setValue(regcli);

					gravarcli.addProperty(piped);

					envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					envelope.setOutputSoapObject(gravarcli);
					envelope.implicitTypes = true;

					pri_retorno = true;

					// Same retry rule: at most 21 attempts, retrying only on exceptions.
					for (int loc_count = 1; loc_count < 22; loc_count++) {
						try {
							pri_retorno = true;
							transp.call(cons_env_clientes_action, envelope);
						} catch (IOException e) {
							pri_mensagem = "IOException " + e.getMessage();
							pri_retorno = false;
							continue;
						} catch (XmlPullParserException e) {
							pri_mensagem = "XmlPullPaserException "
									+ e.getMessage();
							pri_retorno = false;
							continue;
						}

						try {
							resp_primitive = (SoapPrimitive) envelope
									.getResponse();
						} catch (SoapFault e) {
							pri_mensagem = "SoapFault " + e.getMessage();
							pri_retorno = false;
							continue;
						}
						pri_retorno = Boolean
								.parseBoolean(String.valueOf(resp_primitive));
						if (pri_retorno == true) {
							break;
						}
						pri_mensagem = "Retorno Falso da Função do Servidor Cliente!";

						break;
					}

					// Cliente rows are queued for marking by cli_id only after a true reply.
					if (pri_retorno) {
						pgb_novosclientes.setProgress(0);
						pri_idcli = 0;
						while (pri_idcli < pri_totcli) {
							final double loc_perc = 100.0 * pri_idcli / pri_totcli;
							handler.post(new Runnable() {
								public void run() {
									pgb_novosclientes.incrementProgressBy(1);
									ftx_novosclientes.setText(funcoes.formatDouble(
											"0", Math.round(loc_perc))
											+ " %");

								}
							});
							reg_tabcontenv = new controle();
							reg_tabcli = tabcli.get(pri_idcli);
							reg_tabcontenv.setCampo("cli_id");
							reg_tabcontenv.setArquivo("arqcli");
							reg_tabcontenv.setId(reg_tabcli.getCli_id());
							reg_tabcontenv.setFlag("7");
							tabcontenv.add(reg_tabcontenv);

							pri_idcli = pri_idcli + 1;
						}
					}

					resultado(33, pri_retorno);
				}

				// fim Serviço Clientes

				// Inicio Serviço Atendimento
				sqlstring="select arqrot.* from arqrot "+
			              " where arqrot.empresa='"+String.valueOf(funcoes.pub_empresa)+
			              "' and arqrot.filial='"+String.valueOf(funcoes.pub_filial)+
			              "' and arqrot.vendedor='"+String.valueOf(funcoes.pub_codvend)+
			              "' and arqrot.rot_dia<='"+funcoes.dateToStr("yyyy-MM-dd",funcoes.pub_data.getTime())+"'"+
			              " and (arqrot.controle='I' or arqrot.controle='A') ";


				// Only rows with rot_dia on or before the current date are selected. The date is
				// built as yyyy-MM-dd, where text order matches date order: "2023-01-09" sorts
				// before "2023-01-10".
				if (!loc_server1.execute(sqlstring, null)) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							sincronizar.this);

					// set title
					alertDialogBuilder.setTitle("Pesquisar Atendimento");

					// set dialog message
					alertDialogBuilder
							.setMessage(
									"Erro de Leitura no Banco de Dados, "
											+ loc_server1.erro)
							.setCancelable(false)
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											sincronizar.this.finish();
										}
									});

					// Built and shown on the screen's thread, as this worker has no looper; the send
					// stops here.
					handler.post(new Runnable() { public void run() {
					AlertDialog alertDialog = alertDialogBuilder.create();

					// show it
					alertDialog.show();
					}});
					return;
					
				}


				// Rows are copied into retrot objects so the cursor can be reused later.
				if (!loc_server1.eof) {
					pri_totatn = loc_server1.SqlCursor.getCount();

					pri_idatn = 0;
					pgb_atendimento.setProgress(0);
					pgb_atendimento.setMax(pri_totatn);

					do {
						final double loc_perc = 100.0 * pri_idatn / pri_totatn;
						handler.post(new Runnable() {
							public void run() {
								pgb_atendimento.incrementProgressBy(1);
								ftx_atendimento.setText(funcoes.formatDouble("0",
										Math.round(loc_perc))
										+ " %");

							}
						});
						pri_idatn = pri_idatn + 1;
						reg_tabrot = new retrot();

						reg_tabrot.setRot_id(loc_server1.getInt("rot_id"));
						reg_tabrot.setRot_codcli(loc_server1.getInt("rot_codcli"));
						reg_tabrot.setRot_porte(loc_server1.getInt("rot_porte"));
						// Coordinates are read as double and sent as text. For example, -23.5
						// becomes "-23.5".
						reg_tabrot.setRot_latitudecli(String.valueOf(loc_server1.getDouble("rot_latitudecli")));
						reg_tabrot.setRot_longitudecli(String.valueOf(loc_server1.getDouble("rot_longitudecli")));
						reg_tabrot.setRot_tolerancia(loc_server1.getInt("rot_tolerancia"));
						reg_tabrot.setRot_renovarposicao(loc_server1.getString("rot_renovarposicao"));
						reg_tabrot.setRot_dia(loc_server1.getString("rot_dia"));
						reg_tabrot.setRot_nomedia(loc_server1.getString("rot_nomedia"));
						reg_tabrot.setRot_numdia(loc_server1.getInt("rot_numdia"));
						reg_tabrot.setRot_checkin(loc_server1.getString("rot_checkin"));
						reg_tabrot.setRot_diacheckin(loc_server1.getString("rot_dia"));
						reg_tabrot.setRot_horacheckin(loc_server1.getString("rot_horacheckin"));
						reg_tabrot.setRot_latitude(String.valueOf(loc_server1.getDouble("rot_latitude")));
						reg_tabrot.setRot_longitude(String.valueOf(loc_server1.getDouble("rot_longitude")));
						reg_tabrot.setRot_diferenca(String.valueOf(loc_server1.getDouble("rot_diferenca")));
						reg_tabrot.setRot_posicaorenovada(loc_server1.getString("rot_posicaorenovada"));
						reg_tabrot.setRot_atendido(loc_server1.getString("rot_atendido"));
						reg_tabrot.setRot_motivo(loc_server1.getInt("rot_motivo"));
						reg_tabrot.setRot_obs(loc_server1.getString("rot_obs"));
						reg_tabrot.setEmpresa(loc_server1.getInt("empresa"));
						reg_tabrot.setFilial(loc_server1.getInt("filial"));
						reg_tabrot.setVendedor(loc_server1.getInt("vendedor"));
						reg_tabrot.setControle(loc_server1.getString("controle"));

						tabrot.add(reg_tabrot);

					} while (loc_server1.moveToNext());
				}

				// Like the cliente stage, this one runs regardless of earlier results and resets
				// pri_retorno.
				if (!tabrot.isEmpty()) {
					pri_totatn = tabrot.size();

					pri_idatn = 0;
					pgb_atendimento.setProgress(0);
					pgb_atendimento.setMax(pri_totatn);

					SoapObject gravaratn = new SoapObject(cons_namespace,
							cons_enviaatendimento);
					SoapObject regatn = new SoapObject(cons_namespace,
							cons_enviaatendimento);

					pri_idatn = 0;
					while (pri_idatn < pri_totatn) {

						final double loc_perc = 100.0 * pri_idatn / pri_totatn;
						handler.post(new Runnable() {
							public void run() {
								pgb_atendimento.incrementProgressBy(1);
								ftx_atendimento.setText(funcoes.formatDouble("0",
										Math.round(loc_perc))
										+ " %");

							}
						});
						reg = new SoapObject(cons_namespace, "tabrot");
						reg_tabrot = tabrot.get(pri_idatn);
 

						    		reg.addProperty("rot_id", reg_tabrot.getRot_id());

						    		reg.addProperty("rot_codcli", reg_tabrot.getRot_codcli()); 

							reg.addProperty("rot_porte", reg_tabrot.getRot_porte());

							reg.addProperty("rot_latitudecli", reg_tabrot.getRot_latitudecli());

							reg.addProperty("rot_longitudecli", reg_tabrot.getRot_longitudecli());

							reg.addProperty("rot_tolerancia", reg_tabrot.getRot_tolerancia());

							reg.addProperty("rot_renovarposicao", reg_tabrot.getRot_renovarposicao());

							reg.addProperty("rot_dia", reg_tabrot.getRot_dia());

     		                reg.addProperty("rot_nomedia", reg_tabrot.getRot_nomedia());

							reg.addProperty("rot_numdia", reg_tabrot.getRot_numdia());

							reg.addProperty("rot_checkin", reg_tabrot.getRot_checkin());

							reg.addProperty("rot_diacheckin", reg_tabrot.getRot_diacheckin());

							reg.addProperty("rot_horacheckin", reg_tabrot.getRot_horacheckin());

     		                reg.addProperty("rot_latitude", reg_tabrot.getRot_latitude());

							reg.addProperty("rot_longitude", reg_tabrot.getRot_longitude());

							reg.addProperty("rot_diferenca", reg_tabrot.getRot_diferenca());

							reg.addProperty("rot_posicaorenovada", reg_tabrot.getRot_posicaorenovada());

							reg.addProperty("rot_atendido", reg_tabrot.getRot_atendido());

							reg.addProperty("rot_motivo", reg_tabrot.getRot_motivo());

							reg.addProperty("rot_obs", reg_tabrot.getRot_obs());

							reg.addProperty("empresa", reg_tabrot.getEmpresa()); 

							reg.addProperty("filial", reg_tabrot.getFilial()); 

							reg.addProperty("vendedor", reg_tabrot.getVendedor());

                     		reg.addProperty("controle", reg_tabrot.getControle());

							//adiciono a linha
						regatn.addSoapObject(reg);
						pri_idatn = pri_idatn + 1;
					}

					PropertyInfo pirot = new PropertyInfo();
					pirot.setName("tabrot");
					pirot.setType(regatn);
					pirot.setValue(regatn);

					gravaratn.addProperty(pirot);

					envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					envelope.setOutputSoapObject(gravaratn);
					envelope.implicitTypes = true;

					pri_retorno = true;

					// Same retry rule: at most 21 attempts, retrying only on exceptions, with an
					// immediate stop on a false reply.
					for (int loc_count = 1; loc_count < 22; loc_count++) {
						try {
							pri_retorno = true;
							
							transp.call(cons_env_atendimento_action, envelope);
						} catch (IOException e) {
							pri_mensagem = "IOException " + e.getMessage();
							pri_retorno = false;
							continue;
						} catch (XmlPullParserException e) {
							pri_mensagem = "XmlPullPaserException "
									+ e.getMessage();
							pri_retorno = false;
							continue;
						}

						try {
							resp_primitive = (SoapPrimitive) envelope
									.getResponse();
						} catch (SoapFault e) {
							pri_mensagem = "SoapFault " + e.getMessage();
							pri_retorno = false;
							continue;
						}
						pri_retorno = Boolean
								.parseBoolean(String.valueOf(resp_primitive));
						if (pri_retorno == true) {
							break;
						}
						pri_mensagem = "Retorno Falso da Função do Servidor Atendimento!";

						break;
					}


					// Atendimento rows are queued for marking by rot_id only after the server
					// accepted them.
					if (pri_retorno) {
						pgb_atendimento.setProgress(0);
						pri_idatn = 0;
						while (pri_idatn < pri_totatn) {
							final double loc_perc = 100.0 * pri_idatn / pri_totatn;
							handler.post(new Runnable() {
								public void run() {
									pgb_atendimento.incrementProgressBy(1);
									ftx_atendimento.setText(funcoes.formatDouble(
											"0", Math.round(loc_perc))
											+ " %");

								}
							});
							reg_tabcontenv = new controle();
							reg_tabrot = tabrot.get(pri_idatn);
							reg_tabcontenv.setCampo("rot_id");
							reg_tabcontenv.setArquivo("arqrot");
							reg_tabcontenv.setId(reg_tabrot.getRot_id());
							reg_tabcontenv.setFlag("7");
							tabcontenv.add(reg_tabcontenv);

							pri_idatn = pri_idatn + 1;
						}
					}

					resultado(34, pri_retorno);
				}

				// fim Serviço Atendimento
				if (!tabcontenv.isEmpty()) {
					// All queued controle updates run after every stage, in the order the stages
					// succeeded: verba, items, trocas, pedidos, clientes, atendimento.
					pri_totcontrole = tabcontenv.size();
					pgb_controle.setProgress(0);
					pgb_controle.setMax(pri_totcontrole);

					pri_idcontrole = 0;
					while (pri_idcontrole < pri_totcontrole) {
						final double loc_perc = 100.0 * pri_idcontrole / pri_totcontrole;
						handler.post(new Runnable() {
							public void run() {
								pgb_controle.incrementProgressBy(1);
								ftx_controle
										.setText(funcoes.formatDouble("0", Math
												.round(loc_perc))
												+ " %");

							}
						});
						

						
						reg_tabcontenv = tabcontenv.get(pri_idcontrole);
						ContentValues loc_valores = new ContentValues();
						// Only the controle column is changed, to the flag queued with the entry
						// ("7" for every entry here).
						loc_valores.put("controle", reg_tabcontenv.getFlag());
						
						// The table name comes from the entry, so one loop can update
						// arqverbautili, arqped_itens, arqped_troca, arqped, arqcli and arqrot.
						loc_tabela = reg_tabcontenv.getArquivo();

						try {
							
							// The condition is built from the key column and its value. For
							// example, campo "ped_id" with id 15 gives ped_id='15'.
							loc_server1.altera(loc_tabela, loc_valores,
									reg_tabcontenv.getCampo() + "='"
											+ String.valueOf(reg_tabcontenv.getId()) + "'",
									null);
							
						} catch (Exception e) {
							
							// The first exception stops the loop. Entries already applied stay
							// marked, and the rest keep their old controle, so those rows are sent
							// again next time.
							pri_retorno = false;
							break;

						}
						

						pri_idcontrole = pri_idcontrole + 1;
					}
					
					// Reports the marking step with pri_retorno. That value is false only if an
					// update threw; otherwise it is whatever the last send stage left.
					resultado(99, pri_retorno);
				}

				// final

				loc_server1.close();
				loc_server2.close();
				loc_server3.close();
				// The connections are closed before the flag is set, so a value of 1 means the
				// thread has finished with the database.
				pri_sair = 1;

				// atualiza a tela conforme o resultado
				if (pri_retorno && !pri_falha) {
					// Success only when the last step and every stage reported before it succeeded.
					atualiza_tela(true);
				} else {

					atualiza_tela(false);
				}

			}
		}).start();
	}

	

    /**
     * Disables the buttons and starts a background thread that downloads and applies each table in
     * turn, then reports the applied rows. par_flag goes to the server as "flag" on every call,
     * and "R" also clears each table's local rows for the seller before its records are applied.
     * The method returns as soon as the thread has started.
     */
    public void receber( final String par_flag ) {
        pri_reimplantar = par_flag;
        // The buttons are disabled so that no second sync can start while this one is running.
        // They are not re-enabled anywhere in this method.
        pbt_enviar.setEnabled(false);
        pbt_receber.setEnabled(false);
        pbt_reimplantar.setEnabled(false);
        // A Handler built with no arguments binds to the calling thread's Looper. receber must
        // therefore run on a thread with a Looper, and the progress Runnables run there, not on
        // thr.
        handler = new Handler();
        Thread thr = new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject pri_temp;
                controle auxcontrole;
                // Marks the thread as running. It is set to 1 once all steps are done.
                pri_sair = 2;
                // One transport serves every call. The second argument is the timeout in
                // milliseconds, so each attempt may wait up to 120 seconds.
                transp = new HttpTransportSE(cons_url, 120000);
                envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                resp = new SoapObject();
                pri_retorno = true;
                // Starts empty on each run. Rows from earlier runs are never reported again.
                tabcontrole = new ArrayList<>();
                //************** CARREGA CLIENTE DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 1: arqcli, where a row is identified by cli_codigo within the seller.
                    parametro = new SoapObject(cons_namespace, cons_carregacliente);
                    envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    // Passed unchanged, and the server receives the same value for every table.
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope.setOutputSoapObject(parametro);
                    // With implicitTypes set, ksoap2 writes no xsi:type attributes on the request
                    // properties.
                    envelope.implicitTypes = true;
                    // The loop makes up to 21 attempts (cont 1 to 21). An IOException or
                    // XmlPullParserException records its message and tries again, and a call that
                    // leaves a non-null body ends the loop. pri_retorno is set true at the start
                    // of each attempt, so a later success clears an earlier failure.
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call(cons_cliente_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        // The body's children are the table rows, including the two marker rows.
                        // A SOAP fault in the body is a failed attempt too, with its text kept.
                        if (envelope.bodyIn instanceof SoapFault) { pri_mensagem = "SoapFault " + ((SoapFault) envelope.bodyIn).getMessage(); pri_retorno = false; continue; }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    // resp still holds the previous table's response when every attempt here
                    // threw, so pri_retorno has to be tested together with the null check.
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        // The response is framed by marker rows. Property 0 must have controle
                        // "Y", the last property must have controle "Z", and the data rows sit
                        // between them. pri_cont is the index of the "Z" marker, so 10 data rows
                        // give 12 properties and pri_cont 11.
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_cliente.setProgress(0);
                        pgb_cliente.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        // A missing "Y" start marker or "Z" end marker fails the block with a
                        // message naming the table. Both checks run, so the end-marker message
                        // wins when both fail.
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqCli (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqCli (Final)";
                            pri_retorno = false;
                        }
                        // pri_cont > 1 means at least one data row. With only the two markers
                        // pri_cont is 1 and the block changes nothing, including the "R" clear, so
                        // the local rows are kept when the server sends none.
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                // With flag "R" all of the seller's rows in arqcli are removed
                                // before the server rows are applied, so the download replaces the
                                // table instead of merging into it.
                                pri_server.deleta("arqcli", "empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                // The loop goes up to pri_cont so that the "Z" marker is the last
                                // row read, and the break on it ends the loop. The percentage is
                                // taken before each post, as the Runnable may run after pri_id has
                                // moved on.
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    // The text shows 100 * pri_id / pri_cont rounded, e.g. pri_id
                                    // 5 of pri_cont 11 gives 45.45, shown as "45 %". The iteration
                                    // that reaches "Z" also posts, so the bar ends at its max of
                                    // pri_cont.
                                    final double loc_perc = 100.0 * pri_id / pri_cont;
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_cliente.incrementProgressBy(1);
                                            ftx_cliente.setText(funcoes.formatDouble("0", Math.round(loc_perc))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    // Rows after the "Z" marker are never read.
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    // Every numeric field must arrive as a plain number string.
                                    // Integer.parseInt and Double.parseDouble throw
                                    // NumberFormatException on anything else, including an empty
                                    // string.
                                    int codcli = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("cli_codigo").toString());
                                    ContentValues reg = new ContentValues();
                                    // The row's controle decides the action: "I" inserts, "A"
                                    // updates, and any other value except "Z" deletes. The stored
                                    // controle column gets "7" for "I" and "8" for every other
                                    // flag.
                                    if (flag.equals("I")) {
                                        reg.put("cli_codigo", codcli);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("cli_codigo", codcli);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "8");
                                    }
                                    reg.put("cli_nome", pri_temp.getPrimitiveProperty
                                            ("cli_nome").toString());
                                    reg.put("cli_fantasia", pri_temp.getPrimitiveProperty
                                            ("cli_fantasia").toString());
                                    reg.put("cli_endereco", pri_temp.getPrimitiveProperty
                                            ("cli_endereco").toString());
                                    reg.put("cli_bairro", pri_temp.getPrimitiveProperty
                                            ("cli_bairro").toString());
                                    reg.put("cli_ibge", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("cli_ibge").toString()));
                                    reg.put("cli_cep", pri_temp.getPrimitiveProperty
                                            ("cli_cep").toString());
                                    reg.put("cli_telefone", pri_temp.getPrimitiveProperty
                                            ("cli_telefone").toString());
                                    reg.put("cli_celular", pri_temp.getPrimitiveProperty
                                            ("cli_celular").toString());
                                    reg.put("cli_cnpj", pri_temp.getPrimitiveProperty
                                            ("cli_cnpj").toString());
                                    reg.put("cli_inscest", pri_temp.getPrimitiveProperty
                                            ("cli_inscest").toString());
                                    reg.put("cli_cpf", pri_temp.getPrimitiveProperty
                                            ("cli_cpf").toString());
                                    reg.put("cli_rg", pri_temp.getPrimitiveProperty
                                            ("cli_rg").toString());
                                    reg.put("cli_contato", pri_temp.getPrimitiveProperty
                                            ("cli_contato").toString());
                                    reg.put("cli_email", pri_temp.getPrimitiveProperty
                                            ("cli_email").toString());
                                    reg.put("cli_site", pri_temp.getPrimitiveProperty
                                            ("cli_site").toString());
                                    reg.put("cli_prazo", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("cli_prazo").toString()));
                                    reg.put("cli_zerartroca", pri_temp.getPrimitiveProperty
                                            ("cli_zerartroca").toString());
                                    reg.put("cli_percmaxtroca", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("cli_percmaxtroca").toString()));
                                    reg.put("cli_percmaxtrocaprod", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("cli_percmaxtrocaprod").toString()));
                                    reg.put("cli_descfixogrupo", pri_temp.getPrimitiveProperty
                                            ("cli_descfixogrupo").toString());
                                    reg.put("cli_sku", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("cli_sku").toString()));
                                    reg.put("cli_cobmul", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("cli_cobmul").toString()));
                                    reg.put("cli_obs", pri_temp.getPrimitiveProperty
                                            ("cli_obs").toString());
                                    reg.put("cli_porte", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("cli_porte").toString()));
                                    reg.put("cli_classificacao", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("cli_classificacao").toString()));
                                    reg.put("cli_gerente", pri_temp.getPrimitiveProperty
                                            ("cli_gerente").toString());
                                    reg.put("cli_comprador", pri_temp.getPrimitiveProperty
                                            ("cli_comprador").toString());
                                    reg.put("cli_pdv", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("cli_pdv").toString()));
                                    reg.put("cli_8a18", pri_temp.getPrimitiveProperty
                                            ("cli_8a18").toString());
                                    reg.put("cli_8a19", pri_temp.getPrimitiveProperty
                                            ("cli_8a19").toString());
                                    reg.put("cli_8a20", pri_temp.getPrimitiveProperty
                                            ("cli_8a20").toString());
                                    reg.put("cli_8a22", pri_temp.getPrimitiveProperty
                                            ("cli_8a22").toString());
                                    reg.put("cli_9a22", pri_temp.getPrimitiveProperty
                                            ("cli_9a22").toString());
                                    reg.put("cli_24hs", pri_temp.getPrimitiveProperty
                                            ("cli_24hs").toString());
                                    reg.put("cli_sabado", pri_temp.getPrimitiveProperty
                                            ("cli_sabado").toString());
                                    reg.put("cli_domingo", pri_temp.getPrimitiveProperty
                                            ("cli_domingo").toString());
                                    reg.put("cli_feriado", pri_temp.getPrimitiveProperty
                                            ("cli_feriado").toString());
                                    reg.put("cli_supermercado", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("cli_supermercado").toString()));
                                    reg.put("cli_conveniencia", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("cli_conveniencia").toString()));
                                    reg.put("cli_entretenimento", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("cli_entretenimento").toString()));
                                    reg.put("cli_peqvarejo", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("cli_peqvarejo").toString()));
                                    reg.put("cli_consumoimed", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("cli_consumoimed").toString()));
                                    reg.put("cli_revenda", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("cli_revenda").toString()));
                                    reg.put("cli_layout", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("cli_layout").toString()));
                                    reg.put("cli_pdvfranquia", pri_temp.getPrimitiveProperty
                                            ("cli_pdvfranquia").toString());
                                    reg.put("cli_pdvpaleteira", pri_temp.getPrimitiveProperty
                                            ("cli_pdvpaleteira").toString());
                                    reg.put("cli_pdvcamara", pri_temp.getPrimitiveProperty
                                            ("cli_pdvcamara").toString());
                                    reg.put("cli_ar", pri_temp.getPrimitiveProperty
                                            ("cli_ar").toString());
                                    reg.put("cli_dinheiro", pri_temp.getPrimitiveProperty
                                            ("cli_dinheiro").toString());
                                    reg.put("cli_chprop", pri_temp.getPrimitiveProperty
                                            ("cli_chprop").toString());
                                    reg.put("cli_chterc", pri_temp.getPrimitiveProperty
                                            ("cli_chterc").toString());
                                    reg.put("cli_boleto", pri_temp.getPrimitiveProperty
                                            ("cli_boleto").toString());
                                    reg.put("cli_bloqueado", pri_temp.getPrimitiveProperty
                                            ("cli_bloqueado").toString());
                                    reg.put("cli_inativo", pri_temp.getPrimitiveProperty
                                            ("cli_inativo").toString());
                                    reg.put("cli_valminimopedido", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("cli_valminimopedido").toString()));
                                    reg.put("cli_limiteperecivel", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("cli_limiteperecivel").toString()));
                                    reg.put("cli_metaperc", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("cli_metaperc").toString()));
                                    reg.put("cli_metavalor", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("cli_metavalor").toString()));
                                    reg.put("cli_metafalta", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("cli_metafalta").toString()));
                                    reg.put("cli_yoki", pri_temp.getPrimitiveProperty
                                            ("cli_yoki").toString());
                                    reg.put("cli_parati", pri_temp.getPrimitiveProperty
                                            ("cli_parati").toString());
                                    reg.put("cli_obsbloqueio", pri_temp.getPrimitiveProperty
                                            ("cli_obsbloqueio").toString());
                                    // Records the server's cli_id together with the column and
                                    // table name, so the server can match the reported outcome to
                                    // its row.
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("cli_id");
                                    auxcontrole.setArquivo("arqcli");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("cli_id").toString()));
                                    // When an "I" insert fails, the table stops with a message,
                                    // and this row never reaches tabcontrole because of the break.
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqcli", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir o Cliente ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqcli", reg,
                                                " empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "' and cli_codigo='" +
                                                        codcli + "'", null)
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqcli", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir o Cliente ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqcli", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and cli_codigo='" + codcli + "'",
                                                null);
                                        auxcontrole.setFlag("9");
                                    }
                                    // Only applied rows are listed. Their id, column and table go
                                    // back to the server in the final gravarcontrole call.
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 1's result whether it succeeded or failed.
                    resultado(1, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA CLIENTE DO SERVIDOR **************
                //************** CARREGA ARQITEM DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 2: arqitem, where a row is identified by item_codigo within the
                    // seller.
                    parametro = new SoapObject(cons_namespace, cons_carregaitens);
                    envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call(cons_itens_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        if (envelope.bodyIn instanceof SoapFault) { pri_mensagem = "SoapFault " + ((SoapFault) envelope.bodyIn).getMessage(); pri_retorno = false; continue; }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_itens.setProgress(0);
                        pgb_itens.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqItem (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqItem (Final)";
                            pri_retorno = false;
                        }
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqitem", "empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    final double loc_perc = 100.0 * pri_id / pri_cont;
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_itens.incrementProgressBy(1);
                                            ftx_itens.setText(funcoes.formatDouble("0", Math.round(loc_perc))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    // item_codigo identifies the row for update and delete.
                                    int codigo = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("item_codigo").toString());
                                    ContentValues reg = new ContentValues();
                                    if (flag.equals("I")) {
                                        reg.put("item_codigo", codigo);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("item_codigo", codigo);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "8");
                                    }
                                    reg.put("item_descricao", pri_temp.getPrimitiveProperty
                                            ("item_descricao").toString());
                                    reg.put("item_fantasia", pri_temp.getPrimitiveProperty
                                            ("item_fantasia").toString());
                                    reg.put("item_codgrupo", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("item_codgrupo").toString()));
                                    reg.put("item_descgrupo", pri_temp.getPrimitiveProperty
                                            ("item_descgrupo").toString());
                                    reg.put("item_codmarca", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("item_codmarca").toString()));
                                    reg.put("item_descmarca", pri_temp.getPrimitiveProperty
                                            ("item_descmarca").toString());
                                    reg.put("item_referencia", pri_temp.getPrimitiveProperty
                                            ("item_referencia").toString());
                                    reg.put("item_codbarras", pri_temp.getPrimitiveProperty
                                            ("item_codbarras").toString());
                                    reg.put("item_unidade", pri_temp.getPrimitiveProperty
                                            ("item_unidade").toString());
                                    reg.put("item_pesoliq", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("item_pesoliq").toString()));
                                    reg.put("item_pesobruto", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("item_pesobruto").toString()));
                                    reg.put("item_estoque", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("item_estoque").toString()));
                                    reg.put("item_dtestoque", pri_temp.getPrimitiveProperty
                                            ("item_dtestoque").toString());
                                    reg.put("item_hsestoque", pri_temp.getPrimitiveProperty
                                            ("item_hsestoque").toString());
                                    reg.put("item_qembalagem", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("item_qembalagem").toString()));
                                    reg.put("item_fracao", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("item_fracao").toString()));
                                    reg.put("item_bonificado", pri_temp.getPrimitiveProperty
                                            ("item_bonificado").toString());
                                    reg.put("item_kit", pri_temp.getPrimitiveProperty
                                            ("item_kit").toString());
                                    reg.put("item_precobase", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("item_precobase").toString()));
                                    reg.put("item_precominimo", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("item_precominimo").toString()));
                                    reg.put("item_precomaximo", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("item_precomaximo").toString()));
                                    reg.put("item_flagbloqueio", pri_temp.getPrimitiveProperty
                                            ("item_flagbloqueio").toString());
                                    reg.put("item_flagativo", pri_temp.getPrimitiveProperty
                                            ("item_flagativo").toString());
                                    reg.put("item_prodperecivel", pri_temp.getPrimitiveProperty
                                            ("item_prodperecivel").toString());
                                    reg.put("item_congelado", pri_temp.getPrimitiveProperty
                                            ("item_congelado").toString());
                                    // item_foto arrives as Base64 text and is stored as the
                                    // decoded bytes. Base64.DEFAULT accepts line breaks, and a
                                    // string that is not valid Base64 makes decode throw
                                    // IllegalArgumentException.
                                    String php_foto = pri_temp.getPrimitiveProperty
                                            ("item_foto").toString();
                                    byte[] sql_foto = Base64.decode(php_foto, Base64.DEFAULT);
                                    reg.put("item_foto", sql_foto);
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("item_id");
                                    auxcontrole.setArquivo("arqitem");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("item_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqitem", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir o Item ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqitem", reg,
                                                "empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "' and item_codigo='" +
                                                        codigo + "'", null)
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqitem", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir o Item ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqitem", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and item_codigo='" + codigo + "'",
                                                null);
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 2's result whether it succeeded or failed.
                    resultado(2, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA ARQITEM DO SERVIDOR **************
                //************** CARREGA ROTEIRO DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 3: arqrot, where a row is identified by rot_codcli and rot_dia within
                    // the seller. This local parametro shadows the field.
                    SoapObject parametro = new SoapObject(cons_namespace, cons_carregaroteiro);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            // This block and the next four send the action with a "urn:" prefix.
                            // The cliente and itens blocks send the bare constant.
                            transp.call("urn:" + cons_roteiro_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        if (envelope.bodyIn instanceof SoapFault) { pri_mensagem = "SoapFault " + ((SoapFault) envelope.bodyIn).getMessage(); pri_retorno = false; continue; }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_roteiro.setProgress(0);
                        pgb_roteiro.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqRot (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqRot (Final)";
                            pri_retorno = false;
                        }
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqrot", "empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    final double loc_perc = 100.0 * pri_id / pri_cont;
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_roteiro.incrementProgressBy(1);
                                            ftx_roteiro.setText(funcoes.formatDouble("0", Math.round(loc_perc))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    int codcli = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("rot_codcli").toString());
                                    // codigoferiado holds rot_dia. It is passed as a bound
                                    // argument for the "?" in the update and delete clauses.
                                    String codigoferiado = pri_temp.getPrimitiveProperty
                                            ("rot_dia").toString();
                                    ContentValues reg = new ContentValues();
                                    if (flag.equals("I")) {
                                        reg.put("rot_codcli", codcli);
                                        reg.put("rot_dia", codigoferiado);
                                        reg.put("rot_nomedia", pri_temp.getPrimitiveProperty("rot_nomedia").toString());
                                        reg.put("rot_numdia", Integer.parseInt(pri_temp.getPrimitiveProperty("rot_numdia").toString()));
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("rot_codcli", codcli);
                                        reg.put("rot_dia", codigoferiado);
                                        reg.put("rot_nomedia", pri_temp.getPrimitiveProperty("rot_nomedia").toString());
                                        reg.put("rot_numdia", Integer.parseInt(pri_temp.getPrimitiveProperty("rot_numdia").toString()));
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "8");
                                    }
                                    reg.put("rot_porte", Integer.parseInt(pri_temp.getPrimitiveProperty("rot_porte").toString()));
                                    reg.put("rot_latitudecli", Double.parseDouble(pri_temp.getPrimitiveProperty("rot_latitudecli").toString()));
                                    reg.put("rot_longitudecli", Double.parseDouble(pri_temp.getPrimitiveProperty("rot_longitudecli").toString()));
                                    reg.put("rot_tolerancia", Integer.parseInt(pri_temp.getPrimitiveProperty("rot_tolerancia").toString()));
                                    reg.put("rot_renovarposicao", pri_temp.getPrimitiveProperty("rot_renovarposicao").toString());
                                    reg.put("rot_posicaorenovada", pri_temp.getPrimitiveProperty("rot_posicaorenovada").toString());
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("rot_id");
                                    auxcontrole.setArquivo("arqrot");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.getPrimitiveProperty("rot_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqrot", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir o Roteiro ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqrot", reg,
                                                " empresa='" + funcoes.pub_empresa + "' and filial='" + funcoes.pub_filial + "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and rot_codcli='" +  codcli + "' and rot_dia=?", new String[]{codigoferiado})) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqrot", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir o Roteiro ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqrot", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and rot_codcli='" + codcli + "' and rot_dia=?", new String[]{codigoferiado});
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 3's result whether it succeeded or failed.
                    resultado(3, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA ROTEIRO DO SERVIDOR **************
                //************** CARREGA SKU DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 4: arqsku, where a row is identified by sku_codigo within the seller.
                    SoapObject parametro = new SoapObject(cons_namespace, cons_carregasku);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call("urn:" + cons_sku_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        if (envelope.bodyIn instanceof SoapFault) { pri_mensagem = "SoapFault " + ((SoapFault) envelope.bodyIn).getMessage(); pri_retorno = false; continue; }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_sku.setProgress(0);
                        pgb_sku.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela Arqsku (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela Arqsku (Final)";
                            pri_retorno = false;
                        }
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqsku", "empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    final double loc_perc = 100.0 * pri_id / pri_cont;
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_sku.incrementProgressBy(1);
                                            ftx_sku.setText(funcoes.formatDouble("0", Math.round(loc_perc))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    int codigo = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("sku_codigo").toString());
                                    ContentValues reg = new ContentValues();
                                    if (flag.equals("I")) {
                                        reg.put("sku_codigo", codigo);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("sku_codigo", codigo);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "8");
                                    }
                                    reg.put("sku_nome", pri_temp.getPrimitiveProperty
                                            ("sku_nome").toString());
                                    reg.put("sku_codgenexis", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("sku_codgenexis").toString()));
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("sku_id");
                                    auxcontrole.setArquivo("arqsku");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("sku_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqsku", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir o Sku ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqsku", reg,
                                                " empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "' and sku_codigo='" +
                                                        codigo + "'", null)
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqsku", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir o Sku ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqsku", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and sku_codigo='" + codigo + "'",
                                                null);
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 4's result whether it succeeded or failed.
                    resultado(4, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA SKU DO SERVIDOR **************
                //************** CARREGA SKU_ITENS DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 5: arqsku_itens, where a row is identified by the pair
                    // skuitens_codigosku and skuitens_codigoitem.
                    SoapObject parametro = new SoapObject(cons_namespace, cons_carregaskuitens);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call("urn:" + cons_sku_itens_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        if (envelope.bodyIn instanceof SoapFault) { pri_mensagem = "SoapFault " + ((SoapFault) envelope.bodyIn).getMessage(); pri_retorno = false; continue; }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_sku_itens.setProgress(0);
                        pgb_sku_itens.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela Arqsku_Itens (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela Arqsku_Itens (Final)";
                            pri_retorno = false;
                        }
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqsku_itens", "empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    final double loc_perc = 100.0 * pri_id / pri_cont;
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_sku_itens.incrementProgressBy(1);
                                            ftx_sku_itens.setText(funcoes.formatDouble("0", Math.round(loc_perc))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    int codigosku = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("skuitens_codigosku").toString());
                                    int codigoitem = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("skuitens_codigoitem").toString());
                                    ContentValues reg = new ContentValues();
                                    if (flag.equals("I")) {
                                        reg.put("skuitens_codigosku", codigosku);
                                        reg.put("skuitens_codigoitem", codigoitem);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("skuitens_codigosku", codigosku);
                                        reg.put("skuitens_codigoitem", codigoitem);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "8");
                                    }
                                    reg.put("skuitens_quantidade", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("skuitens_quantidade").toString()));
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("skuitens_id");
                                    auxcontrole.setArquivo("arqsku_itens");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("skuitens_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqsku_itens", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir o Sku_Itens ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqsku_itens", reg,
                                                " empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "' and skuitens_codigosku='" +
                                                        codigosku + "' and skuitens_codigoitem='" +
                                                        codigoitem + "'", null)
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqsku_itens", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir o Sku_Itens ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqsku_itens", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and skuitens_codigosku='" + codigosku +
                                                        "' and skuitens_codigoitem='" + codigoitem + "'",
                                                null);
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 5's result whether it succeeded or failed.
                    resultado(5, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA SKU_ITENS DO SERVIDOR **************
                //************** CARREGA CBM DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 6: arqcbm, where a row is identified by cbm_codigo within the seller.
                    SoapObject parametro = new SoapObject(cons_namespace, cons_carregacbm);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call("urn:" + cons_cbm_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        if (envelope.bodyIn instanceof SoapFault) { pri_mensagem = "SoapFault " + ((SoapFault) envelope.bodyIn).getMessage(); pri_retorno = false; continue; }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_cbm.setProgress(0);
                        pgb_cbm.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela Arqcbm (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela Arqcbm (Final)";
                            pri_retorno = false;
                        }
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqcbm", "empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    final double loc_perc = 100.0 * pri_id / pri_cont;
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_cbm.incrementProgressBy(1);
                                            ftx_cbm.setText(funcoes.formatDouble("0", Math.round(loc_perc))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    int codigo = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("cbm_codigo").toString());
                                    ContentValues reg = new ContentValues();
                                    if (flag.equals("I")) {
                                        reg.put("cbm_codigo", codigo);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("cbm_codigo", codigo);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "8");
                                    }
                                    reg.put("cbm_nome", pri_temp.getPrimitiveProperty
                                            ("cbm_nome").toString());
                                    reg.put("cbm_codgenexis", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("cbm_codgenexis").toString()));
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("cbm_id");
                                    auxcontrole.setArquivo("arqcbm");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("cbm_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqcbm", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir o cbm ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqcbm", reg,
                                                "empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "' and cbm_codigo='" +
                                                        codigo + "'", null)
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqcbm", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir o cbm ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqcbm", "empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and cbm_codigo='" + codigo + "'",
                                                null);
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 6's result whether it succeeded or failed.
                    resultado(6, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA CBM DO SERVIDOR **************
                //************** CARREGA CBM_ITENS DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 7: arqcbm_itens, where a row is identified by the pair
                    // cbmitens_codigocbm and cbmitens_codigoitem.
                    SoapObject parametro = new SoapObject(cons_namespace, cons_carregacbmitens);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call("urn:" + cons_cbm_itens_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        if (envelope.bodyIn instanceof SoapFault) { pri_mensagem = "SoapFault " + ((SoapFault) envelope.bodyIn).getMessage(); pri_retorno = false; continue; }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_cbm_itens.setProgress(0);
                        pgb_cbm_itens.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela Arqcbm_Itens (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela Arqcbm_Itens (Final)";
                            pri_retorno = false;
                        }
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqcbm_itens", "empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    final double loc_perc = 100.0 * pri_id / pri_cont;
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_cbm_itens.incrementProgressBy(1);
                                            ftx_cbm_itens.setText(funcoes.formatDouble("0", Math.round(loc_perc))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    int codigocbm = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("cbmitens_codigocbm").toString());
                                    int codigoitem = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("cbmitens_codigoitem").toString());
                                    ContentValues reg = new ContentValues();
                                    if (flag.equals("I")) {
                                        reg.put("cbmitens_codigocbm", codigocbm);
                                        reg.put("cbmitens_codigoitem", codigoitem);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("cbmitens_codigocbm", codigocbm);
                                        reg.put("cbmitens_codigoitem", codigoitem);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "8");
                                    }
                                    reg.put("cbmitens_quantidade", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("cbmitens_quantidade").toString()));
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("cbmitens_id");
                                    auxcontrole.setArquivo("arqcbm_itens");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("cbmitens_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqcbm_itens", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir o Cbm_Itens ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqcbm_itens", reg,
                                                " empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "' and cbmitens_codigocbm='" +
                                                        codigocbm + "' and cbmitens_codigoitem='" +
                                                        codigoitem + "'", null)
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqcbm_itens", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir o Cbm_Itens ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqcbm_itens", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and cbmitens_codigocbm='" +
                                                        codigocbm + "' and cbmitens_codigoitem='" +
                                                        codigoitem + "'",
                                                null);
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 7's result whether it succeeded or failed.
                    resultado(7, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA CBM_ITENS DO SERVIDOR **************
                //************** CARREGA KIT DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 8: arqkit, where a row is identified by kit_codigo within the seller.
                    SoapObject parametro = new SoapObject(cons_namespace, cons_carregakit);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            // From here to the end the action is sent without the "urn:" prefix.
                            transp.call(cons_kit_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        if (envelope.bodyIn instanceof SoapFault) { pri_mensagem = "SoapFault " + ((SoapFault) envelope.bodyIn).getMessage(); pri_retorno = false; continue; }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_kit.setProgress(0);
                        pgb_kit.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela Arqkit (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela Arqkit (Final)";
                            pri_retorno = false;
                        }
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqkit", "empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    final double loc_perc = 100.0 * pri_id / pri_cont;
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_kit.incrementProgressBy(1);
                                            ftx_kit.setText(funcoes.formatDouble("0", Math.round(loc_perc))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    int codigo = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("kit_codigo").toString());
                                    ContentValues reg = new ContentValues();
                                    if (flag.equals("I")) {
                                        reg.put("kit_codigo", codigo);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("kit_codigo", codigo);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "8");
                                    }
                                    reg.put("kit_descricao", pri_temp.getPrimitiveProperty
                                            ("kit_descricao").toString());
                                    reg.put("kit_marca", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("kit_marca").toString()));
                                    reg.put("kit_validade", pri_temp.getPrimitiveProperty
                                            ("kit_validade").toString());
                                    reg.put("kit_limite", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("kit_limite").toString()));
                                    reg.put("kit_congelado", pri_temp.getPrimitiveProperty
                                            ("kit_congelado").toString());
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("kit_id");
                                    auxcontrole.setArquivo("arqkit");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("kit_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqkit", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir o kit ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqkit", reg,
                                                "empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "' and kit_codigo='" +
                                                        codigo + "'", null)
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqkit", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir o kit ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqkit", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and kit_codigo='" + codigo + "'",
                                                null);
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 8's result whether it succeeded or failed.
                    resultado(8, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA KIT DO SERVIDOR **************
                //************** CARREGA KIT_ITENS DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 9: arqkit_itens, where a row is identified by the pair
                    // kititens_codigokit and kititens_codigoitem.
                    SoapObject parametro = new SoapObject(cons_namespace, cons_carregakititens);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call(cons_kit_itens_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        if (envelope.bodyIn instanceof SoapFault) { pri_mensagem = "SoapFault " + ((SoapFault) envelope.bodyIn).getMessage(); pri_retorno = false; continue; }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_kit_itens.setProgress(0);
                        pgb_kit_itens.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela Arqkit_Itens (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela Arqkit_Itens (Final)";
                            pri_retorno = false;
                        }
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqkit_itens", "empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    final double loc_perc = 100.0 * pri_id / pri_cont;
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_kit_itens.incrementProgressBy(1);
                                            ftx_kit_itens.setText(funcoes.formatDouble("0", Math.round(loc_perc))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    int codigokit = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("kititens_codigokit").toString());
                                    int codigoitem = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("kititens_codigoitem").toString());
                                    ContentValues reg = new ContentValues();
                                    if (flag.equals("I")) {
                                        reg.put("kititens_codigokit", codigokit);
                                        reg.put("kititens_codigoitem", codigoitem);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("kititens_codigokit", codigokit);
                                        reg.put("kititens_codigoitem", codigoitem);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "8");
                                    }
                                    reg.put("kititens_quantidade", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("kititens_quantidade").toString()));
                                    reg.put("kititens_preco", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("kititens_preco").toString()));
                                    reg.put("kititens_flag", pri_temp.getPrimitiveProperty
                                            ("kititens_flag").toString());
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("kititens_id");
                                    auxcontrole.setArquivo("arqkit_itens");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("kititens_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqkit_itens", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir o Kit_Itens ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqkit_itens", reg,
                                                " empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "' and kititens_codigokit='" +
                                                        codigokit + "' and kititens_codigoitem='" +
                                                        codigoitem + "'", null)
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqkit_itens", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir o Kit_Itens ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqkit_itens", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and kititens_codigokit='" + codigokit +
                                                        "' and kititens_codigoitem='" + codigoitem + "'",
                                                null);
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 9's result whether it succeeded or failed.
                    resultado(9, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA KIT_ITENS DO SERVIDOR **************
                //************** CARREGA ACAO DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 10: arqacao, where a row is identified by acao_codigo within the
                    // seller.
                    SoapObject parametro = new SoapObject(cons_namespace, cons_carregaacao);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call(cons_acao_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        if (envelope.bodyIn instanceof SoapFault) { pri_mensagem = "SoapFault " + ((SoapFault) envelope.bodyIn).getMessage(); pri_retorno = false; continue; }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_acao.setProgress(0);
                        pgb_acao.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqAcao (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqAcao (Final)";
                            pri_retorno = false;
                        }
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqacao", "empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    final double loc_perc = 100.0 * pri_id / pri_cont;
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_acao.incrementProgressBy(1);
                                            ftx_acao.setText(funcoes.formatDouble("0", Math.round(loc_perc))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    int codigo = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("acao_codigo").toString());
                                    ContentValues reg = new ContentValues();
                                    if (flag.equals("I")) {
                                        reg.put("acao_codigo", codigo);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("acao_codigo", codigo);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "8");
                                    }
                                    reg.put("acao_nome", pri_temp.getPrimitiveProperty
                                            ("acao_nome").toString());
                                    reg.put("acao_classificacao", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("acao_classificacao").toString()));
                                    reg.put("acao_preco", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("acao_preco").toString()));
                                    reg.put("acao_quantidade", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("acao_quantidade").toString()));
                                    reg.put("acao_validade", pri_temp.getPrimitiveProperty
                                            ("acao_validade").toString());
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("acao_id");
                                    auxcontrole.setArquivo("arqacao");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("acao_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqacao", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir a Açao ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqacao", reg,
                                                "empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "' and acao_codigo='" +
                                                        codigo + "'", null)
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqacao", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir a Açao ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqacao", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and acao_codigo='" + codigo + "'",
                                                null);
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 10's result whether it succeeded or failed.
                    resultado(10, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA ACAO DO SERVIDOR **************
                //************** CARREGA ACAO_ITENS DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 11: arqacao_itens, where a row is identified by the pair
                    // acaoitens_codigoacao and acaoitens_codigoitem.
                    SoapObject parametro = new SoapObject(cons_namespace, cons_carregaacaoitens);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call(cons_acao_itens_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        if (envelope.bodyIn instanceof SoapFault) { pri_mensagem = "SoapFault " + ((SoapFault) envelope.bodyIn).getMessage(); pri_retorno = false; continue; }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_acao_itens.setProgress(0);
                        pgb_acao_itens.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela Arqacao_Itens (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela Arqacao_Itens (Final)";
                            pri_retorno = false;
                        }
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqacao_itens", " empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    final double loc_perc = 100.0 * pri_id / pri_cont;
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_acao_itens.incrementProgressBy(1);
                                            ftx_acao_itens.setText(funcoes.formatDouble("0", Math.round(loc_perc))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    int codigoacao = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("acaoitens_codigoacao").toString());
                                    int codigoitem = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("acaoitens_codigoitem").toString());
                                    ContentValues reg = new ContentValues();
                                    if (flag.equals("I")) {
                                        reg.put("acaoitens_codigoacao", codigoacao);
                                        reg.put("acaoitens_codigoitem", codigoitem);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("acaoitens_codigoacao", codigoacao);
                                        reg.put("acaoitens_codigoitem", codigoitem);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "8");
                                    }
                                    // This table takes no columns beyond its key, the seller and
                                    // controle.
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("acaoitens_id");
                                    auxcontrole.setArquivo("arqacao_itens");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("acaoitens_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqacao_itens", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir a Açao_Itens ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqacao_itens", reg,
                                                " empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "' and acaoitens_codigoacao='" +
                                                        codigoacao + "' and acaoitens_codigoitem='" +
                                                        codigoitem + "'", null)
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqacao_itens", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir a Açao_Itens ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqacao_itens", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and acaoitens_codigoacao='" + codigoacao +
                                                        "' and acaoitens_codigoitem='" + codigoitem + "'",
                                                null);
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 11's result whether it succeeded or failed.
                    resultado(11, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA ACAO_ITENS DO SERVIDOR **************
                //************** CARREGA COMBO DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 12: arqcombo, where a row is identified by combo_codigo within the
                    // seller.
                    SoapObject parametro = new SoapObject(cons_namespace, cons_carregacombo);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call(cons_combo_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        if (envelope.bodyIn instanceof SoapFault) { pri_mensagem = "SoapFault " + ((SoapFault) envelope.bodyIn).getMessage(); pri_retorno = false; continue; }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_combo.setProgress(0);
                        pgb_combo.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqCombo (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqCombo (Final)";
                            pri_retorno = false;
                        }
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqcombo", "empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    final double loc_perc = 100.0 * pri_id / pri_cont;
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_combo.incrementProgressBy(1);
                                            ftx_combo.setText(funcoes.formatDouble("0", Math.round(loc_perc))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    int codigo = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("combo_codigo").toString());
                                    ContentValues reg = new ContentValues();
                                    if (flag.equals("I")) {
                                        reg.put("combo_codigo", codigo);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("combo_codigo", codigo);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "8");
                                    }
                                    reg.put("combo_nome", pri_temp.getPrimitiveProperty
                                            ("combo_nome").toString());
                                    reg.put("combo_classificacao", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("combo_classificacao").toString()));
                                    reg.put("combo_quantvenda", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("combo_quantvenda").toString()));
                                    reg.put("combo_quantbonificada", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("combo_quantbonificada").toString()));
                                    reg.put("combo_validade", pri_temp.getPrimitiveProperty
                                            ("combo_validade").toString());
                                    reg.put("combo_limite", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("combo_limite").toString()));
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("combo_id");
                                    auxcontrole.setArquivo("arqcombo");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("combo_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqcombo", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir o Combo ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqcombo", reg,
                                                "empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "' and combo_codigo='" +
                                                        codigo + "'", null)
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqcombo", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir o Combo ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqcombo", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and combo_codigo='" + codigo + "'",
                                                null);
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 12's result whether it succeeded or failed.
                    resultado(12, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA COMBO DO SERVIDOR **************
                //************** CARREGA COMBO_ITENS DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 13: arqcombo_itens, where a row is identified by the pair
                    // comboitens_codigocombo and comboitens_codigoitem.
                    SoapObject parametro = new SoapObject(cons_namespace, cons_carregacomboitens);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call(cons_combo_itens_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        if (envelope.bodyIn instanceof SoapFault) { pri_mensagem = "SoapFault " + ((SoapFault) envelope.bodyIn).getMessage(); pri_retorno = false; continue; }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_combo_itens.setProgress(0);
                        pgb_combo_itens.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela Arqcombo_Itens (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela Arqcombo_Itens (Final)";
                            pri_retorno = false;
                        }
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqcombo_itens", " empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    final double loc_perc = 100.0 * pri_id / pri_cont;
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_combo_itens.incrementProgressBy(1);
                                            ftx_combo_itens.setText(funcoes.formatDouble("0", Math.round(loc_perc))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    int codigocombo = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("comboitens_codigocombo").toString());
                                    int codigoitem = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("comboitens_codigoitem").toString());
                                    ContentValues reg = new ContentValues();
                                    if (flag.equals("I")) {
                                        reg.put("comboitens_codigocombo", codigocombo);
                                        reg.put("comboitens_codigoitem", codigoitem);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("comboitens_codigocombo", codigocombo);
                                        reg.put("comboitens_codigoitem", codigoitem);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "8");
                                    }
                                    reg.put("comboitens_vendido", pri_temp.getPrimitiveProperty
                                            ("comboitens_vendido").toString());
                                    reg.put("comboitens_bonificado", pri_temp.getPrimitiveProperty
                                            ("comboitens_bonificado").toString());
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("comboitens_id");
                                    auxcontrole.setArquivo("arqcombo_itens");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("comboitens_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqcombo_itens", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir o Combo_Itens ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqcombo_itens", reg,
                                                " empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "' and comboitens_codigocombo='" +
                                                        codigocombo + "' and comboitens_codigoitem='" +
                                                        codigoitem + "'", null)
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqcombo_itens", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir o Combo_Itens ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqcombo_itens", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and comboitens_codigocombo='" + codigocombo +
                                                        "' and comboitens_codigoitem='" + codigoitem + "'",
                                                null);
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 13's result whether it succeeded or failed.
                    resultado(13, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA COMBO_ITENS DO SERVIDOR **************
                //************** CARREGA CLIESP DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 14: arqcliesp, where a row is identified by the pair cliesp_codigo and
                    // cliesp_item.
                    SoapObject parametro = new SoapObject(cons_namespace, cons_carregacliesp);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call(cons_cliesp_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        if (envelope.bodyIn instanceof SoapFault) { pri_mensagem = "SoapFault " + ((SoapFault) envelope.bodyIn).getMessage(); pri_retorno = false; continue; }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_cliesp.setProgress(0);
                        pgb_cliesp.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqCliesp (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqCliesp (Final)";
                            pri_retorno = false;
                        }
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqcliesp", " empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    final double loc_perc = 100.0 * pri_id / pri_cont;
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_cliesp.incrementProgressBy(1);
                                            ftx_cliesp.setText(funcoes.formatDouble("0", Math.round(loc_perc))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    int codigocliente = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("cliesp_codigo").toString());
                                    int codigoitem = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("cliesp_item").toString());
                                    ContentValues reg = new ContentValues();
                                    if (flag.equals("I")) {
                                        reg.put("cliesp_codigo", codigocliente);
                                        reg.put("cliesp_item", codigoitem);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("cliesp_codigo", codigocliente);
                                        reg.put("cliesp_item", codigoitem);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "8");
                                    }
                                    reg.put("cliesp_preco", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("cliesp_preco").toString()));
                                    reg.put("cliesp_desconto", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("cliesp_desconto").toString()));
                                    reg.put("cliesp_validade", pri_temp.getPrimitiveProperty
                                            ("cliesp_validade").toString());
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("cliesp_id");
                                    auxcontrole.setArquivo("arqcliesp");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("cliesp_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqcliesp", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir o Cliente Especial ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqcliesp", reg,
                                                " empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "' and cliesp_codigo='" +
                                                        codigocliente + "' and cliesp_item='" +
                                                        codigoitem + "'", null)
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqcliesp", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir o Cliente Especial ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqcliesp", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and cliesp_codigo='" + codigocliente +
                                                        "' and cliesp_item='" + codigoitem + "'",
                                                null);
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 14's result whether it succeeded or failed.
                    resultado(14, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA CLIESP DO SERVIDOR **************
                //************** CARREGA DESCFIXO DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 15: arqdescfixo, where a row is identified by customer, group and
                    // dfixo_tipo. The type goes as a bound argument.
                    SoapObject parametro = new SoapObject(cons_namespace, cons_carregadescfixo);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call(cons_descfixo_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        if (envelope.bodyIn instanceof SoapFault) { pri_mensagem = "SoapFault " + ((SoapFault) envelope.bodyIn).getMessage(); pri_retorno = false; continue; }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_dfixo.setProgress(0);
                        pgb_dfixo.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqDescFixo (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqDescFixo (Final)";
                            pri_retorno = false;
                        }
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqdescfixo", " empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    final double loc_perc = 100.0 * pri_id / pri_cont;
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_dfixo.incrementProgressBy(1);
                                            ftx_dfixo.setText(funcoes.formatDouble("0", Math.round(loc_perc))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    int codigocliente = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("dfixo_codigocliente").toString());
                                    int codigogrupo = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("dfixo_codigogrupo").toString());
                                    String tipodesconto = pri_temp.getPrimitiveProperty
                                            ("dfixo_tipo").toString();
                                    ContentValues reg = new ContentValues();
                                    if (flag.equals("I")) {
                                        reg.put("dfixo_codigocliente", codigocliente);
                                        reg.put("dfixo_codigogrupo", codigogrupo);
                                        reg.put("dfixo_tipo", tipodesconto);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("dfixo_codigocliente", codigocliente);
                                        reg.put("dfixo_codigogrupo", codigogrupo);
                                        reg.put("dfixo_tipo", tipodesconto);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "8");
                                    }
                                    reg.put("dfixo_desconto", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("dfixo_desconto").toString()));
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("dfixo_id");
                                    auxcontrole.setArquivo("arqdescfixo");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("dfixo_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqdescfixo", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir o Desconto Fixo ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqdescfixo", reg,
                                                " empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "' and dfixo_codigocliente='" +
                                                        codigocliente + "' and dfixo_codigogrupo='" +
                                                        codigogrupo + "' and dfixo_tipo=?",
                                                        new String[]{tipodesconto})
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqdescfixo", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir o Desconto Fixo ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqdescfixo", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and dfixo_codigocliente='" + codigocliente +
                                                        "' and dfixo_codigogrupo='" + codigogrupo +
                                                        "' and dfixo_tipo=?",
                                                new String[]{tipodesconto});
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 15's result whether it succeeded or failed.
                    resultado(15, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA DESCFIXO DO SERVIDOR **************
                //************** CARREGA METAS DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 16: arqmeta, where a row is identified by meta_tipo, which is bound,
                    // and meta_codigo.
                    SoapObject parametro = new SoapObject(cons_namespace, cons_carregameta);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call(cons_meta_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        if (envelope.bodyIn instanceof SoapFault) { pri_mensagem = "SoapFault " + ((SoapFault) envelope.bodyIn).getMessage(); pri_retorno = false; continue; }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_metas.setProgress(0);
                        pgb_metas.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqMeta (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqMeta (Final)";
                            pri_retorno = false;
                        }
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqmeta", " empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    final double loc_perc = 100.0 * pri_id / pri_cont;
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_metas.incrementProgressBy(1);
                                            ftx_metas.setText(funcoes.formatDouble("0", Math.round(loc_perc))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    String tipo = pri_temp.getPrimitiveProperty("meta_tipo").toString();
                                    int codigo = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("meta_codigo").toString());
                                    ContentValues reg = new ContentValues();
                                    if (flag.equals("I")) {
                                        reg.put("meta_tipo", tipo);
                                        reg.put("meta_codigo", codigo);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("meta_tipo", tipo);
                                        reg.put("meta_codigo", codigo);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "8");
                                    }
                                    reg.put("meta_metadia", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("meta_metadia").toString()));
                                    reg.put("meta_fatorcon", Double.parseDouble(pri_temp.
                                            getPrimitiveProperty("meta_fatorcon").toString()));
                                    reg.put("meta_descfatorcon", pri_temp.getPrimitiveProperty
                                            ("meta_descfatorcon").toString());
                                    reg.put("meta_itemcon", Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("meta_itemcon").toString()));
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("meta_id");
                                    auxcontrole.setArquivo("arqmeta");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("meta_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqmeta", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir a Meta ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqmeta", reg,
                                                " empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "' and meta_tipo=?" +
                                                        " and meta_codigo='" + codigo + "'",
                                                new String[]{tipo})
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqmeta", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir a Meta ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqmeta", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and meta_tipo=?" +
                                                        " and meta_codigo='" + codigo + "'",
                                                new String[]{tipo});
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 16's result whether it succeeded or failed.
                    resultado(16, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA METAS DO SERVIDOR **************
                //************** CARREGA VENDA DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 17: arqven, where a row is identified by customer, item and document
                    // together.
                    SoapObject parametro = new SoapObject(cons_namespace, cons_carregavenda);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call(cons_venda_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        if (envelope.bodyIn instanceof SoapFault) { pri_mensagem = "SoapFault " + ((SoapFault) envelope.bodyIn).getMessage(); pri_retorno = false; continue; }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_venda.setProgress(0);
                        pgb_venda.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqVen (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqVen (Final)";
                            pri_retorno = false;
                        }
                        // Unlike every other block this one tests pri_cont > 0, so it also runs
                        // when the server sends only the two marker rows (pri_cont 1). With flag
                        // "R", arqven is then cleared, and the loop reads the "Z" at index 1 and
                        // stops, leaving the sales history empty rather than keeping the old rows.
                        if (pri_retorno && pri_cont > 0) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqven", " empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    final double loc_perc = 100.0 * pri_id / pri_cont;
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_venda.incrementProgressBy(1);
                                            ftx_venda.setText(funcoes.formatQuant(Math.round(loc_perc))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    int codigo_cliente = Integer.parseInt(pri_temp.getPrimitiveProperty("ven_codcli").toString());
                                    int codigo_item = Integer.parseInt(pri_temp.getPrimitiveProperty("ven_item").toString());
                                    int documento_nota = Integer.parseInt(pri_temp.getPrimitiveProperty("ven_documento").toString());
                                    ContentValues reg = new ContentValues();
                                    // The record is built the same way for every flag. Only the
                                    // controle value differs between "I" and the rest.
                                    reg.put("ven_codcli", codigo_cliente);
                                    reg.put("ven_item", codigo_item);
                                    reg.put("ven_documento", documento_nota);
                                    reg.put("ven_tipo", pri_temp.getPrimitiveProperty("ven_tipo").toString());
                                    reg.put("ven_data", pri_temp.getPrimitiveProperty("ven_data").toString());
                                    reg.put("ven_quantidade", Double.parseDouble(pri_temp.getPrimitiveProperty("ven_quantidade").toString()));
                                    reg.put("ven_unitario", Double.parseDouble(pri_temp.getPrimitiveProperty("ven_unitario").toString()));
                                    reg.put("ven_total", Double.parseDouble(pri_temp.getPrimitiveProperty("ven_total").toString()));
                                    reg.put("ven_desconto", Double.parseDouble(pri_temp.getPrimitiveProperty("ven_desconto").toString()));
                                    reg.put("ven_valdesconto", Double.parseDouble(pri_temp.getPrimitiveProperty("ven_valdesconto").toString()));
                                    reg.put("empresa", funcoes.pub_empresa);
                                    reg.put("filial", funcoes.pub_filial);
                                    reg.put("vendedor", funcoes.pub_codvend);
                                    if (flag.equals("I")) {
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("controle", "8");
                                    }
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("ven_id");
                                    auxcontrole.setArquivo("arqven");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.getPrimitiveProperty("ven_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqven", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir o Histórico de Vendas ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqven", reg,
                                                " empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "' and ven_codcli='" +
                                                        codigo_cliente + "' and ven_item='" +
                                                        codigo_item + "' and ven_documento='" +
                                                        documento_nota + "'",
                                                null)
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqven", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir o Histórico de Vendas ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqven", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and ven_codcli='" + codigo_cliente +
                                                        "' and ven_item='" + codigo_item +
                                                        "' and ven_documento='" + documento_nota + "'",
                                                null);
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 17's result whether it succeeded or failed.
                    resultado(17, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA VENDA DO SERVIDOR **************
                //************** CARREGA MUN DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 18: arqmun, where a row is identified by mun_ibge within the seller.
                    SoapObject parametro = new SoapObject(cons_namespace, cons_carregamun);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call(cons_mun_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        if (envelope.bodyIn instanceof SoapFault) { pri_mensagem = "SoapFault " + ((SoapFault) envelope.bodyIn).getMessage(); pri_retorno = false; continue; }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_mun.setProgress(0);
                        pgb_mun.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqMun (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqMun (Final)";
                            pri_retorno = false;
                        }
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqmun", " empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    final double loc_perc = 100.0 * pri_id / pri_cont;
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_mun.incrementProgressBy(1);
                                            ftx_mun.setText(funcoes.formatDouble("0", Math.round(loc_perc))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    int codigo = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("mun_ibge").toString());
                                    ContentValues reg = new ContentValues();
                                    if (flag.equals("I")) {
                                        reg.put("mun_ibge", codigo);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("mun_ibge", codigo);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "8");
                                    }
                                    reg.put("mun_uf", pri_temp.getPrimitiveProperty
                                            ("mun_uf").toString());
                                    reg.put("mun_nome", pri_temp.getPrimitiveProperty
                                            ("mun_nome").toString());
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("mun_id");
                                    auxcontrole.setArquivo("arqmun");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("mun_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqmun", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir o Municipio ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqmun", reg,
                                                " empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "' and mun_ibge='" +
                                                        codigo + "'", null)
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqmun", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir o Municipio ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqmun", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and mun_ibge='" + codigo + "'",
                                                null);
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 18's result whether it succeeded or failed.
                    resultado(18, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA MUN DO SERVIDOR **************
                //************** CARREGA FERIADO MUNICIPAL EM ARQFER DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 19: arqfer, where update and delete match on fer_ibge only.
                    SoapObject parametro = new SoapObject(cons_namespace, cons_carregafer);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call(cons_fer_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        if (envelope.bodyIn instanceof SoapFault) { pri_mensagem = "SoapFault " + ((SoapFault) envelope.bodyIn).getMessage(); pri_retorno = false; continue; }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_fer.setProgress(0);
                        pgb_fer.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqFer (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqFer (Final)";
                            pri_retorno = false;
                        }
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqfer", " empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    final double loc_perc = 100.0 * pri_id / pri_cont;
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_fer.incrementProgressBy(1);
                                            ftx_fer.setText(funcoes.formatDouble("0", Math.round(loc_perc))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    // fer_ibge alone identifies the row for update and delete. An
                                    // "A" therefore rewrites every holiday row of that
                                    // municipality with one fer_data, and a delete removes all of
                                    // them.
                                    int codigoferiado = Integer.parseInt(pri_temp.getPrimitiveProperty
                                            ("fer_ibge").toString());
                                    ContentValues reg = new ContentValues();
                                    if (flag.equals("I")) {
                                        reg.put("fer_ibge", codigoferiado);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("fer_ibge", codigoferiado);
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);
                                        reg.put("controle", "8");
                                    }
                                    reg.put("fer_data", pri_temp.getPrimitiveProperty
                                            ("fer_data").toString());
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("fer_id");
                                    auxcontrole.setArquivo("arqfer");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.
                                            getPrimitiveProperty("fer_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqfer", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir o Feriado Municipal ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqfer", reg,
                                                " empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "' and fer_ibge='" +
                                                        codigoferiado + "'", null)
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqfer", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir o Feriado Municipal ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqfer", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and fer_ibge='" + codigoferiado + "'",
                                                null);
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 19's result whether it succeeded or failed.
                    resultado(19, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA FERIADO MUNICIPAL EM ARQFER DO SERVIDOR **************
                //************** CARREGA VERBA DISPONÍVEL EM ARQVERBADISP DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 20: arqverbadisp, where update and delete match on the seller alone.
                    SoapObject parametro = new SoapObject(cons_namespace, cons_carregaverbadisp);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call(cons_verbadisp_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        if (envelope.bodyIn instanceof SoapFault) { pri_mensagem = "SoapFault " + ((SoapFault) envelope.bodyIn).getMessage(); pri_retorno = false; continue; }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_verbadisp.setProgress(0);
                        pgb_verbadisp.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqVerbadisp (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqVerbaDisp (Final)";
                            pri_retorno = false;
                        }
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqverbadisp", " empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    final double loc_perc = 100.0 * pri_id / pri_cont;
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_verbadisp.incrementProgressBy(1);
                                            ftx_verbadisp.setText(funcoes.formatDouble("0", Math.round(loc_perc))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    // Rows of arqverbadisp carry no key of their own. An "A"
                                    // rewrites every row of the seller with this record's values,
                                    // and any other non-"I" flag deletes all of the seller's rows.
                                    ContentValues reg = new ContentValues();
                                    if (flag.equals("I")) {
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);

                                        reg.put("verba_valor", Double.parseDouble(pri_temp.getPrimitiveProperty("verba_valor").toString()));
                                        reg.put("verba_controle", Integer.parseInt(pri_temp.getPrimitiveProperty("verba_controle").toString()));
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("empresa", funcoes.pub_empresa);
                                        reg.put("filial", funcoes.pub_filial);
                                        reg.put("vendedor", funcoes.pub_codvend);

                                        reg.put("verba_valor", Double.parseDouble(pri_temp.getPrimitiveProperty("verba_valor").toString()));
                                        reg.put("verba_controle", Integer.parseInt(pri_temp.getPrimitiveProperty("verba_controle").toString()));
                                        reg.put("controle", "8");
                                    }
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("verba_id");
                                    auxcontrole.setArquivo("arqverbadisp");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.getPrimitiveProperty("verba_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqverbadisp", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir o valor de verba disponivel " ;
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqverbadisp", reg,
                                                " empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "'",
                                                null)
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqverbadisp", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir o valor da verba disponivel ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqverbadisp", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "'",
                                                null);
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 20's result whether it succeeded or failed.
                    resultado(20, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA VERBA DISPONÍVEL EM ARQVERBADISP DO SERVIDOR **************
                //************** CARREGA ITENS DE PROMOÇÃO EM ARQPROMO DO SERVIDOR **************
                if (pri_retorno) {
                    // Block 21: arqpromo, where a row is identified by promo_coditem within the
                    // seller.
                    SoapObject parametro = new SoapObject(cons_namespace, cons_carregapromo);
                    parametro.addProperty("empresa", funcoes.pub_empresa);
                    parametro.addProperty("filial", funcoes.pub_filial);
                    parametro.addProperty("vendedor", funcoes.pub_codvend);
                    parametro.addProperty("flag", pri_reimplantar);
                    envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call(cons_promo_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullParserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        if (envelope.bodyIn instanceof SoapFault) { pri_mensagem = "SoapFault " + ((SoapFault) envelope.bodyIn).getMessage(); pri_retorno = false; continue; }
                        resp = (SoapObject) envelope.bodyIn;
                        if (resp != null) {
                            break;
                        }
                    }
                    if ((resp != null) && pri_retorno) {
                        pri_retorno = true;
                        pri_cont = resp.getPropertyCount() - 1;
                        pgb_promo.setProgress(0);
                        pgb_promo.setMax(pri_cont);
                        pri_temp = (SoapObject) resp.getProperty(0);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Y")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqPromo (Inicio)";
                            pri_retorno = false;
                        }
                        pri_temp = (SoapObject) resp.getProperty(pri_cont);
                        if (!pri_temp.getPrimitiveProperty("controle").toString().equals("Z")) {
                            pri_mensagem = "Erro de Estrutura da Tabela ArqPromo (Final)";
                            pri_retorno = false;
                        }
                        if (pri_retorno && pri_cont > 1) {
                            // Deleta os registros existentes da empresa / filial / vendedor
                            if (pri_reimplantar.equals("R")) {
                                pri_server.deleta("arqpromo", " empresa='" + funcoes.pub_empresa +
                                        "' and filial='" + funcoes.pub_filial + "' and vendedor='" +
                                        funcoes.pub_codvend + "'", null);
                            }
                            if (pri_retorno) {
                                for (pri_id = 1; pri_id <= pri_cont; pri_id++) {
                                    final double loc_perc = 100.0 * pri_id / pri_cont;
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pgb_promo.incrementProgressBy(1);
                                            ftx_promo.setText(funcoes.formatDouble("0", Math.round(loc_perc))+" %");
                                        }
                                    });
                                    pri_temp = (SoapObject) resp.getProperty(pri_id);
                                    String flag = pri_temp.getPrimitiveProperty("controle").toString();
                                    if (flag.equals("Z")) { // Chegou ao final
                                        break;
                                    }
                                    int codigo = Integer.parseInt(pri_temp.getPrimitiveProperty("promo_coditem").toString());
                                    ContentValues reg = new ContentValues();
                                    reg.put("promo_coditem", codigo);
                                    reg.put("promo_inicio", pri_temp.getPrimitiveProperty("promo_inicio").toString());
                                    reg.put("promo_fim", pri_temp.getPrimitiveProperty("promo_fim").toString());
                                    reg.put("promo_tabela", Double.parseDouble(pri_temp.getPrimitiveProperty("promo_tabela").toString()));
                                    reg.put("promo_desconto", Double.parseDouble(pri_temp.getPrimitiveProperty("promo_desconto").toString()));
                                    reg.put("promo_preco", Double.parseDouble(pri_temp.getPrimitiveProperty("promo_preco").toString()));
                                    reg.put("promo_limite", Integer.parseInt(pri_temp.getPrimitiveProperty("promo_limite").toString()));
                                    reg.put("empresa", funcoes.pub_empresa);
                                    reg.put("filial", funcoes.pub_filial);
                                    reg.put("vendedor", funcoes.pub_codvend);
                                    if (flag.equals("I")) {
                                        reg.put("controle", "7");
                                    } else {
                                        reg.put("controle", "8");
                                    }
                                    auxcontrole = new controle();
                                    auxcontrole.setCampo("promo_id");
                                    auxcontrole.setArquivo("arqpromo");
                                    auxcontrole.setId(Integer.parseInt(pri_temp.getPrimitiveProperty("promo_id").toString()));
                                    if (flag.equals("I")) {
                                        if (!pri_server.inclui("arqpromo", null, reg)) {
                                            pri_mensagem = "Erro ao Incluir o registro de itens de promoção ";
                                            pri_retorno = false;
                                            break;
                                        } else {
                                            auxcontrole.setFlag("7");
                                        }
                                    } else if (flag.equals("A")) {
                                        if (pri_server.altera("arqpromo", reg,
                                                " empresa='" + funcoes.pub_empresa + "' and filial='" +
                                                        funcoes.pub_filial + "' and vendedor='" +
                                                        funcoes.pub_codvend + "' and promo_coditem='" +
                                                        codigo + "'",
                                                null)
                                        ) {
                                            auxcontrole.setFlag("8");
                                        } else {
                                            if (!pri_server.inclui("arqpromo", null, reg)) {
                                                pri_mensagem = "Erro ao Incluir o registro de itens de promoção ";
                                                pri_retorno = false;
                                                break;
                                            } else {
                                                auxcontrole.setFlag("7");
                                            }
                                        }
                                    } else { // Exclusão
                                        pri_server.deleta("arqpromo", " empresa='" + funcoes.pub_empresa +
                                                        "' and filial='" + funcoes.pub_filial +
                                                        "' and vendedor='" + funcoes.pub_codvend +
                                                        "' and promo_coditem='" + codigo + "'",
                                                null);
                                        auxcontrole.setFlag("9");
                                    }
                                    tabcontrole.add(auxcontrole);
                                }
                            }
                        }
                    }
                    // Shows block 21's result whether it succeeded or failed.
                    resultado(21, pri_retorno); // Atualiza a tela no final
                }
                //************** FIM CARREGA ITENS DE PROMOÇÃO EM ARQPROMO DO SERVIDOR **************
                //************** ATUALIZA O SERVIDOR COM OS REGISTROS CONTROLE **************
                if (!tabcontrole.isEmpty()) {
                    pri_totcontrole = tabcontrole.size();
                    pgb_controle.setProgress(0);
                    pgb_controle.setMax(pri_totcontrole);
                    SoapObject parametro = new SoapObject(cons_namespace, cons_gravarcontrole);
                    // p collects one "tab" child per controle, each carrying id, campo, arquivo
                    // and flag. It is then wrapped in a PropertyInfo named "tab" and added to the
                    // request.
                    SoapObject p = new SoapObject(cons_namespace, cons_gravarcontrole);
                    // The percentage is taken before each post. pri_idcontrole's count starts at
                    // 0, unlike pri_id.
                    for (pri_idcontrole = 0; pri_idcontrole < pri_totcontrole; pri_idcontrole++) {
                        final double loc_perc = 100.0 * pri_idcontrole / pri_totcontrole;
                        handler.post(new Runnable() {
                            public void run() {
                                pgb_controle.incrementProgressBy(1);
                                ftx_controle.setText(funcoes.formatDouble("0", Math.round(loc_perc))+" %");
                            }
                        });
                        SoapObject pt = new SoapObject(cons_namespace, "tab");
                        auxcontrole = tabcontrole.get(pri_idcontrole);
                        pt.addProperty("id", auxcontrole.getId());
                        pt.addProperty("campo", auxcontrole.getCampo());
                        pt.addProperty("arquivo", auxcontrole.getArquivo());
                        pt.addProperty("flag", auxcontrole.getFlag());
                        p.addSoapObject(pt);
                    }
                    PropertyInfo pi = new PropertyInfo();
                    pi.setName("tab");
                    pi.setType(p);
                    pi.setValue(p);
                    parametro.addProperty(pi);
                    envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.setOutputSoapObject(parametro);
                    envelope.implicitTypes = true;
                    // Same retry limit of 21 attempts, but success here means the server answered
                    // with a primitive whose text Boolean.parseBoolean reads as true, which is
                    // "true" in any letter case. Any other answer, a SoapFault, or an I/O or parse
                    // error leads to another attempt.
                    for (int cont = 1; cont < 22; cont++) {
                        try {
                            pri_retorno = true;
                            transp.call(cons_gravarcontrole_action, envelope);
                        } catch (IOException e) {
                            pri_mensagem = "IOException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        } catch (XmlPullParserException e) {
                            pri_mensagem = "XmlPullPaserException " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        try {
                            // getResponse throws SoapFault when the body is a fault. The cast
                            // expects the method to return a single primitive value.
                            resp_primitive = (SoapPrimitive)envelope.getResponse();
                        } catch (SoapFault e) {
                            pri_mensagem = "SoapFault " + e.getMessage();
                            pri_retorno = false;
                            continue;
                        }
                        pri_retorno = Boolean.parseBoolean(String.valueOf(resp_primitive));
                        if (pri_retorno) {
                            break;
                        }
                    }
                }
                //************** FIM ATUALIZA O SERVIDOR COM OS REGISTROS CONTROLE **************
                resultado(99, pri_retorno); // Atualiza a tela no final
                // Marks the thread as finished. It is set after the resultado(99) call.
                pri_sair = 1;
                // pri_retorno holds the result of the last step that ran, and that value decides
                // which atualiza_tela call is made.
                if (pri_retorno) {
                    atualiza_tela(true);
                } else {
                    atualiza_tela(false);
                }
            }
        });
        // A received row that cannot be read, such as a number field that is empty, stops the
        // download with its message instead of ending the app.
        thr.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
                pri_mensagem = "Erro nos dados recebidos: " + e;
                atualiza_tela(false);
            }
        });
        // receber returns at once, and all the work above runs on this thread.
        thr.start();
    }

    /*
     * Método para atualizar, durante a thread, a barra de progresso e o texto de cada processo
     * conforme o seu resultado (verde com 100 % em caso de sucesso, vermelho em caso de falha)
     *
     */
    private void resultado(final int processo, final boolean resultado) {
        if (!resultado) pri_falha = true;
        // Every view change is posted through the handler rather than made directly, so resultado
        // can be called from the worker thread; the changes run later, in the order they were
        // posted.
        handler.post(new Runnable() {
            @Override
            public void run() {

                // Step codes are fixed: 1 to 21 for the download steps, 30 to 35 for the upload
                // steps, and 99 for controle. A code that matches none of these changes nothing.
                // On failure only the bar turns red; the label keeps whatever text it already had,
                // so it never shows "100 %".
                if (processo == 1) {
                    if (resultado) {
                        pgb_cliente.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
                        ftx_cliente.setText("100 %");
                    } else
                        pgb_cliente.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                }
                if (processo == 2) {
                    if (resultado) {
                        pgb_itens.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
                        ftx_itens.setText("100 %");
                    } else
                        pgb_itens.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                }
                if (processo == 3) {
                    if (resultado) {
                        pgb_roteiro.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
                        ftx_roteiro.setText("100 %");
                    } else
                        pgb_roteiro.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                }
                if (processo == 4) {
                    if (resultado) {
                        pgb_sku.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
                        ftx_sku.setText("100 %");
                    } else
                        pgb_sku.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                }
                if (processo == 5) {
                    if (resultado) {
                        pgb_sku_itens.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
                        ftx_sku_itens.setText("100 %");
                    } else
                        pgb_sku_itens.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                }
                if (processo == 6) {
                    if (resultado) {
                        pgb_cbm.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
                        ftx_cbm.setText("100 %");
                    } else
                        pgb_cbm.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                }
                if (processo == 7) {
                    if (resultado) {
                        pgb_cbm_itens.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
                        ftx_cbm_itens.setText("100 %");
                    } else
                        pgb_cbm_itens.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                }
                if (processo == 8) {
                    if (resultado) {
                        pgb_kit.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
                        ftx_kit.setText("100 %");
                    } else
                        pgb_kit.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                }
                if (processo == 9) {
                    if (resultado) {
                        pgb_kit_itens.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
                        ftx_kit_itens.setText("100 %");
                    } else
                        pgb_kit_itens.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                }
                if (processo == 10) {
                    if (resultado) {
                        pgb_acao.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
                        ftx_acao.setText("100 %");
                    } else
                        pgb_acao.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                }
                if (processo == 11) {
                    if (resultado) {
                        pgb_acao_itens.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
                        ftx_acao_itens.setText("100 %");
                    } else
                        pgb_acao_itens.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                }
                if (processo == 12) {
                    if (resultado) {
                        pgb_combo.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
                        ftx_combo.setText("100 %");
                    } else
                        pgb_combo.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                }
                if (processo == 13) {
                    if (resultado) {
                        pgb_combo_itens.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
                        ftx_combo_itens.setText("100 %");
                    } else
                        pgb_combo_itens.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                }
                if (processo == 14) {
                    if (resultado) {
                        pgb_cliesp.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
                        ftx_cliesp.setText("100 %");
                    } else
                        pgb_cliesp.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                }
                if (processo == 15) {
                    if (resultado) {
                        pgb_dfixo.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
                        ftx_dfixo.setText("100 %");
                    } else
                        pgb_dfixo.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                }
                if (processo == 16) {
                    if (resultado) {
                        pgb_metas.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
                        ftx_metas.setText("100 %");
                    } else
                        pgb_metas.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                }
                if (processo == 17) {
                    if (resultado) {
                        pgb_venda.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
                        ftx_venda.setText("100 %");
                    } else
                        pgb_venda.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                }
                if (processo == 18) {
                    if (resultado) {
                        pgb_mun.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
                        ftx_mun.setText("100 %");
                    } else
                        pgb_mun.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                }
                if (processo == 19) {
                    if (resultado) {
                        pgb_fer.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
                        ftx_fer.setText("100 %");
                    } else
                        pgb_fer.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                }
                if (processo == 20) {
                    if (resultado) {
                        pgb_verbadisp.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
                        ftx_verbadisp.setText("100 %");
                    } else
                        pgb_verbadisp.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                }
                if (processo == 21) {
                    if (resultado) {
                        pgb_promo.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
                        ftx_promo.setText("100 %");
                    } else
                        pgb_promo.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                }
                // Numbering jumps from 21 to 30 here. A new step needs its own code and its own
                // branch, or its result is silently ignored.
                if (processo == 30) {
                    if (resultado) {
                        pgb_itenspedido.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
                        ftx_itenspedido.setText("100 %");
                    } else
                        pgb_itenspedido.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                }
                if (processo == 31) {
                    if (resultado) {
                        pgb_trocaspedido.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
                        ftx_trocaspedido.setText("100 %");
                    } else
                        pgb_trocaspedido.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                }
                if (processo == 32) {
                    if (resultado) {
                        pgb_pedidos.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
                        ftx_pedidos.setText("100 %");
                    } else
                        pgb_pedidos.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                }
                if (processo == 33) {
                    if (resultado) {
                        pgb_novosclientes.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
                        ftx_novosclientes.setText("100 %");
                    } else
                        pgb_novosclientes.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                }
                if (processo == 34) {
                    if (resultado) {
                        pgb_atendimento.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
                        ftx_atendimento.setText("100 %");
                    } else
                        pgb_atendimento.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                }
                if (processo == 35) {
                    if (resultado) {
                        pgb_verbautili.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
                        ftx_verbautili.setText("100 %");
                    } else
                        pgb_verbautili.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                }
                // Code 99 belongs to controle. Keep it outside the 1–35 range used by the other
                // steps.
                if (processo == 99) {
                    if (resultado) {
                        pgb_controle.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
                        ftx_controle.setText("100 %");
                    } else
                        pgb_controle.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                }

            }
        });
    }

    /*
     * Método para exibir o resultado final da sincronização e devolver o Result Code à Atividade Principal
     *
     */
    private void atualiza_tela(final boolean ok) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Both dialogs are non-cancelable, so the OK button is the only way out. This
                // guarantees pri_server is closed and a result is set before the activity ends.
                if (ok) {
                    String mensagem = "Processo Terminado, verifique seus Cadastros!";
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(sincronizar.this);
                    // set title
                    alertDialogBuilder.setTitle("Sincronização");
                    // set dialog message
                    alertDialogBuilder.setMessage(mensagem).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // pri_server is closed only when the user presses OK, in both
                            // branches. The activity then finishes, so nothing may use pri_server
                            // after either dialog is confirmed.
                            pri_server.close();

                            Bundle bundle = new Bundle();
                            Intent it = new Intent();
                            it.putExtras(bundle);
                            // The result is set before finish() so the calling activity receives
                            // RESULT_OK. The attached bundle is empty, so callers get only the
                            // result code.
                            setResult(RESULT_OK, it);
                            finish();
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                } else {
                    // Failure shows whatever pri_mensagem holds when this runnable runs. It must
                    // be set before atualiza_tela(false) is called, or the dialog has no
                    // explanatory text.
                    String mensagem = pri_mensagem;
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(sincronizar.this);
                    alertDialogBuilder.setTitle("Sincronização");
                    alertDialogBuilder.setMessage(mensagem).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            pri_server.close();
                            Bundle bundle = new Bundle();
                            Intent it = new Intent();
                            it.putExtras(bundle);
                            // Failure returns RESULT_CANCELED. This is the same code the caller
                            // sees when the screen is closed with back outside a running sync,
                            // since finish() without setResult also yields it.
                            setResult(RESULT_CANCELED, it);
                            finish();
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            }
        });
    }

    /**
     * Picks the web service address from par_tipo, then starts the sync through inicializar().
     */
    public void conf_servidor(String par_tipo) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("rede_tipo");
        // Dismisses any open "rede_tipo" dialog first. The cast assumes that tag is only ever used
        // for a rede_tipo fragment; any other fragment under it would throw ClassCastException.
        if (prev != null) {
            rede_tipo cdf = (rede_tipo) prev;
            cdf.dismiss();
            ft.remove(prev);
        }

        if (par_tipo.equals("I"))
            cons_url = "http://" + funcoes.pub_enderecoint + ":" + funcoes.pub_porta + "/PwzWebService/services/DAO?wsdl";
        else
            cons_url = "http://" + funcoes.pub_enderecoext + ":" + funcoes.pub_porta + "/PwzWebService/services/DAO?wsdl";

        // cons_url is assigned before this call. Moving the call above the assignment would leave
        // cons_url with the value from an earlier call, or null.
        inicializar();
    }

    @Override
    public void onBackPressed() {
        // While pri_sair is 2 the back key only shows a notice and the screen stays open. Any
        // other value closes the activity immediately, without closing pri_server or setting a
        // result.
        if (pri_sair == 2) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(sincronizar.this);
            // set title
            alertDialogBuilder.setTitle("Fechar Sincronismo");
            // set dialog message
            alertDialogBuilder.setMessage("Espere Terminar o Processo para Fechar a Janela!").setCancelable(false)
                    .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // if this button is clicked, just close
                            // the dialog box and do nothing
                            dialog.cancel();
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            // show it
            alertDialog.show();
        } else
            finish();
    }

}
