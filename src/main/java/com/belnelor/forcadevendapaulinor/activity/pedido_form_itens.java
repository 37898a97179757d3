/*
 * Runs the screen that adds or edits one product line of a sales order, kept in the local
 * arqped_itens table through the bd helper. onCreate reads the order, customer, item, SKU group
 * and perishable credit from the launching Intent, binds the views and hands over to inicializar,
 * which picks a mode from pri_opcao: 1 starts blank, 2 loads an existing plain line for editing,
 * and any other value loads the item's existing line or else the catalog item, switching pri_opcao
 * to 4. Enter in the code field runs procurar_item, which fills price and limits. The quantity
 * watcher recomputes the total and sets pri_flag, and Enter in the quantity field runs
 * gravar_item, which inserts or updates the row. pri_server is shared by these steps and is
 * re-queried in place, while the limit helpers open their own bd.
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
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelor.forcadevendapaulinor.R;
import com.belnelor.forcadevendapaulinor.adapters.promocao_adapter;
import com.belnelor.forcadevendapaulinor.classes.bd;
import com.belnelor.forcadevendapaulinor.classes.sjd_promocao;
import com.belnelor.forcadevendapaulinor.uteis.Validator;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

import java.sql.Date;
import java.util.ArrayList;

/**
 * Extends jda_activity; inicializar overrides a method of that base and calls it first, before any
 * field below is prepared.
 */
public class pedido_form_itens extends jda_activity {

    /**
     * position is only carried back to the caller in result Bundles. pri_opcao selects the mode:
     * gravar_item inserts for 1 and 4 and updates for any other value, and 4 is set internally
     * when a catalog item is loaded with no existing line. pri_itemsku is the item's code inside
     * SKU group pri_codsku, or 0 when the item is not in that group. The pri_skutot fields hold
     * the counts from calcula_norte, and pri_limite_promocao is the promotion limit handed to
     * Validator.
     */
    private int position,pri_pedido, pri_coditem,pri_codcli,pri_itemsku,pri_opcao,pri_codsku,pri_skutotitens,pri_skutotvendidos,pri_skutotvender,pri_limite_promocao;

    /**
     * pri_flag holds S or N; N blocks gravar_item and is set by the credit and SKU checks.
     * pri_prodperecivel copies item_prodperecivel of the loaded item, and pri_promocao becomes S
     * only after a promotion row was picked through incluipromo.
     */
    private String pri_tipopedido,pri_flag,pri_prodperecivel,pri_promocao;

    /**
     * pri_perecivel is the perishable credit passed by the caller, and 0 turns every credit check
     * off. pri_utilizado is what calcula_limite reports as already spent. pri_saldosku is
     * pri_quantsku minus what calcula_sku found in other orders. pri_qfalta is the preset quantity
     * used on the catalog path.
     */
    private double pri_unitario, pri_total, pri_perecivel,pri_utilizado,pri_quantsku,pri_saldosku,pri_qfalta;

    /**
     * pri_data goes into the SQL as a quoted literal and is compared with = and >= against stored
     * date columns, so its text format must match those columns.
     */
    private String pri_data,pri_yoki,pri_parati;

    private EditText sle_codigo,sle_quantidade;

    private ImageButton  pbt_cadastro;

    private TextView ftx_referencia, ftx_descricao, ftx_unidade, ftx_embalagem,
            ftx_unitario, ftx_total,ftx_credito,ftx_sku,ftx_totitens,ftx_vendidos,ftx_vender,ftx_limiteitem,ftx_estoque,ftx_unestoque,ftx_dtestoque,ftx_hsestoque;

    private ImageView img_foto;

    private LinearLayout  lin_credito , lin_especial,lin_sku,lin_norte,lin_estoque ;

    /**
     * Opened in inicializar and closed in onDestroy. Each execute replaces the previous result, so
     * a row's columns must be read before the next query runs on this object.
     */
    private bd pri_server ;

    /**
     * Created in inicializar on the UI thread. Runnables posted to it run after the current key or
     * click event has been handled, so their focus and keyboard changes are not undone by that
     * event.
     */
    private Handler handler;

    private ListView lst_promocao;

    /**
     * Rebuilt on each procura_promocao call that finds rows. The list listeners read promotions
     * back from adapter_promo by the clicked position.
     */
    private ArrayList<sjd_promocao> lista_promo;
    private promocao_adapter adapter_promo ;

    /**
     * Starts this screen for a result with request code ordem, passing parametros as extras. The
     * keys read in onCreate decide the mode.
     */
    public static void call (Activity act, Bundle parametros, int ordem) {
        try {
            Intent i = new Intent(act, pedido_form_itens.class);
            i.putExtras(parametros);
            act.startActivityForResult(i, ordem);
        } catch (Exception ex) {
            // Any exception from building or starting the Intent is shown in a dialog instead of
            // propagating, and the calling activity stays where it was.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
            alertDialogBuilder.setTitle("Tela Principal");
            alertDialogBuilder.setMessage(ex.getMessage())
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
        setContentView(R.layout.pedido_form_itens);

        // Bundle.getInt and getDouble give 0 for missing keys, so a missing pri_opcao falls to the
        // last branch of inicializar and a missing pri_perecivel disables the credit checks.
        // getString gives null, and pri_tipopedido, pri_yoki and pri_parati are later read with
        // equals, so callers must send them.
        Intent chamada = getIntent();
        Bundle parametros ;

        if (chamada != null ){
            parametros = chamada.getExtras();
            if (parametros != null) {
                position = parametros.getInt("position");
                pri_pedido=parametros.getInt("pri_pedido");
                pri_coditem=parametros.getInt("pri_coditem");
                pri_opcao=parametros.getInt("pri_opcao");
                pri_codcli=parametros.getInt("pri_codcli");
                pri_codsku=parametros.getInt("pri_codsku");
                pri_qfalta=parametros.getDouble("pri_qfalta");
                pri_perecivel=parametros.getDouble("pri_perecivel");
                pri_tipopedido=parametros.getString("pri_tipopedido");
                pri_yoki=parametros.getString("pri_yoki");
                pri_parati=parametros.getString("pri_parati");
                pri_data=parametros.getString("pri_data");
            }
        }
        img_foto = (ImageView) findViewById(R.id.img_foto);

        pbt_cadastro = (ImageButton) findViewById(R.id.pbt_cadastro);

        sle_codigo = (EditText) findViewById(R.id.sle_codigo);
        sle_quantidade = (EditText) findViewById(R.id.sle_quantidade);

        ftx_referencia = (TextView) findViewById(R.id.ftx_referencia);
        ftx_descricao = (TextView) findViewById(R.id.ftx_descricao);
        ftx_unidade = (TextView) findViewById(R.id.ftx_unidade);
        ftx_embalagem = (TextView) findViewById(R.id.ftx_embalagem);

        ftx_unitario = (TextView) findViewById(R.id.ftx_unitario);
        ftx_total = (TextView) findViewById(R.id.ftx_total);
        ftx_credito = (TextView) findViewById(R.id.ftx_credito);

        ftx_sku = (TextView) findViewById(R.id.ftx_sku);
        ftx_totitens = (TextView) findViewById(R.id.ftx_totitens);
        ftx_vendidos = (TextView) findViewById(R.id.ftx_vendidos);
        ftx_vender = (TextView) findViewById(R.id.ftx_vender);
        ftx_limiteitem = (TextView) findViewById(R.id.ftx_limiteitem);

        ftx_estoque = (TextView) findViewById(R.id.ftx_estoque);
        ftx_unestoque = (TextView) findViewById(R.id.ftx_unestoque);
        ftx_dtestoque = (TextView) findViewById(R.id.ftx_dtestoque);
        ftx_hsestoque = (TextView) findViewById(R.id.ftx_hsestoque);

        lin_especial = (LinearLayout) findViewById(R.id.lin_especial);
        lin_credito = (LinearLayout) findViewById(R.id.lin_credito);
        lin_sku = (LinearLayout) findViewById(R.id.lin_sku);
        lin_norte = (LinearLayout) findViewById(R.id.lin_norte);
        lin_estoque = (LinearLayout) findViewById(R.id.lin_estoque);

        lst_promocao = (ListView) findViewById(R.id.lst_promocao);

        // Keeps the soft keyboard open from the start, because both inputs are typed and confirmed
        // with Enter.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // Runs only after every view is bound, since it wires listeners to them and may fill them
        // from the database at once.
        inicializar();

    }

    @Override
    public void inicializar(){
        super.inicializar();

        // The no-argument Handler binds to the current thread's Looper, which here is the main
        // thread, so posted Runnables may touch views.
        handler = new Handler();

        // Defaults before any item is loaded. Flag S lets a save through until a credit or SKU
        // check says otherwise.
        pri_prodperecivel="N";
        pri_promocao="N";
        pri_flag="S";
        // Needs pbt_cadastro bound, which onCreate has already done.
        programar_botoes();

        // Zero keeps the SKU quantity check off. This matters because setting the quantity text
        // while loading fires the watcher before the item's SKU values are read.
        pri_itemsku=0;
        pri_quantsku=0;

        lst_promocao.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            AdapterView<?> parent,
                            View view, int position, long id) {
                        // incluipromo loads the promoted item at the promotion price. The posted
                        // setText("1") fires the quantity watcher, so the total is recomputed with
                        // that price. Example: promo price 7.90 gives a total of R$ 7.90.
                        if (incluipromo(adapter_promo.getItem(position).getCoditem(),adapter_promo.getItem(position).getPreco(),adapter_promo.getItem(position).getLimite() )){
                            handler.post(new Runnable() {
                                public void run() {
                                    sle_quantidade.setText("1");
                                    sle_quantidade.selectAll();
                                    sle_quantidade.requestFocus();
                                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                    InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    mgr.showSoftInput(sle_quantidade, 0);
                                }
                            });
                        }
                    }
                });

        // A long press does the same as a tap. Returning true consumes the long press, so no
        // ordinary click follows it.
        lst_promocao.setOnItemLongClickListener(
                new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(
                            AdapterView<?> parent,
                            View view, int position, long id) {
                        if (incluipromo(adapter_promo.getItem(position).getCoditem(),adapter_promo.getItem(position).getPreco(),adapter_promo.getItem(position).getLimite() )){
                            handler.post(new Runnable() {
                                public void run() {
                                    sle_quantidade.setText("1");
                                    sle_quantidade.selectAll();
                                    sle_quantidade.requestFocus();
                                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                    InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    mgr.showSoftInput(sle_quantidade, 0);
                                }
                            });
                        }
                        return true;
                    }
                });

        sle_codigo.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so the matching ACTION_UP of the same Enter press
                // does not run the lookup a second time.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            // When the lookup succeeds, focus moves to the quantity, preset to 1.
                            // When it fails, the code stays selected for retyping, while
                            // procurar_item may also be showing a dialog.
                            if (procurar_item()) {
                                handler.post(new Runnable() {
                                    public void run() {
                                        sle_quantidade.setText("1");
                                        sle_quantidade.selectAll();
                                        sle_quantidade.requestFocus();
                                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        mgr.showSoftInput(sle_quantidade, 0);
                                    }
                                });
                            } else {
                                handler.post(new Runnable() {
                                    public void run() {
                                        sle_codigo.selectAll();
                                        sle_codigo.requestFocus();
                                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        mgr.showSoftInput(sle_codigo, 0);
                                    }
                                });
                            }
                            break;
                        default:
                            break;
                    }
                }
                // Returning false lets the EditText also apply its default handling of the key.
                return false;
            }
        });

        sle_quantidade.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:

                            // After a save in mode 1 the form is cleared and focus returns to the
                            // code for the next item; the other modes finish. After a failure the
                            // quantity resets to 1. Example: SKU balance 5 and quantity 8 fail,
                            // the field becomes 1, and the watcher sets pri_flag back to S.
                            if (gravar_item()) {
                                handler.post(new Runnable() {
                                    public void run() {
                                        sle_codigo.selectAll();
                                        sle_codigo.requestFocus();
                                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        mgr.showSoftInput(sle_codigo, 0);
                                    }
                                });
                            } else {
                                handler.post(new Runnable() {
                                    public void run() {
                                        sle_quantidade.setText("1");
                                        sle_quantidade.selectAll();
                                        sle_quantidade.requestFocus();
                                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        mgr.showSoftInput(sle_quantidade, 0);
                                    }
                                });
                            }
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
        });


        TextWatcher tw = new TextWatcher() {
            public void afterTextChanged(Editable a) {

                // Runs on every edit of the quantity, including setText calls made by this class.
                // Example: unit 4.50 and quantity 3 give pri_total 13.50, shown as R$ 13.50.
                pri_total = pri_unitario * funcoes.getDoubleForEditText(sle_quantidade);

                ftx_total.setText("R$ "+funcoes.formatDouble("0.00", pri_total));

                // The flag is reset first so each edit re-evaluates both checks from scratch
                // rather than keeping an earlier N.
                pri_flag="S";

                // Only when there is a credit and the item is perishable. Example: credit 100.00,
                // used 90.00, total 13.50 gives 103.50 > 100.00, so the flag becomes N, the total
                // turns red and the remaining R$ 10.00 is shown.
                if (pri_perecivel>0 && pri_prodperecivel.equals("S")) {
                    if (pri_utilizado+ pri_total > pri_perecivel) {
                        pri_flag="N";
                        ftx_total.setTextColor(Color.RED);
                        ftx_credito.setText("Cred Perecível R$ "+ funcoes.formatDouble("0.00",pri_perecivel-pri_utilizado));
                    }else{
                        ftx_total.setTextColor(Color.BLACK);
                    }
                }

                // Applies when an SKU group was passed and the item belongs to it. Example:
                // balance 5 and quantity 6 turn the field red and set N, while quantity 5 passes.
                if (pri_codsku>0 && pri_itemsku> 0) {
                    if (funcoes.getDoubleForEditText(sle_quantidade)> pri_saldosku){
                        pri_flag="N";
                        sle_quantidade.setTextColor(Color.RED);
                    }else{
                        sle_quantidade.setTextColor(Color.BLACK);
                    }
                }
            }

            // Required by TextWatcher; all the work happens in afterTextChanged.
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {



            }

        };

        // Attached before the mode-specific loading below, so each quantity setText there already
        // runs the checks.
        sle_quantidade.addTextChangedListener(tw);

        // Shows the starting credit. calcula_limite leaves out this item's line in this order, so
        // an edited line is not counted twice. A negative remainder turns the total red.
        if (pri_perecivel>0) {
            pri_utilizado = calcula_limite();
            if (pri_perecivel-pri_utilizado < 0){
                ftx_total.setTextColor(Color.RED);
            }
            ftx_credito.setText("Cred Perecível R$ "+funcoes.formatDouble("0.00", pri_perecivel-pri_utilizado));
            lin_credito.setVisibility(View.VISIBLE);
        }

        // Must exist before the mode branches below, which query through it at once.
        pri_server = new bd(this);

        if (pri_opcao==2) {

            setTitle("Alteração do Item no Pedido");

            // The left join adds the item's quantity and code within SKU group pri_codsku. ifnull
            // turns both into 0 when the item is not in that group. Only the plain line, with no
            // kit, action or combo, is loaded.
            String sqlstring = "select arqped_itens.*,arqitem.*  ";
            sqlstring = sqlstring + " ,ifnull(arqsku_itens.skuitens_quantidade,0) as quantsku ,ifnull(arqsku_itens.skuitens_codigoitem,0) as itemsku";
            sqlstring = sqlstring + " from arqped_itens ";
            sqlstring = sqlstring + " join arqitem on arqitem.empresa=arqped_itens.empresa and arqitem.filial=arqped_itens.filial and arqitem.vendedor=arqped_itens.vendedor and arqitem.item_codigo=arqped_itens.peditens_coditem ";
            sqlstring = sqlstring + " left join arqsku_itens on arqsku_itens.empresa=arqped_itens.empresa and arqsku_itens.filial=arqped_itens.filial  and arqsku_itens.vendedor=arqped_itens.vendedor and arqsku_itens.skuitens_codigosku='"+String.valueOf(pri_codsku)+"' and arqsku_itens.skuitens_codigoitem=arqped_itens.peditens_coditem ";
            sqlstring = sqlstring + " where arqped_itens.empresa='" + String.valueOf(funcoes.pub_empresa) + "'";
            sqlstring = sqlstring + " and arqped_itens.filial='" + String.valueOf(funcoes.pub_filial) + "'";
            sqlstring = sqlstring + " and arqped_itens.vendedor='" + String.valueOf(funcoes.pub_codvend) + "'";
            sqlstring = sqlstring + " and arqped_itens.peditens_numpedido='" + String.valueOf(pri_pedido) + "'";
            sqlstring = sqlstring + " and arqped_itens.peditens_coditem='" + String.valueOf(pri_coditem) + "'";
            sqlstring = sqlstring + " and arqped_itens.peditens_codkit=0 and arqped_itens.peditens_codacao=0 and arqped_itens.peditens_codcombo=0";

            // The dialog does not block: execution goes on to the eof test, and the screen closes
            // only when Ok is tapped.
            if (!pri_server.execute(sqlstring,null)){
                mensagem_sair("Alterar Item no Pedido","Erro de Leitura no Banco de Dados, ",pri_server.erro);
            }

            if (!pri_server.eof) {

                pri_prodperecivel=pri_server.getString("item_prodperecivel");
                pri_unitario = pri_server.getDouble("peditens_unitario");
                // Total from the stored quantity. Example: unit 3.20 and quantity 5 give 16.00.
                pri_total = pri_unitario * pri_server.getDouble("peditens_quantidade");

                sle_codigo.setText(String.valueOf(pri_server.getInt("peditens_coditem")));
                // Fires the watcher while pri_itemsku is still 0. The pattern "0" shows the
                // quantity without decimals.
                sle_quantidade.setText(funcoes.formatDouble("0", pri_server.getDouble("peditens_quantidade")));
                ftx_unitario.setText(funcoes.formatDouble("0.00", pri_unitario));
                ftx_total.setText(funcoes.formatDouble("0.00", pri_total));
                ftx_descricao.setText(pri_server.getString("item_descricao"));
                ftx_referencia.setText(pri_server.getString("item_referencia"));
                ftx_unidade.setText(pri_server.getString("item_unidade"));

                // The stock row shows only for a positive stock, with its unit, date and time;
                // otherwise it stays invisible but keeps its space.
                if (pri_server.getDouble("item_estoque")>0){
                    ftx_estoque.setText(funcoes.formatDouble("0", pri_server.getDouble("item_estoque")));
                    ftx_unestoque.setText(pri_server.getString("item_unidade"));
                    ftx_dtestoque.setText(pri_server.getString("item_dtestoque"));
                    ftx_hsestoque.setText(pri_server.getString("item_hsestoque"));
                    lin_estoque.setVisibility(View.VISIBLE);
                }else{
                    lin_estoque.setVisibility(View.INVISIBLE);
                }

                if (pri_server.getInt("item_qembalagem") > 0) {
                    ftx_embalagem.setText(String.valueOf(pri_server.getInt("item_qembalagem")) + " " + pri_server.getString("item_unidade"));
                }


                // The blob is read twice for the bytes and the length. decodeByteArray returns
                // null for bytes it cannot decode, and setImageBitmap(null) then leaves the view
                // empty.
                Bitmap foto = BitmapFactory.decodeByteArray(pri_server.getBlob("item_foto"), 0, pri_server.getBlob("item_foto").length);
                img_foto.setImageBitmap(foto);

                // A tap on the photo opens viewimage for pri_coditem with request code 1, the same
                // code onActivityResult treats as a catalog pick.
                img_foto.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {

                                Bundle parametros = new Bundle();
                                parametros.putInt("pri_codigo", pri_coditem);
                                viewimage.call(pedido_form_itens.this, parametros, 1);

                            }
                        });

                pri_quantsku=pri_server.getDouble("quantsku");
                pri_itemsku=pri_server.getInt("itemsku");

                if (pri_perecivel>0 && pri_prodperecivel.equals("S")) {
                    pri_utilizado = calcula_limite();
                }

                if (pri_codsku>0 && pri_itemsku> 0) {
                    // Remaining SKU quantity for this customer and date. Example: group quantity
                    // 10 with 4 already in other orders gives a maximum of 4 less than 10, shown
                    // as 6.
                    pri_saldosku = pri_quantsku - calcula_sku(pri_itemsku);
                    lin_sku.setVisibility(View.VISIBLE);
                    ftx_sku.setText("Quantidade Máxima " + funcoes.formatDouble("0", pri_saldosku)
                            + " " + ftx_unidade.getText());
                }

                // The SKU progress panel needs a perishable credit, a perishable item and an SKU
                // group all at once.
                if (pri_perecivel>0 && pri_prodperecivel.equals("S") && pri_codsku>0 ) {
                    calcula_norte();
                    lin_norte.setVisibility(View.VISIBLE);
                    ftx_totitens.setText(funcoes.formatDouble("0",pri_skutotitens));
                    ftx_vendidos.setText(funcoes.formatDouble("0",pri_skutotvendidos));
                    ftx_vender.setText(funcoes.formatDouble("0",pri_skutotvender));
                    // Per-item limit is the remaining perishable credit spread over the SKU items
                    // not yet sold. For example, credit 300.00, used 120.00 and 6 items left gives
                    // R$ 30.00. With none left, the whole remaining credit shows.
                    ftx_limiteitem.setText("R$ " + funcoes.formatDouble("0.00", (pri_perecivel - pri_utilizado)/Math.max(pri_skutotvender, 1)));
                }


                // The watcher already ran when the quantity was set above, but before
                // pri_utilizado, pri_itemsku and pri_saldosku were loaded, so both checks are
                // repeated here with the final values.
                pri_flag="S";
                if (pri_perecivel>0 && pri_prodperecivel.equals("S")) {
                    if (pri_utilizado+ pri_total > pri_perecivel) {
                        pri_flag="N";
                        ftx_total.setTextColor(Color.RED);
                        ftx_credito.setText("Cred Perecível R$ "+ funcoes.formatDouble("0.00",pri_perecivel-pri_utilizado) );
                        // In edit mode the credit row is shown only while the line goes over the
                        // credit and is hidden once it fits.
                        lin_credito.setVisibility(View.VISIBLE);
                    }else{
                        ftx_total.setTextColor(Color.BLACK);
                        lin_credito.setVisibility(View.INVISIBLE);
                    }
                }

                if (pri_codsku>0 && pri_itemsku> 0) {
                    if (funcoes.getDoubleForEditText(sle_quantidade)> pri_saldosku){
                        pri_flag="N";
                        sle_quantidade.setTextColor(Color.RED);
                    }else{
                        sle_quantidade.setTextColor(Color.BLACK);
                    }
                }

                // An edit is bound to this item, so the code field and catalog button are locked
                // and only the quantity can change.
                pbt_cadastro.setEnabled(false);
                sle_codigo.setEnabled(false);

                // Posted so focus lands on the quantity after onCreate finishes laying out the
                // screen.
                handler.post(new Runnable() {
                    public void run() {
                        sle_quantidade.selectAll();
                        sle_quantidade.requestFocus();
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        mgr.showSoftInput(sle_quantidade, 0);
                    }
                });


            } else {
                // No plain line of this item in this order: the message closes the screen on Ok.
                mensagem_sair("Alterar Item no Pedido", "Item não encontrado no Arquivo", "");
            }

        }else if (pri_opcao==1){
            setTitle("Inclusão de Item no Pedido");

            // Only order type V lists promotions. procura_promocao returns false only after a
            // failed query, and then the code field is not focused here.
            if (pri_tipopedido.equals("V")){

                if (procura_promocao()){

                    handler.post(new Runnable() {
                        public void run() {
                            sle_codigo.requestFocus();
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                            InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            mgr.showSoftInput(sle_codigo, 0);
                        }
                    });

                }


            }

        }else{

            // Looks for an existing line of pri_coditem in this order, with the same brand and
            // item_congelado filters as an item search. Unlike edit mode, it does not restrict
            // kit, action or combo codes.
            String sqlstring = "select arqped_itens.*,arqitem.* ";
            sqlstring = sqlstring + " ,ifnull(arqsku_itens.skuitens_quantidade,0) as quantsku ,ifnull(arqsku_itens.skuitens_codigoitem,0) as itemsku";
            sqlstring = sqlstring + " from arqped_itens ";
            sqlstring = sqlstring + " join arqitem on arqitem.empresa=arqped_itens.empresa and arqitem.filial=arqped_itens.filial and arqitem.vendedor=arqped_itens.vendedor and arqitem.item_codigo=arqped_itens.peditens_coditem ";
            sqlstring = sqlstring + " left join arqsku_itens on arqsku_itens.empresa=arqped_itens.empresa and arqsku_itens.filial=arqped_itens.filial  and arqsku_itens.vendedor=arqped_itens.vendedor and arqsku_itens.skuitens_codigosku='"+String.valueOf(pri_codsku)+"' and arqsku_itens.skuitens_codigoitem=arqped_itens.peditens_coditem ";
            sqlstring = sqlstring + " where arqped_itens.empresa='" + String.valueOf(funcoes.pub_empresa) + "'";
            sqlstring = sqlstring + " and arqped_itens.filial='" + String.valueOf(funcoes.pub_filial) + "'";
            sqlstring = sqlstring + " and arqped_itens.vendedor='" + String.valueOf(funcoes.pub_codvend) + "'";
            sqlstring = sqlstring + " and arqped_itens.peditens_numpedido='" + String.valueOf(pri_pedido) + "'";
            sqlstring = sqlstring + " and arqped_itens.peditens_coditem='" + String.valueOf(pri_coditem) + "'";

            // pri_yoki N leaves out items whose item_codmarca is 21, and pri_parati N leaves out
            // 46. procurar_item, procura_promocao and the catalog query below apply the same
            // filters.
            if (pri_yoki.equals("N")) {
                sqlstring = sqlstring + " and arqitem.item_codmarca<>'21'";
            }
            if (pri_parati.equals("N")) {
                sqlstring = sqlstring + " and arqitem.item_codmarca<>'46'";
            }

            // Order types C, T and O accept only items with item_congelado S; every other type
            // accepts only N.
            if (pri_tipopedido.equals("C")||pri_tipopedido.equals("T")||pri_tipopedido.equals("O")) {
                sqlstring=sqlstring+" and arqitem.item_congelado='S'";
            } else {
                sqlstring=sqlstring+" and arqitem.item_congelado='N'";
            }


            if (!pri_server.execute(sqlstring,null)){
                mensagem_sair("Incluir Item no Pedido","Erro de Leitura no Banco de Dados, ",pri_server.erro);
            }

            if (!pri_server.eof) {

                // An existing line turns this into an edit. pri_opcao is left as passed, so for
                // any value other than 1 or 4 gravar_item updates that line.
                setTitle("Alteração do Item no Pedido");

                pri_prodperecivel=pri_server.getString("item_prodperecivel");
                pri_unitario = pri_server.getDouble("peditens_unitario");
                pri_total = pri_unitario * pri_server.getDouble("peditens_quantidade");

                sle_codigo.setText(String.valueOf(pri_server.getInt("peditens_coditem")));
                sle_quantidade.setText(funcoes.formatDouble("0", pri_server.getDouble("peditens_quantidade")));
                ftx_unitario.setText(funcoes.formatDouble("0.00", pri_unitario));
                ftx_total.setText(funcoes.formatDouble("0.00", pri_total));
                ftx_descricao.setText(pri_server.getString("item_descricao"));
                ftx_referencia.setText(pri_server.getString("item_referencia"));
                ftx_unidade.setText(pri_server.getString("item_unidade"));

                if (pri_server.getDouble("item_estoque")>0){
                    ftx_estoque.setText(funcoes.formatDouble("0", pri_server.getDouble("item_estoque")));
                    ftx_unestoque.setText(pri_server.getString("item_unidade"));
                    ftx_dtestoque.setText(pri_server.getString("item_dtestoque"));
                    ftx_hsestoque.setText(pri_server.getString("item_hsestoque"));
                    lin_estoque.setVisibility(View.VISIBLE);
                }else{
                    lin_estoque.setVisibility(View.INVISIBLE);
                }

                if (pri_server.getInt("item_qembalagem") > 0) {
                    ftx_embalagem.setText(String.valueOf(pri_server.getInt("item_qembalagem")) + " " + pri_server.getString("item_unidade"));
                }


                Bitmap foto = BitmapFactory.decodeByteArray(pri_server.getBlob("item_foto"), 0, pri_server.getBlob("item_foto").length);
                img_foto.setImageBitmap(foto);

                img_foto.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {

                                Bundle parametros = new Bundle();
                                parametros.putInt("pri_codigo", pri_coditem);
                                viewimage.call(pedido_form_itens.this, parametros, 1);

                            }
                        });

                pri_quantsku=pri_server.getDouble("quantsku");
                pri_itemsku=pri_server.getInt("itemsku");

                if (pri_perecivel>0 && pri_prodperecivel.equals("S")) {
                    pri_utilizado = calcula_limite();
                }

                if (pri_codsku>0 && pri_itemsku> 0) {
                    pri_saldosku = pri_quantsku - calcula_sku(pri_itemsku);
                    lin_sku.setVisibility(View.VISIBLE);
                    ftx_sku.setText("Quantidade Máxima " + funcoes.formatDouble("0", pri_saldosku)
                            + " " + ftx_unidade.getText());
                }

                if (pri_perecivel>0 && pri_prodperecivel.equals("S") && pri_codsku>0 ) {
                    calcula_norte();
                    lin_norte.setVisibility(View.VISIBLE);
                    ftx_totitens.setText(funcoes.formatDouble("0",pri_skutotitens));
                    ftx_vendidos.setText(funcoes.formatDouble("0",pri_skutotvendidos));
                    ftx_vender.setText(funcoes.formatDouble("0",pri_skutotvender));
                    ftx_limiteitem.setText("R$ " + funcoes.formatDouble("0.00", (pri_perecivel - pri_utilizado)/Math.max(pri_skutotvender, 1)));
                }


                pri_flag="S";
                if (pri_perecivel>0 && pri_prodperecivel.equals("S")) {
                    if (pri_utilizado+ pri_total > pri_perecivel) {
                        pri_flag="N";
                        ftx_total.setTextColor(Color.RED);
                        ftx_credito.setText("Cred Perecível R$ "+ funcoes.formatDouble("0.00",pri_perecivel-pri_utilizado) );
                    }else{
                        ftx_total.setTextColor(Color.BLACK);
                    }
                }

                if (pri_codsku>0 && pri_itemsku> 0) {
                    if (funcoes.getDoubleForEditText(sle_quantidade)> pri_saldosku){
                        pri_flag="N";
                        sle_quantidade.setTextColor(Color.RED);
                    }else{
                        sle_quantidade.setTextColor(Color.BLACK);
                    }
                }

                pbt_cadastro.setEnabled(false);
                sle_codigo.setEnabled(false);

                handler.post(new Runnable() {
                    public void run() {
                        sle_quantidade.selectAll();
                        sle_quantidade.requestFocus();
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        mgr.showSoftInput(sle_quantidade, 0);
                    }
                });


            }else{

                // No line yet, so the item is read from the catalog with the same brand and
                // item_congelado filters. This query does not check item_flagbloqueio or
                // item_flagativo.
                String sqlstring2 = "select arqitem.* ";
                sqlstring2 = sqlstring2 + " ,ifnull(arqsku_itens.skuitens_quantidade,0) as quantsku ,ifnull(arqsku_itens.skuitens_codigoitem,0) as itemsku";
                sqlstring2 = sqlstring2 + " from arqitem ";
                sqlstring2 = sqlstring2 + " left join arqsku_itens on arqsku_itens.empresa=arqitem.empresa and arqsku_itens.filial=arqitem.filial  and arqsku_itens.vendedor=arqitem.vendedor and arqsku_itens.skuitens_codigosku='"+String.valueOf(pri_codsku)+"' and arqsku_itens.skuitens_codigoitem=arqitem.item_codigo ";
                sqlstring2 = sqlstring2 + " where arqitem.empresa='" + String.valueOf(funcoes.pub_empresa) + "'";
                sqlstring2 = sqlstring2 + " and arqitem.filial='" + String.valueOf(funcoes.pub_filial) + "'";
                sqlstring2 = sqlstring2 + " and arqitem.vendedor='" + String.valueOf(funcoes.pub_codvend) + "'";
                sqlstring2 = sqlstring2 + " and arqitem.item_codigo='" + String.valueOf(pri_coditem) + "'";

                if (pri_yoki.equals("N")) {
                    sqlstring2 = sqlstring2 + " and arqitem.item_codmarca<>'21'";
                }
                if (pri_parati.equals("N")) {
                    sqlstring2 = sqlstring2 + " and arqitem.item_codmarca<>'46'";
                }

                if (pri_tipopedido.equals("C")||pri_tipopedido.equals("T")||pri_tipopedido.equals("O")) {
                    sqlstring2=sqlstring2+" and arqitem.item_congelado='S'";
                } else {
                    sqlstring2=sqlstring2+" and arqitem.item_congelado='N'";
                }

                if (!pri_server.execute(sqlstring2,null)){
                    mensagem_sair("Incluir Item no Pedido","Erro de Leitura no Banco de Dados, ",pri_server.erro);
                }

                if (!pri_server.eof) {

                    // Set to 4 so gravar_item inserts the line and then returns the result and
                    // finishes, instead of clearing the form as mode 1 does.
                    pri_opcao=4;

                    setTitle("Inclusão de Item no Pedido");

                    pri_prodperecivel=pri_server.getString("item_prodperecivel");

                    // Uses item_precomaximo directly; this path does not look up a customer
                    // special price.
                    pri_unitario = pri_server.getDouble("item_precomaximo");

                    // The preset quantity comes from pri_qfalta. Example: 2.50 times 4 gives
                    // 10.00.
                    pri_total = pri_unitario * pri_qfalta;

                    sle_codigo.setText(String.valueOf(pri_coditem));
                    sle_quantidade.setText(funcoes.formatDouble("0", pri_qfalta));
                    ftx_unitario.setText(funcoes.formatDouble("0.00", pri_unitario));
                    ftx_total.setText(funcoes.formatDouble("0.00", pri_total));
                    ftx_descricao.setText(pri_server.getString("item_descricao"));
                    ftx_referencia.setText(pri_server.getString("item_referencia"));
                    ftx_unidade.setText(pri_server.getString("item_unidade"));

                    if (pri_server.getDouble("item_estoque")>0){
                        ftx_estoque.setText(funcoes.formatDouble("0", pri_server.getDouble("item_estoque")));
                        ftx_unestoque.setText(pri_server.getString("item_unidade"));
                        ftx_dtestoque.setText(pri_server.getString("item_dtestoque"));
                        ftx_hsestoque.setText(pri_server.getString("item_hsestoque"));
                        lin_estoque.setVisibility(View.VISIBLE);
                    }else{
                        lin_estoque.setVisibility(View.INVISIBLE);
                    }

                    if (pri_server.getInt("item_qembalagem") > 0) {
                        ftx_embalagem.setText(String.valueOf(pri_server.getInt("item_qembalagem")) + " " + pri_server.getString("item_unidade"));
                    }


                    Bitmap foto = BitmapFactory.decodeByteArray(pri_server.getBlob("item_foto"), 0, pri_server.getBlob("item_foto").length);
                    img_foto.setImageBitmap(foto);

                    img_foto.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {

                                    Bundle parametros = new Bundle();
                                    parametros.putInt("pri_codigo", pri_coditem);
                                    viewimage.call(pedido_form_itens.this, parametros, 1);

                                }
                            });

                    pri_quantsku=pri_server.getDouble("quantsku");
                    pri_itemsku=pri_server.getInt("itemsku");

                    if (pri_perecivel>0 && pri_prodperecivel.equals("S")) {
                        pri_utilizado = calcula_limite();
                    }

                    if (pri_codsku>0 && pri_itemsku> 0) {
                        pri_saldosku = pri_quantsku - calcula_sku(pri_itemsku);
                        lin_sku.setVisibility(View.VISIBLE);
                        ftx_sku.setText("Quantidade Máxima " + funcoes.formatDouble("0", pri_saldosku)
                                + " " + ftx_unidade.getText());
                    }

                    if (pri_perecivel>0 && pri_prodperecivel.equals("S") && pri_codsku>0 ) {
                        calcula_norte();
                        lin_norte.setVisibility(View.VISIBLE);
                        ftx_totitens.setText(funcoes.formatDouble("0",pri_skutotitens));
                        ftx_vendidos.setText(funcoes.formatDouble("0",pri_skutotvendidos));
                        ftx_vender.setText(funcoes.formatDouble("0",pri_skutotvender));
                        ftx_limiteitem.setText("R$ " + funcoes.formatDouble("0.00", (pri_perecivel - pri_utilizado)/Math.max(pri_skutotvender, 1)));
                    }


                    pri_flag="S";
                    if (pri_perecivel>0 && pri_prodperecivel.equals("S")) {
                        if (pri_utilizado+ pri_total > pri_perecivel) {
                            pri_flag="N";
                            ftx_total.setTextColor(Color.RED);
                            ftx_credito.setText("Cred Disponível R$ "+ funcoes.formatDouble("0.00",pri_perecivel-pri_utilizado) );
                        }else{
                            ftx_total.setTextColor(Color.BLACK);
                        }
                    }

                    if (pri_codsku>0 && pri_itemsku> 0) {
                        if (funcoes.getDoubleForEditText(sle_quantidade)> pri_saldosku){
                            pri_flag="N";
                            sle_quantidade.setTextColor(Color.RED);
                        }else{
                            sle_quantidade.setTextColor(Color.BLACK);
                        }
                    }

                    pbt_cadastro.setEnabled(false);
                    sle_codigo.setEnabled(false);

                    handler.post(new Runnable() {
                        public void run() {
                            sle_quantidade.selectAll();
                            sle_quantidade.requestFocus();
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                            InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            mgr.showSoftInput(sle_quantidade, 0);
                        }
                    });


                } else {
                    // Item missing from the catalog under these filters: the message closes the
                    // screen on Ok.
                    mensagem_sair("Incluir Item no Pedido (CBM)", "Item não encontrado no Cadastro", "");
                }


            }

        }


    }

    /**
     * Prepares mode 1 for the next item after an insert. It clears the item, promotion state and
     * item panels, then recomputes the credit.
     */
    public void limpa(){

        // With pri_coditem 0, calcula_limite counts every line of this order, including the one
        // just inserted, so the credit shown is what remains for the next item.
        pri_coditem=0;
        pri_promocao="N";
        pri_limite_promocao=0;

        sle_codigo.setText("");
        // Clearing the quantity fires the watcher, which recomputes the total and flag from an
        // empty field.
        sle_quantidade.setText("");
        ftx_unitario.setText("");
        ftx_total.setText("");
        ftx_descricao.setText("");
        ftx_referencia.setText("");
        ftx_unidade.setText("");
        ftx_embalagem.setText("");
        img_foto.setImageBitmap(null);
        lin_norte.setVisibility(View.INVISIBLE);
        lin_sku.setVisibility(View.INVISIBLE);
        lin_estoque.setVisibility(View.INVISIBLE);

        // Same credit display as in inicializar. A negative remainder marks the total red, but
        // nothing here sets it back to black.
        if (pri_perecivel>0){
            pri_utilizado=calcula_limite();
            if (pri_perecivel-pri_utilizado < 0){
                ftx_total.setTextColor(Color.RED);
            }
            ftx_credito.setText("Cred Perecível R$ "+funcoes.formatDouble("0.00", pri_perecivel-pri_utilizado));
        }

    }

    /**
     * Returns the value of perishable lines, quantity times unit price, that this customer already
     * has on pri_data, leaving out only this item's line in this order. It opens and closes its
     * own bd so pri_server keeps its current row.
     */
    public double calcula_limite() {

        double loc_retorno=0;

        bd loc_server ;
        loc_server = new bd(this);

        // ifnull makes the sum 0 when nothing matches. Example: another order with 2 × 10.00 plus
        // another item of this order with 3 × 5.00 gives 35.00.
        String sqlstring = "select ifnull(sum(arqped_itens.peditens_quantidade*arqped_itens.peditens_unitario),0) as vendido ";
        sqlstring = sqlstring + " from arqped_itens ";
        sqlstring = sqlstring + " join arqitem on arqitem.empresa=arqped_itens.empresa and arqitem.filial=arqped_itens.filial and arqitem.vendedor=arqped_itens.vendedor and arqitem.item_codigo=arqped_itens.peditens_coditem ";
        sqlstring = sqlstring + " where arqped_itens.empresa='" + String.valueOf(funcoes.pub_empresa) + "'";
        sqlstring = sqlstring + " and arqped_itens.filial='" + String.valueOf(funcoes.pub_filial) + "'";
        sqlstring = sqlstring + " and arqped_itens.vendedor='" + String.valueOf(funcoes.pub_codvend) + "'";
        sqlstring = sqlstring + " and arqped_itens.peditens_codcliente='" + String.valueOf(pri_codcli) + "'";
        // Keeps every line of other orders, and the lines of this order whose item differs from
        // pri_coditem.
        sqlstring = sqlstring + " and (arqped_itens.peditens_numpedido<>'" + String.valueOf(pri_pedido) + "'";
        sqlstring = sqlstring + " or (arqped_itens.peditens_numpedido='" + String.valueOf(pri_pedido) + "' and arqped_itens.peditens_coditem<>'"+String.valueOf(pri_coditem)+"') )";
        sqlstring = sqlstring + " and arqped_itens.peditens_datapedido='" + pri_data + "'";
        sqlstring = sqlstring + " and arqitem.item_prodperecivel='S'";

        // Failure shows the closing dialog but does not stop the method, which still reads and
        // returns.
        if (!loc_server.execute(sqlstring,null)){
            mensagem_sair("Calcular o Limite Utilizado","Erro de Leitura no Banco de Dados, ",loc_server.erro);
        }

        if (!loc_server.eof) {
            loc_retorno=loc_server.getDouble("vendido");
        }
        loc_server.close();

        return loc_retorno;
    }

    /**
     * Returns the quantity of item par_codigo this customer has on pri_data in orders other than
     * pri_pedido. Example: 3 in one order and 1 in another give 4.
     */
    public double calcula_sku(int par_codigo) {

        double loc_retorno=0;

        bd loc_server ;
        loc_server = new bd(this);

        String sqlstring = "select ifnull(sum(arqped_itens.peditens_quantidade),0) as quantidade ";
        sqlstring = sqlstring + " from arqped_itens ";
        sqlstring = sqlstring + " where arqped_itens.empresa='" + String.valueOf(funcoes.pub_empresa) + "'";
        sqlstring = sqlstring + " and arqped_itens.filial='" + String.valueOf(funcoes.pub_filial) + "'";
        sqlstring = sqlstring + " and arqped_itens.vendedor='" + String.valueOf(funcoes.pub_codvend) + "'";
        sqlstring = sqlstring + " and arqped_itens.peditens_codcliente='" + String.valueOf(pri_codcli) + "'";
        // The whole current order is left out. The quantity typed on this screen then stands alone
        // against the remaining balance.
        sqlstring = sqlstring + " and arqped_itens.peditens_numpedido<>'" + String.valueOf(pri_pedido) + "'";
        sqlstring = sqlstring + " and arqped_itens.peditens_coditem='" + String.valueOf(par_codigo) + "'";
        sqlstring = sqlstring + " and arqped_itens.peditens_datapedido='" + pri_data + "'";

        if (!loc_server.execute(sqlstring,null)){
            mensagem_sair("Calcular a Quantidade do Sku","Erro de Leitura no Banco de Dados, ",loc_server.erro);
        }

        if (!loc_server.eof) {
            loc_retorno=loc_server.getDouble("quantidade");
        }

        loc_server.close();

        return loc_retorno;
    }

    /**
     * Fills pri_skutotitens with the number of items in SKU group pri_codsku, pri_skutotvendidos
     * with how many of them this customer already ordered on pri_data, and pri_skutotvender with
     * the difference. The callers here ignore its boolean result.
     */
    public boolean calcula_norte() {



        bd loc_server ;
        loc_server = new bd(this);

        String sqlstring = "select count(arqsku_itens.skuitens_id) as total";
        sqlstring = sqlstring + " from arqsku_itens ";
        sqlstring = sqlstring + " where arqsku_itens.empresa='" + String.valueOf(funcoes.pub_empresa) + "'";
        sqlstring = sqlstring + " and arqsku_itens.filial='" + String.valueOf(funcoes.pub_filial) + "'";
        sqlstring = sqlstring + " and arqsku_itens.vendedor='" + String.valueOf(funcoes.pub_codvend) + "'";
        sqlstring = sqlstring + " and arqsku_itens.skuitens_codigosku='" + String.valueOf(pri_codsku) + "'";

        if (!loc_server.execute(sqlstring,null)){
            mensagem_sair("Calcular Norte 1","Erro de Leitura no Banco de Dados, ",loc_server.erro);
        }

        // A count aggregate returns one row even when nothing matches, giving a total of 0.
        if (!loc_server.eof) {

            pri_skutotitens=loc_server.getInt("total");
            // Counts the group's items that have at least one line for this customer on pri_data
            // in any order, the current one included. exists counts each item once however many
            // lines it has.
            sqlstring = "select count(arqsku_itens.skuitens_id) as total";
            sqlstring = sqlstring + " from arqsku_itens ";
            sqlstring = sqlstring + " where arqsku_itens.empresa='" + String.valueOf(funcoes.pub_empresa) + "'";
            sqlstring = sqlstring + " and arqsku_itens.filial='" + String.valueOf(funcoes.pub_filial) + "'";
            sqlstring = sqlstring + " and arqsku_itens.vendedor='" + String.valueOf(funcoes.pub_codvend) + "'";
            sqlstring = sqlstring + " and arqsku_itens.skuitens_codigosku='" + String.valueOf(pri_codsku) + "'";
            sqlstring = sqlstring + " and exists (select arqped_itens.peditens_coditem from arqped_itens ";
            sqlstring = sqlstring + " where arqped_itens.empresa='" + String.valueOf(funcoes.pub_empresa) + "'";
            sqlstring = sqlstring + " and arqped_itens.filial='" + String.valueOf(funcoes.pub_filial) + "'";
            sqlstring = sqlstring + " and arqped_itens.vendedor='" + String.valueOf(funcoes.pub_codvend) + "'";
            sqlstring = sqlstring + " and arqped_itens.peditens_codcliente='" + String.valueOf(pri_codcli) + "'";
            sqlstring = sqlstring + " and arqped_itens.peditens_coditem=arqsku_itens.skuitens_codigoitem ";
            sqlstring = sqlstring + " and arqped_itens.peditens_datapedido='" +pri_data + "'";
            sqlstring = sqlstring + " limit 1)";

            if (!loc_server.execute(sqlstring,null)){
                mensagem_sair("Calcular Norte 2","Erro de Leitura no Banco de Dados, ",loc_server.erro);
            }

            // Read without an eof test, relying on the count's single row. Example: 8 items with 3
            // ordered leave 5 to sell.
            pri_skutotvendidos=loc_server.getInt("total");
            pri_skutotvender=pri_skutotitens-pri_skutotvendidos;

            loc_server.close();

            return true;
        }else{
            loc_server.close();
            return false;
        }



    }

    /**
     * The catalog button passes the SKU group, brand flags and order type, so the catalog can
     * apply the same filters. The chosen code returns through onActivityResult with request code
     * 1.
     */
    public void programar_botoes(){

        pbt_cadastro.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        Bundle parametros = new Bundle();
                        parametros.putInt("pri_codsku", pri_codsku);
                        parametros.putString("pri_yoki", pri_yoki);
                        parametros.putString("pri_parati", pri_parati);
                        parametros.putString("pri_tipopedido", pri_tipopedido);
                        itens.call(pedido_form_itens.this, parametros, 1);
                    }
                });

    }

    /**
     * Lists promotions for the seller's items that are still valid on pri_data and whose item is
     * not yet in this order. It shows them in lst_promocao, or hides the list when there are none.
     */
    public boolean procura_promocao() {

        String sqlstring = " select arqpromo.*,arqitem.* ";
        sqlstring=sqlstring+" from arqpromo ";
        sqlstring=sqlstring+" join arqitem on arqitem.empresa=arqpromo.empresa ";
        sqlstring=sqlstring+" and arqitem.filial=arqpromo.filial ";
        sqlstring=sqlstring+" and arqitem.vendedor=arqpromo.vendedor ";
        sqlstring=sqlstring+" and arqitem.item_codigo=arqpromo.promo_coditem ";
        sqlstring=sqlstring+" where arqpromo.empresa='"+String.valueOf(funcoes.pub_empresa)+"'";
        sqlstring=sqlstring+" and arqpromo.filial='"+String.valueOf(funcoes.pub_filial)+"'";
        sqlstring=sqlstring+" and arqpromo.vendedor='"+String.valueOf(funcoes.pub_codvend)+"'";
        // Valid if the promotion ends on the order date or later.
        sqlstring=sqlstring+" and arqpromo.promo_fim>='"+pri_data+"'";
        // Promotions for items already in this order are hidden, so the refresh after an insert
        // drops the item just added.
        sqlstring=sqlstring+" and not exists (select * from arqped_itens ";
        sqlstring=sqlstring+" where arqped_itens.empresa=arqpromo.empresa ";
        sqlstring=sqlstring+" and   arqped_itens.filial=arqpromo.filial ";
        sqlstring=sqlstring+" and   arqped_itens.vendedor=arqpromo.vendedor " ;
        sqlstring=sqlstring+" and   arqped_itens.peditens_numpedido='"+String.valueOf(pri_pedido)+"'";
        sqlstring=sqlstring+" and   arqped_itens.peditens_coditem=arqpromo.promo_coditem limit 1) ";

        // These conditions follow the closing parenthesis of the subquery, so they filter the
        // outer promotion and item rows.
        if (pri_yoki.equals("N")) {
            sqlstring = sqlstring + " and arqitem.item_codmarca<>'21'";
        }
        if (pri_parati.equals("N")) {
            sqlstring = sqlstring + " and arqitem.item_codmarca<>'46'";
        }

        if (pri_tipopedido.equals("C")||pri_tipopedido.equals("T")||pri_tipopedido.equals("O")) {
            sqlstring=sqlstring+" and arqitem.item_congelado='S'";
        } else {
            sqlstring=sqlstring+" and arqitem.item_congelado='N'";
        }

        // Returns false at once after the closing dialog, leaving the list and adapter unchanged.
        if (!pri_server.execute(sqlstring,null)){
            mensagem_sair("Buscar as promoções no Arquivo","Erro de Leitura no Banco de Dados, ",pri_server.erro);
            return false;
        }

        if (!pri_server.eof) {

            lista_promo = new ArrayList<>();

            // A do-while, since a false eof means the cursor already sits on the first row.
            // moveToNext ends the loop after the last row.
            do {

                sjd_promocao aux = new sjd_promocao();

                aux.setId(pri_server.getInt("promo_id"));
                aux.setCoditem(pri_server.getInt("promo_coditem"));
                aux.setNome(pri_server.getString("item_descricao"));
                aux.setReferencia(pri_server.getString("item_referencia"));
                // java.sql.Date.valueOf accepts only the yyyy-[m]m-[d]d form and throws
                // IllegalArgumentException for any other text.
                aux.setFim(Date.valueOf(pri_server.getString("promo_fim")));
                aux.setTabela(pri_server.getDouble("promo_tabela"));
                aux.setDesconto(pri_server.getDouble("promo_desconto"));
                aux.setPreco(pri_server.getDouble("promo_preco"));
                aux.setLimite(pri_server.getInt("promo_limite"));
                aux.setQembalagem(pri_server.getInt("item_qembalagem"));
                aux.setUnidade(pri_server.getString("item_unidade"));
                aux.setFoto(pri_server.getBlob("item_foto"));

                lista_promo.add(aux);

            }while(pri_server.moveToNext());

            // A new adapter over the fresh list replaces the previous one, and the listeners then
            // read from it.
            adapter_promo = new promocao_adapter(this,lista_promo);

            lst_promocao.setAdapter(adapter_promo);

            lst_promocao.setVisibility(View.VISIBLE);

        } else {
            // GONE also frees the list's space in the layout.
            lst_promocao.setVisibility(View.GONE);
        }

        // True whether or not any promotion was found.
        return true;
    }

    /**
     * Request code 1 is used by both the catalog and viewimage. On RESULT_OK with extras, the
     * returned codigo is typed into the code field and looked up. Any other result code moves
     * focus back to the code field.
     */
    @Override
    protected void onActivityResult(int processo, int codigoRetorno, Intent intent) {
        super.onActivityResult(processo, codigoRetorno, intent);
        if (codigoRetorno == RESULT_OK) {
            Bundle valores;
            valores = intent.getExtras();
            if (valores != null) {
                // getInt gives 0 when codigo is absent, and procurar_item then looks up code 0.
                if (processo==1) {
                    sle_codigo.setText(String.valueOf(valores.getInt("codigo")));
                    // The lookup result is ignored here, so unlike the Enter path focus is not
                    // moved to the quantity.
                    procurar_item();
                }
            }
        }else{
            handler.post(new Runnable() {
                public void run() {
                    sle_codigo.requestFocus();
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.showSoftInput(sle_codigo, 0);
                }
            });
        }
    }

    /**
     * Loads the typed item if it is released, active and allowed for this order type, brand flags
     * and SKU group. It shows price, stock, photo and limits, then refuses an item already in this
     * order. Returns true only when the item may be added.
     */
    public boolean procurar_item() {

        pri_coditem = funcoes.getIntForEditText(sle_codigo) ;
        // A promotion picked earlier belongs to its own item; incluipromo sets it again after this.
        pri_promocao="N";
        pri_limite_promocao=0;

        // The same left join as the other loaders, giving quantsku and itemsku or 0s when the item
        // is not in group pri_codsku.
        String sqlstring = "select arqitem.*";
        sqlstring = sqlstring + " ,ifnull(arqsku_itens.skuitens_quantidade,0) as quantsku ,ifnull(arqsku_itens.skuitens_codigoitem,0) as itemsku";
        sqlstring = sqlstring + " from arqitem ";
        sqlstring = sqlstring + " left join arqsku_itens on arqsku_itens.empresa=arqitem.empresa and arqsku_itens.filial=arqitem.filial  and arqsku_itens.vendedor=arqitem.vendedor and arqsku_itens.skuitens_codigosku='"+String.valueOf(pri_codsku)+"' and arqsku_itens.skuitens_codigoitem=arqitem.item_codigo ";
        sqlstring = sqlstring + " where arqitem.empresa='" + String.valueOf(funcoes.pub_empresa) + "'";
        sqlstring = sqlstring + " and arqitem.filial='" + String.valueOf(funcoes.pub_filial) + "'";
        sqlstring = sqlstring + " and arqitem.vendedor='" + String.valueOf(funcoes.pub_codvend) + "'";
        // Only items with item_flagbloqueio L and item_flagativo A can be found.
        sqlstring = sqlstring + " and arqitem.item_flagbloqueio='L' and arqitem.item_flagativo='A' ";
        sqlstring = sqlstring + " and arqitem.item_codigo='" + String.valueOf(pri_coditem) + "'";

        if (pri_tipopedido.equals("C")||pri_tipopedido.equals("T")||pri_tipopedido.equals("O")) {
            sqlstring=sqlstring+" and arqitem.item_congelado='S'";
        } else {
            sqlstring=sqlstring+" and arqitem.item_congelado='N'";
        }

        if (pri_yoki.equals("N")) {
            sqlstring = sqlstring + " and arqitem.item_codmarca<>'21'";
        }
        if (pri_parati.equals("N")) {
            sqlstring = sqlstring + " and arqitem.item_codmarca<>'46'";
        }
        // With an SKU group chosen, an item passes if it belongs to no SKU group at all or to this
        // one. An item that sits only in other groups is not found.
        if (pri_codsku>0) {
            sqlstring = sqlstring + " and (not exists (select * from arqsku_itens ";
            sqlstring = sqlstring + " where arqsku_itens.empresa=arqitem.empresa ";
            sqlstring = sqlstring + " and arqsku_itens.filial=arqitem.filial ";
            sqlstring = sqlstring + " and arqsku_itens.vendedor=arqitem.vendedor ";
            sqlstring = sqlstring + " and arqsku_itens.skuitens_codigoitem=arqitem.item_codigo limit 1) ";
            sqlstring = sqlstring + " or exists (select * from arqsku_itens ";
            sqlstring = sqlstring + " where arqsku_itens.empresa=arqitem.empresa ";
            sqlstring = sqlstring + " and arqsku_itens.filial=arqitem.filial ";
            sqlstring = sqlstring + " and arqsku_itens.vendedor=arqitem.vendedor ";
            sqlstring = sqlstring + " and arqsku_itens.skuitens_codigosku='"+String.valueOf(pri_codsku)+"' ";
            sqlstring = sqlstring + " and arqsku_itens.skuitens_codigoitem=arqitem.item_codigo limit 1)) ";
        }


        // Returns false after the closing dialog, so the Enter handler reselects the code.
        if (!pri_server.execute(sqlstring,null)){
            mensagem_sair("Buscar Item no Arquivo","Erro de Leitura no Banco de Dados, ",pri_server.erro);
            return false;
        }

        if (!pri_server.eof) {


            // Read first because the credit checks below and in the watcher depend on it.
            pri_prodperecivel=pri_server.getString("item_prodperecivel");

            // procura_cliespecial uses its own bd, so the item row in pri_server stays readable
            // afterwards.
            pri_unitario = procura_cliespecial();

            // 0 stands for no special price, so a special price of exactly 0 also falls back to
            // item_precomaximo.
            if (pri_unitario==0){
                pri_unitario = pri_server.getDouble("item_precomaximo");
            }

            // pri_total is not recomputed here; that happens once the caller sets the quantity,
            // which fires the watcher.
            ftx_unitario.setText("R$ " + funcoes.formatDouble("0.00", pri_unitario));
            ftx_descricao.setText(pri_server.getString("item_descricao"));
            ftx_referencia.setText(pri_server.getString("item_referencia"));
            ftx_unidade.setText(pri_server.getString("item_unidade"));

            if (pri_server.getDouble("item_estoque")>0){
                ftx_estoque.setText(funcoes.formatDouble("0", pri_server.getDouble("item_estoque")));
                ftx_unestoque.setText(pri_server.getString("item_unidade"));
                ftx_dtestoque.setText(pri_server.getString("item_dtestoque"));
                ftx_hsestoque.setText(pri_server.getString("item_hsestoque"));
                lin_estoque.setVisibility(View.VISIBLE);
            }else{
                lin_estoque.setVisibility(View.INVISIBLE);
            }

            if (pri_server.getInt("item_qembalagem") > 0) {
                ftx_embalagem.setText(String.valueOf(pri_server.getInt("item_qembalagem")) + " " + pri_server.getString("item_unidade"));
            }


            Bitmap foto = BitmapFactory.decodeByteArray(pri_server.getBlob("item_foto"), 0, pri_server.getBlob("item_foto").length);
            img_foto.setImageBitmap(foto);


            img_foto.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {

                            Bundle parametros = new Bundle();
                            parametros.putInt("pri_codigo", pri_coditem);
                            viewimage.call(pedido_form_itens.this, parametros, 1);

                        }
                    });

            pri_quantsku=pri_server.getDouble("quantsku");
            pri_itemsku=pri_server.getInt("itemsku");

            // The credit used is refreshed for perishable items only; for other items
            // pri_utilizado keeps its last value.
            if (pri_perecivel>0 && pri_prodperecivel.equals("S")) {
                pri_utilizado = calcula_limite();
            }

            if (pri_codsku>0 && pri_itemsku> 0) {
                pri_saldosku = pri_quantsku - calcula_sku(pri_itemsku);
                lin_sku.setVisibility(View.VISIBLE);
                ftx_sku.setText("Quantidade Máxima " + funcoes.formatDouble("0", pri_saldosku)
                        + " " + ftx_unidade.getText());
            }

            if (pri_perecivel>0 && pri_prodperecivel.equals("S") && pri_codsku>0 ) {
                calcula_norte();
                lin_norte.setVisibility(View.VISIBLE);
                ftx_totitens.setText(funcoes.formatDouble("0",pri_skutotitens));
                ftx_vendidos.setText(funcoes.formatDouble("0",pri_skutotvendidos));
                ftx_vender.setText(funcoes.formatDouble("0",pri_skutotvender));
                ftx_limiteitem.setText("R$ " + funcoes.formatDouble("0.00", (pri_perecivel - pri_utilizado)/Math.max(pri_skutotvender, 1)));
            }

            // This query reuses pri_server and replaces the item row, so every item column must be
            // read above this point.
            sqlstring = "select * from arqped_itens ";
            sqlstring = sqlstring + " where arqped_itens.empresa='" + String.valueOf(funcoes.pub_empresa) + "'";
            sqlstring = sqlstring + " and arqped_itens.filial='" + String.valueOf(funcoes.pub_filial) + "'";
            sqlstring = sqlstring + " and arqped_itens.vendedor='" + String.valueOf(funcoes.pub_codvend) + "'";
            // No kit, action or combo filter: any line of this item in this order counts as
            // already included.
            sqlstring = sqlstring + " and arqped_itens.peditens_numpedido='" + String.valueOf(pri_pedido) + "'";
            sqlstring = sqlstring + " and arqped_itens.peditens_coditem='" + String.valueOf(pri_coditem) + "'";

            if (!pri_server.execute(sqlstring,null)){
                mensagem_sair("Incluir Item","Erro de Leitura no Banco de Dados",pri_server.erro);
                return false;
            }

            if (!pri_server.eof) {
                // A duplicate shows a message that closes this screen when Ok is tapped.
                mensagem_sair("Incluir Item","Item de Venda ja Incluído no Pedido!","");
                return false;
            }

            return true;

        } else {

            // The dialog does not block: the method returns false at once, and the buttons act
            // later.
            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Incluir Item no Pedido");
            alertDialogBuilder.setMessage("Codigo não Encontrado, deseja visualizar o Cadastro?")
                    .setCancelable(false)
                    .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Yes opens the catalog with the same filters as the catalog button.
                            Bundle parametros = new Bundle();
                            parametros.putInt("pri_codsku", pri_codsku);
                            parametros.putString("pri_yoki", pri_yoki);
                            parametros.putString("pri_parati", pri_parati);
                            parametros.putString("pri_tipopedido", pri_tipopedido);
                            itens.call(pedido_form_itens.this, parametros, 1);

                        }
                    }).setNegativeButton("Não", new DialogInterface.OnClickListener() {
                // No clears the code and gives it focus for another try.
                public void onClick(DialogInterface dialog, int id) {
                    sle_codigo.setText("");
                    sle_codigo.requestFocus();
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();

            alertDialog.show();
            return false;
        }

    }

    /**
     * Returns this customer's special price for pri_coditem if one is still valid on pri_data, or
     * 0 otherwise. It also shows lin_especial when a price is found.
     */
    public double procura_cliespecial() {
        double loc_retorno=0;

        bd loc_server ;
        loc_server = new bd(this);

        String sqlstring = "select * from arqcliesp ";
        sqlstring = sqlstring + " where arqcliesp.empresa='" + String.valueOf(funcoes.pub_empresa) + "'";
        sqlstring = sqlstring + " and arqcliesp.filial='" + String.valueOf(funcoes.pub_filial) + "'";
        sqlstring = sqlstring + " and arqcliesp.vendedor='" + String.valueOf(funcoes.pub_codvend) + "'";
        sqlstring = sqlstring + " and arqcliesp.cliesp_codigo='" + String.valueOf(pri_codcli) + "'";
        sqlstring = sqlstring + " and arqcliesp.cliesp_item='" + String.valueOf(pri_coditem) + "'";
        // Valid when the validity date is the order date or later.
        sqlstring = sqlstring + " and arqcliesp.cliesp_validade>='" + pri_data + "'";

        if (!loc_server.execute(sqlstring,null)){
            mensagem_sair("Buscar Preco Especial","Erro de Leitura no Banco de Dados, ",loc_server.erro);
        }

        // Only the current row of the result is read, so if several rows match, the price comes
        // from whichever row the query returns first.
        if (!loc_server.eof) {
            loc_retorno=loc_server.getDouble("cliesp_preco");
            lin_especial.setVisibility(View.VISIBLE);
        }

        // Closes its own connection, leaving pri_server and its current row untouched.
        loc_server.close();

        return loc_retorno;


    }

    /**
     * Saves the line if pri_flag allows it and the fields pass validation. Modes 1 and 4 insert
     * and the others update. Mode 1 stays open for the next item, while the other modes return
     * position, quantity and unit price and finish.
     */
    public boolean gravar_item() {

        ContentValues valores = new ContentValues();

        // N means the credit or SKU check failed for the current quantity, so nothing is written
        // and the quantity is selected for correction.
        if (pri_flag.equals("N")){
            handler.post(new Runnable() {
                public void run() {
                    sle_quantidade.selectAll();
                    sle_quantidade.requestFocus();
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.showSoftInput(sle_quantidade, 0);
                }
            });
            return false;
        }

        // validar_campos moves focus itself when it fails, so this method only returns false.
        if (validar_campos()) {

            if (pri_opcao == 1 || pri_opcao == 4) {

                valores.put("peditens_numpedido", pri_pedido);
                valores.put("peditens_coditem", pri_coditem);
                // Stored as a double, although validar_campos checks the whole-number reading of
                // the same field.
                valores.put("peditens_quantidade", funcoes.getDoubleForEditText(sle_quantidade));
                valores.put("peditens_unitario", pri_unitario);
                // The line type is the order type passed in by the caller.
                valores.put("peditens_tipoitem", pri_tipopedido);
                valores.put("peditens_datapedido", pri_data);
                valores.put("peditens_codcliente", pri_codcli);
                valores.put("peditens_codkit", 0);
                valores.put("peditens_codacao", 0);
                valores.put("peditens_codcombo", 0);
                // S only when the item came through a promotion pick; procurar_item resets it for
                // typed codes.
                valores.put("peditens_promocao", pri_promocao);

                valores.put("empresa", funcoes.pub_empresa);
                valores.put("filial", funcoes.pub_filial);
                valores.put("vendedor", funcoes.pub_codvend);

                valores.put("controle", "I");

                try {

                    // Errors are caught and shown in a dialog that keeps the screen open, and the
                    // method returns false.
                    pri_server.inclui("arqped_itens", null, valores);

                } catch (Exception e) {
                    mensagem_ficar("Incluir o Item do Pedido", "Erro ao Incluir o Item do pedido na tabela Arqped_itens",e.getMessage());
                    return false;
                }

                // Mode 1 clears the form and, for type V orders, reloads promotions so the item
                // just added leaves the list. True sends focus back to the code.
                if (pri_opcao==1) {

                    limpa();

                    if (pri_tipopedido.equals("V")) {
                        procura_promocao();
                    }

                    return true;

                }else{

                    // Mode 4 hands the new quantity and unit price back to the caller under
                    // position and finishes. The method then reaches the final return true.
                    Bundle parametros = new Bundle();
                    parametros.putInt("position",position);
                    parametros.putDouble("quantidade",funcoes.getDoubleForEditText(sle_quantidade));
                    parametros.putDouble("unitario", pri_unitario);

                    Intent it = new Intent();
                    it.putExtras(parametros);
                    setResult(RESULT_OK, it);
                    finish();
                }

            } else {

                // Only quantity and unit price change; the line is found by company, branch,
                // seller, order and item, on the plain line (no kit, action or combo).
                valores.put("peditens_quantidade", funcoes.getDoubleForEditText(sle_quantidade));
                valores.put("peditens_unitario", pri_unitario);

                try {

                    pri_server.altera("arqped_itens", valores, " empresa='" + String.valueOf(funcoes.pub_empresa) + "' and " +
                            "filial='" + String.valueOf(funcoes.pub_filial) + "' and " +
                            "vendedor='" + String.valueOf(funcoes.pub_codvend) + "' and " +
                            "peditens_numpedido='" + String.valueOf(pri_pedido) + "' and " +
                            "peditens_coditem='" + String.valueOf(pri_coditem) + "' and " +
                            "peditens_codkit=0 and peditens_codacao=0 and peditens_codcombo=0", null);

                } catch (Exception e) {
                    // On failure the screen stays open with the typed values, and no result is
                    // set.
                    mensagem_ficar("Alterar o Item do Pedido", "Erro ao ReGravar o item do pedido na tabela arqped_itens ",e.getMessage());
                    return false;
                }


                Bundle parametros = new Bundle();
                parametros.putInt("position",position);
                parametros.putDouble("quantidade",funcoes.getDoubleForEditText(sle_quantidade));
                parametros.putDouble("unitario", pri_unitario);
                // The update result also carries tipoitem V, which the insert result does not.
                parametros.putString("tipoitem","V");

                Intent it = new Intent();
                it.putExtras(parametros);
                setResult(RESULT_OK, it);

                finish();

            }

        } else {

            return false;

        }

        // Reached after a mode-4 insert or an update, both of which have already called finish.
        return true;

    }

    /**
     * Checks the code, then the quantity, through Validator. It stops at the first failure after
     * posting focus to the field that failed.
     */
    public boolean validar_campos() {

        if (!Validator.validaritem(this,funcoes.getIntForEditText(sle_codigo))){
            handler.post(new Runnable() {
                public void run() {
                    // setFocusable(true) is called before requestFocus so the code field can take
                    // focus.
                    sle_codigo.setFocusable(true);
                    sle_codigo.requestFocus();
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.showSoftInput(sle_codigo, 0);
                }
            });
            return false;
        }

        // The quantity is passed as an int together with the promotion flag and limit, so
        // promotion picks are validated against pri_limite_promocao.
        if (!Validator.validarquant(this,funcoes.getIntForEditText(sle_quantidade),pri_promocao,pri_limite_promocao)){
            handler.post(new Runnable() {
                public void run() {
                    sle_quantidade.selectAll();
                    sle_quantidade.requestFocus();
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.showSoftInput(sle_quantidade, 0);
                }
            });
            return false;
        }

        return true;

    }

    /**
     * Shows title, message and error text. Ok only dismisses the dialog, and show does not block
     * the caller.
     */
    public void mensagem_ficar(String titulo, String mensagem,String erro){

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(titulo);
        alertDialogBuilder.setMessage(mensagem + " " + erro)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Like mensagem_ficar, but Ok finishes the activity. With no setResult call, the caller
     * receives RESULT_CANCELED.
     */
    public void mensagem_sair(String titulo, String mensagem,String erro){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(titulo);
        alertDialogBuilder.setMessage(mensagem + " " + erro)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        finish();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    // Carrega o item da promoção selecionada com o preço e o limite da promoção
    public boolean incluipromo(int par_codigo, double par_preco, int par_limite ) {


        // procurar_item reads the code from this field, so the promotion's item is typed in first.
        sle_codigo.setText(String.valueOf(par_codigo));

        // procurar_item clears the promotion state and sets the normal price. Only after that is
        // the promotion price and limit applied, so this order of steps must be kept.
        if (procurar_item()) {
            pri_unitario = par_preco;
            ftx_unitario.setText("R$ " + funcoes.formatDouble("0.00", pri_unitario));
            pri_promocao="S";
            pri_limite_promocao=par_limite;
        }

        // Always true, even if procurar_item failed, so the list handlers move focus to the
        // quantity either way.
        return true;

    }

    /**
     * Back returns RESULT_OK carrying only position, without quantidade or unitario, so the
     * caller reloads its list; leaving an edit (pri_opcao 2) unsaved returns RESULT_CANCELED,
     * which leaves the caller's row as it was.
     */
    @Override
    public void onBackPressed() {

        Bundle parametros = new Bundle();
        parametros.putInt("position",position);

        Intent it = new Intent();
        it.putExtras(parametros);
        setResult(pri_opcao == 2 ? RESULT_CANCELED : RESULT_OK, it);
        finish();
    }

    /**
     * Closes the shared pri_server opened in inicializar, before the base class runs its own
     * teardown.
     */
    @Override
    protected void onDestroy() {
        pri_server.close();
        super.onDestroy();
    }
}
