/*
 * Collects static helpers and shared session state for the app's screens: alert dialogs, string
 * wrapping and joining, date and number formatting with fixed masks, forgiving parsing of text
 * fields, fixed option lists for classifying customers, a weekday counter and storage size
 * readers. The static company, branch and seller codes are put into the SQL filters that
 * calcula_verba and getMunicipio build, so they must hold the wanted values before either runs.
 * calcula_verba also writes pub_controle back into the shared state. Most parsing and formatting
 * helpers catch errors and return a default (the current date, 0 or an empty string) instead of
 * throwing.
 */
package com.belnelor.forcadevendapaulinor.uteis;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.widget.EditText;

import com.belnelor.forcadevendapaulinor.classes.bd;
import com.belnelor.forcadevendapaulinor.classes.sjd_consimediato;
import com.belnelor.forcadevendapaulinor.classes.sjd_conveniencia;
import com.belnelor.forcadevendapaulinor.classes.sjd_entretenimento;
import com.belnelor.forcadevendapaulinor.classes.sjd_estados;
import com.belnelor.forcadevendapaulinor.classes.sjd_layout;
import com.belnelor.forcadevendapaulinor.classes.sjd_municipio;
import com.belnelor.forcadevendapaulinor.classes.sjd_peqvarejo;
import com.belnelor.forcadevendapaulinor.classes.sjd_revenda;
import com.belnelor.forcadevendapaulinor.classes.sjd_supermercado;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Every member is static, so all callers share one copy of each field, and a value written by one
 * screen is seen by every other in the same process.
 */
public class funcoes {

    //region Nome das empresas
    public static final String pref_emp1_nome = "Empresa Exemplo Um";
    public static final String pref_emp2_nome = "Empresa Exemplo Dois";
    //endregion

//region Enderecos das empresas
    public static String pref_emp1_endereco = "";
    /**
     * These start empty, and no method in this class assigns them.
     */
    public static String pref_emp1_porta = "";
    public static String pref_emp2_endereco = "";
    public static String pref_emp2_porta = "";
//endregion

    //region Valores STD das Empresas e Filiais
    public static final int pref_emp1_filial = 1;
    /**
     * Branch codes paired by prefix with the names above: company one uses branch 1 and company
     * two uses branch 5.
     */
    public static final int pref_emp2_filial = 5;
    //endregion

    //region Constantes Globais
    public static final String MASCDATADB = "yyyy-MM-dd";
    /**
     * In SimpleDateFormat, kk is the 1–24 hour field, so a midnight time prints as 24:00:00, not
     * 00:00:00. The same holds for MASCDATAHORA.
     */
    public static final String MASCDATAHORADB = "yyyy-MM-dd kk:mm:ss";
    public static final String MASCDATAHORA = "dd/MM/yyyy kk:mm:ss";
    public static final String MASCDATA = "dd/MM/yyyy";
    /**
     * DecimalFormat rounds half-even to two places and uses the default locale's separators, e.g.
     * 3.456 gives 3.46, or 3,46 in a locale that uses a decimal comma.
     */
    public static final String MASCDOUBLE2 = "0.00";
    public static final String pub_meiodia = "N";

    public static final int INTNULL = -1;
    //endregion

    //region Variaves Globais
    public static String pub_tri1;
    public static String pub_tri2;
    public static String pub_tri3;

    /**
     * Of these globals, the methods here read only pub_empresa, pub_filial and pub_codvend, and
     * write only pub_controle. Unset int fields read as 0 and unset String and Calendar fields
     * read as null.
     */
    public static int pub_codvend = 0;
    public static int pub_empresa;
    public static int pub_filial;
    public static String pub_nomvend;
    public static int pub_controle = 0;
    public static Calendar pub_data;
    public static Calendar pub_diaseguinte;

    public static long pub_uteis = 0;

    public static Calendar pub_primeirodia;
    public static Calendar pub_ultimodia;
    //endregion

    public static String pub_porta;
    public static String pub_enderecoint;
    public static String pub_enderecoext;

    //region Funcoes comuns a todas as telas/codigos
    public static void msgLista(Context ctx, String msg, String[] itens, DialogInterface.OnClickListener listener) {
        (new AlertDialog.Builder(ctx)).setTitle(msg).setItems(itens, listener).show();
    }

    public static void msgLista(Context ctx, String[] itens, DialogInterface.OnClickListener listener) {
        // Same as the overload above, with the fixed title "Opções".
        msgLista(ctx, "Opções", itens, listener);
    }

    /**
     * Shows a single-button dialog that closes through the shared listenerdimiss. Any exception
     * while building or showing it is logged through addLogErro and not rethrown, so callers never
     * see a failure.
     */
    public static void mensagem(Context ctx, String titulo, String msg) {
        try {
            AlertDialog alert = new AlertDialog.Builder(ctx).create();
            alert.setTitle(titulo);
            alert.setMessage(msg);
            alert.setButton("Ok", listenerdimiss);
            alert.show();
        } catch (Exception e) {
            addLogErro(e.getMessage());
        }
    }

    public static String getString(Context ctx, int s) {
        return ctx.getString(s);
    }

    public static String strEntreChars(String s, String sI, String sF) {
        return sI + s + sF;
    }

    public static String strEntreChars(String s, String sIF) {
        return strEntreChars(s, sIF, sIF);
    }

    /**
     * One listener instance is shared by every dialog that uses it. It keeps no state of its own
     * and only dismisses the dialog it is called with.
     */
    public static DialogInterface.OnClickListener listenerdimiss = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
            dialog.dismiss();
        }
    };

    /**
     * Returns the seller's remaining budget: verba_valor from the first arqverbadisp row for the
     * current company, branch and seller, minus the sum of verba_valorped in arqverbautili rows
     * with that row's verba_controle. For example, a verba_valor of 1000 and used rows of 200 and
     * 150 give 1000 − 350 = 650. When no arqverbadisp row is found, it returns 0.0 and resets
     * pub_controle to 0.
     */
    public static double calcula_verba(Context ctx) {
        bd loc_server;
        double loc_verbadisp;
        double loc_verbautili = 0;
        String sqlstring;

        loc_server = new bd(ctx);
        sqlstring = "select arqverbadisp.* " +
                " from arqverbadisp " +
                " where arqverbadisp.empresa='" + String.valueOf(pub_empresa) + "'" +
                " and arqverbadisp.filial='" + String.valueOf(pub_filial) + "'" +
                " and arqverbadisp.vendedor='" + String.valueOf(pub_codvend) + "'";
        // A failed read only shows a dialog. The method does not return here, and it goes on to
        // check eof.
        if (!loc_server.execute(sqlstring, null)) {
            mensagem(ctx, "Calcular Verba Disponível", "Erro de Leitura no Banco de Dados, " + loc_server.erro);
        }

        if (!loc_server.eof) {
            // Stored globally before the used-amount query, which filters on this same value.
            pub_controle = loc_server.getInt("verba_controle");
            loc_verbadisp = loc_server.getDouble("verba_valor");
            // The condition passed to deleta selects this seller's arqverbautili rows whose
            // verba_controle is below the current one, so only the current cycle is left to be
            // summed below.
            loc_server.deleta("arqverbautili", " empresa='" + String.valueOf(pub_empresa) + "' and filial='" + String.valueOf(pub_filial) + "' and vendedor='" + String.valueOf(pub_codvend) + "' and verba_controle<'" + pub_controle + "'", null);

            // ifnull(sum(...), 0) makes the query give one row with 0 when no rows match, instead
            // of a null sum.
            sqlstring = "select ifnull(sum(arqverbautili.verba_valorped),0) as verbautili " +
                    " from arqverbautili " +
                    " where arqverbautili.empresa='" + String.valueOf(pub_empresa) + "'" +
                    " and arqverbautili.filial='" + String.valueOf(pub_filial) + "'" +
                    " and arqverbautili.vendedor='" + String.valueOf(pub_codvend) + "'" +
                    " and arqverbautili.verba_controle='" + pub_controle + "'";
            if (!loc_server.execute(sqlstring, null)) {
                mensagem(ctx, "Calcular Verba Utilizada", "Erro de Leitura no Banco de Dados, " + loc_server.erro);
            }

            // If this read yields no row, loc_verbautili stays at its initial 0, and the full
            // available amount is returned.
            if (!loc_server.eof) {
                loc_verbautili = loc_server.getDouble("verbautili");
            }
        } else {
            // With no budget row there is no current cycle, so the shared control value is cleared
            // before returning zero.
            pub_controle = 0;
            loc_server.close();
            return 0.0;
        }
        loc_server.close();
        return loc_verbadisp - loc_verbautili;
    }

    public static void addLogErro(String msg) {
        Log.e("forcadevenda_mensagem", "ERRO! " + msg);
    }

    public static String strEntreParenteses(String s) {
        return strEntreChars(s, "(", ")");
    }

    public static String strEntreAspas(String s) {
        return strEntreChars(s, "'");
    }

    public static String strEntrePorcentagem(String s) {
        return strEntreChars(s, "%");
    }

    public static String strEntreEspacos(String s) {
        return strEntreChars(s, " ");
    }

    /**
     * Joins two strings with a separator only when both are non-empty. For example, ("a", "b",
     * ",") gives "a,b", ("", "b", ",") gives "b", and ("a", null, ",") gives "a". When s2 is
     * empty, s1 is returned as given, so (null, null, ",") returns null.
     */
    public static String strAdd(String s1, String s2, String separador) {
        String retorno = s1;
        if (strIsEmpty(s2))
            return retorno;
        if (!strIsEmpty(retorno)) {
            retorno += separador;
            retorno += s2;
        } else {
            retorno = s2;
        }
        return retorno;
    }

    /**
     * Whitespace is not treated as empty: " " returns false.
     */
    public static boolean strIsEmpty(String s) {
        return (s == null) || s.equals("");
    }

    public static String strNotNull(String s) {
        if (s == null)
            return "";
        return s;
    }

    /**
     * Text that the mask cannot parse does not throw. Any exception, including a null input, is
     * swallowed and the current date and time are returned, so callers cannot tell a parse failure
     * from "now".
     */
    public static Date strToDate(String format, String data) {
        SimpleDateFormat formatador = new SimpleDateFormat(format);
        try {
            return formatador.parse(data);
        } catch (Exception e) {
        }
        return new Date();
    }

    public static Date strToDate(String data) {
        return strToDate(MASCDATAHORA, data);
    }

    /**
     * Any exception from building the formatter or from formatting makes this return "" instead of
     * throwing.
     */
    public static String dateToStr(String format, Date data) {
        try {
            SimpleDateFormat formatador = new SimpleDateFormat(format);
            return formatador.format(data);
        } catch (Exception e) {
        }
        return "";
    }

    public static String dateToStr(Date data) {
        return dateToStr(MASCDATAHORA, data);
    }

    public static Date data() {
        return new Date(System.currentTimeMillis());
    }

    /**
     * Only exactly 1 maps to true: 0, 2 and −1 all give false. boolToInt below maps back to 1 or
     * 0.
     */
    public static boolean intToBool(int valor) {
        return valor == 1;
    }

    public static int boolToInt(boolean valor) {
        return valor ? 1 : 0;
    }

    /**
     * The pattern uses the default locale's separators, so the same value can print as 1.5 or 1,5
     * depending on the device.
     */
    public static String formatDouble(String format, double valor) {
        NumberFormat f = new DecimalFormat(format);
        return f.format(valor);
    }

    public static String formatDouble(double valor) {
        return formatDouble(MASCDOUBLE2, valor);
    }

    public static String formatCoordenada(String format, double valor) {
        NumberFormat f = new DecimalFormat(format);
        return f.format(valor);
    }

    /**
     * The pattern has no mandatory integer digit, so 0.5 prints as .50, and 1234.5 prints as
     * 1,234.50 with an English-style grouping separator.
     */
    public static String formatValor(double valor) {
        NumberFormat f = new DecimalFormat("###,###,###,###.00");
        return f.format(valor);
    }

    /**
     * Up to three decimals, dropping trailing zeros: 2.0 gives 2 and 1.2345 gives 1.234 under
     * half-even rounding.
     */
    public static String formatPeso(double valor) {
        NumberFormat f = new DecimalFormat("###,###,###,###.###");
        return f.format(valor);
    }

    /**
     * No decimals, rounded half-even, so 2.5 gives 2 and 3.5 gives 4.
     */
    public static String formatQuant(double valor) {
        NumberFormat f = new DecimalFormat("###,###,###,###");
        return f.format(valor);
    }

    /**
     * Empty text and anything parseDouble rejects, such as "1,5" with a comma, both give 0.0. A
     * caller cannot tell these apart from a typed zero.
     */
    public static Double getDoubleForEditText(EditText edit) {
        String str = edit.getText().toString();
        if (strIsEmpty(str))
            return 0.0;
        try {
            return Double.parseDouble(str);
        } catch (Exception e) {
        }
        return 0.0;
    }

    /**
     * Empty text, decimals such as "2.5" and values beyond the int range all fall back to 0.
     */
    public static int getIntForEditText(EditText edit) {
        String str = edit.getText().toString();
        if (strIsEmpty(str))
            return 0;
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Entry 0 is a prompt line, so each reason's list index equals the number at its start (1 to
     * 4).
     */
    public static List<String> getNaoVenda() {
        List<String> naovenda = new ArrayList<>();
        naovenda.add(" Registre Aqui a Não Venda");
        naovenda.add(" 1 - Cliente Abastecido");
        naovenda.add(" 2 - Comprador Ausente");
        naovenda.add(" 3 - Sugestão não Aceita");
        naovenda.add(" 4 - Visita não Realizada");
        return naovenda;
    }

    /**
     * Builds one sjd_municipio per row for the given UF, filtered by the current company and
     * branch and ordered by mun_nome. On a failed read it shows a non-cancelable dialog and
     * returns the list it has so far, which is empty.
     */
    public static ArrayList<sjd_municipio> getMunicipio(String paruf, Context ctx) {
        bd loc_banco;
        String loc_sqlstring;

        ArrayList<sjd_municipio> lista_municipio = new ArrayList<>();
        loc_banco = new bd(ctx);
        // quotes in the UF are doubled so they stay inside the SQL literal
        loc_sqlstring = "select * from arqmun" +
                " where empresa='" + String.valueOf(pub_empresa) + "'" +
                " and filial='" + String.valueOf(pub_filial) + "'" +
                " and mun_uf='" + (paruf == null ? null : paruf.replace("'", "''")) + "'" +
                " order by mun_nome";
        // Java string concatenation turns a null paruf into the text null, so the filter becomes
        // mun_uf='null' rather than raising an error.
        if (loc_banco.execute(loc_sqlstring, null)) {
            // The do-while reads the current row before calling moveToNext, which is why eof is
            // checked first: with no rows, the loop body never runs.
            if (!loc_banco.eof) {
                sjd_municipio aux;
                do {
                    aux = new sjd_municipio();
                    aux.setMun_ibge(loc_banco.getInt("mun_ibge"));
                    aux.setMun_nome(loc_banco.getString("mun_nome"));
                    aux.setMun_uf(loc_banco.getString("mun_uf"));
                    lista_municipio.add(aux);
                } while (loc_banco.moveToNext());
            }
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);
            alertDialogBuilder.setTitle("Carregar os Municípios");
            // set dialog message
            alertDialogBuilder
                    .setMessage("Erro de Leitura no Banco de Dados, " + loc_banco.erro)
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();
            // show it
            alertDialog.show();
        }
        loc_banco.close();
        return lista_municipio;
    }

    /**
     * Returns 27 fresh entries with ids 1 to 27. The order is close to, but not strictly,
     * alphabetical by UF (MT comes before MS, and RS before RO). A new list is built on each call,
     * so callers may change it freely.
     */
    public static ArrayList<sjd_estados> getEstados() {
        ArrayList<sjd_estados> estados = new ArrayList<>();
        sjd_estados aux;

        aux = new sjd_estados();
        aux.setEst_id(1);
        aux.setEst_nome("Acre");
        aux.setEst_uf("AC");
        estados.add(aux);

        aux = new sjd_estados();
        aux.setEst_id(2);
        aux.setEst_nome("Alagoas");
        aux.setEst_uf("AL");
        estados.add(aux);

        aux = new sjd_estados();
        aux.setEst_id(3);
        aux.setEst_nome("Amazonas");
        aux.setEst_uf("AM");
        estados.add(aux);

        aux = new sjd_estados();
        aux.setEst_id(4);
        aux.setEst_nome("Amapá");
        aux.setEst_uf("AP");
        estados.add(aux);

        aux = new sjd_estados();
        aux.setEst_id(5);
        aux.setEst_nome("Bahia");
        aux.setEst_uf("BA");
        estados.add(aux);

        aux = new sjd_estados();
        aux.setEst_id(6);
        aux.setEst_nome("Ceará");
        aux.setEst_uf("CE");
        estados.add(aux);

        aux = new sjd_estados();
        aux.setEst_id(7);
        aux.setEst_nome("Distrito Federal");
        aux.setEst_uf("DF");
        estados.add(aux);

        aux = new sjd_estados();
        aux.setEst_id(8);
        aux.setEst_nome("Espirito Santo");
        aux.setEst_uf("ES");
        estados.add(aux);

        aux = new sjd_estados();
        aux.setEst_id(9);
        aux.setEst_nome("Goiás");
        aux.setEst_uf("GO");
        estados.add(aux);

        aux = new sjd_estados();
        aux.setEst_id(10);
        aux.setEst_nome("Maranhão");
        aux.setEst_uf("MA");
        estados.add(aux);

        aux = new sjd_estados();
        aux.setEst_id(11);
        aux.setEst_nome("Minas Gerais");
        aux.setEst_uf("MG");
        estados.add(aux);

        aux = new sjd_estados();
        aux.setEst_id(12);
        aux.setEst_nome("Mato Grosso");
        aux.setEst_uf("MT");
        estados.add(aux);

        aux = new sjd_estados();
        aux.setEst_id(13);
        aux.setEst_nome("Mato Grosso do Sul");
        aux.setEst_uf("MS");
        estados.add(aux);

        aux = new sjd_estados();
        aux.setEst_id(14);
        aux.setEst_nome("Pará");
        aux.setEst_uf("PA");
        estados.add(aux);

        aux = new sjd_estados();
        aux.setEst_id(15);
        aux.setEst_nome("Paraíba");
        aux.setEst_uf("PB");
        estados.add(aux);

        aux = new sjd_estados();
        aux.setEst_id(16);
        aux.setEst_nome("Pernambuco");
        aux.setEst_uf("PE");
        estados.add(aux);

        aux = new sjd_estados();
        aux.setEst_id(17);
        aux.setEst_nome("Piauí");
        aux.setEst_uf("PI");
        estados.add(aux);

        aux = new sjd_estados();
        aux.setEst_id(18);
        aux.setEst_nome("Paraná");
        aux.setEst_uf("PR");
        estados.add(aux);

        aux = new sjd_estados();
        aux.setEst_id(19);
        aux.setEst_nome("Rio de Janeiro");
        aux.setEst_uf("RJ");
        estados.add(aux);

        aux = new sjd_estados();
        aux.setEst_id(20);
        aux.setEst_nome("Rio Grande do Norte");
        aux.setEst_uf("RN");
        estados.add(aux);

        aux = new sjd_estados();
        aux.setEst_id(21);
        aux.setEst_nome("Rio Grande do Sul");
        aux.setEst_uf("RS");
        estados.add(aux);

        aux = new sjd_estados();
        aux.setEst_id(22);
        aux.setEst_nome("Rondonia");
        aux.setEst_uf("RO");
        estados.add(aux);

        aux = new sjd_estados();
        aux.setEst_id(23);
        aux.setEst_nome("Rorâima");
        aux.setEst_uf("RR");
        estados.add(aux);

        aux = new sjd_estados();
        aux.setEst_id(24);
        aux.setEst_nome("Santa Catarina");
        aux.setEst_uf("SC");
        estados.add(aux);

        aux = new sjd_estados();
        aux.setEst_id(25);
        aux.setEst_nome("Sergipe");
        aux.setEst_uf("SE");
        estados.add(aux);

        aux = new sjd_estados();
        aux.setEst_id(26);
        aux.setEst_nome("São Paulo");
        aux.setEst_uf("SP");
        estados.add(aux);

        aux = new sjd_estados();
        aux.setEst_id(27);
        aux.setEst_nome("Tocantins");
        aux.setEst_uf("TO");
        estados.add(aux);

        return estados;
    }

    /**
     * Each classification list below begins with an id 99 "not this kind" entry, followed by ids
     * counting up from 1. A list position is therefore not its id: index 0 holds 99 and index 1
     * holds id 1.
     */
    public static ArrayList<sjd_supermercado> getSupermercado() {
        ArrayList<sjd_supermercado> sup = new ArrayList<>();
        sjd_supermercado aux;

        aux = new sjd_supermercado();
        aux.setSupermercado_id(99);
        aux.setSupermercado_nome("Não é Supermercado");
        sup.add(aux);

        aux = new sjd_supermercado();
        aux.setSupermercado_id(1);
        aux.setSupermercado_nome("de 1 a 4 Ck");
        sup.add(aux);

        aux = new sjd_supermercado();
        aux.setSupermercado_id(2);
        aux.setSupermercado_nome("de 5 a 9 Ck");
        sup.add(aux);

        aux = new sjd_supermercado();
        aux.setSupermercado_id(3);
        aux.setSupermercado_nome("de 10 a 19 Ck");
        sup.add(aux);

        aux = new sjd_supermercado();
        aux.setSupermercado_id(4);
        aux.setSupermercado_nome("de 20 a 29 Ck");
        sup.add(aux);

        aux = new sjd_supermercado();
        aux.setSupermercado_id(5);
        aux.setSupermercado_nome("Hiper");
        sup.add(aux);

        aux = new sjd_supermercado();
        aux.setSupermercado_id(6);
        aux.setSupermercado_nome("Mercearia");
        sup.add(aux);

        aux = new sjd_supermercado();
        aux.setSupermercado_id(7);
        aux.setSupermercado_nome("Armazem");
        sup.add(aux);

        return sup;
    }

    /**
     * Ids 1 to 8 follow the 99 entry in the order added here.
     */
    public static ArrayList<sjd_conveniencia> getConveniencia() {
        ArrayList<sjd_conveniencia> con = new ArrayList<>();
        sjd_conveniencia aux;

        aux = new sjd_conveniencia();
        aux.setConveniencia_id(99);
        aux.setConveniencia_nome("Não é Conveniência");
        con.add(aux);

        aux = new sjd_conveniencia();
        aux.setConveniencia_id(1);
        aux.setConveniencia_nome("Ipiranga");
        con.add(aux);

        aux = new sjd_conveniencia();
        aux.setConveniencia_id(2);
        aux.setConveniencia_nome("Repsol");
        con.add(aux);

        aux = new sjd_conveniencia();
        aux.setConveniencia_id(3);
        aux.setConveniencia_nome("Petrobrás");
        con.add(aux);

        aux = new sjd_conveniencia();
        aux.setConveniencia_id(4);
        aux.setConveniencia_nome("Independente");
        con.add(aux);

        aux = new sjd_conveniencia();
        aux.setConveniencia_id(5);
        aux.setConveniencia_nome("Texaco");
        con.add(aux);

        aux = new sjd_conveniencia();
        aux.setConveniencia_id(6);
        aux.setConveniencia_nome("Shell");
        con.add(aux);

        aux = new sjd_conveniencia();
        aux.setConveniencia_id(7);
        aux.setConveniencia_nome("Esso");
        con.add(aux);

        aux = new sjd_conveniencia();
        aux.setConveniencia_id(8);
        aux.setConveniencia_nome("Vendas na Pista");
        con.add(aux);

        return con;
    }

    public static ArrayList<sjd_entretenimento> getEntretenimento() {
        ArrayList<sjd_entretenimento> ent = new ArrayList<>();
        sjd_entretenimento aux;

        aux = new sjd_entretenimento();
        aux.setEntretenimento_id(99);
        aux.setEntretenimento_nome("Não é Entretenimento");
        ent.add(aux);

        aux = new sjd_entretenimento();
        aux.setEntretenimento_id(1);
        aux.setEntretenimento_nome("Clubes");
        ent.add(aux);

        aux = new sjd_entretenimento();
        aux.setEntretenimento_id(2);
        aux.setEntretenimento_nome("Lan-House");
        ent.add(aux);

        aux = new sjd_entretenimento();
        aux.setEntretenimento_id(3);
        aux.setEntretenimento_nome("Ginásio");
        ent.add(aux);

        aux = new sjd_entretenimento();
        aux.setEntretenimento_id(4);
        aux.setEntretenimento_nome("Academia");
        ent.add(aux);

        aux = new sjd_entretenimento();
        aux.setEntretenimento_id(5);
        aux.setEntretenimento_nome("Cinema");
        ent.add(aux);

        aux = new sjd_entretenimento();
        aux.setEntretenimento_id(6);
        aux.setEntretenimento_nome("Estadios");
        ent.add(aux);

        aux = new sjd_entretenimento();
        aux.setEntretenimento_id(7);
        aux.setEntretenimento_nome("Religiosos");
        ent.add(aux);

        aux = new sjd_entretenimento();
        aux.setEntretenimento_id(8);
        aux.setEntretenimento_nome("Condomínio");
        ent.add(aux);

        return ent;
    }

    /**
     * Nine kinds with ids 1 to 9 follow the 99 entry.
     */
    public static ArrayList<sjd_peqvarejo> getPeqvarejo() {
        ArrayList<sjd_peqvarejo> peq = new ArrayList<>();
        sjd_peqvarejo aux;

        aux = new sjd_peqvarejo();
        aux.setPeqvarejo_id(99);
        aux.setPeqvarejo_nome("Não é Pequeno Varejo");
        peq.add(aux);

        aux = new sjd_peqvarejo();
        aux.setPeqvarejo_id(1);
        aux.setPeqvarejo_nome("Drograrias");
        peq.add(aux);

        aux = new sjd_peqvarejo();
        aux.setPeqvarejo_id(2);
        aux.setPeqvarejo_nome("Vídeo Locadora");
        peq.add(aux);

        aux = new sjd_peqvarejo();
        aux.setPeqvarejo_id(3);
        aux.setPeqvarejo_nome("Banca de Jornais");
        peq.add(aux);

        aux = new sjd_peqvarejo();
        aux.setPeqvarejo_id(4);
        aux.setPeqvarejo_nome("Quitanda/Sacolão");
        peq.add(aux);

        aux = new sjd_peqvarejo();
        aux.setPeqvarejo_id(5);
        aux.setPeqvarejo_nome("Açougue");
        peq.add(aux);

        aux = new sjd_peqvarejo();
        aux.setPeqvarejo_id(6);
        aux.setPeqvarejo_nome("Padaria");
        peq.add(aux);

        aux = new sjd_peqvarejo();
        aux.setPeqvarejo_id(7);
        aux.setPeqvarejo_nome("Floricultura");
        peq.add(aux);

        aux = new sjd_peqvarejo();
        aux.setPeqvarejo_id(8);
        aux.setPeqvarejo_nome("Importados");
        peq.add(aux);

        aux = new sjd_peqvarejo();
        aux.setPeqvarejo_id(9);
        aux.setPeqvarejo_nome("Livraria");
        peq.add(aux);

        return peq;
    }

    /**
     * Eighteen kinds with ids 1 to 18 follow the 99 entry.
     */
    public static ArrayList<sjd_consimediato> getConsimediato() {
        ArrayList<sjd_consimediato> cons = new ArrayList<>();
        sjd_consimediato aux;

        aux = new sjd_consimediato();
        aux.setConsimediato_id(99);
        aux.setConsimediato_nome("Não é Consumo Imediato");
        cons.add(aux);

        aux = new sjd_consimediato();
        aux.setConsimediato_id(1);
        aux.setConsimediato_nome("Restaurante");
        cons.add(aux);

        aux = new sjd_consimediato();
        aux.setConsimediato_id(2);
        aux.setConsimediato_nome("Pizzaria");
        cons.add(aux);

        aux = new sjd_consimediato();
        aux.setConsimediato_id(3);
        aux.setConsimediato_nome("Bar");
        cons.add(aux);

        aux = new sjd_consimediato();
        aux.setConsimediato_id(4);
        aux.setConsimediato_nome("Lanchonete");
        cons.add(aux);

        aux = new sjd_consimediato();
        aux.setConsimediato_id(5);
        aux.setConsimediato_nome("Churrascaria");
        cons.add(aux);

        aux = new sjd_consimediato();
        aux.setConsimediato_id(6);
        aux.setConsimediato_nome("Barraca");
        cons.add(aux);

        aux = new sjd_consimediato();
        aux.setConsimediato_id(7);
        aux.setConsimediato_nome("Ambulante");
        cons.add(aux);

        aux = new sjd_consimediato();
        aux.setConsimediato_id(8);
        aux.setConsimediato_nome("Quiosque");
        cons.add(aux);

        aux = new sjd_consimediato();
        aux.setConsimediato_id(9);
        aux.setConsimediato_nome("Bar Noturno");
        cons.add(aux);

        aux = new sjd_consimediato();
        aux.setConsimediato_id(10);
        aux.setConsimediato_nome("Boate");
        cons.add(aux);

        aux = new sjd_consimediato();
        aux.setConsimediato_id(11);
        aux.setConsimediato_nome("Hotel");
        cons.add(aux);

        aux = new sjd_consimediato();
        aux.setConsimediato_id(12);
        aux.setConsimediato_nome("Motel");
        cons.add(aux);

        aux = new sjd_consimediato();
        aux.setConsimediato_id(13);
        aux.setConsimediato_nome("Cantina Esc Pública");
        cons.add(aux);

        aux = new sjd_consimediato();
        aux.setConsimediato_id(14);
        aux.setConsimediato_nome("Cantina Esc Particular");
        cons.add(aux);

        aux = new sjd_consimediato();
        aux.setConsimediato_id(15);
        aux.setConsimediato_nome("Cantina Faculdade");
        cons.add(aux);

        aux = new sjd_consimediato();
        aux.setConsimediato_id(16);
        aux.setConsimediato_nome("Cantina Cursos Particulares");
        cons.add(aux);

        aux = new sjd_consimediato();
        aux.setConsimediato_id(17);
        aux.setConsimediato_nome("Cantina Instituições Públicas");
        cons.add(aux);

        aux = new sjd_consimediato();
        aux.setConsimediato_id(18);
        aux.setConsimediato_nome("Fast Food");
        cons.add(aux);

        return cons;
    }

    public static ArrayList<sjd_revenda> getRevenda() {
        ArrayList<sjd_revenda> rev = new ArrayList<>();
        sjd_revenda aux;

        aux = new sjd_revenda();
        aux.setRevenda_id(99);
        aux.setRevenda_nome("Não é Revenda");
        rev.add(aux);

        aux = new sjd_revenda();
        aux.setRevenda_id(1);
        aux.setRevenda_nome("Docerias");
        rev.add(aux);

        aux = new sjd_revenda();
        aux.setRevenda_id(2);
        aux.setRevenda_nome("Buffet");
        rev.add(aux);

        aux = new sjd_revenda();
        aux.setRevenda_id(3);
        aux.setRevenda_nome("Serv Festas");
        rev.add(aux);

        aux = new sjd_revenda();
        aux.setRevenda_id(4);
        aux.setRevenda_nome("Atacado");
        rev.add(aux);

        aux = new sjd_revenda();
        aux.setRevenda_id(5);
        aux.setRevenda_nome("Distribuidor");
        rev.add(aux);

        return rev;
    }

    /**
     * Unlike the other lists, ids jump from 12 to 14, so code that maps an id to a position by
     * arithmetic would be off for the last two entries.
     */
    public static ArrayList<sjd_layout> getLayout() {
        ArrayList<sjd_layout> lay = new ArrayList<>();
        sjd_layout aux;

        aux = new sjd_layout();
        aux.setLayout_id(99);
        aux.setLayout_nome("Não Tem");
        lay.add(aux);

        aux = new sjd_layout();
        aux.setLayout_id(1);
        aux.setLayout_nome("Balcão de Líquidos");
        lay.add(aux);

        aux = new sjd_layout();
        aux.setLayout_id(2);
        aux.setLayout_nome("Balcão");
        lay.add(aux);

        aux = new sjd_layout();
        aux.setLayout_id(3);
        aux.setLayout_nome("Gôndola Mista Vertical Bacia + 3");
        lay.add(aux);

        aux = new sjd_layout();
        aux.setLayout_id(4);
        aux.setLayout_nome("Gôndola Mista Vertical Bacia + 4");
        lay.add(aux);

        aux = new sjd_layout();
        aux.setLayout_id(5);
        aux.setLayout_nome("Gôndola Mista Horizontal");
        lay.add(aux);

        aux = new sjd_layout();
        aux.setLayout_id(6);
        aux.setLayout_nome("1.8 Metros + 3");
        lay.add(aux);

        aux = new sjd_layout();
        aux.setLayout_id(7);
        aux.setLayout_nome("1.8 Metros + 4");
        lay.add(aux);

        aux = new sjd_layout();
        aux.setLayout_id(8);
        aux.setLayout_nome("2.6 Metros");
        lay.add(aux);

        aux = new sjd_layout();
        aux.setLayout_id(9);
        aux.setLayout_nome("3.0 Metros + 3");
        lay.add(aux);

        aux = new sjd_layout();
        aux.setLayout_id(10);
        aux.setLayout_nome("3.0 Metros + 4");
        lay.add(aux);

        aux = new sjd_layout();
        aux.setLayout_id(11);
        aux.setLayout_nome("3.6 Metros + 4");
        lay.add(aux);

        aux = new sjd_layout();
        aux.setLayout_id(12);
        aux.setLayout_nome("4.8 Metros");
        lay.add(aux);

        aux = new sjd_layout();
        aux.setLayout_id(14);
        aux.setLayout_nome("Categoria Mini Janela");
        lay.add(aux);

        aux = new sjd_layout();
        aux.setLayout_id(15);
        aux.setLayout_nome("Categoria Janela");
        lay.add(aux);

        return lay;
    }

    /**
     * Counts the days from start to end, both included, that are not Saturday or Sunday, e.g.
     * Monday to Friday of the same week gives 5, and Monday to the next Monday gives 6. Both dates are first moved
     * back to a Saturday so the span between them is a whole number of weeks.
     */
    public static long days(Date start, Date end) {
        //Ignore argument check

        Calendar c1 = Calendar.getInstance();
        c1.setTime(start);
        int w1 = c1.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting it always lands on the
        // Saturday before the date. Sunday moves back one day and Saturday moves back a full week.
        c1.add(Calendar.DAY_OF_WEEK, -w1);

        Calendar c2 = Calendar.getInstance();
        c2.setTime(end);
        int w2 = c2.get(Calendar.DAY_OF_WEEK);
        c2.add(Calendar.DAY_OF_WEEK, -w2);

        //end Saturday to start Saturday
        long days = (c2.getTimeInMillis() - c1.getTimeInMillis()) / (1000 * 60 * 60 * 24);
        // days is a multiple of 7 here, so this removes exactly two weekend days per week. For
        // example, days = 14 gives 14 − 4 = 10.
        long daysWithoutSunday = days - (days * 2 / 7);

        // This takes off the weekdays of start's week before start and adds those of end's week up
        // to end, both days counted, e.g. start Monday (w1 = 2) and end Friday (w2 = 6) with
        // days = 0 gives 0 - 0 + 5 = 5.
        return daysWithoutSunday - Math.min(Math.max(w1 - 2, 0), 5) + Math.min(w2 - 1, 5);
    }

    //returns the total size of the system partition

    public static long totalMemory(){
        StatFs statFs = new StatFs(Environment.getRootDirectory().getAbsolutePath());
        // The block count is cast to long before multiplying so the product cannot overflow int,
        // e.g. 2,000,000 blocks of 4096 bytes is about 8.2 GB.
        return (long) statFs.getBlockCount() * statFs.getBlockSize();
    }

    //returns the free size of the system partition

    public static long freeMemory(){
        StatFs statFs = new StatFs(Environment.getRootDirectory().getAbsolutePath());
        // Available blocks are the ones open to apps. This can be fewer than the free block count,
        // since it leaves out reserved blocks.
        return (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
    }

    //returns the used size of the system partition

    public static long busyMemory(){
        StatFs statFs = new StatFs(Environment.getRootDirectory().getAbsolutePath());
        long total = (long) statFs.getBlockCount() * statFs.getBlockSize();
        long free = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
        // Because free counts only blocks available to apps, this used figure also includes any
        // reserved blocks.
        return total - free;
    }
    //endregion

}
