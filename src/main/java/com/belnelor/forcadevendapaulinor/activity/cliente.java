/*
 * Form for creating or editing one client record. A pri_codigo extra of zero means a new client;
 * any other value loads that client's row, joined with its municipality, and hides the person-type
 * and document rows. inicializar binds the widgets, installs input masks, fills the lookup
 * spinners and attaches listeners that copy every checkbox, radio and spinner choice into the pri_
 * fields. carrega_botao then pushes those fields back onto the widgets. On save, a new client gets
 * the next free code plus an arqcli row and an arqrot row, while an edit updates the arqcli row
 * and returns the edited name, address and municipality.
 */
package com.belnelor.forcadevendapaulinor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;

import com.belnelor.forcadevendapaulinor.R;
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
import com.belnelor.forcadevendapaulinor.uteis.InscricaoEstadual;
import com.belnelor.forcadevendapaulinor.uteis.Mask;
import com.belnelor.forcadevendapaulinor.uteis.Validator;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

/**
 * Screen class built on jda_activity; the override of inicializar below runs the superclass
 * version before doing its own setup.
 */
public class cliente extends jda_activity {
    
    // Campos para coletar os dados
    private RadioButton rbt_juridica;
    /**
     * The person-type radios decide which document fields validar_campos checks. The other radio
     * pairs feed pri_porte, pri_sabado, pri_domingo and pri_feriado through listeners, not at save
     * time.
     */
    private RadioButton rbt_fisica;
    private RadioButton rbt_porterede;
    private RadioButton rbt_porte1;
    private RadioButton rbt_porte2;
    private RadioButton rbt_porte3;
    private RadioButton rbt_domingosim;
    private RadioButton rbt_domingonao;
    private RadioButton rbt_feriadosim;
    private RadioButton rbt_feriadonao;
    private RadioButton rbt_sabadosim;
    private RadioButton rbt_sabadonao;
    private RadioGroup rbg_tipocliente;
    private EditText cli_nome;
    private EditText cli_fantasia;
    private EditText cli_endereco;
    private EditText cli_bairro;
    private EditText cli_cep;
    private EditText cli_telefone;
    private EditText cli_celular;
    private EditText cli_cnpj;
    private EditText cli_inscest;
    private EditText cli_cpf;
    private EditText cli_rg;
    private EditText cli_contato;
    private EditText cli_email;
    private EditText cli_site;
    private EditText cli_obs;
    private EditText cli_gerente;
    private EditText cli_comprador;
    private EditText cli_pdv;
    private Spinner spi_uf;
    private Spinner spi_municipio;
    // Tipos de Pessoa
    private TableRow tbr_pessoa;        // Juridica e Fisica
    // CNPJ
    private TableRow tbr_cnpj;
    private TableRow tbr_inscr;
    // CPF
    private TableRow tbr_cpf;
    private TableRow tbr_rg;
    // Forma de Pagamento
    private TableRow tbr_forma;
    /**
     * One spinner per business category, plus the layout spinner. Only the spinner of the ticked
     * category checkbox is left enabled, and each spinner's onItemSelected writes the chosen
     * item's id into the matching pri_ field.
     */
    private Spinner spi_supermercado;
    private Spinner spi_conveniencia;
    private Spinner spi_entretenimento;
    private Spinner spi_peqvarejo;
    private Spinner spi_consimediato;
    private Spinner spi_revenda;
    private Spinner spi_layout;
    /**
     * The six opening-hours boxes behave as a single choice through their click handlers: ticking
     * one clears the other five.
     */
    private CheckBox chb_8a18;
    private CheckBox chb_8a19;
    private CheckBox chb_8a20;
    private CheckBox chb_8a22;
    private CheckBox chb_9a22;
    private CheckBox chb_24hs;
    /**
     * Category boxes that gate the spinners above; the click handlers let at most one of them stay
     * ticked.
     */
    private CheckBox chb_supermercado;
    private CheckBox chb_conveniencia;
    private CheckBox chb_entretenimento;
    private CheckBox chb_peqvarejo;
    private CheckBox chb_consimediato;
    private CheckBox chb_revenda;
    /**
     * Independent yes/no boxes; each click handler sets its own pri_ flag to "S" or "N" and
     * touches nothing else.
     */
    private CheckBox chb_franquia;
    private CheckBox chb_paleteira;
    private CheckBox chb_camara;
    private CheckBox chb_ar;
    private CheckBox chb_dinheiro;
    private CheckBox chb_chproprio;
    private CheckBox chb_chterceiro;
    private CheckBox chb_boleto;
    private Button pbt_salvar;
    // Variaveis
    private int pri_ibge;
    /**
     * State code of the selected spi_uf item. validar_campos passes it to the state registration
     * check, and the edit result returns it as mun_uf.
     */
    private String pri_uf;
    /**
     * Client code received from the caller. Zero selects insert mode, and the code branches on it
     * in onCreate, inicializar, carrega_botao, the person-type listener and the save button.
     */
    private int pri_codigo;
    /**
     * Category ids that are written as-is to the cli_ columns. 99 marks a category as not chosen:
     * every unticked or cleared category is set to 99, and carrega_botao treats any other value as
     * the chosen one.
     */
    private int pri_supermercado;
    private int pri_conveniencia;
    private int pri_entretenimento;
    private int pri_peqvarejo;
    private int pri_consimediato;
    private int pri_revenda;
    private int pri_layout;
    /**
     * Size class from 1 to 4, mapped from rbt_porterede, rbt_porte1, rbt_porte2 and rbt_porte3 in
     * that order.
     */
    private int pri_porte;
    /**
     * Weekend and holiday flags holding "S" or "N", kept in step with their radio pairs by the
     * sabado, domingo and feriado listeners.
     */
    private String pri_sabado;
    private String pri_domingo;
    private String pri_feriado;
    /**
     * Opening-hours flags holding "S" or "N". carrega_botao calls equals on each one, so they must
     * be non-null before it runs; the insert branch sets them all to "N" and the edit branch loads
     * them from the row.
     */
    private String pri_8a18;
    private String pri_8a19;
    private String pri_8a20;
    private String pri_8a22;
    private String pri_9a22;
    private String pri_24hs;
    private String pri_franquia;
    private String pri_paleteira;
    private String pri_camara;
    private String pri_ar;
    private String pri_dinheiro;
    private String pri_chproprio;
    private String pri_chterceiro;
    private String pri_boleto;
    /**
     * Highest existing client code for the current empresa, filial and vendedor. incluir_cliente
     * increments it and uses it as the code of the new client and of its route row.
     */
    private int pri_ultimo;
    /**
     * Day number and day name passed in by the caller; incluir_cliente copies them into rot_numdia
     * and rot_nomedia.
     */
    private int pri_numdia;
    private String pri_nomedia;
    /**
     * Name and IBGE code of the selected municipality, refreshed by the municipality spinner
     * listener; pri_ibge also selects the matching entry whenever the state list is reloaded.
     */
    private String pri_municipio;
    /**
     * Value of the controle column from the loaded row. alterar_cliente reads it to decide whether
     * to overwrite that column.
     */
    private String pri_controle;
    /**
     * Single bd instance that serves the edit-mode load query, the next-code lookup, both inserts
     * and the update.
     */
    private bd pri_server;
    // abaixo descritos campos com mascara
    private TextWatcher cep; //8
    /**
     * The trailing numbers match the count of # digit slots in the patterns given to Mask.insert
     * in inicializar; for example, "(##)####-####" has ten.
     */
    private TextWatcher telefone; //10
    private TextWatcher celular;//11
    private TextWatcher cnpj;//14
    private TextWatcher cpf;//11

    /**
     * Starts this screen for a result, with the caller's bundle as extras and ordem as the request
     * code. The bundle should carry pri_codigo, pri_numdia and pri_nomedia. Any exception raised
     * while starting it is shown in a dialog on the calling activity, whose OK button only closes
     * it.
     */
    public static void call(Activity act, Bundle parametros, int ordem) {
        try {
            Intent it = new Intent(act, cliente.class);
            it.putExtras(parametros);
            act.startActivityForResult(it, ordem);
        } catch (Exception e) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
            alertDialogBuilder.setTitle("Tela Principal");
            alertDialogBuilder.setMessage(e.getMessage()).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }
    /**
     * Reads the extras before inicializar runs, because inicializar chooses between insert and
     * edit mode from pri_codigo. Bundle.getInt returns 0 for a missing key, so an intent without
     * pri_codigo opens the form in insert mode.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.cliente);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                pri_codigo = bundle.getInt("pri_codigo");
                pri_numdia = bundle.getInt("pri_numdia");
                pri_nomedia = bundle.getString("pri_nomedia");
            }
        }
        inicializar();
    }
    /**
     * Setup order matters. Widgets are bound first, then masks and spinner adapters, then
     * listeners, then the pri_ fields get their defaults or the loaded values, and carrega_botao
     * copies them onto the widgets last. Radio listeners are attached before carrega_botao checks
     * its buttons, so those programmatic checks also run the listeners.
     */
    @Override
    public void inicializar() {
        super.inicializar();
        // Relacionar cada componente com os campos da tela
        cli_nome = (EditText) findViewById(R.id.cli_nome);
        cli_fantasia = (EditText) findViewById(R.id.cli_fantasia);
        cli_endereco = (EditText) findViewById(R.id.cli_endereco);
        cli_bairro = (EditText) findViewById(R.id.cli_bairro);
        cli_cep = (EditText) findViewById(R.id.cli_cep);
        cli_telefone = (EditText) findViewById(R.id.cli_telefone);
        cli_celular = (EditText) findViewById(R.id.cli_celular);
        cli_cnpj = (EditText) findViewById(R.id.cli_cnpj);
        cli_inscest = (EditText) findViewById(R.id.cli_inscest);
        cli_cpf = (EditText) findViewById(R.id.cli_cpf);
        cli_rg = (EditText) findViewById(R.id.cli_rg);
        cli_contato = (EditText) findViewById(R.id.cli_contato);
        cli_email = (EditText) findViewById(R.id.cli_email);
        cli_site = (EditText) findViewById(R.id.cli_site);
        cli_obs = (EditText) findViewById(R.id.cli_obs);
        cli_gerente = (EditText) findViewById(R.id.cli_gerente);
        cli_comprador = (EditText) findViewById(R.id.cli_comprador);
        cli_pdv = (EditText) findViewById(R.id.cli_pdv);
        pbt_salvar = (Button) findViewById(R.id.pbt_salvar);
        rbg_tipocliente = (RadioGroup) findViewById(R.id.rbg_tipocliente);
        rbt_juridica = (RadioButton) findViewById(R.id.rbt_juridica);
        rbt_fisica = (RadioButton) findViewById(R.id.rbt_fisica);
        rbt_porterede = (RadioButton) findViewById(R.id.rbt_porterede);
        rbt_porte1 = (RadioButton) findViewById(R.id.rbt_porte1);
        rbt_porte2 = (RadioButton) findViewById(R.id.rbt_porte2);
        rbt_porte3 = (RadioButton) findViewById(R.id.rbt_porte3);
        rbt_sabadosim = (RadioButton) findViewById(R.id.rbt_sabadosim);
        rbt_sabadonao = (RadioButton) findViewById(R.id.rbt_sabadonao);
        rbt_domingosim = (RadioButton) findViewById(R.id.rbt_domingosim);
        rbt_domingonao = (RadioButton) findViewById(R.id.rbt_domingonao);
        rbt_feriadosim = (RadioButton) findViewById(R.id.rbt_feriadosim);
        rbt_feriadonao = (RadioButton) findViewById(R.id.rbt_feriadonao);
        tbr_pessoa = (TableRow) findViewById(R.id.tbr_pessoa);
        tbr_cnpj = (TableRow) findViewById(R.id.tbr_cnpj);
        tbr_inscr = (TableRow) findViewById(R.id.tbr_inscr);
        tbr_cpf = (TableRow) findViewById(R.id.tbr_cpf);
        tbr_rg = (TableRow) findViewById(R.id.tbr_rg);
        tbr_forma = (TableRow) findViewById(R.id.tbr_forma);
        spi_uf = (Spinner) findViewById(R.id.spi_uf);
        spi_municipio = (Spinner) findViewById(R.id.spi_municipio);
        spi_supermercado = (Spinner) findViewById(R.id.spi_supermercado);
        spi_conveniencia = (Spinner) findViewById(R.id.spi_conveniencia);
        spi_entretenimento = (Spinner) findViewById(R.id.spi_entretenimento);
        spi_peqvarejo = (Spinner) findViewById(R.id.spi_peqvarejo);
        spi_consimediato = (Spinner) findViewById(R.id.spi_consimediato);
        spi_revenda = (Spinner) findViewById(R.id.spi_revenda);
        spi_layout = (Spinner) findViewById(R.id.spi_layout);
        chb_8a18 = (CheckBox) findViewById(R.id.chb_8a18);
        chb_8a19 = (CheckBox) findViewById(R.id.chb_8a19);
        chb_8a20 = (CheckBox) findViewById(R.id.chb_8a20);
        chb_8a22 = (CheckBox) findViewById(R.id.chb_8a22);
        chb_9a22 = (CheckBox) findViewById(R.id.chb_9a22);
        chb_24hs = (CheckBox) findViewById(R.id.chb_24hs);
        chb_supermercado = (CheckBox) findViewById(R.id.chb_supermercado);
        chb_conveniencia = (CheckBox) findViewById(R.id.chb_conveniencia);
        chb_entretenimento = (CheckBox) findViewById(R.id.chb_entretenimento);
        chb_peqvarejo = (CheckBox) findViewById(R.id.chb_peqvarejo);
        chb_consimediato = (CheckBox) findViewById(R.id.chb_consimediato);
        chb_revenda = (CheckBox) findViewById(R.id.chb_revenda);
        chb_franquia = (CheckBox) findViewById(R.id.chb_franquia);
        chb_paleteira = (CheckBox) findViewById(R.id.chb_paleteira);
        chb_camara = (CheckBox) findViewById(R.id.chb_camara);
        chb_ar = (CheckBox) findViewById(R.id.chb_ar);
        chb_dinheiro = (CheckBox) findViewById(R.id.chb_dinheiro);
        chb_chproprio = (CheckBox) findViewById(R.id.chb_chproprio);
        chb_chterceiro = (CheckBox) findViewById(R.id.chb_chterceiro);
        chb_boleto = (CheckBox) findViewById(R.id.chb_boleto);
        // Configurando os campos editaveis
        telefone = Mask.insert("(##)####-####", cli_telefone);
        celular = Mask.insert("(##)#####-####", cli_celular);
        cnpj = Mask.insert("##.###.###/####-##", cli_cnpj);
        cpf = Mask.insert("###.###.###-##", cli_cpf);
        cep = Mask.insert("##.###-###", cli_cep);
        cli_telefone.addTextChangedListener(telefone);
        cli_celular.addTextChangedListener(celular);
        cli_cnpj.addTextChangedListener(cnpj);
        cli_cpf.addTextChangedListener(cpf);
        cli_cep.addTextChangedListener(cep);
        // Conectando ao servidor
        pri_server = new bd(this);
        // Preparando os spinners
        ArrayAdapter<sjd_estados> loc_tabestados = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, funcoes.getEstados());
        loc_tabestados.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spi_uf.setAdapter(loc_tabestados);
        ArrayAdapter<sjd_supermercado> loc_super = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, funcoes.getSupermercado());
        loc_super.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spi_supermercado.setAdapter(loc_super);
        ArrayAdapter<sjd_conveniencia> loc_conv = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, funcoes.getConveniencia());
        loc_conv.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spi_conveniencia.setAdapter(loc_conv);
        ArrayAdapter<sjd_entretenimento> loc_entre = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, funcoes.getEntretenimento());
        loc_entre.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spi_entretenimento.setAdapter(loc_entre);
        ArrayAdapter<sjd_peqvarejo> loc_peq = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, funcoes.getPeqvarejo());
        loc_peq.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spi_peqvarejo.setAdapter(loc_peq);
        ArrayAdapter<sjd_consimediato> loc_cons = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, funcoes.getConsimediato());
        loc_cons.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spi_consimediato.setAdapter(loc_cons);
        ArrayAdapter<sjd_revenda> loc_reve = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, funcoes.getRevenda());
        loc_reve.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spi_revenda.setAdapter(loc_reve);
        ArrayAdapter<sjd_layout> loc_layout = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, funcoes.getLayout());
        loc_layout.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spi_layout.setAdapter(loc_layout);
        // Preparando os spinners de especificacao
        spi_supermercado.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int posicao, long id) {
                sjd_supermercado sup = (sjd_supermercado) parent.getSelectedItem();
                pri_supermercado = sup.getSupermercado_id();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Same pattern for convenience stores: the selected sjd_conveniencia id goes to
        // pri_conveniencia.
        spi_conveniencia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int posicao, long id) {
                sjd_conveniencia conv = (sjd_conveniencia) parent.getSelectedItem();
                pri_conveniencia = conv.getConveniencia_id();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Same pattern for entertainment: the selected id goes to pri_entretenimento.
        spi_entretenimento.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int posicao, long id) {
                sjd_entretenimento entre = (sjd_entretenimento) parent.getSelectedItem();
                pri_entretenimento = entre.getEntretenimento_id();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Same pattern for small retail: the selected id goes to pri_peqvarejo.
        spi_peqvarejo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int posicao, long id) {
                sjd_peqvarejo peq = (sjd_peqvarejo) parent.getSelectedItem();
                pri_peqvarejo = peq.getPeqvarejo_id();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Same pattern for immediate consumption: the selected id goes to pri_consimediato, which
        // is saved under the cli_consumoimed column.
        spi_consimediato.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int posicao, long id) {
                sjd_consimediato cons = (sjd_consimediato) parent.getSelectedItem();
                pri_consimediato = cons.getConsimediato_id();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Same pattern for resale: the selected id goes to pri_revenda.
        spi_revenda.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int posicao, long id) {
                sjd_revenda rev = (sjd_revenda) parent.getSelectedItem();
                pri_revenda = rev.getRevenda_id();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The layout spinner has no gating checkbox, so its id goes straight to pri_layout
        // whatever category is ticked.
        spi_layout.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int posicao, long id) {
                sjd_layout layout = (sjd_layout) parent.getSelectedItem();
                pri_layout = layout.getLayout_id();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Changing the state rebuilds the municipality list for that state. It then looks for
        // pri_ibge in the new list, so pri_ibge must be set before the state is selected, as both
        // the insert and edit branches do.
        spi_uf.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int posicao, long id) {
                sjd_estados estado = (sjd_estados) parent.getSelectedItem();
                pri_uf = estado.getEst_uf();
                if (!carregar_municipio(pri_uf)) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(cliente.this);
                    alertDialogBuilder.setTitle("Carregar Municipio");
                    alertDialogBuilder.setMessage("Erro ao Montar o array de municipios!").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
                // Searches the new list for the remembered IBGE code. If it is found, that entry
                // is selected; if not, the spinner stays on the new adapter's first entry, and its
                // own listener then overwrites pri_ibge and pri_municipio with that entry.
                for (int m = 0; m < spi_municipio.getCount(); m++) {
                    sjd_municipio mun = (sjd_municipio) spi_municipio.getItemAtPosition(m);
                    if (mun.getMun_ibge() == pri_ibge) {
                        pri_municipio = mun.getMun_nome();
                        spi_municipio.setSelection(m);
                        break;
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                
            }
        });
        // Keeps the name and IBGE code of the chosen municipality; these two fields are what gets
        // saved and returned, never the spinner itself.
        spi_municipio.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int posicao, long id) {
                sjd_municipio mun = (sjd_municipio) parent.getSelectedItem();
                pri_municipio = mun.getMun_nome();
                pri_ibge = mun.getMun_ibge();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Ticking supermercado unticks the other five categories, disables their spinners and
        // resets their ids to 99; unticking only disables its own spinner and resets its own id.
        // renovar_spinners then moves every spinner to the item matching its field. For example,
        // if pri_supermercado is still 99 when the box is ticked, the spinner looks for id 99, and
        // the field gets a real id only after onItemSelected reports one.
        chb_supermercado.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (chb_supermercado.isChecked()) {
                    spi_supermercado.requestFocusFromTouch();
                    spi_supermercado.setEnabled(true);
                    chb_conveniencia.setChecked(false);
                    spi_conveniencia.setEnabled(false);
                    chb_entretenimento.setChecked(false);
                    spi_entretenimento.setEnabled(false);
                    chb_peqvarejo.setChecked(false);
                    spi_peqvarejo.setEnabled(false);
                    chb_consimediato.setChecked(false);
                    spi_consimediato.setEnabled(false);
                    chb_revenda.setChecked(false);
                    spi_revenda.setEnabled(false);
                    pri_conveniencia = 99;
                    pri_entretenimento = 99;
                    pri_peqvarejo = 99;
                    pri_consimediato = 99;
                    pri_revenda = 99;
                } else {
                    spi_supermercado.setEnabled(false);
                    pri_supermercado = 99;
                }
                renovar_spinners();
            }
        });
        // Mirror of the supermercado handler, with conveniencia as the category that is kept and
        // the other five cleared to 99.
        chb_conveniencia.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (chb_conveniencia.isChecked()) {
                    spi_conveniencia.requestFocusFromTouch();
                    spi_conveniencia.setEnabled(true);
                    chb_supermercado.setChecked(false);
                    spi_supermercado.setEnabled(false);
                    chb_entretenimento.setChecked(false);
                    spi_entretenimento.setEnabled(false);
                    chb_peqvarejo.setChecked(false);
                    spi_peqvarejo.setEnabled(false);
                    chb_consimediato.setChecked(false);
                    spi_consimediato.setEnabled(false);
                    chb_revenda.setChecked(false);
                    spi_revenda.setEnabled(false);
                    pri_supermercado = 99;
                    pri_entretenimento = 99;
                    pri_peqvarejo = 99;
                    pri_consimediato = 99;
                    pri_revenda = 99;
                } else {
                    spi_conveniencia.setEnabled(false);
                    pri_conveniencia = 99;
                }
                renovar_spinners();
            }
        });
        // Mirror of the supermercado handler for entretenimento.
        chb_entretenimento.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (chb_entretenimento.isChecked()) {
                    spi_entretenimento.requestFocusFromTouch();
                    spi_entretenimento.setEnabled(true);
                    chb_supermercado.setChecked(false);
                    spi_supermercado.setEnabled(false);
                    chb_conveniencia.setChecked(false);
                    spi_conveniencia.setEnabled(false);
                    chb_peqvarejo.setChecked(false);
                    spi_peqvarejo.setEnabled(false);
                    chb_consimediato.setChecked(false);
                    spi_consimediato.setEnabled(false);
                    chb_revenda.setChecked(false);
                    spi_revenda.setEnabled(false);
                    pri_supermercado = 99;
                    pri_conveniencia = 99;
                    pri_peqvarejo = 99;
                    pri_consimediato = 99;
                    pri_revenda = 99;
                } else {
                    spi_entretenimento.setEnabled(false);
                    pri_entretenimento = 99;
                }
                renovar_spinners();
            }
        });
        // Mirror of the supermercado handler for peqvarejo.
        chb_peqvarejo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (chb_peqvarejo.isChecked()) {
                    spi_peqvarejo.requestFocusFromTouch();
                    spi_peqvarejo.setEnabled(true);
                    chb_supermercado.setChecked(false);
                    spi_supermercado.setEnabled(false);
                    chb_conveniencia.setChecked(false);
                    spi_conveniencia.setEnabled(false);
                    chb_entretenimento.setChecked(false);
                    spi_entretenimento.setEnabled(false);
                    chb_consimediato.setChecked(false);
                    spi_consimediato.setEnabled(false);
                    chb_revenda.setChecked(false);
                    spi_revenda.setEnabled(false);
                    pri_supermercado = 99;
                    pri_conveniencia = 99;
                    pri_entretenimento = 99;
                    pri_consimediato = 99;
                    pri_revenda = 99;
                } else {
                    spi_peqvarejo.setEnabled(false);
                    pri_peqvarejo = 99;
                }
                renovar_spinners();
            }
        });
        // Mirror of the supermercado handler for consimediato.
        chb_consimediato.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (chb_consimediato.isChecked()) {
                    spi_consimediato.requestFocusFromTouch();
                    spi_consimediato.setEnabled(true);
                    chb_supermercado.setChecked(false);
                    spi_supermercado.setEnabled(false);
                    chb_conveniencia.setChecked(false);
                    spi_conveniencia.setEnabled(false);
                    chb_entretenimento.setChecked(false);
                    spi_entretenimento.setEnabled(false);
                    chb_peqvarejo.setChecked(false);
                    spi_peqvarejo.setEnabled(false);
                    chb_revenda.setChecked(false);
                    spi_revenda.setEnabled(false);
                    pri_supermercado = 99;
                    pri_conveniencia = 99;
                    pri_entretenimento = 99;
                    pri_peqvarejo = 99;
                    pri_revenda = 99;
                } else {
                    spi_consimediato.setEnabled(false);
                    pri_consimediato = 99;
                }
                renovar_spinners();
            }
        });
        // Mirror of the supermercado handler for revenda, which is the last of the six exclusive
        // categories.
        chb_revenda.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (chb_revenda.isChecked()) {
                    spi_revenda.requestFocusFromTouch();
                    spi_revenda.setEnabled(true);
                    chb_supermercado.setChecked(false);
                    spi_supermercado.setEnabled(false);
                    chb_conveniencia.setChecked(false);
                    spi_conveniencia.setEnabled(false);
                    chb_entretenimento.setChecked(false);
                    spi_entretenimento.setEnabled(false);
                    chb_peqvarejo.setChecked(false);
                    spi_peqvarejo.setEnabled(false);
                    chb_consimediato.setChecked(false);
                    spi_consimediato.setEnabled(false);
                    pri_supermercado = 99;
                    pri_conveniencia = 99;
                    pri_entretenimento = 99;
                    pri_peqvarejo = 99;
                    pri_consimediato = 99;
                } else {
                    spi_revenda.setEnabled(false);
                    pri_revenda = 99;
                }
                renovar_spinners();
            }
        });
        // Ticking sets this flag to "S" and clears the other five flags and boxes; unticking only
        // clears this flag, so all six can end up at "N". Calling setChecked on the other boxes
        // does not run their click handlers, which is why their flags are cleared here by hand.
        chb_8a18.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (chb_8a18.isChecked()) {
                    pri_8a18 = "S";
                    pri_8a19 = "N";
                    pri_8a20 = "N";
                    pri_8a22 = "N";
                    pri_9a22 = "N";
                    pri_24hs = "N";
                    chb_8a19.setChecked(false);
                    chb_8a20.setChecked(false);
                    chb_8a22.setChecked(false);
                    chb_9a22.setChecked(false);
                    chb_24hs.setChecked(false);
                } else {
                    pri_8a18 = "N";
                }
            }
        });
        // Same exclusive behaviour, keeping only 8 to 19.
        chb_8a19.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (chb_8a19.isChecked()) {
                    pri_8a18 = "N";
                    pri_8a19 = "S";
                    pri_8a20 = "N";
                    pri_8a22 = "N";
                    pri_9a22 = "N";
                    pri_24hs = "N";
                    chb_8a18.setChecked(false);
                    chb_8a20.setChecked(false);
                    chb_8a22.setChecked(false);
                    chb_9a22.setChecked(false);
                    chb_24hs.setChecked(false);
                } else {
                    pri_8a19 = "N";
                }
            }
        });
        // Same exclusive behaviour, keeping only 8 to 20.
        chb_8a20.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (chb_8a20.isChecked()) {
                    pri_8a18 = "N";
                    pri_8a19 = "N";
                    pri_8a20 = "S";
                    pri_8a22 = "N";
                    pri_9a22 = "N";
                    pri_24hs = "N";
                    chb_8a18.setChecked(false);
                    chb_8a19.setChecked(false);
                    chb_8a22.setChecked(false);
                    chb_9a22.setChecked(false);
                    chb_24hs.setChecked(false);
                } else {
                    pri_8a20 = "N";
                }
            }
        });
        // Same exclusive behaviour, keeping only 8 to 22. The other boxes are cleared in a
        // different order, but the result is the same.
        chb_8a22.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (chb_8a22.isChecked()) {
                    pri_8a18 = "N";
                    pri_8a19 = "N";
                    pri_8a20 = "N";
                    pri_8a22 = "S";
                    pri_9a22 = "N";
                    pri_24hs = "N";
                    chb_8a18.setChecked(false);
                    chb_8a20.setChecked(false);
                    chb_8a19.setChecked(false);
                    chb_9a22.setChecked(false);
                    chb_24hs.setChecked(false);
                } else {
                    pri_8a22 = "N";
                }
            }
        });
        // Same exclusive behaviour, keeping only 9 to 22.
        chb_9a22.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (chb_9a22.isChecked()) {
                    pri_8a18 = "N";
                    pri_8a19 = "N";
                    pri_8a20 = "N";
                    pri_8a22 = "N";
                    pri_9a22 = "S";
                    pri_24hs = "N";
                    chb_8a18.setChecked(false);
                    chb_8a19.setChecked(false);
                    chb_8a20.setChecked(false);
                    chb_8a22.setChecked(false);
                    chb_24hs.setChecked(false);
                } else {
                    pri_9a22 = "N";
                }
            }
        });
        // Same exclusive behaviour, keeping only the 24-hour option.
        chb_24hs.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (chb_24hs.isChecked()) {
                    pri_8a18 = "N";
                    pri_8a19 = "N";
                    pri_8a20 = "N";
                    pri_8a22 = "N";
                    pri_9a22 = "N";
                    pri_24hs = "S";
                    chb_8a18.setChecked(false);
                    chb_8a19.setChecked(false);
                    chb_8a20.setChecked(false);
                    chb_8a22.setChecked(false);
                    chb_9a22.setChecked(false);
                } else {
                    pri_24hs = "N";
                }
            }
        });
        // The flag boxes use click listeners, which do not fire when carrega_botao ticks them in
        // code. The pri_ flag must therefore already hold the loaded or default value before the
        // box is set from it.
        chb_franquia.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (chb_franquia.isChecked()) {
                    pri_franquia = "S";
                } else {
                    pri_franquia = "N";
                }
            }
        });
        // Independent pallet-jack flag, toggled between "S" and "N" by the user's click.
        chb_paleteira.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (chb_paleteira.isChecked()) {
                    pri_paleteira = "S";
                } else {
                    pri_paleteira = "N";
                }
            }
        });
        // Independent cold-room flag, toggled between "S" and "N".
        chb_camara.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (chb_camara.isChecked()) {
                    pri_camara = "S";
                } else {
                    pri_camara = "N";
                }
            }
        });
        // Independent flag saved under cli_ar, toggled between "S" and "N".
        chb_ar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (chb_ar.isChecked()) {
                    pri_ar = "S";
                } else {
                    pri_ar = "N";
                }
            }
        });
        // Payment-method flags. Each of the four is independent, so any combination can be saved.
        chb_dinheiro.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (chb_dinheiro.isChecked()) {
                    pri_dinheiro = "S";
                } else {
                    pri_dinheiro = "N";
                }
            }
        });
        // Own-cheque flag, saved under the cli_chprop column.
        chb_chproprio.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (chb_chproprio.isChecked()) {
                    pri_chproprio = "S";
                } else {
                    pri_chproprio = "N";
                }
            }
        });
        // Third-party cheque flag, saved under the cli_chterc column.
        chb_chterceiro.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (chb_chterceiro.isChecked()) {
                    pri_chterceiro = "S";
                } else {
                    pri_chterceiro = "N";
                }
            }
        });
        // Boleto flag, the last of the four independent payment flags.
        chb_boleto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (chb_boleto.isChecked()) {
                    pri_boleto = "S";
                } else {
                    pri_boleto = "N";
                }
            }
        });
        // Works only in insert mode: it shows the CNPJ and state registration rows for juridica,
        // or the CPF and RG rows for fisica. It reads the buttons' states instead of isChecked, so
        // the two events from a switch, one unchecking and one checking, leave the same result. In
        // edit mode it changes nothing, and the rows stay hidden.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (rbt_juridica.isChecked() && (pri_codigo == 0)) {
                    tbr_cnpj.setVisibility(View.VISIBLE);
                    tbr_inscr.setVisibility(View.VISIBLE);
                    tbr_cpf.setVisibility(View.GONE);
                    tbr_rg.setVisibility(View.GONE);
                }
                if (rbt_fisica.isChecked() && (pri_codigo == 0)) {
                    tbr_cnpj.setVisibility(View.GONE);
                    tbr_inscr.setVisibility(View.GONE);
                    tbr_cpf.setVisibility(View.VISIBLE);
                    tbr_rg.setVisibility(View.VISIBLE);
                }
            }
        };
        // Maps whichever size radio is checked to 1 to 4; for example, checking rbt_porte2 sets
        // pri_porte to 3. carrega_botao uses the inverse mapping to check the button for a loaded
        // value.
        final CompoundButton.OnCheckedChangeListener grupoporte = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (rbt_porterede.isChecked()) {
                    pri_porte = 1;
                }
                if (rbt_porte1.isChecked()) {
                    pri_porte = 2;
                }
                if (rbt_porte2.isChecked()) {
                    pri_porte = 3;
                }
                if (rbt_porte3.isChecked()) {
                    pri_porte = 4;
                }
            }
        };
        // Keeps pri_sabado at "S" or "N" to match the checked radio of the pair; the unchecking
        // event of the other radio finds the same state and writes the same value.
        final CompoundButton.OnCheckedChangeListener sabado = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (rbt_sabadosim.isChecked()) {
                    pri_sabado = "S";
                }
                if (rbt_sabadonao.isChecked()) {
                    pri_sabado = "N";
                }
            }
        };
        // Same two-radio mapping for Sunday opening.
        final CompoundButton.OnCheckedChangeListener domingo = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (rbt_domingosim.isChecked()) {
                    pri_domingo = "S";
                }
                if (rbt_domingonao.isChecked()) {
                    pri_domingo = "N";
                }
            }
        };
        // Same two-radio mapping for holiday opening.
        final CompoundButton.OnCheckedChangeListener feriado = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (rbt_feriadosim.isChecked()) {
                    pri_feriado = "S";
                }
                if (rbt_feriadonao.isChecked()) {
                    pri_feriado = "N";
                }
            }
        };
        // These listeners are attached before the insert defaults and carrega_botao run, so the
        // programmatic setChecked calls in those steps pass through them.
        rbt_juridica.setOnCheckedChangeListener(onCheckedChangeListener);
        rbt_fisica.setOnCheckedChangeListener(onCheckedChangeListener);
        rbt_porterede.setOnCheckedChangeListener(grupoporte);
        rbt_porte1.setOnCheckedChangeListener(grupoporte);
        rbt_porte2.setOnCheckedChangeListener(grupoporte);
        rbt_porte3.setOnCheckedChangeListener(grupoporte);
        rbt_sabadosim.setOnCheckedChangeListener(sabado);
        rbt_sabadonao.setOnCheckedChangeListener(sabado);
        rbt_domingosim.setOnCheckedChangeListener(domingo);
        rbt_domingonao.setOnCheckedChangeListener(domingo);
        rbt_feriadosim.setOnCheckedChangeListener(feriado);
        rbt_feriadonao.setOnCheckedChangeListener(feriado);
        // Saving inserts when pri_codigo is zero and updates otherwise. The screen finishes with
        // RESULT_OK only if that step returns true; on failure it stays open with the error
        // dialog. An insert returns an empty bundle, while an update returns the edited name,
        // address, municipality name and UF.
        pbt_salvar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (pri_codigo == 0) {
                    if (incluir_cliente()) {
                        Bundle bundle = new Bundle();
                        Intent it = new Intent();
                        it.putExtras(bundle);
                        setResult(RESULT_OK, it);
                        finish();
                    }
                } else {
                    if (alterar_cliente()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("cli_nome", cli_nome.getText().toString());
                        bundle.putString("cli_endereco", cli_endereco.getText().toString());
                        bundle.putString("mun_nome", pri_municipio);
                        bundle.putString("mun_uf", pri_uf);
                        Intent it = new Intent();
                        it.putExtras(bundle);
                        setResult(RESULT_OK, it);
                        finish();
                    }
                }
            }
        });
        // Insert mode: empty fields and defaults. Every string flag gets "N" here because
        // carrega_botao and the sabado, domingo and feriado branches call equals on them.
        if (pri_codigo == 0) {
            cli_nome.setText("");
            cli_fantasia.setText("");
            cli_endereco.setText("");
            cli_bairro.setText("");
            cli_cep.setText("");
            cli_telefone.setText("");
            cli_celular.setText("");
            cli_cnpj.setText("");
            cli_inscest.setText("");
            cli_cpf.setText("");
            cli_rg.setText("");
            cli_contato.setText("");
            cli_email.setText("");
            cli_site.setText("");
            cli_obs.setText("");
            cli_gerente.setText("");
            cli_comprador.setText("");
            cli_pdv.setText("");
            // Municipio padrao
            pri_ibge = 4114203;
            // Especificacao
            pri_supermercado = 99;
            pri_conveniencia = 99;
            pri_entretenimento = 99;
            pri_peqvarejo = 99;
            pri_consimediato = 99;
            pri_revenda = 99;
            pri_layout = 99;
            // Porte Rede
            pri_porte = 1;
            pri_8a18 = "N";
            pri_8a19 = "N";
            pri_8a20 = "N";
            pri_8a22 = "N";
            pri_9a22 = "N";
            pri_24hs = "N";
            pri_sabado = "N";
            pri_domingo = "N";
            pri_feriado = "N";
            pri_franquia = "N";
            pri_paleteira = "N";
            pri_camara = "N";
            pri_ar = "N";
            pri_dinheiro = "N";
            pri_chproprio = "N";
            pri_chterceiro = "N";
            pri_boleto = "N";
            // Checking juridica in insert mode runs the person-type listener, which shows the CNPJ
            // and state registration rows and hides the CPF and RG rows.
            rbt_juridica.setChecked(true);
            rbt_porterede.setChecked(true);
            // Setando o filtro do Estado do Paraná
            for (int i = 0; i < spi_uf.getCount(); i++) {
                sjd_estados est = (sjd_estados) spi_uf.getItemAtPosition(i);
                if (est.getEst_uf().equals("PR")) {
                    spi_uf.setSelection(i);
                    break;
                }
            }
        } else {
            // Edit mode loads the one row that matches the current empresa, filial, vendedor and
            // client code. The join adds the municipality columns, including the mun_uf read
            // below.
            String loc_sqlstring = "select * from arqcli "
                    + " join arqmun on arqmun.mun_ibge=arqcli.cli_ibge "
                    + " where arqcli.empresa='" + String.valueOf(funcoes.pub_empresa) + "'"
                    + " and   arqcli.filial='" + String.valueOf(funcoes.pub_filial) + "'"
                    + " and   arqcli.vendedor='" + String.valueOf(funcoes.pub_codvend) + "'"
                    + " and   arqcli.cli_codigo='" + String.valueOf(pri_codigo) + "'";
            // If the query fails, or finds no row, an error dialog is shown and the return skips
            // carrega_botao; mensagem_sair closes the screen once OK is pressed.
            if (pri_server.execute(loc_sqlstring, null)) {
                if (!pri_server.eof) {
                    cli_nome.setText(pri_server.getString("cli_nome"));
                    cli_fantasia.setText(pri_server.getString("cli_fantasia"));
                    cli_endereco.setText(pri_server.getString("cli_endereco"));
                    cli_bairro.setText(pri_server.getString("cli_bairro"));
                    cli_cep.setText(pri_server.getString("cli_cep"));
                    cli_telefone.setText(pri_server.getString("cli_telefone"));
                    cli_celular.setText(pri_server.getString("cli_celular"));
                    cli_cnpj.setText(pri_server.getString("cli_cnpj"));
                    cli_inscest.setText(pri_server.getString("cli_inscest"));
                    cli_cpf.setText(pri_server.getString("cli_cpf"));
                    cli_rg.setText(pri_server.getString("cli_rg"));
                    cli_contato.setText(pri_server.getString("cli_contato"));
                    cli_email.setText(pri_server.getString("cli_email"));
                    cli_site.setText(pri_server.getString("cli_site"));
                    cli_obs.setText(pri_server.getString("cli_obs"));
                    cli_gerente.setText(pri_server.getString("cli_gerente"));
                    cli_comprador.setText(pri_server.getString("cli_comprador"));
                    // cli_pdv is read as a number and shown as text; funcoes.getIntForEditText
                    // turns it back into a number when saving.
                    cli_pdv.setText(String.valueOf(pri_server.getInt("cli_pdv")));
                    pri_ibge = pri_server.getInt("cli_ibge");
                    // Porte
                    pri_porte = pri_server.getInt("cli_porte");
                    // Abertura e fechamento
                    pri_8a18 = pri_server.getString("cli_8a18");
                    pri_8a19 = pri_server.getString("cli_8a19");
                    pri_8a20 = pri_server.getString("cli_8a20");
                    pri_8a22 = pri_server.getString("cli_8a22");
                    pri_9a22 = pri_server.getString("cli_9a22");
                    pri_24hs = pri_server.getString("cli_24hs");
                    // Semana
                    pri_sabado = pri_server.getString("cli_sabado");
                    pri_domingo = pri_server.getString("cli_domingo");
                    pri_feriado = pri_server.getString("cli_feriado");
                    // Especificacao
                    pri_supermercado = pri_server.getInt("cli_supermercado");
                    pri_conveniencia = pri_server.getInt("cli_conveniencia");
                    pri_entretenimento = pri_server.getInt("cli_entretenimento");
                    pri_peqvarejo = pri_server.getInt("cli_peqvarejo");
                    pri_consimediato = pri_server.getInt("cli_consumoimed");
                    pri_revenda = pri_server.getInt("cli_revenda");
                    pri_layout = pri_server.getInt("cli_layout");
                    // Sistemas e Infraestrutura
                    pri_franquia = pri_server.getString("cli_pdvfranquia");
                    pri_paleteira = pri_server.getString("cli_pdvpaleteira");
                    pri_camara = pri_server.getString("cli_pdvcamara");
                    pri_ar = pri_server.getString("cli_ar");
                    pri_dinheiro = pri_server.getString("cli_dinheiro");
                    pri_chproprio = pri_server.getString("cli_chprop");
                    pri_chterceiro = pri_server.getString("cli_chterc");
                    pri_boleto = pri_server.getString("cli_boleto");
                    // Remembered so that alterar_cliente can keep a value of "I" on an update.
                    pri_controle = pri_server.getString("controle");
                    // Selects the client's state from the joined mun_uf, after pri_ibge has been
                    // set, so the listener then selects the client's municipality.
                    for (int i = 0; i < spi_uf.getCount(); i++) {
                        sjd_estados est = (sjd_estados) spi_uf.getItemAtPosition(i);
                        if (est.getEst_uf().equals(pri_server.getString("mun_uf"))) {
                            spi_uf.setSelection(i);
                            break;
                        }
                    }
                    // In edit mode the person type and document rows are hidden, but the loaded
                    // CNPJ, CPF and state registration stay in their fields; validar_campos still
                    // checks them, and alterar_cliente writes them back.
                    tbr_pessoa.setVisibility(View.GONE);
                    tbr_cnpj.setVisibility(View.GONE);
                    tbr_inscr.setVisibility(View.GONE);
                    tbr_cpf.setVisibility(View.GONE);
                    tbr_rg.setVisibility(View.GONE);
                    tbr_forma.setVisibility(View.GONE);
                } else {
                    mensagem_sair("Alteração do Cliente", "Erro de pesquisa na tabela do cadastro de clientes", pri_server.erro);
                    return;
                }
            } else {
                mensagem_sair("Alteração do Cliente", "Erro de pesquisa no banco de dados ", pri_server.erro);
                return;
            }
        }
        // carrega_botao ends by returning the result of renovar_spinners, which is true, so focus
        // goes to the name field.
        if (carrega_botao()) {
            cli_nome.requestFocus();
        }
    }

    /**
     * Replaces the municipality adapter with the list for par_uf. A new adapter starts at its
     * first entry, so the caller must select the wanted municipality afterwards. The method
     * returns true.
     */
    public boolean carregar_municipio(String par_uf) {
        ArrayAdapter<sjd_municipio> loc_tabmun = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, funcoes.getMunicipio(par_uf, this));
        loc_tabmun.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spi_municipio.setAdapter(loc_tabmun);
        return true;
    }

    /**
     * Pushes the pri_ fields onto the widgets once they have been defaulted or loaded. In the
     * category blocks, the first non-99 id in the order supermercado, conveniencia,
     * entretenimento, peqvarejo, consimediato, revenda wins, because its block resets every other
     * category to 99 before their checks run. For example, if supermercado 3 and revenda 2 are
     * loaded, revenda becomes 99 and only supermercado is ticked.
     */
    public boolean carrega_botao() {
        if (pri_supermercado != 99) {
            pri_conveniencia = 99;
            pri_entretenimento = 99;
            pri_peqvarejo = 99;
            pri_consimediato = 99;
            pri_revenda = 99;
            chb_supermercado.setChecked(true);
            spi_supermercado.setEnabled(true);
            spi_conveniencia.setEnabled(false);
            spi_entretenimento.setEnabled(false);
            spi_peqvarejo.setEnabled(false);
            spi_consimediato.setEnabled(false);
            spi_revenda.setEnabled(false);
        }
        if (pri_conveniencia != 99) {
            pri_supermercado = 99;
            pri_entretenimento = 99;
            pri_peqvarejo = 99;
            pri_consimediato = 99;
            pri_revenda = 99;
            chb_conveniencia.setChecked(true);
            spi_conveniencia.setEnabled(true);
            spi_supermercado.setEnabled(false);
            spi_entretenimento.setEnabled(false);
            spi_peqvarejo.setEnabled(false);
            spi_consimediato.setEnabled(false);
            spi_revenda.setEnabled(false);
        }
        if (pri_entretenimento != 99) {
            pri_supermercado = 99;
            pri_conveniencia = 99;
            pri_peqvarejo = 99;
            pri_consimediato = 99;
            pri_revenda = 99;
            chb_entretenimento.setChecked(true);
            spi_entretenimento.setEnabled(true);
            spi_conveniencia.setEnabled(false);
            spi_supermercado.setEnabled(false);
            spi_peqvarejo.setEnabled(false);
            spi_consimediato.setEnabled(false);
            spi_revenda.setEnabled(false);
        }
        if (pri_peqvarejo != 99) {
            pri_supermercado = 99;
            pri_conveniencia = 99;
            pri_entretenimento = 99;
            pri_consimediato = 99;
            pri_revenda = 99;
            chb_peqvarejo.setChecked(true);
            spi_supermercado.setEnabled(false);
            spi_conveniencia.setEnabled(false);
            spi_entretenimento.setEnabled(false);
            spi_peqvarejo.setEnabled(true);
            spi_consimediato.setEnabled(false);
            spi_revenda.setEnabled(false);
        }
        if (pri_consimediato != 99) {
            pri_supermercado = 99;
            pri_conveniencia = 99;
            pri_entretenimento = 99;
            pri_peqvarejo = 99;
            pri_revenda = 99;
            chb_consimediato.setChecked(true);
            spi_consimediato.setEnabled(true);
            spi_supermercado.setEnabled(false);
            spi_conveniencia.setEnabled(false);
            spi_entretenimento.setEnabled(false);
            spi_peqvarejo.setEnabled(false);
            spi_consimediato.setEnabled(true);
            spi_revenda.setEnabled(false);
        }
        if (pri_revenda != 99) {
            pri_supermercado = 99;
            pri_conveniencia = 99;
            pri_entretenimento = 99;
            pri_peqvarejo = 99;
            pri_consimediato = 99;
            chb_revenda.setChecked(true);
            spi_supermercado.setEnabled(false);
            spi_conveniencia.setEnabled(false);
            spi_entretenimento.setEnabled(false);
            spi_peqvarejo.setEnabled(false);
            spi_consimediato.setEnabled(false);
            spi_revenda.setEnabled(true);
        }
        // Person type is inferred from the CPF field: empty means juridica, otherwise fisica. In
        // insert mode the other radio is unchecked; in edit mode it is hidden instead. For
        // example, a loaded client with a CPF shows only the fisica radio.
        if (String.valueOf(cli_cpf.getText()).isEmpty()) {
            rbt_juridica.setChecked(true);
            if (pri_codigo == 0) {
                rbt_fisica.setChecked(false);
            } else {
                rbt_fisica.setVisibility(View.GONE);
            }
        } else {
            if (pri_codigo == 0) {
                rbt_juridica.setChecked(false);
            } else {
                rbt_juridica.setVisibility(View.GONE);
            }
            rbt_fisica.setChecked(true);
        }
        // Inverse of the grupoporte mapping. A value outside 1 to 4 checks no button, and
        // pri_porte keeps that value.
        if (pri_porte == 1) {
            rbt_porterede.setChecked(true);
        }
        if (pri_porte == 2) {
            rbt_porte1.setChecked(true);
        }
        if (pri_porte == 3) {
            rbt_porte2.setChecked(true);
        }
        if (pri_porte == 4) {
            rbt_porte3.setChecked(true);
        }
        // Only ticks boxes whose flag is "S" and never unticks. Since setChecked does not run
        // click handlers, the flags keep the loaded values.
        if (pri_8a18.equals("S")) {
            chb_8a18.setChecked(true);
        }
        if (pri_8a19.equals("S")) {
            chb_8a19.setChecked(true);
        }
        if (pri_8a20.equals("S")) {
            chb_8a20.setChecked(true);
        }
        if (pri_8a22.equals("S")) {
            chb_8a22.setChecked(true);
        }
        if (pri_9a22.equals("S")) {
            chb_9a22.setChecked(true);
        }
        if (pri_24hs.equals("S")) {
            chb_24hs.setChecked(true);
        }
        if (pri_franquia.equals("S")) {
            chb_franquia.setChecked(true);
        }
        if (pri_paleteira.equals("S")) {
            chb_paleteira.setChecked(true);
        }
        if (pri_camara.equals("S")) {
            chb_camara.setChecked(true);
        }
        if (pri_ar.equals("S")) {
            chb_ar.setChecked(true);
        }
        if (pri_dinheiro.equals("S")) {
            chb_dinheiro.setChecked(true);
        }
        if (pri_chproprio.equals("S")) {
            chb_chproprio.setChecked(true);
        }
        if (pri_chterceiro.equals("S")) {
            chb_chterceiro.setChecked(true);
        }
        if (pri_boleto.equals("S")) {
            chb_boleto.setChecked(true);
        }
        // Any value other than "S" checks the "no" radio, and its listener then rewrites the flag.
        // For example, a loaded pri_sabado of "X" checks rbt_sabadonao, and the listener stores
        // "N".
        if (pri_sabado.equals("S")) {
            rbt_sabadosim.setChecked(true);
        } else {
            rbt_sabadonao.setChecked(true);
        }
        if (pri_domingo.equals("S")) {
            rbt_domingosim.setChecked(true);
        } else {
            rbt_domingonao.setChecked(true);
        }
        if (pri_feriado.equals("S")) {
            rbt_feriadosim.setChecked(true);
        } else {
            rbt_feriadonao.setChecked(true);
        }
        // Spinners are synced last, after the category blocks above have set the final ids.
        if (renovar_spinners()) {
            return true;
        }
        return false;
    }

    /**
     * Moves each spinner to the first item whose id equals its pri_ field. If no item matches, the
     * spinner keeps its current selection. Returns true.
     */
    public boolean renovar_spinners() {
        for (int i = 0; i < spi_supermercado.getCount(); i++) {
            sjd_supermercado aux = (sjd_supermercado) spi_supermercado.getItemAtPosition(i);
            if (aux.getSupermercado_id() == pri_supermercado) {
                spi_supermercado.setSelection(i);
                break;
            }
        }
        for (int i = 0; i < spi_conveniencia.getCount(); i++) {
            sjd_conveniencia aux = (sjd_conveniencia) spi_conveniencia.getItemAtPosition(i);
            if (aux.getConveniencia_id() == pri_conveniencia) {
                spi_conveniencia.setSelection(i);
                break;
            }
        }
        for (int i = 0; i < spi_entretenimento.getCount(); i++) {
            sjd_entretenimento aux = (sjd_entretenimento) spi_entretenimento.getItemAtPosition(i);
            if (aux.getEntretenimento_id() == pri_entretenimento) {
                spi_entretenimento.setSelection(i);
                break;
            }
        }
        for (int i = 0; i < spi_peqvarejo.getCount(); i++) {
            sjd_peqvarejo aux = (sjd_peqvarejo) spi_peqvarejo.getItemAtPosition(i);
            if (aux.getPeqvarejo_id() == pri_peqvarejo) {
                spi_peqvarejo.setSelection(i);
                break;
            }
        }
        for (int i = 0; i < spi_consimediato.getCount(); i++) {
            sjd_consimediato aux = (sjd_consimediato) spi_consimediato.getItemAtPosition(i);
            if (aux.getConsimediato_id() == pri_consimediato) {
                spi_consimediato.setSelection(i);
                break;
            }
        }
        for (int i = 0; i < spi_revenda.getCount(); i++) {
            sjd_revenda aux = (sjd_revenda) spi_revenda.getItemAtPosition(i);
            if (aux.getRevenda_id() == pri_revenda) {
                spi_revenda.setSelection(i);
                break;
            }
        }
        for (int i = 0; i < spi_layout.getCount(); i++) {
            sjd_layout aux = (sjd_layout) spi_layout.getItemAtPosition(i);
            if (aux.getLayout_id() == pri_layout) {
                spi_layout.setSelection(i);
                break;
            }
        }
        return true;
    }
    /**
     * Back asks for confirmation. "Sim" finishes with RESULT_CANCELED and no data, leaving the
     * stored record untouched; "Não" only closes the dialog and stays on the form.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Sair do Cadastro");
        alertDialogBuilder.setMessage("Deseja abortar as Alterações do Cadastro?").setCancelable(false).setPositiveButton("Sim", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                setResult(RESULT_CANCELED, null);
                finish();
            }
        }).setNegativeButton("Não", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    /**
     * Insert path: validate, find the highest code in use for this seller, then add the client row
     * and then a route row under the new code. Each failure shows a dialog, returns false and
     * keeps the screen open.
     */
    public boolean incluir_cliente() {
        // Validar campos
        if (!validar_campos()) {
            return false;
        }
        // Obter o proximo codigo
        String loc_sqlstring = "select cli_codigo from arqcli "
                + " where arqcli.empresa='" + String.valueOf(funcoes.pub_empresa) + "'"
                + " and   arqcli.filial='" + String.valueOf(funcoes.pub_filial) + "'"
                + " and   arqcli.vendedor='" + String.valueOf(funcoes.pub_codvend) + "'"
                + " order by cli_codigo desc limit 1";
        // The query is ordered by code in descending order with limit 1, so at most one row is
        // read. A failed query stops the insert before any row is written.
        if (pri_server.execute(loc_sqlstring, null)) {
            if (!pri_server.eof) {
                pri_ultimo = pri_server.getInt("cli_codigo");
            } else {
                pri_ultimo = 0;
            }
        } else {
            mensagem_ficar("Incluir o Cliente", "Erro de Pesquisa do ultimo codigo", pri_server.erro);
            return false;
        }
        // The last code plus one, or 1 for the seller's first client.
        pri_ultimo++;
        ContentValues valores;
        valores = new ContentValues();
        // Text fields are read straight from the EditTexts, with mask characters included; every
        // checkbox, radio and spinner value comes from the pri_ fields kept by the listeners.
        valores.put("cli_codigo", pri_ultimo);
        valores.put("cli_nome", cli_nome.getText().toString());
        valores.put("cli_fantasia", cli_fantasia.getText().toString());
        valores.put("cli_endereco", cli_endereco.getText().toString());
        valores.put("cli_bairro", cli_bairro.getText().toString());
        valores.put("cli_cep", cli_cep.getText().toString());
        valores.put("cli_telefone", cli_telefone.getText().toString());
        valores.put("cli_celular", cli_celular.getText().toString());
        valores.put("cli_cnpj", cli_cnpj.getText().toString());
        valores.put("cli_inscest", cli_inscest.getText().toString());
        valores.put("cli_cpf", cli_cpf.getText().toString());
        valores.put("cli_rg", cli_rg.getText().toString());
        valores.put("cli_contato", cli_contato.getText().toString());
        valores.put("cli_email", cli_email.getText().toString());
        valores.put("cli_site", cli_site.getText().toString());
        valores.put("cli_obs", cli_obs.getText().toString());
        valores.put("cli_gerente", cli_gerente.getText().toString());
        valores.put("cli_comprador", cli_comprador.getText().toString());
        valores.put("cli_pdv", funcoes.getIntForEditText(cli_pdv));
        valores.put("cli_ibge", pri_ibge);
        valores.put("cli_porte", pri_porte);
        valores.put("cli_8a18", pri_8a18);
        valores.put("cli_8a19", pri_8a19);
        valores.put("cli_8a20", pri_8a20);
        valores.put("cli_8a22", pri_8a22);
        valores.put("cli_9a22", pri_9a22);
        valores.put("cli_24hs", pri_24hs);
        valores.put("cli_sabado", pri_sabado);
        valores.put("cli_domingo", pri_domingo);
        valores.put("cli_feriado", pri_feriado);
        // Fixed starting values for a new client that this form does not edit, such as prazo, the
        // blocked and inactive flags, the minimum order and the targets.
        valores.put("cli_prazo", 0);
        valores.put("cli_supermercado", pri_supermercado);
        valores.put("cli_conveniencia", pri_conveniencia);
        valores.put("cli_entretenimento", pri_entretenimento);
        valores.put("cli_peqvarejo", pri_peqvarejo);
        valores.put("cli_consumoimed", pri_consimediato);
        valores.put("cli_revenda", pri_revenda);
        valores.put("cli_layout", pri_layout);
        valores.put("cli_pdvfranquia", pri_franquia);
        valores.put("cli_pdvpaleteira", pri_paleteira);
        valores.put("cli_pdvcamara", pri_camara);
        valores.put("cli_ar", pri_ar);
        valores.put("cli_dinheiro", pri_dinheiro);
        valores.put("cli_chprop", pri_chproprio);
        valores.put("cli_chterc", pri_chterceiro);
        valores.put("cli_boleto", pri_boleto);
        valores.put("cli_bloqueado", "N");
        valores.put("cli_inativo", "N");
        valores.put("cli_valminimopedido", 25);
        valores.put("cli_limiteperecivel", 100);
        valores.put("cli_metaperc", 0);
        valores.put("cli_metavalor", 0);
        valores.put("cli_metafalta", 0);
        // The owning empresa, filial and vendedor come from funcoes statics, the same values that
        // scope the next-code query and the edit-mode load.
        valores.put("empresa", funcoes.pub_empresa);
        valores.put("filial", funcoes.pub_filial);
        valores.put("vendedor", funcoes.pub_codvend);
        // New rows are marked "I"; alterar_cliente keeps this mark when the client is later
        // edited.
        valores.put("controle", "I");
        try {
            // Exceptions from inclui are caught and shown, and false keeps the form open.
            pri_server.inclui("arqcli", null, valores);
        } catch (Exception e) {
            mensagem_ficar("Incluir o Cliente", "Erro ao Incluir na tabela Arqcli", e.getMessage());
            return false;
        }
        // Route row for the new client, linked through rot_codcli. It has the same size class,
        // zeroed coordinates, not-checked-in and not-served flags, and today's date from
        // funcoes.pub_data in both rot_dia and rot_diacheckin.
        valores = new ContentValues();
        valores.put("rot_codcli", pri_ultimo);
        valores.put("rot_porte", pri_porte);
        valores.put("rot_latitudecli", 0);
        valores.put("rot_longitudecli", 0);
        valores.put("rot_tolerancia", 10);
        valores.put("rot_renovarposicao", "S");
        valores.put("rot_dia", funcoes.dateToStr("yyyy-MM-dd", funcoes.pub_data.getTime()));
        // Day name and number come from the onCreate extras; if they are missing, the name is null
        // and the number is 0.
        valores.put("rot_nomedia", pri_nomedia);
        valores.put("rot_numdia", pri_numdia);
        valores.put("rot_checkin", "N");
        valores.put("rot_diacheckin", funcoes.dateToStr("yyyy-MM-dd", funcoes.pub_data.getTime()));
        valores.put("rot_horacheckin", "");
        valores.put("rot_latitude", 0);
        valores.put("rot_longitude", 0);
        valores.put("rot_diferenca", 0);
        valores.put("rot_posicaorenovada", "N");
        valores.put("rot_atendido", "N");
        valores.put("rot_motivo", 99);
        valores.put("rot_obs", "");
        valores.put("empresa", funcoes.pub_empresa);
        valores.put("filial", funcoes.pub_filial);
        valores.put("vendedor", funcoes.pub_codvend);
        valores.put("controle", "7");
        try {
            // The route insert runs only after the client insert has returned without throwing.
            pri_server.inclui("arqrot", null, valores);
        } catch (Exception e) {
            mensagem_ficar("Incluir o Roteiro", "Erro ao Incluir na tabela Arqrot", e.getMessage());
            return false;
        }
        return true;
    }
    /**
     * Update path, reached only in edit mode after the load has set pri_controle. It writes the
     * same editable columns as incluir_cliente, but leaves the code, owner columns and fixed
     * starting values untouched.
     */
    public boolean alterar_cliente() {
        boolean loc_retorno = true;
        if (!validar_campos()) {
            return false;
        }
        ContentValues valores;
        valores = new ContentValues();
        valores.put("cli_nome", cli_nome.getText().toString());
        valores.put("cli_fantasia", cli_fantasia.getText().toString());
        valores.put("cli_endereco", cli_endereco.getText().toString());
        valores.put("cli_bairro", cli_bairro.getText().toString());
        valores.put("cli_cep", cli_cep.getText().toString());
        valores.put("cli_telefone", cli_telefone.getText().toString());
        valores.put("cli_celular", cli_celular.getText().toString());
        valores.put("cli_cnpj", cli_cnpj.getText().toString());
        valores.put("cli_inscest", cli_inscest.getText().toString());
        valores.put("cli_cpf", cli_cpf.getText().toString());
        valores.put("cli_rg", cli_rg.getText().toString());
        valores.put("cli_contato", cli_contato.getText().toString());
        valores.put("cli_email", cli_email.getText().toString());
        valores.put("cli_site", cli_site.getText().toString());
        valores.put("cli_obs", cli_obs.getText().toString());
        valores.put("cli_gerente", cli_gerente.getText().toString());
        valores.put("cli_comprador", cli_comprador.getText().toString());
        valores.put("cli_pdv", funcoes.getIntForEditText(cli_pdv));
        valores.put("cli_ibge", pri_ibge);
        valores.put("cli_porte", pri_porte);
        valores.put("cli_8a18", pri_8a18);
        valores.put("cli_8a19", pri_8a19);
        valores.put("cli_8a20", pri_8a20);
        valores.put("cli_8a22", pri_8a22);
        valores.put("cli_9a22", pri_9a22);
        valores.put("cli_24hs", pri_24hs);
        valores.put("cli_sabado", pri_sabado);
        valores.put("cli_domingo", pri_domingo);
        valores.put("cli_feriado", pri_feriado);
        valores.put("cli_supermercado", pri_supermercado);
        valores.put("cli_conveniencia", pri_conveniencia);
        valores.put("cli_entretenimento", pri_entretenimento);
        valores.put("cli_peqvarejo", pri_peqvarejo);
        valores.put("cli_consumoimed", pri_consimediato);
        valores.put("cli_revenda", pri_revenda);
        valores.put("cli_layout", pri_layout);
        valores.put("cli_pdvfranquia", pri_franquia);
        valores.put("cli_pdvpaleteira", pri_paleteira);
        valores.put("cli_pdvcamara", pri_camara);
        valores.put("cli_ar", pri_ar);
        valores.put("cli_dinheiro", pri_dinheiro);
        valores.put("cli_chprop", pri_chproprio);
        valores.put("cli_chterc", pri_chterceiro);
        valores.put("cli_boleto", pri_boleto);
        // A row still marked "I" keeps that mark; any other controle value is replaced with "A".
        // For example, "I" stays "I", and "X" becomes "A".
        if (!pri_controle.equals("I")) {
            valores.put("controle", "A");
        }
        try {
            // The row is matched by cli_codigo within the current empresa, filial and vendedor.
            pri_server.altera("arqcli", valores, "empresa=? and filial=? and vendedor=? and cli_codigo='" + String.valueOf(pri_codigo) + "'",
                    new String[]{String.valueOf(funcoes.pub_empresa), String.valueOf(funcoes.pub_filial), String.valueOf(funcoes.pub_codvend)});
        } catch (Exception e) {
            // The error is shown, and false keeps the form open so the user can retry.
            mensagem_ficar("Alterar o Cliente", "Erro ao Gravar na tabela arqcli ", e.getMessage());
            loc_retorno = false;
        }
        return loc_retorno;
    }
    /**
     * Checks run in a fixed order and stop at the first failure, with Validator marking the
     * failing field. The required text fields come first, then the documents for the chosen person
     * type, then the e-mail.
     */
    public boolean validar_campos() {
        if (!Validator.validateNotNull(cli_nome, "Nome Invalido ou não Fornecido!", 0)) {
            return false;
        }
        if (!Validator.validateNotNull(cli_endereco, "Endereço Invalido ou não Fornecido!", 0)) {
            return false;
        }
        if (!Validator.validateNotNull(cli_bairro, "Bairro Invalido ou não Fornecido!", 0)) {
            return false;
        }
        if (!Validator.validateNotNull(cli_cep, "Cep Invalido ou não Fornecido!", 0)) {
            return false;
        }
        if (!Validator.validateNotNull(cli_telefone, "Telefone Invalido ou não Fornecido!", 0)) {
            return false;
        }
        if (!Validator.validateNotNull(cli_contato, "Nome do Contato Invalido ou não Fornecido!", 0)) {
            return false;
        }
        // Natural persons need a valid CPF; the CNPJ and state registration are not checked on
        // this branch.
        if (rbt_fisica.isChecked()) {
            boolean cpf_valido = Validator.validateCPF(cli_cpf.getText().toString());
            if (!cpf_valido) {
                cli_cpf.setError("CPF inválido ou não Fornecido!");
                cli_cpf.setFocusable(true);
                cli_cpf.requestFocus();
                return false;
            }
        } else {
            // An empty state registration is replaced with "ISENTO" before it is validated. The
            // replacement stays in the field and is saved, even if a later check fails.
            if (cli_inscest.getText().toString().equals("")) {
                cli_inscest.setText("ISENTO");
            }
            boolean cnpj_valido = Validator.validateCNPJ(cli_cnpj.getText().toString());
            if (!cnpj_valido) {
                cli_cnpj.setError("CNPJ inválido ou não Fornecido!");
                cli_cnpj.setFocusable(true);
                cli_cnpj.requestFocus();
                return false;
            }
            try {
                // validaIE is checked against pri_uf, so changing the state spinner changes which
                // rules apply. Its exception message becomes the field error.
                InscricaoEstadual.validaIE(cli_inscest.getText().toString(), pri_uf);
            } catch (Exception e) {
                cli_inscest.setError(e.getMessage());
                cli_inscest.setFocusable(true);
                cli_inscest.requestFocus();
                return false;
            }
        }
        // The e-mail check runs for both person types and comes last.
        boolean email_valido = Validator.validateEmail(cli_email.getText().toString());
        if (!email_valido) {
            cli_email.setError("Email inválido ou não fornecido");
            cli_email.setFocusable(true);
            cli_email.requestFocus();
            return false;
        }
        return true;
    }
    /**
     * Shows the message followed by a space and the error text. OK closes the dialog and finishes
     * the screen without calling setResult, so the caller gets RESULT_CANCELED.
     */
    public void mensagem_sair(String titulo, String mensagem, String erro) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(titulo);
        alertDialogBuilder.setMessage(mensagem + " " + erro).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                finish();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    /**
     * Same dialog, but OK only closes it, leaving the form open with the user's input intact for
     * correction.
     */
    public void mensagem_ficar(String titulo, String mensagem, String erro) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(titulo);
        alertDialogBuilder.setMessage(mensagem + " " + erro).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    
}
