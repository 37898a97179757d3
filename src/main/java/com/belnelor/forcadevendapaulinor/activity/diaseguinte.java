/*
 * Shows the route for the date held in funcoes.pub_diaseguinte: a header with that date and a list
 * of its arqrot entries for the current company, branch and seller. onCreate binds the views.
 * inicializar sets the header, opens the bd connection and fixes the sort column. createListView
 * then runs the query once, builds one sjd_roteiro per row for diaseguinte_adapter, and closes the
 * connection. The list has no click handlers, so the screen only displays.
 */
package com.belnelor.forcadevendapaulinor.activity;

import com.belnelor.forcadevendapaulinor.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelor.forcadevendapaulinor.adapters.diaseguinte_adapter;
import com.belnelor.forcadevendapaulinor.classes.bd;
import com.belnelor.forcadevendapaulinor.classes.sjd_roteiro;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

import java.util.ArrayList;

public class diaseguinte extends jda_activity {

    private ArrayList<sjd_roteiro> Lista_Roteiro;
    private bd pri_server;
    private diaseguinte_adapter Adaptador_Roteiro;
    private TextView ftx_roteiro2;
    private String pri_ordem;
    private ListView lst_roteiro;

    /**
     * Starts the screen with startActivity, so nothing is returned to the caller. A failure to
     * start is shown in a dialog whose Ok button only dismisses it.
     */
    public static void call(Activity act) {
        try {
            Intent i = new Intent(act, diaseguinte.class);
            act.startActivity(i);
        } catch (Exception e) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
            alertDialogBuilder.setTitle("Tela Principal");
            alertDialogBuilder.setMessage(e.getMessage())
                    .setCancelable(false)
                    .setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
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

        setContentView(R.layout.diaseguinte);

        ftx_roteiro2 = (TextView) findViewById(R.id.ftx_roteiro2);
        lst_roteiro = (ListView) findViewById(R.id.lst_roteiro);

        inicializar();
    }

    @Override
    public void inicializar() {
        super.inicializar();

        ftx_roteiro2.setText("Roteiro do dia..." + funcoes.dateToStr("dd/MM/yyyy", funcoes.pub_diaseguinte.getTime()));

        // createListView closes this connection at its end, so a new bd must be assigned before
        // each further call to it.
        pri_server = new bd(this);
        // Rows are sorted by client code. pri_ordem goes into the SQL unquoted, so it must hold a
        // column name.
        pri_ordem = "rot_codcli";

        createListView();
    }

    public boolean createListView() {

        // Each route row is joined to its client and then to the client's municipality by IBGE
        // code, so the inner joins leave out any route whose client or municipality is missing.
        // rot_dia is matched against the date formatted as yyyy-MM-dd.
        String sqlstring = "select arqrot.*,arqcli.*,arqmun.*"
                + " from arqrot "
                + " join arqcli on arqcli.empresa=arqrot.empresa and arqcli.filial=arqrot.filial and arqcli.vendedor=arqrot.vendedor and arqcli.cli_codigo=arqrot.rot_codcli "
                + " join arqmun on arqmun.empresa=arqcli.empresa and arqmun.filial=arqcli.filial and arqmun.vendedor=arqcli.vendedor and arqmun.mun_ibge=arqcli.cli_ibge "
                + " where arqrot.empresa='" + funcoes.pub_empresa + "' and arqrot.filial='" + funcoes.pub_filial + "' and arqrot.vendedor='" + funcoes.pub_codvend + "' "
                + " and arqrot.rot_dia='" + funcoes.dateToStr("yyyy-MM-dd", funcoes.pub_diaseguinte.getTime()) + "' order by " + pri_ordem;

        if (pri_server.execute(sqlstring, null)) {
            // With no rows, neither the list nor the adapter is created, so the list stays empty.
            if (!pri_server.eof) {
                Lista_Roteiro = new ArrayList<>();
                do {
                    // The route id, client code and name go to the constructor. The remaining
                    // fields are set one by one, including the check-in and attended flags and the
                    // stored coordinates with their tolerance.
                    sjd_roteiro aux = new sjd_roteiro(pri_server.getInt("rot_id"), pri_server.getInt("cli_codigo"), pri_server.getString("cli_nome"));
                    {
                        aux.setEndereco(pri_server.getString("cli_endereco"));
                        aux.setMunicipio(pri_server.getString("mun_nome"));
                        aux.setUf(pri_server.getString("mun_uf"));
                        aux.setCheckin(pri_server.getString("rot_checkin"));
                        aux.setAtendido(pri_server.getString("rot_atendido"));
                        aux.setLatitude(pri_server.getDouble("rot_latitudecli"));
                        aux.setLongitude(pri_server.getDouble("rot_longitudecli"));
                        aux.setTolerancia(pri_server.getInt("rot_tolerancia"));
                        aux.setRenovarposicao(pri_server.getString("rot_renovarposicao"));
                        Lista_Roteiro.add(aux);
                    }
                } while (pri_server.moveToNext());
                Adaptador_Roteiro = new diaseguinte_adapter(this, Lista_Roteiro);
                lst_roteiro.setAdapter(Adaptador_Roteiro);
            }
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Montar Roteiro");
            alertDialogBuilder.setMessage("Erro de Leitura no Banco de Dados, " + pri_server.erro)
                    .setCancelable(false)
                    .setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                // Pressing Ok after a read error closes the screen.
                                public void onClick(DialogInterface dialog, int id) {
                                    finish();
                                }
                            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        }
        // This runs on both outcomes. show() does not wait, so the connection closes before the
        // user presses Ok.
        pri_server.close();

        return true;
    }


}
