/*
 * Non-cancelable dialog that shows the balance from funcoes.calcula_verba and lets the user choose
 * one of six order types. The chosen type is passed as a one-letter code to the host activity's
 * ret_tipo. onCreate fixes the style and theme from numStyle and numTheme. onCreateView inflates
 * the layout, enables the two bon buttons only when the balance is positive, and wires each button
 * to its code.
 */
package com.belnelor.forcadevendapaulinor.activity;

import com.belnelor.forcadevendapaulinor.R;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belnelor.forcadevendapaulinor.uteis.funcoes;

public class pedido_tipo extends DialogFragment {

    /**
     * Selects the style in onCreate: 1 means no title, 2 no input, 3 no frame, and any other value
     * keeps STYLE_NORMAL. As set, the dialog has no title.
     */
    private int numStyle = 1;    // default = 1
    /**
     * Selects the theme in onCreate; as set, it resolves to Theme_Holo_Dialog.
     */
    private int numTheme = 2;    // default = 2


    @SuppressWarnings("deprecation")
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        Log.i("Script", "onCreate()");

        // getting style and theme values
        int nStyle = STYLE_NORMAL;
        int nTheme = 0;
        switch(numStyle){
            case 1:
                nStyle = STYLE_NO_TITLE;            // 1
                break;

            case 2:
                nStyle = STYLE_NO_INPUT;            // 3
                break;

            case 3:
                nStyle = STYLE_NO_FRAME;            // 2
                break;
        }
        switch(numTheme){
            case 1:
                nTheme = android.R.style.Theme_Holo_Light;
                break;

            case 2:
                nTheme = android.R.style.Theme_Holo_Dialog;
                break;

            // Any numTheme other than 1 or 2 falls back to Theme_Holo_Light_Dialog. A numStyle
            // outside 1 to 3 leaves nStyle at STYLE_NORMAL.
            default:
                nTheme = android.R.style.Theme_Holo_Light_Dialog;
                break;
        }
        // --set style and theme to fragment (style, theme)--
        setStyle( nStyle, nTheme );
        // The back key and touches outside do not dismiss the dialog, and no button here dismisses
        // it either.
        setCancelable(false);
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate( R.layout.pedido_tipo, container );
        TextView ftx_saldoverba = v.findViewById(R.id.ftx_saldoverba);
        TextView ftx_saldoverba_congelado = v.findViewById(R.id.ftx_saldoverba_congelado);
        Button pbt_btvenda = v.findViewById(R.id.pbt_venda);
        Button pbt_btvendapromocional = v.findViewById(R.id.pbt_venda_promocional);
        Button pbt_btbonificacao = v.findViewById(R.id.pbt_bonificacao);
        Button pbt_btvenda_congelado = v.findViewById(R.id.pbt_venda_congelado);
        Button pbt_btpromocongelados = v.findViewById(R.id.pbt_promo_congelados);
        Button pbt_btboncongelados = v.findViewById(R.id.pbt_bon_congelado);
        // The same balance is shown on both labels.
        double loc_saldoverba = funcoes.calcula_verba(this.getActivity());
        ftx_saldoverba.setText("Verba: R$ "+funcoes.formatDouble("0.00",loc_saldoverba));
        ftx_saldoverba_congelado.setText("Verba: R$ "+funcoes.formatDouble("0.00",loc_saldoverba));
        // The two bon buttons depend on the balance: a balance of 0.00 or less disables them, and
        // 0.01 enables them. The other four buttons are always enabled.
        if (loc_saldoverba <= 0) {
            pbt_btbonificacao.setEnabled(false);
            pbt_btboncongelados.setEnabled(false);
        } else {
            pbt_btbonificacao.setEnabled(true);
            pbt_btboncongelados.setEnabled(true);
        }
        // Each button casts the host to pedidos, so this dialog must be shown from that activity
        // or the click throws ClassCastException. The codes are V, P, B, C, T and O. V, P and B
        // are the same letters that pedido_form_kit.procurar_kit tests for kit_congelado 'N'.
        pbt_btvenda.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                ((pedidos) pedido_tipo.this.getActivity()).ret_tipo("V");
            }
        });
        pbt_btvendapromocional.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                ((pedidos) pedido_tipo.this.getActivity()).ret_tipo("P");
            }
        });
        pbt_btbonificacao.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                ((pedidos) pedido_tipo.this.getActivity()).ret_tipo("B");
            }
        });
        pbt_btvenda_congelado.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                ((pedidos) pedido_tipo.this.getActivity()).ret_tipo("C");
            }
        });
        pbt_btpromocongelados.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                ((pedidos) pedido_tipo.this.getActivity()).ret_tipo("T");
            }
        });
        pbt_btboncongelados.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                ((pedidos) pedido_tipo.this.getActivity()).ret_tipo("O");
            }
        });
        // The inflated layout becomes the dialog's content.
        return v;
    }
}
