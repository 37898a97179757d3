/*
 * Android screen for adding one exchange ("troca") line to a sales order, or changing the quantity
 * of an existing one, with the total exchange value on an order capped at a percentage of the
 * value of its sold items. The caller starts it through call with a Bundle of order data. onCreate
 * reads that Bundle and binds the views, then inicializar wires the Enter-key listeners and, in
 * mode 2, loads the stored line joined to its item. In insert mode, carrega_item validates and
 * shows the chosen item, and Enter on the percentage runs calcula_troca, which checks the cap and
 * then calls gravar_item to write the row and return the result to the caller. pri_server carries
 * most queries and the writes, and pri_server2 handles the fixed-discount lookups.
 */
package com.belnelor.forcadevendapaulinor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnelor.forcadevendapaulinor.R;
import com.belnelor.forcadevendapaulinor.classes.bd;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

/**
 * The base class jda_activity supplies the inicializar hook that this class overrides and calls
 * through super.
 */
public class pedido_form_troca extends jda_activity {

    private ImageView img_foto;
    private ImageButton pbt_cadastro;
    private EditText sle_codigo;
    private TextView ftx_referencia;
    private TextView ftx_descricao;
    private EditText sle_quantidade;
    private TextView ftx_unidade;
    private LinearLayout lin_fracao;
    private LinearLayout lin_preco;
    private TextView ftx_fracao2;
    private TextView ftx_valor;
    private EditText sle_perc;
    private TextView ftx_limite;
    private TextView ftx_total;
    /**
     * Order number from the caller, used as the pedtroca_numpedido / peditens_numpedido key in
     * every query and write.
     */
    private int pri_pedido;
    /**
     * Item code: in change mode it comes from the caller, and in insert mode carrega_item takes it
     * from sle_codigo.
     */
    private int pri_coditem;
    /**
     * Divisor that turns the base price into a per-unit price: it is item_fracao when that is
     * positive, otherwise 1.
     */
    private int pri_fracao;
    /**
     * Percentage of the order's sold-item value that the summed exchange value of the whole order
     * may not exceed, applied in calcula_troca.
     */
    private double pri_percmaxtroca;
    /**
     * Highest percentage accepted in sle_perc, compared before calcula_troca runs, and also shown
     * in ftx_limite.
     */
    private double pri_percmaxtrocaprod;
    private double pri_precobase;
    /**
     * Unit exchange price. In insert mode calcula_troca derives it from the base price, fraction
     * and percentage; in change mode it is read from the stored row and never recomputed.
     */
    private double pri_precotroca;
    private int pri_grupo;
    private int pri_codcli;
    /**
     * Main database handle: it runs the lookups, calcula_valped and the insert/update, so each of
     * those replaces whatever row it held before.
     */
    private bd pri_server;
    /**
     * Second handle for the fixed-discount queries, so pri_server stays positioned on the item row
     * that carrega_item reads afterwards.
     */
    private bd pri_server2;
    /**
     * Used to post focus and selection changes so they run after the current key or dialog
     * callback has returned.
     */
    private Handler handler;
    /**
     * Mode flag from the caller: 2 edits an existing exchange line, 1 inserts a new one
     * (calcula_troca and gravar_item test for 1, inicializar tests for 2).
     */
    private int pri_opcao;
    private String pri_data;
    /**
     * Row index from the caller's list, returned unchanged on save and on back so the caller can
     * tell which row the reply refers to.
     */
    private int position;

    /**
     * Order type, which chooses the item_congelado filter in carrega_item: "C", "T" or "O" require
     * 'S', and any other value requires 'N'.
     */
    private String pri_tipopedido;
    /**
     * When "N", carrega_item excludes items whose item_codmarca is '21'. The value is also passed
     * on to the itens search screen.
     */
    private String pri_yoki;
    /**
     * When "N", carrega_item excludes items whose item_codmarca is '46'. The value is also passed
     * on to the itens search screen.
     */
    private String pri_parati;

    /**
     * Starts this screen for a result under request code ordem with the given extras. If starting
     * it throws, the exception message is shown in a dialog on the calling activity.
     */
    public static void call(Activity act, Bundle parametros, int ordem) {
        try {
            Intent intent = new Intent(act, pedido_form_troca.class);
            intent.putExtras(parametros);
            act.startActivityForResult(intent, ordem);
        } catch (Exception e) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
            alertDialogBuilder.setTitle("Tela Principal");
            alertDialogBuilder
                    .setMessage(e.getMessage())
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.pedido_form_troca);
        Intent intent = getIntent();
        // When an extra is missing, its field keeps its default: 0 for the numbers and null for
        // the strings, so pri_opcao 0 takes the insert branch in inicializar.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                position = bundle.getInt("position");
                pri_pedido = bundle.getInt("pri_pedido");
                pri_coditem = bundle.getInt("pri_coditem");
                pri_opcao = bundle.getInt("pri_opcao");
                pri_percmaxtroca = bundle.getDouble("pri_percmaxtroca");
                pri_percmaxtrocaprod = bundle.getDouble("pri_percmaxtrocaprod");
                pri_codcli = bundle.getInt("pri_codcli");

                pri_tipopedido = bundle.getString("pri_tipopedido");
                pri_yoki = bundle.getString("pri_yoki");
                pri_parati = bundle.getString("pri_parati");

                pri_data = bundle.getString("pri_data");
            }
        }
        img_foto = (ImageView) findViewById(R.id.img_foto);
        pbt_cadastro = (ImageButton) findViewById(R.id.pbt_cadastro);
        sle_codigo = (EditText) findViewById(R.id.sle_codigo);
        ftx_referencia = (TextView) findViewById(R.id.ftx_referencia);
        ftx_descricao = (TextView) findViewById(R.id.ftx_descricao);
        sle_quantidade = (EditText) findViewById(R.id.sle_quantidade);
        ftx_unidade = (TextView) findViewById(R.id.ftx_unidade);
        lin_fracao = (LinearLayout) findViewById(R.id.lin_fracao);
        lin_preco = (LinearLayout) findViewById(R.id.lin_preco);
        ftx_fracao2 = (TextView) findViewById(R.id.ftx_fracao2);
        ftx_valor = (TextView) findViewById(R.id.ftx_valor);
        sle_perc = (EditText) findViewById(R.id.sle_perc);
        ftx_limite = (TextView) findViewById(R.id.ftx_limite);
        ftx_total = (TextView) findViewById(R.id.ftx_total);

        // Keeps the soft keyboard open, because the whole flow is driven by typing values and
        // pressing Enter.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // Must run after the views are bound, since it attaches listeners to them and may fill
        // them from the database.
        inicializar();
    }

    @Override
    public void inicializar() {
        super.inicializar();
        programar_botoes();
        // Created before any listener can post to it. The posts made from carrega_item and
        // mensagem_ficar depend on it.
        handler = new android.os.Handler();
        // Enter (or D-pad centre) on the code field looks the item up. The listener returns false,
        // so the key still reaches the EditText's own handling.
        sle_codigo.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER)) {
                        carrega_item();
                    }
                }
                return false;
            }
        });
        sle_quantidade.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER)) {
                        // A quantity that reads as zero or negative is rejected. Flag 1 returns
                        // focus to the quantity field once the dialog closes.
                        if (funcoes.getIntForEditText(sle_quantidade) <= 0) {
                            mensagem_ficar("Validar a Quantidade", "Quantidade Inválida ou não Digitada!", "", 1);
                        } else {
                            // Only change mode saves from the quantity field. In insert mode, the
                            // save is triggered from the percentage field.
                            if (pri_opcao == 2) {
                                if (!calcula_troca()) {
                                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                }
                            }
                        }
                    }
                }
                return false;
            }
        });
        sle_perc.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER)) {
                        // Both values must be positive before the cap is checked. The percentage
                        // is read as an int and compared against pri_percmaxtrocaprod, so with a
                        // limit of 5.0, typing 6 is rejected and typing 5 goes on to
                        // calcula_troca.
                        if ((funcoes.getIntForEditText(sle_perc) <= 0) || (funcoes.getIntForEditText(sle_quantidade) <= 0)) {
                            mensagem_ficar("Validar o Preço", "Percentual ou Quantidade de Troca Inválido ou Não Digitado!", "", 2);
                        } else if (funcoes.getIntForEditText(sle_perc) > pri_percmaxtrocaprod) {
                            mensagem_ficar("Validar o Preço", "Percentual de Troca Acima do Permitido para o Produto!", "", 2);
                        } else {
                            if (!calcula_troca()) {
                                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                            }
                        }
                    }
                }
                return false;
            }
        });

        // calcula_troca(int,int) opens its own bd, so the total shown below does not move
        // pri_server off the row being read.
        pri_server = new bd(this);   // utilizado pela rotina calcula troca
        pri_server2 = new bd(this);
        if (pri_opcao == 2) {
            setTitle("Alteração de Troca no Pedido");
            // Joins the stored exchange line to its item master row on the same company, branch,
            // seller and item code, so one row gives both the stored price and quantity and the
            // item's description, unit, fraction, base price and photo.
            String sqlstring = "select arqped_troca.*,arqitem.* from arqped_troca " +
                    " join arqitem on arqitem.empresa=arqped_troca.empresa and arqitem.filial=arqped_troca.filial and arqitem.vendedor=arqped_troca.vendedor and arqitem.item_codigo=arqped_troca.pedtroca_coditem " +
                    " where arqped_troca.empresa='" + String.valueOf(funcoes.pub_empresa) + "'" +
                    " and arqped_troca.filial='" + String.valueOf(funcoes.pub_filial) + "'" +
                    " and arqped_troca.vendedor='" + String.valueOf(funcoes.pub_codvend) + "'" +
                    " and arqped_troca.pedtroca_numpedido='" + String.valueOf(pri_pedido) + "'" +
                    " and arqped_troca.pedtroca_coditem='" + String.valueOf(pri_coditem) + "'";
            if (pri_server.execute(sqlstring, null)) {
                // eof means no stored line matched, which ends the screen through mensagem_sair.
                if (!pri_server.eof) {
                    pri_precotroca = pri_server.getDouble("pedtroca_preco");
                    sle_codigo.setText(String.valueOf(pri_coditem));
                    // Quantity is shown with format "0", so it appears with no decimals.
                    sle_quantidade.setText(funcoes.formatDouble("0", pri_server.getDouble("pedtroca_quantidade")));
                    // Passing item code 0 makes the query exclude only lines whose item code is
                    // '0', so this shows the exchange value summed over all other lines of the
                    // order.
                    ftx_total.setText(funcoes.formatDouble("0.00", calcula_troca(pri_pedido, 0)));
                    ftx_descricao.setText(pri_server.getString("item_descricao"));
                    ftx_referencia.setText(pri_server.getString("item_referencia"));
                    ftx_unidade.setText(pri_server.getString("item_unidade"));
                    ftx_valor.setText("Preço Troca:");
                    pri_precobase = pri_server.getDouble("item_precobase");
                    if (pri_server.getInt("item_fracao") > 0) {
                        pri_fracao = pri_server.getInt("item_fracao");
                        ftx_fracao2.setText("Atenção... Produto fracionado em " + String.valueOf(pri_server.getInt("item_fracao")) +
                                " unidades, coloque a quantidade unitaria do produto na quantidade da troca!");
                        lin_fracao.setVisibility(View.VISIBLE);
                    } else {
                        pri_fracao = 1;
                    }

                    // The photo is stored as an encoded image blob and is decoded whole, from
                    // offset 0 to its full length.
                    Bitmap foto = BitmapFactory.decodeByteArray(pri_server.getBlob("item_foto"), 0, pri_server.getBlob("item_foto").length);
                    img_foto.setImageBitmap(foto);
                    // Tapping the photo opens viewimage for this item code, under request code 1.
                    img_foto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("pri_codigo", pri_coditem);
                            viewimage.call(pedido_form_troca.this, bundle, 1);
                        }
                    });
                    // In change mode only the quantity can be edited: the code field and search
                    // button are disabled and the percentage section is hidden, so the stored
                    // price is kept.
                    pbt_cadastro.setEnabled(false);
                    sle_codigo.setEnabled(false);
                    lin_preco.setVisibility(View.GONE);
                    sle_quantidade.requestFocus();
                } else {
                    mensagem_sair("Alterar Troca no Pedido", "Item não Encontrado no Arquivo", "");
                }
            } else {
                mensagem_sair("Alterar Troca no Pedido", "Erro de Leitura no Banco de Dados", pri_server.erro);
            }
        } else {
            setTitle("Inclusão de Troca no Pedido");
            // Insert mode starts by showing the value of the exchanges already on the order.
            ftx_total.setText(funcoes.formatDouble("0.00", calcula_troca(pri_pedido, 0)));
            sle_codigo.requestFocus();
        }
    }

    /**
     * The search button opens the itens screen with the order filters. The chosen code comes back
     * under request code 1 in onActivityResult.
     */
    public void programar_botoes() {
        pbt_cadastro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("pri_yoki", pri_yoki);
                bundle.putString("pri_parati", pri_parati);
                bundle.putString("pri_tipopedido", pri_tipopedido);

                itens.call(pedido_form_troca.this, bundle, 1);
            }
        });
    }

    /**
     * Replies to request code 1 with RESULT_OK and extras put their "codigo" into the code field
     * and run carrega_item, the same path as pressing Enter in that field.
     */
    @Override
    protected void onActivityResult(int processo, int codigoRetorno, Intent intent) {
        super.onActivityResult(processo, codigoRetorno, intent);
        if (codigoRetorno == RESULT_OK) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (processo == 1) {
                    sle_codigo.setText(String.valueOf(bundle.getInt("codigo")));
                    carrega_item();
                }
            }
        }
    }

    /**
     * Insert-mode lookup, done in this order: reject an item that is already on the order, find
     * the item under the order filters, reject it when the client has a fixed discount on its
     * group or its brand, then show it and preset the inputs.
     */
    public void carrega_item() {
        pri_coditem = funcoes.getIntForEditText(sle_codigo);
        String sqlstring = "select * from arqped_troca " +
                " where arqped_troca.empresa='" + String.valueOf(funcoes.pub_empresa) + "'" +
                " and arqped_troca.filial='" + String.valueOf(funcoes.pub_filial) + "'" +
                " and arqped_troca.vendedor='" + String.valueOf(funcoes.pub_codvend) + "'" +
                " and arqped_troca.pedtroca_numpedido='" + String.valueOf(pri_pedido) + "'" +
                " and arqped_troca.pedtroca_coditem='" + String.valueOf(pri_coditem) + "'";

        if (!pri_server.execute(sqlstring, null)) {
            mensagem_sair("Incluir Troca", "Erro de Leitura no Banco de Dados", pri_server.erro);
        }
        // A row for the same order and item means the exchange already exists. Changing it goes
        // through mode 2 instead.
        if (!pri_server.eof) {
            mensagem_sair("Incluir Troca", "Item de Troca ja Incluído no Pedido", "");
        }

        sqlstring = "select * from arqitem " +
                " where arqitem.empresa='" + String.valueOf(funcoes.pub_empresa) + "'" +
                " and arqitem.filial='" + String.valueOf(funcoes.pub_filial) + "'" +
                " and arqitem.vendedor='" + String.valueOf(funcoes.pub_codvend) + "'" +
                " and arqitem.item_codigo='" + String.valueOf(pri_coditem) + "'";
        // The order type and the two brand flags narrow the search, so an item outside those rules
        // is reported as "not found".
        if (pri_tipopedido.equals("C") || pri_tipopedido.equals("T") || pri_tipopedido.equals("O")) {
            sqlstring += " and arqitem.item_congelado='S'";
        } else {
            sqlstring += " and arqitem.item_congelado='N'";
        }
        if (pri_yoki.equals("N"))
            sqlstring += " and arqitem.item_codmarca<>'21'";
        if (pri_parati.equals("N"))
            sqlstring += " and arqitem.item_codmarca<>'46'";
        if (!pri_server.execute(sqlstring, null)) {
            mensagem_sair("Buscar Item no Arquivo", "Erro de Leitura no Banco de Dados", pri_server.erro);
        }
        if (!pri_server.eof) {
            int loc_grupo = pri_server.getInt("item_codgrupo");
            int loc_marca = pri_server.getInt("item_codmarca");
            // Type 'G' rows match the client's fixed discounts by group code.
            sqlstring = "select * from arqdescfixo " +
                    " where arqdescfixo.empresa='" + String.valueOf(funcoes.pub_empresa) + "'" +
                    " and arqdescfixo.filial='" + String.valueOf(funcoes.pub_filial) + "'" +
                    " and arqdescfixo.vendedor='" + String.valueOf(funcoes.pub_codvend) + "'" +
                    " and arqdescfixo.dfixo_codigocliente='" + String.valueOf(pri_codcli) + "'" +
                    " and arqdescfixo.dfixo_codigogrupo='" + String.valueOf(loc_grupo) + "'" +
                    " and arqdescfixo.dfixo_tipo='G'";
            if (!pri_server2.execute(sqlstring, null)) {
                mensagem_sair("Buscar Item no Arquivo", "Erro de Leitura no Banco de Dados", pri_server2.erro);
            }
            if (!pri_server2.eof) {
                mensagem_sair("Desconto Fixo", "Item Inválido para Troca! ", "Grupo de Desconto Fixo, não tem Troca");
            }
            // Type 'M' rows hold the brand code in the dfixo_codigogrupo column, so the item's
            // brand is compared against that column.
            sqlstring = "select * from arqdescfixo " +
                    " where arqdescfixo.empresa='" + String.valueOf(funcoes.pub_empresa) + "'" +
                    " and arqdescfixo.filial='" + String.valueOf(funcoes.pub_filial) + "'" +
                    " and arqdescfixo.vendedor='" + String.valueOf(funcoes.pub_codvend) + "'" +
                    " and arqdescfixo.dfixo_codigocliente='" + String.valueOf(pri_codcli) + "'" +
                    " and arqdescfixo.dfixo_codigogrupo='" + String.valueOf(loc_marca) + "'" +
                    " and arqdescfixo.dfixo_tipo='M'";
            if (!pri_server2.execute(sqlstring, null)) {
                mensagem_sair("Buscar Item no Arquivo", "Erro de Leitura no Banco de Dados", pri_server2.erro);
            }
            if (!pri_server2.eof) {
                mensagem_sair("Desconto Fixo", "Item Inválido para Troca! ", "Marca de Desconto Fixo, não tem Troca");
            }
            // Still reads the item row from pri_server, which the fixed-discount queries on
            // pri_server2 did not move.
            ftx_descricao.setText(pri_server.getString("item_descricao"));
            ftx_referencia.setText(pri_server.getString("item_referencia"));
            ftx_unidade.setText(pri_server.getString("item_unidade"));
            pri_precobase = pri_server.getDouble("item_precobase");
            pri_grupo = pri_server.getInt("item_codgrupo");

            Bitmap foto = BitmapFactory.decodeByteArray(pri_server.getBlob("item_foto"), 0, pri_server.getBlob("item_foto").length);
            img_foto.setImageBitmap(foto);
            img_foto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("pri_codigo", pri_coditem);
                    viewimage.call(pedido_form_troca.this, bundle, 1);
                }
            });
            // For a fractioned item, a notice tells the user to enter unit quantities, and
            // pri_fracao divides the base price in calcula_troca.
            if (pri_server.getInt("item_fracao") > 0) {
                pri_fracao = pri_server.getInt("item_fracao");
                ftx_fracao2.setText("Atenção... Produto fracionado em " + String.valueOf(pri_server.getInt("item_fracao")) +
                        " unidades, coloque a quantidade unitaria do produto na quantidade da troca!");
                lin_fracao.setVisibility(View.VISIBLE);
            } else {
                pri_fracao = 1;
            }
            // With pri_percmaxtrocaprod 5, the label reads "5.00% Limite de Troca".
            ftx_limite.setText(funcoes.formatDouble("0.00", pri_percmaxtrocaprod) + "% Limite de Troca");
            // The percentage starts at 0 and is rejected by the sle_perc listener until the user
            // types a positive value.
            sle_perc.setText("0");
            sle_quantidade.setText("1");
            // Posted so the reset and selection happen after the current key event or result
            // handling, leaving the 1 selected so that typing replaces it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    sle_quantidade.setText("1");
                    sle_quantidade.selectAll();
                    sle_quantidade.requestFocus();
                }
            });
        } else {
            // A missing item offers to open the itens search with the same filters, under request
            // code 1.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Incluir Troca no Pedido");
            alertDialogBuilder
                    .setMessage("Codigo não Encontrado, deseja visualizar o Cadastro?")
                    .setCancelable(false)
                    .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            Bundle bundle = new Bundle();
                            bundle.putString("pri_yoki", pri_yoki);
                            bundle.putString("pri_parati", pri_parati);
                            bundle.putString("pri_tipopedido", pri_tipopedido);

                            itens.call(pedido_form_troca.this, bundle, 1);
                        }
                    })
                    .setNegativeButton("Não", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Declining clears the code field and puts focus back on it, so the
                            // user can type a new code.
                            sle_codigo.setText("");
                            sle_codigo.requestFocus();
                            dialog.dismiss();
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * Example in insert mode: base 12.00, fraction 6 and percentage 10 give (12/6*10)/100 = 0.20
     * per unit, and quantity 30 gives 6.00. With sold items of 500.00 and a 2% cap, the maximum is
     * 10.00. Other exchanges of 3.50 bring the total to 9.50, so the line is saved; other
     * exchanges of 5.00 would bring it to 11.00, so it is refused. Returns true once the cap
     * passes, and the save result only decides whether the total label changes.
     */
    public boolean calcula_troca() {
        int loc_quant = funcoes.getIntForEditText(sle_quantidade);
        if (pri_opcao == 1) {
            // Only insert mode derives the price. The percentage is read here as a double, while
            // the listener validated it as an int.
            pri_precotroca = ((pri_precobase / pri_fracao) * funcoes.getDoubleForEditText(sle_perc)) / 100;
        }
        double loc_valtroca = pri_precotroca * loc_quant;

        double loc_maximo = (calcula_valped(pri_pedido) * pri_percmaxtroca) / 100;
        // Leaves out this item's own line so that, in change mode, its old quantity is not counted
        // next to the new one.
        double loc_troca = calcula_troca(pri_pedido, pri_coditem);  // valor da troca dos demais produtos do pedido

        if ((loc_valtroca + loc_troca) > loc_maximo) {
            // When refused, the dialog returns focus to the percentage field in insert mode (flag
            // 2) and to the quantity field in change mode (flag 1).
            mensagem_ficar("Calcular a Troca", "O Valor total da troca do pedido não pode ser maior que: R$ " + funcoes.formatDouble("0.00", loc_maximo), "", pri_opcao == 1 ? 2 : 1);
            return false;
        } else {
            if (gravar_item()) {
                ftx_total.setText(funcoes.formatDouble("0.00", loc_valtroca + loc_troca));
            }
            return true;
        }
    }

    /**
     * Sums quantity times price over the order's exchange lines, leaving out par_coditem, and
     * gives 0 when no row comes back. It uses its own bd and closes it, so pri_server's position
     * is left as it was.
     */
    public double calcula_troca(int par_pedido, int par_coditem) {
        bd loc_server;
        loc_server = new bd(pedido_form_troca.this);
        String sqlstring = " select sum(arqped_troca.pedtroca_quantidade*arqped_troca.pedtroca_preco) as valtroca from arqped_troca " +
                " where arqped_troca.empresa='" + String.valueOf(funcoes.pub_empresa) + "'" +
                " and arqped_troca.filial='" + String.valueOf(funcoes.pub_filial) + "'" +
                " and arqped_troca.vendedor='" + String.valueOf(funcoes.pub_codvend) + "'" +
                " and arqped_troca.pedtroca_numpedido='" + String.valueOf(par_pedido) + "'" +
                " and arqped_troca.pedtroca_coditem<>'" + String.valueOf(par_coditem) + "'";
        if (!loc_server.execute(sqlstring, null)) {
            mensagem_sair("Calcular a Troca", "Erro de Leitura no Banco de Dados", loc_server.erro);
        }
        double loc_retorno;
        if (loc_server.eof) {
            loc_retorno = 0;
        } else {
            loc_retorno = loc_server.getDouble("valtroca");
        }
        loc_server.close();
        return loc_retorno;
    }

    /**
     * Sums quantity times unit price over the order's sold items, giving 0 when no row comes back.
     * This replaces whatever row pri_server held before.
     */
    public double calcula_valped(int par_pedido) {
        String sqlstring = "select sum(arqped_itens.peditens_quantidade*arqped_itens.peditens_unitario) as valitens from arqped_itens " +
                "where arqped_itens.empresa='" + String.valueOf(funcoes.pub_empresa) + "'" +
                " and arqped_itens.filial='" + String.valueOf(funcoes.pub_filial) + "'" +
                " and arqped_itens.vendedor='" + String.valueOf(funcoes.pub_codvend) + "'" +
                " and arqped_itens.peditens_numpedido='" + String.valueOf(par_pedido) + "'";
        if (!pri_server.execute(sqlstring, null)) {
            mensagem_sair("Calcular o Pedido", "Erro de Leitura no Banco de Dados", pri_server.erro);
        }
        double loc_retorno;
        if (pri_server.eof) {
            loc_retorno = 0;
        } else {
            loc_retorno = pri_server.getDouble("valitens");
        }
        return loc_retorno;
    }

    /**
     * Mode 1 inserts a full row; any other mode updates only the quantity of the row matching the
     * order and item key. In both cases it returns position, quantity, unit price and tipoitem "V"
     * to the caller with RESULT_OK, finishes the screen and returns true. A write that throws
     * shows a dialog that closes the screen, and returns false.
     */
    public boolean gravar_item() {
        ContentValues valores = new ContentValues();
        if (pri_opcao == 1) {
            valores.put("pedtroca_numpedido", pri_pedido);
            valores.put("pedtroca_coditem", pri_coditem);
            valores.put("pedtroca_grupo", pri_grupo);
            valores.put("pedtroca_datapedido", pri_data);
            valores.put("pedtroca_quantidade", funcoes.getDoubleForEditText(sle_quantidade));
            valores.put("pedtroca_preco", pri_precotroca);
            valores.put("empresa", funcoes.pub_empresa);
            valores.put("filial", funcoes.pub_filial);
            valores.put("vendedor", funcoes.pub_codvend);
            // The row is marked with controle "I" when it is inserted.
            valores.put("controle", "I");
            try {
                pri_server.inclui("arqped_troca", null, valores);
            } catch (Exception e) {
                mensagem_sair("Incluir a Troca no Pedido", "Erro ao Incluir a Troca do pedido na tabela Arqped_troca", e.getMessage());
                return false;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putDouble("quantidade", funcoes.getDoubleForEditText(sle_quantidade));
            bundle.putDouble("unitario", pri_precotroca);
            bundle.putString("tipoitem", "V");
            Intent it = new Intent();
            it.putExtras(bundle);
            setResult(RESULT_OK, it);
            finish();
        } else {
            // Only the quantity is rewritten, so the stored pedtroca_preco stays as it was when
            // the line was created.
            valores.put("pedtroca_quantidade", funcoes.getDoubleForEditText(sle_quantidade));
            try {
                pri_server.altera("arqped_troca", valores, " empresa='" + String.valueOf(funcoes.pub_empresa) + "' and filial='" + String.valueOf(funcoes.pub_filial) + "' and vendedor='" + String.valueOf(funcoes.pub_codvend) + "' and pedtroca_numpedido='" + String.valueOf(pri_pedido) + "' and pedtroca_coditem='" + String.valueOf(pri_coditem) + "'", null);
            } catch (Exception e) {
                mensagem_sair("Alterar a Troca do Pedido", "Erro ao ReGravar a troca do pedido na tabela arqped_troca ", e.getMessage());
                return false;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putDouble("quantidade", funcoes.getDoubleForEditText(sle_quantidade));
            bundle.putDouble("unitario", pri_precotroca);
            bundle.putString("tipoitem", "V");
            Intent it = new Intent();
            it.putExtras(bundle);
            setResult(RESULT_OK, it);
            finish();
        }
        return true;
    }

    /**
     * Shows a message and keeps the screen open. On OK, flag 1 refocuses and selects the quantity
     * and flag 2 the percentage, each posted to run after the dialog callback and reopening the
     * keyboard. Any other flag only closes the dialog.
     */
    public void mensagem_ficar(String titulo, String mensagem, String erro, final int flag) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(titulo);
        alertDialogBuilder
                .setMessage(mensagem + " " + erro)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (flag == 1) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    sle_quantidade.selectAll();
                                    sle_quantidade.requestFocus();
                                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(sle_quantidade, 0);
                                }
                            });
                        }
                        if (flag == 2) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    sle_perc.selectAll();
                                    sle_perc.requestFocus();
                                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(sle_perc, 0);
                                }
                            });
                        }
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Shows a message whose OK button closes the screen. No result is set here, so unless one was
     * set earlier the caller receives RESULT_CANCELED with no data.
     */
    public void mensagem_sair(String titulo, String mensagem, String erro) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(titulo);
        alertDialogBuilder
                .setMessage(mensagem + " " + erro)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Back returns RESULT_CANCELED together with the row position, so the caller knows which row
     * was not changed.
     */
    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        Intent it = new Intent();
        it.putExtras(bundle);
        setResult(RESULT_CANCELED, it);
        finish();
    }

    /**
     * Closes both shared handles. The handle that calcula_troca(int,int) opens is closed inside
     * that method.
     */
    @Override
    protected void onDestroy() {
        pri_server.close();
        pri_server2.close();
        super.onDestroy();
    }
}
