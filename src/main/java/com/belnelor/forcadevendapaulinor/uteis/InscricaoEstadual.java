package com.belnelor.forcadevendapaulinor.uteis;

import br.com.caelum.stella.SimpleMessageProducer;
import br.com.caelum.stella.type.Estado;

/**
 * State registration (inscrição estadual) check for the client form. The per-state rules are
 * caelum-stella's.
 */
public class InscricaoEstadual {

    /**
     * Throws, with a message for the field, when ie is not a valid registration of the state uf
     * (two letters, such as "PR"). "ISENTO" passes; punctuation is ignored.
     */
    public static void validaIE(String ie, String uf) throws Exception {
        if ("ISENTO".equalsIgnoreCase(ie.trim())) {
            return;
        }
        String digitos = ie.replaceAll("[^0-9]", "");
        try {
            if (digitos.isEmpty() || !Estado.valueOf(uf).getIEValidator(new SimpleMessageProducer(), false).invalidMessagesFor(digitos).isEmpty()) {
                throw new Exception("Inscrição Estadual inválida para " + uf + "!");
            }
        } catch (IllegalArgumentException e) {
            throw new Exception("UF inválida: " + uf);
        }
    }
}
