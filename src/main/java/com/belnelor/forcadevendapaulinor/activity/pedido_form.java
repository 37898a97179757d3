/*
 * Drives the screen that creates or edits one order. A zero pri_numped from the caller starts an
 * inclusion: the client data comes from the extras and the order takes the next number after the
 * seller's highest stored one. Any other number is an alteration, and the order and its client are
 * loaded with a join. pedido_itens and pedido_cobertura are both opened under request code 1, and
 * each RESULT_OK from them reruns calcula_pedido, whose two grouped queries refill the pri_val and
 * pri_quant fields that mostra_total displays. salvar inserts or updates the order row from those
 * fields, with pri_opcao choosing the path; for types B and O it first checks the net total
 * against pri_valverba and afterwards replaces the order's row in arqverbautili.
 */
package com.belnelor.forcadevendapaulinor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belnelor.forcadevendapaulinor.R;
import com.belnelor.forcadevendapaulinor.classes.bd;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

/**
 * 
 * Classe de Tratamento da tela do pedido
 * 
 */
public class pedido_form extends jda_activity {

	
	/**
	 * Order state: pri_numped is the order number (0 from the caller means a new order), pri_opcao
	 * is 1 for an inclusion and 2 for an alteration and picks the save path, and the pri_quant
	 * fields count item and exchange rows per bucket, filled by calcula_pedido.
	 */
	int
		pri_numped,
		pri_opcao,
		pri_codcli,
		pri_codsku,
		pri_codcbm,
		pri_prazo,
		pri_quantitens,
		pri_quanttroca,
		pri_quantkit,
		pri_quantdesc,
		pri_quantcombo,
		pri_quantacao;
	/**
	 * pri_tipopedido is the order type letter that the whole screen branches on: V, C, P, T, and B
	 * or O, which are labelled Bonificação. pri_bloqueado is compared with "S" when saving, and
	 * pri_data is the order date forwarded to the child screens and stored with the order.
	 */
	String 
		pri_bloqueado,
		pri_tipopedido,
		pri_data,
		pri_nome,
		pri_nomsku,
		pri_nomcbm,
		pri_zerartroca,
		pri_descfixotroca,
		pri_fechado,
		pri_parati,
		pri_yoki;
	/**
	 * The pri_val fields are bucket totals from calcula_pedido that mostra_total and salvar
	 * combine into one net total. pri_valminimo is the minimum for closing an order, and
	 * pri_valverba is the balance a B or O order must not exceed.
	 */
	double
		pri_valitens,
		pri_valkit,
		pri_valacao,
		pri_valcombo,
		pri_valtroca,
		pri_valtrocaperc,
		pri_valdesconto,
		pri_percmaxtrocaprod,
		pri_percmaxtroca,
		pri_perecivel,
		pri_valminimo,
		pri_valverba;

    /**
     * Their states are written as ped_bloqueado and ped_serrevisto when saving; for types other
     * than V and C, inicializar forces chb_serrevisto checked and disables it.
     */
    CheckBox chb_condicional;
    CheckBox chb_serrevisto;
    /**
     * The header labels are set once when the order is set up; the ftx_tot labels and ftx_liquido
     * are rewritten by mostra_total after every calculation.
     */
    TextView ftx_tipopedido;
    TextView ftx_numeropedido;
    TextView ftx_cliente;
	TextView ftx_prazo;
	TextView ftx_sku;
	TextView ftx_cbm;
	TextView ftx_totprod;
	TextView ftx_totkit;
	TextView ftx_totacao;
	TextView ftx_totcombo;
	TextView ftx_tottroca;
	TextView ftx_tottrocafixa;
	TextView ftx_totdesc;
	TextView ftx_liquido;

    /**
     * Listeners are attached in programar_botoes; pbt_cbm is hidden when the client has no cbm
     * code and disabled for types other than V and C.
     */
    Button pbt_itens;
    Button pbt_cbm;
    Button pbt_fechar;
	Button pbt_salvar;

    /**
     * Its text is saved as ped_obs and, on an inclusion for a client with pri_bloqueado "S", gets
     * a warning prefixed before saving.
     */
    EditText sle_obs;
	/**
	 * Created in inicializar; every query and write in this screen goes through it, and after
	 * execute returns true, eof tells whether no row came back while the getters read the returned
	 * row.
	 */
	bd pri_server;

	/**
	 * Starts the screen with startActivityForResult, so the caller's onActivityResult receives the
	 * RESULT_OK that a successful save sets. If starting throws, the exception message is shown in
	 * a dialog over the calling activity instead.
	 */
	public static void call(Activity act,Bundle parametros,int ordem)
	   {
		try
		{
			// Cria uma intenção com o activity do formulário do pedido
			Intent intencao = new Intent(act,pedido_form.class);
			// Coloca os parametros
			intencao.putExtras(parametros);
			// executa a chamada a tela
			act.startActivityForResult(intencao,ordem);
	    }
		catch(Exception err)
		{
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
			alertDialogBuilder.setTitle("Tela Principal");
		    alertDialogBuilder.setMessage(err.getMessage()).setCancelable(false).setPositiveButton("Ok",new DialogInterface.OnClickListener() 
				{public void onClick(DialogInterface dialog,int id)
					   {}
				});
		    AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
	   }

    @Override
	public void onCreate(Bundle icicle)
       {
        super.onCreate(icicle);
        // Muda para a visualização da tabela
		setContentView(R.layout.pedido_form);                                            
		// comunicado de parametros entre as telas
		Intent intencao  = getIntent();
		if(intencao != null)
		{
	        Bundle param = intencao.getExtras();
            if(param != null)
            {
            	pri_numped = param.getInt("pri_numped");
            	// Only a new order takes its client settings from the caller; for a nonzero number
            	// these fields stay unset here and carrega_alteracao reads them from the database.
            	if(pri_numped == 0)
            	{
                    pri_codcli = param.getInt("pri_codigo");
                    pri_nome = param.getString("pri_nome");
                    pri_prazo = param.getInt("pri_prazo");
                    pri_codsku = param.getInt("pri_codsku");
					pri_nomsku = param.getString("pri_nomsku");
					pri_codcbm = param.getInt("pri_codcbm");
					pri_nomcbm = param.getString("pri_nomcbm");
                    pri_percmaxtroca = param.getDouble("pri_percmaxtroca");
					pri_percmaxtrocaprod = param.getDouble("pri_percmaxtrocaprod");
                    pri_zerartroca = param.getString("pri_zerartroca");
                    pri_descfixotroca = param.getString("pri_descfixotroca");
					pri_valminimo = param.getDouble("pri_valminimo");
					pri_perecivel = param.getDouble("pri_perecivel");
                    pri_tipopedido = param.getString("pri_tipopedido");
                    pri_yoki = param.getString("pri_yoki");
                    pri_parati = param.getString("pri_parati");
                    pri_bloqueado = param.getString("pri_bloqueado");
            	}
            }
        }
        
        ftx_tipopedido = findViewById(R.id.ftx_tipopedido);
        ftx_numeropedido = findViewById(R.id.ftx_numeropedido);
        ftx_cliente = findViewById(R.id.ftx_cliente);
		ftx_prazo = findViewById(R.id.ftx_prazo);
		ftx_sku = findViewById(R.id.ftx_sku);
		ftx_cbm = findViewById(R.id.ftx_cbm);
		ftx_totprod = findViewById(R.id.ftx_totprod);
		ftx_totkit = findViewById(R.id.ftx_totkit);
		ftx_totacao = findViewById(R.id.ftx_totacao);
		ftx_totcombo = findViewById(R.id.ftx_totcombo);
		ftx_tottroca = findViewById(R.id.ftx_tottroca);
		ftx_tottrocafixa = findViewById(R.id.ftx_tottrocafixa);
		ftx_totdesc = findViewById(R.id.ftx_totdesc);
		ftx_liquido = findViewById(R.id.ftx_liquido);

        chb_condicional = findViewById(R.id.chb_condicional);
        chb_serrevisto = findViewById(R.id.chb_serrevisto);
        sle_obs = findViewById(R.id.sle_obs);

        pbt_itens = findViewById(R.id.pbt_itens);
        pbt_cbm = findViewById(R.id.pbt_cbm);
        pbt_salvar = findViewById(R.id.pbt_salvar);
        pbt_fechar = findViewById(R.id.pbt_fechar);

        pri_valverba = 0.0;
        inicializar();
	}
	
	/**
	 * Rotina de preparação para a utilização das variaveis
	 * 
	 */
	@Override
	public void inicializar()
	{
		// Shared setup for both modes. The balance and listeners are set first, then pri_server is
		// created, which every query below needs. The type label and the type-based locks come
		// last, once pri_tipopedido is known from the extras or the stored order.
		super.inicializar();

		String sqlstring ="";
		// busca o saldo da verba 
        pri_valverba = funcoes.calcula_verba(this);
		// ativa os botoes
		programar_botoes();
		// ativa o banco de dados do sistema
		pri_server = new bd(this);
		if(pri_numped == 0)
		{
			// Value 1 makes salvar insert a row and makes onBackPressed recalculate before
			// warning.
			pri_opcao = 1;
	    	setTitle("Inclusão no Cadastro de Pedidos");
	    	// busca o numero do ultimo pedido
			sqlstring = "select arqped.ped_numpedido "+
						"from arqped "+
						"where arqped.empresa='"+funcoes.pub_empresa+"' and arqped.filial='"+funcoes.pub_filial+"' and arqped.vendedor='"+funcoes.pub_codvend+"' order by arqped.ped_numpedido desc limit 1";			
			// The next number is one past the seller's highest stored order for this company and
			// branch, e.g. a last order 41 gives 42; with no stored order, eof holds and numbering
			// starts at 1.
			if(pri_server.execute(sqlstring,null))
			{
				if(pri_server.eof)
				{pri_numped = 1;}
				else
				{pri_numped = pri_server.getInt("ped_numpedido")+1;}
			}
			else
			{
				// show() does not block, so the statements after this block still run; the screen
				// closes only when Ok is tapped.
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			    alertDialogBuilder.setTitle("Carregar ultimo Pedido");
			    alertDialogBuilder.setMessage("Erro de Leitura no Banco de Dados, "+pri_server.erro).setCancelable(false).setPositiveButton("Ok",new DialogInterface.OnClickListener() 
			       {public void onClick(DialogInterface dialog,int id)
			    	   {
			    		finish();
			           }
				       });
			    AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
			// The date is stored as yyyy-MM-dd text in ped_datapedido and in the budget-usage row.
			pri_data = funcoes.dateToStr("yyyy-MM-dd",funcoes.pub_data.getTime());
			ftx_numeropedido.setText(String.valueOf(pri_numped));
			ftx_cliente.setText(String.valueOf(pri_codcli)+" - "+pri_nome);
			ftx_prazo.setText(String.valueOf(pri_prazo)+" dias");
			ftx_sku.setText(String.valueOf(pri_codsku)+" - "+pri_nomsku);
			ftx_cbm.setText(String.valueOf(pri_codcbm)+" - "+pri_nomcbm);
			// On a fresh screen every total is still zero, and mostra_total shows a total only
			// above zero, so all total labels start blank.
			mostra_total();
			// When the client has a cbm code, the pedido_cobertura screen opens right away under
			// request code 1, so its RESULT_OK also recomputes the totals.
			if(pri_codcbm == 0)
			{pbt_cbm.setVisibility(Button.GONE);}
            else
			{cbm();}


		}
		else
		{
			// Value 2 makes salvar update the stored row instead of inserting one.
			pri_opcao = 2;
	    	setTitle("Alteração no Cadastro de Pedidos");
	    	carrega_alteracao();
	    	// An order that could not be read leaves its type unset, and its dialog closes the screen.
	    	if(pri_tipopedido == null) return;
		}
		// coloca o tipo do pedido
		if(pri_tipopedido.equals("V"))
		{ftx_tipopedido.setText("Venda");}
		else if(pri_tipopedido.equals("C"))
		{ftx_tipopedido.setText("Venda de Congelados");}
		else
		{
		// Every type other than V and C loses the cbm button and is always saved with
		// ped_serrevisto "S", because the checkbox is locked checked.
		pbt_cbm.setEnabled(false);
		chb_serrevisto.setChecked(true);
		chb_serrevisto.setEnabled(false);
		// Any letter other than V, C, P and T, including B and O, is labelled Bonificação.
		if(pri_tipopedido.equals("P"))
		{ftx_tipopedido.setText("Venda Promocional");}
		else if(pri_tipopedido.equals("T"))
		{ftx_tipopedido.setText("Promocional de Congelados");}
		else
		{ftx_tipopedido.setText("Bonificação");}
		}
	}
	
	/**
	 * Recupera todos os dados do pedido, quando é uma alteração
	 * 
	 */
    public void carrega_alteracao()
      {
    	// The inner join to arqcli means an order whose client row is missing reads as not found.
    	// arqsku and arqcbm are left joins on the client's cli_sku and cli_cobmul codes, so a
    	// client without them is still found. Both failure paths return before pri_tipopedido is
    	// set, which inicializar checks.
    	String sqlstring="select arqped.* "+
						 ",arqcli.* "+
						 ",arqsku.* "+
						 ",arqcbm.* "+
		 				 "from arqped "+
		                 "join arqcli on arqcli.empresa=arqped.empresa and arqcli.filial=arqped.filial and arqcli.vendedor=arqped.vendedor and arqcli.cli_codigo=arqped.ped_codcliente "+
                         "left join arqsku on arqsku.empresa=arqcli.empresa and arqsku.filial=arqcli.filial and arqsku.vendedor=arqcli.vendedor and arqsku.sku_codigo=arqcli.cli_sku "+
                         "left join arqcbm on arqcbm.empresa=arqcli.empresa and arqcbm.filial=arqcli.filial and arqcbm.vendedor=arqcli.vendedor and arqcbm.cbm_codigo=arqcli.cli_cobmul "+
						 "where arqped.empresa='"+funcoes.pub_empresa+"' and "+
						 "arqped.filial='"+funcoes.pub_filial+"' and "+
						 "arqped.vendedor='"+funcoes.pub_codvend+"' and "+
						 "arqped.ped_numpedido='"+pri_numped+"'";	    		
		if(!pri_server.execute(sqlstring,null))
  	    {
  	    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Alterar o Pedido");
        alertDialogBuilder.setMessage("Erro de Leitura no Banco de Dados, "+pri_server.erro).setCancelable(false).setPositiveButton("Ok",new DialogInterface.OnClickListener() 
  		   {public void onClick(DialogInterface dialog,int id)
  			   {
  			    finish();
                }
  		   });
        AlertDialog alertDialog = alertDialogBuilder.create();
  		alertDialog.show();
  		return;
  	    }
    	if(pri_server.eof)
      	{
      	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Alterar o Pedido");
        alertDialogBuilder.setMessage("Pedido não localizado no arquivo").setCancelable(false).setPositiveButton("Ok",new DialogInterface.OnClickListener() 
  		   {public void onClick(DialogInterface dialog,int id)
  			   {
  			   finish();
               }
  		   });
        AlertDialog alertDialog = alertDialogBuilder.create();
  		alertDialog.show();
  		return;
  	    }
    	// In an alteration the client settings come from the client row as stored now, not from
    	// the extras used for an inclusion.
    	pri_codcli = pri_server.getInt("ped_codcliente");
    	pri_nome = pri_server.getString("cli_nome");
    	pri_prazo = pri_server.getInt("cli_prazo");
		pri_codsku = pri_server.getInt("cli_sku");
		pri_nomsku = pri_server.getString("sku_nome");
		pri_codcbm = pri_server.getInt("cli_cobmul");
		pri_nomcbm = pri_server.getString("cbm_nome");
        // A zero code stands for no sku or cbm, so the label shows "Não Tem" in place of the
        // joined name.
        if(pri_codsku == 0)
        {pri_nomsku = "Não Tem";}
        if(pri_codcbm == 0)
        {pri_nomcbm = "Não Tem";}
		pri_percmaxtroca = pri_server.getDouble("cli_percmaxtroca");
		pri_percmaxtrocaprod = pri_server.getDouble("cli_percmaxtrocaprod");
		pri_zerartroca = pri_server.getString("cli_zerartroca");
		pri_descfixotroca = pri_server.getString("cli_descfixogrupo");
		pri_valminimo = pri_server.getDouble("cli_valminimopedido");
		pri_perecivel = pri_server.getDouble("cli_limiteperecivel");
        pri_yoki = pri_server.getString("cli_yoki");
        pri_parati = pri_server.getString("cli_parati");
        pri_bloqueado = pri_server.getString("cli_bloqueado");
		pri_fechado = pri_server.getString("ped_fechado");
		pri_tipopedido = pri_server.getString("ped_tipopedido");
        pri_data = pri_server.getString("ped_datapedido");
        // Only a stored "S" checks each box; any other value leaves it unchecked.
        if(pri_server.getString("ped_bloqueado").equals("S"))
        {chb_condicional.setChecked(true);}
        else
        {chb_condicional.setChecked(false);}
        if(pri_server.getString("ped_serrevisto").equals("S"))
        {chb_serrevisto.setChecked(true);}
        else
        {chb_serrevisto.setChecked(false);}
        ftx_numeropedido.setText(String.valueOf(pri_numped));
        ftx_cliente.setText(String.valueOf(pri_codcli)+" - "+pri_server.getString("cli_nome"));
		ftx_prazo.setText(String.valueOf(pri_prazo)+" dias");
		ftx_sku.setText(String.valueOf(pri_codsku)+" - "+pri_nomsku);
		ftx_cbm.setText(String.valueOf(pri_codcbm)+" - "+pri_nomcbm);
		sle_obs.setText(pri_server.getString("ped_obs"));
		if(pri_codcbm == 0)
		{pbt_cbm.setVisibility(Button.GONE);}
		// E a alteração do pedido de bonificação ou Desconto, devolve a utilização de verba deste pedido ao saldo recalculado
		if(pri_tipopedido.equals("B") || pri_tipopedido.equals("O"))
        {
		// The order's own usage row stays until salvar replaces it with the new total, so leaving
		// without saving keeps it.
		pri_valverba = funcoes.calcula_verba(this);
		// The balance is recomputed and this order's own stored usage, for the current controle
		// value, is added back so the order is not counted against itself. For example, a balance
		// of 100 plus this order's usage of 30 gives 130, so a new total up to 130 passes salvar's
		// check. ifnull turns an empty sum into 0.
		if(pri_server.execute("select ifnull(sum(verba_valorped),0) as usado from arqverbautili where empresa=? and filial=? and vendedor=? and verba_numpedido=? and verba_codcli=? and verba_controle=?",
				new String[]{String.valueOf(funcoes.pub_empresa),String.valueOf(funcoes.pub_filial),String.valueOf(funcoes.pub_codvend),String.valueOf(pri_numped),String.valueOf(pri_codcli),String.valueOf(funcoes.pub_controle)}))
		{pri_valverba = pri_valverba + pri_server.getDouble("usado");}
        }
      // Totals are computed only after pri_tipopedido is loaded, because the buckets depend on it;
      // a read failure closes the screen.
      if(!calcula_pedido())
      finish();
      }

    /**
	 * Ativa os eventos do botão para chamar outras telas e para executar o 
	 * 	procedimento padrões dos botões (itens,cobertura,salvar,fechar)
	 * 
	 */
	public void programar_botoes()
	{
		// Each listener reads the fields when tapped, so the child screens get the current values.
		// pedido_itens takes the order number under the key pri_pedido and, like pedido_cobertura,
		// is started with request code 1.
		pbt_itens.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
		     	Bundle parametros = new Bundle();
		     	parametros.putInt("pri_pedido",pri_numped);
		     	parametros.putInt("pri_codcli",pri_codcli);
		     	parametros.putInt("pri_codsku",pri_codsku);
		     	parametros.putDouble("pri_percmaxtroca",pri_percmaxtroca);
		     	parametros.putDouble("pri_percmaxtrocaprod",pri_percmaxtrocaprod);
                parametros.putDouble("pri_perecivel",pri_perecivel);
                parametros.putString("pri_tipopedido",pri_tipopedido);
                parametros.putString("pri_yoki",pri_yoki);
                parametros.putString("pri_parati",pri_parati);
                parametros.putString("pri_data",pri_data);
	        	pedido_itens.call(pedido_form.this,parametros,1);
			}
		});

		pbt_cbm.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
                cbm();
			}
		});

		// Salvar stores the order as open with ped_fechado "N" and skips the minimum and
		// zero-total checks; Fechar stores "S" and applies them.
		pbt_salvar.setOnClickListener(new View.OnClickListener()
			{public void onClick(View v)
			   {
				salvar("N");
			   }
			});
		
		pbt_fechar.setOnClickListener(new View.OnClickListener()
		{public void onClick(View v)
		   {
			salvar("S");
		   }
		});
	}

    /**
     * Opens pedido_cobertura with the client, cbm and order data; inicializar calls it right after
     * a new order is numbered, and pbt_cbm calls it later.
     */
    public void cbm()
	   {
        	Bundle parametros = new Bundle();
        	parametros.putInt("pri_codcli",pri_codcli);
        	parametros.putString("pri_nome",pri_nome);
        	parametros.putInt("pri_codcbm",pri_codcbm);
        	parametros.putString("pri_nomcbm",pri_nomcbm);
        	parametros.putInt("pri_pedido",pri_numped);
        	parametros.putInt("pri_codsku",pri_codsku);
            parametros.putDouble("pri_perecivel",pri_perecivel);
            parametros.putString("pri_tipopedido",pri_tipopedido);
            parametros.putString("pri_yoki",pri_yoki);
            parametros.putString("pri_parati",pri_parati);
            parametros.putString("pri_data",pri_data);
        	pedido_cobertura.call(pedido_form.this,parametros,1);
        }

    /**
	 * Realiza a inclusão ou alteração do pedido
	 * 
	 */
	public void salvar(String par_fechar)
	   {
		// par_fechar becomes ped_fechado and, when "S", turns on the minimum and zero checks.
		// Nothing is written unless calcula_pedido reads the database first, so the saved totals
		// match the current item rows.
		ContentValues valores = new ContentValues();
		String titulo = "";
		if(pri_opcao == 1)
		{titulo = "Incluir o Pedido";}
		else
		{titulo = "Alterar o Pedido";}
		// executa o calculo do pedido
		if(calcula_pedido())
		{
          // The same net formula as mostra_total: e.g. items 100, kit 20, exchange 15 and discount
          // 5 give 100 + 20 - (15 + 5) = 100.
          double loc_total = pri_valitens+pri_valkit+pri_valacao+pri_valcombo-(pri_valtroca+pri_valtrocaperc+pri_valdesconto);
          // verifica se o total do pedido é maior que a verba quando é bonificação
          if(loc_total > pri_valverba && (pri_tipopedido.equals("B") || pri_tipopedido.equals("O")))
  		       {
  		    	// Only B and O orders are limited by the balance; e.g. a total of 130 against a
  		    	// balance of 120 is refused, and neither the order nor the usage row is written.
  		    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
  		        alertDialogBuilder.setTitle(titulo);
  		        alertDialogBuilder.setMessage("Pedido de Bonificação maior que o saldo de Verba disponível R$ "+funcoes.formatDouble("0.00",pri_valverba)+"!").setCancelable(false).setPositiveButton("Ok",new DialogInterface.OnClickListener() 
  		       		{public void onClick(DialogInterface dialog,int id)
  		       		  {
  		    	      dialog.dismiss();
  		       		  }
  		       		});
  		        AlertDialog alertDialog = alertDialogBuilder.create();
  				alertDialog.show();
  		       }
  		    else
  		       {
              // trata a inclusão do pedido
			  if (pri_opcao == 1)
			      {
					// The minimum applies only when closing a non-conditional order that is not B
					// or O; e.g. a minimum of 150 and a total of 120 block Fechar while Salvar
					// still stores it. No return is needed, because the budget block below runs
					// only for B and O, which this test excludes.
					if (par_fechar.equals("S") && loc_total < pri_valminimo && !chb_condicional.isChecked() && !pri_tipopedido.equals("B") && !pri_tipopedido.equals("O")) {
			              // valor minimo do pedido não atingido
			    	      AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			    	      alertDialogBuilder.setTitle(titulo);
			    	      alertDialogBuilder.setMessage("Valor Mínimo do Pedido não Atingido!").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			    	          public void onClick(DialogInterface dialog, int id) {
			    	              dialog.dismiss();
			              }
				        });
			              AlertDialog alertDialog = alertDialogBuilder.create();
				          alertDialog.show();
			          }
					else
					if (par_fechar.equals("S") && loc_total == 0) {
							// total do pedido zerado
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
							// Checked after the minimum, so with a minimum of 0 an empty order is
							// still stopped here. The return also skips the budget-usage write,
							// which a B or O order would otherwise reach.
							alertDialogBuilder.setTitle(titulo);
							alertDialogBuilder.setMessage("Pedido com Valor Zero!").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
								}
							});
							AlertDialog alertDialog = alertDialogBuilder.create();
							alertDialog.show();
							return;
						}
					else {
							// The inclusion writes the full row, including the number chosen in
							// inicializar and the company, branch and seller keys.
							valores.put("ped_numpedido", pri_numped);
							valores.put("ped_tipopedido", pri_tipopedido);
							valores.put("ped_datapedido", pri_data);
							valores.put("ped_codcliente", pri_codcli);
							valores.put("ped_valitens", pri_valitens);
							valores.put("ped_valkit", pri_valkit);
							valores.put("ped_valacao", pri_valacao);
							valores.put("ped_valtroca", pri_valtroca);
							valores.put("ped_valcombo", pri_valcombo);
							valores.put("ped_valtrocafixa", pri_valtrocaperc);
							valores.put("ped_valdesconto", pri_valdesconto);
							// A client with pri_bloqueado "S" forces both flags to "S" whatever
							// the checkboxes show.
							if (chb_serrevisto.isChecked() || pri_bloqueado.equals("S"))
					 		{valores.put("ped_serrevisto", "S");}
							else
					        {valores.put("ped_serrevisto", "N");}
							if (chb_condicional.isChecked() || pri_bloqueado.equals("S"))
					 		{valores.put("ped_bloqueado", "S");}
							else
					        {valores.put("ped_bloqueado", "N");}
							// The prefix goes into the visible text before ped_obs is read below,
							// so the stored observation carries it too.
							if (pri_bloqueado.equals("S"))
							{sle_obs.setText("Atenção!!! Cliente Bloqueado pelo Financeiro "+sle_obs.getText());}
							valores.put("ped_fechado", par_fechar);
							valores.put("ped_obs", String.valueOf(sle_obs.getText()));
							valores.put("empresa", funcoes.pub_empresa);
							valores.put("filial", funcoes.pub_filial);
							valores.put("vendedor", funcoes.pub_codvend);
							valores.put("controle", "I");
							// On a failed insert the method returns before the success dialog and
							// before the budget-usage write.
							try
							{pri_server.inclui("arqped", null, valores);}
							catch (Exception err)
							{
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
								alertDialogBuilder.setTitle("Gravar o Pedido");
								alertDialogBuilder.setMessage("Erro ao Gravar no Banco de dados").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.dismiss();
									}
							    });
								AlertDialog alertDialog = alertDialogBuilder.create();
								alertDialog.show();
								return;
							}
							// mostra a mensagem de inclusão do Procedimento
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
							alertDialogBuilder.setTitle(titulo);
							alertDialogBuilder.setMessage("Pedido Incluído OK").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									Bundle param = new Bundle();
									Intent it = new Intent();
									it.putExtras(param);
									setResult(RESULT_OK, it);
									finish();
									dialog.dismiss();
								}
							});
							AlertDialog alertDialog = alertDialogBuilder.create();
							alertDialog.show();
						}
			      }
				else
				// trata a alteração do pedido
				if(par_fechar.equals("S") && loc_total < pri_valminimo && !chb_condicional.isChecked() && !pri_tipopedido.equals("B") && !pri_tipopedido.equals("O"))
					    {
						// valor minimo do pedido não atingido
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
						// The same minimum rule as an inclusion, so an alteration can also be kept
						// open below the minimum by saving with "N".
						alertDialogBuilder.setTitle("Alterar o Pedido");
						alertDialogBuilder.setMessage("Valor Mínimo do Pedido não Atingido!").setCancelable(false).setPositiveButton("Ok",new DialogInterface.OnClickListener() 
							{public void onClick(DialogInterface dialog,int id)
							{
							dialog.dismiss();
							}
							});
						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();
					    }
					 else
					 if(par_fechar.equals("S") && loc_total == 0)
			    	    {
			    		 // total do pedido zerado
			            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			            alertDialogBuilder.setTitle(titulo);
			            alertDialogBuilder.setMessage("Pedido com Valor Zero!").setCancelable(false).setPositiveButton("Ok",new DialogInterface.OnClickListener() 
			    		   {public void onClick(DialogInterface dialog,int id)
			    			   {
			    		    dialog.dismiss();
			                   }
			    		   });
			            AlertDialog alertDialog = alertDialogBuilder.create();
			    		alertDialog.show();
			    		return;
			    	    }
				 	  else
					{
					// An update rewrites only the totals, flags, closing state and observation;
					// number, type, date, client and controle keep their stored values, and no
					// warning prefix is added.
					valores.put("ped_valitens", pri_valitens);
					valores.put("ped_valkit", pri_valkit);
					valores.put("ped_valacao", pri_valacao);
					valores.put("ped_valtroca", pri_valtroca);
					valores.put("ped_valcombo", pri_valcombo);
					valores.put("ped_valtrocafixa", pri_valtrocaperc);
					valores.put("ped_valdesconto", pri_valdesconto);
					if(chb_serrevisto.isChecked() || pri_bloqueado.equals("S"))
                    {valores.put("ped_serrevisto","S");}
                    else
                    {valores.put("ped_serrevisto","N");}
					if(chb_condicional.isChecked() || pri_bloqueado.equals("S"))
			        {valores.put("ped_bloqueado","S");}
			         else
			         {valores.put("ped_bloqueado","N");}
					valores.put("ped_fechado",par_fechar);
					valores.put("ped_obs",String.valueOf(sle_obs.getText()));
					// The row is matched on company, branch, seller and order number, the same key
					// carrega_alteracao used to load it.
					try
					{pri_server.altera("arqped",valores," empresa='"+funcoes.pub_empresa+"'"+
                                    			 " and filial='"+funcoes.pub_filial+"'"+
                                    			 " and vendedor='"+funcoes.pub_codvend+"'"+
                                    			 " and ped_numpedido='"+pri_numped+"'",null);}
					catch(Exception err)
					{
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
						alertDialogBuilder.setTitle("Gravar o Pedido");
						alertDialogBuilder.setMessage("Erro ao Gravar no Banco de dados "+err.getMessage()).setCancelable(false).setPositiveButton("Ok",new DialogInterface.OnClickListener()
							{public void onClick(DialogInterface dialog,int id)
							{
							dialog.dismiss();
							}
							});
						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();
						return;
					}
					// mostra a mensagem de alteração do Procedimento
			        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			        // As with an inclusion, Ok returns RESULT_OK and closes the screen after the
			        // budget block below has run.
			        alertDialogBuilder.setTitle(titulo);
			        alertDialogBuilder.setMessage("Pedido Alterado OK").setCancelable(false).setPositiveButton("Ok",new DialogInterface.OnClickListener() 
			           {public void onClick(DialogInterface dialog,int id)
			              {
			    		Bundle param = new Bundle();
			    		Intent it = new Intent();
			    		it.putExtras(param);
			    		setResult(RESULT_OK, it);
			    		finish();
			            dialog.dismiss();
			           }
			        });
			        AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
					}
		// se for o pedido de bonificação ou desconto, atualiza a tabela de utilização da verba
	    if(pri_tipopedido.equals("B") || pri_tipopedido.equals("O"))
	       {
	    	// Reached with a B or O type only after a successful insert or update, because every
	    	// failure and the zero-total case return first and the minimum case excludes these
	    	// types. The row stores the net total as verba_valorped, with pri_data as inclusion,
	    	// validity and order date.
	    	ContentValues verba = new ContentValues();
            verba.put("verba_inclusao",pri_data);
            verba.put("verba_validade",pri_data);
            verba.put("verba_numpedido",pri_numped);
            verba.put("verba_codcli",pri_codcli);
            verba.put("verba_dataped",pri_data);
            verba.put("verba_valorped",loc_total);
            verba.put("verba_controle",funcoes.pub_controle);
			verba.put("empresa",funcoes.pub_empresa);
			verba.put("filial",funcoes.pub_filial);
			verba.put("vendedor",funcoes.pub_codvend);
            verba.put("controle","I");
            // The order's earlier usage row is replaced, so each order keeps one usage entry.
    		pri_server.deleta("arqverbautili",
       			                " empresa='"+funcoes.pub_empresa+"'"+
       					        " and filial='"+funcoes.pub_filial+"'"+
       					        " and vendedor='"+funcoes.pub_codvend+"'"+
       					        " and verba_numpedido='"+pri_numped+"'"+
       					        " and verba_codcli='"+pri_codcli+"'",null);
            // A failure here only shows a dialog; the order row saved above is kept.
            try
            {pri_server.inclui("arqverbautili",null,verba);}
            catch(Exception err)
			{
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
				alertDialogBuilder.setTitle("Gravar a Utilização da Verba");
				alertDialogBuilder.setMessage("Erro ao Gravar no Banco de dados").setCancelable(false).setPositiveButton("Ok",new DialogInterface.OnClickListener() 
					{public void onClick(DialogInterface dialog,int id)
						{
					    dialog.dismiss();
						}
					});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();

			}
	       }   
  		       }
        }
	   }
	
    /**
     * Only RESULT_OK under request code 1 recomputes. Both pedido_itens and pedido_cobertura use
     * that code, so either one returning OK refreshes the totals; any other result leaves them
     * unchanged.
     */
    @Override
    protected void onActivityResult(int processo,int codigoRetorno,Intent intencao)
       {
           super.onActivityResult(processo,codigoRetorno,intencao);
           // Se alguma coisa potencialmente daria um resultado
           if (codigoRetorno == RESULT_OK)
           {
        	   // se for o processo do formulario de itens
        	   if(processo == 1)
        	     {calcula_pedido();}
           }
    }
    
    /**
     * função para fazer a soma dos itens do pedido
     * 
     */
    public boolean calcula_pedido()
      {
  		// One grouped query sums value (unit price × quantity) and row count per bucket over the
  		// order's item rows, and a second does the same for exchange rows. Because both group by
  		// order number, an order without rows returns no row, so eof zeroes the totals. Returns
  		// false after a dialog on a read error.
  		String sqlstring  = "";
  		// Plain products have no kit, action or combo code and a type other than B or O. Kit,
  		// action and combo take V or C rows with that code above 0, and the discount bucket takes
  		// every B or O row. Each CASE is independent, so a V row with both a kit and an action
  		// code counts in both.
  		sqlstring = "select "+
  					"sum(case when arqped_itens.peditens_codkit=0 "+
  					           " and arqped_itens.peditens_codacao=0 "+
  					           " and arqped_itens.peditens_codcombo=0 "+
  					           " and (arqped_itens.peditens_tipoitem<>'B' and "+
  					                " arqped_itens.peditens_tipoitem<>'O') then arqped_itens.peditens_unitario*arqped_itens.peditens_quantidade else 0 end) as valprodutos, "+
  					"sum(case when arqped_itens.peditens_codkit=0 "+
  				               " and arqped_itens.peditens_codacao=0 "+
  				               " and arqped_itens.peditens_codcombo=0 "+
  				               " and (arqped_itens.peditens_tipoitem<>'B' and "+
  				                     " arqped_itens.peditens_tipoitem<>'O') then 1 else 0 end) as quantprod, "+
  					"sum(case when arqped_itens.peditens_codkit>0 "+
  				               " and (arqped_itens.peditens_tipoitem='V' or "+
  				                    " arqped_itens.peditens_tipoitem='C') then arqped_itens.peditens_unitario*arqped_itens.peditens_quantidade else 0 end) as valkit, "+
  					"sum(case when arqped_itens.peditens_codkit>0 "+
  				               " and (arqped_itens.peditens_tipoitem='V' or "+
  				                    " arqped_itens.peditens_tipoitem='C') then 1 else 0 end) as quantkit, "+
  					"sum(case when arqped_itens.peditens_codacao>0 "+
  				               " and (arqped_itens.peditens_tipoitem='V' or "+
  				                    " arqped_itens.peditens_tipoitem='C') then arqped_itens.peditens_unitario*arqped_itens.peditens_quantidade else 0 end) as valacao, "+ 
  					"sum(case when arqped_itens.peditens_codacao>0 "+
  			                   " and (arqped_itens.peditens_tipoitem='V' or "+
  			                        " arqped_itens.peditens_tipoitem='C') then 1 else 0 end) as quantacao, "+
  					"sum(case when arqped_itens.peditens_codcombo>0 "+
  			                   " and (arqped_itens.peditens_tipoitem='V' or "+
  			                        " arqped_itens.peditens_tipoitem='C') then arqped_itens.peditens_unitario*arqped_itens.peditens_quantidade else 0 end) as valcombo, "+
  					"sum(case when arqped_itens.peditens_codcombo>0 "+
  					           " and (arqped_itens.peditens_tipoitem='V' or "+
  					                " arqped_itens.peditens_tipoitem='C') then 1 else 0 end) as quantcombo, "+
  					"sum(case when (arqped_itens.peditens_tipoitem='B' or "+
  					                " arqped_itens.peditens_tipoitem='O') then arqped_itens.peditens_unitario*arqped_itens.peditens_quantidade else 0 end) as valdesconto, "+
  					"sum(case when (arqped_itens.peditens_tipoitem='B' or "+
  					                " arqped_itens.peditens_tipoitem='O') then 1 else 0 end) as quantdesc "+
  					"from arqped_itens "+
  					"where arqped_itens.empresa='"+funcoes.pub_empresa+"' and "+
  					       "arqped_itens.filial='"+funcoes.pub_filial+"' and "+
  					       "arqped_itens.vendedor='"+funcoes.pub_codvend+"' and "+
           		            "arqped_itens.peditens_numpedido='"+pri_numped+"' "+
           		            "group by arqped_itens.peditens_numpedido";
  		if(!pri_server.execute(sqlstring,null))
		{
	    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
      	alertDialogBuilder.setTitle("Calcular o Pedido");
      	alertDialogBuilder.setMessage("Erro de Leitura no Banco de Dados, "+pri_server.erro).setCancelable(false).setPositiveButton("Ok",new DialogInterface.OnClickListener() 
      	   {public void onClick(DialogInterface dialog,int id)
      	     {
      	       dialog.dismiss();
             }
           });
      	AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
		return false;
		}
  		if(pri_server.eof)
  		 {
           pri_valitens= 0.0;
           pri_quantitens = 0;
           pri_valkit= 0.0;
           pri_quantkit = 0;
           pri_valacao= 0.0;
           pri_quantacao = 0;
   		   pri_valcombo= 0.0;
           pri_quantcombo = 0;
           pri_valdesconto= 0.0;
           pri_quantdesc = 0;
         }
        else
         {
          // B and O orders use their bonus rows as the item total and leave pri_valdesconto
          // untouched, so the bonus counts once as a positive value; e.g. two B rows of 2 × 7.50
          // give pri_valitens 30 and pri_quantitens 2.
          if(pri_tipopedido.equals("B") || pri_tipopedido.equals("O"))
          {
           pri_valitens= pri_server.getDouble("valdesconto");
           pri_quantitens = pri_server.getInt("quantdesc");
          }
          else
          {
           pri_valitens= pri_server.getDouble("valprodutos");
           pri_quantitens = pri_server.getInt("quantprod");
          }
          pri_valkit= pri_server.getDouble("valkit");
          pri_quantkit = pri_server.getInt("quantkit");
          pri_valacao= pri_server.getDouble("valacao");
          pri_quantacao = pri_server.getInt("quantacao");
          pri_valcombo= pri_server.getDouble("valcombo");
          pri_quantcombo = pri_server.getInt("quantcombo");
          // For other types, B and O rows are a discount subtracted from the net. For example, 2 ×
          // 5.00 of products, a 20.00 kit row and one B row of 3.00 give 10 + 20 - 3 = 27 over 3
          // rows.
          if(!pri_tipopedido.equals("B") && !pri_tipopedido.equals("O"))
          {
           pri_valdesconto= pri_server.getDouble("valdesconto"); 
           pri_quantdesc = pri_server.getInt("quantdesc");
          }
         }
  		// The exchange value is quantity × price summed over the order's rows; sum(1) counts those
  		// rows.
  		sqlstring = "select "+
 					"sum(arqped_troca.pedtroca_quantidade*arqped_troca.pedtroca_preco) as valtroca, "+
 					"sum(1) as quanttroca "+
 					"from arqped_troca "+
 					"where arqped_troca.empresa='"+funcoes.pub_empresa+"' and "+
 					       "arqped_troca.filial='"+funcoes.pub_filial+"' and "+
 					       "arqped_troca.vendedor='"+funcoes.pub_codvend+"' and "+
          		            "arqped_troca.pedtroca_numpedido='"+pri_numped+"' "+
          		            "group by arqped_troca.pedtroca_numpedido";
 		if(!pri_server.execute(sqlstring,null))
		{
	     AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
     	 alertDialogBuilder.setTitle("Calcular o Pedido");
     	 alertDialogBuilder.setMessage("Erro de Leitura no Banco de Dados, "+pri_server.erro).setCancelable(false).setPositiveButton("Ok",new DialogInterface.OnClickListener() 
     	   {public void onClick(DialogInterface dialog,int id)
     	     {
     	       dialog.dismiss();
            }
          });
     	 AlertDialog alertDialog = alertDialogBuilder.create();
		 alertDialog.show();
		 return false;
		}
 		if(pri_server.eof)
 		 {
          pri_valtroca= 0.0;
          pri_quanttroca = 0;
 		 }
 		else
 		 {
 			pri_valtroca = pri_server.getDouble("valtroca");
 			pri_quanttroca = pri_server.getInt("quanttroca"); 
 		 }
 		 // The labels are refreshed only on success; a failed read keeps the previous totals and
 		 // labels.
 		 mostra_total();
      // A read error returns false above, with the totals as they were.
      return true;
      }

    /**
     * função mostrar os totais do pedido
     * 
     */
    public void mostra_total()
      {
  		// Each bucket label shows value and row count only when its value is above zero and is
  		// cleared otherwise.
  		if(pri_valitens > 0)
  		{ftx_totprod.setText("R$ "+funcoes.formatDouble("0.00",pri_valitens)+" Produtos: "+funcoes.formatDouble("0",pri_quantitens));}
  		else
  		{ftx_totprod.setText("");}
  		if(pri_valkit > 0)
  		{ftx_totkit.setText("R$ "+funcoes.formatDouble("0.00",pri_valkit)+" Produtos: "+funcoes.formatDouble("0",pri_quantkit));}
  		else
  		{ftx_totkit.setText("");}
  		if(pri_valacao > 0)
  		{ftx_totacao.setText("R$ "+funcoes.formatDouble("0.00",pri_valacao)+" Produtos: "+funcoes.formatDouble("0",pri_quantacao));}
  		else
  		{ftx_totacao.setText("");}
  		if(pri_valcombo > 0)
		{ftx_totcombo.setText("R$ "+funcoes.formatDouble("0.00",pri_valcombo)+" Produtos: "+funcoes.formatDouble("0",pri_quantcombo));}
		else
		{ftx_totcombo.setText("");}
        if(pri_valtroca > 0)
  		{ftx_tottroca.setText("R$ "+funcoes.formatDouble("0.00",pri_valtroca)+" Produtos: "+funcoes.formatDouble("0",pri_quanttroca));}
  		else
  		{ftx_tottroca.setText("");}
  		if(pri_valtrocaperc > 0)
  		{ftx_tottrocafixa.setText("R$ "+funcoes.formatDouble("0.00",pri_valtrocaperc));}
  		else
  		{ftx_tottrocafixa.setText("");}
  		if(pri_valdesconto > 0)
  		{ftx_totdesc.setText("R$ "+funcoes.formatDouble("0.00",pri_valdesconto)+" Produtos: "+funcoes.formatDouble("0",pri_quantdesc));}
  		else
  		{ftx_totdesc.setText("");}
  		// Continuing the example of products 10, kit 20 and discount 3 with no exchange, the label
  		// shows R$ 27.00 with Produtos: 3. The count adds every bucket, exchange and discount rows
  		// included, and a net of zero or less blanks the label.
  		double loc_total = pri_valitens+pri_valkit+pri_valacao+pri_valcombo-(pri_valtroca+pri_valtrocaperc+pri_valdesconto);
  		int loc_totitem = pri_quantitens+pri_quantkit+pri_quantacao+pri_quantcombo+pri_quanttroca+pri_quantdesc;
  		if(loc_total > 0)
  		{ftx_liquido.setText("R$ "+funcoes.formatDouble("0.00",loc_total)+" Produtos: "+funcoes.formatDouble("0",loc_totitem));}
  		else
  		{ftx_liquido.setText("");}
      }

    /**
     * super is never called, so Back alone does not close the screen. On an inclusion the totals
     * are recomputed first and the screen closes only if that read fails; otherwise the user is
     * told to save, and a successful save's dialog is the way out.
     */
    @Override
       public void onBackPressed()
		  {
		  // verifica se é uma inclusão
		  if(pri_opcao == 1)
		    {
			 // antes de sair executa o calculo do pedido, se falhar sai direto
			 if(!calcula_pedido())
			 {finish();}
		    }
		    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Sair do Pedido");
            alertDialogBuilder.setMessage("Salve o Pedido para Saír da Janela!").setCancelable(false).setPositiveButton("Ok",new DialogInterface.OnClickListener() 
    		   {public void onClick(DialogInterface dialog,int id)
    			   {
    		       dialog.dismiss();
                   }
    		   });
            AlertDialog alertDialog = alertDialogBuilder.create();
    		alertDialog.show();
		  }
}
