package com.belnelor.forcadevendapaulinor.activity;

import com.belnelor.forcadevendapaulinor.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows why a client is blocked: the note passed in the "pri_motivo" extra. It returns no result,
 * so the route keeps the row as it was.
 */
public class motivo extends jda_activity {

    public static void call(Activity act, Bundle parametros, int ordem) {
        Intent intent = new Intent(act, motivo.class);
        intent.putExtras(parametros);
        act.startActivityForResult(intent, ordem);
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.motivo);
        inicializar();
        ((TextView) findViewById(R.id.ftx_motivo)).setText(getIntent().getStringExtra("pri_motivo"));
    }
}
