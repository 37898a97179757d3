/*
 * Robolectric tests that drive the catalogue screens through a Telefone, chaining typed text,
 * taps, list picks, voice phrases and back presses, then searching the returned screen text for
 * field names and quoted values. Sessao.entra gives a logged-in session, Sessao.executa changes
 * the database between steps and Sessao.valor reads one value back. The tests cover the item,
 * promotion, kit, combo and action catalogues, plus the item photo and voice search, both from the
 * menu and from inside an order.
 */
package com.belnelor.forcadevendapaulinor;

import static com.belnelor.forcadevendapaulinor.Sessao.valor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CatalogoTest {

    @Test
    public void buscaItensGuardaABuscaEDevolveOCodigo() throws Exception {
        Telefone t = Sessao.entra();
        Sessao.executa("insert into arqnum (num_buscaitem, empresa, filial, vendedor) values ('de outro', 1, 1, 8)");
        String tela = t.faz("toca pbt_itens", "digita sle_nome arroz", "toca pbt_busca");
        assertTrue(tela, tela.contains("ftx_nome \"Arroz Tipo 1 5kg\"") && tela.contains("ftx_preco \"20.00\"")
                && tela.contains("ftx_qembalagem \"6\"") && !tela.contains("Feijão"));
        // Picking a row and reopening the catalogue still shows "arroz" in sle_nome, so the last
        // item search is stored and restored.
        t.faz("linha 1");
        tela = t.faz("toca pbt_itens");
        assertTrue(tela, tela.contains("sle_nome \"arroz\"") && !tela.contains("Feijão"));

        t.faz("volta", "toca pbt_itenspromocao", "digita sle_nome feijao", "toca pbt_busca", "volta", "toca pbt_itenspromocao", "volta");
        assertEquals("de outro|1|1|8", valor("select num_buscaitem||'|'||empresa||'|'||filial||'|'||vendedor from arqnum where num_buscaitem='de outro'"));
        // pbt_pedidos#3 is the orders button of the third row; inside the order the item screen's
        // pbt_cadastro opens the same catalogue.
        t.faz("toca pbt_pedidos#3", "toca pbt_incluir", "toca pbt_venda", "toca pbt_itens", "toca pbt_incluir", "toca pbt_cadastro");
        // pbt_todos drops the restored "arroz" filter, which is what puts Feijão on row 2.
        tela = t.faz("toca pbt_todos", "linha 2");
        assertTrue(tela, tela.contains("== pedido_form_itens") && tela.contains("ftx_descricao \"Feijão Carioca 1kg\""));
    }

    @Test
    public void buscaPorVozEEscondeAVozSemRede() throws Exception {
        Telefone t = Sessao.entra();
        for (String botao : new String[]{"pbt_itens", "pbt_itenspromocao"}) {
            // Each tap of pbt_fala takes the next queued phrase from t.falas, so one phrase is
            // queued on every pass of the loop.
            t.falas.add("arroz");
            String tela = t.faz("toca " + botao, "toca pbt_fala");
            assertTrue(tela, tela.contains("text1 \"arroz\""));
            tela = t.faz("linha 1");
            assertTrue(tela, tela.contains("sle_nome \"arroz\"") && tela.contains("Arroz Tipo 1 5kg"));
            t.faz("volta");
        }
        t.faz("toca pbt_pedidos#3", "toca pbt_incluir", "toca pbt_venda", "toca pbt_itens", "toca pbt_kit", "toca pbt_cadastro");
        t.falas.add("cesta");
        assertTrue(t.faz("toca pbt_fala", "linha 1").contains("ftx_nome \"Kit Cesta\""));
        t.faz("volta", "volta", "toca pbt_combo", "toca pbt_cadastro");
        t.falas.add("nada");
        // A phrase that matches no combo is still written to sle_nome, and the list comes back
        // without the combo.
        String tela = t.faz("toca pbt_fala", "linha 1");
        assertTrue(tela, tela.contains("sle_nome \"nada\"") && !tela.contains("Combo Arroz"));
        // After the network is switched off, the voice button is no longer on the reopened screen.
        tela = t.faz("rede off", "volta", "toca pbt_cadastro");
        assertFalse(tela, tela.contains("pbt_fala"));
    }

    @Test
    public void mostraAFotoDoItem() throws Exception {
        Telefone t = Sessao.entra();
        String tela = t.faz("toca pbt_itens", "toca img_foto");
        assertTrue(tela, tela.contains("== viewimage") && tela.contains("img_foto <Foto: imagem 16x16>"));
    }

    @Test
    public void escolheKitComboEAcaoValidosParaOPedido() throws Exception {
        // Starts from a sale order header, so all three catalogues are opened from inside an
        // order.
        Telefone t = PedidosTest.novoPedido("pbt_venda");
        t.faz("toca pbt_itens", "toca pbt_kit");
        String tela = t.faz("toca pbt_cadastro");
        assertTrue(tela, tela.contains("== kit") && tela.contains("ftx_nome \"Kit Cesta\""));
        assertTrue(t.faz("linha 1").contains("ftx_descricao \"Kit Cesta\""));
        t.faz("volta", "toca pbt_combo", "toca pbt_cadastro");
        assertTrue(t.faz("linha 1").contains("ftx_descricao \"Combo Arroz e Feijão\""));
        t.faz("volta", "toca pbt_acao");
        tela = t.faz("toca pbt_cadastro");
        assertTrue(tela, tela.contains("== acao") && tela.contains("ftx_nome \"Ação Feijão\""));
        assertTrue(t.faz("linha 1").contains("ftx_descricao \"Ação Feijão\""));

        // In a frozen-goods order the action list no longer offers Ação Feijão, so which actions
        // are listed depends on the order type.
        t.faz("volta", "volta", "toca pbt_salvar", "toca Ok", "toca pbt_incluir", "toca pbt_venda_congelado", "toca pbt_itens", "toca pbt_acao");
        tela = t.faz("toca pbt_cadastro");
        assertTrue(tela, tela.contains("== acao") && !tela.contains("Ação Feijão"));
    }

    @Test
    public void listaAsPromocoesVigentes() throws Exception {
        Telefone t = Sessao.entra();
        String tela = t.faz("toca pbt_itenspromocao");
        assertTrue(tela, tela.contains("ftx_nome \"Arroz Tipo 1 5kg\"") && tela.contains("ftx_preco \"18.00\"")
                && tela.contains("ftx_desconto \"10\"") && tela.contains("ftx_limite \"5\"") && tela.contains("ftx_validade \""));
        tela = t.faz("digita sle_nome pipoca", "toca pbt_busca");
        assertFalse(tela, tela.contains("Arroz"));
        tela = t.faz("volta", "toca pbt_itenspromocao");
        assertTrue(tela, tela.contains("sle_nome \"pipoca\""));
        // Once every promotion's end date is in the past, the reloaded list is empty, so only
        // current promotions are shown.
        Sessao.executa("update arqpromo set promo_fim='2000-01-01'");
        tela = t.faz("toca pbt_todos", "volta", "toca pbt_itenspromocao");
        assertTrue(tela, tela.contains("lst_promocao") && !tela.contains("Arroz"));
    }
}
