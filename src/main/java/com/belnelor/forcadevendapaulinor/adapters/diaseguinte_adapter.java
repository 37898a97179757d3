/*
 * Shows route customers (sjd_roteiro) as read-only rows, reusing the tbclientes row layout with
 * its no-sale and orders buttons hidden. getView follows the holder pattern: the views looked up
 * on first inflation are kept in a LinhaSuporte set as the row's tag and refilled on each reuse.
 */
package com.belnelor.forcadevendapaulinor.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnelor.forcadevendapaulinor.R;
import com.belnelor.forcadevendapaulinor.classes.sjd_roteiro;

import java.util.ArrayList;

public class diaseguinte_adapter extends BaseAdapter {

	private ArrayList<sjd_roteiro> roteiro;
	private Context context;

	public diaseguinte_adapter (Context c, ArrayList<sjd_roteiro> l) {
		this.roteiro = l;
		this.context = c;
	}

	@Override
	public int getCount() {
		return roteiro.size();
	}

	@Override
	public sjd_roteiro getItem(int position) {
		return roteiro.get (position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		LinhaSuporte linha;

		if (view == null) {

			LayoutInflater mLayoutInflater;

			mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated only when the list offers no recycled row; a recycled row already carries
			// its LinhaSuporte tag, which is read back below.
			view = (LinearLayout) mLayoutInflater.inflate(R.layout.tbclientes, null);

			linha = new LinhaSuporte ();

			linha.ftx_codigo = (TextView) view.findViewById(R.id.ftx_codigo);
			linha.ftx_nome = (TextView) view.findViewById(R.id.ftx_nome);
			linha.ftx_endereco = (TextView) view.findViewById(R.id.ftx_endereco);
			linha.ftx_municipio = (TextView) view.findViewById(R.id.ftx_municipio);
			linha.ftx_uf = (TextView) view.findViewById(R.id.ftx_uf);
			linha.pbt_naovenda = (ImageButton)view.findViewById(R.id.pbt_naovenda);
			linha.pbt_pedidos = (ImageButton)view.findViewById(R.id.pbt_pedidos);

			view.setTag(linha);

		} else {
			linha = (LinhaSuporte) view.getTag();
		}

		// Shading is reset on every call because a recycled row keeps whatever color it had at its
		// old position; even indexes are white.
		if (position % 2 == 0) {
			view.setBackgroundColor(Color.WHITE);
		} else {
			view.setBackgroundColor(Color.parseColor("#ff80cbc4"));
		}

		sjd_roteiro item = roteiro.get(position);
		linha.ftx_codigo.setText(String.valueOf(item.getCodigo()));
		linha.ftx_nome.setText(item.getNome());
		linha.ftx_endereco.setText(item.getEndereco());
		linha.ftx_municipio.setText(item.getMunicipio());
		linha.ftx_uf.setText(item.getUf());
		// Both buttons are hidden on every bind, so this list never offers their actions even
		// though the shared layout has them.
		linha.pbt_naovenda.setVisibility(View.GONE);
		linha.pbt_pedidos.setVisibility(View.GONE);

		return view;
	}

	private class LinhaSuporte {
		TextView ftx_codigo;
		TextView ftx_nome;
		TextView ftx_endereco;
		TextView ftx_municipio;
		TextView ftx_uf;
		ImageButton pbt_naovenda;
		ImageButton pbt_pedidos;
	}

}
