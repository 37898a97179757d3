package com.belnelor.forcadevendapaulinor.activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnelor.forcadevendapaulinor.classes.bd;
import com.belnelor.forcadevendapaulinor.classes.controle;
import com.belnelor.forcadevendapaulinor.classes.retcli;
import com.belnelor.forcadevendapaulinor.classes.retped;
import com.belnelor.forcadevendapaulinor.classes.retped_itens;
import com.belnelor.forcadevendapaulinor.classes.retped_troca;
import com.belnelor.forcadevendapaulinor.classes.retrot;
import com.belnelor.forcadevendapaulinor.classes.retverba;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

import java.io.IOException;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Activity screen that sends this device's pending records to the SOAP server. The stages run in
 * order: verba utilizada, pedido items, pedido trocas, pedido headers, clientes and atendimento.
 * Each row the server accepts is then marked locally with controle "7".
 */
public class sincronizar extends jda_activity {
	private TextView ftx_verbautili;
	
	private TextView ftx_pedidos;
	private TextView ftx_itenspedido;
	private TextView ftx_trocaspedido;
	private TextView ftx_novosclientes;
	private TextView ftx_atendimento;
	private TextView ftx_controle;
	private ProgressBar pgb_verbautili;
	
	private ProgressBar pgb_pedidos;
	private ProgressBar pgb_itenspedido;
	private ProgressBar pgb_trocaspedido;
	private ProgressBar pgb_novosclientes;
	private ProgressBar pgb_atendimento;
	private ProgressBar pgb_controle;


	private Button pbt_enviar;
	private Button pbt_receber;
	private Button pbt_reimplantar;
	
	private Handler handler;

	// variaveis de conexao
	private String cons_namespace;
	private String cons_url;
	private String cons_enviaverba;
	private String cons_env_verba_action;
	
	private String cons_enviapedidos;
	private String cons_env_pedidos_action;
	private String cons_enviapedidos_itens;
	private String cons_env_pedidos_itens_action;
	private String cons_enviapedidos_trocas;
	private String cons_env_pedidos_trocas_action;

	private String cons_enviaclientes;
	private String cons_env_clientes_action;
	private String cons_enviaatendimento;
	private String cons_env_atendimento_action;

	private HttpTransportSE transp;
	private SoapSerializationEnvelope envelope;
	private SoapObject resp;
	private SoapPrimitive resp_primitive;

	// variáveis do envio//
	private boolean pri_retorno;

	private String pri_mensagem;

	/**
	 * Set to 2 when the send thread starts and to 1 after it closes its connections. This method
	 * sets it nowhere else.
	 */
	private int pri_sair;

	/**
	 * Each index/total pair drives one progress bar and its percentage label. Each stage resets
	 * the pair three times: while reading rows, while building the request and while queuing the
	 * controle updates.
	 */
	private int pri_idverba; // indice
	private int pri_totverba; // total

	private int pri_idcontrole; // indice
	private int pri_totcontrole; // total

	
	private int pri_idpedidos; // indice
	private int pri_totpedidos; // total

	private int pri_idpeditens; // indice
	private int pri_totpeditens; // total
	
	private int pri_idpedtroca; // indice
	private int pri_totpedtroca; // total

	private int pri_idcli; // indice
	private int pri_totcli; // total

	private int pri_idatn; // indice
	private int pri_totatn; // total

	// envio de dados em thread//

	public void enviar_dados() {
		// All three buttons are disabled before the thread starts, so no second send, receive or
		// reimplant can begin while this one runs. Nothing in this method turns them back on.
		pbt_enviar.setEnabled(false);
		pbt_receber.setEnabled(false);
		pbt_reimplantar.setEnabled(false);

		// Created here on the calling thread, before the worker starts, so it is tied to that
		// thread's looper. Every posted Runnable below runs there, not on the worker.
		handler = new Handler();
		new Thread(new Runnable() {
			public void run() {

				// inicializando
				String loc_tabela;

				// Stays 2 for the whole run. It changes to 1 only after the three connections are
				// closed at the end.
				pri_sair = 2;
				// Set to 1 by the first pedido that has items and never reset. From then on, every
				// later pedido has its trocas read and its header queued, even one with no items.
				int loc_flagitem = 0;

				// The timeout is in milliseconds: 120000 ms = 2 minutes per call attempt. With up
				// to 21 attempts per stage, one stage can wait well over half an hour in the worst
				// case.
				transp = new HttpTransportSE(cons_url, 120000);// 2 min
				envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				resp = new SoapObject();
				// conexoes banco de dados//
				bd loc_server1 = new bd(
						sincronizar.this);
				// Three separate connections, because the pedido loop nests queries. loc_server1
				// keeps the pedido cursor positioned while loc_server2 reads that pedido's items
				// and loc_server3 reads its trocas. Running the item or troca query on loc_server1
				// would replace the outer cursor in the middle of the loop.
				bd loc_server2 = new bd(
						sincronizar.this);
				bd loc_server3 = new bd(
						sincronizar.this);

				//tabelas locais //
				ArrayList<retped> tabpedidos = new ArrayList<>();
				ArrayList<retped_itens> tabpeditens = new ArrayList<>();
				ArrayList<retped_troca> tabpedtroca = new ArrayList<>();
				ArrayList<retcli> tabcli = new ArrayList<>();
				ArrayList<retrot> tabrot = new ArrayList<>();

				ArrayList<retverba> tabverba = new ArrayList<>();

				// Holds one entry per row the server accepted: table, key column, key value and
				// new controle flag. It is applied to the local database only after every stage
				// has run.
				ArrayList<controle> tabcontenv = new ArrayList<>();

				// registros auxiliares
				retped reg_tabpedidos;
				retped_itens reg_tabpeditens;
				retped_troca reg_tabpedtroca;
				retcli reg_tabcli;
				retrot reg_tabrot;
				
				retverba reg_tabverba;

				controle reg_tabcontenv;


				SoapObject reg;

				// Inicio Serviço Verba Utilizada
				String sqlstring = "";
				// Only verba rows with controle 'I' for the current empresa, filial and vendedor
				// are selected. Rows already marked "7" by an earlier run do not match, so they
				// are not sent again.
				sqlstring = "select arqverbautili.* from arqverbautili "
						+ " where arqverbautili.empresa='"
						+ String.valueOf(funcoes.pub_empresa)
						+ "' and arqverbautili.filial='"
						+ String.valueOf(funcoes.pub_filial)
						+ "' and arqverbautili.vendedor='"
						+ String.valueOf(funcoes.pub_codvend)
						+ "' and arqverbautili.controle='I' ";


				// A false return means the query failed, and the text in erro is shown. Pressing
				// OK finishes the activity. The thread itself goes on to the eof check below.
				if (!loc_server1.execute(sqlstring, null)) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							sincronizar.this);

					// set title
					alertDialogBuilder.setTitle("Pesquisar Verba Utilizada");

					// set dialog message
					alertDialogBuilder
							.setMessage(
									"Erro de Leitura no Banco de Dados, "
											+ loc_server1.erro)
							.setCancelable(false)
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											sincronizar.this.finish();
										}
									});

					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();

					// show it
					alertDialog.show();
					
				}

				// Rows are read only when eof is false. The do/while then reads the current row
				// before the first moveToNext, so the cursor must already be on the first row
				// here.
				if (!loc_server1.eof) {
					pri_totverba = loc_server1.SqlCursor.getCount();

					pri_idverba = 0;
					pgb_verbautili.setProgress(0);
					pgb_verbautili.setMax(pri_totverba);

					do {
						// The Runnable reads pri_idverba and pri_totverba when it runs, not when
						// it is posted, so the label can lag or skip values. For example, if the
						// index is 1 of 4 when it runs, 100.0 * 1 / 4 = 25.0 shows as "25 %". At 2
						// of 3, 66.67 rounds to "67 %".
						handler.post(new Runnable() {
							public void run() {
								pgb_verbautili.incrementProgressBy(1);
								double loc_perc = 100.0 * pri_idverba / pri_totverba;
								ftx_verbautili.setText(funcoes.formatDouble("0",
										Math.round(loc_perc))
										+ " %");

							}
						});
						pri_idverba = pri_idverba + 1;
						reg_tabverba = new retverba();
						


        				reg_tabverba.setVerba_id(loc_server1
        						                       .getInt("verba_id"));


        				reg_tabverba.setVerba_inclusao(loc_server1
        						                       .getString("verba_inclusao"));


        				reg_tabverba.setVerba_validade(loc_server1
        						                       .getString("verba_validade"));

        				
        				reg_tabverba.setVerba_numpedido(loc_server1
        						                       .getInt("verba_numpedido"));


        				reg_tabverba.setVerba_codcli(loc_server1
        						                       .getInt("verba_codcli"));


        				reg_tabverba.setVerba_dataped(loc_server1
        						                       .getString("verba_dataped"));

        				// Decimal columns are read as double and sent as text. For example, 12.5
        				// becomes "12.5" and 10 becomes "10.0".
        				reg_tabverba.setVerba_valorped(String.valueOf(loc_server1
        						                       .getDouble("verba_valorped")));

        				
        				reg_tabverba.setVerba_controle(loc_server1
        						                       .getInt("verba_controle"));


        				reg_tabverba.setEmpresa(loc_server1
        						                       .getInt("empresa"));


        				reg_tabverba.setFilial(loc_server1
        						                       .getInt("filial"));


        				reg_tabverba.setVendedor(loc_server1
        						                       .getInt("vendedor"));


        				reg_tabverba.setControle(loc_server1
        						                       .getString("controle"));


						tabverba.add(reg_tabverba);

					} while (loc_server1.moveToNext());
				}

				// This stage is skipped entirely when no verba row was read. pri_retorno and
				// resultado are then left untouched.
				if (!tabverba.isEmpty()) {
					pri_totverba = tabverba.size();

					pri_idverba = 0;
					pgb_verbautili.setProgress(0);
					pgb_verbautili.setMax(pri_totverba);

					// The outer object is the operation named by cons_enviaverba. The inner object
					// collects one "tabverba" child per row and is attached below as a single
					// property.
					SoapObject gravarverba = new SoapObject(cons_namespace,
							cons_enviaverba);
					SoapObject regverba = new SoapObject(cons_namespace,
							cons_enviaverba);

					pri_idverba = 0;
					while (pri_idverba < pri_totverba) {

						handler.post(new Runnable() {
							public void run() {
								pgb_verbautili.incrementProgressBy(1);
								double loc_perc = 100.0 * pri_idverba / pri_totverba;
								ftx_verbautili.setText(funcoes.formatDouble("0",
										Math.round(loc_perc))
										+ " %");

							}
						});
						// A fresh SoapObject per row. Each child carries every column, including
						// controle, under the column's own name.
						reg = new SoapObject(cons_namespace, "tabverba");
						reg_tabverba = tabverba.get(pri_idverba);
						 
							reg.addProperty("verba_id", reg_tabverba.getVerba_id()); 

							reg.addProperty("verba_inclusao", reg_tabverba.getVerba_inclusao());

							reg.addProperty("verba_validade", reg_tabverba.getVerba_validade());

							reg.addProperty("verba_numpedido", reg_tabverba.getVerba_numpedido());

							reg.addProperty("verba_codcli", reg_tabverba.getVerba_codcli());

							reg.addProperty("verba_dataped", reg_tabverba.getVerba_dataped());

 
							reg.addProperty("verba_valorped", reg_tabverba.getVerba_valorped()); 

							reg.addProperty("verba_controle", reg_tabverba.getVerba_controle()); 

							reg.addProperty("empresa", reg_tabverba.getEmpresa()); 

							reg.addProperty("filial", reg_tabverba.getFilial()); 

							reg.addProperty("vendedor", reg_tabverba.getVendedor()); 

							reg.addProperty("controle", reg_tabverba.getControle());

						// adiciono a linha
						regverba.addSoapObject(reg);
						pri_idverba = pri_idverba + 1;
					}

					// The whole row list goes as one property named "tabverba", so the server
					// receives all rows in a single call.
					PropertyInfo piverba = new PropertyInfo();
					piverba.setName("tabverba");
					piverba.setType(regverba);
					piverba.setValue(regverba);

					gravarverba.addProperty(piverba);

					// The envelope is rebuilt for every stage, so each call carries only its own
					// request object. implicitTypes = true leaves type attributes out of the
					// complex objects that are written.
					envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					envelope.setOutputSoapObject(gravarverba);
					envelope.implicitTypes = true;

					pri_retorno = true;

					// loc_count runs from 1 to 21, giving at most 21 attempts. Only IOException,
					// XmlPullParserException and SoapFault lead to another attempt, each recording
					// its message in pri_mensagem. If all 21 fail, pri_retorno stays false with
					// the last message.
					for (int loc_count = 1; loc_count < 22; loc_count++) {
						try {
							pri_retorno = true;
							transp.call(cons_env_verba_action, envelope);
						} catch (IOException e) {
							pri_mensagem = "IOException " + e.getMessage();
							pri_retorno = false;
							continue;
						} catch (XmlPullParserException e) {
							pri_mensagem = "XmlPullPaserException "
									+ e.getMessage();
							pri_retorno = false;
							continue;
						}

						try {
							resp_primitive = (SoapPrimitive) envelope
									.getResponse();
						} catch (SoapFault e) {
							pri_mensagem = "SoapFault " + e.getMessage();
							pri_retorno = false;
							continue;
						}
						// Boolean.parseBoolean is true only for "true", in any letter case. Any
						// other reply, including a null response turned into "null", counts as
						// false.
						pri_retorno = Boolean
								.parseBoolean(String.valueOf(resp_primitive));
						if (pri_retorno == true) {
							break;
						}
						pri_mensagem = "Retorno Falso da Função do Servidor Verba Utilizada!";

						// A reply of false ends the loop at once with no retry. Only transport,
						// parse and fault errors are retried.
						break;
					}

					// Controle entries are queued only when the server answered true. A failed
					// stage leaves its rows unchanged locally, so they are selected again on the
					// next send.
					if (pri_retorno) {
						pgb_verbautili.setProgress(0);
						pri_idverba = 0;
						while (pri_idverba < pri_totverba) {
							handler.post(new Runnable() {
								public void run() {
									pgb_verbautili.incrementProgressBy(1);
									double loc_perc = 100.0 * pri_idverba / pri_totverba;
									ftx_verbautili.setText(funcoes.formatDouble(
											"0", Math.round(loc_perc))
											+ " %");

								}
							});
							reg_tabcontenv = new controle();
							reg_tabverba = tabverba.get(pri_idverba);
							reg_tabcontenv.setCampo("verba_id");
							reg_tabcontenv.setArquivo("arqverbautili");
							reg_tabcontenv.setId(reg_tabverba.getVerba_id());
							// Flag "7" falls outside the 'I'/'A' filters of the queries in this
							// method. Marked rows are therefore not picked up by later sends.
							reg_tabcontenv.setFlag("7");
							tabcontenv.add(reg_tabcontenv);

							pri_idverba = pri_idverba + 1;
						}
					}

					// Each stage passes its own code to resultado together with its outcome.
					resultado(35, pri_retorno);
				}
				// fim Serviço Verba Utilizada

				// Inicio Serviço Pedidos
				sqlstring = "select arqped.* from arqped "
						+ " where arqped.empresa='"
						+ String.valueOf(funcoes.pub_empresa)
						+ "' and arqped.filial='"
						+ String.valueOf(funcoes.pub_filial)
						+ "' and arqped.vendedor='"
						+ String.valueOf(funcoes.pub_codvend)
						+ "' and (arqped.controle='I' or arqped.controle='A') "
						+ "and arqped.ped_fechado='S'";


				if (!loc_server1.execute(sqlstring, null)) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							sincronizar.this);

					// set title
					alertDialogBuilder.setTitle("Pesquisar pedido");

					// set dialog message
					alertDialogBuilder
							.setMessage(
									"Erro de Leitura no Banco de Dados, "
											+ loc_server1.erro)
							.setCancelable(false)
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											sincronizar.this.finish();
										}
									});

					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();

					// show it
					alertDialog.show();
					
				}

				// The outer cursor holds closed pedidos only (ped_fechado='S') with controle 'I'
				// or 'A'. It stays on the current pedido while the nested item and troca queries
				// run.
				if (!loc_server1.eof) {
					pri_totpedidos = loc_server1.SqlCursor.getCount();

					pri_idpedidos = 0;
					pgb_pedidos.setProgress(0);
					pgb_pedidos.setMax(pri_totpedidos);

					do {
						handler.post(new Runnable() {
							public void run() {
								pgb_pedidos.incrementProgressBy(1);
								double loc_perc = 100.0 * pri_idpedidos / pri_totpedidos;
								ftx_pedidos.setText(funcoes.formatDouble("0",
										Math.round(loc_perc))
										+ " %");

							}
						});
						// The pedido number for the nested queries comes from loc_server1's
						// current row. This is why loc_server1 must not be reused inside this
						// loop.
						pri_idpedidos = pri_idpedidos + 1;

						// itens do pedido
						sqlstring = "select arqped_itens.* from  arqped_itens "
								+ " where arqped_itens.empresa='"
								+ String.valueOf(funcoes.pub_empresa)
								+ "' and   arqped_itens.filial='"
								+ String.valueOf(funcoes.pub_filial)
								+ "' and   arqped_itens.vendedor='"
								+ String.valueOf(funcoes.pub_codvend)
								+ "' and   arqped_itens.peditens_numpedido='"
								+ String.valueOf(loc_server1.getInt("ped_numpedido"))
								+ "'";

						// The pedido's items are read on loc_server2 so the pedido cursor in
						// loc_server1 keeps its position.
						if (!loc_server2.execute(sqlstring, null)) {
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
									sincronizar.this);

							// set title
							alertDialogBuilder.setTitle("Pesquisar Itens do pedido");

							// set dialog message
							alertDialogBuilder
									.setMessage(
											"Erro de Leitura no Banco de Dados, "
													+ loc_server2.erro)
									.setCancelable(false)
									.setPositiveButton("Ok",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog, int id) {
													sincronizar.this.finish();
												}
											});

							// create alert dialog
							AlertDialog alertDialog = alertDialogBuilder.create();

							// show it
							alertDialog.show();

						}

						// A pedido with no items leaves loc_flagitem unchanged. Pedidos that come
						// before the first one with items add nothing here and get no controle
						// entry, so they stay pending for the next send.
						if (!loc_server2.eof) {
							loc_flagitem = 1;
							// Counts and progress for items restart for each pedido. The
							// percentage shown applies to the current pedido's items only.
							pri_totpeditens = loc_server2.SqlCursor.getCount();

							pri_idpeditens = 0;
							pgb_itenspedido.setProgress(0);
							pgb_itenspedido.setMax(pri_totpeditens);

							do {
								handler.post(new Runnable() {
									public void run() {
										pgb_itenspedido.incrementProgressBy(1);
										double loc_perc = 100.0 * pri_idpeditens / pri_totpeditens;
										ftx_itenspedido.setText(funcoes.formatDouble("0",
												Math.round(loc_perc))
												+ " %");

									}
								});
								pri_idpeditens = pri_idpeditens + 1;
								reg_tabpeditens = new retped_itens();

								reg_tabpeditens.setPeditens_id(loc_server2.getInt("peditens_id"));
								reg_tabpeditens.setPeditens_numpedido(loc_server2.getInt("peditens_numpedido"));
								reg_tabpeditens.setPeditens_coditem(loc_server2.getInt("peditens_coditem"));
								reg_tabpeditens.setPeditens_quantidade(loc_server2.getString("peditens_quantidade"));
								reg_tabpeditens.setPeditens_unitario(loc_server2.getString("peditens_unitario"));
								reg_tabpeditens.setPeditens_tipoitem(loc_server2.getString("peditens_tipoitem"));
								// The item's date is taken from the parent pedido row in
								// loc_server1, not from the item table.
								reg_tabpeditens.setPeditens_datapedido(loc_server1.getString("ped_datapedido"));
								reg_tabpeditens.setPeditems_codcliente(loc_server2.getInt("peditens_codcliente"));
								reg_tabpeditens.setPeditens_codkit(loc_server2.getInt("peditens_codkit"));
								reg_tabpeditens.setPeditens_codacao(loc_server2.getInt("peditens_codacao"));
								reg_tabpeditens.setPeditens_codcombo(loc_server2.getInt("peditens_codcombo"));
								reg_tabpeditens.setPeditens_quantcombo(loc_server2.getInt("peditens_quantcombo"));
								reg_tabpeditens.setPeditens_promocao(loc_server2.getString("peditens_promocao"));
								reg_tabpeditens.setEmpresa(loc_server2.getInt("empresa"));
								reg_tabpeditens.setFilial(loc_server2.getInt("filial"));
								reg_tabpeditens.setVendedor(loc_server2.getInt("vendedor"));
								// Items, trocas and pedido headers are always sent with controle
								// "I". This holds even when the stored value is 'A', which differs
								// from the verba, cliente and atendimento stages.
								reg_tabpeditens.setControle("I");

								tabpeditens.add(reg_tabpeditens);

							} while (loc_server2.moveToNext());
						}

						// trocas e pedido entram a partir do primeiro pedido com itens
						if (loc_flagitem == 1) {
							sqlstring = "select arqped_troca.* from  arqped_troca "
									+ " where arqped_troca.empresa='"
									+ String.valueOf(funcoes.pub_empresa)
									+ "' and   arqped_troca.filial='"
									+ String.valueOf(funcoes.pub_filial)
									+ "' and   arqped_troca.vendedor='"
									+ String.valueOf(funcoes.pub_codvend)
									+ "' and   arqped_troca.pedtroca_numpedido='"
									+ String.valueOf(loc_server1.getInt("ped_numpedido"))
									+ "'";

							// Trocas use the third connection, so loc_server1 still points at the
							// same pedido when its header is read below.
							if (!loc_server3.execute(sqlstring, null)) {
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
										sincronizar.this);

								// set title
								alertDialogBuilder.setTitle("Pesquisar Trocas do pedido");

								// set dialog message
								alertDialogBuilder
										.setMessage(
												"Erro de Leitura no Banco de Dados, "
														+ loc_server3.erro)
										.setCancelable(false)
										.setPositiveButton("Ok",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog, int id) {
														sincronizar.this.finish();
													}
												});

								// create alert dialog
								AlertDialog alertDialog = alertDialogBuilder.create();

								// show it
								alertDialog.show();

							}

							if (!loc_server3.eof) {
								pri_totpedtroca = loc_server3.SqlCursor.getCount();

								pri_idpedtroca = 0;
								pgb_trocaspedido.setProgress(0);
								pgb_trocaspedido.setMax(pri_totpedtroca);

								do {
									handler.post(new Runnable() {
										public void run() {
											pgb_trocaspedido.incrementProgressBy(1);
											double loc_perc = 100.0 * pri_idpedtroca / pri_totpedtroca;
											ftx_trocaspedido.setText(funcoes.formatDouble("0",
													Math.round(loc_perc))
													+ " %");

										}
									});
									pri_idpedtroca = pri_idpedtroca + 1;
									reg_tabpedtroca = new retped_troca();

									reg_tabpedtroca.setPedtroca_id(loc_server3.getInt("pedtroca_id"));
									reg_tabpedtroca.setPedtroca_numpedido(loc_server3.getInt("pedtroca_numpedido"));
									reg_tabpedtroca.setPedtroca_coditem(loc_server3.getInt("pedtroca_coditem"));
									reg_tabpedtroca.setPedtroca_grupo(loc_server3.getInt("pedtroca_grupo"));
									// As with items, the troca's date comes from the parent pedido
									// row.
									reg_tabpedtroca.setPedtroca_datapedido(loc_server1.getString("ped_datapedido"));
									reg_tabpedtroca.setPedtroca_quantidade(loc_server3.getString("pedtroca_quantidade"));
									reg_tabpedtroca.setPedtroca_preco(loc_server3.getString("pedtroca_preco"));
									reg_tabpedtroca.setEmpresa(loc_server3.getInt("empresa"));
									reg_tabpedtroca.setFilial(loc_server3.getInt("filial"));
									reg_tabpedtroca.setVendedor(loc_server3.getInt("vendedor"));
									reg_tabpedtroca.setControle("I");

									tabpedtroca.add(reg_tabpedtroca);

								} while (loc_server3.moveToNext());
							}

							// The header is queued after its items and trocas are collected. Only
							// pedidos reached once loc_flagitem is 1 are added.
							reg_tabpedidos = new retped();
							


	        				reg_tabpedidos.setPed_id(loc_server1
	        						                       .getInt("ped_id"));


	        				reg_tabpedidos.setPed_numpedido(loc_server1
	        						                       .getInt("ped_numpedido"));


	        				reg_tabpedidos.setPed_tipopedido(loc_server1
	        						                       .getString("ped_tipopedido"));


	        				reg_tabpedidos.setPed_datapedido(loc_server1
	        						                       .getString("ped_datapedido"));


	        				reg_tabpedidos.setPed_codcliente(loc_server1
	        						                       .getInt("ped_codcliente"));

	        				// Value columns are read as double and sent as text. A value of 0
	        				// becomes "0.0".
	        				reg_tabpedidos.setPed_valitens(String.valueOf(loc_server1
	        						                       .getDouble("ped_valitens")));

	        				reg_tabpedidos.setPed_valkit(String.valueOf(loc_server1
	        						                       .getDouble("ped_valkit")));

	        				reg_tabpedidos.setPed_valacao(String.valueOf(loc_server1
	        						                       .getDouble("ped_valacao")));

	        				reg_tabpedidos.setPed_valtroca(String.valueOf(loc_server1
	        						                       .getDouble("ped_valtroca")));

	        				reg_tabpedidos.setPed_valcombo(String.valueOf(loc_server1
	        						                       .getDouble("ped_valcombo")));

	        				reg_tabpedidos.setPed_valtrocafixa(String.valueOf(loc_server1
	        						                       .getDouble("ped_valtrocafixa")));

	        				reg_tabpedidos.setPed_valdesconto(String.valueOf(loc_server1
	        						                       .getDouble("ped_valdesconto")));

	        				reg_tabpedidos.setPed_serrevisto(loc_server1
	        						                       .getString("ped_serrevisto"));


	        				reg_tabpedidos.setPed_bloqueado(loc_server1
	        						                       .getString("ped_bloqueado"));


	        				reg_tabpedidos.setPed_fechado(loc_server1
	        						                       .getString("ped_fechado"));


	        				reg_tabpedidos.setPed_obs(loc_server1
	        						                       .getString("ped_obs"));


	        				reg_tabpedidos.setEmpresa(loc_server1
	        						                       .getInt("empresa"));


	        				reg_tabpedidos.setFilial(loc_server1
	        						                       .getInt("filial"));


	        				reg_tabpedidos.setVendedor(loc_server1
	        						                       .getInt("vendedor"));


	        				reg_tabpedidos.setControle("I");


							tabpedidos.add(reg_tabpedidos);
						}

					} while (loc_server1.moveToNext());
				}

				// Inicio Serviço Itens do Pedido
				pri_retorno = true;
				// pri_retorno is set to true just above, so the items stage runs whenever any item
				// was collected. Its result then gates the troca and header stages that follow.
				if (!tabpeditens.isEmpty() && pri_retorno) {
					pri_totpeditens = tabpeditens.size();

					pri_idpeditens = 0;
					pgb_itenspedido.setProgress(0);
					pgb_itenspedido.setMax(pri_totpeditens);

					SoapObject gravarpedidoitens = new SoapObject(cons_namespace,
							cons_enviapedidos_itens);
					SoapObject regpeditens = new SoapObject(cons_namespace,
							cons_enviapedidos_itens);

					pri_idpeditens = 0;
					while (pri_idpeditens < pri_totpeditens) {

						handler.post(new Runnable() {
							public void run() {
								pgb_itenspedido.incrementProgressBy(1);
								double loc_perc = 100.0 * pri_idpeditens / pri_totpeditens;
								ftx_itenspedido.setText(funcoes.formatDouble("0",
										Math.round(loc_perc))
										+ " %");

							}
						});
						reg = new SoapObject(cons_namespace, "tabpeditens");
						reg_tabpeditens = tabpeditens.get(pri_idpeditens);
						 
						            		reg.addProperty("peditens_id", reg_tabpeditens.getPeditens_id()); 

							reg.addProperty("peditens_numpedido", reg_tabpeditens.getPeditens_numpedido()); 

							reg.addProperty("peditens_coditem", reg_tabpeditens.getPeditens_coditem()); 

							reg.addProperty("peditens_quantidade", reg_tabpeditens.getPeditens_quantidade());

							reg.addProperty("peditens_unitario", reg_tabpeditens.getPeditens_unitario()); 

							reg.addProperty("peditens_tipoitem", reg_tabpeditens.getPeditens_tipoitem());

							reg.addProperty("peditens_datapedido", reg_tabpeditens.getPeditens_datapedido());

							reg.addProperty("peditens_codcliente", reg_tabpeditens.getPeditems_codcliente());

							reg.addProperty("peditens_codkit", reg_tabpeditens.getPeditens_codkit());

   		                    reg.addProperty("peditens_codacao", reg_tabpeditens.getPeditens_codacao());

   		                    reg.addProperty("peditens_codcombo", reg_tabpeditens.getPeditens_codcombo());

   		                    reg.addProperty("peditens_quantcombo", reg_tabpeditens.getPeditens_quantcombo());

   		                    reg.addProperty("peditens_promocao", reg_tabpeditens.getPeditens_promocao()); 

							reg.addProperty("empresa", reg_tabpeditens.getEmpresa()); 

							reg.addProperty("filial", reg_tabpeditens.getFilial()); 

							reg.addProperty("vendedor", reg_tabpeditens.getVendedor()); 

							reg.addProperty("controle", reg_tabpeditens.getControle());

						// adiciono a linha
						regpeditens.addSoapObject(reg);
						pri_idpeditens = pri_idpeditens + 1;
					}

					PropertyInfo pipeditens = new PropertyInfo();
					pipeditens.setName("tabpeditens");
					pipeditens.setType(regpeditens);
					pipeditens.setValue(regpeditens);

					gravarpedidoitens.addProperty(pipeditens);

					envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					envelope.setOutputSoapObject(gravarpedidoitens);
					envelope.implicitTypes = true;

					// Same retry rule as the verba stage: up to 21 attempts, retrying only on
					// exceptions, with an immediate stop when the server replies false.
					for (int loc_count = 1; loc_count < 22; loc_count++) {
						try {
							pri_retorno = true;
							transp.call(cons_env_pedidos_itens_action, envelope);
						} catch (IOException e) {
							pri_mensagem = "IOException " + e.getMessage();
							pri_retorno = false;
							continue;
						} catch (XmlPullParserException e) {
							pri_mensagem = "XmlPullPaserException "
									+ e.getMessage();
							pri_retorno = false;
							continue;
						}

						try {
							resp_primitive = (SoapPrimitive) envelope
									.getResponse();
						} catch (SoapFault e) {
							pri_mensagem = "SoapFault " + e.getMessage();
							pri_retorno = false;
							continue;
						}
						pri_retorno = Boolean
								.parseBoolean(String.valueOf(resp_primitive));
						if (pri_retorno == true) {
							break;
						}
						pri_mensagem = "Retorno Falso da Função do Servidor!";

						break;
					}

					// Item rows are marked only when the items call succeeded.
					if (pri_retorno) {
						pgb_itenspedido.setProgress(0);
						pri_idpeditens = 0;
						while (pri_idpeditens < pri_totpeditens) {
							handler.post(new Runnable() {
								public void run() {
									pgb_itenspedido.incrementProgressBy(1);
									double loc_perc = 100.0 * pri_idpeditens / pri_totpeditens;
									ftx_itenspedido.setText(funcoes.formatDouble(
											"0", Math.round(loc_perc))
											+ " %");

								}
							});
							reg_tabcontenv = new controle();
							reg_tabpeditens = tabpeditens.get(pri_idpeditens);
							reg_tabcontenv.setCampo("peditens_id");
							reg_tabcontenv.setArquivo("arqped_itens");
							reg_tabcontenv.setId(reg_tabpeditens.getPeditens_id());;
							reg_tabcontenv.setFlag("7");
							tabcontenv.add(reg_tabcontenv);

							pri_idpeditens = pri_idpeditens + 1;
						}
					}

					// The value left in pri_retorno decides whether trocas are sent. If the items
					// call failed, trocas and pedido headers are both skipped.
					resultado(30, pri_retorno);
				}
				// fim Serviço Itens do Pedido
				
				// Inicio Serviço Pedido Troca
				if (!tabpedtroca.isEmpty() && pri_retorno) {
					// This stage runs only when trocas were collected and the items stage, if it
					// ran, succeeded.
					pri_totpedtroca = tabpedtroca.size();

					pri_idpedtroca = 0;
					pgb_trocaspedido.setProgress(0);
					pgb_trocaspedido.setMax(pri_totpedtroca);

					SoapObject gravarpedidotroca = new SoapObject(cons_namespace,
							cons_enviapedidos_trocas);
					SoapObject regpedtroca = new SoapObject(cons_namespace,
							cons_enviapedidos_trocas);

					pri_idpedtroca = 0;
					while (pri_idpedtroca < pri_totpedtroca) {

						handler.post(new Runnable() {
							public void run() {
								pgb_trocaspedido.incrementProgressBy(1);
								double loc_perc = 100.0 * pri_idpedtroca / pri_totpedtroca;
								ftx_trocaspedido.setText(funcoes.formatDouble("0",
										Math.round(loc_perc))
										+ " %");

							}
						});
						reg = new SoapObject(cons_namespace, "tabpedtroca");
						reg_tabpedtroca = tabpedtroca.get(pri_idpedtroca);
  
						            		reg.addProperty("pedtroca_id", reg_tabpedtroca.getPedtroca_id()); 

							reg.addProperty("pedtroca_numpedido", reg_tabpedtroca.getPedtroca_numpedido()); 

							reg.addProperty("pedtroca_coditem", reg_tabpedtroca.getPedtroca_coditem()); 

							reg.addProperty("pedtroca_grupo", reg_tabpedtroca.getPedtroca_grupo()); 

   		                    reg.addProperty("pedtroca_datapedido", reg_tabpedtroca.getPedtroca_datapedido());

							reg.addProperty("pedtroca_quantidade", reg_tabpedtroca.getPedtroca_quantidade());

							reg.addProperty("pedtroca_preco", reg_tabpedtroca.getPedtroca_preco());

   		                    reg.addProperty("empresa", reg_tabpedtroca.getEmpresa()); 

							reg.addProperty("filial", reg_tabpedtroca.getFilial()); 

							reg.addProperty("vendedor", reg_tabpedtroca.getVendedor());

   		                    reg.addProperty("controle", reg_tabpedtroca.getControle());

   		                    // adiciono a linha
						regpedtroca.addSoapObject(reg);
						pri_idpedtroca = pri_idpedtroca + 1;
					}

					PropertyInfo pipedtroca = new PropertyInfo();
					pipedtroca.setName("tabpedtroca");
					pipedtroca.setType(regpedtroca);
					pipedtroca.setValue(regpedtroca);

					gravarpedidotroca.addProperty(pipedtroca);

					envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					envelope.setOutputSoapObject(gravarpedidotroca);
					envelope.implicitTypes = true;

					// Reset so the result below reflects this stage's call alone.
					pri_retorno = true;

					for (int loc_count = 1; loc_count < 22; loc_count++) {
						try {
							pri_retorno = true;
							transp.call(cons_env_pedidos_trocas_action, envelope);
						} catch (IOException e) {
							pri_mensagem = "IOException " + e.getMessage();
							pri_retorno = false;
							continue;
						} catch (XmlPullParserException e) {
							pri_mensagem = "XmlPullPaserException "
									+ e.getMessage();
							pri_retorno = false;
							continue;
						}

						try {
							resp_primitive = (SoapPrimitive) envelope
									.getResponse();
						} catch (SoapFault e) {
							pri_mensagem = "SoapFault " + e.getMessage();
							pri_retorno = false;
							continue;
						}
						pri_retorno = Boolean
								.parseBoolean(String.valueOf(resp_primitive));
						if (pri_retorno == true) {
							break;
						}
						pri_mensagem = "Retorno Falso da Função do Servidor!";

						break;
					}

					if (pri_retorno) {
						pgb_trocaspedido.setProgress(0);
						pri_idpedtroca = 0;
						while (pri_idpedtroca < pri_totpedtroca) {
							handler.post(new Runnable() {
								public void run() {
									pgb_trocaspedido.incrementProgressBy(1);
									double loc_perc = 100.0 * pri_idpedtroca / pri_totpedtroca;
									ftx_trocaspedido.setText(funcoes.formatDouble(
											"0", Math.round(loc_perc))
											+ " %");

								}
							});
							reg_tabcontenv = new controle();
							reg_tabpedtroca = tabpedtroca.get(pri_idpedtroca);
							reg_tabcontenv.setCampo("pedtroca_id");
							reg_tabcontenv.setArquivo("arqped_troca");
							reg_tabcontenv.setId(reg_tabpedtroca.getPedtroca_id());
							reg_tabcontenv.setFlag("7");
							tabcontenv.add(reg_tabcontenv);

							pri_idpedtroca = pri_idpedtroca + 1;
						}
					}

					// The value left here gates the pedido header stage. Headers are sent only
					// after their items and trocas succeeded or were absent.
					resultado(31, pri_retorno);
				}
				// fim Pedido Troca
				
				if (!tabpedidos.isEmpty() && pri_retorno) {
					// Headers are sent last, after items and trocas. A failure in either earlier
					// stage keeps the headers unsent and unmarked.
					pri_totpedidos = tabpedidos.size();

					pri_idpedidos = 0;
					pgb_pedidos.setProgress(0);
					pgb_pedidos.setMax(pri_totpedidos);

					SoapObject gravarpedido = new SoapObject(cons_namespace,
							cons_enviapedidos);
					SoapObject regped = new SoapObject(cons_namespace,
							cons_enviapedidos);

					pri_idpedidos = 0;
					while (pri_idpedidos < pri_totpedidos) {

						handler.post(new Runnable() {
							public void run() {
								pgb_pedidos.incrementProgressBy(1);
								double loc_perc = 100.0 * pri_idpedidos / pri_totpedidos;
								ftx_pedidos.setText(funcoes.formatDouble("0",
										Math.round(loc_perc))
										+ " %");

							}
						});
						reg = new SoapObject(cons_namespace, "tabped");
						reg_tabpedidos = tabpedidos.get(pri_idpedidos);
  
						            		reg.addProperty("ped_id", reg_tabpedidos.getPed_id()); 

							reg.addProperty("ped_numpedido", reg_tabpedidos.getPed_numpedido()); 

							reg.addProperty("ped_tipopedido", reg_tabpedidos.getPed_tipopedido()); 

							reg.addProperty("ped_datapedido", reg_tabpedidos.getPed_datapedido());

							reg.addProperty("ped_codcliente", reg_tabpedidos.getPed_codcliente()); 

							reg.addProperty("ped_valitens", reg_tabpedidos.getPed_valitens()); 

							reg.addProperty("ped_valkit", reg_tabpedidos.getPed_valkit());

							reg.addProperty("ped_valacao", reg_tabpedidos.getPed_valacao());

							reg.addProperty("ped_valtroca", reg_tabpedidos.getPed_valtroca());

   		                    reg.addProperty("ped_valcombo", reg_tabpedidos.getPed_valcombo());

   		                    reg.addProperty("ped_valtrocafixa", reg_tabpedidos.getPed_valtrocafixa());

   		                    reg.addProperty("ped_valdesconto", reg_tabpedidos.getPed_valdesconto());

   		                    reg.addProperty("ped_serrevisto", reg_tabpedidos.getPed_serrevisto());

   		                    reg.addProperty("ped_bloqueado", reg_tabpedidos.getPed_bloqueado());

   		                    reg.addProperty("ped_fechado", reg_tabpedidos.getPed_fechado());

   		                    reg.addProperty("ped_obs", reg_tabpedidos.getPed_obs()); 

							reg.addProperty("empresa", reg_tabpedidos.getEmpresa()); 

							reg.addProperty("filial", reg_tabpedidos.getFilial()); 

							reg.addProperty("vendedor", reg_tabpedidos.getVendedor()); 

							reg.addProperty("controle", reg_tabpedidos.getControle());

						// adiciono a linha
						regped.addSoapObject(reg);
						pri_idpedidos = pri_idpedidos + 1;
					}

					PropertyInfo piped = new PropertyInfo();
					piped.setName("tabped");
					piped.setType(regped);
					piped.setValue(regped);

					gravarpedido.addProperty(piped);

					envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					envelope.setOutputSoapObject(gravarpedido);
					envelope.implicitTypes = true;

					pri_retorno = true;

					for (int loc_count = 1; loc_count < 22; loc_count++) {
						try {
							pri_retorno = true;
							transp.call(cons_env_pedidos_action, envelope);
						} catch (IOException e) {
							pri_mensagem = "IOException " + e.getMessage();
							pri_retorno = false;
							continue;
						} catch (XmlPullParserException e) {
							pri_mensagem = "XmlPullPaserException "
									+ e.getMessage();
							pri_retorno = false;
							continue;
						}

						try {
							resp_primitive = (SoapPrimitive) envelope
									.getResponse();
						} catch (SoapFault e) {
							pri_mensagem = "SoapFault " + e.getMessage();
							pri_retorno = false;
							continue;
						}
						pri_retorno = Boolean
								.parseBoolean(String.valueOf(resp_primitive));
						if (pri_retorno == true) {
							break;
						}
						pri_mensagem = "Retorno Falso da Função do Servidor!";

						break;
					}

					// Header rows are marked "7" by ped_id only after the server returned true.
					if (pri_retorno) {
						pgb_pedidos.setProgress(0);
						pri_idpedidos = 0;
						while (pri_idpedidos < pri_totpedidos) {
							handler.post(new Runnable() {
								public void run() {
									pgb_pedidos.incrementProgressBy(1);
									double loc_perc = 100.0 * pri_idpedidos / pri_totpedidos;
									ftx_pedidos.setText(funcoes.formatDouble(
											"0", Math.round(loc_perc))
											+ " %");

								}
							});
							reg_tabcontenv = new controle();
							reg_tabpedidos = tabpedidos.get(pri_idpedidos);
							reg_tabcontenv.setCampo("ped_id");
							reg_tabcontenv.setArquivo("arqped");
							reg_tabcontenv.setId(reg_tabpedidos.getPed_id());
							reg_tabcontenv.setFlag("7");
							tabcontenv.add(reg_tabcontenv);

							pri_idpedidos = pri_idpedidos + 1;
						}
					}

					resultado(32, pri_retorno);
				}
				// fim Serviço Pedidos



				// Inicio Serviço Clientes
				sqlstring="select arqcli.* from arqcli "+
			              " where arqcli.empresa='"+String.valueOf(funcoes.pub_empresa)+
			              "' and arqcli.filial='"+String.valueOf(funcoes.pub_filial)+
			              "' and arqcli.vendedor='"+String.valueOf(funcoes.pub_codvend)+
			              "' and (arqcli.controle='I' or arqcli.controle='A') ";


				// This query reuses loc_server1. The pedido cursor has been fully consumed by this
				// point, so replacing it is harmless.
				if (!loc_server1.execute(sqlstring, null)) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							sincronizar.this);

					// set title
					alertDialogBuilder.setTitle("Pesquisar Clientes Novos");

					// set dialog message
					alertDialogBuilder
							.setMessage(
									"Erro de Leitura no Banco de Dados, "
											+ loc_server1.erro)
							.setCancelable(false)
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											sincronizar.this.finish();
										}
									});

					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();

					// show it
					alertDialog.show();
					
				}

				if (!loc_server1.eof) {
					// The cliente stage ignores the pedido outcome. It runs whenever cliente rows
					// with controle 'I' or 'A' exist.
					pri_totcli = loc_server1.SqlCursor.getCount();

					pri_idcli = 0;
					pgb_novosclientes.setProgress(0);
					pgb_novosclientes.setMax(pri_totcli);

					do {
						handler.post(new Runnable() {
							public void run() {
								pgb_novosclientes.incrementProgressBy(1);
								double loc_perc = 100.0 * pri_idcli / pri_totcli;
								ftx_novosclientes.setText(funcoes.formatDouble("0",
										Math.round(loc_perc))
										+ " %");

							}
						});
						pri_idcli = pri_idcli + 1;
						reg_tabcli = new retcli();
						 
						


						reg_tabcli.setCli_id(loc_server1.getInt("cli_id"));
						reg_tabcli.setCli_codigo(loc_server1.getInt("cli_codigo"));
						
						reg_tabcli.setCli_nome(loc_server1.getString("cli_nome"));
						reg_tabcli.setCli_fantasia(loc_server1.getString("cli_fantasia"));
						reg_tabcli.setCli_endereco(loc_server1.getString("cli_endereco"));
						reg_tabcli.setCli_bairro(loc_server1.getString("cli_bairro"));
						reg_tabcli.setCli_ibge(loc_server1.getInt("cli_ibge"));
						reg_tabcli.setCli_cep(loc_server1.getString("cli_cep"));
						reg_tabcli.setCli_telefone(loc_server1.getString("cli_telefone"));
						reg_tabcli.setCli_celular(loc_server1.getString("cli_celular"));
						reg_tabcli.setCli_cnpj(loc_server1.getString("cli_cnpj"));
						reg_tabcli.setCli_inscest(loc_server1.getString("cli_inscest"));
						reg_tabcli.setCli_cpf(loc_server1.getString("cli_cpf"));
						reg_tabcli.setCli_rg(loc_server1.getString("cli_rg"));
						reg_tabcli.setCli_contato(loc_server1.getString("cli_contato"));
						reg_tabcli.setCli_email(loc_server1.getString("cli_email"));
						reg_tabcli.setCli_site(loc_server1.getString("cli_site"));
						reg_tabcli.setCli_prazo(loc_server1.getInt("cli_prazo"));
						reg_tabcli.setCli_zerartroca(loc_server1.getString("cli_zerartroca"));
						reg_tabcli.setCli_percmaxtroca(String.valueOf(loc_server1.getDouble("cli_percmaxtroca")));
						reg_tabcli.setCli_percmaxtrocaprod(String.valueOf(loc_server1.getDouble("cli_percmaxtrocaprod")));
						reg_tabcli.setCli_descfixogrupo(loc_server1.getString("cli_descfixogrupo"));
						reg_tabcli.setCli_sku(loc_server1.getInt("cli_sku"));
						reg_tabcli.setCli_cobmul(loc_server1.getInt("cli_cobmul"));
						reg_tabcli.setCli_obs(loc_server1.getString("cli_obs"));
						reg_tabcli.setCli_porte(loc_server1.getInt("cli_porte"));
						reg_tabcli.setCli_gerente(loc_server1.getString("cli_gerente"));
						reg_tabcli.setCli_comprador(loc_server1.getString("cli_comprador"));
						reg_tabcli.setCli_pdv(loc_server1.getInt("cli_pdv"));
						reg_tabcli.setCli_8a18(loc_server1.getString("cli_8a18"));
						reg_tabcli.setCli_8a19(loc_server1.getString("cli_8a19"));
						reg_tabcli.setCli_8a20(loc_server1.getString("cli_8a20"));
						reg_tabcli.setCli_8a22(loc_server1.getString("cli_8a22"));
						reg_tabcli.setCli_9a22(loc_server1.getString("cli_9a22"));
						reg_tabcli.setCli_24hs(loc_server1.getString("cli_24hs"));
						reg_tabcli.setCli_sabado(loc_server1.getString("cli_sabado"));
						reg_tabcli.setCli_domingo(loc_server1.getString("cli_domingo"));
						reg_tabcli.setCli_feriado(loc_server1.getString("cli_feriado"));
						reg_tabcli.setCli_supermercado(loc_server1.getInt("cli_supermercado"));
						reg_tabcli.setCli_conveniencia(loc_server1.getInt("cli_conveniencia"));
						reg_tabcli.setCli_entretenimento(loc_server1.getInt("cli_entretenimento"));
						reg_tabcli.setCli_peqvarejo(loc_server1.getInt("cli_peqvarejo"));
						reg_tabcli.setCli_consumoimed(loc_server1.getInt("cli_consumoimed"));
						reg_tabcli.setCli_revenda(loc_server1.getInt("cli_revenda"));
						reg_tabcli.setCli_layout(loc_server1.getInt("cli_layout"));
						reg_tabcli.setCli_pdvfranquia(loc_server1.getString("cli_pdvfranquia"));
						reg_tabcli.setCli_pdvpaleteira(loc_server1.getString("cli_pdvpaleteira"));
						reg_tabcli.setCli_pdvcamara(loc_server1.getString("cli_pdvcamara"));
						reg_tabcli.setCli_ar(loc_server1.getString("cli_ar"));
						reg_tabcli.setCli_dinheiro(loc_server1.getString("cli_dinheiro"));
						reg_tabcli.setCli_chprop(loc_server1.getString("cli_chprop"));
						reg_tabcli.setCli_chterc(loc_server1.getString("cli_chterc"));
						reg_tabcli.setCli_boleto(loc_server1.getString("cli_boleto"));
						reg_tabcli.setCli_bloqueado(loc_server1.getString("cli_bloqueado"));
						reg_tabcli.setCli_inativo(loc_server1.getString("cli_inativo"));
						reg_tabcli.setCli_valminimopedido(loc_server1.getString("cli_valminimopedido"));
						reg_tabcli.setCli_limiteperecivel(loc_server1.getString("cli_limiteperecivel"));
						// The three meta fields are not read from arqcli. They are always sent as
						// "0".
						reg_tabcli.setCli_metaperc("0");
						reg_tabcli.setCli_metavalor("0");
						reg_tabcli.setCli_metafalta("0");
						reg_tabcli.setEmpresa(loc_server1
        						                       .getInt("empresa"));


        				reg_tabcli.setFilial(loc_server1
        						                       .getInt("filial"));


        				reg_tabcli.setVendedor(loc_server1
        						                       .getInt("vendedor"));


        				// Unlike pedidos, the stored controle ('I' or 'A') is sent as read.
        				reg_tabcli.setControle(loc_server1
        						                       .getString("controle"));

						tabcli.add(reg_tabcli);

					} while (loc_server1.moveToNext());
				}


				// This stage runs regardless of pri_retorno, and it resets pri_retorno to its own
				// result.
				if (!tabcli.isEmpty()) {
					pri_totcli = tabcli.size();

					pri_idcli = 0;
					pgb_novosclientes.setProgress(0);
					pgb_novosclientes.setMax(pri_totcli);

					SoapObject gravarcli = new SoapObject(cons_namespace,
							cons_enviaclientes);
					SoapObject regcli = new SoapObject(cons_namespace,
							cons_enviaclientes);

					pri_idcli = 0;
					while (pri_idcli < pri_totcli) {

						handler.post(new Runnable() {
							public void run() {
								pgb_novosclientes.incrementProgressBy(1);
								double loc_perc = 100.0 * pri_idcli / pri_totcli;
								ftx_novosclientes.setText(funcoes.formatDouble("0",
										Math.round(loc_perc))
										+ " %");

							}
						});
						reg = new SoapObject(cons_namespace, "tabcli");
						reg_tabcli = tabcli.get(pri_idcli);
 

						    		reg.addProperty("cli_id", reg_tabcli.getCli_id());
						    		reg.addProperty("cli_codigo", reg_tabcli.getCli_codigo());
 
							reg.addProperty("cli_nome", reg_tabcli.getCli_nome()); 

							reg.addProperty("cli_fantasia", reg_tabcli.getCli_fantasia());

							reg.addProperty("cli_endereco", reg_tabcli.getCli_endereco()); 

							reg.addProperty("cli_bairro", reg_tabcli.getCli_bairro());

							reg.addProperty("cli_ibge", reg_tabcli.getCli_ibge());

							reg.addProperty("cli_cep", reg_tabcli.getCli_cep());

							reg.addProperty("cli_telefone", reg_tabcli.getCli_telefone());
							
							reg.addProperty("cli_celular", reg_tabcli.getCli_celular());
							
							reg.addProperty("cli_cnpj", reg_tabcli.getCli_cnpj());
							
							reg.addProperty("cli_inscest", reg_tabcli.getCli_inscest());

							reg.addProperty("cli_cpf", reg_tabcli.getCli_cpf());

     		                reg.addProperty("cli_rg", reg_tabcli.getCli_rg()); 

							reg.addProperty("cli_contato", reg_tabcli.getCli_contato()); 

							reg.addProperty("cli_email", reg_tabcli.getCli_email());

							reg.addProperty("cli_site", reg_tabcli.getCli_site());

							reg.addProperty("cli_prazo", reg_tabcli.getCli_prazo());

							reg.addProperty("cli_zerartroca", reg_tabcli.getCli_zerartroca()); 

							reg.addProperty("cli_percmaxtroca", reg_tabcli.getCli_percmaxtroca());

							reg.addProperty("cli_percmaxtrocaprod", reg_tabcli.getCli_percmaxtrocaprod());

							reg.addProperty("cli_descfixogrupo", reg_tabcli.getCli_descfixogrupo()); 

							reg.addProperty("cli_sku", reg_tabcli.getCli_sku()); 

							reg.addProperty("cli_cobmul", reg_tabcli.getCli_cobmul()); 

							reg.addProperty("cli_obs", reg_tabcli.getCli_obs()); 

							reg.addProperty("cli_porte", reg_tabcli.getCli_porte()); 

							reg.addProperty("cli_gerente", reg_tabcli.getCli_gerente()); 

							reg.addProperty("cli_comprador", reg_tabcli.getCli_comprador()); 

							reg.addProperty("cli_pdv", reg_tabcli.getCli_pdv());

     		                reg.addProperty("cli_8a18", reg_tabcli.getCli_8a18()); 

							reg.addProperty("cli_8a19", reg_tabcli.getCli_8a19());

							reg.addProperty("cli_8a20", reg_tabcli.getCli_8a20()); 

							reg.addProperty("cli_8a22", reg_tabcli.getCli_8a22()); 

							reg.addProperty("cli_9a22", reg_tabcli.getCli_9a22()); 

							reg.addProperty("cli_24hs", reg_tabcli.getCli_24hs()); 

							reg.addProperty("cli_sabado", reg_tabcli.getCli_sabado()); 

							reg.addProperty("cli_domingo", reg_tabcli.getCli_domingo());

							reg.addProperty("cli_feriado", reg_tabcli.getCli_feriado());

							reg.addProperty("cli_supermercado", reg_tabcli.getCli_supermercado()); 

							reg.addProperty("cli_conveniencia", reg_tabcli.getCli_conveniencia()); 

							reg.addProperty("cli_entretenimento", reg_tabcli.getCli_entretenimento());

							reg.addProperty("cli_peqvarejo", reg_tabcli.getCli_peqvarejo()); 

							reg.addProperty("cli_consumoimed", reg_tabcli.getCli_consumoimed()); 

							reg.addProperty("cli_revenda", reg_tabcli.getCli_revenda()); 

							reg.addProperty("cli_layout", reg_tabcli.getCli_layout()); 

							reg.addProperty("cli_pdvfranquia", reg_tabcli.getCli_pdvfranquia()); 

							reg.addProperty("cli_pdvpaleteira", reg_tabcli.getCli_pdvpaleteira());

							reg.addProperty("cli_pdvcamara", reg_tabcli.getCli_pdvcamara()); 

							reg.addProperty("cli_ar", reg_tabcli.getCli_ar()); 

							reg.addProperty("cli_dinheiro", reg_tabcli.getCli_dinheiro()); 

							reg.addProperty("cli_chprop", reg_tabcli.getCli_chprop()); 

							reg.addProperty("cli_chterc", reg_tabcli.getCli_chterc()); 

							reg.addProperty("cli_boleto", reg_tabcli.getCli_boleto());

							reg.addProperty("cli_bloqueado", reg_tabcli.getCli_bloqueado());

							reg.addProperty("cli_inativo", reg_tabcli.getCli_inativo());

							reg.addProperty("cli_valminimopedido", reg_tabcli.getCli_valminimopedido()); 

							reg.addProperty("cli_limiteperecivel", reg_tabcli.getCli_limiteperecivel());
							
							reg.addProperty("cli_metaperc", reg_tabcli.getCli_metaperc());
							
							reg.addProperty("cli_metavalor", reg_tabcli.getCli_metavalor());
							
							reg.addProperty("cli_metapfalta", reg_tabcli.getCli_metafalta());

							reg.addProperty("empresa", reg_tabcli.getEmpresa()); 

							reg.addProperty("filial", reg_tabcli.getFilial()); 

							reg.addProperty("vendedor", reg_tabcli.getVendedor()); 

                     		reg.addProperty("controle", reg_tabcli.getControle());

							
						//adiciono a linha
						regcli.addSoapObject(reg);
						pri_idcli = pri_idcli + 1;
					}

					// The whole cliente list goes as one property named "tabcli" in a single call.
					PropertyInfo piped = new PropertyInfo();
					piped.setName("tabcli");
					piped.setType(regcli);
					piped.setValue(regcli);

					gravarcli.addProperty(piped);

					envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					envelope.setOutputSoapObject(gravarcli);
					envelope.implicitTypes = true;

					pri_retorno = true;

					// Same retry rule: at most 21 attempts, retrying only on exceptions.
					for (int loc_count = 1; loc_count < 22; loc_count++) {
						try {
							pri_retorno = true;
							transp.call(cons_env_clientes_action, envelope);
						} catch (IOException e) {
							pri_mensagem = "IOException " + e.getMessage();
							pri_retorno = false;
							continue;
						} catch (XmlPullParserException e) {
							pri_mensagem = "XmlPullPaserException "
									+ e.getMessage();
							pri_retorno = false;
							continue;
						}

						try {
							resp_primitive = (SoapPrimitive) envelope
									.getResponse();
						} catch (SoapFault e) {
							pri_mensagem = "SoapFault " + e.getMessage();
							pri_retorno = false;
							continue;
						}
						pri_retorno = Boolean
								.parseBoolean(String.valueOf(resp_primitive));
						if (pri_retorno == true) {
							break;
						}
						pri_mensagem = "Retorno Falso da Função do Servidor Cliente!";

						break;
					}

					// Cliente rows are queued for marking by cli_id only after a true reply.
					if (pri_retorno) {
						pgb_novosclientes.setProgress(0);
						pri_idcli = 0;
						while (pri_idcli < pri_totcli) {
							handler.post(new Runnable() {
								public void run() {
									pgb_novosclientes.incrementProgressBy(1);
									double loc_perc = 100.0 * pri_idcli / pri_totcli;
									ftx_novosclientes.setText(funcoes.formatDouble(
											"0", Math.round(loc_perc))
											+ " %");

								}
							});
							reg_tabcontenv = new controle();
							reg_tabcli = tabcli.get(pri_idcli);
							reg_tabcontenv.setCampo("cli_id");
							reg_tabcontenv.setArquivo("arqcli");
							reg_tabcontenv.setId(reg_tabcli.getCli_id());
							reg_tabcontenv.setFlag("7");
							tabcontenv.add(reg_tabcontenv);

							pri_idcli = pri_idcli + 1;
						}
					}

					resultado(33, pri_retorno);
				}

				// fim Serviço Clientes

				// Inicio Serviço Atendimento
				sqlstring="select arqrot.* from arqrot "+
			              " where arqrot.empresa='"+String.valueOf(funcoes.pub_empresa)+
			              "' and arqrot.filial='"+String.valueOf(funcoes.pub_filial)+
			              "' and arqrot.vendedor='"+String.valueOf(funcoes.pub_codvend)+
			              "' and arqrot.rot_dia<='"+funcoes.dateToStr("yyyy-MM-dd",funcoes.pub_data.getTime())+"'"+
			              " and (arqrot.controle='I' or arqrot.controle='A') ";


				// Only rows with rot_dia on or before the current date are selected. The date is
				// built as yyyy-MM-dd, where text order matches date order: "2023-01-09" sorts
				// before "2023-01-10".
				if (!loc_server1.execute(sqlstring, null)) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							sincronizar.this);

					// set title
					alertDialogBuilder.setTitle("Pesquisar Atendimento");

					// set dialog message
					alertDialogBuilder
							.setMessage(
									"Erro de Leitura no Banco de Dados, "
											+ loc_server1.erro)
							.setCancelable(false)
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											sincronizar.this.finish();
										}
									});

					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();

					// show it
					alertDialog.show();
					
				}


				// Rows are copied into retrot objects so the cursor can be reused later.
				if (!loc_server1.eof) {
					pri_totatn = loc_server1.SqlCursor.getCount();

					pri_idatn = 0;
					pgb_atendimento.setProgress(0);
					pgb_atendimento.setMax(pri_totatn);

					do {
						handler.post(new Runnable() {
							public void run() {
								pgb_atendimento.incrementProgressBy(1);
								double loc_perc = 100.0 * pri_idatn / pri_totatn;
								ftx_atendimento.setText(funcoes.formatDouble("0",
										Math.round(loc_perc))
										+ " %");

							}
						});
						pri_idatn = pri_idatn + 1;
						reg_tabrot = new retrot();

						reg_tabrot.setRot_id(loc_server1.getInt("rot_id"));
						reg_tabrot.setRot_codcli(loc_server1.getInt("rot_codcli"));
						reg_tabrot.setRot_porte(loc_server1.getInt("rot_porte"));
						// Coordinates are read as double and sent as text. For example, -23.5
						// becomes "-23.5".
						reg_tabrot.setRot_latitudecli(String.valueOf(loc_server1.getDouble("rot_latitudecli")));
						reg_tabrot.setRot_longitudecli(String.valueOf(loc_server1.getDouble("rot_longitudecli")));
						reg_tabrot.setRot_tolerancia(loc_server1.getInt("rot_tolerancia"));
						reg_tabrot.setRot_renovarposicao(loc_server1.getString("rot_renovarposicao"));
						reg_tabrot.setRot_dia(loc_server1.getString("rot_dia"));
						reg_tabrot.setRot_nomedia(loc_server1.getString("rot_nomedia"));
						reg_tabrot.setRot_numdia(loc_server1.getInt("rot_numdia"));
						reg_tabrot.setRot_checkin(loc_server1.getString("rot_checkin"));
						reg_tabrot.setRot_diacheckin(loc_server1.getString("rot_dia"));
						reg_tabrot.setRot_horacheckin(loc_server1.getString("rot_horacheckin"));
						reg_tabrot.setRot_latitude(String.valueOf(loc_server1.getDouble("rot_latitude")));
						reg_tabrot.setRot_longitude(String.valueOf(loc_server1.getDouble("rot_longitude")));
						reg_tabrot.setRot_diferenca(String.valueOf(loc_server1.getDouble("rot_diferenca")));
						reg_tabrot.setRot_posicaorenovada(loc_server1.getString("rot_posicaorenovada"));
						reg_tabrot.setRot_atendido(loc_server1.getString("rot_atendido"));
						reg_tabrot.setRot_motivo(loc_server1.getInt("rot_motivo"));
						reg_tabrot.setRot_obs(loc_server1.getString("rot_obs"));
						reg_tabrot.setEmpresa(loc_server1.getInt("empresa"));
						reg_tabrot.setFilial(loc_server1.getInt("filial"));
						reg_tabrot.setVendedor(loc_server1.getInt("vendedor"));
						reg_tabrot.setControle(loc_server1.getString("controle"));

						tabrot.add(reg_tabrot);

					} while (loc_server1.moveToNext());
				}

				// Like the cliente stage, this one runs regardless of earlier results and resets
				// pri_retorno.
				if (!tabrot.isEmpty()) {
					pri_totatn = tabrot.size();

					pri_idatn = 0;
					pgb_atendimento.setProgress(0);
					pgb_atendimento.setMax(pri_totatn);

					SoapObject gravaratn = new SoapObject(cons_namespace,
							cons_enviaatendimento);
					SoapObject regatn = new SoapObject(cons_namespace,
							cons_enviaatendimento);

					pri_idatn = 0;
					while (pri_idatn < pri_totatn) {

						handler.post(new Runnable() {
							public void run() {
								pgb_atendimento.incrementProgressBy(1);
								double loc_perc = 100.0 * pri_idatn / pri_totatn;
								ftx_atendimento.setText(funcoes.formatDouble("0",
										Math.round(loc_perc))
										+ " %");

							}
						});
						reg = new SoapObject(cons_namespace, "tabrot");
						reg_tabrot = tabrot.get(pri_idatn);
 

						    		reg.addProperty("rot_id", reg_tabrot.getRot_id());

						    		reg.addProperty("rot_codcli", reg_tabrot.getRot_codcli()); 

							reg.addProperty("rot_porte", reg_tabrot.getRot_porte());

							reg.addProperty("rot_latitudecli", reg_tabrot.getRot_latitudecli());

							reg.addProperty("rot_longitudecli", reg_tabrot.getRot_longitudecli());

							reg.addProperty("rot_tolerancia", reg_tabrot.getRot_tolerancia());

							reg.addProperty("rot_renovarposicao", reg_tabrot.getRot_renovarposicao());

							reg.addProperty("rot_dia", reg_tabrot.getRot_dia());

     		                reg.addProperty("rot_nomedia", reg_tabrot.getRot_nomedia());

							reg.addProperty("rot_numdia", reg_tabrot.getRot_numdia());

							reg.addProperty("rot_checkin", reg_tabrot.getRot_checkin());

							reg.addProperty("rot_diacheckin", reg_tabrot.getRot_diacheckin());

							reg.addProperty("rot_horacheckin", reg_tabrot.getRot_horacheckin());

     		                reg.addProperty("rot_latitude", reg_tabrot.getRot_latitude());

							reg.addProperty("rot_longitude", reg_tabrot.getRot_longitude());

							reg.addProperty("rot_diferenca", reg_tabrot.getRot_diferenca());

							reg.addProperty("rot_posicaorenovada", reg_tabrot.getRot_posicaorenovada());

							reg.addProperty("rot_atendido", reg_tabrot.getRot_atendido());

							reg.addProperty("rot_motivo", reg_tabrot.getRot_motivo());

							reg.addProperty("rot_obs", reg_tabrot.getRot_obs());

							reg.addProperty("empresa", reg_tabrot.getEmpresa()); 

							reg.addProperty("filial", reg_tabrot.getFilial()); 

							reg.addProperty("vendedor", reg_tabrot.getVendedor());

                     		reg.addProperty("controle", reg_tabrot.getControle());

							//adiciono a linha
						regatn.addSoapObject(reg);
						pri_idatn = pri_idatn + 1;
					}

					PropertyInfo pirot = new PropertyInfo();
					pirot.setName("tabrot");
					pirot.setType(regatn);
					pirot.setValue(regatn);

					gravaratn.addProperty(pirot);

					envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					envelope.setOutputSoapObject(gravaratn);
					envelope.implicitTypes = true;

					pri_retorno = true;

					// Same retry rule: at most 21 attempts, retrying only on exceptions, with an
					// immediate stop on a false reply.
					for (int loc_count = 1; loc_count < 22; loc_count++) {
						try {
							pri_retorno = true;
							
							transp.call(cons_env_atendimento_action, envelope);
						} catch (IOException e) {
							pri_mensagem = "IOException " + e.getMessage();
							pri_retorno = false;
							continue;
						} catch (XmlPullParserException e) {
							pri_mensagem = "XmlPullPaserException "
									+ e.getMessage();
							pri_retorno = false;
							continue;
						}

						try {
							resp_primitive = (SoapPrimitive) envelope
									.getResponse();
						} catch (SoapFault e) {
							pri_mensagem = "SoapFault " + e.getMessage();
							pri_retorno = false;
							continue;
						}
						pri_retorno = Boolean
								.parseBoolean(String.valueOf(resp_primitive));
						if (pri_retorno == true) {
							break;
						}
						pri_mensagem = "Retorno Falso da Função do Servidor Atendimento!";

						break;
					}


					// Atendimento rows are queued for marking by rot_id only after the server
					// accepted them.
					if (pri_retorno) {
						pgb_atendimento.setProgress(0);
						pri_idatn = 0;
						while (pri_idatn < pri_totatn) {
							handler.post(new Runnable() {
								public void run() {
									pgb_atendimento.incrementProgressBy(1);
									double loc_perc = 100.0 * pri_idatn / pri_totatn;
									ftx_atendimento.setText(funcoes.formatDouble(
											"0", Math.round(loc_perc))
											+ " %");

								}
							});
							reg_tabcontenv = new controle();
							reg_tabrot = tabrot.get(pri_idatn);
							reg_tabcontenv.setCampo("rot_id");
							reg_tabcontenv.setArquivo("arqrot");
							reg_tabcontenv.setId(reg_tabrot.getRot_id());
							reg_tabcontenv.setFlag("7");
							tabcontenv.add(reg_tabcontenv);

							pri_idatn = pri_idatn + 1;
						}
					}

					resultado(34, pri_retorno);
				}

				// fim Serviço Atendimento
				if (!tabcontenv.isEmpty()) {
					// All queued controle updates run after every stage, in the order the stages
					// succeeded: verba, items, trocas, pedidos, clientes, atendimento.
					pri_totcontrole = tabcontenv.size();
					pgb_controle.setProgress(0);
					pgb_controle.setMax(pri_totcontrole);

					pri_idcontrole = 0;
					while (pri_idcontrole < pri_totcontrole) {
						handler.post(new Runnable() {
							public void run() {
								pgb_controle.incrementProgressBy(1);
								double loc_perc = 100.0 * pri_idcontrole / pri_totcontrole;
								ftx_controle
										.setText(funcoes.formatDouble("0", Math
												.round(loc_perc))
												+ " %");

							}
						});
						

						
						reg_tabcontenv = tabcontenv.get(pri_idcontrole);
						ContentValues loc_valores = new ContentValues();
						// Only the controle column is changed, to the flag queued with the entry
						// ("7" for every entry here).
						loc_valores.put("controle", reg_tabcontenv.getFlag());
						
						// The table name comes from the entry, so one loop can update
						// arqverbautili, arqped_itens, arqped_troca, arqped, arqcli and arqrot.
						loc_tabela = reg_tabcontenv.getArquivo();

						try {
							
							// The condition is built from the key column and its value. For
							// example, campo "ped_id" with id 15 gives ped_id='15'.
							loc_server1.altera(loc_tabela, loc_valores,
									reg_tabcontenv.getCampo() + "='"
											+ String.valueOf(reg_tabcontenv.getId()) + "'",
									null);
							
						} catch (Exception e) {
							
							// The first exception stops the loop. Entries already applied stay
							// marked, and the rest keep their old controle, so those rows are sent
							// again next time.
							pri_retorno = false;
							break;

						}
						

						pri_idcontrole = pri_idcontrole + 1;
					}
					
					// Reports the marking step with pri_retorno. That value is false only if an
					// update threw; otherwise it is whatever the last send stage left.
					resultado(99, pri_retorno);
				}

				// final

				loc_server1.close();
				loc_server2.close();
				loc_server3.close();
				// The connections are closed before the flag is set, so a value of 1 means the
				// thread has finished with the database.
				pri_sair = 1;

				// atualiza a tela conforme o resultado
				if (pri_retorno) {
					// pri_retorno here is the last value any step assigned, not a combination of
					// every stage's result. A stage that was skipped leaves it unchanged.
					atualiza_tela(true);
				} else {

					atualiza_tela(false);
				}

			}
		}).start();
	}

	
}
