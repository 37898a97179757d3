/*
 * Shows a password dialog that cannot be cancelled and that unlocks check-in for one client,
 * reporting the outcome to the hosting checkin activity. onCreate reads the client code from the
 * fragment arguments, and onCreateView wires the layout's two buttons. validar compares the typed
 * text with a password derived from the shared date funcoes.pub_data and that client code. The
 * exit button and a wrong password both call ret_desbloqueio(false); only a matching password
 * calls it with true.
 */
package com.belnelor.forcadevendapaulinor.activity;

import com.belnelor.forcadevendapaulinor.R;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.belnelor.forcadevendapaulinor.uteis.funcoes;

public class desbloquear extends DialogFragment {

    private int numStyle = 1;
    private int numTheme = 2;
    private int pri_cliente;
    EditText sle_senha;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Log.i("Script", "onCreate()");
        // Arguments must be set before the dialog is created. A missing pri_codcliente key yields
        // 0.
        pri_cliente = getArguments().getInt("pri_codcliente");

        int estilo = 0;
        // numStyle and numTheme stay at 1 and 2, so the dialog always gets no title and the Holo
        // dialog theme.
        switch(numStyle){
            case 1: estilo = DialogFragment.STYLE_NO_TITLE; break;  //1
            case 2: estilo = DialogFragment.STYLE_NO_INPUT; break;  //3
            case 3: estilo = DialogFragment.STYLE_NO_FRAME; break;  //2
            default: estilo = DialogFragment.STYLE_NORMAL;  //0
        }

        int tema = 0;
        switch(numTheme){
            case 1: tema = android.R.style.Theme_Holo_Light; break;
            case 2: tema = android.R.style.Theme_Holo_Dialog; break;
            default: tema = android.R.style.Theme_Holo_Dialog;
        }

        setStyle(estilo, tema);
        // Back presses and outside taps cannot dismiss it, so the two buttons are the only exits.
        setCancelable(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.desbloquear, container);
        ImageButton btExit1 = null;
        ImageButton btEntrar1 = null;

        sle_senha = (EditText)view.findViewById(R.id.sle_senha);
        btExit1 = (ImageButton) view.findViewById(R.id.pbt_sair);
        btEntrar1 = (ImageButton) view.findViewById(R.id.pbt_entrar);

        // Both handlers cast the host to checkin, so the dialog must be shown from that activity.
        btExit1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((checkin)getActivity()).ret_desbloqueio(false);
            }
        });

        btEntrar1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (validar()) {
                    ((checkin)getActivity()).ret_desbloqueio(true);
                } else {
                    ((checkin)getActivity()).ret_desbloqueio(false);
                }
            }
        });

        return view;
    }

    /**
     * Adds the client code to the date read as a yyyyMMdd number, then adds 12121212 if the sum is
     * even or 21212121 if it is odd. The first four digits are then added to the next four. For a
     * sum of 30000002: 30000002 + 12121212 = 42121214, and 4212 + 1214 gives 5426. The match is
     * exact string equality, so leading zeros or spaces in the input fail.
     */
    private boolean validar() {
        int loc_data = Integer.parseInt(funcoes.dateToStr("yyyyMMdd", funcoes.pub_data.getTime()));

        loc_data += pri_cliente;

        if (loc_data % 2 == 0) {
            loc_data += 12121212;
        } else {
            loc_data += 21212121;
        }

        String loc_peso = String.valueOf(loc_data);
        String loc_parte1 = loc_peso.substring(0,4);
        String loc_parte2 = loc_peso.substring(4,8);
        String loc_senha = String.valueOf(Integer.parseInt(loc_parte1) + Integer.parseInt(loc_parte2));

        if (loc_senha.equals(sle_senha.getText().toString())) {
            Toast.makeText((checkin)getActivity(), "Checkin Liberado", Toast.LENGTH_LONG).show();
            return true;
        } else {
            Toast.makeText((checkin)getActivity(), "Senha Inválida", Toast.LENGTH_LONG).show();
            return false;

        }
    }

}
