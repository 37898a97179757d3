/*
 * Builds the action list from the caller's extras. onCreate reads pri_tipopedido, pri_codcli,
 * pri_yoki and pri_parati, turns the order type into the frozen flag and runs one parameterised
 * query with the session's company, branch and seller from funcoes. Each result row becomes an
 * sjd_acao in acao_adapter, and a tap ends the screen with that row's code. On a read error a
 * message is shown and the list stays empty.
 */
package com.belnelor.forcadevendapaulinor.activity;

import com.belnelor.forcadevendapaulinor.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belnelor.forcadevendapaulinor.adapters.acao_adapter;
import com.belnelor.forcadevendapaulinor.classes.bd;
import com.belnelor.forcadevendapaulinor.classes.sjd_acao;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

import java.util.ArrayList;

/**
 * Picker screen listing the actions offered to one client for the order's type. The chosen
 * action's code goes back to the caller as the "codigo" extra with RESULT_OK.
 */
public class acao extends jda_activity {

    private ListView lst_acao;
    private acao_adapter adapter_acao;

    /**
     * The caller's Bundle becomes the extras that onCreate reads, and the answer returns to the
     * caller's onActivityResult under ordem.
     */
    public static void call(Activity act, Bundle parametros, int ordem) {
        Intent intent = new Intent(act, acao.class);
        intent.putExtras(parametros);
        act.startActivityForResult(intent, ordem);
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.acao);
        lst_acao = (ListView) findViewById(R.id.lst_acao);
        inicializar();
        Bundle bundle = getIntent().getExtras();
        // pri_tipopedido must be present, because a null here fails at the equals calls below.
        String tipopedido = bundle.getString("pri_tipopedido");

        // The same filters as pedido_form_acao.procurar_acao: the client's classification or '0',
        // and at least one item that is frozen for types C, T and O (not frozen for the others)
        // and not of a brand that the client refuses (21 for yoki, 46 for parati).
        String sqlstring = "select arqacao.acao_codigo, arqacao.acao_nome from arqacao " +
                " join arqcli on arqcli.empresa=arqacao.empresa and arqcli.filial=arqacao.filial" +
                " and arqcli.vendedor=arqacao.vendedor and arqcli.cli_codigo=?" +
                " where arqacao.empresa=? and arqacao.filial=? and arqacao.vendedor=?" +
                " and (arqacao.acao_classificacao=arqcli.cli_classificacao or arqacao.acao_classificacao=0)" +
                " and exists (select 1 from arqacao_itens join arqitem on arqitem.empresa=arqacao_itens.empresa" +
                " and arqitem.filial=arqacao_itens.filial and arqitem.vendedor=arqacao_itens.vendedor" +
                " and arqitem.item_codigo=arqacao_itens.acaoitens_codigoitem and arqitem.item_congelado=?" +
                " and (?<>'N' or arqitem.item_codmarca<>21) and (?<>'N' or arqitem.item_codmarca<>46)" +
                " where arqacao_itens.empresa=arqacao.empresa and arqacao_itens.filial=arqacao.filial" +
                " and arqacao_itens.vendedor=arqacao.vendedor and arqacao_itens.acaoitens_codigoacao=arqacao.acao_codigo)" +
                " order by arqacao.acao_nome";
        // For example, type "T" gives "S", so only frozen items count; any type other than C, T
        // and O gives "N".
        String congelado = tipopedido.equals("C") || tipopedido.equals("T") || tipopedido.equals("O") ? "S" : "N";

        ArrayList<sjd_acao> lista_acao = new ArrayList<>();
        bd loc_server = new bd(this);
        // The values must follow the order of the ? marks: client, company, branch, seller, frozen
        // flag, then the yoki and parati flags. A flag of "N" makes its brand test require a
        // different brand; any other value makes that test true, so items of that brand count
        // again.
        if (!loc_server.execute(sqlstring, new String[]{String.valueOf(bundle.getInt("pri_codcli")),
                String.valueOf(funcoes.pub_empresa), String.valueOf(funcoes.pub_filial), String.valueOf(funcoes.pub_codvend),
                congelado, bundle.getString("pri_yoki"), bundle.getString("pri_parati")})) {
            funcoes.mensagem(this, "Carregar Cadastro de Ações", "Erro de Leitura no Banco de Dados, " + loc_server.erro);
        } else if (!loc_server.eof) {
            // The do-while reads the row at hand before the first moveToNext, and it stops when
            // moveToNext returns false.
            do {
                sjd_acao aux = new sjd_acao();
                aux.setCodigo(loc_server.getInt("acao_codigo"));
                aux.setNome(loc_server.getString("acao_nome"));
                lista_acao.add(aux);
            } while (loc_server.moveToNext());
        }
        // Reached on every path, including the read error.
        loc_server.close();
        // Set even when the list is empty, so the screen then shows an empty list.
        adapter_acao = new acao_adapter(this, lista_acao);
        lst_acao.setAdapter(adapter_acao);

        lst_acao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent();
                it.putExtra("codigo", adapter_acao.getItem(position).getCodigo());
                setResult(RESULT_OK, it);
                finish();
            }
        });
    }
}
