/*
 * Lists the items of an order action with an editable quantity on each row. Each call inflates a
 * fresh tbitensacao row, shows the code, name, quantity and unit of its sjd_acaopedido, and adds a
 * TextWatcher that writes each edit back into that item and then calls the static
 * pedido_form_acao.somaquantidade. The change button posts a task that selects the quantity,
 * focuses it and forces the soft keyboard open. The Context passed in must be an Activity, since
 * that task casts it.
 */
package com.belnelor.forcadevendapaulinor.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belnelor.forcadevendapaulinor.R;
import com.belnelor.forcadevendapaulinor.activity.pedido_form_acao;
import com.belnelor.forcadevendapaulinor.classes.sjd_acaopedido;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

import java.util.ArrayList;

public class acaopedido_adapter extends BaseAdapter {

    private ArrayList<sjd_acaopedido> lst_itensacao;
    private LayoutInflater mInflater;
    /**
     * Holds only the last row built; each getView call overwrites it.
     */
    private View view;
    private Context context;
    /**
     * Created with the adapter, so its tasks run on the looper of the thread that built it.
     */
    private Handler handler = new Handler();

    public acaopedido_adapter(Context context, ArrayList<sjd_acaopedido> lst_itensacao) {
        this.lst_itensacao = lst_itensacao;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public sjd_acaopedido getItem(int position) {
        return lst_itensacao.get(position);
    }

    @Override
    public int getCount() {
        return lst_itensacao.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {

        view = converView;
        // A linha é sempre inflada de novo, sem reaproveitar converView
        view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.tbitensacao, null);

        final TextView ftx_codigo = (TextView) view.findViewById(R.id.ftx_codigo);
        final TextView ftx_nome = (TextView) view.findViewById(R.id.ftx_nome);
        final TextView ftx_quantidade = (TextView) view.findViewById(R.id.ftx_quantidade);
        final EditText sle_quantidade = (EditText) view.findViewById(R.id.sle_quantidade);
        final TextView ftx_unidade = (TextView) view.findViewById(R.id.ftx_unidade);
        final ImageButton pbt_alterar = (ImageButton) view.findViewById(R.id.pbt_alterar);

        if ((position % 2) == 0) {
            view.setBackgroundColor(Color.WHITE);
        } else {
            view.setBackgroundColor(Color.parseColor("#ff80cbc4"));
        }

        // Final so the watcher and button closures keep this row's item.
        final sjd_acaopedido itens = lst_itensacao.get(position);

        // The watcher is added before the setText calls at the end, so binding the row fires
        // afterTextChanged once with the stored quantity, which writes it back and calls
        // somaquantidade each time the row is drawn.
        sle_quantidade.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                String quant = sle_quantidade.getText().toString();
                // An emptied field counts as quantity 0, and the sum is refreshed at once.
                if (quant.equals("")) {
                    itens.setQuantidade(0);
                    pedido_form_acao.somaquantidade();
                } else {


                    // Negative values are ignored and the previous quantity stays. Text that is no
                    // whole number, such as "1.5" or a lone "-", counts as zero.
                    if (funcoes.getIntForEditText(sle_quantidade) >= 0) {
                        itens.setQuantidade(funcoes.getIntForEditText(sle_quantidade));
                        pedido_form_acao.somaquantidade();
                    }
                }
            }
        });

        pbt_alterar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Posting runs the focus and keyboard steps after the click has been handled, not
                // inside it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Selecting all first lets typed digits replace the old quantity instead
                        // of adding to it.
                        sle_quantidade.selectAll();
                        sle_quantidade.requestFocus();

                        ((Activity)context).getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        InputMethodManager imm = (InputMethodManager)((Activity)context).getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(sle_quantidade, 0);
                    }


                });

            }
        });

        ftx_codigo.setText(String.valueOf(itens.getCodigo()));
        ftx_nome.setText(itens.getNome());
        sle_quantidade.setText(funcoes.formatDouble("0", itens.getQuantidade()));
        ftx_unidade.setText(itens.getUnidade());
        // The tag is the position, not a holder, because rows here are never reused.
        view.setTag(position);
        return view;
    }

}
