package com.belnelor.forcadevendapaulinor.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnelor.forcadevendapaulinor.classes.bd;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

/**
 * Screen that runs the synchronisation and shows one progress bar and one percentage label per
 * step. It reports the overall outcome to the caller through setResult, as RESULT_OK or
 * RESULT_CANCELED.
 */
public class sincronizar extends jda_activity {
    private bd pri_server;
    /**
     * Value 2 blocks leaving through the back key; see onBackPressed.
     */
    private int pri_sair;
    private String pri_mensagem;
    /**
     * Used to post view and dialog work from resultado and atualiza_tela, so that work runs on the
     * handler's thread instead of the caller's.
     */
    private Handler handler;

    /**
     * Web service address chosen in conf_servidor.
     */
    private String	cons_url;

    private ProgressBar pgb_cliente;
    private ProgressBar pgb_acao;
    private ProgressBar pgb_acao_itens;
    private ProgressBar pgb_venda;
    private ProgressBar pgb_fer;
    private ProgressBar pgb_mun;
    private ProgressBar pgb_itens;
    private ProgressBar pgb_itenspedido;
    private ProgressBar pgb_roteiro;
    private ProgressBar pgb_sku;
    private ProgressBar pgb_sku_itens;
    private ProgressBar pgb_verbadisp;
    private ProgressBar pgb_pedidos;
    private ProgressBar pgb_novosclientes;
    private ProgressBar pgb_verbautili;
    private ProgressBar pgb_atendimento;
    private ProgressBar pgb_promo;
    private ProgressBar pgb_metas;
    private ProgressBar pgb_trocaspedido;
    private ProgressBar pgb_cbm;
    private ProgressBar pgb_cbm_itens;
    private ProgressBar pgb_kit;
    private ProgressBar pgb_kit_itens;
    private ProgressBar pgb_controle;
    private ProgressBar pgb_combo;
    private ProgressBar pgb_combo_itens;
    private ProgressBar pgb_cliesp;
    private ProgressBar pgb_dfixo;
    private TextView ftx_roteiro;
    private TextView ftx_itens;
    private TextView ftx_itenspedido;
    private TextView ftx_fer;
    private TextView ftx_cliente;
    private TextView ftx_acao;
    private TextView ftx_acao_itens;
    private TextView ftx_venda;
    private TextView ftx_mun;
    private TextView ftx_metas;
    private TextView ftx_trocaspedido;
    private TextView ftx_sku;
    private TextView ftx_sku_itens;
    private TextView ftx_kit;
    private TextView ftx_kit_itens;
    private TextView ftx_verbadisp;
    private TextView ftx_pedidos;
    private TextView ftx_novosclientes;
    private TextView ftx_verbautili;
    private TextView ftx_atendimento;
    private TextView ftx_promo;
    private TextView ftx_cbm;
    private TextView ftx_cbm_itens;
    private TextView ftx_controle;
    private TextView ftx_combo;
    private TextView ftx_combo_itens;
    private TextView ftx_cliesp;
    private TextView ftx_dfixo;

    /*
     * Método para atualizar, durante a thread, a barra de progresso e o texto de cada processo
     * conforme o seu resultado (verde com 100 % em caso de sucesso, vermelho em caso de falha)
     *
     */
    private void resultado(final int processo, final boolean resultado) {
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
