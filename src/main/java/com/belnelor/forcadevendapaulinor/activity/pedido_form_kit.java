/*
 * Adds a kit to an order: the user types or picks a kit code, the code is looked up in arqkit
 * under filters taken from the order, and then a quantity is entered. Each item of the kit is then
 * written to arqped_itens, multiplied by that quantity. The order's data arrives as Intent extras
 * in onCreate. procurar_kit sets pri_codkit and pri_limitekit, which the quantity listeners and
 * gravar_kit read, so a lookup has to come before a save. A save replaces the order's lines for
 * that kit and finishes with RESULT_OK, while Back finishes with RESULT_CANCELED and the received
 * position.
 */
package com.belnelor.forcadevendapaulinor.activity;

import com.belnelor.forcadevendapaulinor.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belnelor.forcadevendapaulinor.classes.bd;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

public class pedido_form_kit extends jda_activity {

    /**
     * Order number, used both in the delete filter and as peditens_numpedido on each inserted
     * line.
     */
    private int pri_pedido;
    /**
     * Set from sle_codigo by procurar_kit and reused unchanged by gravar_kit, so the saved kit is
     * the one last looked up.
     */
    private int pri_codkit;
    /**
     * The quantity and the limit of the kit looked up on this screen; a limit of 0 caps nothing.
     */
    private int pri_quantkit;
    private int pri_limitekit;

    /**
     * Copied to peditens_codcliente on every line the kit writes.
     */
    private int pri_codcli;
    /**
     * Chooses the kit_congelado filter in procurar_kit and is stored as peditens_tipoitem. equals
     * is called on it, so the extra must be present or a NullPointerException follows.
     */
    private String pri_tipopedido;
    /**
     * When equal to "N", procurar_kit excludes kit_marca '21'; any other non-null value adds no
     * filter.
     */
    private String pri_yoki;
    /**
     * When equal to "N", procurar_kit excludes kit_marca '46'; any other non-null value adds no
     * filter.
     */
    private String pri_parati;
    /**
     * Copied to peditens_datapedido on every inserted line.
     */
    private String pri_data;
    /**
     * Read only to be handed back by onBackPressed.
     */
    private int position;

    private EditText sle_codigo;
    private EditText sle_quantidade;
    private TextView ftx_descricao;
    private TextView ftx_limitekit;

    private ImageButton pbt_cadastro;
    private Handler handler;

    /**
     * Created in inicializar; both lookups run their query on it and read the rows through eof,
     * the getters and moveToNext.
     */
    private bd pri_server;

    /**
     * Starts this screen with the caller's request code; the bundle must carry the keys that
     * onCreate reads. Any exception while starting is shown in a dialog on the calling activity
     * instead of propagating.
     */
    public static void call(Activity act, Bundle parametros, int ordem){
        try {
            Intent intent = new Intent(act, pedido_form_kit.class);
            intent.putExtras(parametros);
            act.startActivityForResult(intent,ordem);
        }
        catch (Exception e) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
            alertDialogBuilder.setTitle("Tela Principal");
            alertDialogBuilder.setMessage(e.getMessage()).setCancelable(false).setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int id) {
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();		// create alert dialog
            alertDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.pedido_form_kit);

        Bundle bundle;

        Intent it = getIntent();
        if (it != null)	{
            bundle = it.getExtras();
            if (bundle != null)	{
                position = bundle.getInt("position");
                pri_pedido = bundle.getInt("pri_pedido");
                pri_codkit = bundle.getInt("pri_codkit");
                pri_codcli = bundle.getInt("pri_codcli");
                pri_tipopedido = bundle.getString("pri_tipopedido");
                pri_yoki = bundle.getString("pri_yoki");
                pri_parati = bundle.getString("pri_parati");
                pri_data = bundle.getString("pri_data");
            }
        }

        // The views are bound before inicializar runs, because it attaches listeners to them.
        pbt_cadastro  = findViewById(R.id.pbt_cadastro);
        sle_codigo = findViewById(R.id.sle_codigo);
        sle_quantidade = findViewById(R.id.sle_quantidade);
        ftx_descricao  = findViewById(R.id.ftx_descricao);
        ftx_limitekit = findViewById(R.id.ftx_limitekit);

        // Asks for the keyboard to be shown as soon as the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        inicializar();

    }

    @Override
    public void inicializar() {

        super.inicializar();

        programar_botoes();

        // Used by procurar_kit to defer filling the quantity field until the current event has
        // finished.
        handler = new Handler();

        sle_codigo.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int pKeyCode, KeyEvent event) {
                // Enter or D-pad center on the code field runs the lookup. Returning false lets
                // the field still handle the key itself.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && ((pKeyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (pKeyCode == KeyEvent.KEYCODE_ENTER))) {
                    procurar_kit();
                }
                return false;
            }
        });
        sle_quantidade.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int pKeyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && ((pKeyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (pKeyCode == KeyEvent.KEYCODE_ENTER))) {
                    // An empty field or "0" both become 1 and are written back, while any other
                    // text is parsed, e.g. "" gives 1, "0" gives 1 and "12" gives 12. Text that is
                    // not a whole number makes parseInt throw.
                    if (sle_quantidade.getText().toString().equals("")) {
                        pri_quantkit = (!sle_quantidade.getText().toString().equals("")) ? Integer.parseInt(sle_quantidade.getText().toString()) : 1;
                        sle_quantidade.setText(funcoes.formatDouble("0", pri_quantkit));
                    } else {
                        if (sle_quantidade.getText().toString().equals("0")) {
                            pri_quantkit = (!sle_quantidade.getText().toString().equals("0")) ? Integer.parseInt(sle_quantidade.getText().toString()) : 1;
                            sle_quantidade.setText(funcoes.formatDouble("0", pri_quantkit));
                        } else {
                            pri_quantkit = Integer.parseInt(sle_quantidade.getText().toString());
                        }
                    }
                    // Caps the quantity at the kit limit, e.g. a limit of 10 and a typed 12 give
                    // 10 in both the field and pri_quantkit. A limit of 0 leaves 12.
                    if (pri_limitekit > 0 && pri_quantkit > pri_limitekit) {
                        pri_quantkit = pri_limitekit;
                        sle_quantidade.setText(funcoes.formatDouble("0", pri_quantkit));
                    }
                    // gravar_kit returns false when the kit is not saved. The keyboard is
                    // shown again so another quantity can be tried.
                    if (!gravar_kit()) {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(sle_quantidade, 0);
                    }
                }
                return false;
            }
        });

        // Keeps pri_quantkit in step with every edit, so a save reads the current value even
        // without Enter. Calling setText here runs the watcher again with the new text, which then
        // parses normally and stops. Clearing the field, for example, writes 1, and the second
        // pass reads 1.
        sle_quantidade.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                if (sle_quantidade.getText().toString().equals("")) {
                    pri_quantkit = (!sle_quantidade.getText().toString().equals("")) ? Integer.parseInt(sle_quantidade.getText().toString()) : 1;
                    sle_quantidade.setText(funcoes.formatDouble("0", pri_quantkit));
                } else {
                    if (sle_quantidade.getText().toString().equals("0")) {
                        pri_quantkit = (!sle_quantidade.getText().toString().equals("0")) ? Integer.parseInt(sle_quantidade.getText().toString()) : 1;
                        sle_quantidade.setText(funcoes.formatDouble("0", pri_quantkit));
                    } else {
                        pri_quantkit = Integer.parseInt(sle_quantidade.getText().toString());
                    }
                }
                if (pri_limitekit > 0 && pri_quantkit > pri_limitekit) {
                    pri_quantkit = pri_limitekit;
                    sle_quantidade.setText(funcoes.formatDouble("0", pri_quantkit));
                }
            }
        });
        // cria objetos para acesso a base de dados
        pri_server = new bd(this);
        // Input starts on the kit code.
        sle_codigo.requestFocus();
        setTitle("Inclusão de Kit no Pedido");
    }

    /**
     * The button opens the kit screen with the order's three filter flags and request code 1, the
     * same request that the "Sim" path in procurar_kit uses.
     */
    public void programar_botoes() {

        pbt_cadastro.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Bundle parametros = new Bundle();
                parametros.putString("pri_tipopedido", pri_tipopedido);
                parametros.putString("pri_yoki", pri_yoki);
                parametros.putString("pri_parati", pri_parati);
                kit.call(pedido_form_kit.this, parametros,1);
            }
        });
    }

    @Override
    protected void onActivityResult(int processo,int codigoRetorno, Intent it) {
        super.onActivityResult(processo, codigoRetorno, it);
        if (codigoRetorno == RESULT_OK) {
            Bundle pri_bun = it.getExtras();
            if (pri_bun != null) {
                switch (processo) {
                    case 1:
                        sle_codigo.setText(String.valueOf(pri_bun.getInt("codigo")));
                        procurar_kit();
                        break;
                }
            }
        }
    }

    /**
     * Builds the query from the session's empresa, filial and vendedor in funcoes and from the
     * typed code, then adds filters that depend on the order.
     */
    public void procurar_kit() {
        pri_codkit = funcoes.getIntForEditText(sle_codigo);
        ContentValues values = null;
        String sqlstring = "select * "
                + "from arqkit "
                + " where arqkit.empresa='"+ String.valueOf(funcoes.pub_empresa) +"' and arqkit.filial='"+String.valueOf(funcoes.pub_filial)+"'"
                + " and arqkit.vendedor='"+ String.valueOf(funcoes.pub_codvend) +"'"
                + " and arqkit.kit_codigo='" + String.valueOf(pri_codkit) + "'";
        // Types V, P and B only see kits with kit_congelado 'N'; every other type only sees kits
        // with 'S'.
        if ((pri_tipopedido.equals("V")) || (pri_tipopedido.equals("P")) || (pri_tipopedido.equals("B"))) {
            sqlstring = sqlstring + " and arqkit.kit_congelado='N'";
        } else {
            sqlstring = sqlstring + " and arqkit.kit_congelado='S'";
        }
        if (pri_yoki.equals("N")) {
            sqlstring = sqlstring + " and arqkit.kit_marca<>'21'";
        }
        if (pri_parati.equals("N")) {
            sqlstring = sqlstring + " and arqkit.kit_marca<>'46'";
        }
        // mensagem_sair's Ok button finishes the screen.
        if (!pri_server.execute(sqlstring,null)) { //Pegando os Dados
            mensagem_sair("Buscar Kit no Arquivo", "Erro de Leitura no Banco de Dados, ", pri_server.erro);
        }
        // When a row is found, its description and limit are shown, with the limit in red.
        if (pri_server.eof != true) {
            ftx_descricao.setText(pri_server.getString("kit_descricao"));
            pri_limitekit= pri_server.getInt("kit_limite");
            ftx_limitekit.setText(funcoes.formatDouble("0", pri_limitekit));
            ftx_limitekit.setTextColor(Color.RED);
            // Posted rather than run directly, so focus moves to the quantity only after the key
            // event or result that started the lookup has been handled. Writing "1" passes through
            // the TextWatcher, which resets pri_quantkit to 1.
            handler.post(new Runnable() {
                public void run () {
                    sle_quantidade.setText("1");
                    sle_quantidade.selectAll();
                    sle_quantidade.requestFocus();
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(sle_quantidade, 0);
                }
            });
        } else {
            // Not found: "Sim" opens the kit list with the order's filters, and its answer returns through
            // onActivityResult as request 1. "Não" clears the code for another try.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Incluir Kit no Pedido");
            alertDialogBuilder.setMessage("Codigo não Encontrado, deseja visualizar o Cadastro?").setCancelable(false)
                    .setPositiveButton("Sim",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                            Bundle parametros = new Bundle();
                            parametros.putString("pri_tipopedido", pri_tipopedido);
                            parametros.putString("pri_yoki", pri_yoki);
                            parametros.putString("pri_parati", pri_parati);
                            kit.call(pedido_form_kit.this, parametros,1);
                        }
                    }).setNegativeButton("Não",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int id) {
                    sle_codigo.setText("");
                    sle_codigo.requestFocus();
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create(); // create alert dialog
            alertDialog.show();
        }
    }

    /**
     * Replaces the kit's lines in the order and closes the screen with RESULT_OK. Returns false
     * when the kit has no items or its items cannot be read or written.
     */
    public boolean gravar_kit() {
        // Reads the kit's items joined to arqitem over the same empresa, filial and vendedor. Only
        // kititens fields are copied into the order.
        ContentValues values = null;
        //
        // lemos os itens do novo kit
        //
        String sqlstring = "select arqkit_itens.*,arqitem.* "
                + "from arqkit_itens "
                + " join arqitem on arqitem.empresa=arqkit_itens.empresa "
                + "and arqitem.filial=arqkit_itens.filial"
                + " and arqitem.vendedor=arqkit_itens.vendedor"
                + " and arqitem.item_codigo=arqkit_itens.kititens_codigoitem "
                + " where arqkit_itens.empresa='"+ String.valueOf(funcoes.pub_empresa) +"' and arqkit_itens.filial='"+String.valueOf(funcoes.pub_filial)+"'"
                + " and arqkit_itens.vendedor='"+ String.valueOf(funcoes.pub_codvend) +"'"
                + " and arqkit_itens.kititens_codigokit='" + String.valueOf(pri_codkit) + "'";
        // On a read error the dialog is shown and the kit's lines in the order stay as they were.
        if (!pri_server.execute(sqlstring,null)) { //Pegando os Dados
            mensagem_sair("Buscar Itens do Kit no Arquivo", "Erro de Leitura no Banco de Dados, ", pri_server.erro);
            return false;
        }
        if (pri_server.eof != true) {
            // só então deletamos o kit e colocamos os seus itens
            pri_server.deleta("arqped_itens"," empresa='" + String.valueOf(funcoes.pub_empresa) + "' and filial='" + String.valueOf(funcoes.pub_filial) + "' and vendedor='" + String.valueOf(funcoes.pub_codvend)+ "' and peditens_numpedido='" + String.valueOf(pri_pedido) + "' and peditens_codkit='"+ String.valueOf(pri_codkit) +"'",null);
            // Each kit item becomes one line, e.g. an item with kititens_quantidade 2.0 and a kit
            // quantity of 3 is written with a quantity of 6.0 at the unit price kititens_preco.
            // codacao and codcombo are 0 and controle is "I".
            do {
                ContentValues valores = new ContentValues();
                valores.put("peditens_numpedido",pri_pedido);
                valores.put("peditens_coditem",pri_server.getInt("kititens_codigoitem"));
                valores.put("peditens_quantidade",(pri_server.getDouble("kititens_quantidade")*pri_quantkit));
                valores.put("peditens_unitario",pri_server.getDouble("kititens_preco"));
                valores.put("peditens_tipoitem",pri_tipopedido);
                valores.put("peditens_datapedido",pri_data);
                valores.put("peditens_codcliente",pri_codcli);
                valores.put("peditens_codkit",pri_codkit);
                valores.put("peditens_codacao",0);
                valores.put("peditens_codcombo",0);
                valores.put("empresa", funcoes.pub_empresa);
                valores.put("filial", funcoes.pub_filial);
                valores.put("vendedor", funcoes.pub_codvend);
                valores.put("controle","I");
                try {
                    // A failed insert shows the closing dialog and stops the save.
                    pri_server.inclui("arqped_itens",null, valores);
                }
                catch (Exception e) {
                    // Rows inserted before the failing one remain, and the deleted lines are not
                    // restored.
                    mensagem_sair("Incluir o Item do Pedido", "Erro ao Incluir o Item do pedido na tabela Arqped_itens", e.getMessage());
                    return false;
                }
            } while (pri_server.moveToNext());// Navegando entre os dados
        } else {
            // A kit without items leaves the order untouched. The dialog only closes, so the user
            // stays on the screen, and the false return brings the keyboard back.
            mensagem_ficar("Procurar Itens do Kit", "Não foi localizado Itens no kit escolhido!", "");
            return false;
        }
        // The result carries an empty bundle, unlike Back, which returns position.
        Bundle parametros = new Bundle();
        Intent it = new Intent();
        it.putExtras(parametros);
        setResult(RESULT_OK, it);
        finish();
        return true;
    }

    /**
     * Shows a message the user must acknowledge, because it cannot be cancelled, and leaves the
     * screen open.
     */
    public void mensagem_ficar(String titulo,String mensagem,String erro) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(titulo);
        alertDialogBuilder.setMessage(mensagem + " "+ erro).setCancelable(false).setPositiveButton("Ok",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                dialog.dismiss();                      }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Same dialog as mensagem_ficar, but its Ok finishes the screen. Since no result is set on
     * this path, the caller receives Android's default RESULT_CANCELED.
     */
    public void mensagem_sair(String titulo, String mensagem, String erro) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(titulo);
        alertDialogBuilder.setMessage(mensagem + " "+ erro).setCancelable(false).setPositiveButton("Ok",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                finish();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        Bundle parametros = new Bundle();
        parametros.putInt("position",position);
        Intent it = new Intent();
        it.putExtras(parametros);
        setResult(RESULT_CANCELED, it);
        finish();
    }
}
