package com.belnelor.forcadevendapaulinor;

import com.belnelor.forcadevendapaulinor.classes.bd;
import com.belnelor.forcadevendapaulinor.classes.bdcore;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

/**
 * For the tests: the SOAP server stand-in on this machine, over a fresh copy of the sample data,
 * and a phone logged in and synced with it, on the day's route.
 */
public class Sessao {
    public static Path dados;
    public static int porta;
    private static Process servidor;

    static {
        Runtime.getRuntime().addShutdownHook(new Thread(Sessao::desliga));
    }

    /** Starts the stand-in on a free port over a new copy of stubs/servidor/dados. */
    public static synchronized void liga() throws Exception {
        desliga();
        dados = Files.createTempDirectory("dados");
        try (Stream<Path> arquivos = Files.list(Paths.get("stubs/servidor/dados"))) {
            for (Path p : (Iterable<Path>) arquivos::iterator) {
                Files.copy(p, dados.resolve(p.getFileName()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        try (ServerSocket s = new ServerSocket(0)) {
            porta = s.getLocalPort();
        }
        servidor = new ProcessBuilder("python3", "stubs/servidor/servidor.py", String.valueOf(porta), dados.toString())
                .redirectErrorStream(true).redirectOutput(new File("target/servidor.log")).start();
        for (int i = 0; i < 100; i++) {
            try (Socket s = new Socket("127.0.0.1", porta)) {
                return;
            } catch (Exception e) {
                Thread.sleep(50);
            }
        }
        throw new IllegalStateException("o servidor não subiu");
    }

    public static synchronized void desliga() {
        if (servidor != null) {
            servidor.destroy();
            servidor = null;
        }
    }

    /** Registers the user with this machine's server, logs in and receives the tables. */
    public static Telefone entra() throws Exception {
        liga();
        Telefone t = new Telefone().inicia();
        t.faz("digita sle_nome João Vendedor", "digita sle_login joao", "digita sle_senha 123", "digita sle_codvendemp1 7",
                "digita sle_enderecoint1 127.0.0.1", "digita sle_porta1 " + porta, "toca pbt_salvar",
                "digita sle_login joao", "digita sle_senha 123", "toca pbt_entrar");
        String tela = t.faz("toca pbt_sincronizar", "toca pbt_interna", "toca pbt_receber", "toca Sim", "espera");
        if (!tela.contains("Processo Terminado")) {
            throw new AssertionError(tela);
        }
        t.faz("toca OK");
        return t;
    }

    /** The first column of the query's first row, or null. */
    public static String valor(String sql) {
        bd b = new bd(RuntimeEnvironment.getApplication());
        b.execute(sql, null);
        String v = b.eof ? null : b.SqlCursor.getString(0);
        b.close();
        return v;
    }

    public static void executa(String sql) {
        new bdcore(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(sql);
    }
}
