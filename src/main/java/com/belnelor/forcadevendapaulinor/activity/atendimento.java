/*
 * Screen where a sales representative records how a visit to one client on today's route went,
 * either a reason for not selling or a typed order, plus an observation. The caller starts it with
 * call, passing client data in the extras. onCreate fills the labels and reads the client code,
 * list position and typed-order flag, then inicializar wires the radio buttons to pri_motivo,
 * loads the stored reason and observation from arqrot, and sets up the save and edit buttons.
 * salvar writes the route row and returns rot_atendido "S", back returns "N", and edits from the
 * cliente screen flow into the returned bundle through onActivityResult.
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belnelor.forcadevendapaulinor.R;
import com.belnelor.forcadevendapaulinor.classes.bd;
import com.belnelor.forcadevendapaulinor.uteis.Validator;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

/**
 * The overridden inicializar calls super.inicializar first, so any setup done by jda_activity runs
 * before this screen's own wiring.
 */
public class atendimento extends jda_activity {
	
	//Variaveis locais
	private TextView ftx_cliente,ftx_endereco,ftx_municipio,ftx_uf;
	private Button pbt_salvar,pbt_editar;
	private RadioButton rbt_naoregistrado,rbt_clienteabastecido,rbt_compradorausente,rbt_sugestaonaoaceita,rbt_visitanaorealizada,rbt_bloqueado;
	private EditText sle_obs;
	/**
	 * Bundle handed back to the caller on exit; it gathers edited client data from
	 * onActivityResult and position/rot_atendido from salvar or onBackPressed.
	 */
	private Bundle pri_retorno;
	/**
	 * pri_motivo holds the non-sale reason: 1 to 5 map to the specific radio buttons, 99 means
	 * none registered or order typed, and 0 is the int default before anything is loaded.
	 */
	private int pri_motivo,pri_position,pri_codcliente;
	/**
	 * Created in inicializar and closed after the load query, then used again by salvar through
	 * altera.
	 */
	private bd pri_server;  
	/**
	 * "S" when an order was already typed for this client; it locks the reason and skips
	 * validation in salvar.
	 */
	private String pri_pedidodig;

	/** 
	 * Chamada da Tela Atendimento a Jornada de Trabalho do Representante
	 * <p>
	 * 
	 * @param  act	       - Activity chamadora
	 * @param  parametros  - Dados do cliente a atender
	 * @param  ordem       - Ordem de resposta, codigo da Activity Chamadora, variavel qualquer 
	 * @exception alertDialog com a mensagem de erro
	 */

	
	public static void call(Activity act,  Bundle parametros, int ordem) {
		// Any exception while starting the screen is shown in a dialog instead of propagating;
		// ordem comes back as the request code in the caller's onActivityResult.
		try {
			Intent intent=new Intent(act,atendimento.class);
			intent.putExtras(parametros);
			act.startActivityForResult(intent,ordem);	
		} catch (Exception e) {
		    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
		    alertDialogBuilder.setTitle("Tela Principal");
		    alertDialogBuilder.setMessage(e.getMessage()).setCancelable(false)
			.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,	int id) {
				}
			  });
		    AlertDialog alertDialog = alertDialogBuilder.create();
		    alertDialog.show();
		}		
	}

	
	/** 
	 * Chamada da Tela Atendimento a Jornada de Trabalho do Representante
	 * <p>
	 * 
	 * @param  	icicle - estrutura de dados recebida
	 */
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.atendimento);
				
		//Carrega Elementos de Tela (Labels, caixas de seleçao, digitaçao e outros elementos visuais
		ftx_cliente=(TextView) findViewById(R.id.ftx_cliente);
		ftx_endereco=(TextView) findViewById(R.id.ftx_endereco);
		ftx_municipio=(TextView) findViewById(R.id.ftx_municipio);
		ftx_uf=(TextView) findViewById(R.id.ftx_uf);
		pbt_salvar=(Button) findViewById(R.id.pbt_salvar);
		pbt_editar=(Button) findViewById(R.id.pbt_editar);
		rbt_naoregistrado=(RadioButton) findViewById(R.id.rbt_naoregistrado);
		rbt_clienteabastecido=(RadioButton) findViewById(R.id.rbt_clienteabasticido);
		rbt_compradorausente=(RadioButton) findViewById(R.id.rbt_compradorausente);
		rbt_sugestaonaoaceita=(RadioButton) findViewById(R.id.rbt_sugestaonaoaceita);
		rbt_visitanaorealizada=(RadioButton) findViewById(R.id.rbt_visitanaorealizada);
		rbt_bloqueado=(RadioButton) findViewById(R.id.rbt_bloqueado);
		sle_obs=(EditText) findViewById(R.id.sle_obs);
		
		//Inicializando a Estrutura de Retorno dos Dados a Tela Chamadora
		pri_retorno=new Bundle();
		
		/** 
		 * Cria um intent para receber os dados 
		   e usamos o método getExtras para retornar um objeto Bundle
		 */
		Intent intent=getIntent();	
		// ftx_cliente arrives already formatted by the caller, unlike onActivityResult, which
		// builds "code - name" itself; missing extras leave pri_codcliente and pri_position at 0.
		if (intent != null) {
		    Bundle bundle = intent.getExtras();                                    
		    if (bundle != null) {
				ftx_cliente.setText(bundle.getString("ftx_cliente"));  
				ftx_endereco.setText(bundle.getString("ftx_endereco"));  
				ftx_municipio.setText(bundle.getString("ftx_municipio"));
				ftx_uf.setText(bundle.getString("ftx_uf"));
				pri_codcliente=bundle.getInt("pri_codcliente");
				pri_position=bundle.getInt("position");
				pri_pedidodig=bundle.getString("pri_pedidodig");
		    }
		}  
		// Must run after the extras are read, because inicializar depends on pri_pedidodig and
		// pri_codcliente.
		inicializar();
	}
	
	
	/** 
	 * Inicializa a Tela Atendimento a Jornada de Trabalho do Representante
	 */
	
	@Override
	public void inicializar() {
		super.inicializar();
		
		// One listener serves all six buttons and ignores which one fired: it rescans every button
		// in order, so if two are checked the later one wins, e.g. bloqueado (5) over
		// naoregistrado (99).
		RadioButton.OnCheckedChangeListener naovenda = new RadioButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (rbt_naoregistrado.isChecked()) pri_motivo=99;
				if (rbt_clienteabastecido.isChecked()) pri_motivo=1;
				if (rbt_compradorausente.isChecked()) pri_motivo=2;
				if (rbt_sugestaonaoaceita.isChecked()) pri_motivo=3;
				if (rbt_visitanaorealizada.isChecked()) pri_motivo=4;
				if (rbt_bloqueado.isChecked()) pri_motivo=5;
			}
		};
		rbt_naoregistrado.setOnCheckedChangeListener(naovenda);
		rbt_clienteabastecido.setOnCheckedChangeListener(naovenda);
		rbt_compradorausente.setOnCheckedChangeListener(naovenda);
		rbt_sugestaonaoaceita.setOnCheckedChangeListener(naovenda);
		rbt_visitanaorealizada.setOnCheckedChangeListener(naovenda);
		rbt_bloqueado.setOnCheckedChangeListener(naovenda);
		
		//Travando na Opção de Não Venda
		if (pri_pedidodig.equals("S")) {
			pri_motivo=99;
			rbt_naoregistrado.setText("Pedido Digitado");
			rbt_naoregistrado.setChecked(true);
			rbt_naoregistrado.setEnabled(false);
			rbt_clienteabastecido.setEnabled(false);
			rbt_clienteabastecido.setVisibility(View.GONE);
			rbt_compradorausente.setEnabled(false);
			rbt_compradorausente.setVisibility(View.GONE);
			rbt_sugestaonaoaceita.setEnabled(false);
			rbt_sugestaonaoaceita.setVisibility(View.GONE);
			rbt_visitanaorealizada.setEnabled(false);
			rbt_visitanaorealizada.setVisibility(View.GONE);
			rbt_bloqueado.setEnabled(false);
			rbt_bloqueado.setVisibility(View.GONE);
		}
		//Carrega o Motivo da Não Venda e a Observacao
		pri_server=new bd(this);
		// Selects today's route row for this company, branch, seller and client, with the date
		// formatted as yyyy-MM-dd and every value concatenated into quoted SQL literals; only
		// rot_motivo and rot_obs are read from the result.
		String sqlstring="select arqrot.*,arqcli.*,arqsku.sku_nome,arqcbm.cbm_nome from arqrot "+
						 "     join arqcli on arqcli.empresa=arqrot.empresa and arqcli.filial=arqrot.filial and arqcli.vendedor=arqrot.vendedor and cli_codigo=rot_codcli "+
						 "left join arqsku on arqsku.empresa=arqcli.empresa and arqsku.filial=arqcli.filial and arqsku.vendedor=arqcli.vendedor and sku_codigo=cli_sku "+
						 "left join arqcbm on arqcbm.empresa=arqcli.empresa and arqcbm.filial=arqcli.filial and arqcbm.vendedor=arqcli.vendedor and cbm_codigo=cli_cobmul "+
						 " where arqrot.empresa='"+String.valueOf(funcoes.pub_empresa)+"' and arqrot.filial='"+String.valueOf(funcoes.pub_filial)+"' and arqrot.vendedor='"+String.valueOf(funcoes.pub_codvend)+"' and arqrot.rot_dia='"+funcoes.dateToStr("yyyy-MM-dd",funcoes.pub_data.getTime())+"' and arqrot.rot_codcli='"+String.valueOf(pri_codcliente)+"'";
		// With an order typed, the 99 set by the lock above stays; otherwise the stored rot_motivo
		// is loaded. The checks below then re-sync the radio buttons with that value.
		if(pri_server.execute(sqlstring,null)) {
			// eof means the client has no route row for today; a dialog is shown but the screen
			// stays open with defaults.
			if (!pri_server.eof) {
				if (!pri_pedidodig.equals("S")) pri_motivo=pri_server.getInt("rot_motivo");
				sle_obs.setText(pri_server.getString("rot_obs"));
			} else {
				//Cliente não encontrado no roteiro do dia
			    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
	    		alertDialogBuilder.setTitle("Carregar o Atendimento");
				alertDialogBuilder.setMessage("Erro de pesquisa na tabela de roteiro?").setCancelable(false)
				.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog,	int id) {
				    dialog.dismiss();
				    }
			     });
			    AlertDialog alertDialog = alertDialogBuilder.create(); alertDialog.show();
			}
			// The connection is closed on both branches, so salvar relies on altera working with
			// the closed pri_server.
			pri_server.close();
		} else {
			//Houve um erro na pesquisa do banco
		    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
    		alertDialogBuilder.setTitle("Carregar o Atendimento");
			alertDialogBuilder.setMessage("Erro de pesquisa no banco de dados "+pri_server.erro).setCancelable(false)
			.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog,	int id) {
			    dialog.dismiss();
			    }
		     });
		    AlertDialog alertDialog = alertDialogBuilder.create(); alertDialog.show();
			pri_server.close();
		}
		// Re-syncs the buttons with the loaded value: 0 and 99 both select naoregistrado, which
		// salvar treats alike. A stored value outside 0–5 and 99 checks nothing here.
		if (pri_motivo==0 || pri_motivo==99) rbt_naoregistrado.setChecked(true);
		if (pri_motivo==1) rbt_clienteabastecido.setChecked(true);
		if (pri_motivo==2) rbt_compradorausente.setChecked(true);
		if (pri_motivo==3) rbt_sugestaonaoaceita.setChecked(true);
		if (pri_motivo==4) rbt_visitanaorealizada.setChecked(true);
		if (pri_motivo==5) rbt_bloqueado.setChecked(true);
		
		//Salva o Atendimento
		pbt_salvar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			   //Dialog - Confirma a gravação do Atendimento
			    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(atendimento.this);
			    alertDialogBuilder.setTitle("Salvar o Atendimento");
			    alertDialogBuilder.setMessage("Deseja Salvar o Atendimento ao Cliente?").setCancelable(false)
				.setPositiveButton("Sim",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,	int id) {
						salvar();
					}
				  })
				.setNegativeButton("Não",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,	int id) {
						dialog.dismiss();
					}
				});
			    AlertDialog alertDialog = alertDialogBuilder.create(); alertDialog.show();
			}
		});
		
		// Edita o Cliente
	    pbt_editar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Bundle parametros = new Bundle();
				parametros.putInt("pri_codigo", pri_codcliente);
				cliente.call(atendimento.this,parametros,1);
			}
		});
	}

	/**
	 * pri_Salva o Atendimento do Cliente atualizando o Roteiro e enviando para próxima tela
	 * @exception 	alertDialog - mensagem de Botão
	 */
	public void salvar() {
		ContentValues valores = new ContentValues();
		//Validações De Entrada Para Salvar o Atendimento
		if (!pri_pedidodig.equals("S")) {
			// Validation applies only when no order is typed: the observation must pass the
			// 15-digit minimum, and the reason must be one of 1–5.
			if (!Validator.validateNotNull(sle_obs, "Observação Inválida ou não digitada, mínimo 15 dígitos!",15)) return;

			if (pri_motivo==0 || pri_motivo==99) {
			    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			    alertDialogBuilder.setTitle("Salvar o Atendimento");
			    alertDialogBuilder.setMessage("Motivo da não venda não selecionado ou inválido!").setCancelable(false)
				.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,	int id) {
						dialog.dismiss();
					}
				  });
			    AlertDialog alertDialog = alertDialogBuilder.create(); alertDialog.show();
				return;
			}			
		}
		// Marks the route row as attended, stores the reason and observation and sets controle to
		// "A".
		valores.put("rot_atendido","S");
		valores.put("rot_motivo",pri_motivo);
		valores.put("rot_obs",sle_obs.getText().toString());
		valores.put("controle","A");
		// The WHERE clause uses the same keys as the load query, so the same route row is updated.
		if (pri_server.altera("arqrot",
						valores," empresa='"+String.valueOf(funcoes.pub_empresa)+"' and filial='"+String.valueOf(funcoes.pub_filial)+"' and vendedor='"+String.valueOf(funcoes.pub_codvend)+"' and "+
						   	    "rot_dia='"+funcoes.dateToStr("yyyy-MM-dd",funcoes.pub_data.getTime())+"' and rot_codcli='"+String.valueOf(pri_codcliente)+"'",null)) {
			// The position lets the caller update its list entry; any edited client data already
			// in pri_retorno goes back too.
			pri_retorno.putInt("position",pri_position);
			pri_retorno.putString("rot_atendido","S");
			Intent it = new Intent();
			it.putExtras(pri_retorno);
			setResult(RESULT_OK, it);
			finish();
		} else {
		    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		    alertDialogBuilder.setTitle("Salvar o Atendimento");
		    alertDialogBuilder.setMessage("Erro ao Regravar o Registro no Banco de Dados ").setCancelable(false)
			.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,	int id) {
					dialog.dismiss();
					finish();
				}
			  });
		    AlertDialog alertDialog = alertDialogBuilder.create(); alertDialog.show();
		}
	}
	
	
	/** 
	 * Atualiza a Tela Atendimento com os dados do cliente editado
	 * <p>
	 * 
	 * @param  	processo - processo chamador
	 * @param  	codigoRetorno - codigo de sucesso ou não
	 * @param  	intent - estrutura de dados recebida
	 */
	
	@Override
	protected void onActivityResult(int processo, int codigoRetorno, Intent intent) {
		super.onActivityResult(processo, codigoRetorno,intent);
		// Only a RESULT_OK answer to request code 1, from the cliente screen, is handled. For
		// client 123 the label becomes "123 - " followed by the returned name.
		if (codigoRetorno==RESULT_OK && processo==1) {
			Bundle bundle=intent.getExtras();
			if (bundle != null) {
				pri_retorno.putString("cli_nome", bundle.getString("cli_nome"));
				pri_retorno.putString("cli_endereco", bundle.getString("cli_endereco"));
				pri_retorno.putString("mun_nome", bundle.getString("mun_nome"));
				pri_retorno.putString("mun_uf", bundle.getString("mun_uf"));
				ftx_cliente.setText(String.valueOf(pri_codcliente)+" - "+bundle.getString("cli_nome"));
				ftx_endereco.setText(bundle.getString("cli_endereco"));
				ftx_municipio.setText(bundle.getString("mun_nome"));
				ftx_uf.setText(bundle.getString("mun_uf"));
			}
		}
	}
	
	
	/** 
	 * Sai da Tela Atendimento retornando a Jornada de Trabalho do Representante
	 * <p>
	 * 
	 * @exception 	alertDialog - mensagem de confirmação
	 */
	
	@Override
	public void onBackPressed() {
	    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
	    alertDialogBuilder.setTitle("Sair do Atendimento");
	    alertDialogBuilder.setMessage("Confirma Sair do Atendimento?").setCancelable(false)
		.setPositiveButton("Sim",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,	int id) {
				// Leaving is still RESULT_OK but with rot_atendido "N", so the caller can tell an
				// exit without saving from a save, and any edited client data is still returned.
				pri_retorno.putInt("position",pri_position);
				pri_retorno.putString("rot_atendido","N");
				Intent it = new Intent();
				it.putExtras(pri_retorno);
				setResult(RESULT_OK, it);
				finish();
			}
		  })
	    .setNegativeButton("Não",new DialogInterface.OnClickListener() {
            // "Não" only cancels the dialog and keeps the screen open.
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
         });
		AlertDialog alertDialog = alertDialogBuilder.create(); alertDialog.show();
	}
}
