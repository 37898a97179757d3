/*
 * Binds a customer route to a list view with one tbclientes row each, showing code, name, address,
 * goal percentage, goal value and the amount still missing. The "S"/"N" string flags on each
 * customer decide the row color and which image buttons are shown and with what icon. The buttons
 * pass data on to other screens: the reason screen, the attendance screen, and roteiro's order and
 * history methods, each of which gets the row position. The atualiza_ and liga_pedido methods
 * change the held list in place by position and do not call notifyDataSetChanged, so the caller
 * has to refresh the list before rows redraw.
 */
package com.belnelor.forcadevendapaulinor.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belnelor.forcadevendapaulinor.R;
import com.belnelor.forcadevendapaulinor.activity.atendimento;
import com.belnelor.forcadevendapaulinor.activity.motivo;
import com.belnelor.forcadevendapaulinor.activity.roteiro;
import com.belnelor.forcadevendapaulinor.classes.sjd_roteiro;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

import java.util.ArrayList;

public class roteiro_adapter extends BaseAdapter {
	private ArrayList<sjd_roteiro> lst_roteiro;
	private LayoutInflater mInflater;	
	private Context context;
	public roteiro_adapter(Context context, ArrayList<sjd_roteiro> lst_roteiro) {		
		this.lst_roteiro = lst_roteiro;		
		this.context = context;
		mInflater = LayoutInflater.from(context);		
	}  
	public int getCount() {		
		return this.lst_roteiro.size();
	}	
	public sjd_roteiro getItem(int position) {		
		return this.lst_roteiro.get(position);
	}
	public long getItemId(int position) {        
		return position;
	}
	/**
	 * Visibility, enabled state, icons and listeners are set again on every call, because a
	 * recycled view keeps whatever the last row left on it.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {		
		// Recuperando Valores
		final LinhaSuporte linha;   		
		// Verificando se o item já foi carregado, caso contrario infla o layout.
		if (convertView == null) { 
			convertView= ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tbclientes, null);
			linha = new LinhaSuporte();			
			linha.ftx_codigo 	   = (TextView) convertView.findViewById(R.id.ftx_codigo);
			linha.ftx_nome         = (TextView) convertView.findViewById(R.id.ftx_nome);
			linha.ftx_endereco     = (TextView) convertView.findViewById(R.id.ftx_endereco);
			linha.ftx_municipio    = (TextView) convertView.findViewById(R.id.ftx_municipio);
			linha.ftx_uf    	   = (TextView) convertView.findViewById(R.id.ftx_uf);
			linha.ftx_metaperc     = (TextView) convertView.findViewById(R.id.ftx_metaperc);
			linha.ftx_metavalor    = (TextView) convertView.findViewById(R.id.ftx_metavalor);
			linha.ftx_metafalta  = (TextView) convertView.findViewById(R.id.ftx_metafalta);
			linha.pbt_motivo	   = (ImageButton) convertView.findViewById(R.id.pbt_motivo);
			linha.pbt_naovenda 	   = (ImageButton) convertView.findViewById(R.id.pbt_naovenda);
			linha.pbt_pedidos      = (ImageButton) convertView.findViewById(R.id.pbt_pedidos);
			linha.pbt_historico    = (ImageButton) convertView.findViewById(R.id.pbt_historico);
			convertView.setTag(linha);
		} else {
			linha = (LinhaSuporte) convertView.getTag();		
		}
		// The stripe is applied first so that a blocked customer can override it below.
		if ((position % 2) == 0) { convertView.setBackgroundColor(Color.WHITE);
		} else { convertView.setBackgroundColor(Color.parseColor("#ff80cbc4")); }		
		// Setando a Descrição em um TextView.
		final sjd_roteiro clirot = this.lst_roteiro.get(position);
		linha.ftx_codigo.setText(String.valueOf(clirot.getCodigo()));
		linha.ftx_nome.setText(clirot.getNome());
		linha.ftx_endereco.setText(clirot.getEndereco());
		linha.ftx_municipio.setText(clirot.getMunicipio());
		linha.ftx_uf.setText(clirot.getUf());
		linha.ftx_metaperc.setText("Meta "+ funcoes.formatDouble("0.00", clirot.getMetaperc()) + "%");
		linha.ftx_metavalor.setText("Valor R$ "+ funcoes.formatDouble("0.00", clirot.getMetavalor()));
		linha.ftx_metafalta.setText("Falta R$ "+ funcoes.formatDouble("0.00", clirot.getMetafalta()));
		// Only the exact string "S" counts as blocked. For example, a blocked customer at position
		// 1 gets rgb(253,199,138) instead of the stripe color, and the reason button appears.
		if(clirot.getBloqueado().equals("S")){
			convertView.setBackgroundColor(Color.rgb(253, 199, 138));
			linha.pbt_motivo.setVisibility(View.VISIBLE);
		}else{
			linha.pbt_motivo.setVisibility(View.GONE);
		}
		// The non-sale button is always re-enabled and shown, so a recycled view cannot carry a
		// disabled or hidden state.
		linha.pbt_naovenda.setEnabled(true);
		linha.pbt_naovenda.setVisibility(View.VISIBLE);
		// This icon reflects the attendance flag, but the order checks further down can replace
		// it.
		if(clirot.getAtendido().equals("S")){
			linha.pbt_naovenda.setImageResource(R.drawable.naovendaregistrado1);			
		}else{
			linha.pbt_naovenda.setImageResource(R.drawable.naovendanaoregistrado1);
		}
		// History is hidden only when the flag is exactly "N"; any other value shows it.
		if(clirot.getHistorico().equals("N")){
			linha.pbt_historico.setEnabled(false);
			linha.pbt_historico.setVisibility(View.GONE);
		}else{
			linha.pbt_historico.setEnabled(true);
			linha.pbt_historico.setVisibility(View.VISIBLE);
		}
		linha.pbt_motivo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle bundle = new Bundle(); 
				// The reason screen receives the customer's block note.
				bundle.putString("pri_motivo", lst_roteiro.get(position).getObsbloqueio());
				motivo.call((Activity) context, bundle, 2);      	
			}
		});	
		linha.pbt_naovenda.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle bundle = new Bundle(); 
				// The row position is sent along with the customer data; it is the same index the
				// atualiza_ methods take.
				bundle.putInt("position", position);   	
				// The label is built as code, " - ", then name, for example "123 - " followed by
				// the name.
				bundle.putString("ftx_cliente", String.valueOf(lst_roteiro.get(position).getCodigo()) + " - " + lst_roteiro.get(position).getNome());
				bundle.putString("ftx_endereco", lst_roteiro.get(position).getEndereco());
				bundle.putString("ftx_municipio", lst_roteiro.get(position).getMunicipio());
				bundle.putString("ftx_uf", lst_roteiro.get(position).getUf());
				bundle.putInt("pri_codcliente", lst_roteiro.get(position).getCodigo());  
				bundle.putString("pri_pedidodig", lst_roteiro.get(position).getPedidodig());  
				atendimento.call((Activity) context, bundle, 2);      	
			}
		});
		// A typed order takes precedence over a closed one: pedidodig "S" shows the typed icon
		// even if pedidofechado is also "S". Both order cases mark the non-sale icon as
		// registered; when neither applies, the attendance-based icon chosen above stays.
		if(clirot.getPedidodig().equals("S")){
			linha.pbt_naovenda.setImageResource(R.drawable.naovendaregistrado1);
			linha.pbt_pedidos.setImageResource(R.drawable.pedidodigitado);
		}else if(clirot.getPedidofechado().equals("S")){
			linha.pbt_naovenda.setImageResource(R.drawable.naovendaregistrado1);
			linha.pbt_pedidos.setImageResource(R.drawable.pedidofeito);			
		}else{
			linha.pbt_pedidos.setImageResource(R.drawable.pedidofazer);			
		}	
		linha.pbt_pedidos.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Passes the customer code, the getYoki, getParati and getCobmul values, and the
				// row position to roteiro.cadpedido.
				roteiro.cadpedido((Activity) context, lst_roteiro.get(position).getCodigo(), lst_roteiro.get(position).getYoki(), lst_roteiro.get(position).getParati(), lst_roteiro.get(position).getCobmul(), position);
			}
		});	
		linha.pbt_historico.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				roteiro.met_historico((Activity) context, lst_roteiro.get(position).getCodigo(), position);
			}
		});		
		return convertView;
	}
	/**
	 * Caches one row's text fields and its four image buttons for reuse.
	 */
	private class LinhaSuporte {
		TextView  ftx_codigo;
		TextView  ftx_nome;
		TextView  ftx_endereco;
		TextView  ftx_municipio;
		TextView  ftx_uf;
		TextView  ftx_metaperc;
		TextView  ftx_metavalor;
		TextView  ftx_metafalta;
		ImageButton pbt_motivo;
		ImageButton pbt_naovenda;
		ImageButton pbt_pedidos;
		ImageButton pbt_historico;
	}
	/**
	 * Sets the attended flag to "S", so the next bind shows the registered non-sale icon.
	 */
	public void atualiza_atendimento (int posicao) { 
		this.lst_roteiro.get(posicao).setAtendido("S");  
	}
	/**
	 * par_flag1 goes to pedidodig and par_flag2 to pedidofechado. For example, ("N","S") makes the
	 * next bind show the closed-order icon.
	 */
	public void liga_pedido (int posicao, String par_flag1, String par_flag2) { 
		this.lst_roteiro.get(posicao).setPedidodig(par_flag1);
		this.lst_roteiro.get(posicao).setPedidofechado(par_flag2);
	}
	/**
	 * Like the setters below, this throws IndexOutOfBoundsException for a position outside the
	 * list.
	 */
	public void atualiza_nome (int posicao, String nome) { 
		this.lst_roteiro.get(posicao).setNome(nome);  
	}
	public void atualiza_municipio (int posicao, String nome) { 
		this.lst_roteiro.get(posicao).setMunicipio(nome);  
	}
	public void atualiza_endereco (int posicao, String nome) { 
		this.lst_roteiro.get(posicao).setEndereco(nome);  
	} 
	public void atualiza_uf (int posicao, String nome) { 
		this.lst_roteiro.get(posicao).setUf(nome);  
	}
}
