/*
 * Binds sales targets to rows of the tbmeta layout, showing the item code and description, the
 * target, achieved and remaining totals, and a percentage whose box is coloured by band. Row views
 * are inflated once and kept in a holder on the tag. Every text and colour is set on each getView
 * because rows are recycled.
 */
package com.belnelor.forcadevendapaulinor.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnelor.forcadevendapaulinor.R;
import com.belnelor.forcadevendapaulinor.classes.sjd_meta;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

import java.util.ArrayList;

public class meta_adapter extends BaseAdapter {
	 
	private LayoutInflater mInflater;
	private ArrayList<sjd_meta> lst_meta;
	private Context context = null;

	public meta_adapter(Context context, ArrayList<sjd_meta> lst_meta) {
	this.lst_meta = lst_meta;
	this.context = context;
	this.mInflater = LayoutInflater.from(context);
	}
	 
	@Override
	public int getCount() {
	    return lst_meta.size();
	}
	 
	@Override
	public sjd_meta getItem(int position) {
	    return lst_meta.get(position);
	}
	 
	@Override
	public long getItemId(int position) {
	    return position;
	}
	 
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
	    LinhaSuporte linha;
	    if (view == null) {
	    view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tbmeta, null);
	    view = (LinearLayout) view;
	    linha = new LinhaSuporte();

	    linha.ftx_codigo = (TextView) view.findViewById(R.id.ftx_codigo);
	    linha.ftx_nome = (TextView) view.findViewById(R.id.ftx_nome);
	    linha.ftx_totmeta2 = (TextView) view.findViewById(R.id.ftx_totmeta2);
	    linha.ftx_totreal2 = (TextView) view.findViewById(R.id.ftx_totreal2);
	    linha.ftx_totfalta2 = (TextView) view.findViewById(R.id.ftx_totfalta2);
	    linha.ftx_perc1 = (TextView) view.findViewById(R.id.ftx_perc1);
	    linha.lin_percentual = (LinearLayout) view.findViewById(R.id.lin_percentual);

	    view.setTag(linha);
	    }
	    else {
		linha = (LinhaSuporte)view.getTag();    
	    }
     
	       if (position % 2 == 0) {
	           view.setBackgroundColor(Color.WHITE);
	       }else {
	    	   view.setBackgroundColor(Color.parseColor("#ff80cbc4"));
		   }
	    	    
	    sjd_meta meta = lst_meta.get(position);
        
	    linha.ftx_codigo.setText(String.valueOf(meta.getCoditem()));
	    linha.ftx_nome.setText(meta.getDescricaoitem());
	    // Totals use the pattern "0.000" and the percentage uses "0.00"; all values are shown as
	    // stored, and none of them, the remaining total included, is computed in this class.
	    linha.ftx_totmeta2.setText(funcoes.formatDouble("0.000",meta.getTotmeta()));
	    linha.ftx_totreal2.setText(funcoes.formatDouble("0.000",meta.getTotrealizado()));
	    linha.ftx_totfalta2.setText(funcoes.formatDouble("0.000",meta.getTotfalta()));
	    linha.ftx_perc1.setText(funcoes.formatDouble("0.00",meta.getPercentual()));
	    
	    // The bands are tested in order, each including its lower bound and excluding its upper
	    // one: below 20, 20 to under 60, 60 to under 80, 80 to under 100, and anything else.
	    // Exactly 100 or more lands in the last branch, 75 passes the third test, and a NaN
	    // percentage fails every comparison and also reaches the last branch.
	    if (meta.getPercentual()<20) {   // VERMELHO
		    linha.lin_percentual.setBackgroundColor(Color.rgb(0xff,0x71,0x71));
    	} else if (meta.getPercentual()>=20 && meta.getPercentual()<60) {  // LARANJA 
		    linha.lin_percentual.setBackgroundColor(Color.rgb(0xff,0xaa,0x82));
    	} else if (meta.getPercentual()>=60 && meta.getPercentual()<80) {  // AMARELO 
		    linha.lin_percentual.setBackgroundColor(Color.rgb(0xff,0xff,0xb7));
    	} else if (meta.getPercentual()>=80 && meta.getPercentual()<100) {  // VERDE 
		    linha.lin_percentual.setBackgroundColor(Color.rgb(0x62,0xff,0x62));
    	} else {	                    // AZUL
    	    linha.lin_percentual.setBackgroundColor(Color.rgb(0x25,0xec,0xfc));
    	}	    
	     
	    return view;
	}
	 
	/**
	 * Caches the views of one row, found once when the row is inflated.
	 */
	private class LinhaSuporte {
		LinearLayout lin_percentual;
		TextView ftx_codigo;
	    TextView ftx_nome;
	    TextView ftx_totmeta2;
	    TextView ftx_totreal2;
	    TextView ftx_totfalta2;
	    TextView ftx_perc1;
	         
	}
}
