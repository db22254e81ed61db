package com.norterio.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 小鸟号数据库: one table "xiniaoid" holding the ids entered on this phone.
 */
public class JaldeDorIdDBOpenHelper extends SQLiteOpenHelper {

	public JaldeDorIdDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE xiniaoid (_id INTEGER PRIMARY KEY AUTOINCREMENT, xiniaoid TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Version 1 is the only schema so far.
	}
}
