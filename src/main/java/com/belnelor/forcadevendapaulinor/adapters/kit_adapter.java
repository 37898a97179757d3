/*
 * Binds a list of kits to rows of the tbkit layout, showing each kit's code and name. A row is
 * inflated once, its two text views are kept in a holder on the view tag, and both texts and the
 * striped background are rebound on every getView.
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
import com.belnelor.forcadevendapaulinor.classes.sjd_kit;

import java.util.ArrayList;

    public class kit_adapter extends BaseAdapter {
	 
	private LayoutInflater mInflater;
	private ArrayList<sjd_kit> lst_kit;
	private Context context = null;

	public kit_adapter(Context context, ArrayList<sjd_kit> lst_kit) {
	this.lst_kit = lst_kit;
	this.context = context;
	this.mInflater = LayoutInflater.from(context);
	}
	 
	@Override
	public int getCount() {
	    return lst_kit.size();
	}
	 
	@Override
	public sjd_kit getItem(int position) {
	    return lst_kit.get(position);
	}
	 
	@Override
	public long getItemId(int position) {
	    return position;
	}
	 
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
	    LinhaSuporte linha;
	    // Only a fresh row is inflated and searched for its views; a recycled row brings its
	    // holder back through getTag.
	    if (view == null) {
	    view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tbkit, null);
	    view = (LinearLayout) view;
	    linha = new LinhaSuporte();

	    linha.ftx_codigo = (TextView) view.findViewById(R.id.ftx_codigo);
	    linha.ftx_nome = (TextView) view.findViewById(R.id.ftx_nome);
	    view.setTag(linha);
	    }
	    else {
		linha = (LinhaSuporte)view.getTag();    
	    }
     
	       // The background is reset on each bind so recycled rows stay striped by position, with
	       // even rows white and odd rows tinted.
	       if (position % 2 == 0) {
	           view.setBackgroundColor(Color.WHITE);
	       }else {
	    	   view.setBackgroundColor(Color.parseColor("#ff80cbc4"));
		   }
	    	    
	    sjd_kit kit = lst_kit.get(position);
        
	    // String.valueOf keeps the int code from being taken as a string resource id by setText.
	    linha.ftx_codigo.setText(String.valueOf(kit.getCodigo()));
	    linha.ftx_nome.setText(kit.getNome());
	     
	    return view;
	}
	 
	private class LinhaSuporte {
		TextView ftx_codigo;
	    TextView ftx_nome;	    
	          
	}
    }
