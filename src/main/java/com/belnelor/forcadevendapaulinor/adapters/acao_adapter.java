/*
 * Feeds a ListView from a list of sjd_acao, one row per action with its code and name. Rows come
 * from the tbacao layout and are reused. A newly inflated row gets a LinhaSuporte with its two
 * text views, stored as the tag, and a recycled row gets that holder back from the tag. The list
 * is held by reference, so edits made to it elsewhere appear once the adapter is notified.
 */
package com.belnelor.forcadevendapaulinor.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnelor.forcadevendapaulinor.R;
import com.belnelor.forcadevendapaulinor.classes.sjd_acao;

import java.util.ArrayList;

public class acao_adapter extends BaseAdapter {

    private ArrayList<sjd_acao> lst_acao;
    private LayoutInflater mInflater;
    private Context context;

    public acao_adapter(Context context, ArrayList<sjd_acao> lst_acao) {
        this.lst_acao = lst_acao;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return lst_acao.size();
    }

    @Override
    public sjd_acao getItem(int position) {
        return lst_acao.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when rows are inserted or removed.
        return position;
    }


    /**
     * Caches a row's text views so findViewById runs only when the row is first inflated.
     */
    private class LinhaSuporte {

        TextView ftx_codigo;
        TextView ftx_nome;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinhaSuporte linha = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // No parent is passed, so the row isn't attached here; the ListView attaches the
            // returned view.
            convertView = inflater.inflate(R.layout.tbacao, null);
            linha = new LinhaSuporte();
            // Cada uma dos campos constantes no Layout da ListView ativo
            linha.ftx_codigo = (TextView) convertView.findViewById(R.id.ftx_codigo);
            linha.ftx_nome = (TextView) convertView.findViewById(R.id.ftx_nome);
            // Configura as TAGS definidas na ListView
            convertView.setTag(linha);
        }
        else
        {
            linha = (LinhaSuporte) convertView.getTag();
        }
        // Set on every call because a recycled row keeps the color of its last position; position
        // 3 gives 3 % 2 = 1 and the fixed tint, position 4 gives white.
        if ((position % 2) == 0) {
            convertView.setBackgroundColor(Color.WHITE);
        } else {
            convertView.setBackgroundColor(Color.parseColor("#ff80cbc4"));
        }
        // Resgata o objeto tipo ACAO conforme a posição
        final sjd_acao acao = lst_acao.get(position);
        // Exibido o valor do Código através da TextView
        linha.ftx_codigo.setText(String.valueOf(acao.getCodigo()));
        // Exibido o valor do Nome através da TextView
        linha.ftx_nome.setText(acao.getNome());

        return convertView;
    }

}
