/*
 * Stores device accounts in a private SQLite database, account.db, in a table keyed by uid.
 * openDataBase must run before saveAccount, because it opens the handle and creates the table if
 * it is missing.
 */
package com.tellerel.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tellerel.sdk.bean.AccountNumber;

/**
 * Keeps the accounts used on this device, one row per uid.
 */
public class AccountDBDao {
    private final Context context;
    private SQLiteDatabase db;

    public AccountDBDao(Context context) {
        this.context = context;
    }

    public void openDataBase() {
        db = context.openOrCreateDatabase("account.db", Context.MODE_PRIVATE, null);
        // IF NOT EXISTS lets repeated opens keep the existing table and its rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS account (uid TEXT PRIMARY KEY, account TEXT, password TEXT)");
    }

    /**
     * Replaces the uid's row, or inserts one.
     */
    public void saveAccount(String uid, AccountNumber accountNumber) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("account", accountNumber.getAccount());
        values.put("password", accountNumber.getPassword());
        // replace removes any row with the same uid before inserting, so saving alice twice leaves
        // one row holding the newer password.
        db.replace("account", null, values);
    }
}
