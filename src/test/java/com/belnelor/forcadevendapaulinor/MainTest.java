/*
 * Robolectric tests of the user registration, login and company choice, each starting a fresh
 * Telefone. They fill the registration, log in with wrong and right data, and check the session
 * values copied into funcoes' static fields, including the switch to the second company when the
 * user has two seller codes.
 */
package com.belnelor.forcadevendapaulinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belnelor.forcadevendapaulinor.uteis.funcoes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    static final String[] CADASTRO = {"digita sle_nome João Vendedor", "digita sle_login joao", "digita sle_senha 123",
            "digita sle_codvendemp1 7", "digita sle_enderecoint1 127.0.0.1", "digita sle_porta1 8080", "toca pbt_salvar"};

    @Test
    public void cadastraOUsuarioEReabreParaEditar() throws Exception {
        Telefone t = new Telefone().inicia();
        String tela = t.faz("digita sle_nome João", "toca pbt_salvar");
        // Saving without a login keeps the form open with the focus on the empty login field.
        assertTrue(tela, tela.contains("sle_login (vazio: Login) (foco)"));
        t.faz("digita sle_nome Outro", "toca pbt_sair");
        assertNull(t.topo());

        t = new Telefone().inicia();
        assertTrue(t.faz(CADASTRO).contains("pbt_entrar"));
        t.faz("digita sle_login joao", "digita sle_senha 123", "toca pbt_entrar", "volta");
        tela = t.faz("toca pbt_usuario");
        assertTrue(tela, tela.contains("sle_nome \"João Vendedor\"") && tela.contains("sle_porta1 \"8080\""));
    }

    @Test
    public void entraRecusaESai() throws Exception {
        Telefone t = new Telefone().inicia();
        t.faz(CADASTRO);
        String tela = t.faz("digita sle_login joao", "digita sle_senha 999", "toca pbt_entrar");
        assertTrue(tela, tela.contains("Senha Inválida!"));
        tela = t.faz("toca Ok", "digita sle_login maria", "toca pbt_entrar");
        assertTrue(tela, tela.contains("Usuário não encontrado!"));
        tela = t.faz("toca Ok", "digita sle_login joao", "digita sle_senha 123", "toca pbt_entrar");
        assertTrue(tela, tela.contains("== roteiro") && tela.contains("...João Vendedor"));
        // A successful login copies the seller code, branch and server address into funcoes'
        // static fields.
        assertEquals(7, funcoes.pub_codvend);
        assertEquals(funcoes.pref_emp1_filial, funcoes.pub_filial);
        assertEquals("127.0.0.1", funcoes.pub_enderecoint);
        tela = t.faz("volta", "menu sobre");
        // The about screen shows memory figures and a disk size other than zero.
        assertTrue(tela, tela.contains("Memória Ram Total") && !tela.contains("Espaço em Disco Total: 0 MB"));
        assertTrue(t.faz("toca pbt_sair").contains("pbt_roteiro"));
    }

    @Test
    public void escolheAEmpresaQuandoHaDoisCodigos() throws Exception {
        Telefone t = new Telefone().inicia();
        t.faz(CADASTRO);
        // A second seller code with its own port makes the next login ask which company to use.
        t.faz("digita sle_login joao", "digita sle_senha 123", "toca pbt_entrar", "volta", "toca pbt_usuario", "digita sle_codvendemp2 9", "digita sle_porta2 9090", "toca pbt_salvar");
        String tela = t.faz("digita sle_login joao", "digita sle_senha 123", "toca pbt_entrar");
        assertTrue(tela, tela.contains(funcoes.pref_emp2_nome));
        // Row 2 is the second company, whose code 9 and port 9090 become the session values.
        t.faz("linha 2");
        assertEquals(2, funcoes.pub_empresa);
        assertEquals(9, funcoes.pub_codvend);
        assertEquals("9090", funcoes.pub_porta);
    }
}
