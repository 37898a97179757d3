/*
 * Feeds a list view with one tbpromocao row per promotion, showing item code, name, end date,
 * table price, discount, price, unit, limit and a photo decoded from the promotion's bytes. The
 * constructor keeps a reference to the caller's list, and each row reads it by position when it is
 * drawn. Row views are reused through a holder stored in the view tag. Tapping a photo opens the
 * image screen with that item's code.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.belnelor.forcadevendapaulinor.R;
import com.belnelor.forcadevendapaulinor.activity.viewimage;
import com.belnelor.forcadevendapaulinor.classes.sjd_promocao;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

import java.util.ArrayList;

public class promocao_adapter extends BaseAdapter {
	private ArrayList<sjd_promocao> lst_promo;
	private LayoutInflater mInflater;	
	private Context context;	
	public promocao_adapter(Context context, ArrayList<sjd_promocao> lst_promocao) {		
		lst_promo = lst_promocao;		
		this.context = context;
		mInflater = LayoutInflater.from(context);		
	}  
	public int getCount() {		
		return this.lst_promo.size();
	}	
	public sjd_promocao getItem(int position) {		
		return this.lst_promo.get(position);
	}
	/**
	 * Ids are plain row positions, not item codes; for example, the third row has id 2.
	 */
	public long getItemId(int position) {        
		return position;
	}
	/**
	 * When the list passes back a recycled view, its cached holder is reused; otherwise the row is
	 * inflated and its children are looked up once.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {		
		// Recuperando Valores
		final LinhaSuporte linha;   		
		// Verificando se o item já foi carregado, caso contrario infla o layout.
		if (convertView == null) { 
			// The row is inflated with no parent, so layout_* attributes on the row's root element
			// are not applied against the list.
			convertView= ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tbpromocao, null);
			linha = new LinhaSuporte();		
			linha.img_foto     = (ImageView) convertView.findViewById(R.id.img_foto);
			linha.ftx_codigo 	= (TextView) convertView.findViewById(R.id.ftx_codigo);
			linha.ftx_validade 	= (TextView) convertView.findViewById(R.id.ftx_validade);
			linha.ftx_nome 	    = (TextView) convertView.findViewById(R.id.ftx_nome);
			linha.ftx_tabela 	= (TextView) convertView.findViewById(R.id.ftx_tabela);
			linha.ftx_desconto 	= (TextView) convertView.findViewById(R.id.ftx_desconto);
			linha.ftx_preco 	= (TextView) convertView.findViewById(R.id.ftx_preco);
			linha.ftx_unidade 	= (TextView) convertView.findViewById(R.id.ftx_unidade);
			linha.ftx_limite 	= (TextView) convertView.findViewById(R.id.ftx_limite);
			linha.ftx_unlimite 	= (TextView) convertView.findViewById(R.id.ftx_unlimite);
			// The holder kept in the tag is what lets the else branch skip every findViewById
			// call.
			convertView.setTag(linha);
		} else { 
			linha = (LinhaSuporte) convertView.getTag();
		}
		// Stripes rows by parity: position 0 is white and position 1 gets the fixed color. The
		// color is set on every call because a recycled view keeps the previous row's background.
		if ((position % 2) == 0) { convertView.setBackgroundColor(Color.WHITE);
		} else { convertView.setBackgroundColor(Color.parseColor("#ff80cbc4")); }		
		// Setando a Descrição em um TextView.
		final sjd_promocao promo = this.lst_promo.get(position);
		linha.ftx_codigo.setText(String.valueOf(promo.getCoditem()));
		linha.ftx_nome.setText(promo.getNome());
		// The end date is shown as day/month/year.
		linha.ftx_validade.setText(funcoes.dateToStr("dd/MM/yyyy",promo.getFim()));
		linha.ftx_tabela.setText(funcoes.formatDouble("0.00",promo.getTabela()));
		// The discount and the limit use a pattern with no decimal places, while prices use two.
		linha.ftx_desconto.setText(funcoes.formatDouble("0",promo.getDesconto()));
		linha.ftx_preco.setText(funcoes.formatDouble("0.00",promo.getPreco()));
		linha.ftx_unidade.setText(promo.getUnidade());
		linha.ftx_limite.setText(funcoes.formatDouble("0", promo.getLimite()));
		// The limit's unit label shows the same unit text as ftx_unidade.
		linha.ftx_unlimite.setText(promo.getUnidade());
		// decodeByteArray returns null when the bytes are not a decodable image, which leaves the
		// image view empty.
		Bitmap foto = BitmapFactory.decodeByteArray(promo.getFoto(), 0, promo.getFoto().length);
		linha.img_foto.setImageBitmap(foto);
		// A new listener is attached on every bind, so a recycled row opens the photo for its
		// current position rather than the one it showed before.
		linha.img_foto.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle bundle = new Bundle(); 
				bundle.putInt("pri_codigo", lst_promo.get(position).getCoditem());
				// The context is cast to Activity, so this adapter must be built with an Activity.
				viewimage.call((Activity) context, bundle, 1);  					
			}
		});		
		return convertView;
	}
	/**
	 * Holds one row's child views. It is created once per inflated row and reused while that view
	 * is recycled.
	 */
	private class LinhaSuporte {
		TextView  ftx_codigo;
		TextView  ftx_validade;
		TextView  ftx_nome;
		TextView  ftx_tabela;
		TextView  ftx_desconto;
		TextView  ftx_preco;
		TextView  ftx_unidade;
		TextView  ftx_limite;
		TextView  ftx_unlimite;
		ImageView img_foto;
	}	
}
