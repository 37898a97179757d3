/*
 * Shows a dialog that can't be cancelled and reports disk space from funcoes and the Java heap
 * figures from Runtime, all in whole megabytes. onCreate turns the two int fields into a window
 * style and theme before any view exists. onCreateView then inflates the sobre layout, fills six
 * text views and wires the exit button back to the host activity, which must be a jda_activity
 * because the button casts it.
 */
package com.belnelor.forcadevendapaulinor.activity;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belnelor.forcadevendapaulinor.R;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

public class sobre extends DialogFragment {

    /**
     * Picks the style in onCreate: 1 no title, 2 no input, 3 no frame, any other value normal.
     * numTheme 1 gives Holo Light; any other value gives Holo Dialog.
     */
    private int numStyle = 1;
    private int numTheme = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int estilo;
        int tema;
        super.onCreate(savedInstanceState);
        switch (numStyle) {
            case 1:
                estilo = STYLE_NO_TITLE;
                break;
            case 2:
                estilo = STYLE_NO_INPUT;
                break;
            case 3:
                estilo = STYLE_NO_FRAME;
                break;
            default:
                estilo = STYLE_NORMAL;
        }
        switch (numTheme) {
            case 1:
                tema = android.R.style.Theme_Holo_Light;
                break;
            case 2:
                tema = android.R.style.Theme_Holo_Dialog;
                break;
            default:
                tema = android.R.style.Theme_Holo_Dialog;
                break;
        }
        // setStyle has to run here in onCreate, before the dialog and its view are built; with the
        // defaults 1 and 2 it gives STYLE_NO_TITLE with Theme_Holo_Dialog.
        setStyle(estilo, tema);
        // Back presses and outside taps don't close the dialog, so the exit button is the only way
        // out that this code gives.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.sobre, container);
        final ImageButton pbt_sair = (ImageButton) view.findViewById(R.id.pbt_sair);
        TextView ftx_totmem = (TextView) view.findViewById(R.id.ftx_totmem);
        TextView ftx_freemem = (TextView) view.findViewById(R.id.ftx_freemem);
        TextView ftx_busymem = (TextView) view.findViewById(R.id.ftx_busymem);
        TextView ftx_totram = (TextView) view.findViewById(R.id.ftx_totram);
        TextView ftx_freeram = (TextView) view.findViewById(R.id.ftx_freeram);
        TextView ftx_busyram = (TextView) view.findViewById(R.id.ftx_busyram);
        // Eventos Chamados Pelos Botões
        pbt_sair.setOnClickListener(new View.OnClickListener() {
            // Closing is left to ret_sobre on the host; a host of another activity type makes this
            // cast throw ClassCastException on click.
            public void onClick(View v) {
                ((jda_activity) getActivity()).ret_sobre();
            }
        });
        // Integer division by 1024*1024 drops the fraction, so 1,572,864 bytes show as "1 MB" and
        // anything under one megabyte shows as "0 MB".
        ftx_totmem.setText("Espaço em Disco Total: " + String.valueOf((funcoes.totalMemory() / (1024 * 1024))) + " MB");
        ftx_busymem.setText("Espaço em Disco Utilizado: " + String.valueOf((funcoes.busyMemory() / (1024 * 1024))) + " MB");
        ftx_freemem.setText("Espaço em Disco Disponível: " + String.valueOf((funcoes.freeMemory() / (1024 * 1024))) + " MB");
        long usedMem, freeMem, totMem;
        // If Runtime throws, total stays 0 and used stays -1; -1 / 1048576 is 0 in integer
        // division, so all three heap lines read "0 MB".
        usedMem = freeMem = -1;
        totMem = 0;
        try {
            Runtime info = Runtime.getRuntime();
            freeMem = info.freeMemory();
            totMem = info.totalMemory();
            // These are heap figures of this process: totalMemory is the heap reserved so far and
            // freeMemory the unused part of it.
            usedMem = totMem - freeMem;
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        ftx_totram.setText("Memória Ram Total: " + String.valueOf(totMem / (1024 * 1024)) + " MB");
        ftx_busyram.setText("Memória Ram Utilizada: " + String.valueOf(usedMem / (1024 * 1024)) + " MB");
        // totMem - usedMem equals freeMem, so this line shows the free heap again.
        ftx_freeram.setText("Memória Ram Disponível: " + String.valueOf((totMem - usedMem) / (1024 * 1024)) + " MB");
        return view;

    }
}
