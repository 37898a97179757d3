/*
 * Base activity for the app's screens. inicializar styles the action bar with the shared
 * background and a logo chosen from funcoes.pub_empresa, and the options menu opens an about
 * dialog fragment. Subclasses call super.inicializar() after setContentView.
 */
package com.belnelor.forcadevendapaulinor.activity;

import com.belnelor.forcadevendapaulinor.R;
import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.belnelor.forcadevendapaulinor.uteis.funcoes;

public class jda_activity extends FragmentActivity {

    /**
     * Requires the theme to provide an action bar, because getActionBar's result is used directly.
     * Companies 1 to 4 each get their own logo; any other value keeps the default icon.
     */
    public void inicializar() {
        ActionBar ab = getActionBar();
        Drawable d = getResources().getDrawable(R.drawable.bg);
        ab.setBackgroundDrawable(d);

        if(funcoes.pub_empresa==1){
            ab.setIcon(R.mipmap.ic_logopaulinor);
        }
        if(funcoes.pub_empresa==2){
            ab.setIcon(R.mipmap.ic_logojbs);
        }
        if(funcoes.pub_empresa==3){
            ab.setIcon(R.mipmap.ic_logodellisul);
        }
        if(funcoes.pub_empresa==4){
            ab.setIcon(R.mipmap.ic_logoxodo);
        }

    }

    /**
     * Shows a new sobre dialog under the tag "sobre", which ret_sobre uses to find it.
     */
    public void met_sobre(){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        sobre cdf = new sobre();
        cdf.show(ft, "sobre");
    }

    /**
     * Dismisses the dialog found by the tag "sobre", and does nothing when none is shown.
     */
    public void ret_sobre(){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        sobre cdf = (sobre) getSupportFragmentManager().findFragmentByTag("sobre");
        if (cdf != null) {
            cdf.dismiss();
            ft.remove(cdf);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity, menu);
        return true;
    }

    /**
     * Only the sobre item is handled here, and it returns true; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==R.id.sobre){
            met_sobre();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
