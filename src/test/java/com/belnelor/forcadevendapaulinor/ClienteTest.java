/*
 * Robolectric tests of the client form, driven through a Telefone session. The first test fills a
 * new client one field at a time to reach each validation message in turn, then checks the stored
 * row, its masks and its route entry. The others edit an existing client, making sure a same-coded
 * row of another seller stays untouched, and check the empty client table.
 */
package com.belnelor.forcadevendapaulinor;

import static com.belnelor.forcadevendapaulinor.Sessao.valor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ClienteTest {

    @Test
    public void cadastraClienteNovoComSuasValidacoes() throws Exception {
        Telefone t = Sessao.entra();
        String tela = t.faz("toca pbt_novo", "digita cli_nome Empório Novo", "toca pbt_salvar");
        // With only a name filled in, saving stops at the address field with its error.
        assertTrue(tela, tela.contains("cli_endereco (vazio: Endereco) [erro: Endereço Invalido ou não Fornecido!]"));
        t.faz("digita cli_endereco Rua Nova 10", "digita cli_bairro Batel", "digita cli_cep 80420000", "digita cli_telefone 4133334444",
                "digita cli_contato Maria", "digita cli_email maria@emporio", "digita cli_cnpj 11222333000180", "toca rbt_porte2",
                "toca chb_boleto", "escolhe spi_municipio 1");
        tela = t.faz("toca pbt_salvar");
        assertTrue(tela, tela.contains("cli_cnpj \"11.222.333/0001-80\" [erro: CNPJ inválido"));
        tela = t.faz("digita cli_cnpj 11222333000181", "digita cli_inscest 1234567851", "toca pbt_salvar");
        assertTrue(tela, tela.contains("cli_inscest \"1234567851\" [erro:"));
        tela = t.faz("digita cli_inscest 1234567850", "toca pbt_salvar");
        assertTrue(tela, tela.contains("cli_email \"maria@emporio\" [erro: Email inválido"));
        tela = t.faz("digita cli_email maria@emporio.example", "toca pbt_salvar");
        assertTrue(tela, tela.contains("ftx_nome#3 \"Empório Novo\""));
        // The new client gets code 104 and controle "I", with phone and CEP stored in their masked
        // form and the boleto box as "S".
        assertEquals("104|I|(41)3333-4444|80.420-000|S", valor("select cli_codigo||'|'||controle||'|'||cli_telefone||'|'||cli_cep||'|'||cli_boleto from arqcli where cli_nome='Empório Novo'"));
        // Saving also adds one route entry for the new client on today's date.
        assertEquals("1", valor("select count(*) from arqrot where rot_codcli=104 and rot_dia=date('now','localtime')"));

        tela = t.faz("toca pbt_novo", "toca rbt_fisica", "digita cli_cpf 11144477734");
        // Choosing an individual person shows the CPF field with its mask and removes the CNPJ
        // field.
        assertTrue(tela, tela.contains("cli_cpf \"111.444.777-34\"") && !tela.contains("cli_cnpj"));
    }

    @Test
    public void alteraOClienteEDevolveNomeEEndereco() throws Exception {
        Telefone t = Sessao.entra();
        Sessao.executa("insert into arqcli (cli_codigo, cli_nome, empresa, filial, vendedor, controle) values (101, 'De Outro Vendedor', 1, 1, 8, '7')");
        String tela = t.faz("toca pbt_naovenda", "toca pbt_editar");
        assertTrue(tela, tela.contains("cli_nome \"Mercado Bom Preço\"") && tela.contains("cli_telefone \"(41)3333-1000\"") && !tela.contains("cli_cnpj"));
        tela = t.faz("digita cli_nome Mercado Bom Preço II", "digita cli_endereco Rua das Flores 120", "toca pbt_salvar");
        assertTrue(tela, tela.contains("== atendimento") && tela.contains("ftx_endereco \"Rua das Flores 120\""));
        // The edited row is marked with controle "A".
        assertEquals("A", valor("select controle from arqcli where cli_codigo=101 and vendedor=7"));
        assertEquals("De Outro Vendedor", valor("select cli_nome from arqcli where vendedor=8"));
        // Leaving the visit asks for confirmation; after Sim the route row shows the new name and
        // address.
        tela = t.faz("volta", "toca Sim");
        assertTrue(tela, tela.contains("ftx_nome \"Mercado Bom Preço II\"") && tela.contains("ftx_endereco \"Rua das Flores 120\""));
    }

    @Test
    public void semClientesAvisaNaAlteracaoEComecaDoCodigoUm() throws Exception {
        Telefone t = Sessao.entra();
        t.faz("toca pbt_naovenda");
        // The clients are deleted only after the visit screen is open, so the edit's lookup finds
        // no row.
        Sessao.executa("delete from arqcli");
        String tela = t.faz("toca pbt_editar");
        assertTrue(tela, tela.contains("Erro de pesquisa na tabela do cadastro de clientes"));
        t.faz("toca Ok", "volta", "toca Sim", "toca pbt_novo", "digita cli_nome Empório Novo", "digita cli_endereco Rua Nova 10", "digita cli_bairro Batel",
                "digita cli_cep 80420000", "digita cli_telefone 4133334444", "digita cli_contato Maria", "digita cli_email maria@emporio.example",
                "digita cli_cnpj 11222333000181", "digita cli_inscest 1234567850", "toca rbt_porte2", "toca chb_boleto", "escolhe spi_municipio 1");
        tela = t.faz("toca pbt_salvar");
        // With the table empty, the save dialog does not mention the last code, and numbering
        // starts again from 1.
        assertFalse(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("ultimo codigo"));
        assertEquals("1", valor("select cli_codigo from arqcli where cli_nome='Empório Novo'"));
    }
}
