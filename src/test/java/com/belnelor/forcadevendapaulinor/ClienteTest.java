package com.belnelor.forcadevendapaulinor;

import static com.belnelor.forcadevendapaulinor.Sessao.valor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClienteTest {

    @Test
    public void cadastraClienteNovoComSuasValidacoes() throws Exception {
        Telefone t = Sessao.entra();
        String tela = t.faz("toca pbt_novo", "digita cli_nome Empório Novo", "toca pbt_salvar");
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
        assertEquals("104|I|(41)3333-4444|80.420-000|S", valor("select cli_codigo||'|'||controle||'|'||cli_telefone||'|'||cli_cep||'|'||cli_boleto from arqcli where cli_nome='Empório Novo'"));
        assertEquals("1", valor("select count(*) from arqrot where rot_codcli=104 and rot_dia=date('now','localtime')"));

        tela = t.faz("toca pbt_novo", "toca rbt_fisica", "digita cli_cpf 11144477734");
        assertTrue(tela, tela.contains("cli_cpf \"111.444.777-34\"") && !tela.contains("cli_cnpj"));
    }

    @Test
    public void alteraOClienteEDevolveNomeEEndereco() throws Exception {
        Telefone t = Sessao.entra();
        String tela = t.faz("toca pbt_naovenda", "toca pbt_editar");
        assertTrue(tela, tela.contains("cli_nome \"Mercado Bom Preço\"") && tela.contains("cli_telefone \"(41)3333-1000\"") && !tela.contains("cli_cnpj"));
        tela = t.faz("digita cli_nome Mercado Bom Preço II", "digita cli_endereco Rua das Flores 120", "toca pbt_salvar");
        assertTrue(tela, tela.contains("== atendimento") && tela.contains("ftx_endereco \"Rua das Flores 120\""));
        assertEquals("A", valor("select controle from arqcli where cli_codigo=101"));
        tela = t.faz("volta", "toca Sim");
        assertTrue(tela, tela.contains("ftx_nome \"Mercado Bom Preço II\"") && tela.contains("ftx_endereco \"Rua das Flores 120\""));
    }
}
