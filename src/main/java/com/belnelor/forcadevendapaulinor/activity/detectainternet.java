package com.belnelor.forcadevendapaulinor.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the phone has a network connection, for the screens that need the server or the
 * voice search.
 */
public class detectainternet {

    private Context ctx;

    public detectainternet(Context ctx) {
        this.ctx = ctx;
    }

    public boolean existeConexao() {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo rede = cm == null ? null : cm.getActiveNetworkInfo();
        return rede != null && rede.isConnected();
    }
}
