/*
 * Wraps one SQLite database opened for writing and a single current query cursor. execute runs a
 * raw query, stores its cursor in SqlCursor and sets eof; getInt, getString, getDouble and getBlob
 * then read the current row by column name, and moveToNext advances it, so reads must follow a
 * successful execute. inclui, altera and deleta write directly and report success as a row id or
 * affected count above zero.
 */
package com.belnelor.forcadevendapaulinor.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class bd {

    private SQLiteDatabase bd;
    public boolean eof;
    public Cursor SqlCursor;
    public boolean banco;
    public String erro;

    /**
     * If opening throws SQLException, bd stays null and banco is false, so callers can test banco
     * before use.
     */
    public bd(Context ctx) {

        bdcore auxBd = new bdcore(ctx);

        try {
            bd = auxBd.getWritableDatabase();
            banco = true;
        } catch (SQLException ex) {
            bd = null;
            banco = false;
        }

    }

    public boolean execute(String comando, String[] Args) {

        try {

            // Any exception raised here is caught below, with its message kept in erro and false
            // returned.
            SqlCursor = bd.rawQuery(comando, Args);

            if (SqlCursor.getCount() > 0) {
                eof = false;
                // Positions on the first row so the getters work at once; with no rows, eof is
                // true and there is no row to read.
                SqlCursor.moveToFirst();
            } else {
                eof = true;
            }

            return true;

        } catch (Exception ex) {

            erro = ex.getMessage();

            return false;
        }

    }

    public void fechar() {
        SqlCursor.close();
    }

    public int getInt(String Coluna) {
        return SqlCursor.getInt(SqlCursor.getColumnIndex(Coluna));
    }

    public String getString(String Coluna) {
        return SqlCursor.getString(SqlCursor.getColumnIndex(Coluna));
    }

    public double getDouble(String Coluna) {
        return SqlCursor.getDouble(SqlCursor.getColumnIndex(Coluna));
    }

    public byte[] getBlob(String Coluna) {
        return SqlCursor.getBlob(SqlCursor.getColumnIndex(Coluna));
    }

    public void close() {
        if (SqlCursor != null) {
            SqlCursor.close();
        }
    }

    public boolean moveToNext() {

        boolean retorno;

        if (SqlCursor != null) {
            // eof mirrors the result and turns true once the cursor moves past the last row, which
            // ends a while (!eof) loop.
            retorno = SqlCursor.moveToNext();
            if (retorno == false) {
                eof = true;
            } else {
                eof = false;
            }
            return retorno;
        } else {
            eof = true;
            return false;
        }


    }

    public boolean inclui(String Tabela, String Args, ContentValues content) {

        // SQLiteDatabase.insert returns -1 on failure, so false means no row was inserted.
        return bd.insert(Tabela, null, content) > 0;

    }

    public boolean altera(String Tabela, ContentValues content, String sqlWhere, String[] Args) {

        // update returns the number of affected rows, so false also covers the case where no row
        // matches sqlWhere.
        return bd.update(Tabela, content, sqlWhere, Args) > 0;

    }

    public boolean deleta(String Tabela, String sqlWhere, String[] Args) {

        // A null sqlWhere deletes every row; false means nothing was deleted.
        return bd.delete(Tabela, sqlWhere, Args) > 0;

    }

}
