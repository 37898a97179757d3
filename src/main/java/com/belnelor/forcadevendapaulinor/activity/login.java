/*
 * Shows a dialog that cannot be cancelled and asks for a login and password. It checks them
 * against the newest row of the user table and reports the result to the host activity, cast to
 * Main, through ret_login. onCreate picks the dialog style and theme from two fixed fields.
 * onCreateView inflates the layout, opens the arqusu buffer and wires the exit and enter buttons.
 * The enter handler calls validar, which leaves arqusu on the matched row so the handler can read
 * the vendor codes, name and server settings from it before closing the buffer.
 */
package com.belnelor.forcadevendapaulinor.activity;

import com.belnelor.forcadevendapaulinor.R;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.belnelor.forcadevendapaulinor.classes.bd;

public class login extends DialogFragment {

    // Declaração de variáveis da tela
    private String mensagem;
    EditText sle_login;
    EditText sle_senha;
                                                        
    // Buffers de acesso para manipulação de dados
    private bd arqusu  ;
    
    // Definição relacionada ao estilo e a applicação do temas
    private int numStyle = 1;
    /**
     * With numStyle 1 and numTheme 2, onCreate always builds an untitled dialog with
     * Theme_Holo_Dialog.
     */
    private int numTheme = 2;

    public void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        Log.i("Script", "onCreate()");

        // Define o estilo ativo para o diálogo
        int estilo = STYLE_NORMAL;
        // Any value outside 1 to 3 keeps STYLE_NORMAL.
        switch(numStyle) {
            case 1 : estilo = STYLE_NO_TITLE;
                     break;
            case 2 : estilo = STYLE_NO_INPUT;
                     break;
            case 3 : estilo = STYLE_NO_FRAME;
                     break;
        }

        // Define o tema do diálogo
        int tema = 0;
        switch (numTheme) {
            case 1 : tema = android.R.style.Theme_Holo_Light;
                     break;
            case 2 : tema = android.R.style.Theme_Holo_Dialog;
                     break;
            default: tema = android.R.style.Theme_Holo_Dialog;
        }

        setStyle(estilo, tema);
        // Back presses and outside touches do not dismiss the dialog, so the user leaves it only
        // through the buttons that call ret_login.
        setCancelable(false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.login, container);

        // Definição de acessos auxiliares às tabelas de dados                          
        arqusu = new bd((Main)getActivity());
                                                                                 

        // Canalizando as variáveis declaradas para os controles da tela

        sle_login = (EditText) v.findViewById(R.id.sle_login);

        sle_senha = (EditText) v.findViewById(R.id.sle_senha);

        // Exit reports failure with a fixed message, zero vendor codes and empty strings for every
        // text field.
        ImageButton pbt_sair = (ImageButton) v.findViewById(R.id.pbt_sair);
        pbt_sair.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
				((Main)getActivity()).ret_login(false,"Saindo do Sistema!",0,0,"","","","","","","");
			
						}
		});

        ImageButton pbt_entrar = (ImageButton) v.findViewById(R.id.pbt_entrar);
        pbt_entrar.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
				// On success every value passed to ret_login is read from the row validar left
				// current, so close must come after this call.
				if((validar())==true) {
					((Main)getActivity()).ret_login(true,"",arqusu.getInt("usu_codvendemp1"),arqusu.getInt("usu_codvendemp2"),arqusu.getString("usu_nome"),arqusu.getString("usu_endservintemp1"),arqusu.getString("usu_endservextemp1"),arqusu.getString("usu_portaemp1"),arqusu.getString("usu_endservintemp2"),arqusu.getString("usu_endservextemp2"),arqusu.getString("usu_portaemp2"));
					arqusu.close(  );
				 }else{
					((Main)getActivity()).ret_login(false,mensagem,0,0,"","","","","","","");
					arqusu.close( );
				}
			
						}
		});


        
        return v;

    }


    /**
     * Returns true only when both fields equal the stored values exactly, case-sensitive.
     * Otherwise it sets mensagem to explain the failure.
     */
    private boolean validar() {
            try {
                // Only the row with the highest usu_id is checked, so only one user record can
                // ever log in.
                arqusu.execute("select * from arqusu order by usu_id desc limit 1",null);
            } catch (Exception e) {
                // A query exception is turned into the failure message and not rethrown.
                mensagem = e.getMessage();
                return false;
            }
            // eof here means the user table returned no row.
            if(!arqusu.eof) {
               if(sle_login.getText().toString().equals(arqusu.getString("usu_login"))) {
                  if(sle_senha.getText().toString().equals(arqusu.getString("usu_senha"))) {
                        return true;
                  } else {
                     mensagem = "Senha Inválida!";
                     return false;
                  }
               } else {
                  mensagem = "Usuário não encontrado!";
                  return false;
               }
            } else {
               mensagem = "Erro de pesquisa no Cadastro de usuário!";
               return false;
            }        
    }

}
