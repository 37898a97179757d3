/*
 * Robolectric tests of the order screens: header rules, loose items, kits, actions, combos,
 * exchanges, coverage suggestions and database failures. novoPedido and item chain the screens to
 * an order header and to a saved item line; each test then drives the forms and checks both the
 * screen text and the arqped, arqped_itens, arqped_troca and arqverbautili rows through
 * Sessao.valor. Sessao.executa changes fixtures or adds SQLite triggers mid-test to force limits,
 * missing rows and failed writes.
 */
package com.belnelor.forcadevendapaulinor;

import static com.belnelor.forcadevendapaulinor.Sessao.valor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PedidosTest {

    /** A new order of that type button for Bar do Zé (no coverage mix), on its header. */
    static Telefone novoPedido(String botao) throws Exception {
        Telefone t = Sessao.entra();
        t.faz("toca pbt_pedidos#3", "toca pbt_incluir", "toca " + botao);
        return t;
    }

    static String item(Telefone t, String codigo, String quantidade) throws Exception {
        return t.faz("toca pbt_incluir", "digita sle_codigo " + codigo, "enter sle_codigo", "digita sle_quantidade " + quantidade, "enter sle_quantidade", "volta");
    }

    @Test
    public void listaAlteraEExcluiOsPedidosDoCliente() throws Exception {
        Telefone t = novoPedido("pbt_bonificacao");
        // A bonus order with no items cannot be closed, and no budget use is recorded for it.
        assertTrue(t.faz("toca pbt_fechar").contains("Pedido com Valor Zero!"));
        assertEquals("0", valor("select count(*) from arqverbautili"));
        t.faz("toca Ok", "toca pbt_itens");
        item(t, "1001", "2");
        t.faz("volta", "toca pbt_salvar", "toca Ok");
        String tela = t.tela();
        assertTrue(tela, tela.contains("== pedidos") && tela.contains("ftx_numero \"1\"") && tela.contains("40.00"));
        // Saving the bonus order with one item records exactly one budget use.
        assertEquals("1", valor("select count(*) from arqverbautili"));
        tela = t.faz("toca pbt_alterar");
        assertTrue(tela, tela.contains("Alteração no Cadastro de Pedidos"));
        // Editing and saving the same order does not record a second budget use.
        assertEquals("1", valor("select count(*) from arqverbautili"));
        t.faz("toca pbt_salvar", "toca Ok", "toca pbt_deletar", "toca Sim");
        // Deleting the order removes its header, its items and its budget use together.
        assertEquals("0|0|0", valor("select (select count(*) from arqped)||'|'||(select count(*) from arqped_itens)||'|'||(select count(*) from arqverbautili)"));
        assertTrue(t.faz("volta").contains("pbt_pedidos#3 <Pedidos: pedidofazer>"));
    }

    @Test
    public void escolheOTipoComVerbaEUmPedidoAbertoPorTipo() throws Exception {
        Telefone t = Sessao.entra();
        String tela = t.faz("toca pbt_pedidos#3", "toca pbt_incluir");
        // With a budget of 500 the bonus button is enabled: its line ends right after the label,
        // with no "(desabilitado)".
        assertTrue(tela, tela.contains("ftx_saldoverba \"Verba: R$ 500.00\"") && tela.contains("pbt_bonificacao \"Bonificacao\"\n"));
        t.faz("toca pbt_venda", "toca pbt_salvar", "toca Ok");
        tela = t.faz("toca pbt_incluir", "toca pbt_venda");
        // A second sale order for the same client is refused while the first is open.
        assertTrue(tela, tela.contains("Ja existe pedido incluido para este cliente"));
        Sessao.executa("update arqverbadisp set verba_valor=0");
        tela = t.faz("toca Ok", "toca pbt_pedidos#3", "toca pbt_incluir");
        // With the budget at zero the bonus button is disabled.
        assertTrue(tela, tela.contains("Verba: R$ 0.00") && tela.contains("pbt_bonificacao \"Bonificacao\" (desabilitado)"));
    }

    @Test
    public void salvaEFechaOCabecalhoComSuasRegras() throws Exception {
        Telefone t = novoPedido("pbt_venda");
        String tela = t.faz("toca chb_condicional", "toca pbt_fechar");
        // Marking the order as conditional does not lift the zero-value check.
        assertTrue(tela, tela.contains("Pedido com Valor Zero!"));
        t.faz("toca Ok", "toca chb_condicional", "toca pbt_itens");
        item(t, "1002", "2");
        tela = t.faz("volta", "toca pbt_fechar");
        // Two units of 1002 stay below the minimum order value; adding three of 1001 lets the
        // order close.
        assertTrue(tela, tela.contains("Valor Mínimo do Pedido não Atingido!"));
        t.faz("toca Ok", "toca pbt_itens");
        item(t, "1001", "3");
        tela = t.faz("volta", "toca chb_serrevisto", "digita sle_obs Entregar cedo", "toca pbt_fechar");
        assertTrue(tela, tela.contains("Pedido Incluído OK"));
        t.faz("toca Ok");
        // Order 1 is stored closed, marked for review, with the note and an item value of 76.0.
        assertEquals("1|S|S|Entregar cedo|76.0", valor("select ped_numpedido||'|'||ped_fechado||'|'||ped_serrevisto||'|'||ped_obs||'|'||ped_valitens from arqped"));
    }

    @Test
    public void incluiAlteraEExcluiItensComPrecoERecusas() throws Exception {
        Telefone t = Sessao.entra();
        // For the first client the sale opens the coverage screen, so volta leaves it for the
        // header before the items.
        t.faz("toca pbt_pedidos", "toca pbt_incluir", "toca pbt_venda", "volta", "toca pbt_itens", "toca pbt_incluir");
        String tela = t.faz("digita sle_codigo 1002", "enter sle_codigo");
        assertTrue(tela, tela.contains("ftx_unitario \"R$ 7.50\""));
        tela = t.faz("digita sle_quantidade 0", "enter sle_quantidade");
        // Zero quantity gets Validator.validarquant's message.
        assertTrue(tela, tela.contains("Quantidade Inválida!"));
        tela = t.faz("toca Ok", "digita sle_codigo 9999", "enter sle_codigo");
        assertTrue(tela, tela.contains("Codigo não Encontrado"));
        // Declining after the unknown code, the first promotion row fills code 1001 at its
        // promotional price of 18.00.
        tela = t.faz("toca Não", "linha lst_promocao 1");
        assertTrue(tela, tela.contains("sle_codigo \"1001\"") && tela.contains("18.00"));
        tela = t.faz("digita sle_quantidade 6", "enter sle_quantidade");
        // Six units exceed the promotion's limit of 5, so the line is refused until 5 is typed.
        assertTrue(tela, tela.contains("limite da promoção: 5"));
        t.faz("toca Ok", "digita sle_quantidade 5", "enter sle_quantidade", "volta");
        assertEquals("5.0|18.0|S", valor("select peditens_quantidade||'|'||peditens_unitario||'|'||peditens_promocao from arqped_itens"));
        tela = t.faz("toca pbt_alterar", "digita sle_quantidade 3", "volta");
        // volta without enter drops the typed 3, and the line keeps 5.
        assertTrue(tela, tela.contains("ftx_quantidade \"5\""));
        tela = t.faz("toca pbt_alterar", "digita sle_quantidade 4", "enter sle_quantidade");
        assertTrue(tela, tela.contains("ftx_quantidade \"4\""));
        t.faz("toca pbt_deletar", "toca Sim");
        assertEquals("0", valor("select count(*) from arqped_itens"));
        t.faz("toca pbt_incluir", "linha lst_promocao 1", "digita sle_codigo 1002", "enter sle_codigo", "digita sle_quantidade 7", "enter sle_quantidade", "volta");
        // The promotion row was picked first but 1002 was typed after it, so the stored line is
        // not promotional.
        assertEquals("7.0|N", valor("select peditens_quantidade||'|'||peditens_promocao from arqped_itens"));
    }

    @Test
    public void incluiKitAcaoEComboEAlteraAcaoECombo() throws Exception {
        Telefone t = novoPedido("pbt_venda");
        t.faz("toca pbt_itens", "toca pbt_kit", "digita sle_codigo 1", "enter sle_codigo");
        String tela = t.faz("digita sle_quantidade 6");
        // The kit's quantity field turns the typed 6 into 5.
        assertTrue(tela, tela.contains("sle_quantidade \"5\""));
        t.faz("digita sle_quantidade 2", "enter sle_quantidade");
        assertEquals("2.0|4.0", valor("select group_concat(peditens_quantidade,'|') from (select peditens_quantidade from arqped_itens where peditens_codkit=1 order by peditens_coditem)"));

        tela = t.faz("toca pbt_acao", "toca pbt_cadastro", "linha 1", "digita sle_quantidade 9");
        // Save stays disabled at 9 units of the action and is enabled at 12, stored at unit price
        // 6.5.
        assertTrue(tela, tela.contains("pbt_salvar \"Salvar\" (desabilitado)"));
        t.faz("digita sle_quantidade 12", "toca pbt_salvar");
        assertEquals("12.0|6.5", valor("select peditens_quantidade||'|'||peditens_unitario from arqped_itens where peditens_codacao=1"));
        t.faz("toca pbt_alterar", "digita sle_quantidade 15", "toca pbt_salvar");
        // Editing the action to 15 replaces its line instead of adding one.
        assertEquals("1|15.0", valor("select count(*)||'|'||total(peditens_quantidade) from arqped_itens where peditens_codacao=1"));

        t.faz("toca pbt_combo", "toca pbt_cadastro", "linha 1", "digita sle_quantcombo 1", "toca pbt_quantcombo");
        tela = t.faz("digita sle_quantvenda 6", "digita sle_quantvenda#2 4", "digita sle_quantbonificar#2 3");
        // Three bonus units against 6 and 4 sold keep save disabled; 2 enables it.
        assertTrue(tela, tela.contains("pbt_salvar \"Salvar\" (desabilitado)"));
        t.faz("digita sle_quantbonificar#2 2", "toca pbt_salvar");
        // One line per sold item and one per bonus item, typed V and B.
        assertEquals("V:1001:6.0|V:1002:4.0|B:1002:2.0", valor("select group_concat(x,'|') from (select peditens_tipoitem||':'||peditens_coditem||':'||peditens_quantidade x from arqped_itens where peditens_codcombo=1 order by peditens_tipoitem desc, peditens_coditem)"));
        tela = t.faz("toca pbt_alterar#2");
        // pbt_alterar#2 reopens the combo with the quantities saved for it.
        assertTrue(tela, tela.contains("sle_quantvenda \"6\"") && tela.contains("sle_quantbonificar#2 \"2\""));
    }

    @Test
    public void alteraOComboDeUmPedidoCongelado() throws Exception {
        Telefone t = novoPedido("pbt_venda_congelado");
        // A combo for seller 7 whose single item is both sold and bonus, so the frozen order has a
        // combo to pick.
        Sessao.executa("insert into arqcombo (combo_codigo, combo_nome, combo_classificacao, combo_quantvenda, combo_quantbonificada, combo_validade, combo_limite, empresa, filial, vendedor, controle)"
                + " values (4, 'Combo Sorvete', 0, 5, 1, date('now','+30 day'), 3, 1, 1, 7, 'I')");
        Sessao.executa("insert into arqcombo_itens (comboitens_codigocombo, comboitens_codigoitem, comboitens_vendido, comboitens_bonificado, empresa, filial, vendedor, controle)"
                + " values (4, 1004, 'S', 'S', 1, 1, 7, 'I')");
        t.faz("toca pbt_itens", "toca pbt_combo", "toca pbt_cadastro", "linha 1", "digita sle_quantcombo 1", "toca pbt_quantcombo",
                "digita sle_quantvenda 5", "digita sle_quantbonificar 1", "toca pbt_salvar");
        // In a frozen-goods order the combo lines are typed C and O instead of V and B.
        assertEquals("C:5.0|O:1.0", valor("select group_concat(peditens_tipoitem||':'||peditens_quantidade,'|') from arqped_itens"));
        String tela = t.faz("toca pbt_alterar");
        // On reopening, the saved quantities are back and save is enabled.
        assertTrue(tela, tela.contains("sle_quantvenda \"5\"") && tela.contains("sle_quantbonificar \"1\"") && tela.contains("pbt_salvar \"Salvar\"\n"));
    }

    @Test
    public void alteraEExcluiOItemAvulsoSemTocarNoKit() throws Exception {
        Telefone t = novoPedido("pbt_venda");
        t.faz("toca pbt_itens");
        item(t, "1002", "4");
        t.faz("toca pbt_kit", "digita sle_codigo 1", "enter sle_codigo", "digita sle_quantidade 5", "enter sle_quantidade");
        String kit = "select group_concat(peditens_quantidade,'|') from (select peditens_quantidade from arqped_itens where peditens_codkit=1 order by peditens_coditem)";
        // pbt_alterar edits the loose line, stored with codkit 0, and leaves both kit lines at 5
        // and 10.
        t.faz("toca pbt_alterar", "digita sle_quantidade 6", "enter sle_quantidade");
        assertEquals("5.0|10.0", valor(kit));
        assertEquals("6", valor("select peditens_quantidade from arqped_itens where peditens_codkit=0"));
        String tela = t.faz("toca pbt_deletar", "toca Sim", "volta");
        assertEquals("5.0|10.0", valor(kit));
        // After the loose line is deleted, the kit's R$ 170.00 is the whole net value.
        assertTrue(tela, tela.contains("ftx_totkit \"R$ 170.00") && tela.contains("ftx_liquido \"R$ 170.00"));
    }

    @Test
    public void incluiTrocaDentroDosPercentuaisDoCliente() throws Exception {
        Telefone t = novoPedido("pbt_venda");
        t.faz("toca pbt_itens");
        item(t, "1001", "5");
        String tela = t.faz("toca pbt_troca", "digita sle_codigo 1003", "enter sle_codigo");
        // Item 1003 belongs to a fixed-discount group and cannot be exchanged.
        assertTrue(tela, tela.contains("Grupo de Desconto Fixo, não tem Troca"));
        t.faz("toca Ok", "toca pbt_troca", "digita sle_codigo 1002", "enter sle_codigo", "digita sle_quantidade 1", "enter sle_quantidade");
        tela = t.faz("digita sle_perc 20", "enter sle_perc");
        // An exchange of 20% is above what the client allows; 5% is accepted.
        assertTrue(tela, tela.contains("Percentual de Troca Acima do Permitido"));
        t.faz("toca Ok", "digita sle_perc 5", "enter sle_perc");
        assertEquals("1002|1.0|0.4", valor("select pedtroca_coditem||'|'||pedtroca_quantidade||'|'||pedtroca_preco from arqped_troca"));
    }

    @Test
    public void sugereACoberturaEIncluiOQueFalta() throws Exception {
        Telefone t = Sessao.entra();
        String tela = t.faz("toca pbt_pedidos", "toca pbt_incluir", "toca pbt_venda");
        // The coverage screen lists the missing quantities of the mix, 6 and 13.
        assertTrue(tela, tela.contains("== pedido_cobertura") && tela.contains("ftx_quantfalta \"6\"") && tela.contains("ftx_quantfalta#2 \"13\""));
        // Enter on the quantity takes the suggested 6, and the product leaves the list once added.
        tela = t.faz("toca pbt_incluir", "enter sle_quantidade");
        assertTrue(tela, tela.contains("== pedido_cobertura") && !tela.contains("Arroz"));
        assertEquals("1001|6.0", valor("select peditens_coditem||'|'||peditens_quantidade from arqped_itens"));
    }

    @Test
    public void falhaDoBancoNaoDaOPedidoComoGravado() throws Exception {
        Telefone t = novoPedido("pbt_venda");
        t.faz("toca pbt_salvar", "toca Ok");
        // Renumbering the stored order makes the edit's lookup miss it.
        Sessao.executa("update arqped set ped_numpedido=2");
        String tela = t.faz("toca pbt_alterar");
        assertTrue(tela, tela.contains("Pedido não localizado no arquivo"));
        Sessao.executa("update arqped set ped_numpedido=1");
        // The trigger aborts every update of arqped, so saving the header fails and no success
        // message follows.
        Sessao.executa("create trigger trava before update on arqped begin select raise(abort, 'trava'); end");
        tela = t.faz("toca Ok", "toca pbt_alterar", "toca pbt_salvar");
        assertTrue(tela, tela.contains("Erro ao Gravar no Banco de dados") && !tela.contains("Pedido Alterado OK"));
        Sessao.executa("drop trigger trava");
        // Without arqped_troca a read during saving fails, and the header form stays open after
        // the error.
        Sessao.executa("drop table arqped_troca");
        tela = t.faz("toca Ok", "toca pbt_salvar");
        assertTrue(tela, tela.contains("Erro de Leitura no Banco de Dados"));
        tela = t.faz("toca Ok");
        assertTrue(tela, tela.contains("== pedido_form") && !tela.contains("Pedido Alterado OK"));
    }

    @Test
    public void limiteZeroEQuantidadeNaoInteiraNaoTravamKitAcaoECombo() throws Exception {
        Telefone t = novoPedido("pbt_venda");
        // With the limits at 0 the kit and combo quantities are not capped.
        Sessao.executa("update arqkit set kit_limite=0");
        Sessao.executa("update arqcombo set combo_limite=0");
        // A quantity typed before the kit code does not block the later entry; 4 units are stored
        // as 4 and 8.
        t.faz("toca pbt_itens", "toca pbt_kit", "digita sle_quantidade 3", "digita sle_codigo 1", "enter sle_codigo", "digita sle_quantidade 4", "enter sle_quantidade");
        assertEquals("4.0|8.0", valor("select group_concat(peditens_quantidade,'|') from (select peditens_quantidade from arqped_itens where peditens_codkit=1 order by peditens_coditem)"));
        String tela = t.faz("toca pbt_acao", "toca pbt_cadastro", "linha 1", "digita sle_quantidade 1.5", "digita sle_quantidade -");
        assertTrue(tela, tela.contains("== pedido_form_acao"));
        t.faz("volta", "toca pbt_combo", "toca pbt_cadastro", "linha 1", "digita sle_quantcombo 1", "toca pbt_quantcombo");
        tela = t.faz("digita sle_quantvenda 1.5", "digita sle_quantbonificar#2 -");
        assertTrue(tela, tela.contains("== pedido_form_combo"));
    }

    @Test
    public void kitSemItensEAcaoQueNaoApagaGuardamAsLinhas() throws Exception {
        Telefone t = novoPedido("pbt_venda");
        t.faz("toca pbt_itens", "toca pbt_kit", "digita sle_codigo 1", "enter sle_codigo", "digita sle_quantidade 2", "enter sle_quantidade");
        Sessao.executa("delete from arqkit_itens");
        String tela = t.faz("toca pbt_kit", "digita sle_codigo 1", "enter sle_codigo", "digita sle_quantidade 3", "enter sle_quantidade");
        // With the kit's items gone, adding it again reports no items and keeps the two lines
        // added before.
        assertTrue(tela, tela.contains("Não foi localizado Itens no kit escolhido!"));
        assertEquals("2", valor("select count(*) from arqped_itens where peditens_codkit=1"));
        t.faz("toca Ok", "volta", "toca pbt_acao", "toca pbt_cadastro", "linha 1", "digita sle_quantidade 12", "toca pbt_salvar");
        // The trigger blocks deletes from arqped_itens, so replacing the action line fails with an
        // error and the 12-unit line stays alone.
        Sessao.executa("create trigger trava before delete on arqped_itens begin select raise(abort, 'trava'); end");
        tela = t.faz("toca pbt_alterar", "digita sle_quantidade 15", "toca pbt_salvar");
        assertTrue(tela, tela.contains("Erro ao Excluir Registros no Banco de Dados"));
        assertEquals("1|12.0", valor("select count(*)||'|'||total(peditens_quantidade) from arqped_itens where peditens_codacao=1"));
    }

    @Test
    public void oCreditoDePereciveisVetaAAlteracaoDentroDoSku() throws Exception {
        Telefone t = Sessao.entra();
        // Client 103 gets SKU 1 and a perishables limit of 100, and item 1001 becomes perishable.
        Sessao.executa("update arqcli set cli_sku=1, cli_limiteperecivel=100 where cli_codigo=103");
        Sessao.executa("update arqitem set item_prodperecivel='S' where item_codigo=1001");
        t.faz("toca pbt_pedidos#3", "toca pbt_incluir", "toca pbt_venda", "toca pbt_itens");
        item(t, "1001", "4");
        // The quantity is raised in the table itself, so only the edit's confirmation checks the
        // perishables credit.
        Sessao.executa("update arqped_itens set peditens_quantidade=6");
        String tela = t.faz("toca pbt_alterar", "enter sle_quantidade");
        // Confirming keeps the item form open with the perishables credit message.
        assertTrue(tela, tela.contains("== pedido_form_itens") && tela.contains("Cred Perecível R$"));
    }
}
