package com.belnelor.forcadevendapaulinor.uteis;

import android.content.Context;
import android.util.Patterns;
import android.widget.EditText;

import com.belnelor.forcadevendapaulinor.classes.bd;

import br.com.caelum.stella.validation.CNPJValidator;
import br.com.caelum.stella.validation.CPFValidator;

/**
 * Field checks of the forms. The checks on an EditText show their message on the field; the ones
 * on an order line tell the user with a dialog, since their callers only move the focus.
 */
public class Validator {

    /**
     * False, with msg as the field's error and the focus on it, when the field is empty or shorter
     * than minLength.
     */
    public static boolean validateNotNull(EditText f, String msg, int minLength) {
        String texto = f.getText().toString().trim();
        if (texto.isEmpty() || texto.length() < minLength) {
            f.setError(msg);
            f.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Check digits of a CPF, masked or not.
     */
    public static boolean validateCPF(String cpf) {
        String digitos = cpf.replaceAll("[^0-9]", "");
        return digitos.length() == 11 && new CPFValidator(false).invalidMessagesFor(digitos).isEmpty();
    }

    /**
     * Check digits of a CNPJ, masked or not.
     */
    public static boolean validateCNPJ(String cnpj) {
        String digitos = cnpj.replaceAll("[^0-9]", "");
        return digitos.length() == 14 && new CNPJValidator(false).invalidMessagesFor(digitos).isEmpty();
    }

    public static boolean validateEmail(String email) {
        return !email.trim().isEmpty() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * The item code must be in the seller's catalogue.
     */
    public static boolean validaritem(Context ctx, int codigo) {
        bd loc_server = new bd(ctx);
        boolean existe = codigo > 0 && loc_server.execute("select item_codigo from arqitem where empresa=? and filial=? and vendedor=? and item_codigo=?",
                new String[]{String.valueOf(funcoes.pub_empresa), String.valueOf(funcoes.pub_filial), String.valueOf(funcoes.pub_codvend), String.valueOf(codigo)})
                && !loc_server.eof;
        loc_server.close();
        if (!existe) {
            funcoes.mensagem(ctx, "Item", "Código do item não encontrado no cadastro!");
        }
        return existe;
    }

    /**
     * The quantity must be above zero and, on a promotional line (promocao "S"), within the
     * promotion's limit.
     */
    public static boolean validarquant(Context ctx, int quant, String promocao, int limite) {
        if (quant <= 0) {
            funcoes.mensagem(ctx, "Quantidade", "Quantidade Inválida!");
            return false;
        }
        if ("S".equals(promocao) && quant > limite) {
            funcoes.mensagem(ctx, "Quantidade", "Quantidade acima do limite da promoção: " + limite);
            return false;
        }
        return true;
    }
}
