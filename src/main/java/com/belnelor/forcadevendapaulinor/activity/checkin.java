/*
 * Runs the check-in for a client on a sales route. It takes the client's data and stored
 * coordinates from the Intent extras and compares them with live GPS fixes. The first tap on the
 * main button queries arqfer for the client's IBGE code and today's date, which decides whether
 * the distance limit applies, and then starts GPS updates. Each fix passes through updateView and
 * getLocation, which compute the Haversine distance and show or hide the renew, unlock and
 * check-in controls. Once pri_opcao becomes 2, the same button asks for confirmation, and
 * fazercheckin2 writes the check-in to arqrot and returns the list position and a check-in flag to
 * the caller.
 */
package com.belnelor.forcadevendapaulinor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnelor.forcadevendapaulinor.R;
import com.belnelor.forcadevendapaulinor.classes.bd;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class checkin extends jda_activity {
    private TextView ftx_latitudecliente;
    private TextView ftx_longitudecliente;
    private TextView ftx_requerido;
    private TextView ftx_tolerancia;
    private TextView ftx_latitudegps;
    private TextView ftx_longitudegps;
    private TextView ftx_distancia;
    private Button pbt_localizacao;
    private Button pbt_renovar;
    private Button pbt_desbloquear;
    /**
     * List position handed back unchanged in the result bundle, so the caller can update the
     * matching row.
     */
    private int pri_position;
    private int pri_codcliente;
    /**
     * Key of the arqrot row that fazercheckin2 updates.
     */
    private int pri_id;
    /**
     * Allowed distance in meters between the GPS fix and the client's stored position; a value of
     * 999 or more makes the distance check optional.
     */
    private int pri_tolerancia;
    private double pri_latitudecliente;
    private double pri_longitudecliente;
    private double pri_latitudegps;
    private double pri_longitudegps;
    /**
     * Haversine distance in meters from the latest fix to the client position; it is also stored
     * as rot_diferenca.
     */
    private double pri_distancia;
    private double pri_metaperc;
    private double pri_metavalor;
    private double pri_metafalta;
    /**
     * "S" or "N" flag from the caller saying whether the client's stored position should be
     * renewed; getLocation and the renew button call equals on it, so the extras must supply it.
     */
    private String pri_renovarposicao;
    /**
     * "S" once the position has been renewed, either in this screen or earlier as passed in the
     * extras; an "S" lets check-in go ahead regardless of distance.
     */
    private String pri_posicaorenovada;
    /**
     * "S" when the distance limit applies and "N" when it does not; it is set on the first tap,
     * before GPS starts, because getLocation reads it on every fix.
     */
    private String pri_requerido;
    /**
     * Mode of the main button: 1 runs the holiday check and starts GPS, 2 opens the check-in
     * confirmation.
     */
    private int pri_opcao;
    private bd pri_server;
    /**
     * Listener registered by the latest iniciarGPS call, kept so it can be removed later.
     */
    private LocationListener pri_listener;
    private int pri_ibge;

    /**
     * Starts this screen for a result, with request code ordem, passing parametros as extras; if
     * the start throws, the exception message is shown in a dialog instead.
     */
    public static void call(Activity act, Bundle parametros, int ordem) {
        try {
            Intent intent = new Intent(act, checkin.class);
            intent.putExtras(parametros);
            act.startActivityForResult(intent, ordem);
        } catch (Exception e) { // Notificação de erro
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
            alertDialogBuilder.setTitle("Tela Principal");
            alertDialogBuilder.setMessage(e.getMessage()).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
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
        // Only the client name, address, city and state views are local, because they are filled
        // once from the extras and never touched again.
        setContentView(R.layout.checkin);
        //Variaveis TextView..
        TextView ftx_cliente = (TextView) findViewById(R.id.ftx_cliente);
        TextView ftx_endereco = (TextView) findViewById(R.id.ftx_endereco);
        TextView ftx_municipio = (TextView) findViewById(R.id.ftx_municipio);
        TextView ftx_uf = (TextView) findViewById(R.id.ftx_uf);

        ftx_latitudecliente = (TextView) findViewById(R.id.ftx_latitudecliente);
        ftx_longitudecliente = (TextView) findViewById(R.id.ftx_longitudecliente);
        ftx_tolerancia = (TextView) findViewById(R.id.ftx_tolerancia);
        ftx_requerido = (TextView) findViewById(R.id.ftx_requerido);

        ftx_latitudegps = (TextView) findViewById(R.id.ftx_latitudegps);
        ftx_longitudegps = (TextView) findViewById(R.id.ftx_longitudegps);
        ftx_distancia = (TextView) findViewById(R.id.ftx_distancia);
        pbt_localizacao = (Button) findViewById(R.id.pbt_localizacao);
        pbt_renovar = (Button) findViewById(R.id.pbt_renovar);
        pbt_desbloquear = (Button) findViewById(R.id.pbt_desbloquear);
        // Default for when no extras arrive; a bundle with extras overwrites it on the next lines.
        pri_posicaorenovada = "N";
        //Recebendo os parametros
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                ftx_cliente.setText(bundle.getString("ftx_cliente"));
                ftx_endereco.setText(bundle.getString("ftx_endereco"));
                ftx_municipio.setText(bundle.getString("ftx_municipio"));
                ftx_uf.setText(bundle.getString("ftx_uf"));

                // The keys read here must match the ones the caller puts into the Bundle given to
                // call.
                pri_id = bundle.getInt("rot_id");
                pri_position = bundle.getInt("position");
                pri_codcliente = bundle.getInt("pri_codcliente");
                pri_renovarposicao = bundle.getString("pri_renovarposicao");
                pri_latitudecliente = bundle.getDouble("pri_latitudecliente");
                pri_longitudecliente = bundle.getDouble("pri_longitudecliente");
                pri_tolerancia = bundle.getInt("pri_tolerancia");
                pri_posicaorenovada = bundle.getString("pri_posicaorenovada");
                pri_ibge = bundle.getInt("pri_ibge");
                pri_metaperc = bundle.getDouble("pri_metaperc");
                pri_metavalor = bundle.getDouble("pri_metavalor");
                pri_metafalta = bundle.getDouble("pri_metafalta");
            }
        }
        // Runs only after the fields above are filled, because inicializar prints the client
        // coordinates and tolerance.
        inicializar();
    }

    @Override
    public void inicializar() {
        super.inicializar();
        //Verificando se o Gps esta ligado...
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A non-blocking warning: the dialog finishes the screen only when OK is tapped, and the
        // rest of the setup below runs in the meantime.
        boolean isOn = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isOn == false) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Fazer Check-In");
            alertDialogBuilder.setMessage("Sem Sinal de GPS, Ative o Recurso e tente novamente!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    finish();
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
        pri_server = new bd(this);
        //Botao Principal do Check-In
        pri_opcao = 1;
        ftx_latitudecliente.setText(String.valueOf(pri_latitudecliente));
        ftx_longitudecliente.setText(String.valueOf(pri_longitudecliente));
        ftx_tolerancia.setText(String.valueOf(pri_tolerancia)+" Metros");
        pbt_localizacao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pri_opcao==1) {
                    //Verifica se a cidade e feriado
                    String sqlstring;
                    // Matches holiday rows for the current company, branch, seller and the
                    // client's IBGE code on the app date formatted as yyyy-MM-dd.
                    sqlstring = " select arqfer.* from arqfer " +
                            " where arqfer.empresa='" + String.valueOf(funcoes.pub_empresa) + "'" +
                            " and arqfer.filial='" + String.valueOf(funcoes.pub_filial) + "'" +
                            " and arqfer.vendedor='" + String.valueOf(funcoes.pub_codvend) + "'" +
                            " and arqfer.fer_ibge='" + String.valueOf(pri_ibge) + "'" +
                            " and arqfer.fer_data='" + funcoes.dateToStr("yyyy-MM-dd", funcoes.pub_data.getTime()) + "'";
                    // A failed query only shows a dialog that finishes on OK; the eof test and
                    // iniciarGPS below still run right away.
                    if(!pri_server.execute(sqlstring, null)){
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(checkin.this);
                        alertDialogBuilder.setTitle("Fazer o Check-in");
                        alertDialogBuilder.setMessage("Erro de Leitura na tabela de feriados, " +
                                pri_server.erro).
                                setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }
                    // When the query leaves eof false, the distance requirement is dropped and the
                    // ftx_requerido notice is shown.
                    if (!pri_server.eof) {
                        pri_requerido = "N";
                        ftx_requerido.setVisibility(View.VISIBLE);
                    } else {
                        // If no row matched, a tolerance of 999 meters or more also drops the
                        // requirement; otherwise the limit is enforced and the notice is hidden.
                        if (pri_tolerancia>=999){
                            pri_requerido = "N";
                            ftx_requerido.setVisibility(View.VISIBLE);
                        }else {
                            pri_requerido = "S";
                            ftx_requerido.setVisibility(View.INVISIBLE);
                        }
                    }
                    // GPS starts only after pri_requerido has a value, since every fix goes
                    // through getLocation, which reads it.
                    iniciarGPS();
                }
                else {
                    // Mode 2 is reached only after a fix within range, a renewed position, a
                    // lifted requirement, or an unlock.
                    fazercheckin();
                }
            }
        });
        //Botao de Renovar a Posicao do Cliente....
        pbt_renovar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // The button does nothing unless the caller marked the client for renewal;
                // getLocation makes it visible after a fix has filled the GPS fields used below.
                if (pri_renovarposicao.equals("S")) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(checkin.this);
                    alertDialogBuilder.setTitle("Renovar a Posição do Cliente");
                    alertDialogBuilder.setMessage("O Cliente deve ter sua posição Renovada, Deseja fazer isso agora?").
                            setCancelable(false).setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            pri_posicaorenovada = "S";
                            // The fix also replaces the in-memory client position, so later
                            // distances are measured from the new point.
                            pri_latitudecliente = pri_latitudegps;
                            pri_longitudecliente = pri_longitudegps;
                            ContentValues valores = new ContentValues();
                            valores.put("rot_latitudecli", pri_latitudegps);
                            valores.put("rot_longitudecli", pri_longitudegps);
                            valores.put("rot_posicaorenovada", "S");
                            try {
                                // Updates every arqrot row of this client for the current company,
                                // branch and seller dated today or later, not only the visit being
                                // checked in.
                                String loc_where = "empresa='" + String.valueOf(funcoes.pub_empresa) + "' and filial='" + String.valueOf(funcoes.pub_filial) +
                                        "' and vendedor='" + String.valueOf(funcoes.pub_codvend) + "' and rot_codcli='" + String.valueOf(pri_codcliente) +
                                        "' and rot_dia>='" + funcoes.dateToStr("yyyy-MM-dd", funcoes.pub_data.getTime()) + "'";
                                pri_server.altera("arqrot", valores, loc_where, null);
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(checkin.this);
                                alertDialogBuilder.setTitle("Renovar a Posição do Cliente");
                                alertDialogBuilder.setMessage("Posição Renovada com Sucesso!").setCancelable(false).
                                        setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // After a successful renewal the button is hidden
                                                // and the check-in confirmation opens at once,
                                                // skipping the distance test.
                                                pbt_renovar.setVisibility(View.GONE);
                                                fazercheckin();
                                            }
                                        });
                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            } catch (Exception e1) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(checkin.this);
                                alertDialogBuilder.setTitle("Renovar a Posição do Cliente");
                                alertDialogBuilder.setMessage("Erro ao Renovar a Posicao no Banco de Dados?").setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                                finish();
                                            }
                                        });
                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            }
                        }
                    }).setNegativeButton("Não", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Declining keeps the flag at "N", so getLocation will show the renew
                            // button again on the next fix.
                            pri_posicaorenovada = "N";
                        }
                    });
                    AlertDialog alertRenovar = alertDialogBuilder.create();
                    alertRenovar.show();
                }
            }
        });
        //Botao para Desbloquear o Check-in
        pbt_desbloquear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the unlock dialog fragment under the tag "desbloquear", which
                // ret_desbloqueio uses to find and dismiss it.
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                desbloquear cdf = new desbloquear();
                Bundle args = new Bundle();
                args.putInt("pri_codcliente",pri_codcliente);
                cdf.setArguments(args);
                cdf.show(ft, "desbloquear");
            }
        });
    }

    /**
     * Registers for every GPS update, with no minimum time or distance. The listener of an earlier
     * tap is removed first, and onDestroy removes the last one.
     */
    public boolean iniciarGPS() {
        // Each fix reaches updateView, which refreshes the screen and recomputes the distance; the
        // other provider callbacks do nothing.
        String loc_contexto = Context.LOCATION_SERVICE;
        LocationManager lManager = (LocationManager) getSystemService(loc_contexto);
        LocationListener lListener = new LocationListener() {
            public void onLocationChanged(Location locat) {
                updateView(locat);
            }

            public void onProviderDisabled(String arg0) {
            }

            public void onProviderEnabled(String arg0) {
            }

            public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
            }
        };
        // Definimos que usaremos GPS para localização, poderia ser: passiv, network ou gps
        String provider = LocationManager.GPS_PROVIDER;
        // need ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission
        if (pri_listener != null) lManager.removeUpdates(pri_listener);
        pri_listener = lListener;
        lManager.requestLocationUpdates(provider, 0, 0, lListener);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stops GPS updates before the screen goes away, so no fix reaches views that have been
        // released.
        if (pri_listener != null) ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(pri_listener);
        pri_server.close();
        super.onDestroy();
    }

    public void fazercheckin() {
        // Asks for confirmation first; "Não" just closes the dialog and keeps the screen open, in
        // mode 2.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(checkin.this);
        alertDialogBuilder.setTitle("Fazer o Check-In do Cliente");
        alertDialogBuilder.setMessage("Deseja fazer o Check-In do Cliente Agora?").setCancelable(false).setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // When the client has a share of the seller's goal, its percentage, goal
                        // value and remaining amount are shown first, with two decimals, and
                        // fazercheckin2 runs only after OK.
                        if (pri_metaperc>0) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(checkin.this);
                            alertDialogBuilder.setTitle("Atenção... Representatividade do Cliente na Meta");
                            alertDialogBuilder.setMessage("Percentual.."+funcoes.formatDouble("0.00", pri_metaperc)+"% Meta Valor..R$"+funcoes.formatDouble("0.00", pri_metavalor)+
                                    " Falta..R$"+funcoes.formatDouble("0.00", pri_metafalta)).setCancelable(false).
                                    setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            fazercheckin2();
                                        }
                                    });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }else {
                            fazercheckin2();
                        }
                    }
                }).setNegativeButton("Não", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                       dialog.dismiss();
                   }
               });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    /**
     * Closes the unlock fragment if it is still open. A true flag hides the unlock button and
     * switches the main button to check-in mode, the same change getLocation makes when in range.
     */
    public void ret_desbloqueio(boolean par_flag){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        desbloquear cdf = (desbloquear) getSupportFragmentManager().findFragmentByTag("desbloquear");
        if (cdf != null) {
            cdf.dismiss();
            ft.remove(cdf);
        }
        if (par_flag){
            pbt_desbloquear.setVisibility(View.GONE);
            pri_opcao = 2;
            pbt_localizacao.setText("Fazer o Check-IN");
            pbt_localizacao.setCompoundDrawablesWithIntrinsicBounds(R.drawable.feitocheckin, 0, 0, 0);
        }

    }
    /**
     * Writes the check-in to arqrot and finishes the screen. It stores the flag "S", today's date,
     * the time as HH:mm:ss, the last fix, its distance in meters and controle "A".
     */
    public void fazercheckin2() {
        ContentValues valores = new ContentValues();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        Date data = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(data);
        Date data_atual = cal.getTime();
        valores.put("rot_checkin", "S");
        valores.put("rot_diacheckin", funcoes.dateToStr("yyyy-MM-dd", data_atual));
        valores.put("rot_horacheckin", String.valueOf(sdf.format(data_atual)));
        valores.put("rot_latitude", pri_latitudegps);
        valores.put("rot_longitude", pri_longitudegps);
        valores.put("rot_diferenca", pri_distancia);
        valores.put("controle", "A");
        try {
            // Only the row with this visit's rot_id is changed.
            pri_server.altera("arqrot", valores, "rot_id='" + String.valueOf(pri_id) + "'", null);
        } catch (Exception e1) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(checkin.this);
            alertDialogBuilder.setTitle("Gravar o Check-In");
            alertDialogBuilder.setMessage("Erro ao Regravar o Registro no Banco de Dados?").setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            pri_server.close();
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", pri_position);
                            bundle.putString("rot_checkin", "N");
                            Intent it = new Intent();
                            it.putExtras(bundle);
                            // On a write failure the caller gets RESULT_CANCELED with rot_checkin
                            // "N" for the same position, so it can leave that row unchanged.
                            setResult(RESULT_CANCELED, it);
                            finish();
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
            return;
        }
        pri_server.close();
        Bundle bundle = new Bundle();
        bundle.putInt("position", pri_position);
        bundle.putString("rot_checkin", "S");
        Intent it = new Intent();
        it.putExtras(bundle);
        // On success the caller gets RESULT_OK, the position and rot_checkin "S".
        setResult(RESULT_OK, it);
        finish();
    }
    //Método que atualiza a tela com a atualização das coordenadas
    public void updateView(Location locat) {
        // Keeps the latest fix in the fields that check-in and renewal write to the database.
        pri_latitudegps = locat.getLatitude();
        pri_longitudegps = locat.getLongitude();
        ftx_latitudegps.setText(String.valueOf(pri_latitudegps));
        ftx_longitudegps.setText(String.valueOf(pri_longitudegps));
        // Runs on every fix, so if the provider is turned off a settings prompt can appear again
        // on later fixes.
        checkGps();
        // The distance is computed from this fix.
        getLocation(locat);
    }
    // Verificar se o GPS está ligado
    private void checkGps() {
        LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);
        boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!enabled) {
            showGpsSettingDialog();
        }
    }
    /**
     * Recomputes the distance from this fix and sets which controls are visible.
     */
    private void getLocation(Location location) {
        pri_latitudegps = location.getLatitude();
        pri_longitudegps= location.getLongitude();
        ftx_latitudegps.setText(String.valueOf(pri_latitudegps));
        ftx_longitudegps.setText(String.valueOf(pri_longitudegps));
        pri_distancia =distanceTravelled(pri_latitudegps, pri_longitudegps,pri_latitudecliente,pri_longitudecliente);
        // The distance is truncated for display, so 111.9 m shows as "111 Metros" while the exact
        // value is kept for rot_diferenca.
        ftx_distancia.setText(String.valueOf((int)pri_distancia)+" Metros");
        //Verifica se deve habilitar o botão de renovar a posicao....
        if (pri_distancia>0.0) {
            if (pri_renovarposicao.equals("S") && pri_posicaorenovada.equals("N")) {
                pbt_renovar.setVisibility(View.VISIBLE);
            } else {
                pbt_renovar.setVisibility(View.GONE);
            }
        }
        //Verifica se pode habilitar o botão para fazer Checkin...
        if (pri_distancia>=0 && (pri_distancia<=pri_tolerancia || pri_posicaorenovada.equals("S") || pri_requerido.equals("N"))){
            pri_opcao = 2;
            pbt_localizacao.setText("Fazer o Check-IN");
            pbt_localizacao.setCompoundDrawablesWithIntrinsicBounds(R.drawable.feitocheckin, 0, 0, 0);
        }
        //Habilita o botao de Desbloqueio..
        if (pri_distancia>=0 && pri_distancia>pri_tolerancia && pri_renovarposicao.equals("N") && pri_requerido.equals("S") && pri_opcao!=2){pbt_desbloquear.setVisibility(View.VISIBLE);}
        else{pbt_desbloquear.setVisibility(View.GONE);}


    }

    /**
     * Great-circle distance in meters on a sphere of radius 6371 km. For example, two points 0.001
     * degrees of latitude apart at the equator give dLat of about 1.745e-5 rad, a of about
     * 7.6e-11, c of about 1.745e-5, 0.1112 km, and so about 111.2 m.
     */
    private static Double distanceTravelled(double lat1, double lng1, double lat2, double lng2) {
        double earthRadius = 6371; //quilometros
        // Calculo da diferença latitude/longitude
        double dLat = Math.toRadians(lat2-lat1);
        double dLng = Math.toRadians(lng2-lng1);
        // Implementação da Fórmula Haversine
        double sindLat = Math.sin(dLat / 2);
        double sindLng = Math.sin(dLng / 2);
        double a = Math.pow(sindLat, 2) + Math.pow(sindLng, 2) * Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2));
        // atan2 keeps c in a stable range even when a is close to 0 for points near each other.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
        double dist = earthRadius * c;
        // Converts kilometers to meters, the unit used for pri_tolerancia.
        return dist*1000;
    }
    /* Pergunta se deve abrir a tela de configuração de GPS no dispositivo */
    private void showGpsSettingDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("GPS");
        alertDialog.setMessage("GPS desativado, ligar o GPS agora?").setCancelable(false).setPositiveButton("Sim",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Opens the system location settings. The screen keeps running, and no
                        // recheck happens until the next fix calls checkGps.
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                }).setNegativeButton("Não", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Refusing only closes the prompt; GPS updates stay registered.
                        dialogInterface.cancel();
                    }
                });
        AlertDialog gpsSettingsDialog = alertDialog.create();
        gpsSettingsDialog.show();
    }

}
