/*
 * Binds a list of order items to rows of the tbitenspedido layout for an Android list view,
 * caching each row's child views in a LinhaSuporte holder stored as the view tag so recycled rows
 * skip the lookups. getView styles a row by its item type and fills in code, name, brand,
 * quantity, prices and packaging. It decodes the item's photo bytes and wires the photo, edit and
 * delete controls to static calls on viewimage and pedido_itens. atualiza_item changes an item
 * inside the same list the adapter renders.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnelor.forcadevendapaulinor.R;
import com.belnelor.forcadevendapaulinor.activity.pedido_itens;
import com.belnelor.forcadevendapaulinor.activity.viewimage;
import com.belnelor.forcadevendapaulinor.classes.sjd_itenspedido;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

import java.util.ArrayList;

public class itenspedido_adapter extends BaseAdapter {
	 
	private LayoutInflater mInflater;
	/**
	 * Held by reference from the constructor, so changes made through atualiza_item or by the
	 * caller to this list are what the next getView shows.
	 */
	private ArrayList<sjd_itenspedido> lst_itenspedido;
	/**
	 * Cast to Activity when the photo, edit or delete controls are tapped, so the adapter must be
	 * built with an Activity context for those taps to work.
	 */
	private Context context = null;

	public itenspedido_adapter(Context context, ArrayList<sjd_itenspedido> lst_itenspedido) {
	this.lst_itenspedido = lst_itenspedido;
	this.context = context;
	this.mInflater = LayoutInflater.from(context);
	}
	 
	@Override
	public int getCount() {
	    return lst_itenspedido.size();
	}
	 
	@Override
	public sjd_itenspedido getItem(int position) {
	    return lst_itenspedido.get(position);
	}
	 
	@Override
	public long getItemId(int position) {
	    return position;
	}
	 
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
	    LinhaSuporte linha;
	    // A null view means there is nothing to recycle, so the row is inflated once and its child
	    // views are found and kept in a holder set as the tag; a recycled row gets that holder
	    // back through getTag.
	    if (view == null) {
	    view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tbitenspedido, null);
	    view = (LinearLayout) view;
	    linha = new LinhaSuporte();
	    
	    linha.img_foto = (ImageView) view.findViewById(R.id.img_foto);
	    linha.ftx_tipoitem = (TextView) view.findViewById(R.id.ftx_tipoitem);
	    linha.ftx_descricaokit = (TextView) view.findViewById(R.id.ftx_descricaokit);
	    linha.ftx_codigo = (TextView) view.findViewById(R.id.ftx_codigo);
	    linha.ftx_nome = (TextView) view.findViewById(R.id.ftx_nome);
	    linha.ftx_marca = (TextView) view.findViewById(R.id.ftx_marca);
	    linha.ftx_quantidade = (TextView) view.findViewById(R.id.ftx_quantidade);
	    linha.ftx_unidade = (TextView) view.findViewById(R.id.ftx_unidade);
	    linha.ftx_unitario = (TextView) view.findViewById(R.id.ftx_unitario);
	    linha.ftx_total = (TextView) view.findViewById(R.id.ftx_total);
	    linha.ftx_qembalagem = (TextView) view.findViewById(R.id.ftx_qembalagem);
	    linha.ftx_unidade2 = (TextView) view.findViewById(R.id.ftx_unidade2);
	    linha.embalagem = (LinearLayout) view.findViewById(R.id.embalagem);
	    linha.pbt_alterar = (ImageButton) view.findViewById(R.id.pbt_alterar);
	    linha.pbt_deletar = (ImageButton) view.findViewById(R.id.pbt_deletar);
	    view.setTag(linha);
	    } else {
		linha = (LinhaSuporte)view.getTag();
	    }
	     
	       // The background is set on every call, not only at inflation, because recycled rows
	       // keep the colour of their previous position; even positions get white and odd ones the
	       // tint, so position 3 is tinted.
	       if (position % 2 == 0) {
	           view.setBackgroundColor(Color.WHITE);
	       }else {
	    	   view.setBackgroundColor(Color.parseColor("#ff80cbc4"));
		   }
	       
	    sjd_itenspedido itenspedido = lst_itenspedido.get(position);
	    
	    // Each branch sets the type label, its colour, the kit description and the edit button's
	    // visibility, because a recycled row may still show the state of another type. Any
	    // tipo_item other than 1 to 4, such as 0 or 5, falls to the last branch and is shown as a
	    // trade item.
	    if (itenspedido.getTipo_item()==1) {
	    	linha.ftx_tipoitem.setText("Item Individual");
    	    linha.ftx_tipoitem.setTextColor(Color.BLACK);
    	    linha.pbt_alterar.setVisibility(View.VISIBLE);
    	    linha.ftx_descricaokit.setText("");
	    } else if (itenspedido.getTipo_item()==2) {
	    	linha.ftx_tipoitem.setText("Item de Kit");
    	    linha.ftx_tipoitem.setTextColor(Color.MAGENTA);
    	    linha.pbt_alterar.setVisibility(View.GONE);  // itens de kits não podem ser alterados
    	    linha.ftx_descricaokit.setText(itenspedido.getKit_descricao());
    	    linha.ftx_descricaokit.setTextColor(Color.MAGENTA);    	    
	    } else if (itenspedido.getTipo_item()==3) {
	    	linha.ftx_tipoitem.setText("Item de Ação");
    	    linha.ftx_tipoitem.setTextColor(Color.BLUE);
    	    linha.pbt_alterar.setVisibility(View.VISIBLE);
    	    linha.ftx_descricaokit.setText(itenspedido.getKit_descricao());
    	    linha.ftx_descricaokit.setTextColor(Color.BLUE);    	    	    	    
	    } else if (itenspedido.getTipo_item()==4) {
	    	 linha.ftx_tipoitem.setText("Item de Combo");
		     linha.ftx_tipoitem.setTextColor(Color.GREEN);
    	     linha.pbt_alterar.setVisibility(View.VISIBLE);
    	     linha.ftx_descricaokit.setText(itenspedido.getKit_descricao());
    	     linha.ftx_descricaokit.setTextColor(Color.BLUE);   	     	    	    	    
	    } else {
	    	linha.ftx_tipoitem.setText("Item de Troca");
    	    linha.ftx_tipoitem.setTextColor(Color.RED);
    	    linha.pbt_alterar.setVisibility(View.VISIBLE);
    	    linha.ftx_descricaokit.setText("");
	    }
	    	    
	    // String.valueOf is needed because passing an int straight to setText would be read as a
	    // string resource id.
	    linha.ftx_codigo.setText(String.valueOf(itenspedido.getCodigo()));
	    linha.ftx_nome.setText(itenspedido.getNome());
	    linha.ftx_marca.setText(itenspedido.getMarca());
	    
	    // Quantity and package size use the pattern "0", money values use "0.00", and the unit is
	    // written to both unit views.
	    linha.ftx_quantidade.setText(funcoes.formatDouble("0",itenspedido.getQuantidade()));
	    linha.ftx_unitario.setText(funcoes.formatDouble("0.00",itenspedido.getUnitario()));
	    linha.ftx_unidade.setText(itenspedido.getUnidade());
	    linha.ftx_unidade2.setText(itenspedido.getUnidade());
	    linha.ftx_qembalagem.setText(funcoes.formatDouble("0",itenspedido.getQembalagem()));
	    linha.ftx_total.setText(funcoes.formatDouble("0.00",itenspedido.getTotal()));

        // The packaging block shows only for a package quantity above zero, and zero or less hides
        // it; both cases are set explicitly because rows are recycled.
        if (itenspedido.getQembalagem()>0) {
            linha.embalagem.setVisibility(View.VISIBLE);
        }else{
            linha.embalagem.setVisibility(View.GONE);
        }

	    // decodeByteArray returns null when the bytes are not a decodable image, and
	    // setImageBitmap(null) then leaves the photo empty; decoding runs on every bind.
	    Bitmap foto = BitmapFactory.decodeByteArray(itenspedido.getItem_foto(), 0, itenspedido.getItem_foto().length);
	    linha.img_foto.setImageBitmap(foto);

	    // Each listener reads the list at tap time through the captured position, so it acts on
	    // whatever item sits at that index when tapped; viewimage.call receives the item code
	    // under the key pri_codigo and the value 1.
	    linha.img_foto.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
					Bundle params = new Bundle();
					params.putInt("pri_codigo", lst_itenspedido.get(position).getCodigo());
					viewimage.call((Activity) context, params, 1);
					   	         	    
	            }
	    });   	 
	     
	    // Edit passes the position with the item's type, code, order, client, SKU, action and
	    // combo codes, and it can only be reached for types whose branch above left the button
	    // visible.
	    linha.pbt_alterar.setOnClickListener(new View.OnClickListener() {
	    	 public void onClick(View arg0) {
	    		 pedido_itens.alteraitem((Activity) context, lst_itenspedido.get(position).getTipo_item(),
	    				 position, lst_itenspedido.get(position).getCodigo(), lst_itenspedido.get(position).getPedido(), 
	    				 lst_itenspedido.get(position).getCodcliente(),lst_itenspedido.get(position).getCodsku(),
	    				 lst_itenspedido.get(position).getCodacao(),lst_itenspedido.get(position).getCodcombo());             	        	    	
	        }
	    });
	     
	    // Delete passes the kit code instead of the client and SKU, and it stays available for
	    // every item type, kit items included.
	    linha.pbt_deletar.setOnClickListener(new View.OnClickListener() {
	    	 public void onClick(View arg0) {
	    		 pedido_itens.deletaitem((Activity) context, lst_itenspedido.get(position).getTipo_item(),
	    				 position, lst_itenspedido.get(position).getCodigo(), lst_itenspedido.get(position).getPedido(),
	    				 lst_itenspedido.get(position).getCodkit(),lst_itenspedido.get(position).getCodacao(),
	    				 lst_itenspedido.get(position).getCodcombo());             	        	    	
	        }
	    });
	    
	    return view;
	}

	/**
	 * Overwrites the quantity and unit price of the item at posicao and recomputes the total as
	 * their product, so 3 and 2.50 give 7.50. Nothing is redrawn here, so the row shows the new
	 * values only once the list is refreshed; a posicao outside the list throws
	 * IndexOutOfBoundsException.
	 */
	public void atualiza_item(int posicao, double quant, double prec) {
		lst_itenspedido.get(posicao).setQuantidade(quant);
		lst_itenspedido.get(posicao).setUnitario(prec);
		lst_itenspedido.get(posicao).setTotal(quant * prec);
	}

	 
	/**
	 * Holds the child views found once per inflated row, so later binds skip findViewById.
	 */
	private class LinhaSuporte {
	 
		ImageView       img_foto;
		TextView        ftx_tipoitem;
		TextView        ftx_descricaokit;
		TextView        ftx_codigo;
		TextView        ftx_nome;
		TextView        ftx_marca;
		TextView        ftx_quantidade;
		TextView        ftx_unidade;
		TextView        ftx_unitario;
		TextView        ftx_total;
		TextView        ftx_qembalagem;
		TextView        ftx_unidade2;
		LinearLayout    embalagem;
		ImageButton     pbt_alterar;
		ImageButton     pbt_deletar;
	         
	}
	 
}
