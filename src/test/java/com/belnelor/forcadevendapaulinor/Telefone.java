/*
 * Runs the app inside Robolectric as a scripted phone. inicia builds Main, and each command goes
 * through comando, which finds a view by name or text on the last printed screen and acts on it,
 * then calls acomoda. acomoda drains the main looper, pops finishing activities and hands their
 * results to the one below, and builds the activities the top one asked for, keeping pilha and
 * pedidos in step. tela prints new toasts and then the top dialog or activity; printing rebuilds
 * vistas and linhas, which acomoda clears, so names always refer to the latest screen. executa
 * reads the same commands from standard input, and main runs it through JUnitCore.
 */
package com.belnelor.forcadevendapaulinor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Adapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belnelor.forcadevendapaulinor.activity.Main;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone, for running the app under Robolectric: it starts Main and every activity that the
 * app asks for, hands results back, plays the phone's speech recognition, GPS and network, prints
 * the screen on top and carries out commands typed on standard input (see README). The tests
 * drive it through the same commands.
 */
@RunWith(RobolectricTestRunner.class)
public class Telefone {

    /**
     * One controller for each open activity, with the top one last.
     */
    private final List<ActivityController<? extends Activity>> pilha = new ArrayList<>();
    /**
     * The request code each activity in pilha was started with, at the same index; a negative code
     * means nothing is handed back when that activity closes.
     */
    private final List<Integer> pedidos = new ArrayList<>();
    /**
     * Views on the last printed screen, keyed both by id name and by text, in print order, so
     * index n-1 is what prints as name#n.
     */
    private final Map<String, List<View>> vistas = new LinkedHashMap<>();
    /** Each printed list row, with its list and position. */
    private final Map<View, Linha> linhas = new LinkedHashMap<>();
    /**
     * How many toasts tela has already printed, so each toast is shown only once.
     */
    private int avisos;
    /**
     * Stays null when tests drive the phone, and le then answers with an empty string.
     */
    private BufferedReader entrada;
    /**
     * The network info that "rede off" removed, put back by "rede on".
     */
    private NetworkInfo rede;
    /** Words that the speech recognition hears next; read from the input when empty. */
    public final List<String> falas = new ArrayList<>();

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(Telefone.class);
        r.getFailures().forEach(f -> System.out.println("erro: " + f.getTrace()));
        // Exits with 0 only when executa passed.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void executa() throws Exception {
        entrada = new BufferedReader(new InputStreamReader(System.in));
        inicia();
        System.out.println(tela());
        String linha;
        // Stops at end of input, on "sair", or once the last activity has closed.
        while ((linha = entrada.readLine()) != null && !linha.trim().equals("sair") && !pilha.isEmpty()) {
            try {
                comando(linha.trim());
            } catch (Exception | Error e) {
                System.out.println("erro: " + e);
            }
            System.out.println(pilha.isEmpty() ? "(app encerrado)" : tela());
        }
    }

    public Telefone inicia() {
        dalvik.system.CloseGuard.setEnabled(false);
        File disco = new File("/");
        // Registers the host disk's sizes, in blocks, for the system root with ShadowStatFs; each
        // value is capped at Integer.MAX_VALUE because registerStats takes ints.
        ShadowStatFs.registerStats(Environment.getRootDirectory(), (int) Math.min(Integer.MAX_VALUE, disco.getTotalSpace() / ShadowStatFs.BLOCK_SIZE),
                (int) Math.min(Integer.MAX_VALUE, disco.getFreeSpace() / ShadowStatFs.BLOCK_SIZE), (int) Math.min(Integer.MAX_VALUE, disco.getUsableSpace() / ShadowStatFs.BLOCK_SIZE));
        // pedidos gets -1 together with Main, so closing Main hands no result back.
        pilha.add(Robolectric.buildActivity(Main.class).setup());
        pedidos.add(-1);
        acomoda();
        return this;
    }

    public Activity topo() {
        return pilha.isEmpty() ? null : pilha.get(pilha.size() - 1).get();
    }

    /** Runs the commands in turn and returns the screen that follows. */
    public String faz(String... comandos) throws Exception {
        for (String c : comandos) {
            comando(c);
        }
        return tela();
    }

    /** Runs one command; see the README for the list. */
    public Telefone comando(String linha) throws Exception {
        // At most three parts, so the third keeps its spaces: "digita sle_obs Comprador viajando
        // ate sexta" types "Comprador viajando ate sexta".
        String[] p = linha.split("\\s+", 3);
        switch (p[0]) {
            case "tela":
                break;
            case "digita":
                EditText e = (EditText) vista(p[1]);
                // Focus comes first, so the field prints "(foco)" and any focus listener runs
                // before the text changes.
                e.requestFocus();
                e.setText(p.length > 2 ? p[2] : "");
                break;
            case "toca":
                // The second and third parts are joined again, so "toca Mercado Bom Preço" looks
                // up the whole text.
                toca(vista(p.length > 2 ? p[1] + " " + p[2] : p[1]));
                break;
            case "enter":
                View campo = vista(p[1]);
                campo.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                campo.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
                break;
            case "linha":
                // "linha 2" uses the first list on screen and "linha lst 2" names one; positions
                // count from 1. The row is built fresh by the adapter.
                ListView lista = (ListView) vista(p.length > 2 ? p[1] : primeiraLista());
                int pos = Integer.parseInt(p[p.length > 2 ? 2 : 1]) - 1;
                new Linha(lista, pos).escolhe(lista.getAdapter().getView(pos, null, lista));
                break;
            case "escolhe":
                ((Spinner) vista(p[1])).setSelection(Integer.parseInt(p[2]) - 1);
                break;
            case "volta":
                // Back goes to a showing dialog first and only then to the activity.
                Dialog d = dialogo();
                if (d != null) {
                    d.onBackPressed();
                } else {
                    topo().onBackPressed();
                }
                break;
            case "menu":
                shadowOf(topo()).clickMenuItem(topo().getResources().getIdentifier(p[1], "id", topo().getPackageName()));
                break;
            case "gps":
                ShadowLocationManager gps = shadowOf((LocationManager) topo().getSystemService(Context.LOCATION_SERVICE));
                // "gps on" or "gps off" switches the provider; "gps lat lon" delivers a fix
                // stamped with the current time.
                if (p.length == 2) {
                    gps.setProviderEnabled(LocationManager.GPS_PROVIDER, p[1].equals("on"));
                    break;
                }
                Location l = new Location(LocationManager.GPS_PROVIDER);
                l.setLatitude(Double.parseDouble(p[1]));
                l.setLongitude(Double.parseDouble(p[2]));
                l.setTime(System.currentTimeMillis());
                gps.simulateLocation(l);
                break;
            case "rede":
                ConnectivityManager cm = (ConnectivityManager) topo().getSystemService(Context.CONNECTIVITY_SERVICE);
                // Info is saved only while a network exists, so a second "rede off" does not
                // overwrite it with null.
                if (p[1].equals("off") && cm.getActiveNetworkInfo() != null) {
                    rede = cm.getActiveNetworkInfo();
                }
                shadowOf(cm).setActiveNetworkInfo(p[1].equals("off") ? null : rede);
                break;
            case "espera":
                espera(p.length > 1 ? Integer.parseInt(p[1]) : 60);
                break;
            default:
                throw new IllegalArgumentException("comando desconhecido: " + p[0]);
        }
        // Every command ends by settling the app, so the next lookup sees the screen that
        // followed.
        acomoda();
        return this;
    }

    /**
     * A finger's tap: it reaches the view that takes clicks, the button under a word laid on it,
     * or else the list row that holds the view; a disabled one (or one inside a disabled parent)
     * takes it and does nothing.
     */
    private void toca(View v) {
        // Climbs from the named view through its parents until one takes the tap.
        for (View x = v; x != null; x = pai(x)) {
            // Reads the id of the view this one is aligned on top of in a RelativeLayout, or 0
            // when there is none.
            int base = x.getLayoutParams() instanceof RelativeLayout.LayoutParams ? ((RelativeLayout.LayoutParams) x.getLayoutParams()).getRule(RelativeLayout.ALIGN_TOP) : 0;
            View sob = !x.isClickable() && base != 0 ? pai(x).findViewById(base) : null;
            if (sob != null && sob.isClickable()) {
                x = sob;
            }
            // Rows recorded while printing take the tap as an item click on their list.
            Linha linha = linhas.get(x);
            if (x.isClickable() || linha != null) {
                // For a row the enabled check starts at the list, otherwise at the view itself,
                // and goes through every parent.
                for (View y = linha != null ? linha.lista() : x; y != null; y = pai(y)) {
                    if (!y.isEnabled()) {
                        System.out.println("(desabilitado: o toque não faz nada)");
                        return;
                    }
                }
                if (linha == null) {
                    x.performClick();
                } else {
                    linha.escolhe(x);
                }
                return;
            }
        }
    }

    private static View pai(View v) {
        return v.getParent() instanceof View ? (View) v.getParent() : null;
    }

    /** A printed list row: its list and position. */
    private record Linha(AdapterView<?> lista, int pos) {
        /**
         * Clicks through the adapter view with the row's own position and id, as a real tap on a
         * row would.
         */
        void escolhe(View vista) {
            lista.performItemClick(vista, pos, lista.getItemIdAtPosition(pos));
        }
    }

    /** Lets the main thread run until background work shows a dialog or the screen changes. */
    private void espera(int segundos) throws InterruptedException {
        Activity topo = topo();
        long fim = System.currentTimeMillis() + segundos * 1000L;
        // Ends early when a dialog shows or the top activity changes; each round calls acomoda,
        // which runs the looper and handles activity changes.
        while (System.currentTimeMillis() < fim && dialogo() == null && topo() == topo) {
            Thread.sleep(50);
            acomoda();
        }
    }

    /** The n-th view (name#n, from 1) with that id name or text on the last printed screen. */
    private View vista(String nome) {
        int n = 1;
        if (nome.contains("#")) {
            // "Sim#2" gives n = 2 and the name "Sim".
            n = Integer.parseInt(nome.substring(nome.indexOf('#') + 1));
            nome = nome.substring(0, nome.indexOf('#'));
        }
        // vistas is empty after acomoda, so the screen is mapped again before looking up.
        if (vistas.isEmpty()) {
            mapeia();
        }
        List<View> achadas = vistas.get(nome);
        if (achadas == null || achadas.size() < n) {
            throw new IllegalArgumentException("não há " + nome + "#" + n + " na tela");
        }
        return achadas.get(n - 1);
    }

    private String primeiraLista() {
        mapeia();
        for (Map.Entry<String, List<View>> e : vistas.entrySet()) {
            // Only an id name can key a ListView, because the ListView is not a TextView.
            if (e.getValue().get(0) instanceof ListView) {
                return e.getKey();
            }
        }
        throw new IllegalArgumentException("não há lista na tela");
    }

    /** Runs what is due on the main thread, closes finished activities and starts asked ones. */
    public void acomoda() {
        boolean mudou = true;
        while (mudou) {
            mudou = false;
            // Runs everything due on the main looper, including results posted from background
            // work.
            shadowOf(Looper.getMainLooper()).idle();
            ActivityController<? extends Activity> ctl = pilha.get(pilha.size() - 1);
            // A finishing top is popped with its request code and destroyed; the new top gets the
            // result when the code is 0 or more, and is resumed.
            if (ctl.get().isFinishing()) {
                ShadowActivity sa = shadowOf(ctl.get());
                int pedido = pedidos.remove(pedidos.size() - 1);
                pilha.remove(pilha.size() - 1);
                ctl.pause().stop().destroy();
                if (pilha.isEmpty()) {
                    // Main has closed, so there is no activity left to pass a result to.
                    return;
                }
                if (pedido >= 0) {
                    shadowOf(topo()).callOnActivityResult(pedido, sa.getResultCode(), sa.getResultIntent());
                }
                pilha.get(pilha.size() - 1).resume();
                mudou = true;
                continue;
            }
            // Another round follows every change, because a new activity may finish or start
            // another one straight away.
            ShadowActivity.IntentForResult pedido = shadowOf(ctl.get()).getNextStartedActivityForResult();
            if (pedido != null) {
                abre(pedido.intent, pedido.requestCode);
                mudou = true;
            }
        }
        // Views from before the change would be stale, so the next lookup maps the screen again.
        vistas.clear();
    }

    @SuppressWarnings("unchecked")
    private void abre(Intent intent, int pedido) {
        Activity pai = topo();
        // Speech requests get an answer at once, from falas or typed after "fala> ", and no
        // activity is pushed.
        if (RecognizerIntent.ACTION_RECOGNIZE_SPEECH.equals(intent.getAction())) {
            String fala = falas.isEmpty() ? le("fala> ") : falas.remove(0);
            Intent resposta = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(fala)));
            shadowOf(pai).callOnActivityResult(pedido, Activity.RESULT_OK, resposta);
            return;
        }
        // An intent with no component opens nothing and is answered as cancelled when a request
        // code was given.
        if (intent.getComponent() == null) {
            System.out.println("(o telefone abre " + intent.getAction() + " e volta)");
            if (pedido >= 0) {
                shadowOf(pai).callOnActivityResult(pedido, Activity.RESULT_CANCELED, null);
            }
            return;
        }
        ActivityController<? extends Activity> abaixo = pilha.get(pilha.size() - 1);
        try {
            Class<? extends Activity> classe = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The activity below is paused before the new one goes through setup, as it would be
            // on a device.
            abaixo.pause();
            pilha.add(Robolectric.buildActivity(classe, intent).setup());
        } catch (ClassNotFoundException | RuntimeException e) {
            // A screen that fails to open leaves the one below it running.
            abaixo.resume();
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
        // The code is added only after the push succeeds, keeping pedidos in step with pilha.
        abaixo.stop();
        pedidos.add(pedido);
    }

    private String le(String pergunta) {
        System.out.print(pergunta);
        try {
            String linha = entrada == null ? null : entrada.readLine();
            // End of input, a read error or no input reader all give an empty answer.
            return linha == null ? "" : linha.trim();
        } catch (Exception e) {
            return "";
        }
    }

    /** The dialog on top of the top activity, if one is showing. */
    public Dialog dialogo() {
        Activity topo = topo();
        List<Dialog> todos = ShadowDialog.getShownDialogs();
        // Walks from the newest shown dialog and takes the first one still showing whose owner
        // activity is the top one, so dialogs of activities below are ignored.
        for (int i = todos.size() - 1; i >= 0; i--) {
            Dialog d = todos.get(i);
            if (d.isShowing() && dono(d.getContext()) == topo) {
                return d;
            }
        }
        return null;
    }

    private static Activity dono(Context c) {
        // Unwraps themed and other wrapper contexts until an Activity is reached, or returns null
        // when none is found.
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    /** The screen on top as text, after the toasts shown since the last one. */
    public String tela() {
        StringBuilder sb = new StringBuilder();
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; avisos < toasts.size(); avisos++) {
            // The toast's text is read from its shadow's "text" field through reflection.
            sb.append("(aviso: ").append((String) ReflectionHelpers.getField(Shadow.extract(toasts.get(avisos)), "text")).append(")\n");
        }
        return sb.append(mapeia()).toString();
    }

    /** The screen on top as text: each visible view with its id name, text and state. */
    private String mapeia() {
        vistas.clear();
        linhas.clear();
        StringBuilder sb = new StringBuilder();
        Activity topo = topo();
        if (topo == null) {
            return "(app encerrado)";
        }
        // The header is "== <class simple name>: <title>", which the tests match as, for example,
        // "== roteiro".
        sb.append("== ").append(topo.getClass().getSimpleName()).append(": ").append(topo.getTitle()).append('\n');
        Dialog d = dialogo();
        // A showing dialog is printed instead of the activity, marked with "-- diálogo".
        View raiz = d != null ? d.getWindow().getDecorView() : topo.getWindow().getDecorView();
        if (d != null) {
            sb.append("-- diálogo\n");
        }
        escreve(sb, raiz, "");
        return sb.toString();
    }

    private void escreve(StringBuilder sb, View v, String recuo) {
        // A view laid out to no size (the word of a gone button) shows nothing.
        if (v.getVisibility() != View.VISIBLE || (v.isLaidOut() && v.getWidth() == 0 && v.getHeight() == 0)) {
            return;
        }
        String nome = nome(v);
        String texto = descreve(v);
        // Only named or described views print; unnamed containers add no indent, so their children
        // line up with them.
        if (nome != null || !texto.isEmpty()) {
            if (nome != null) {
                vistas.computeIfAbsent(nome, k -> new ArrayList<>()).add(v);
            }
            if (v instanceof TextView && !((TextView) v).getText().toString().isEmpty()) {
                vistas.computeIfAbsent(((TextView) v).getText().toString(), k -> new ArrayList<>()).add(v);
            }
            // n is how many views with this name have printed so far, so the second ftx_nome
            // prints as "ftx_nome#2", which is the form vista accepts.
            int n = nome == null ? 0 : vistas.get(nome).size();
            sb.append(recuo).append(nome == null ? "" : nome + (n > 1 ? "#" + n : "")).append(' ').append(texto).append('\n');
        }
        // Lists print every adapter row under "[linha i]", built by getView for a ListView, or
        // existing children for other adapter views; spinners print only their selection.
        if (v instanceof AdapterView && !(v instanceof Spinner)) {
            AdapterView<?> lista = (AdapterView<?>) v;
            Adapter a = lista.getAdapter();
            for (int i = 0; a != null && i < a.getCount(); i++) {
                sb.append(recuo).append("  [linha ").append(i + 1).append("]\n");
                View linha = v instanceof ListView ? a.getView(i, null, (ViewGroup) v) : lista.getChildAt(i);
                if (linha != null) {
                    if (!linha.isLaidOut()) {
                        // A freshly built row is measured to the list's width and laid out, so its
                        // children get sizes before they are printed.
                        linha.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        linha.layout(0, 0, linha.getMeasuredWidth(), linha.getMeasuredHeight());
                    }
                    // Records the row so that toca turns a tap on it into an item click.
                    linhas.put(linha, new Linha(lista, i));
                    escreve(sb, linha, recuo + "    ");
                }
            }
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                escreve(sb, g.getChildAt(i), recuo + (nome == null ? "" : "  "));
            }
        }
    }

    /** The colour that a colour filter paints the drawable (or one of its layers) with. */
    public static Integer cor(Drawable d) {
        // Layers are searched in order, and the first colour found wins.
        if (d instanceof LayerDrawable) {
            for (int i = 0; i < ((LayerDrawable) d).getNumberOfLayers(); i++) {
                Integer cor = cor(((LayerDrawable) d).getDrawable(i));
                if (cor != null) {
                    return cor;
                }
            }
        }
        // null when the drawable has no PorterDuff colour filter.
        return d != null && d.getColorFilter() instanceof PorterDuffColorFilter ? ((PorterDuffColorFilter) d.getColorFilter()).getColor() : null;
    }

    /** The drawable's resource name, or the size of a bitmap. */
    private static String imagem(Drawable d) {
        if (d == null) {
            return null;
        }
        int res;
        try {
            // getCreatedFromResId can throw NullPointerException, which counts here as having no
            // resource.
            res = shadowOf(d).getCreatedFromResId();
        } catch (NullPointerException e) {
            res = 0;
        }
        if (res > 0) {
            return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(res);
        }
        if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
            return "imagem " + ((BitmapDrawable) d).getBitmap().getWidth() + "x" + ((BitmapDrawable) d).getBitmap().getHeight();
        }
        return null;
    }

    private static String nome(View v) {
        if (v.getId() == View.NO_ID) {
            return null;
        }
        try {
            // Framework-id containers such as the decor's own groups get no name, while
            // framework-id adapter views such as lists keep theirs.
            if (v instanceof ViewGroup && !(v instanceof AdapterView) && v.getResources().getResourcePackageName(v.getId()).equals("android")) {
                return null;
            }
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }

    private static String descreve(View v) {
        StringBuilder s = new StringBuilder();
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0) {
                s.append('"').append(t.getText()).append('"');
            } else if (v instanceof EditText && t.getHint() != null) {
                s.append("(vazio: ").append(t.getHint()).append(')');
            }
            if (t.getCurrentTextColor() == Color.RED) {
                s.append(" (vermelho)");
            }
            if (t.getError() != null) {
                s.append(" [erro: ").append(t.getError()).append(']');
            }
        }
        if (v instanceof CompoundButton) {
            s.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
        }
        if (v instanceof Spinner) {
            Object item = ((Spinner) v).getSelectedItem();
            s.append("[").append(item).append("] (").append(((Spinner) v).getCount()).append(" opções)");
        }
        if (v instanceof ProgressBar && !((ProgressBar) v).isIndeterminate()) {
            ProgressBar pb = (ProgressBar) v;
            s.append(pb.getProgress()).append('/').append(pb.getMax());
            Integer cor = cor(pb.getProgressDrawable());
            if (cor != null) {
                // Green and red print as words; any other colour prints as eight hex digits.
                s.append(cor == Color.GREEN ? " verde" : cor == Color.RED ? " vermelho" : String.format(" #%08X", cor));
            }
        }
        if (v instanceof ImageView) {
            ImageView i = (ImageView) v;
            String imagem = imagem(i.getDrawable());
            s.append('<').append(i.getContentDescription() == null ? "" : i.getContentDescription())
                    .append(imagem == null ? "" : (i.getContentDescription() == null ? "" : ": ") + imagem).append('>');
        }
        // Only the left compound drawable is shown, as the button's icon.
        String icone = v instanceof TextView ? imagem(((TextView) v).getCompoundDrawables()[0]) : null;
        if (icone != null) {
            s.append(" <").append(icone).append('>');
        }
        if (v.isFocused() && v instanceof EditText) {
            s.append(" (foco)");
        }
        // "(desabilitado)" is added only when something else was printed, so silent containers
        // stay silent.
        if (!v.isEnabled() && s.length() > 0) {
            s.append(" (desabilitado)");
        }
        // The trim drops the leading space of markers appended to an empty description.
        return s.toString().trim();
    }
}
