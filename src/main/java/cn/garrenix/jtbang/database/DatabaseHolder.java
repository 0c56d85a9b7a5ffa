/*
 * Base for DAOs: builds one CookieDbHelper per instance from the given Context for subclasses.
 */
package cn.garrenix.jtbang.database;

import android.content.Context;

public abstract class DatabaseHolder {

	private CookieDbHelper helper;
	
	protected CookieDbHelper getHelper() {
		return helper;
	}
	
	public DatabaseHolder(Context context) {
		helper = new CookieDbHelper(context);
	}
}
