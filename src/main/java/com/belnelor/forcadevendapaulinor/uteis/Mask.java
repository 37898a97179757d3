package com.belnelor.forcadevendapaulinor.uteis;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Input masks for the client form: each '#' of the mask takes one digit, and the other
 * characters are written between them.
 */
public class Mask {

    /**
     * The watcher that keeps f's text in the mask; the caller registers it.
     */
    public static TextWatcher insert(final String mask, final EditText f) {
        return new TextWatcher() {
            private boolean atualizando;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (atualizando) {
                    return;
                }
                String digitos = s.toString().replaceAll("[^0-9]", "");
                StringBuilder texto = new StringBuilder();
                int i = 0;
                for (char m : mask.toCharArray()) {
                    if (i >= digitos.length()) {
                        break;
                    }
                    if (m == '#') {
                        texto.append(digitos.charAt(i++));
                    } else {
                        texto.append(m);
                    }
                }
                atualizando = true;
                f.setText(texto.toString());
                f.setSelection(texto.length());
                atualizando = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }
}
