/*
 * Shows every line of one sales order in a list and lets the user add, edit or delete those lines
 * through separate form screens. One SQL query merges plain items, kit, action and combo lines
 * from arqped_itens with exchange lines from arqped_troca, giving each row a type code from 1 to
 * 5. onCreate copies the order context from the launching bundle into static fields. The button
 * listeners and the static helpers alteraitem and deletaitem read those fields, so they need an
 * instance to have been created first. Forms come back through onActivityResult, which either
 * rebuilds the whole list or patches one row, depending on the request code.
 */
package com.belnelor.forcadevendapaulinor.activity;

import com.belnelor.forcadevendapaulinor.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.belnelor.forcadevendapaulinor.adapters.itenspedido_adapter;
import com.belnelor.forcadevendapaulinor.classes.bd;
import com.belnelor.forcadevendapaulinor.classes.sjd_itenspedido;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

import java.util.ArrayList;

public class pedido_itens extends jda_activity {
	
	/**
	 * Static handle to the current screen, set in inicializar. The static createListView and the
	 * dialog callbacks use it as their Context and as the screen to finish on a read error.
	 */
	private static Activity     act;
	private static ListView		lst_itens;
	private static itenspedido_adapter adapter_itens;
    /**
     * Database helper that createListView replaces on every call. The delete confirmations also
     * use it to run their DELETE statements.
     */
    private static bd 	pri_server;
    /**
     * Rows bound to the adapter, one per query result and in query order. Adapter positions index
     * this list directly, and the remove(position) calls in deletaitem depend on that.
     */
    private static ArrayList<sjd_itenspedido>  lista_itens;
    private static Button			pbt_incluir;
    private static Button			pbt_kit;
    private static Button			pbt_acao;
    private static Button			pbt_troca;
    private static Button			pbt_combo;
    /**
     * The fields from here down are filled only from the launching bundle in onCreate. Being
     * static, they are shared with the static alteraitem, which copies them into the edit bundles.
     */
    private static int				pri_codcli;
    private static int				pri_codsku;
    private static String           pri_data;
	private static String			pri_tipopedido;
	private static String			pri_yoki;
	private static String		 	pri_parati;
	private static int				pri_pedido;
	/**
	 * Exchange limits for the client and for the product. The exchange button opens its form only
	 * when both are greater than zero.
	 */
	private static double			pri_percmaxtroca;
	private static double			pri_percmaxtrocaprod;
	private static double			pri_perecivel;

    /**
     * Starts this screen for a result, with ordem as the request code and the caller's bundle as
     * the extras. Any exception while launching is shown in an alert on the caller instead of
     * being thrown.
     */
    public static void call(Activity act,Bundle parametros,int ordem){
	  try {
		//Cria uma instância da intent para pedido_itens
	    Intent intent = new Intent(act, pedido_itens.class);
        intent.putExtras(parametros);
	    //e lança a activity´
	    act.startActivityForResult(intent,ordem);
	  } catch(Exception e) {
          // The error dialog only shows the exception message; its Ok button does nothing except
          // close the dialog.
          AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
          alertDialogBuilder.setTitle("Tela Principal");
          alertDialogBuilder
                  .setMessage(e.getMessage())
                  .setCancelable(false)
                  .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int id) {
                      }
                  });
          AlertDialog alertDialog = alertDialogBuilder.create();
          alertDialog.show();
      }
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
        setContentView(R.layout.pedido_itens);
        lst_itens   = (ListView) findViewById(R.id.lst_itens);
        pbt_incluir = (Button)   findViewById(R.id.pbt_incluir);
		pbt_kit     = (Button)   findViewById(R.id.pbt_kit);
		pbt_acao    = (Button)   findViewById(R.id.pbt_acao);
		pbt_troca   = (Button)   findViewById(R.id.pbt_troca);
        pbt_combo   = (Button)   findViewById(R.id.pbt_combo);
		// Keys absent from the bundle read as 0 for ints and doubles and as null for strings.
		// inicializar calls equals on pri_tipopedido, so callers must supply that key.
		Intent intent = getIntent();
        if (intent != null) {
            Bundle params = intent.getExtras();
            if (params != null) {
                pri_pedido        = params.getInt("pri_pedido");
                pri_codcli        = params.getInt("pri_codcli");
			    pri_codsku        = params.getInt("pri_codsku");
			    pri_percmaxtroca     = params.getDouble("pri_percmaxtroca");
			    pri_percmaxtrocaprod = params.getDouble("pri_percmaxtrocaprod");
				pri_perecivel        = params.getDouble("pri_perecivel");
				pri_tipopedido    = params.getString("pri_tipopedido");
				pri_yoki          = params.getString("pri_yoki");
				pri_parati        = params.getString("pri_parati");
                pri_data          = params.getString("pri_data");
            }
        }
    	// Must run after the fields are filled, because inicializar tests pri_tipopedido and
    	// createListView filters the query by pri_pedido.
    	inicializar();
	}
    @Override
    public void inicializar(){
        super.inicializar();
        //Programa objetos
        programar_botoes();
        // act has to be set before createListView runs, since that method builds both the database
        // helper and the adapter from it.
        act = this;
		// For order types P, B, T and O only the plain-item button stays usable. For example, type
		// "B" disables kit, action, combo and exchange, while type "V" would leave all five
		// buttons enabled.
		if (pri_tipopedido.equals("P") || pri_tipopedido.equals("B") || pri_tipopedido.equals("T") || pri_tipopedido.equals("O")) {
			pbt_kit.setEnabled(false);
			pbt_acao.setEnabled(false);
            pbt_combo.setEnabled(false);
			pbt_troca.setEnabled(false);
		}
		createListView();
    }
    public void programar_botoes(){
	    // Opens the plain-item form in insert mode: pri_opcao 1, item code 0 and position 0.
	    // Request code 1 makes onActivityResult reload the whole list when the form returns
	    // RESULT_OK.
	    pbt_incluir.setOnClickListener(new View.OnClickListener(){
	    @Override
	    public void onClick(View v){
            Bundle bundle = new Bundle();
            bundle.putInt   ("position",0);
		    bundle.putInt   ("pri_pedido",pri_pedido);
		    bundle.putInt   ("pri_coditem",0);
		    bundle.putInt   ("pri_opcao",1);
		    bundle.putInt       ("pri_codcli",pri_codcli);
            bundle.putInt       ("pri_codsku",pri_codsku);
	        bundle.putDouble    ("pri_qfalta",0);
			bundle.putDouble    ("pri_perecivel",pri_perecivel);
		    bundle.putString    ("pri_tipopedido",pri_tipopedido);
			bundle.putString    ("pri_yoki",pri_yoki);
	        bundle.putString    ("pri_parati",pri_parati);
            bundle.putString    ("pri_data",pri_data);
		    pedido_form_itens.call(pedido_itens.this,bundle,1);
        }});
	    // Kit insert follows the same pattern with kit code 0. Unlike the item form, it gets
	    // neither pri_codsku nor pri_perecivel.
	    pbt_kit.setOnClickListener(new View.OnClickListener(){
	    @Override
	    public void onClick(View v){
	        Bundle bundle = new Bundle();
	        bundle.putInt   ("position",0);
	        bundle.putInt   ("pri_pedido",pri_pedido);
	        bundle.putInt   ("pri_codkit",0);  // 0
	        bundle.putInt   ("pri_opcao",1);
	        bundle.putInt       ("pri_codcli",pri_codcli);
	        bundle.putString    ("pri_tipopedido",pri_tipopedido);
			bundle.putString    ("pri_yoki",pri_yoki);
	        bundle.putString    ("pri_parati",pri_parati);
            bundle.putString    ("pri_data",pri_data);
	        pedido_form_kit.call(pedido_itens.this,bundle,1);
        }});
	    // Action insert with action code 0 and request code 1, so a successful return reloads the
	    // list.
	    pbt_acao.setOnClickListener(new View.OnClickListener(){
	    @Override
	    public void onClick(View v){
	        Bundle bundle = new Bundle();
	        bundle.putInt   ("position",0);
	        bundle.putInt   ("pri_pedido",pri_pedido);
	        bundle.putInt   ("pri_codacao",0);  // 0
	        bundle.putInt   ("pri_opcao",1);
	        bundle.putInt       ("pri_codcli",pri_codcli);
	        bundle.putString    ("pri_tipopedido",pri_tipopedido);
			bundle.putString    ("pri_yoki",pri_yoki);
	        bundle.putString    ("pri_parati",pri_parati);
            bundle.putString    ("pri_data",pri_data);
	        pedido_form_acao.call(pedido_itens.this,bundle,1);
        }});
        // Combo insert with combo code 0 and request code 1, so a successful return reloads the
        // list.
        pbt_combo.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                Bundle bundle = new Bundle();
                bundle.putInt   ("position",0);
                bundle.putInt   ("pri_pedido",pri_pedido);
                bundle.putInt   ("pri_codcombo",0);  // 0
                bundle.putInt   ("pri_opcao",1);
                bundle.putInt       ("pri_codcli",pri_codcli);
                bundle.putString    ("pri_tipopedido",pri_tipopedido);
                bundle.putString    ("pri_yoki",pri_yoki);
                bundle.putString    ("pri_parati",pri_parati);
                bundle.putString    ("pri_data",pri_data);
                pedido_form_combo.call(pedido_itens.this,bundle,1);
            }});
	    pbt_troca.setOnClickListener(new View.OnClickListener(){
	    @Override
	    public void onClick(View v){
		    // Both limits must be positive. For example, client limit 5.0 with product limit 0
		    // shows the error dialog and the exchange form is not opened.
		    if (pri_percmaxtroca<=0 || pri_percmaxtrocaprod<=0) {
	    	    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(pedido_itens.this);
	    	    alertDialogBuilder.setTitle("Incluir Troca");
	    	    alertDialogBuilder
	    	    .setMessage("Percentual de Troca do cliente ou do produto Inválidos!")
	    	    .setCancelable(false)
	    	    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	        	    public void onClick(DialogInterface dialog, int id) {
	          	        dialog.cancel();
	      	        }
		        });
	    	    AlertDialog alertDialog = alertDialogBuilder.create();
	    	    alertDialog.show();
		    } else {
  		        // The exchange form receives the two percentage limits but not pri_codsku or
  		        // pri_perecivel. Request code 1 reloads the list on return.
  		        Bundle bundle = new Bundle();
	            bundle.putInt   ("position",0);
		        bundle.putInt   ("pri_pedido",pri_pedido);
	   	        bundle.putInt   ("pri_coditem",0);
		        bundle.putInt   ("pri_opcao",1);
	            bundle.putDouble    ("pri_percmaxtroca",pri_percmaxtroca);
			    bundle.putDouble    ("pri_percmaxtrocaprod",pri_percmaxtrocaprod);
	            bundle.putInt       ("pri_codcli",pri_codcli);
			    bundle.putString    ("pri_yoki",pri_yoki);
	            bundle.putString    ("pri_parati",pri_parati);
                bundle.putString    ("pri_tipopedido",pri_tipopedido);
                bundle.putString    ("pri_data",pri_data);
		        pedido_form_troca.call(pedido_itens.this,bundle,1);
		    }
        }});
    }
    
    /**
     * 
     * Create a list view
     *  
     */
    public static boolean createListView() {
    	// Rebuilds the list from scratch each time: a new helper, a new row list, one query and a
    	// new adapter. It is called from inicializar, after insert or group edits return, and
    	// after kit, action or combo deletions.
    	pri_server = new bd(act);
    	lista_itens = new ArrayList<sjd_itenspedido>();
        // The first SELECT derives tipoitem with CASE branches tested in order: 1 when the kit,
        // action and combo codes are all 0, then 2 for kit > 0, 3 for action > 0 and 4 for combo >
        // 0. A row with both kit 8 and action 2 therefore gets type 2. The inner join to arqitem
        // drops lines whose item code has no arqitem row for the same company, branch and seller,
        // while the left joins only supply group names. The second SELECT tags exchange rows as
        // type 5 with blank names. Ordering by tipoitem, brand and description groups plain items
        // first and exchanges last.
        String sqlstring = "select "+
        		" case when arqped_itens.peditens_codkit=0 and arqped_itens.peditens_codacao=0 and arqped_itens.peditens_codcombo=0 then 1 "+
        		"      when arqped_itens.peditens_codkit>0 then 2 "+
        		"      when arqped_itens.peditens_codacao>0 then 3 "+
                "      when arqped_itens.peditens_codcombo>0 then 4 end as tipoitem, "+
        		"arqped_itens.peditens_id         as peditens_id, "+
        		"arqped_itens.peditens_codkit     as peditens_codkit, "+
        		"arqped_itens.peditens_codacao    as peditens_codacao, "+
                "arqped_itens.peditens_codcombo   as peditens_codcombo, "+
        		"arqped_itens.peditens_coditem    as peditens_coditem, "+
        		"arqped_itens.peditens_quantidade as peditens_quantidade, "+
        		"arqped_itens.peditens_unitario   as peditens_unitario, "+
        		"arqped_itens.peditens_datapedido as peditens_datapedido, "+
        		"arqitem.item_descricao  as item_descricao, "+
        		"arqitem.item_codmarca   as item_codmarca, "+
        		"arqitem.item_descmarca  as item_descmarca, "+
        		"arqitem.item_unidade    as item_unidade, "+
        		"arqitem.item_qembalagem as item_qembalagem, "+
        		"arqitem.item_foto       as item_foto, "+
        		"arqkit.kit_descricao    as kit_descricao, "+
        		"arqacao.acao_nome       as acao_nome, "+
                "arqcombo.combo_nome     as combo_nome "+
        		" from arqped_itens "+
        		"      join arqitem "+
        		" on arqitem.empresa=arqped_itens.empresa "+
        		" and arqitem.filial=arqped_itens.filial "+
        		" and arqitem.vendedor=arqped_itens.vendedor "+
        		" and arqitem.item_codigo=arqped_itens.peditens_coditem "+
        		" left join arqacao "+
                " on arqacao.empresa=arqped_itens.empresa "+
        		" and arqacao.filial=arqped_itens.filial "+
        		" and arqacao.vendedor=arqped_itens.vendedor "+
        		" and arqacao.acao_codigo=arqped_itens.peditens_codacao "+
        		" left join arqkit  " +
                " on arqkit.empresa=arqped_itens.empresa " +
                " and arqkit.filial=arqped_itens.filial " +
                " and arqkit.vendedor=arqped_itens.vendedor " +
                " and arqkit.kit_codigo=arqped_itens.peditens_codkit " +
                " left join arqcombo " +
                " on arqcombo.empresa=arqped_itens.empresa " +
                " and arqcombo.filial=arqped_itens.filial " +
                " and arqcombo.vendedor=arqped_itens.vendedor " +
                " and arqcombo.combo_codigo=arqped_itens.peditens_codcombo "+
                " where arqped_itens.empresa='"+String.valueOf(funcoes.pub_empresa)  +"' "+
        		" and arqped_itens.filial='"  +String.valueOf(funcoes.pub_filial)   +"' "+
        		" and arqped_itens.vendedor='"+String.valueOf(funcoes.pub_codvend)+"' "+
        		" and arqped_itens.peditens_numpedido='"+String.valueOf(pri_pedido)+"' "+
        		" union all "+
        		" select  5 as tipoitem, "+
        		" arqped_troca.pedtroca_id         as peditens_id, "+
        		" 0                                as peditens_codkit, "+
        		" 0                                as peditens_codacao, "+
                " 0                                as peditens_codcombo, "+
        		" arqped_troca.pedtroca_coditem    as peditens_coditem, "+
        		" arqped_troca.pedtroca_quantidade as peditens_quantidade, "+
        		" arqped_troca.pedtroca_preco      as peditens_unitario, "+
        		" arqped_troca.pedtroca_datapedido as peditens_datapedido, "+
        		" arqitem.item_descricao  as item_descricao, "+
        		" arqitem.item_codmarca   as item_codmarca, "+
        		" arqitem.item_descmarca  as item_descmarca, "+
        		" arqitem.item_unidade    as item_unidade, "+
        		" arqitem.item_qembalagem as item_qembalagem, "+
        		" arqitem.item_foto       as item_foto, "+
        		" ''                      as kit_descricao, "+
        		" ''                      as acao_nome, "+
                " ''                      as combo_nome "+
        		" from arqped_troca "+
            		"  join arqitem "+
        		" on arqitem.empresa=arqped_troca.empresa "+
        		" and arqitem.filial=arqped_troca.filial "+
        		" and arqitem.vendedor=arqped_troca.vendedor "+
        		" and arqitem.item_codigo=arqped_troca.pedtroca_coditem "+
        		" where arqped_troca.empresa='"+String.valueOf(funcoes.pub_empresa)   +"' "+
        		" and arqped_troca.filial='"+String.valueOf(funcoes.pub_filial)    +"' "+
        		" and arqped_troca.vendedor='"+String.valueOf(funcoes.pub_codvend) +"' "+
        		" and arqped_troca.pedtroca_numpedido='"+String.valueOf(pri_pedido)+"' "+
       			" order by tipoitem,item_descmarca,item_descricao ";
		// On a read failure the dialog shows the helper's erro text, and its Ok button closes this
		// screen.
		if(!pri_server.execute(sqlstring, null)) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
			alertDialogBuilder.setTitle("Carregar Item do Pedido");
			alertDialogBuilder
			.setMessage("Erro de Leitura no Banco de Dados, "+pri_server.erro)
			.setCancelable(false)
			.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int id) {
			        act.finish();
			    }
			});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
        // The loop reads the current row before advancing, so it relies on execute leaving the
        // cursor on the first row whenever eof is false. It ends when moveToNext returns false.
        if (!pri_server.eof) {
            do {
        		sjd_itenspedido aux =new sjd_itenspedido();
            	aux.setId(pri_server.getInt("peditens_id"));
            	// The group label shown with each row is "code - name" for kit, action and combo
            	// rows, for example kit 12 named "Cesta" gives "12 - Cesta". Plain and exchange
            	// rows get an empty label.
            	if (pri_server.getInt("tipoitem")==1) aux.setKit_descricao("");
        		if (pri_server.getInt("tipoitem")==2) aux.setKit_descricao(pri_server.getInt("peditens_codkit")+" - "+pri_server.getString("kit_descricao"));
        		if (pri_server.getInt("tipoitem")==3) aux.setKit_descricao(pri_server.getInt("peditens_codacao")+" - "+pri_server.getString("acao_nome"));
                if (pri_server.getInt("tipoitem")==4) aux.setKit_descricao(pri_server.getInt("peditens_codcombo")+" - "+pri_server.getString("combo_nome"));
        		if (pri_server.getInt("tipoitem")==5) aux.setKit_descricao("");
                aux.setTipo_item(pri_server.getInt("tipoitem"));
                aux.setCodigo(pri_server.getInt("peditens_coditem"));
        		aux.setNome(pri_server.getString("item_descricao"));
        		// Brand is shown as code and description joined by " - ", for example 7 and
        		// "Marca" gives "7 - Marca".
        		aux.setMarca(pri_server.getInt("item_codmarca")+" - "+pri_server.getString("item_descmarca"));
        	    aux.setQuantidade(pri_server.getDouble("peditens_quantidade"));
        		aux.setUnidade(pri_server.getString("item_unidade"));
        		aux.setUnitario(pri_server.getDouble("peditens_unitario"));
        		// Line total is quantity times unit price with no rounding, for example 3 × 2.50 =
        		// 7.50. Exchange rows use the exchange price here.
        		aux.setTotal(pri_server.getDouble("peditens_quantidade")*pri_server.getDouble("peditens_unitario"));
        		aux.setQembalagem(pri_server.getInt("item_qembalagem"));
        		aux.setCodkit(pri_server.getInt("peditens_codkit"));
        		aux.setCodacao(pri_server.getInt("peditens_codacao"));
                aux.setCodcombo(pri_server.getInt("peditens_codcombo"));
        		aux.setItem_foto(pri_server.getBlob("item_foto"));
        		// Order, client and SKU come from the screen state, not the query, so each row
        		// carries the values needed to open its edit form.
        		aux.setPedido(pri_pedido);
			    aux.setCodcliente(pri_codcli);
                aux.setCodsku(pri_codsku);
        		lista_itens.add(aux);
            } while (pri_server.moveToNext());
        }
        
        // The adapter is kept in adapter_itens so that onActivityResult can patch a single row in
        // place without reloading.
        itenspedido_adapter adapter = adapter_itens = new itenspedido_adapter(act,lista_itens);
        
        // Assign adapter to List
        lst_itens.setAdapter(adapter);
        // Closed only after every row has been copied into sjd_itenspedido objects, so the list no
        // longer depends on the cursor.
        pri_server.close();
 
        return true;
    }
    
    /**
     * processo is the request code used to launch the form. Code 1 comes from the insert buttons,
     * code 3 from action or combo edits, and code 2 from plain-item or exchange edits. Any result
     * other than RESULT_OK is ignored.
     */
    @Override
    protected void onActivityResult(int processo, int codigoRetorno, Intent intent) {
    	super.onActivityResult(processo, codigoRetorno, intent);
    	if (codigoRetorno == RESULT_OK) {
    		Bundle params = intent.getExtras();
            int    posicao = 0;
            double quant = 0;
            double unitario = 0;
    		if (params != null) {
    			posicao  = params.getInt("position");
                quant    = params.getDouble("quantidade");
                unitario = params.getDouble("unitario");
    			// Codes 1 and 3 rebuild the whole list, because an insert or a group edit can add,
    			// remove or reorder rows.
    			if (processo==1 || processo==3) {
    				//recarrega a tabela do adapter
    				createListView();	
    			}
    			// Code 2 updates only the row at the returned position. For example, position 4
    			// with quantidade 10 and unitario 1.5 updates row 4 through atualiza_item. The
    			// position must be the one alteraitem sent, since the list is not re-queried.
    			if (processo==2) {
    				adapter_itens.atualiza_item(posicao,quant,unitario);
    			    adapter_itens.notifyDataSetChanged();
    			}
    		}
    	} 
    }	
    /**
     * Opens the edit form that matches the item type
     */
    public static void alteraitem(Activity act,int janela, int position,int par_codigo,int par_pedido,int par_codcli,int par_codsku,int par_codacao,int par_codcombo) {
        // janela follows the row type codes: 1 plain item, 3 action, 4 combo, 5 exchange. Type 2
        // (kit) has no branch, so nothing opens for it. Every branch opens its form in edit mode
        // with pri_opcao 2, and order type and the other flags come from the static fields of the
        // last created screen.
        Bundle bundle = new Bundle();
		// Plain-item edit sends the item code and SKU. Request code 2 means the returned quantity
		// and price patch this row only.
		if (janela==1) {
    	    bundle.putInt   ("position",position);
    	    bundle.putInt   ("pri_pedido",par_pedido);
    	    bundle.putInt   ("pri_coditem",par_codigo);
    	    bundle.putInt   ("pri_opcao",2);
    	    bundle.putInt       ("pri_codcli",par_codcli);
            bundle.putInt       ("pri_codsku",par_codsku);
    	    bundle.putDouble    ("pri_qfalta",0);
			bundle.putDouble    ("pri_perecivel",pri_perecivel);
    	    bundle.putString    ("pri_tipopedido",pri_tipopedido);
			bundle.putString    ("pri_yoki",pri_yoki);
    	    bundle.putString    ("pri_parati",pri_parati);
            bundle.putString    ("pri_data",pri_data);
	        pedido_form_itens.call(act,bundle,2);
		}
		// Action edit sends the action code instead of an item code. Request code 3 makes
		// onActivityResult reload the whole list.
		if (janela==3) {
    	    bundle.putInt   ("position",position);
    	    bundle.putInt   ("pri_pedido",par_pedido);
    	    bundle.putInt   ("pri_codacao",par_codacao);
    	    bundle.putInt   ("pri_opcao",2);
    	    bundle.putInt       ("pri_codcli",par_codcli);
    	    bundle.putString    ("pri_tipopedido",pri_tipopedido);
			bundle.putString    ("pri_yoki",pri_yoki);
    	    bundle.putString    ("pri_parati",pri_parati);
            bundle.putString    ("pri_data",pri_data);
	        pedido_form_acao.call(act,bundle,3);
		}
		// Combo edit sends the combo code. Like actions, it uses request code 3, so the whole list
		// is reloaded on return.
		if (janela==4) {
    	    bundle.putInt   ("position",position);
    	    bundle.putInt   ("pri_pedido",par_pedido);
    	    bundle.putInt   ("pri_codcombo",par_codcombo);
    	    bundle.putInt   ("pri_opcao",2);
    	    bundle.putInt       ("pri_codcli",par_codcli);
    	    bundle.putString    ("pri_tipopedido",pri_tipopedido);
			bundle.putString    ("pri_yoki",pri_yoki);
    	    bundle.putString    ("pri_parati",pri_parati);
            bundle.putString    ("pri_data",pri_data);
	        pedido_form_combo.call(act,bundle,3);
		}
		// Exchange edit sends both exchange limits. Request code 2 patches the row at position
		// with the returned quantity and price.
		if (janela==5) {
   	        bundle.putInt   ("position",position);
		    bundle.putInt   ("pri_pedido",par_pedido);
		    bundle.putInt   ("pri_coditem",par_codigo);
		    bundle.putInt   ("pri_opcao",2);
	        bundle.putDouble    ("pri_percmaxtroca",pri_percmaxtroca);
			bundle.putDouble    ("pri_percmaxtrocaprod",pri_percmaxtrocaprod);
	        bundle.putInt       ("pri_codcli",par_codcli);
	        bundle.putString    ("pri_tipopedido",pri_tipopedido);
			bundle.putString    ("pri_yoki",pri_yoki);
	        bundle.putString    ("pri_parati",pri_parati);
            bundle.putString    ("pri_data",pri_data);
		    pedido_form_troca.call(act,bundle,2);
		}		
    }
    /**
     * Each branch shows a Sim/Não confirmation and returns at once; the delete itself runs later
     * in the Sim callback. Types 1 and 5 remove one line and drop the matching list entry, while
     * types 2, 3 and 4 remove every line of the group and reload. Any other janela value does
     * nothing.
     */
    public static void deletaitem(final Activity act,final int janela, final int position,final int par_codigo,final int par_pedido,final int par_codkit,final int par_codacao,final int par_codcombo) {
		if (janela==1) {
		    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
		            alertDialogBuilder.setTitle("Excluir Item do Pedido");
		            alertDialogBuilder
		            .setMessage("Confirma a Exclusão do Item do Pedido?")
		            .setCancelable(false)
		            .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
		                @Override
		                public void onClick(DialogInterface dialog, int id) {
		                	try {
			                	// The filter is order plus item code on the plain line (no kit,
			                	// action or combo), within the current company, branch and
			                	// seller. Numeric values are compared as quoted strings.
			                	pri_server.deleta("arqped_itens", "empresa='"+String.valueOf(funcoes.pub_empresa)+"' and " +
		                			"filial='"       +String.valueOf(funcoes.pub_filial)+"' and " +	
		                			"vendedor='"     +String.valueOf(funcoes.pub_codvend)+"' and " +	
					           	    "peditens_numpedido='"   +String.valueOf(par_pedido) + "' and " +  	               
					           		"peditens_coditem='"     +String.valueOf(par_codigo) + "' and " +
					           		"peditens_codkit=0 and peditens_codacao=0 and peditens_codcombo=0", null);
		                		// position must be the row's index in lista_itens. A new adapter
		                		// is built and stored in adapter_itens so that later in-place
		                		// updates act on the adapter that is actually bound.
		                		lista_itens.remove(position);
	                            adapter_itens = new itenspedido_adapter(act,lista_itens);
			                    // Assign adapter to List
	                            lst_itens.setAdapter(adapter_itens);
		                	} catch(Exception e) {
		                		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
		        	            alertDialogBuilder.setTitle("Deletar o Item do Pedido");
		        	            alertDialogBuilder
		        	            .setMessage("Erro ao Excluir o item do pedido na tabela arqped_itens "+e.getMessage())
		        	            .setCancelable(false)
		        	            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		        	                public void onClick(DialogInterface dialog, int id) {
		        	                	dialog.dismiss();
		        	                }
		        	            });
		        	            AlertDialog alertDialog = alertDialogBuilder.create();
		        	            alertDialog.show();
		                	}
		                }
		            })
		            .setNegativeButton("Não", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int id) {
		                    dialog.cancel();
		                }
		            });
		            AlertDialog alertDialog = alertDialogBuilder.create();
		            alertDialog.show();
		    return;
		} 
		if (janela==2) {
		    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
		            alertDialogBuilder.setTitle("Excluir Item de Kit do Pedido");
		            alertDialogBuilder
		            .setMessage("Confirma a Exclusão do Kit Inteiro do Pedido?")
		            .setCancelable(false)
		            .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
		                @Override
		                public void onClick(DialogInterface dialog, int id) {
		                	try {
			                	// Deletes every line of the order carrying this kit code, so a kit
			                	// of three items goes in one statement. The list is then reloaded
			                	// because several rows vanish and positions shift.
			                	pri_server.deleta("arqped_itens", " empresa='"+String.valueOf(funcoes.pub_empresa)+"' and " +
		                			"filial='"       +String.valueOf(funcoes.pub_filial)+"' and " +	
		                			"vendedor='"     +String.valueOf(funcoes.pub_codvend)+"' and " +	
					           	    "peditens_numpedido='"   +String.valueOf(par_pedido) + "' and " +	               
					           		"peditens_codkit='"      +String.valueOf(par_codkit) + "'", null);
					           	createListView();
		                	} catch(Exception e) {
		                		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
		        	            alertDialogBuilder.setTitle("Deletar o Item de Kit do Pedido");
		        	            alertDialogBuilder
		        	            .setMessage("Erro ao Excluir o kit do pedido na tabela arqped_itens "+e.getMessage())
		        	            .setCancelable(false)
		        	            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		        	                public void onClick(DialogInterface dialog, int id) {
		        	                	dialog.dismiss();
		        	                }
		        	            });
		        	            AlertDialog alertDialog = alertDialogBuilder.create();
		        	            alertDialog.show();
		                	}
		                }
		            })
		            .setNegativeButton("Não", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int id) {
		                    dialog.cancel();
		                }
		            });
		            
		            AlertDialog alertDialog = alertDialogBuilder.create();
		            alertDialog.show();
		    return;
		} 
		if (janela==3) {
		    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
		            alertDialogBuilder.setTitle("Excluir Item de Ação do Pedido");
		            alertDialogBuilder
		            .setMessage("Confirma a Exclusão da Ação Inteira do Pedido?")
		            .setCancelable(false)
		            .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
		                @Override
		                public void onClick(DialogInterface dialog, int id) {
		                	try {
			                	// Removes every line of the order with this action code, then
			                	// reloads the list for the same reason as kits.
			                	pri_server.deleta("arqped_itens", " empresa='"+String.valueOf(funcoes.pub_empresa)+"' and " +
		                			"filial='"       +String.valueOf(funcoes.pub_filial)+"' and " +	
		                			"vendedor='"     +String.valueOf(funcoes.pub_codvend)+"' and " +	
					           	    "peditens_numpedido='"   +String.valueOf(par_pedido) + "' and " +	               
					           		"peditens_codacao='"      +String.valueOf(par_codacao) + "'", null);
					           	createListView();
		                	} catch(Exception e) {
		                		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
		        	            alertDialogBuilder.setTitle("Deletar o Item de Ação do Pedido");
		        	            alertDialogBuilder
		        	            .setMessage("Erro ao Excluir a Ação do pedido na tabela arqped_itens "+e.getMessage())
		        	            .setCancelable(false)
		        	            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		        	                public void onClick(DialogInterface dialog, int id) {
		        	                	dialog.dismiss();
		        	                }
		        	            });
		        	            AlertDialog alertDialog = alertDialogBuilder.create();
		        	            alertDialog.show();
		                	}
		                }
		            })
		            .setNegativeButton("Não", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int id) {
		                    dialog.cancel();
		                }
		            });
		            AlertDialog alertDialog = alertDialogBuilder.create();
		            alertDialog.show();
		    return;
		}
        if (janela==4) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
            alertDialogBuilder.setTitle("Excluir Item de Combo do Pedido");
            alertDialogBuilder
                    .setMessage("Confirma a Exclusão da Combo Inteiro do Pedido?")
                    .setCancelable(false)
                    .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                // Removes every line of the order with this combo code, then
                                // reloads the list.
                                pri_server.deleta("arqped_itens", " empresa='"+String.valueOf(funcoes.pub_empresa)+"' and " +
                                        "filial='"       +String.valueOf(funcoes.pub_filial)+"' and " +
                                        "vendedor='"     +String.valueOf(funcoes.pub_codvend)+"' and " +
                                        "peditens_numpedido='"   +String.valueOf(par_pedido) + "' and " +
                                        "peditens_codcombo='"      +String.valueOf(par_codcombo) + "'", null);
                                createListView();
                            } catch(Exception e) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
                                alertDialogBuilder.setTitle("Deletar o Item de Combo do Pedido");
                                alertDialogBuilder
                                        .setMessage("Erro ao Excluir o Combo do pedido na tabela arqped_itens "+e.getMessage())
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });
                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            }
                        }
                    })
                    .setNegativeButton("Não", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
            return;
        }
		if (janela==5)  {
		    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
		            alertDialogBuilder.setTitle("Excluir Item de Troca do Pedido");
		            alertDialogBuilder
		            .setMessage("Confirma a Exclusão do Item de Troca do Pedido?")
		            .setCancelable(false)
		            .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
		                @Override
		                public void onClick(DialogInterface dialog, int id) {
		                	try {
			                	// Exchange lines live in arqped_troca and are matched by company,
			                	// branch, seller, order number and item code.
			                	pri_server.deleta("arqped_troca", "empresa="+"'"    +String.valueOf(funcoes.pub_empresa)   +"' and " +
		                			                  "filial="+"'"     +String.valueOf(funcoes.pub_filial)    +"' and " +
		                			                  "vendedor="+"'"   +String.valueOf(funcoes.pub_codvend)   +"' and " +
										   	          "pedtroca_numpedido="+"'"  +String.valueOf(par_pedido)+"' and " +
											   		  "pedtroca_coditem="+"'"    +String.valueOf(par_codigo)+"'",null);
		                		// The exchange row is dropped at the given position and the
		                		// adapter is rebuilt, the same as for a plain-item deletion.
		                		lista_itens.remove(position);
	                            adapter_itens = new itenspedido_adapter(act,lista_itens);
			                    // Assign adapter to List
	                            lst_itens.setAdapter(adapter_itens);
		                	} catch(Exception e) {
		                		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
		        	            alertDialogBuilder.setTitle("Deletar o Item de Troca do Pedido");
		        	            alertDialogBuilder.setMessage("Erro ao Excluir o item de troca do pedido na tabela arqped_troca "+e.getMessage())
		        	            .setCancelable(false)
		        	            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		        	                public void onClick(DialogInterface dialog, int id) {
		        	                	dialog.dismiss();
		        	                }
		        	            });
		        	            AlertDialog alertDialog = alertDialogBuilder.create();
		        	            alertDialog.show();
		                	}
		                }
		            })
		            .setNegativeButton("Não", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int id) {
		                    dialog.cancel();
		                }
		            });
		            AlertDialog alertDialog = alertDialogBuilder.create();
		            alertDialog.show();
		    return;
		}		
    }
	//sair ...
	@Override
    public void onBackPressed() {
        // Leaving always returns RESULT_OK with an empty extras bundle, so the caller gets success
        // with no keys to read.
        Bundle bundle = new Bundle();
        Intent it = new Intent();
        it.putExtras(bundle);
        setResult(Activity.RESULT_OK,it);
        finish();
    }
}
