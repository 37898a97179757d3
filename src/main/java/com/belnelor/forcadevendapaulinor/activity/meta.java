/*
 * Lists the sales goals of the current company, branch and vendor for the period held in funcoes.
 * For each goal it shows its target, what has been achieved and the percentage reached.
 * createListView reads arqmeta and, for each row, calls descricao, totalmeta and cumprimento.
 * totalmeta and cumprimento also store their results in pri_totmeta and pri_cumprimento, which the
 * loop reads right after, so both must run before the percentage step. Four buttons re-sort
 * lista_meta in place and rebind a new adapter. A failed query shows a dialog whose Ok button
 * finishes the activity.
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
import android.widget.TextView;

import com.belnelor.forcadevendapaulinor.adapters.meta_adapter;
import com.belnelor.forcadevendapaulinor.classes.bd;
import com.belnelor.forcadevendapaulinor.classes.sjd_meta;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class meta extends jda_activity {

    // Declaração de variáveis da tela
    private ListView lst_meta;
    private TextView ftx_texto;
    private ArrayList<sjd_meta> lista_meta;
    private meta_adapter adapter_meta;
    private Double pri_cumprimento;
    private Double pri_totmeta;
    private Button pbt_alfabetica;
    private Button pbt_numerica;
    private Button pbt_cumprimentodesc;
    private Button pbt_cumprimentoasc;
                                                        
    // Buffers de acesso para manipulação de dados
    private bd pri_server;
                                                                                 
                                                               
    final Collator col = Collator.getInstance();
       
                                                                                            
    /**
     * Starts this screen for a result with request code 1. If starting throws, the message is
     * shown in an alert titled Tela Principal, and its Ok button only closes that alert.
     */
    public static void call(Activity parent_activity, Bundle conteudo, int mensagem) {
		try {
            // Abre uma nova instância da respectiva activity como sub-atividade
			Intent subactivity = new Intent(parent_activity,meta.class);
			
			parent_activity.startActivityForResult(subactivity,1);
			} catch (Exception ex) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(parent_activity);
                alertDialogBuilder.setTitle("Tela Principal");

                alertDialogBuilder
                        .setMessage(ex.getMessage())
                        .setCancelable(false)
                        .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {

                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
			}
		}


    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.meta);

    		// Mapeia o layout xml definido como tela interna a activity
        lst_meta = (ListView) findViewById(R.id.lst_meta);
        // The buttons are looked up before inicializar because inicializar attaches their
        // listeners.
        pbt_alfabetica = (Button) findViewById(R.id.pbt_alfabetica);
        pbt_numerica = (Button) findViewById(R.id.pbt_numerica);
        pbt_cumprimentodesc = (Button) findViewById(R.id.pbt_cumprimentodesc);
        pbt_cumprimentoasc = (Button) findViewById(R.id.pbt_cumprimentoasc);

       
        Intent intent = getIntent();
        if(intent != null) {
            Bundle parametros = intent.getExtras();
        }
        inicializar();
    }                               

    public void inicializar() {

        // The base activity's own setup runs before this screen's controls are wired.
        super.inicializar();                                             

        // Canalizando as variáveis declaradas para os controles da tela
        ftx_texto = (TextView) findViewById(R.id.ftx_texto);
        // The header shows the period start and end from funcoes as dd/MM/yyyy and the number of
        // working days in it.
        ftx_texto.setText("Período de "+funcoes.dateToStr("dd/MM/yyyy",funcoes.pub_primeirodia.getTime())+" a "+funcoes.dateToStr("dd/MM/yyyy",funcoes.pub_ultimodia.getTime())+" dias úteis no Periodo "+funcoes.pub_uteis);


                    pbt_alfabetica.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                                        
                                // Sorts by description, ignoring case. lista_meta is built at the
                                // end of inicializar, so it already exists when a button is
                                // clicked.
                                Collections.sort(lista_meta,new Comparator<sjd_meta>() {
                                    @Override
                                    public int compare(sjd_meta c1 ,sjd_meta c2) {
                                        return c1.getDescricaoitem().compareToIgnoreCase(c2.getDescricaoitem());
                                    }
                                });
                                // A fresh adapter is bound after each sort, so the list redraws in
                                // the new order.
                                adapter_meta = new meta_adapter(meta.this,lista_meta);
                                lst_meta.setAdapter(adapter_meta);

                            }
                        });



                    pbt_numerica.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                                        
                                Collections.sort(lista_meta,new Comparator<sjd_meta>() {
                                    @Override
                                    public int compare(sjd_meta c1, sjd_meta c2) {
                                        // Sorts by item code, lowest first.
                                        return c1.getCoditem() < c2.getCoditem() ? -1 :
                                                    c1.getCoditem() > c2.getCoditem() ? 1 :
                                                            0;
                                    }
                                });
                                adapter_meta = new meta_adapter(meta.this,lista_meta);
                                lst_meta.setAdapter(adapter_meta);

                            }
                        });



                    pbt_cumprimentoasc.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                                        
                                Collections.sort(lista_meta,new Comparator<sjd_meta>() {
                                    @Override
                                    public int compare(sjd_meta c1, sjd_meta c2) {
                                        // Sorts by percentage reached, lowest first.
                                        return c1.getPercentual() < c2.getPercentual() ? -1 :
                                                    c1.getPercentual() > c2.getPercentual() ? 1 :
                                                            0;
                                    }
                                });
                                adapter_meta = new meta_adapter(meta.this,lista_meta);
                                lst_meta.setAdapter(adapter_meta);

                            }
                        });



                    pbt_cumprimentodesc.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                                        
                                Collections.sort(lista_meta,new Comparator<sjd_meta>() {
                                    @Override
                                    public int compare(sjd_meta c1, sjd_meta c2) {
                                        // The return values are swapped from the ascending
                                        // comparator, so the highest percentage comes first.
                                        return c1.getPercentual() < c2.getPercentual() ? 1 :
                                                    c1.getPercentual() > c2.getPercentual() ? -1 :
                                                            0;
                                    }
                                });
                                adapter_meta = new meta_adapter(meta.this,lista_meta);
                                lst_meta.setAdapter(adapter_meta);

                            }
                        });




                    // Built last, after every button has its listener.
                    createListView();

                                                               
    }


    public boolean createListView() {

    	// Each call starts from an empty list, so a rebuild replaces the earlier entries.
    	lista_meta = new ArrayList<sjd_meta>();
                                                                
    	pri_server = new bd(this);
                                                                                                                         
                                                               
               String loc_select = " select arqmeta.* ";
               String loc_from = " from arqmeta ";
               // Company, branch and vendor are quoted, so they are compared as text.
               String loc_where = " where arqmeta.empresa='"+String.valueOf(funcoes.pub_empresa)+"'"+" and arqmeta.filial='"+String.valueOf(funcoes.pub_filial)+"'"+" and arqmeta.vendedor='"+String.valueOf(funcoes.pub_codvend)+"'";
               String loc_order = " order by meta_codigo ";
               String sqlstring = loc_select+loc_from+loc_where+loc_order;
               // The error dialog does not stop this method. It continues to the eof check, and
               // finish runs only when Ok is pressed.
               if(!pri_server.execute(sqlstring,null)) {
                   AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                   alertDialogBuilder.setTitle("Carregar Arquivo de Metas");
                   alertDialogBuilder
                         .setMessage("Erro de Leitura no Banco de Dados, "+pri_server.erro)
                         .setCancelable(false)
                         .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                             public void onClick(DialogInterface dialog,int id) {
                                 finish();
                             }
                         });
                   AlertDialog alertDialog = alertDialogBuilder.create();
                   alertDialog.show();
               }
                                                                                                                    
               // The do-while reads the first row before calling moveToNext, so the eof check
               // guards against an empty result.
               if(!pri_server.eof) {
               do {
                  sjd_meta aux  = new sjd_meta();

                                  
                  aux.setId(pri_server.getInt("meta_id"));     	  

                                  
                  aux.setCoditem(pri_server.getInt("meta_codigo"));     	  

                                  
                  // The label is the group, brand or item description, a space, then
                  // meta_descfatorcon.
                  aux.setDescricaoitem(descricao(pri_server.getInt("meta_codigo"),pri_server.getString("meta_tipo"))+" "+pri_server.getString("meta_descfatorcon"));     	  

                                  
                  // totalmeta must run before cumprimento and both before the comparison below,
                  // because that comparison reads the fields these calls set.
                  aux.setTotmeta(totalmeta(pri_server.getDouble("meta_metadia"),pri_server.getDouble("meta_fatorcon")));     	  

                                  
                  aux.setTotrealizado(cumprimento(pri_server.getInt("meta_codigo"),pri_server.getString("meta_tipo"),pri_server.getDouble("meta_fatorcon")));     	  
                  
                  
                  // Example: 20 working days, metadia 50 and fator 1 give a target of 1000.
                  // Achieving 750 gives 250 missing and 75 percent. Achieving 1200 gives 0 missing
                  // and the percentage held at 100.
                  if(this.pri_cumprimento >= this.pri_totmeta){
                  	aux.setTotfalta(0.0);
                  	aux.setPercentual(100.00);
                  }else{
                  	aux.setTotfalta(pri_totmeta - this.pri_cumprimento);
                   aux.setPercentual((this.pri_cumprimento/this.pri_totmeta) * 100);
                  }

                                                   
                                  
    	  lista_meta.add(aux);
               } while(pri_server.moveToNext());
               }
               adapter_meta = new meta_adapter(this,lista_meta);
               lst_meta.setAdapter(adapter_meta);
               pri_server.close();
                                                              
       return true;

    }

    /**
     * Returns quantity times net weight, summed over closed orders in the period and divided by
     * par_fator. It also stores the result in pri_cumprimento.
     */
    public double cumprimento(int par_codigo, String par_tipo, double par_fator) {

        double loc_cumprimento = 0;

        bd loc_server = new bd(this);

        String sqlstring = "select sum(arqped_itens.peditens_quantidade*arqitem.item_pesoliq) as quant ";

        sqlstring = sqlstring+" from arqped_itens ";

        sqlstring = sqlstring+" join arqitem on arqitem.empresa=arqped_itens.empresa "+
                              "and arqitem.filial=arqped_itens.filial "+
                              "and  arqitem.vendedor=arqped_itens.vendedor "+
                              "and arqitem.item_codigo=arqped_itens.peditens_coditem ";

                       // Only orders with ped_fechado = 'S' count. Orders are matched by number
                       // and date within the same company, branch and vendor.
                       sqlstring = sqlstring+" join arqped on arqped.empresa=arqped_itens.empresa "+
                              "and arqped.filial=arqped_itens.filial "+
                              "and  arqped.vendedor=arqped_itens.vendedor "+
                              "and arqped.ped_numpedido=arqped_itens.peditens_numpedido "+
                              "and  arqped.ped_datapedido=arqped_itens.peditens_datapedido "+
                              "and arqped.ped_fechado='S' ";

               // Both ends of the period are inclusive, with dates formatted as yyyy-MM-dd.
               sqlstring = sqlstring + "where arqped_itens.empresa='"+String.valueOf(funcoes.pub_empresa)+"'"+
                                                    " and arqped_itens.filial='"+String.valueOf(funcoes.pub_filial)+"'"+
                                                    " and arqped_itens.vendedor='"+String.valueOf(funcoes.pub_codvend)+"'"+
                                                    " and arqped_itens.peditens_datapedido>='"+funcoes.dateToStr("yyyy-MM-dd",funcoes.pub_primeirodia.getTime())+"'"+
                                                    " and arqped_itens.peditens_datapedido<='"+funcoes.dateToStr("yyyy-MM-dd",funcoes.pub_ultimodia.getTime())+"'";


               if(par_tipo.equals("G")) {
                  sqlstring = sqlstring+" and arqitem.item_codgrupo='"+String.valueOf(par_codigo)+"'";
                  sqlstring = sqlstring+" group by arqitem.item_codgrupo";
               } else		{
		            if(par_tipo.equals("I")) {
                  sqlstring = sqlstring+" and arqped_itens.peditens_coditem='"+String.valueOf(par_codigo)+"'";
                  sqlstring = sqlstring+" group by arqped_itens.peditens_coditem";
                  	} else	{
		  		   			sqlstring = sqlstring+" and arqitem.item_codmarca='"+String.valueOf(par_codigo)+"'";
		      			sqlstring = sqlstring+" group by arqitem.item_codmarca";
		   				}
               }
              if(!loc_server.execute(sqlstring,null)) {

                   AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                   alertDialogBuilder.setTitle("Carregar Arquivo de Metas");
                   alertDialogBuilder
                         .setMessage("Erro ao calcular o cumprimento das metas, "+loc_server.erro)
                         .setCancelable(false)
                         .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                             public void onClick(DialogInterface dialog,int id) {
                                 finish();
                             }
                         });
                   AlertDialog alertDialog = alertDialogBuilder.create();
                   alertDialog.show();
               }

               // With no matching orders the sum stays 0.
               if(!loc_server.eof) {
                 loc_cumprimento = loc_server.getDouble("quant");
               }

               loc_server.close();

               // Example: 300 kg achieved with a factor of 5 gives 60.
               loc_cumprimento = loc_cumprimento / par_fator;

               // createListView reads this field right after the call to compute the missing
               // amount and percentage.
               this.pri_cumprimento = loc_cumprimento;

               return loc_cumprimento;
    }

    /**
     * Example: 22 working days, metadia 10 and fator 2 give (22 * 10) / 2 = 110. The result is
     * also stored in pri_totmeta.
     */
    public double totalmeta(double par_metadia, double par_fatorconv) {
        double loc_totmeta = (funcoes.pub_uteis * par_metadia) / par_fatorconv;
        this.pri_totmeta = loc_totmeta;
        return loc_totmeta;
    }

    /**
     * Type G reads the group name and type M the brand name. Both use limit 1 because many items
     * share a group or brand. Any other type reads the description of the item with that code.
     */
    public String descricao(int par_codigo, String par_tipo) {

            String sqlstring;
            String loc_descricao = "";

            bd loc_server = new bd(this);

            if(par_tipo.equals("G")) {
               sqlstring = " select arqitem.item_descgrupo as descricao ";
               sqlstring = sqlstring + " from arqitem ";
               sqlstring = sqlstring + " where arqitem.empresa='"+String.valueOf(funcoes.pub_empresa)+"'"+" and arqitem.filial='"+String.valueOf(funcoes.pub_filial)+"'"+" and arqitem.vendedor='"+String.valueOf(funcoes.pub_codvend)+"'"+" and arqitem.item_codgrupo='"+String.valueOf(par_codigo)+"'"+" limit 1";
                                                        
            } else if(par_tipo.equals("M")) {
               sqlstring = " select arqitem.item_descmarca as descricao ";
               sqlstring = sqlstring + " from arqitem ";
               sqlstring = sqlstring + " where arqitem.empresa='"+String.valueOf(funcoes.pub_empresa)+"'"+" and arqitem.filial='"+String.valueOf(funcoes.pub_filial)+"'"+" and arqitem.vendedor='"+String.valueOf(funcoes.pub_codvend)+"'"+" and arqitem.item_codmarca='"+String.valueOf(par_codigo)+"'"+" limit 1";

                                                          
            } else {
               sqlstring = " select arqitem.item_descricao as descricao ";
               sqlstring = sqlstring + " from arqitem ";
               sqlstring = sqlstring + " where arqitem.empresa='"+String.valueOf(funcoes.pub_empresa)+"'"+" and arqitem.filial='"+String.valueOf(funcoes.pub_filial)+"'"+" and arqitem.vendedor='"+String.valueOf(funcoes.pub_codvend)+"'"+" and arqitem.item_codigo='"+String.valueOf(par_codigo)+"'";


            }
              if(!loc_server.execute(sqlstring,null)) {

                   AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                   alertDialogBuilder.setTitle("Carregar Arquivo de Metas");
                   alertDialogBuilder
                         .setMessage("Erro ao buscar a descricao da meta metas, "+loc_server.erro)
                         .setCancelable(false)
                         .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                             public void onClick(DialogInterface dialog,int id) {
                                 finish();
                             }
                         });
                   AlertDialog alertDialog = alertDialogBuilder.create();
                   alertDialog.show();
               }

               // Returns an empty string when no item matches.
               if(!loc_server.eof) {
                 loc_descricao = loc_server.getString("descricao");
               }

               loc_server.close();
               return loc_descricao;
        }



}
