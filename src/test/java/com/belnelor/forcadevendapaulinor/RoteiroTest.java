/*
 * Drives the route screen through Telefone's commands against the server and sample data that
 * Sessao.entra starts, logs into and syncs. It asserts on the printed screen text and on rows read
 * back with Sessao.valor. Each test starts with its own Sessao.entra call and then changes local
 * rows with Sessao.executa or the app date, before reopening screens. Screen strings follow
 * Telefone's format: an id name with #n when repeated, quoted text, and "<content description:
 * drawable name>" for images.
 */
package com.belnelor.forcadevendapaulinor;

import static com.belnelor.forcadevendapaulinor.Sessao.valor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;

import com.belnelor.forcadevendapaulinor.uteis.funcoes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class RoteiroTest {

    @Test
    public void mostraARotaDoDiaComFiltrosEApagaPedidosAntigosAbertos() throws Exception {
        Telefone t = Sessao.entra();
        String tela = t.tela();
        assertTrue(tela, tela.contains("...João Vendedor") && tela.contains("1º dia do seu Roteiro"));
        // "ftx_nome#3" is the third view printed with id ftx_nome, so Bar do Zé must be the third
        // client on the list.
        assertTrue(tela, tela.contains("ftx_nome \"Mercado Bom Preço\"") && tela.contains("ftx_nome#3 \"Bar do Zé\""));
        // Image buttons print as "<description: drawable>", so these check which icon each client
        // row chose for its order and non-sale state.
        assertTrue(tela, tela.contains("pbt_pedidos <Pedidos: pedidofazer>") && tela.contains("pbt_naovenda <Não venda: naovendanaoregistrado1>"));
        assertTrue(tela, tela.contains("ftx_metafalta \"Falta R$ 400.00\""));
        // A missing pbt_motivo#2 means at most one row on today's route shows a block-reason
        // button.
        assertFalse(tela, tela.contains("pbt_motivo#2"));

        // Two open orders ('N'): number 9 for client 101 dated yesterday, and number 8 for client
        // 102 dated today.
        Sessao.executa("insert into arqped (ped_numpedido, ped_codcliente, ped_datapedido, ped_fechado, ped_tipopedido, empresa, filial, vendedor, controle)"
                + " values (9, 101, date('now','localtime','-1 day'), 'N', 'V', 1, 1, 7, 'I'), (8, 102, date('now','localtime'), 'N', 'V', 1, 1, 7, 'I')");
        // Moves the app's shared date funcoes.pub_data back one day before the route is reopened.
        funcoes.pub_data.add(Calendar.DATE, -1);
        // After the route reloads, one order is left and the second row shows the typed-order
        // icon, so the older open order is the one removed.
        tela = t.faz("volta", "toca pbt_roteiro");
        assertEquals("1", valor("select count(*) from arqped"));
        assertTrue(tela, tela.contains("pbt_pedidos#2 <Pedidos: pedidodigitado>"));
        // The no-order filter keeps Mercado Bom Preço, whose order was removed, and leaves out
        // Padaria Sol, which only the pbt_todos filter shows.
        tela = t.faz("toca pbt_sempedido");
        assertTrue(tela, tela.contains("Mercado Bom Preço") && !tela.contains("Padaria Sol"));
        tela = t.faz("toca pbt_pedidos", "volta");
        assertTrue(tela, tela.contains("Mercado Bom Preço") && tela.contains("Bar do Zé"));
        assertTrue(t.faz("toca pbt_todos").contains("Padaria Sol"));
    }

    @Test
    public void registraOAtendimentoComObservacaoMinima() throws Exception {
        Telefone t = Sessao.entra();
        // A non-sale with the absent-buyer reason and a too-short observation is refused, with the
        // error set on the field and printed as "[erro: ...]".
        String tela = t.faz("toca pbt_naovenda#2", "toca rbt_compradorausente", "digita sle_obs curto", "toca pbt_salvar", "toca Sim");
        assertTrue(tela, tela.contains("[erro: Observação Inválida"));
        tela = t.faz("digita sle_obs Comprador viajando ate sexta", "toca pbt_salvar", "toca Sim");
        assertTrue(tela, tela.contains("pbt_naovenda#2 <Não venda: naovendaregistrado1>"));
        // The stored record is attended 'S', reason 2, controle 'A', for today's row of client
        // 102.
        assertEquals("S|2|A", valor("select rot_atendido||'|'||rot_motivo||'|'||controle from arqrot where rot_codcli=102 and rot_dia=date('now','localtime')"));

        Sessao.executa("insert into arqped (ped_numpedido, ped_codcliente, ped_datapedido, ped_fechado, ped_tipopedido, empresa, filial, vendedor, controle)"
                + " values (8, 101, date('now','localtime'), 'N', 'V', 1, 1, 7, 'I')");
        // With an open order on client 101 and its reason preset to 3, saving that client's
        // non-sale must leave reason 99.
        Sessao.executa("update arqrot set rot_motivo=3 where rot_codcli=101");
        t.faz("volta", "toca pbt_roteiro", "toca pbt_naovenda", "toca pbt_salvar", "toca Sim");
        assertEquals("99", valor("select rot_motivo from arqrot where rot_codcli=101 and rot_dia=date('now','localtime')"));
        // The edit button opens the client screen, whose header prints as "== cliente".
        assertTrue(t.faz("toca pbt_naovenda", "toca pbt_editar").contains("== cliente"));
    }

    @Test
    public void mostraOMotivoDoBloqueio() throws Exception {
        Telefone t = Sessao.entra();
        String tela = t.faz("toca pbt_motivo");
        assertTrue(tela, tela.contains("== motivo") && tela.contains("ftx_motivo \"Títulos em atraso\""));
        assertTrue(t.faz("volta").contains("== roteiro"));
    }

    @Test
    public void fazOCheckinDentroDaTolerancia() throws Exception {
        Telefone t = Sessao.entra();
        // Picks the first route row, taps the location button twice and then feeds a GPS fix; the
        // screen shows a 14-metre distance and the done icon.
        String tela = t.faz("linha 1", "toca pbt_localizacao", "toca pbt_localizacao", "gps -25.4285 -49.2734");
        assertTrue(tela, tela.contains("ftx_distancia \"14 Metros\"") && tela.contains("<feitocheckin>"));
        // The trigger aborts every update to arqrot, so saving the check-in fails and the check-in
        // screen shows "Erro ao Regravar".
        Sessao.executa("create trigger trava before update on arqrot begin select raise(abort, 'trava'); end");
        tela = t.faz("toca pbt_localizacao", "toca Sim", "toca OK");
        assertTrue(tela, tela.contains("== checkin") && tela.contains("Erro ao Regravar"));
        Sessao.executa("drop trigger trava");
        // With the trigger dropped the same steps are run again and the save succeeds.
        tela = t.faz("toca Ok", "linha 1", "toca pbt_localizacao", "gps -25.4285 -49.2734", "toca pbt_localizacao", "toca Sim");
        assertTrue(tela, tela.contains("Percentual..10.00%"));
        assertTrue(t.faz("toca OK").contains("== roteiro"));
        // Once back on the route, no location listener is left registered with the shadow
        // LocationManager.
        assertTrue(shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().isEmpty());
        // The distance is cast to int, so a stored 14.x reads as 14.
        assertEquals("S|14|A", valor("select rot_checkin||'|'||cast(rot_diferenca as int)||'|'||controle from arqrot where rot_id=1"));
    }

    @Test
    public void recusaOCheckinLongeELiberaComASenhaDoDia() throws Exception {
        Telefone t = Sessao.entra();
        String tela = t.faz("linha 2");
        // Before any fix, row 2 shows neither the unlock nor the renew button.
        assertTrue(tela, !tela.contains("pbt_desbloquear") && !tela.contains("pbt_renovar"));
        // A fix far from the client leaves the button reading "Localizacao" and brings up
        // pbt_desbloquear.
        tela = t.faz("toca pbt_localizacao", "gps -25.44 -49.27");
        assertTrue(tela, tela.contains("pbt_localizacao \"Localizacao\"") && tela.contains("pbt_desbloquear"));
        tela = t.faz("toca pbt_desbloquear", "digita sle_senha 1", "toca pbt_entrar");
        assertTrue(tela, tela.contains("pbt_localizacao \"Localizacao\"") && tela.contains("pbt_desbloquear"));
        // The day's password is rebuilt from the real clock, not from funcoes.pub_data. The date
        // as yyyyMMdd plus 102 gets 12121212 added when even and 21212121 when odd, and the
        // password is the sum of the first four and the next four digits; for example 30000000
        // (even) gives 42121212 and 4212 + 1212 = 5424.
        int dia = Integer.parseInt(funcoes.dateToStr("yyyyMMdd", Calendar.getInstance().getTime())) + 102;
        String peso = String.valueOf(dia + (dia % 2 == 0 ? 12121212 : 21212121));
        String senha = String.valueOf(Integer.parseInt(peso.substring(0, 4)) + Integer.parseInt(peso.substring(4, 8)));
        tela = t.faz("toca pbt_desbloquear", "digita sle_senha " + senha, "toca pbt_entrar");
        assertTrue(tela, tela.contains("\"Fazer o Check-IN\" <feitocheckin>") && !tela.contains("pbt_desbloquear"));
    }

    @Test
    public void renovaAPosicaoDoCliente() throws Exception {
        Telefone t = Sessao.entra();
        // A far fix followed by renewing and confirming must store the fix as the client's new
        // position.
        String tela = t.faz("linha 3", "toca pbt_localizacao", "gps -23.31 -51.17", "toca pbt_renovar", "toca Sim");
        assertTrue(tela, tela.contains("Posição Renovada com Sucesso!"));
        // rot_latitudecli now holds the fix's -23.31, and the renewed flag is 'S'.
        assertEquals("S|-23.31", valor("select rot_posicaorenovada||'|'||rot_latitudecli from arqrot where rot_id=3"));
    }

    @Test
    public void mostraARotaDoDiaSeguinte() throws Exception {
        Telefone t = Sessao.entra();
        // Tomorrow is taken from the real clock, matching the date printed in the route header.
        Calendar amanha = Calendar.getInstance();
        amanha.add(Calendar.DATE, 1);
        String tela = t.faz("volta", "toca pbt_diaseguinte");
        assertTrue(tela, tela.contains("Roteiro do dia..." + funcoes.dateToStr("dd/MM/yyyy", amanha.getTime())));
        assertTrue(tela, tela.contains("Padaria Sol") && !tela.contains("Mercado Bom Preço"));
        // The next day's route shows no block-reason or history buttons.
        assertTrue(tela, !tela.contains("pbt_motivo") && !tela.contains("pbt_historico"));
    }
}
