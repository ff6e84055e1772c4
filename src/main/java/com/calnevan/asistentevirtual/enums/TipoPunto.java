/*
 * Classifies point types by one-letter codes compared case-insensitively, so "b" and "B" both
 * count as BASE; a null code matches none of the checks because equalsIgnoreCase(null) is false.
 */
package com.calnevan.asistentevirtual.enums;

public enum TipoPunto {

    BASE("B"),
    CAMINO("C"),
    AVISO("A"),
    GUIA("G");

    private final String valor;

    TipoPunto(String valor) {
        this.valor = valor;
    }

    public static boolean esBase(String valor){
        return BASE.valor.equalsIgnoreCase(valor);
    }

    public static boolean esAviso(String valor) {
        return AVISO.valor.equalsIgnoreCase(valor);
    }

    public static boolean esGuia(String valor) {
        return GUIA.valor.equalsIgnoreCase(valor);
    }

}
