/*
 * Lists invoices from a customer's history (sjd_historico_notas), showing number, type, issue date
 * and total. Each row has a button that hands the invoice to historico_notas.met_itens to show its
 * items. Rows are recycled through a LinhaSuporte holder stored as the view's tag.
 */
package com.belnelor.forcadevendapaulinor.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belnelor.forcadevendapaulinor.R;
import com.belnelor.forcadevendapaulinor.activity.historico_notas;
import com.belnelor.forcadevendapaulinor.classes.sjd_historico_notas;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

import java.util.ArrayList;

public class historico_notas_adapter  extends BaseAdapter {

	private LayoutInflater mInflater;

	private ArrayList<sjd_historico_notas> lst_historico;

	private Context context;

	public historico_notas_adapter (Context c, ArrayList<sjd_historico_notas> l) {
		this.lst_historico = l;
		this.context =  c;
		mInflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		return lst_historico.size();
	}

	@Override
	public sjd_historico_notas getItem(int position) {
		return lst_historico.get (position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		LinhaSuporte linha;

		// Inflates the row and caches its child views only when no recycled row is supplied.
		if (view == null) {

			LayoutInflater mLayoutInflater;

			mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = mLayoutInflater.inflate (R.layout.tbhistorico_notas, null);

			linha = new LinhaSuporte();

			linha.ftx_nota = (TextView) view.findViewById(R.id.ftx_nota);
			linha.ftx_tipo = (TextView) view.findViewById(R.id.ftx_tipo);
			linha.ftx_data = (TextView) view.findViewById(R.id.ftx_data);
			linha.ftx_valor = (TextView) view.findViewById(R.id.ftx_valor);
			linha.pbt_itens = (ImageButton)view.findViewById(R.id.pbt_itens);

			view.setTag(linha);

		} else {
			linha = (LinhaSuporte) view.getTag();
		}

		// Even positions are white and odd ones colored. The color is set every time because
		// recycled rows keep their old color.
		if (position % 2 == 0) {
			view.setBackgroundColor(Color.WHITE);
		} else {
			view.setBackgroundColor(Color.parseColor("#ff80cbc4"));
		}

		final sjd_historico_notas historico = lst_historico.get(position);
		// The document number goes through formatQuant, the same formatter the item history uses
		// for quantities.
		linha.ftx_nota.setText(funcoes.formatQuant(historico.getDocumento()));
		linha.ftx_tipo.setText(historico.getTipo());
		linha.ftx_data.setText(funcoes.dateToStr("dd/MM/yyyy", historico.getEmissao()));
		linha.ftx_valor.setText(funcoes.formatValor(historico.getTotal()));

		// setOnClickListener replaces the previous listener, so a recycled row's button always
		// targets its current position. The call passes the customer code, document number and
		// index looked up at tap time, and casts context to Activity.
		linha.pbt_itens.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				historico_notas.met_itens ((Activity) context, lst_historico.get(position).getCodCliente(), lst_historico.get(position).getDocumento(), position);
			}
		});


		return view;
	}

	private class LinhaSuporte {
		TextView ftx_nota;
		TextView ftx_tipo;
		TextView ftx_data;
		TextView ftx_valor;
		ImageButton pbt_itens;
	}

}
