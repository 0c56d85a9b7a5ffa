/*
 * Opens the local database file jtbang.db at schema version 1 and creates the cookie table when
 * the file is first made.
 */
package cn.garrenix.jtbang.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CookieDbHelper extends SQLiteOpenHelper{

	public CookieDbHelper(Context context) {
		super(context, "jtbang.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	/**
	 * id is an autoincrement key; the type column groups rows so each group can be loaded or
	 * replaced on its own.
	 */
	public void createTables(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE cookie (id integer primary key autoincrement, version integer, name VARCHAR(256), value VARCHAR(256), domain VARCHAR(256), path VARCHAR(256), expiry long, type integer)");
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
