/*
 * Shows a list of orders in tbpedidos rows with number, date, open or closed status, review or
 * block status, client and value. Rows are recycled through a holder kept in the view tag and
 * striped by position. The edit and delete buttons are found in each row but hidden on every bind,
 * and no click handlers are attached here.
 */
package com.belnelor.forcadevendapaulinor.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belnelor.forcadevendapaulinor.R;
import com.belnelor.forcadevendapaulinor.classes.sjd_pedidos;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

import java.util.ArrayList;

public class vendas_adapter extends BaseAdapter {
	private ArrayList<sjd_pedidos> lst_pedidos;
	private LayoutInflater mInflater;	
	private Context context;
	private int pri_janela;
	public vendas_adapter(Context context, ArrayList<sjd_pedidos> lst_pedidos, int par_janela) {		
		this.lst_pedidos = lst_pedidos;		
		this.context = context;
		this.mInflater = LayoutInflater.from(context);		
		this.pri_janela = par_janela;
	}  
	public int getCount() {		
		return this.lst_pedidos.size();
	}	
	public sjd_pedidos getItem(int position) {		
		return this.lst_pedidos.get(position);
	}
	public long getItemId(int position) {        
		return position;
	}
	/**
	 * Each call rebinds every field of the holder, so nothing is left over from the row a recycled
	 * view showed before.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {		
		// Recuperando Valores
		final LinhaSuporte linha;   		
		// Verificando se o item já foi carregado, caso contrario infla o layout.
		if (convertView == null) { 
			convertView= ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tbpedidos, null);
			linha = new LinhaSuporte();
			linha.pbt_alterar  = (ImageButton) convertView.findViewById(R.id.pbt_alterar);            	 
			linha.pbt_deletar  = (ImageButton) convertView.findViewById(R.id.pbt_deletar);	 
			linha.ftx_numero   = (TextView) convertView.findViewById(R.id.ftx_numero);             
			linha.ftx_data     = (TextView) convertView.findViewById(R.id.ftx_data);
			linha.ftx_situacao = (TextView) convertView.findViewById(R.id.ftx_situacao);             	 
			linha.ftx_serrevisto = (TextView) convertView.findViewById(R.id.ftx_serrevisto);  
			linha.ftx_cliente  = (TextView) convertView.findViewById(R.id.ftx_cliente);
			linha.ftx_valor    = (TextView) convertView.findViewById(R.id.ftx_valor);               	 	 
			convertView.setTag(linha);
		} else {
			linha = (LinhaSuporte) convertView.getTag();    
		}
		// Even positions are white and odd positions get the fixed color; this is reset on each
		// bind.
		if ((position % 2) == 0) { convertView.setBackgroundColor(Color.WHITE);
		} else { convertView.setBackgroundColor(Color.parseColor("#ff80cbc4")); }	
		// Seleciona o registro de acordo com a situação
        sjd_pedidos lpedidos = this.lst_pedidos.get(position);
        linha.ftx_numero.setText(String.valueOf(lpedidos.getPed_numero()));
        linha.ftx_data.setText(funcoes.dateToStr("dd/MM/yyyy",lpedidos.getPed_data()));
        // Both action buttons are hidden for every order on each bind.
        linha.pbt_alterar.setVisibility(View.GONE);
        linha.pbt_deletar.setVisibility(View.GONE);
        // Only "S" counts as closed and shows blue "Pedido Fechado"; any other value shows red
        // "Pedido Aberto".
        if (lpedidos.getPed_fechado().equals("S")){
        	linha.ftx_situacao.setText("Pedido Fechado");
        	linha.ftx_situacao.setTextColor(Color.BLUE);
        }else{
        	linha.ftx_situacao.setText("Pedido Aberto");
        	linha.ftx_situacao.setTextColor(Color.RED);
        } 
        // The review flag takes precedence over the block flag. With both set to "S", the row
        // shows "Ser Revisto CPD"; when neither is "S", it shows "Pedido Liberado".
        if (lpedidos.getPed_serrevisto().equals("S")){
        	linha.ftx_serrevisto.setText("Ser Revisto CPD");
        }else if (lpedidos.getPed_bloqueado().equals("S")){
        	linha.ftx_serrevisto.setText("Pedido Bloqueado");
        }else{
        	linha.ftx_serrevisto.setText("Pedido Liberado");
        } 
        // Client code and name are joined with a hyphen.
        linha.ftx_cliente.setText(lpedidos.getPed_codcli() + "-" + lpedidos.getPed_nomcli());	
        // The value is prefixed with "R$ " and formatted with two decimal places.
        linha.ftx_valor.setText( "R$ " + funcoes.formatDouble("0.00", lpedidos.getPed_valor()));
		return convertView;
	}
	/**
	 * Caches the two buttons and six text fields of one order row.
	 */
	private class LinhaSuporte {
		ImageButton pbt_alterar;
		ImageButton pbt_deletar;
		TextView  ftx_numero;
		TextView  ftx_data;
		TextView  ftx_situacao;
		TextView  ftx_serrevisto;
		TextView  ftx_cliente;
		TextView  ftx_valor;
	}
}
