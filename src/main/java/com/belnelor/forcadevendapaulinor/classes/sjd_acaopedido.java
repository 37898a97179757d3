package com.belnelor.forcadevendapaulinor.classes;

/**
 * Item row of an action being ordered: the members of an order item row.
 */
public class sjd_acaopedido extends sjd_itenspedido {
}
