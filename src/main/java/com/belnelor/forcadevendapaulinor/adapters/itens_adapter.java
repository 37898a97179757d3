/*
 * Shows the product catalogue, one sjd_itens per row with code, name, brand, price, unit (written
 * into two views), package quantity and a photo that opens viewimage when tapped. Rows are
 * recycled through a LinhaSuporte holder kept in the view's tag. Every field, including the photo
 * and its listener, is rebound on each call.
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
import com.belnelor.forcadevendapaulinor.classes.sjd_itens;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

import java.util.ArrayList;

public class itens_adapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private ArrayList<sjd_itens> lst_itens;

	private Context context;

	public itens_adapter (Context c, ArrayList<sjd_itens> l) {
		this.lst_itens = l;
		this.context =  c;
		mInflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		return lst_itens.size();
	}

	@Override
	public sjd_itens getItem(int position) {
		return lst_itens.get (position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		LinhaSuporte linha;

		// Child lookups happen once per inflated row; a recycled row returns its holder through
		// getTag.
		if (view == null) {

			LayoutInflater mLayoutInflater;

			mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = mLayoutInflater.inflate (R.layout.tbitens, null);

			linha = new LinhaSuporte();

			linha.img_foto = (ImageView) view.findViewById(R.id.img_foto);
			linha.ftx_codigo = (TextView) view.findViewById(R.id.ftx_codigo);
			linha.ftx_preco = (TextView) view.findViewById(R.id.ftx_preco);
			linha.ftx_nome = (TextView) view.findViewById(R.id.ftx_nome);
			linha.ftx_marca = (TextView) view.findViewById(R.id.ftx_marca);
			linha.ftx_unidade = (TextView) view.findViewById(R.id.ftx_unidade);
			linha.ftx_unidade2 = (TextView) view.findViewById(R.id.ftx_unidade2);
			linha.ftx_qembalagem = (TextView) view.findViewById(R.id.ftx_qembalagem);

			view.setTag(linha);

		} else {
			linha = (LinhaSuporte) view.getTag();
		}

		// Colors alternate by index and are reapplied on every bind because recycled rows keep the
		// color of their last position.
		if (position % 2 == 0) {
			view.setBackgroundColor(Color.WHITE);
		} else {
			view.setBackgroundColor(Color.parseColor("#ff80cbc4"));
		}

		final sjd_itens itens = lst_itens.get(position);
		linha.ftx_codigo.setText(String.valueOf(itens.getCodigo()));
		linha.ftx_nome.setText(itens.getNome());
		linha.ftx_marca.setText(itens.getMarca());
		// Price uses the two-decimal pattern "0.00", while the package quantity below uses "0".
		linha.ftx_preco.setText(funcoes.formatDouble("0.00", itens.getPreco()));
		linha.ftx_unidade.setText(itens.getUnidade());
		linha.ftx_unidade2.setText(itens.getUnidade());
		linha.ftx_qembalagem.setText(funcoes.formatDouble("0", itens.getQembalagem()));

		// Decoding runs on every bind, and getItem_foto() must be non-null. Undecodable bytes give
		// a null bitmap, leaving the image empty.
		Bitmap foto = BitmapFactory.decodeByteArray(itens.getItem_foto(), 0, itens.getItem_foto().length);
		linha.img_foto.setImageBitmap(foto);
		// The bundle key "pri_codigo" carries the product code read from the list at tap time.
		// Context must be an Activity for viewimage.call.
		linha.img_foto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View v) {
				Bundle bundle = new Bundle ();
				bundle.putInt("pri_codigo", lst_itens.get(position).getCodigo());
				viewimage.call((Activity) context, bundle, 1);
			}
		});

		return view;
	}

	private class LinhaSuporte {
		TextView ftx_codigo;
		TextView ftx_preco;
		TextView ftx_nome;
		TextView ftx_marca;
		TextView ftx_unidade;
		TextView ftx_unidade2;
		TextView ftx_qembalagem;
		ImageView img_foto;
	}

}
