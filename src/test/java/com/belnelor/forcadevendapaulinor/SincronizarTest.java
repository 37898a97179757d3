/*
 * Runs the sync screen end to end against the server process that Sessao starts over CSV files in
 * a temporary directory. The tests cover an incremental receive, a full re-deploy, sending orders,
 * client edits, non-sale records and budget, and the failure paths for no network, no server, bad
 * server data and a broken local table. Between syncs they change either the server's files under
 * Sessao.dados or the phone's tables with Sessao.executa. Results are checked in the local
 * database through Sessao.valor, in the files the server writes, and on the printed screen.
 */
package com.belnelor.forcadevendapaulinor;

import static com.belnelor.forcadevendapaulinor.Sessao.valor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SincronizarTest {

    /**
     * The taps for a receive; the final "espera" returns once a dialog shows, for up to 60
     * seconds.
     */
    static final String[] RECEBER = {"toca pbt_sincronizar", "toca pbt_interna", "toca pbt_receber", "toca Sim", "espera"};

    @Test
    public void recebeTodasAsTabelasEDepoisSoOQueMudou() throws Exception {
        Telefone t = Sessao.entra();
        // Row counts of ten tables after the first full receive, joined with '|' in the order
        // listed.
        assertEquals("3|4|4|1|1|1|3|3|1|1", valor("select (select count(*) from arqcli)||'|'||(select count(*) from arqitem)||'|'||(select count(*) from arqrot)"
                + "||'|'||(select count(*) from arqkit)||'|'||(select count(*) from arqcombo)||'|'||(select count(*) from arqacao)||'|'||(select count(*) from arqven)"
                + "||'|'||(select count(*) from arqmun)||'|'||(select count(*) from arqpromo)||'|'||(select count(*) from arqverbadisp)"));
        assertTrue(Integer.parseInt(valor("select length(item_foto) from arqitem where item_codigo=1001")) > 50);
        // The server writes the tables the phone confirmed into confirmados.csv.
        assertTrue(Files.readString(Sessao.dados.resolve("confirmados.csv")).contains("arqcli,1,"));

        // One item is deleted on the phone and one client is renamed in the server's CSV, so the
        // next receive meets both a local gap and a server change.
        Sessao.executa("delete from arqitem where item_codigo=1002");
        Path clientes = Sessao.dados.resolve("arqcli.csv");
        Files.writeString(clientes, Files.readString(clientes).replace("Mercado Bom Preço", "Mercado Bom Preço Novo"));
        t.faz(RECEBER);
        // Each bar must end painted green by a colour filter, which Telefone.cor reads through any
        // layers.
        for (String barra : new String[]{"pgb_cliente", "pgb_itens", "pgb_promo", "pgb_controle"}) {
            ProgressBar pb = t.topo().findViewById(t.topo().getResources().getIdentifier(barra, "id", t.topo().getPackageName()));
            assertEquals(barra, Integer.valueOf(Color.GREEN), Telefone.cor(pb.getProgressDrawable()));
        }
        // After this receive the client bar's max and progress are both 2, and its label reads
        // "100 %".
        ProgressBar barraClientes = t.topo().findViewById(R.id.pgb_cliente);
        assertEquals(2, barraClientes.getMax());
        assertEquals(2, barraClientes.getProgress());
        assertEquals("100 %", ((TextView) t.topo().findViewById(R.id.ftx_cliente)).getText().toString());
        t.faz("toca OK");
        // The renamed client arrives with controle 8 and no extra client row, so the count stays
        // 3.
        assertEquals("Mercado Bom Preço Novo|8|3", valor("select cli_nome||'|'||controle||'|'||(select count(*) from arqcli) from arqcli where cli_codigo=101"));
        // An incremental receive does not bring back the item deleted on the phone; the re-deploy
        // test below does.
        assertEquals("0", valor("select count(*) from arqitem where item_codigo=1002"));
    }

    @Test
    public void reimplantaTudoDoServidor() throws Exception {
        Telefone t = Sessao.entra();
        Sessao.executa("delete from arqitem where item_codigo=1002");
        Sessao.executa("update arqcli set cli_nome='Local' where cli_codigo=101");
        String tela = t.faz("toca pbt_sincronizar", "toca pbt_interna", "toca pbt_reimplantar", "toca Sim", "espera");
        assertTrue(tela, tela.contains("Processo Terminado"));
        t.faz("toca OK");
        // The re-deploy restores the fourth item and overwrites the local name change with the
        // server's.
        assertEquals("4|Mercado Bom Preço|3", valor("select (select count(*) from arqitem)||'|'||cli_nome||'|'||(select count(*) from arqcli) from arqcli where cli_codigo=101"));
    }

    @Test
    public void enviaPedidosClientesAtendimentosEVerbaUmaVez() throws Exception {
        // A bonus order with 5 of item 1001 is closed, then a blocked-client non-sale and a client
        // contact edit are added, so one send carries each kind of record.
        Telefone t = PedidosTest.novoPedido("pbt_bonificacao");
        t.faz("toca pbt_itens");
        PedidosTest.item(t, "1001", "5");
        t.faz("volta", "toca pbt_fechar", "toca Ok", "volta");
        t.faz("toca pbt_naovenda#2", "toca rbt_bloqueado", "digita sle_obs Cliente fechado para reforma", "toca pbt_salvar", "toca Sim");
        t.faz("toca pbt_naovenda", "toca pbt_editar", "digita cli_contato Joana", "toca pbt_salvar", "volta", "toca Sim");
        String tela = t.faz("toca pbt_sincronizar", "toca pbt_interna", "toca pbt_enviar", "toca Sim", "espera");
        assertTrue(tela, tela.contains("Processo Terminado"));
        t.faz("toca OK");
        Path recebidos = Sessao.dados.resolve("recebidos");
        // The server stores each received table in recebidos/<table>.csv, and each check looks for
        // a fragment of what was sent.
        assertTrue(Files.readString(recebidos.resolve("tabped.csv")).contains(",103,100.0,"));
        assertTrue(Files.readString(recebidos.resolve("tabpeditens.csv")).contains(",1001,5,20,"));
        assertTrue(Files.readString(recebidos.resolve("tabverba.csv")).contains(",100.0,"));
        assertTrue(Files.readString(recebidos.resolve("tabcli.csv")).contains("Joana"));
        assertTrue(Files.readString(recebidos.resolve("tabrot.csv")).contains("Cliente fechado para reforma"));
        // After a successful send the order and today's route record of client 102 both carry
        // controle 7.
        assertEquals("7|7", valor("select (select controle from arqped)||'|'||(select controle from arqrot where rot_codcli=102 and rot_dia=date('now','localtime'))"));

        t.faz("toca pbt_sincronizar", "toca pbt_interna", "toca pbt_enviar", "toca Sim", "espera", "toca OK");
        List<String> pedidos = Files.readAllLines(recebidos.resolve("tabped.csv"));
        // A second send leaves tabped.csv at 2 lines, so the order already sent is not sent again.
        assertEquals(2, pedidos.size());
    }

    @Test
    public void semRedeOuSemServidorAvisaEFechaSemPerderNada() throws Exception {
        Telefone t = Sessao.entra();
        // With no active network the screen warns before any connection is tried, and OK returns
        // to the route.
        String tela = t.faz("rede off", "toca pbt_sincronizar", "toca pbt_interna");
        assertTrue(tela, tela.contains("Sem Internet para conectar-se ao Servidor"));
        assertTrue(t.faz("toca OK", "rede on").contains("== roteiro"));

        // With the server stopped, the receive shows an IOException and the local client rows stay
        // as they were.
        Sessao.desliga();
        tela = t.faz(RECEBER);
        assertTrue(tela, tela.contains("IOException"));
        tela = t.faz("toca OK");
        assertTrue(tela, tela.contains("== roteiro") && tela.contains("Mercado Bom Preço"));
        assertEquals("3", valor("select count(*) from arqcli"));
    }

    @Test
    public void falhasDoServidorDosDadosOuDoBancoAvisamEParam() throws Exception {
        Telefone t = Sessao.entra();
        Path clientes = Sessao.dados.resolve("arqcli.csv");
        String original = Files.readString(clientes);
        // A missing server file comes back as a SoapFault.
        Files.delete(clientes);
        String tela = t.faz(RECEBER);
        assertTrue(tela, tela.contains("SoapFault"));
        // Blanking one numeric field in the client file makes the phone's parsing fail with
        // NumberFormatException.
        Files.writeString(clientes, original.replaceFirst(",4106902,", ",,"));
        t.faz("toca OK");
        tela = t.faz(RECEBER);
        assertTrue(tela, tela.contains("Erro nos dados recebidos: java.lang.NumberFormatException"));
        // Dropping a local table makes the send stop with a database read error.
        Sessao.executa("drop table arqverbautili");
        tela = t.faz("toca OK", "toca pbt_sincronizar", "toca pbt_interna", "toca pbt_enviar", "toca Sim", "espera");
        assertTrue(tela, tela.contains("Erro de Leitura no Banco de Dados"));
    }
}
