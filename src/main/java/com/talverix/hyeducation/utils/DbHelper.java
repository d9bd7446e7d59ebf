/*
 * Keeps a local SQLite table that maps a chat user id to a saved nickname, with one row per id.
 * All access goes through one lazily created helper bound to the application context, which both
 * static methods share. setNickName replaces any existing row for the id, and getHasUserNick
 * returns an empty map when no row matches.
 */
package com.talverix.hyeducation.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天对象昵称的本地数据库
 */
public class DbHelper extends SQLiteOpenHelper {

    /**
     * The single shared instance, created on first use inside getHelper.
     */
    private static DbHelper helper;

    private DbHelper(Context context) {
        // Database version 1; raising it makes SQLiteOpenHelper call onUpgrade, which here leaves
        // the schema unchanged.
        super(context, "hyeducation.db", null, 1);
    }

    private static synchronized DbHelper getHelper(Context context) {
        if (helper == null) {
            // Holding the application context means the singleton does not keep an Activity alive.
            helper = new DbHelper(context.getApplicationContext());
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // userid is the primary key, so each id has at most one nickname, and replace in
        // setNickName depends on this to overwrite it.
        db.execSQL("create table usernick (userid text primary key, nick text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 查询保存的昵称，"nick"没有时为null
     */
    public static Map<String, Object> getHasUserNick(Context context, String userId) {
        Map<String, Object> map = new HashMap<>();
        Cursor cursor = getHelper(context).getReadableDatabase()
                .rawQuery("select nick from usernick where userid = ?", new String[]{userId});
        if (cursor.moveToFirst()) {
            map.put("nick", cursor.getString(0));
        }
        cursor.close();
        return map;
    }

    public static void setNickName(Context context, String userId, String nick) {
        ContentValues values = new ContentValues();
        values.put("userid", userId);
        values.put("nick", nick);
        // replace removes any row with the same userid before inserting, so saving twice for one
        // id keeps only the latest nick.
        getHelper(context).getWritableDatabase().replace("usernick", null, values);
    }
}
