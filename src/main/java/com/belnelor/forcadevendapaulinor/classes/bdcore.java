/*
 * Creates and versions the app's local SQLite database through Android's SQLiteOpenHelper. The
 * helper calls onCreate the first time the database file is opened. It calls onUpgrade when the
 * stored schema version is below VERSAO_BD. onCreate runs table definitions read from string
 * resources, and onUpgrade drops every table by literal name and then reruns onCreate. The Context
 * given to the constructor is kept so those resources can be read when the database is actually
 * opened.
 */
package com.belnelor.forcadevendapaulinor.classes;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belnelor.forcadevendapaulinor.R;

public class bdcore extends SQLiteOpenHelper {
    /**
     * File name passed to SQLiteOpenHelper; changing it makes the helper open a different, empty
     * database instead of the existing one.
     */
    private static final String NOME_BD = "pwzfdv";
    /**
     * Schema version; raising it makes the next open of an existing database call onUpgrade, which
     * here discards all stored rows.
     */
    private static final int VERSAO_BD = 25;
    /**
     * Kept because onCreate runs on the first getReadableDatabase or getWritableDatabase call,
     * after construction, and needs resources at that point.
     */
    private Context ctx;

    public bdcore(Context ctx) {
        // A null cursor factory makes SQLite use its default cursor.
        super(ctx, NOME_BD, null, VERSAO_BD);
        this.ctx = ctx;
    }

    @Override
    public void onCreate(SQLiteDatabase bd) {
        // Statements run in the listed order, and SQLiteOpenHelper wraps onCreate in a
        // transaction. If any resource statement throws, no table is kept and the next open tries
        // again.
        bd.execSQL(ctx.getString(R.string.create_arqusu));
        bd.execSQL(ctx.getString(R.string.create_arqnum));
        bd.execSQL(ctx.getString(R.string.create_arqcli));
        bd.execSQL(ctx.getString(R.string.create_arqitem));
        bd.execSQL(ctx.getString(R.string.create_arqrot));
        bd.execSQL(ctx.getString(R.string.create_arqsku));
        bd.execSQL(ctx.getString(R.string.create_arqsku_itens));
        bd.execSQL(ctx.getString(R.string.create_arqcbm));
        bd.execSQL(ctx.getString(R.string.create_arqcbm_itens));
        bd.execSQL(ctx.getString(R.string.create_arqkit));
        bd.execSQL(ctx.getString(R.string.create_arqkit_itens));
        bd.execSQL(ctx.getString(R.string.create_arqacao));
        bd.execSQL(ctx.getString(R.string.create_arqacao_itens));
        bd.execSQL(ctx.getString(R.string.create_arqcombo));
        bd.execSQL(ctx.getString(R.string.create_arqcombo_itens));
        bd.execSQL(ctx.getString(R.string.create_arqcliesp));
        bd.execSQL(ctx.getString(R.string.create_arqdescfixo));
        bd.execSQL(ctx.getString(R.string.create_arqmeta));
        bd.execSQL(ctx.getString(R.string.create_arqven));
        bd.execSQL(ctx.getString(R.string.create_arqped));
        bd.execSQL(ctx.getString(R.string.create_arqped_itens));
        bd.execSQL(ctx.getString(R.string.create_arqped_troca));
        bd.execSQL(ctx.getString(R.string.create_arqmun));
        bd.execSQL(ctx.getString(R.string.create_arqfer));
        bd.execSQL(ctx.getString(R.string.create_arqverbadisp));
        bd.execSQL(ctx.getString(R.string.create_arqverbautili));
        bd.execSQL(ctx.getString(R.string.create_arqpromo));
    }

    @Override
    public void onUpgrade(SQLiteDatabase bd, int oldVersion, int newVersion) {
        // Every upgrade drops all tables, whatever oldVersion and newVersion are, so locally
        // stored data is lost; "if exists" lets a drop pass when the table was never created.
        // Names are literal here while the create statements live in resources, so a renamed or
        // added table needs its drop line changed too.
        bd.execSQL("drop table if exists arqusu;");
        bd.execSQL("drop table if exists arqnum;");
        bd.execSQL("drop table if exists arqcli;");
        bd.execSQL("drop table if exists arqitem;");
        bd.execSQL("drop table if exists arqrot;");
        bd.execSQL("drop table if exists arqsku;");
        bd.execSQL("drop table if exists arqsku_itens;");
        bd.execSQL("drop table if exists arqcbm;");
        bd.execSQL("drop table if exists arqcbm_itens;");
        bd.execSQL("drop table if exists arqkit;");
        bd.execSQL("drop table if exists arqkit_itens;");
        bd.execSQL("drop table if exists arqacao;");
        bd.execSQL("drop table if exists arqacao_itens;");
        bd.execSQL("drop table if exists arqcombo;");
        bd.execSQL("drop table if exists arqcombo_itens;");
        bd.execSQL("drop table if exists arqcliesp;");
        bd.execSQL("drop table if exists arqdescfixo;");
        bd.execSQL("drop table if exists arqmeta;");
        bd.execSQL("drop table if exists arqven;");
        bd.execSQL("drop table if exists arqped;");
        bd.execSQL("drop table if exists arqped_itens;");
        bd.execSQL("drop table if exists arqped_troca;");
        bd.execSQL("drop table if exists arqmun;");
        bd.execSQL("drop table if exists arqfer;");
        bd.execSQL("drop table if exists arqverbadisp;");
        bd.execSQL("drop table if exists arqverbautili");
        bd.execSQL("drop table if exists arqpromo;");
        // Rebuilds the schema on the same connection, inside the same upgrade transaction.
        onCreate(bd);
    }
}
