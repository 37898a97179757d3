/*
 * Binds orders to rows of the tbpedidos layout, turning one-letter codes into readable labels for
 * the order type, the closed state and the review or block status. Each row also shows the order's
 * number, date, client and value. The edit and delete buttons call static methods on pedidos, but
 * only when the adapter was built with window flag 1, and any other flag leaves the buttons inert.
 * Row views are cached in a holder on the view tag and fully rebound on each getView.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnelor.forcadevendapaulinor.R;
import com.belnelor.forcadevendapaulinor.activity.pedidos;
import com.belnelor.forcadevendapaulinor.classes.sjd_pedidos;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

import java.util.ArrayList;

public class pedidos_adapter extends BaseAdapter {
	 
	private LayoutInflater mInflater;
	private ArrayList<sjd_pedidos> lst_pedidos;
	private Context context = null;
	/**
	 * Set once by the constructor and compared to 1 by the button listeners at tap time.
	 */
	private int pri_janela=0;
	
	public pedidos_adapter(Context context, ArrayList<sjd_pedidos> lst_pedidos, int par_janela) {
	this.lst_pedidos = lst_pedidos;
	this.context = context;
	this.mInflater = LayoutInflater.from(context);
	this.pri_janela = par_janela;
	}
	 
	@Override
	public int getCount() {
	    return lst_pedidos.size();
	}
	 
	@Override
	public sjd_pedidos getItem(int position) {
	    return lst_pedidos.get(position);
	}
	 
	@Override
	public long getItemId(int position) {
	    return position;
	}
	 
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
	    LinhaSuporte linha;
	    if (view == null) {
	    view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tbpedidos, null);
	    view = (LinearLayout) view;
	    linha = new LinhaSuporte();

        linha.pbt_alterar = (ImageButton) view.findViewById(R.id.pbt_alterar);
        linha.pbt_deletar = (ImageButton) view.findViewById(R.id.pbt_deletar);
	    linha.ftx_tipopedido = (TextView) view.findViewById(R.id.ftx_tipopedido);
	    linha.ftx_numero = (TextView) view.findViewById(R.id.ftx_numero);
	    linha.ftx_data = (TextView) view.findViewById(R.id.ftx_data);
	    linha.ftx_situacao = (TextView) view.findViewById(R.id.ftx_situacao);
	    linha.ftx_serrevisto = (TextView) view.findViewById(R.id.ftx_serrevisto);	    
	    linha.ftx_cliente = (TextView) view.findViewById(R.id.ftx_cliente);	    
	    linha.ftx_valor = (TextView) view.findViewById(R.id.ftx_valor);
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

	    sjd_pedidos lpedidos = lst_pedidos.get(position);

		// The colour is set before the branch because every order type shares it; codes V, C, P, T
		// and O map to their labels, and any other code is shown as Bonificação.
		linha.ftx_tipopedido.setTextColor(Color.RED);
	    if (lpedidos.getPed_tipopedido().equals("V")) {	    	
	         linha.ftx_tipopedido.setText("Venda");
	    } else if (lpedidos.getPed_tipopedido().equals("C")) {
         	linha.ftx_tipopedido.setText("Venda de Congelados");
	    } else if (lpedidos.getPed_tipopedido().equals("P")) {
         	linha.ftx_tipopedido.setText("Venda Promocional");
	    } else if (lpedidos.getPed_tipopedido().equals("T")) {
			linha.ftx_tipopedido.setText("Promocional de Congelados");
		} else if (lpedidos.getPed_tipopedido().equals("O")) {
			linha.ftx_tipopedido.setText("Bonificação de Congelados");
		} else {
	         linha.ftx_tipopedido.setText("Bonificação");
	    }
	    
	    linha.ftx_numero.setText(String.valueOf(lpedidos.getPed_numero()));
	    // The date goes to funcoes.dateToStr with the pattern dd/MM/yyyy.
	    linha.ftx_data.setText(funcoes.dateToStr("dd/MM/yyyy",lpedidos.getPed_data()));

	    // Only "S" marks the order as closed, and since equals is case-sensitive any other value,
	    // lower-case "s" included, shows it as open.
	    if (lpedidos.getPed_fechado().equals("S")) {	    	
	    	 linha.ftx_situacao.setText("Pedido Fechado");
	    	 linha.ftx_situacao.setTextColor(Color.BLUE);
	    } else {
	    	 linha.ftx_situacao.setText("Pedido Aberto");
	    	 linha.ftx_situacao.setTextColor(Color.RED);
	    }
	    
	    // The review flag takes priority, so a flagged order shows the review label even when it
	    // is blocked, and only an unflagged order is checked for a block; flags S and S give the
	    // review label, while N and S give the blocked one.
	    if (lpedidos.getPed_serrevisto().equals("S")) {	    	
	         linha.ftx_serrevisto.setText("Ser Revisto CPD");
	    } else {
	    	if (lpedidos.getPed_bloqueado().equals("S")) {
				linha.ftx_serrevisto.setText("Pedido Bloqueado");
			}else {
	    		 linha.ftx_serrevisto.setText("Pedido Liberado");
	    	}
	    }

        // Code and name are joined by a hyphen, so 15 and ABC give 15-ABC; the value is formatted
        // as 0.00 and prefixed with R$.
        linha.ftx_cliente.setText(lpedidos.getPed_codcli()+"-"+lpedidos.getPed_nomcli());
        linha.ftx_valor.setText("R$ "+funcoes.formatDouble("0.00",lpedidos.getPed_valor()));

	    // Listeners look up the order at tap time through the captured position, and taps do
	    // nothing while pri_janela is not 1.
	    linha.pbt_alterar.setOnClickListener(new View.OnClickListener() {
	    	 public void onClick(View arg0) {
	    		 if (pri_janela==1) {
					 pedidos.alterapedido((Activity) context, lst_pedidos.get(position).getPed_numero());
				 }
	        }
	    });
	     
	    // Delete passes the position, client code and order type along with the number, while edit
	    // needs only the number.
	    linha.pbt_deletar.setOnClickListener(new View.OnClickListener() {
	    	 public void onClick(View arg0) {
	    		 if (pri_janela==1) {
					 pedidos.deletapedido((Activity) context, position, lst_pedidos.get(position).getPed_numero(), lst_pedidos.get(position).getPed_codcli(), lst_pedidos.get(position).getPed_tipopedido());
				 }
	        }
	    });
	     
	    return view;
	}
	 
	private class LinhaSuporte {
	 
		ImageButton pbt_alterar;
		ImageButton pbt_deletar;
	    TextView ftx_tipopedido;
	    TextView ftx_numero;
	    TextView ftx_data;
	    TextView ftx_situacao;
	    TextView ftx_serrevisto;
	    TextView ftx_cliente;	    
	    TextView ftx_valor;	
	}
}
