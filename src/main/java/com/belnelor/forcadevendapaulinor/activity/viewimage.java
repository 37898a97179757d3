/*
 * Shows the stored photo of one item. Callers start it through call with a Bundle holding the int
 * "pri_codigo". onCreate binds the ImageView and reads that code, then inicializar queries arqitem
 * for that company, branch and item and decodes the blob into the view. When no row comes back or
 * the query fails, an alert that can't be cancelled explains why and closes the activity on Ok.
 */
package com.belnelor.forcadevendapaulinor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.belnelor.forcadevendapaulinor.R;
import com.belnelor.forcadevendapaulinor.classes.bd;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

public class viewimage extends jda_activity {
    /**
     * Stays 0 when the intent has no extras, and Bundle.getInt also gives 0 when the key is
     * missing.
     */
    private int pri_codigo;
    private ImageView img_foto;
    private bd pri_server;

    /**
     * Starts this screen for a result with request code ordem, so the reply goes to act's
     * onActivityResult; any exception during launch is shown in an alert titled "Tela Principal"
     * instead of being thrown.
     */
    public static void call(Activity act, Bundle parametros, int ordem){
        Intent i;
        try {
            i = new Intent(act, viewimage.class);
            i.putExtras(parametros);
            act.startActivityForResult(i, ordem );
        } catch (Exception e) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
            alertDialogBuilder.setTitle("Tela Principal");
            alertDialogBuilder.setMessage(e.getMessage()).setCancelable(false)
                    .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                            // if this button is clicked, just close
                            // the dialog box and do nothing
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }


    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.viewimage);
        img_foto = (ImageView) findViewById(R.id.img_foto);
        Intent intent;
        Bundle bundle;
        intent = this.getIntent();
        if (intent != null) {
            bundle = intent.getExtras();
            if (bundle != null) {
                pri_codigo = bundle.getInt("pri_codigo");
            }
        }
        // Runs only after img_foto is bound and pri_codigo is read, because inicializar uses both.
        this.inicializar();
    }

    @Override
    public void inicializar(){
        // The host's own initialisation runs before the query.
        super.inicializar();
        pri_server = new bd(this);
        // Company, branch and item code are each written as a quoted literal; for company 1,
        // branch 2 and item 35 the filter reads empresa='1' and filial='2' and item_codigo='35'.
        String sqlstring = "select arqitem.item_foto from arqitem "+
                " where arqitem.empresa='" + String.valueOf(funcoes.pub_empresa) + "'"+
                " and  arqitem.filial='" + String.valueOf(funcoes.pub_filial) + "'"+
                " and  arqitem.item_codigo='" + String.valueOf(pri_codigo) + "'" ;
        // True with eof set means the query ran but matched no row; false means it failed, and the
        // text in erro is shown.
        if (pri_server.execute(sqlstring, null)) {
            if (pri_server.eof) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle("Pesquisar Foto do Item");
                alertDialogBuilder.setMessage("Registro da Foto não encontrado").setCancelable(false)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Ok closes the screen without setting a result.
                                viewimage.this.finish();
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            } else {
                // decodeByteArray returns null for bytes it can't decode as an image, which leaves
                // the ImageView empty.
                Bitmap foto = BitmapFactory.decodeByteArray(pri_server.getBlob("item_foto"), 0, pri_server.getBlob("item_foto").length);
                img_foto.setImageBitmap(foto);
            }
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Pesquisar Foto do Item");
            alertDialogBuilder.setMessage("Erro de Leitura no Banco de Dados, " + pri_server.erro).setCancelable(false)
                    .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                            viewimage.this.finish();
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

}
