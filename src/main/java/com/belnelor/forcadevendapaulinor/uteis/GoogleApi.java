package com.belnelor.forcadevendapaulinor.uteis;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

/**
 * Voice search through the phone's speech recognition. The screens wait for its answer under the
 * request code 9999.
 */
public class GoogleApi {

    public static void setBtFala(final Activity act, Button bt) {
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "pt-BR");
                act.startActivityForResult(intent, 9999);
            }
        });
    }

    /**
     * The recognised phrases, best first; empty when there are none.
     */
    public static String[] getResultFala(Intent intent) {
        ArrayList<String> palavras = intent == null ? null : intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        return palavras == null ? new String[0] : palavras.toArray(new String[0]);
    }
}
