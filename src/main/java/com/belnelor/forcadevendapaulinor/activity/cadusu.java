/*
 * Shows a dialog form for the single user record in table arqusu. The form holds a name, login and
 * password, and for two companies a seller code plus an internal address, external address and
 * port. When the view is built, inicializar reads the newest row and either fills the form for
 * editing or fills default server settings for a new record. The save button runs validar and then
 * salvar, which inserts or updates according to pri_opcao. The exit button skips saving. Each
 * outcome is reported to the hosting Main activity through ret_usuario with a status code, an
 * error text and the cached pri_ values, so the host must be a Main.
 */
package com.belnelor.forcadevendapaulinor.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.belnelor.forcadevendapaulinor.R;
import com.belnelor.forcadevendapaulinor.classes.bd;
import com.belnelor.forcadevendapaulinor.uteis.funcoes;

public class cadusu extends DialogFragment {

    /**
     * Cached copies of the record that are passed to ret_usuario. inicializar loads them, and
     * salvar refreshes them from the form, so they match the form only after a save attempt.
     */
    private int pri_emp1;
    private int pri_emp2;
    private String pri_nome;
    private String pri_endint1;
    private String pri_endext1;
    private String pri_porta1;
    private String pri_endint2;
    private String pri_endext2;
    private String pri_porta2;
    /**
     * Error text sent with ret_usuario status 2, set when reading or writing the database fails.
     */
    private String pri_erro;
    /**
     * 1 means no row existed and salvar inserts. 2 means a row was loaded and salvar updates the
     * row whose id is in pri_id.
     */
    private int pri_opcao;
    private int pri_id;
    private bd pri_server;

    EditText sle_nome;
    EditText sle_login;
    EditText sle_senha;
    EditText sle_codvendemp1;
    EditText sle_enderecoint1;
    EditText sle_enderecoext1;
    EditText sle_porta1;
    EditText sle_codvendemp2;
    EditText sle_enderecoint2;
    EditText sle_enderecoext2;
    EditText sle_porta2;

    /**
     * Selectors read by the switches in onCreate. With 1 and 2 the dialog gets STYLE_NO_TITLE and
     * Theme_Holo_Dialog.
     */
    private int numStyle = 1;
    private int numTheme = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int style = DialogFragment.STYLE_NORMAL, theme = 0;

        switch (numStyle) {
            case 1:
                style = DialogFragment.STYLE_NO_TITLE;
                break;
            case 2:
                style = DialogFragment.STYLE_NO_INPUT;
                break;
            case 3:
                style = DialogFragment.STYLE_NO_FRAME;
                break;
            default:
        }
        // Cases 2, 3 and default all give the same dialog theme; only 1 picks the light theme
        // instead.
        switch (numTheme) {
            case 1:
                theme = android.R.style.Theme_Holo_Light;
                break;
            case 2:
                theme = android.R.style.Theme_Holo_Dialog;
                break;
            case 3:
                theme = android.R.style.Theme_Holo_Dialog;
                break;
            default:
                theme = android.R.style.Theme_Holo_Dialog;
        }
        setStyle(style, theme);
        // Back presses and outside taps do not dismiss the dialog. The only user actions handled
        // are the exit and save buttons, which report to Main through ret_usuario.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.cadusu, container);

        // The database helper must exist before inicializar runs. If getActivity() is not a Main,
        // this cast throws ClassCastException.
        pri_server = new bd((Main) getActivity());

        sle_nome = (EditText) view.findViewById(R.id.sle_nome);
        sle_login = (EditText) view.findViewById(R.id.sle_login);
        sle_senha = (EditText) view.findViewById(R.id.sle_senha);
        sle_codvendemp1 = (EditText) view.findViewById(R.id.sle_codvendemp1);
        sle_enderecoint1 = (EditText) view.findViewById(R.id.sle_enderecoint1);
        sle_enderecoext1 = (EditText) view.findViewById(R.id.sle_enderecoext1);
        sle_porta1 = (EditText) view.findViewById(R.id.sle_porta1);
        sle_codvendemp2 = (EditText) view.findViewById(R.id.sle_codvendemp2);
        sle_enderecoint2 = (EditText) view.findViewById(R.id.sle_enderecoint2);
        sle_enderecoext2 = (EditText) view.findViewById(R.id.sle_enderecoext2);
        sle_porta2 = (EditText) view.findViewById(R.id.sle_porta2);

        sle_nome.requestFocus();

        // inicializar must run after every field is bound, because it writes into them. On a read
        // failure the host gets status 2 with pri_erro and zeroed, empty values, and the buttons
        // below are still set up.
        if (!inicializar()) {
            ((Main) getActivity()).ret_usuario(2, pri_erro, 0, 0, null, "", "", "", "", "", "");
        }

        // Exit saves nothing. For an existing record (pri_opcao 2) it reports status 1, the same
        // as a successful save; for a new record it reports status 3. Both pass the values cached
        // at load or at the last save attempt.
        ImageButton btExit = (ImageButton) view.findViewById(R.id.pbt_sair);
        btExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ------------------------------
                // Chama callback da MainActivity
                // ------------------------------
                if (pri_opcao == 2)
                    ((Main) getActivity()).ret_usuario(1, null, pri_emp1, pri_emp2, pri_nome, pri_endint1, pri_endext1, pri_porta1, pri_endint2, pri_endext2, pri_porta2);
                else
                    ((Main) getActivity()).ret_usuario(3, null, pri_emp1, pri_emp2, pri_nome, pri_endint1, pri_endext1, pri_porta1, pri_endint2, pri_endext2, pri_porta2);

            }
        });

        ImageButton btsalvar = (ImageButton) view.findViewById(R.id.pbt_salvar);
        btsalvar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When validation fails nothing is reported, and the empty field that received
                // focus is left for the user to fill.
                if (validar()){
                    if(salvar()) {
                        ((Main) getActivity()).ret_usuario(1, null, pri_emp1, pri_emp2, pri_nome, pri_endint1, pri_endext1, pri_porta1, pri_endint2, pri_endext2, pri_porta2);
                    }else{
                        ((Main) getActivity()).ret_usuario(2, pri_erro, pri_emp1, pri_emp2, pri_nome, pri_endint1, pri_endext1, pri_porta1, pri_endint2, pri_endext2, pri_porta2);
                    }
                }
            }
        });

    return view;
    }


    /**
     * Loads the row with the highest usu_id, the only row this form edits. Returns false with
     * pri_erro built from the helper's erro when the query fails. The helper is closed on both
     * paths.
     */
    private boolean inicializar(){
        if (pri_server.execute("select * from arqusu order by usu_id desc limit 1", null)) {
            if (!pri_server.eof) { // Verifica se o banco ja tem cadastro
                pri_opcao = 2; // altera registro
                pri_id = pri_server.getInt("usu_id");
                sle_nome.setText(pri_server.getString("usu_nome"));
                sle_login.setText(pri_server.getString("usu_login"));
                sle_senha.setText(pri_server.getString("usu_senha"));
                sle_codvendemp1.setText(pri_server.getString("usu_codvendemp1"));
                sle_codvendemp2.setText(pri_server.getString("usu_codvendemp2"));
                sle_enderecoint1.setText(pri_server.getString("usu_endservintemp1"));
                sle_enderecoext1.setText(pri_server.getString("usu_endservextemp1"));
                sle_porta1.setText(pri_server.getString("usu_portaemp1"));
                sle_enderecoint2.setText(pri_server.getString("usu_endservintemp2"));
                sle_enderecoext2.setText(pri_server.getString("usu_endservextemp2"));
                sle_porta2.setText(pri_server.getString("usu_portaemp2"));

                // The seller codes are read as ints for the cache, while the form shows them as
                // strings.
                pri_emp1     = pri_server.getInt   ("usu_codvendemp1");
                pri_emp2     = pri_server.getInt   ("usu_codvendemp2");
                pri_nome     = pri_server.getString("usu_nome");
                pri_endint1  = pri_server.getString("usu_endservintemp1");
                pri_endext1  = pri_server.getString("usu_endservextemp1");
                pri_porta1   = pri_server.getString("usu_portaemp1");
                pri_endint2  = pri_server.getString("usu_endservintemp2");
                pri_endext2  = pri_server.getString("usu_endservextemp2");
                pri_porta2   = pri_server.getString("usu_portaemp2");
            } else {     // Nao tem cadastro
                pri_opcao = 1; // inclui registro
                pri_id = 0;
                sle_nome.setText("");
                sle_login.setText("");
                sle_senha.setText("");
                sle_codvendemp1.setText("");
                sle_codvendemp2.setText("");
                // A new record starts with preset server addresses and ports for both companies.
                // They are copied into the cache so that exiting without saving still passes them
                // on.
                sle_enderecoint1.setText("10.10.10.242");
                sle_enderecoext1.setText("servidor.example");
                sle_porta1.setText("16002");
                sle_enderecoint2.setText("10.10.10.242");
                sle_enderecoext2.setText("servidor.example");
                sle_porta2.setText("16002");

                pri_endint1  = "10.10.10.242";
                pri_endext1  = "servidor.example";
                pri_porta1   = "16002";
                pri_endint2  = "10.10.10.242";
                pri_endext2  = "servidor.example";
                pri_porta2   = "16002";
            }
            pri_server.close();
            return true;
        } else{
            pri_erro = "Erro de Leitura no Banco de Dados, " + pri_server.erro;
            pri_server.close();
            return false;
        }
    }


    /**
     * Checks the fields in form order, stops at the first missing one and focuses it. The two
     * seller codes only fail together: for example, code 1 empty and code 2 "5" passes, but both
     * empty focuses code 1. Addresses and ports are not checked.
     */
    private boolean validar(){
        if(sle_nome.getText().toString().isEmpty()){
            sle_nome.requestFocus();
            return false;
        }

        if(sle_login.getText().toString().isEmpty()){
            sle_login.requestFocus();
            return false;
        }

        if(sle_senha.getText().toString().isEmpty()){
            sle_senha.requestFocus();
            return false;
        }

        if(sle_codvendemp1.getText().toString().isEmpty() && sle_codvendemp2.getText().toString().isEmpty()){
            sle_codvendemp1.requestFocus();
            return false;
        }

        return true;
    }


    /**
     * Builds the column values from the form, refreshes the cache from the same fields, then
     * writes. Because the cache is updated before the write, both the success and the failure
     * callback receive what the user typed.
     */
    private boolean salvar(){
        ContentValues valores = new ContentValues();
        boolean retorno = true;
        valores.put("usu_nome", sle_nome.getText().toString());
        valores.put("usu_login", sle_login.getText().toString());
        valores.put("usu_senha", sle_senha.getText().toString());
        valores.put("usu_codvendemp1", funcoes.getIntForEditText(sle_codvendemp1));
        valores.put("usu_codvendemp2", funcoes.getIntForEditText(sle_codvendemp2));
        valores.put("usu_endservintemp1", sle_enderecoint1.getText().toString());
        valores.put("usu_endservextemp1", sle_enderecoext1.getText().toString());
        valores.put("usu_portaemp1", sle_porta1.getText().toString());
        valores.put("usu_endservintemp2", sle_enderecoint2.getText().toString());
        valores.put("usu_endservextemp2", sle_enderecoext2.getText().toString());
        valores.put("usu_portaemp2", sle_porta2.getText().toString());

        pri_emp1     = funcoes.getIntForEditText(sle_codvendemp1);
        pri_emp2     = funcoes.getIntForEditText(sle_codvendemp2);
        pri_nome     = sle_nome.getText().toString();
        pri_endint1  = sle_enderecoint1.getText().toString();
        pri_endext1  = sle_enderecoext1.getText().toString();
        pri_porta1   = sle_porta1.getText().toString();
        pri_endint2  = sle_enderecoint2.getText().toString();
        pri_endext2  = sle_enderecoext2.getText().toString();
        pri_porta2   = sle_porta2.getText().toString();


        try {
            if (pri_opcao == 1){
                // Insert for a new record; pri_opcao is not changed here afterwards.
                pri_server.inclui("arqusu", null, valores);
            }
            else {
                // Updates by the id loaded in inicializar, quoted as text in the WHERE clause with
                // no separate arguments.
                pri_server.altera("arqusu", valores, "usu_id='" + String.valueOf(pri_id) + "'", null);
            }
        }catch(Exception e){
            pri_erro = "Erro ao gravar Registro, " + e.getMessage();
            retorno = false;
        }

        return retorno;
    }
}
