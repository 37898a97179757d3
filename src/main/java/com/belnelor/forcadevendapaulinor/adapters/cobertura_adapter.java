/*
 * Lists coverage rows for an order. Each sjd_cobertura shows brand, code, name, the package
 * quantity, the quantity to sell and the quantity missing, each with the item unit, plus the item
 * photo. Rows from tbcobertura are reused through a LinhaSuporte holder kept in the view tag.
 * Tapping the photo opens viewimage for that item code with request code 1. The include button
 * passes the position, code and missing quantity to pedido_cobertura.incluiitem. The Context must
 * be an Activity, because both listeners cast it.
 */
package com.belnelor.forcadevendapaulinor.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnelor.forcadevendapaulinor.R;
import com.belnelor.forcadevendapaulinor.activity.pedido_cobertura;
import com.belnelor.forcadevendapaulinor.activity.viewimage;
import com.belnelor.forcadevendapaulinor.classes.sjd_cobertura;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

import java.util.ArrayList;

public class cobertura_adapter extends BaseAdapter {

    private ArrayList<sjd_cobertura> lst_cobertura;
    private LayoutInflater mInflater;
    private Context context;

    public cobertura_adapter(Context context, ArrayList<sjd_cobertura> lst_cobertura) {
        this.lst_cobertura = lst_cobertura;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return lst_cobertura.size();
    }

    @Override
    public sjd_cobertura getItem(int position) {
        return lst_cobertura.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds a row's photo, text views and include button, so their lookups run once per inflated
     * row.
     */
    private class LinhaSuporte {
        ImageView img_foto;
        TextView  ftx_marca;
        TextView  ftx_codigo;
        TextView  ftx_nome;
        TextView  ftx_embalagem;
        TextView 	ftx_qembalagem;
        TextView    ftx_unembalagem;
        TextView ftx_vender;
        TextView    ftx_quantvender;
        TextView	ftx_unvender;
        TextView  ftx_falta;
        TextView 	ftx_quantfalta;
        TextView    ftx_unfalta;
        ImageButton pbt_incluir;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinhaSuporte linha = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.tbcobertura, null);
            linha = new LinhaSuporte();
            // Cada uma dos campos constantes no Layout da ListView ativo
            linha.img_foto = (ImageView) convertView.findViewById(R.id.img_foto);
            linha.ftx_marca = (TextView) convertView.findViewById(R.id.ftx_marca);
            linha.ftx_codigo = (TextView) convertView.findViewById(R.id.ftx_codigo);
            linha.ftx_nome = (TextView) convertView.findViewById(R.id.ftx_nome);
            linha.ftx_embalagem = (TextView) convertView.findViewById(R.id.ftx_embalagem);
            linha.ftx_qembalagem = (TextView) convertView.findViewById(R.id.ftx_qembalagem);
            linha.ftx_unembalagem = (TextView) convertView.findViewById(R.id.ftx_unembaagem);
            linha.ftx_vender = (TextView) convertView.findViewById(R.id.ftx_vender);
            linha.ftx_quantvender = (TextView) convertView.findViewById(R.id.ftx_quantvender);
            linha.ftx_unvender = (TextView) convertView.findViewById(R.id.ftx_unvender);
            linha.ftx_falta = (TextView) convertView.findViewById(R.id.ftx_falta);
            linha.ftx_quantfalta = (TextView) convertView.findViewById(R.id.ftx_quantfalta);
            linha.ftx_unfalta = (TextView) convertView.findViewById(R.id.ftx_unfalta);
            linha.pbt_incluir    = (ImageButton)convertView.findViewById(R.id.pbt_incluir);
            // Configura as TAGS definidas na ListView
            convertView.setTag(linha);
        }
        else
        {
            linha = (LinhaSuporte) convertView.getTag();
        }

        // Set on every bind because a recycled row keeps the color of its last position; even
        // positions get white, odd ones the fixed tint.
        if ((position % 2) == 0) {
            convertView.setBackgroundColor(Color.WHITE);
        } else {
            convertView.setBackgroundColor(Color.parseColor("#ff80cbc4"));
        }

        // Resgata o objeto tipo cobertura conforme a posição
        final sjd_cobertura cobertura = lst_cobertura.get(position);
        // Exibido a marca através da TextView
        linha.ftx_marca.setText(cobertura.getMarca());
        // Exibido o valor do Código através da TextView
        linha.ftx_codigo.setText(String.valueOf(cobertura.getCodigo()));
        // Exibido o valor do Nome através da TextView
        linha.ftx_nome.setText(cobertura.getNome());
        // Exibido o valor Quant. da Unidade de itens através da TextView
        linha.ftx_qembalagem.setText(funcoes.formatDouble("0", cobertura.getQembalagem()));
        // Exibido o valor da embalagem através da TextView
        linha.ftx_unembalagem.setText(cobertura.getUnidade());
        // Exibido o valor de itens à vender através da TextView
        linha.ftx_quantvender.setText(funcoes.formatDouble("0", cobertura.getQvender()));
        // Exibido o valor da embalagem através da TextView
        linha.ftx_unvender.setText(cobertura.getUnidade());
        // Exibido o valor de itens em falta através da TextView
        linha.ftx_quantfalta.setText(funcoes.formatDouble("0", cobertura.getQfalta()));
        // Exibido o valor da embalagem através da TextView
        linha.ftx_unfalta.setText(cobertura.getUnidade());
        
        // decodeByteArray returns null for bytes it can't decode as an image, which leaves the
        // photo empty.
        Bitmap foto = BitmapFactory.decodeByteArray(cobertura.getItem_foto(), 0, cobertura.getItem_foto().length);
        linha.img_foto.setImageBitmap(foto);
        // Acionado ao clicar na foto do item selecionado
        linha.img_foto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bdl = new Bundle();
                // The code is read from the list at click time, so it follows whatever the list
                // holds then.
                bdl.putInt("pri_codigo", lst_cobertura.get(position).getCodigo() );
                // Request code 1 lets the host activity's onActivityResult tell this return apart.
                viewimage.call((Activity)context,bdl,1);
            }
        });

        linha.pbt_incluir.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                // The missing quantity from the list is what gets passed, along with the activity,
                // position and item code.
                pedido_cobertura.incluiitem ((Activity)context,
                        position,
                        lst_cobertura.get(position).getCodigo(),
                        lst_cobertura.get(position).getQfalta()
                );

            }
        });

        return convertView;
    }

}
