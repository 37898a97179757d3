/*
 * Binds combo items (sjd_combopedido) to editable rows where the user types a sold quantity and a
 * bonus quantity. getView inflates every row anew and disables whichever field the item's flags
 * forbid. It then attaches text watchers that write each edit straight into the item in the shared
 * list and call pedido_form_combo.somaquantidade to refresh the total. The row's button posts a
 * task that focuses the permitted field and raises the keyboard, which requires the Context to be
 * an Activity.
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
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnelor.forcadevendapaulinor.R;
import com.belnelor.forcadevendapaulinor.activity.pedido_form_combo;
import com.belnelor.forcadevendapaulinor.classes.sjd_combopedido;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

import java.util.ArrayList;

public class combopedido_adapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Created with the looper of the thread that builds the adapter, so the button's focus work
	 * posted through it runs as a later message on that looper.
	 */
	private Handler handler = new Handler();

	/**
	 * Shared with the caller by reference, so the watchers' edits change the caller's items
	 * directly.
	 */
	private ArrayList<sjd_combopedido> lst_itenscombo;

	private Context context;

	private View view;

	public combopedido_adapter (Context c, ArrayList<sjd_combopedido> l) {
		this.lst_itenscombo = l;
		this.context = c;
		mInflater = LayoutInflater.from (c);
	}

	@Override
	public sjd_combopedido getItem(int position) {
		return lst_itenscombo.get (position);
	}

	@Override
	public int getCount() {
		return lst_itenscombo.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView (final int position, View converView, ViewGroup parent) {
		view = converView;

		LayoutInflater mLayoutInflater;
		TextView ftx_codigo;
		TextView ftx_nome;
		TextView ftx_quantidade;
		final EditText sle_quantvenda;
		final EditText sle_quantbonificar;
		TextView ftx_unidade;
		TextView ftx_unidadebon;
		ImageButton pbt_alterar;

		// converView is ignored and a new tbitenscombo row is inflated on every call. The watchers
		// and listener below therefore always go onto fresh widgets rather than piling up on a
		// recycled one.
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = (LinearLayout) mLayoutInflater.inflate
				(R.layout.tbitenscombo, null);

		ftx_codigo = (TextView) view.findViewById(R.id.ftx_codigo);
		ftx_nome = (TextView) view.findViewById(R.id.ftx_nome);
		ftx_quantidade = (TextView) view.findViewById(R.id.ftx_quantidade);
		sle_quantvenda = (EditText) view.findViewById(R.id.sle_quantvenda);
		ftx_unidade = (TextView) view.findViewById(R.id.ftx_unidade);
		ftx_quantidade = (TextView) view.findViewById(R.id.ftx_quantbonificar);
		sle_quantbonificar = (EditText) view.findViewById(R.id.sle_quantbonificar);
		ftx_unidadebon = (TextView) view.findViewById(R.id.ftx_unidade);
		pbt_alterar = (ImageButton)view.findViewById(R.id.pbt_alterar);

		// Positions 0, 2, 4 are white; 1, 3, 5 get the colored background.
		if (position % 2 == 0) {
			view.setBackgroundColor(Color.WHITE);
		} else {
			view.setBackgroundColor(Color.parseColor("#ff80cbc4"));
		}

		final sjd_combopedido itens = lst_itenscombo.get(position);

		// Only the exact flag "N" disables a field; any other value leaves it editable.
		if (itens.getPodeservendido().equals("N")) {
			sle_quantvenda.setEnabled(false);
		} else {
			sle_quantvenda.setEnabled(true);
		}

		if (itens.getPodeserbonificado().equals("N")) {
			sle_quantbonificar.setEnabled(false);
		} else {
			sle_quantbonificar.setEnabled(true);
		}

		// Clearing the box counts as zero, so the item and the total are reset instead of keeping
		// the last number typed.
		sle_quantvenda.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {

				String quant = sle_quantvenda.getText().toString();

				if (quant.equals("")) {
					itens.setQuantvendida(0);
					pedido_form_combo.somaquantidade();
				} else {
					// Negative input leaves the stored quantity unchanged, and the total is not
					// recomputed. Text that is no whole number counts as zero.
					if (funcoes.getIntForEditText(sle_quantvenda) >= 0) {
						itens.setQuantvendida(funcoes.getIntForEditText(sle_quantvenda));
						pedido_form_combo.somaquantidade();
					}
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

		});

		// Same rules as the sale field, applied to the bonus quantity.
		sle_quantbonificar.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {

				String quant = sle_quantbonificar.getText().toString();

				if (quant.equals("")) {
					itens.setQuantbonificada(0);
					pedido_form_combo.somaquantidade();
				} else {
					if (funcoes.getIntForEditText(sle_quantbonificar) >= 0) {
						itens.setQuantbonificada(funcoes.getIntForEditText(sle_quantbonificar));
						pedido_form_combo.somaquantidade();
					}
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

		});

		pbt_alterar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// When selling is blocked the bonus field gets focus; otherwise the sale field
				// does, even if bonus is also allowed.
				handler.post(new Runnable() {
					public void run() {
						// focus the editable quantity field and show the keyboard
						if (itens.getPodeservendido().equals("N")) {
							// Selecting all before focusing lets the first digit typed replace the
							// current quantity. The window mode and showSoftInput then force the
							// keyboard open.
							sle_quantbonificar.selectAll();
							sle_quantbonificar.requestFocus();
							((Activity) context).getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
							InputMethodManager imm = (InputMethodManager) ((Activity) context).getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.showSoftInput(sle_quantbonificar, 0);
						} else {
							sle_quantvenda.selectAll();
							sle_quantvenda.requestFocus();
							((Activity) context).getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
							InputMethodManager imm = (InputMethodManager) ((Activity) context).getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.showSoftInput(sle_quantvenda, 0);
						}

					}
				});

			}
		});

		ftx_codigo.setText(String.valueOf(itens.getCodigo()));
		ftx_nome.setText(itens.getNome());
		// These setText calls run after the watchers are attached, so filling a row fires both
		// watchers. Each one stores the parsed value back into the item and recomputes the total.
		sle_quantvenda.setText(funcoes.formatDouble("0", itens.getQuantvendida()));
		sle_quantbonificar.setText(funcoes.formatDouble("0", itens.getQuantbonificada()));
		ftx_unidade.setText(itens.getUnidade());
		ftx_unidadebon.setText (itens.getUnidade());

		view.setTag(position);

		return view;
	}

}
