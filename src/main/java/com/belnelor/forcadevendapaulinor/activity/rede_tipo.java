/*
 * A non-cancelable dialog fragment offering two buttons that pass "I" or "E" to the host
 * activity's conf_servidor. The host must be a sincronizar activity, or the cast in the click
 * handlers throws ClassCastException.
 */
package com.belnelor.forcadevendapaulinor.activity;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belnelor.forcadevendapaulinor.R;

public class rede_tipo extends DialogFragment {
    /**
     * With numStyle 1 and numTheme 2, onCreate picks STYLE_NO_TITLE with Theme_Holo_Dialog.
     */
    private int numStyle = 1;
    private int numTheme = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("Script", "onCreate()");
        // Any numStyle outside 1 to 3 leaves STYLE_NORMAL. Any numTheme outside 1 to 2 keeps
        // Theme_Holo_Dialog.
        int style = DialogFragment.STYLE_NORMAL;
        switch (numStyle) {
            case 1: style = DialogFragment.STYLE_NO_TITLE; break;
            case 2: style = DialogFragment.STYLE_NO_INPUT; break;
            case 3: style = DialogFragment.STYLE_NO_FRAME; break;
        }
        int theme = android.R.style.Theme_Holo_Dialog;
        switch (numTheme) {
            case 1:  theme = android.R.style.Theme_Holo_Light; break;
            case 2: theme = android.R.style.Theme_Holo_Dialog; break;
        }
        setStyle(style, theme);
        // The back key and touches outside the dialog do not dismiss it.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.rede_tipo, container);

        Button pbt_btinterna = (Button) view.findViewById(R.id.pbt_interna);
        // getActivity is cast at click time, so the fragment must still be attached to a
        // sincronizar activity when a button is pressed.
        pbt_btinterna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((sincronizar)getActivity()).conf_servidor("I");
            }
        });

        Button pbt_btexterna = (Button) view.findViewById(R.id.pbt_externa);
        pbt_btexterna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((sincronizar)getActivity()).conf_servidor("E");
            }
        });
        return view;
    }
}
