/*
 * Lists an item's sales history, one sjd_historico_itens per row. Each row shows the product,
 * quantity, unit, prices, discounts, net value, weight and photo, plus the invoice number and
 * issue date when there is one. getView reuses recycled rows through a LinhaSuporte holder kept in
 * the view's tag and refills the fields on each call. Tapping the photo opens viewimage for that
 * product code, so the Context must be an Activity.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnelor.forcadevendapaulinor.R;
import com.belnelor.forcadevendapaulinor.activity.viewimage;
import com.belnelor.forcadevendapaulinor.classes.sjd_historico_itens;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

import java.util.ArrayList;

public class historico_itens_adapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private ArrayList<sjd_historico_itens> lst_historico;

	private Context context;

	public historico_itens_adapter (Context c, ArrayList<sjd_historico_itens> l) {
		this.lst_historico = l;
		this.context =  c;
		mInflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		return lst_historico.size();
	}

	@Override
	public sjd_historico_itens getItem(int position) {
		return lst_historico.get (position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		LinhaSuporte linha;

		// On first use of a row, every child is looked up once and kept in the holder, so later
		// binds skip findViewById.
		if (view == null) {

			LayoutInflater mLayoutInflater;

			mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = mLayoutInflater.inflate (R.layout.tbhistorico_itens, null);

			linha = new LinhaSuporte();

			linha.img_foto = (ImageView) view.findViewById(R.id.img_foto);
			linha.ftx_codigo = (TextView) view.findViewById(R.id.ftx_codigo);
			linha.ftx_nome = (TextView) view.findViewById(R.id.ftx_nome);
			linha.ftx_documento = (TextView) view.findViewById(R.id.ftx_documento);
			linha.ftx_data = (TextView) view.findViewById(R.id.ftx_data);
			linha.ftx_quantidade = (TextView) view.findViewById(R.id.ftx_quantidade);
			linha.ftx_unidade = (TextView) view.findViewById(R.id.ftx_unidade);
			linha.ftx_unitario = (TextView) view.findViewById(R.id.ftx_unitario);
			linha.ftx_total = (TextView) view.findViewById(R.id.ftx_total);
			linha.ftx_desconto = (TextView) view.findViewById(R.id.ftx_desconto);
			linha.ftx_valdesconto = (TextView) view.findViewById(R.id.ftx_valdesconto);
			linha.ftx_valliquido = (TextView) view.findViewById(R.id.ftx_valliquido);
			linha.ftx_peso = (TextView) view.findViewById(R.id.ftx_peso);
			linha.lin_documento = (LinearLayout) view.findViewById(R.id.lin_documento);

			view.setTag(linha);

		} else {
			linha = (LinhaSuporte) view.getTag();
		}

		if (position % 2 == 0) {
			view.setBackgroundColor(Color.WHITE);
		} else {
			view.setBackgroundColor(Color.parseColor("#ff80cbc4"));
		}

		final sjd_historico_itens historico = lst_historico.get(position);
		linha.ftx_codigo.setText("Produto.: " + String.valueOf(historico.getCodItem()));
		linha.ftx_nome.setText(historico.getNomeItem());

		// A document number of zero hides the whole invoice line. The hidden date and number views
		// are not cleared, so they keep the text an earlier bind gave them, unseen.
		if (historico.getDocumento() == 0) {
			linha.lin_documento.setVisibility(View.GONE);
		} else {
			linha.lin_documento.setVisibility(View.VISIBLE);
			linha.ftx_data.setText("Emiss\u00E3o.: " + funcoes.dateToStr("dd/MM/yyyy", historico.getEmissao()));
			linha.ftx_documento.setText("Nota Fiscal.: " + funcoes.formatQuant(historico.getDocumento()));
		}

		linha.ftx_valdesconto.setText("V Desc.: " + funcoes.formatValor(historico.getValdesconto()));
		linha.ftx_desconto.setText("% Desc.: " + funcoes.formatValor(historico.getDesconto()));
		linha.ftx_total.setText("V Bruto.: " + funcoes.formatValor(historico.getTotal()));
		linha.ftx_unitario.setText("V Unit\u00E1rio.: " + funcoes.formatValor(historico.getUnitario()));
		linha.ftx_quantidade.setText("Quantidade.: " + funcoes.formatQuant(historico.getQuantidade()));
		// Net value is gross total minus discount amount: a total of 100.00 with 15.00 off passes
		// 85.0 to formatValor.
		linha.ftx_valliquido.setText("V Liquido.:" + funcoes.formatValor(historico.getTotal() - historico.getValdesconto()));
		linha.ftx_unidade.setText(String.valueOf(historico.getUnidade()));
		// A zero weight blanks the field rather than showing "Kg 0". The text is set in both
		// branches because a recycled row may still hold another item's weight.
		if (historico.getPeso() == 0) {
			linha.ftx_peso.setText("");
		} else {
			linha.ftx_peso.setText("Kg "+ funcoes.formatQuant(historico.getPeso()));
		}

		// The photo bytes are decoded on every bind, and getItem_foto() must not be null. Bytes
		// that do not form an image make decodeByteArray return null, which leaves the view
		// without an image.
		Bitmap foto = BitmapFactory.decodeByteArray(historico.getItem_foto(), 0, historico.getItem_foto().length);
		linha.img_foto.setImageBitmap(foto);
		// The listener is replaced on each bind and reads the list at tap time, so it opens the
		// product that occupies this index when tapped.
		linha.img_foto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View v) {
				Bundle bundle = new Bundle ();
				bundle.putInt("pri_codigo", lst_historico.get(position).getCodItem());
				viewimage.call((Activity) context, bundle, 1);
			}
		});

		return view;
	}

	private class LinhaSuporte {
		TextView ftx_codigo;
		TextView ftx_nome;
		TextView ftx_data;
		TextView ftx_quantidade;
		TextView ftx_unidade;
		TextView ftx_unitario;
		TextView ftx_total;
		TextView ftx_documento;
		TextView ftx_desconto;
		TextView ftx_valdesconto;
		TextView ftx_valliquido;
		TextView ftx_peso;
		ImageView img_foto;
		LinearLayout lin_documento;
	}

}
