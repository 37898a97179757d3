/*
 * Robolectric tests of the history screens reached from the client visit: invoices with their
 * items, monthly goals against what was sold, and the day's closed orders with their total. The
 * last two first build orders through the PedidosTest helpers, so the figures they check come from
 * the lines entered there.
 */
package com.belnelor.forcadevendapaulinor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoricoTest {

    @Test
    public void listaAsNotasDoCliente() throws Exception {
        Telefone t = Sessao.entra();
        String tela = t.faz("toca pbt_historico");
        // Invoice numbers are shown with a thousands separator, the higher number on the first
        // row.
        assertTrue(tela, tela.contains("ftx_nota \"5,002\"") && tela.contains("ftx_tipo \"B\"") && tela.contains("ftx_valor \"16.00\"")
                && tela.contains("ftx_nota#2 \"5,001\"") && tela.contains("ftx_valor#2 \"120.00\""));
        assertTrue(t.faz("toca pbt_itens").contains("== historico_itens"));
    }

    @Test
    public void mostraOsItensDaNotaComFiltro() throws Exception {
        Telefone t = Sessao.entra();
        // pbt_itens#2 opens the item list of the second invoice.
        String tela = t.faz("toca pbt_historico", "toca pbt_itens#2");
        assertTrue(tela, tela.contains("ftx_nome \"Arroz Tipo 1 5kg\"") && tela.contains("ftx_quantidade#2 \"Quantidade.: 5\"")
                && tela.contains("ftx_desconto#2 \"% Desc.: 10.00\"") && tela.contains("ftx_valliquido#2 \"V Liquido.:36.00\""));
        // The filter matches part of a name, so "feij" keeps Feijão and drops Arroz.
        tela = t.faz("digita sle_nome feij", "toca pbt_busca");
        assertTrue(tela, tela.contains("Feijão Carioca") && !tela.contains("Arroz"));
        t.falas.add("arroz");
        // pbt_todos clears the typed filter before the spoken "arroz" filters the list again.
        tela = t.faz("toca pbt_todos", "toca pbt_fala", "linha 1");
        assertTrue(tela, tela.contains("Arroz Tipo 1 5kg") && !tela.contains("Feijão"));
    }

    @Test
    public void mostraAsMetasDoMesContraOVendido() throws Exception {
        Telefone t = PedidosTest.novoPedido("pbt_venda");
        t.faz("toca pbt_itens");
        PedidosTest.item(t, "1001", "4");
        // Closing the order with four units of item 1001 is what feeds the realised figure checked
        // below.
        t.faz("volta", "toca pbt_fechar", "toca Ok", "volta", "toca pbt_meta");
        String tela = t.tela();
        // The goal shown is 50 per working day times pub_uteis, printed with three decimals; with
        // 20 working days it reads "1000.000".
        long uteis = com.belnelor.forcadevendapaulinor.uteis.funcoes.pub_uteis;
        assertTrue(tela, tela.contains("dias úteis no Periodo " + uteis));
        assertTrue(tela, tela.contains("ftx_nome \"Grãos KG\"") && tela.contains("ftx_totmeta2 \"" + (50 * uteis) + ".000\"")
                && tela.contains("ftx_totreal2 \"20.000\""));
        tela = t.faz("toca pbt_numerica");
        assertTrue(tela, tela.indexOf("\"Grãos KG\"") < tela.indexOf("\"Bom Grão KG\"") && tela.indexOf("\"Bom Grão KG\"") < tela.indexOf("\"Arroz Tipo 1 5kg KG\""));
        tela = t.faz("toca pbt_cumprimentodesc");
        assertTrue(tela, tela.indexOf("\"Arroz Tipo 1 5kg KG\"") < tela.indexOf("\"Grãos KG\""));
    }

    @Test
    public void mostraOsPedidosFechadosDoDiaComOTotal() throws Exception {
        Telefone t = PedidosTest.novoPedido("pbt_venda");
        t.faz("toca pbt_itens", "toca pbt_combo", "toca pbt_cadastro", "linha 1", "digita sle_quantcombo 1", "toca pbt_quantcombo",
                "digita sle_quantvenda 6", "digita sle_quantvenda#2 4", "digita sle_quantbonificar#2 2", "toca pbt_salvar");
        // The bonus order is only saved, not closed, unlike the combo sale closed before it.
        t.faz("volta", "toca pbt_fechar", "toca Ok", "toca pbt_incluir", "toca pbt_bonificacao", "toca pbt_itens");
        PedidosTest.item(t, "1002", "1");
        t.faz("volta", "toca pbt_salvar", "toca Ok", "volta");
        String tela = t.faz("toca pbt_historico#2");
        assertTrue(tela, tela.contains("== pedidos_dia") && tela.contains("ftx_cliente \"103-Bar do Zé\"") && tela.contains("ftx_valor \"R$ 136.00\""));
        // No second row, so the saved but unclosed bonus order is not among the day's orders.
        assertFalse(tela, tela.contains("ftx_numero#2"));
        assertTrue(tela, tela.contains("Valor Total Liquido da Venda do Dia R$ 136.00"));
    }
}
