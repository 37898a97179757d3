/*
 * Runs start-up as a chain of dialog fragments that are shown and closed by tag. onCreate wires
 * the buttons and, from a look at the newest arqusu row, opens the registration or the login
 * dialog. Each dialog answers through a public callback, ret_usuario or ret_login, which closes
 * that dialog by the same tag and then picks the next step. A good login ends in iniciar, which
 * fills the static session fields of funcoes that later screens read. Those fields must be set
 * before roteiro.call, so opening the route is iniciar's last step.
 */
package com.belnelor.forcadevendapaulinor.activity;

import com.belnelor.forcadevendapaulinor.R;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.belnelor.forcadevendapaulinor.classes.bd;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

import java.util.Calendar;

/**
 * The app's start: the user's registration (cadusu) when the device has none, else the login.
 * A good login sets up the session for the chosen company and opens the day's route; the screen
 * then offers the route, the next day's route and the user's settings.
 */
public class Main extends jda_activity {

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.main);
        inicializar();

        findViewById(R.id.pbt_roteiro).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                roteiro.call(Main.this);
            }
        });
        findViewById(R.id.pbt_diaseguinte).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                diaseguinte.call(Main.this);
            }
        });
        findViewById(R.id.pbt_usuario).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mostra(new cadusu(), "cadusu");
            }
        });

        // Only whether eof is set matters here, not the row's content: with eof set the
        // registration dialog opens, otherwise the login.
        bd loc_server = new bd(this);
        loc_server.execute("select * from arqusu order by usu_id desc limit 1", null);
        if (loc_server.eof) {
            mostra(new cadusu(), "cadusu");
        } else {
            mostra(new login(), "login");
        }
        loc_server.close();
    }

    /**
     * The tag given here is the one fecha later looks the dialog up by, so the two calls must use
     * the same string ("cadusu" or "login").
     */
    private void mostra(DialogFragment dialogo, String tag) {
        dialogo.show(getSupportFragmentManager().beginTransaction(), tag);
    }

    private void fecha(String tag) {
        // A null lookup, such as a dialog already gone, leaves nothing to dismiss, and the call
        // does nothing.
        DialogFragment cdf = (DialogFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (cdf != null) {
            cdf.dismiss();
        }
    }

    /**
     * cadusu's answer: 1 a user is saved, 2 an error, 3 left with no user.
     */
    public void ret_usuario(int codigo, String erro, int codvendEmp1, int codvendEmp2, String nome, String endIntEmp1, String endExtEmp1, String portaEmp1, String endIntEmp2, String endExtEmp2, String portaEmp2) {
        fecha("cadusu");
        if (codigo == 1) {
            mostra(new login(), "login");
        } else if (codigo == 2) {
            funcoes.mensagem(this, "Cadastro de Usuário", erro);
        } else {
            // Any code other than 1 or 2, such as 3, closes the app.
            finish();
        }
    }

    /**
     * login's answer: true with the user's codes, name and server settings, or false with the
     * message of a refused login or of leaving.
     */
    public void ret_login(boolean ok, String msg, final int codvendEmp1, final int codvendEmp2, final String nome, final String endIntEmp1, final String endExtEmp1, final String portaEmp1, final String endIntEmp2, final String endExtEmp2, final String portaEmp2) {
        fecha("login");
        if (!ok) {
            // Leaving is told apart from a refusal only by this exact text, so the login dialog
            // must send it unchanged; msg must not be null when ok is false.
            if (msg.equals("Saindo do Sistema!")) {
                finish();
            } else {
                // The alert cannot be cancelled, so its Ok is the only way on, and Ok reopens the
                // login for another try.
                new AlertDialog.Builder(this).setTitle("Login").setMessage(msg).setCancelable(false)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                mostra(new login(), "login");
                            }
                        }).show();
            }
        } else if (codvendEmp1 != 0 && codvendEmp2 != 0) {
            // Both codes are set, so the user picks the company: list index 0 maps to company 1
            // with its filial, and any other index maps to company 2.
            funcoes.msgLista(this, "Empresa", new String[]{funcoes.pref_emp1_nome, funcoes.pref_emp2_nome}, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if (id == 0) {
                        iniciar(1, funcoes.pref_emp1_filial, codvendEmp1, nome, endIntEmp1, endExtEmp1, portaEmp1);
                    } else {
                        iniciar(2, funcoes.pref_emp2_filial, codvendEmp2, nome, endIntEmp2, endExtEmp2, portaEmp2);
                    }
                }
            });
        } else if (codvendEmp1 != 0) {
            iniciar(1, funcoes.pref_emp1_filial, codvendEmp1, nome, endIntEmp1, endExtEmp1, portaEmp1);
        } else {
            // Reached whenever codvendEmp1 is 0, whatever codvendEmp2 holds.
            iniciar(2, funcoes.pref_emp2_filial, codvendEmp2, nome, endIntEmp2, endExtEmp2, portaEmp2);
        }
    }

    /**
     * Sets the session that every screen reads, then opens the day's route.
     */
    private void iniciar(int empresa, int filial, int codvend, String nome, String endInt, String endExt, String porta) {
        funcoes.pub_empresa = empresa;
        funcoes.pub_filial = filial;
        funcoes.pub_codvend = codvend;
        funcoes.pub_nomvend = nome;
        funcoes.pub_enderecoint = endInt;
        funcoes.pub_enderecoext = endExt;
        funcoes.pub_porta = porta;

        // The goal's three months: the current one and the two before it.
        Calendar mes = Calendar.getInstance();
        // Calendar.add rolls the year back, so in January of year Y the three values are Y01,
        // (Y-1)12 and (Y-1)11.
        funcoes.pub_tri3 = funcoes.dateToStr("yyyyMM", mes.getTime());
        mes.add(Calendar.MONTH, -1);
        funcoes.pub_tri2 = funcoes.dateToStr("yyyyMM", mes.getTime());
        mes.add(Calendar.MONTH, -1);
        funcoes.pub_tri1 = funcoes.dateToStr("yyyyMM", mes.getTime());

        // These are three separate Calendar instances, so setting the first day or adding a day to
        // one leaves the session date unchanged.
        funcoes.pub_data = Calendar.getInstance();
        funcoes.pub_primeirodia = Calendar.getInstance();
        // Only the day changes; the time of day stays that of now.
        funcoes.pub_primeirodia.set(Calendar.DATE, 1);
        funcoes.pub_diaseguinte = Calendar.getInstance();
        funcoes.pub_diaseguinte.add(Calendar.DATE, 1);

        // Runs again once the session fields are set.
        inicializar();
        findViewById(R.id.pbt_roteiro).setEnabled(true);
        findViewById(R.id.pbt_diaseguinte).setEnabled(true);
        roteiro.call(this);
    }
}
