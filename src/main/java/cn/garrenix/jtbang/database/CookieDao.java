/*
 * Stores Apache HttpClient cookies in the SQLite cookie table, grouped by an integer type tag.
 * saveCookies replaces a whole group: it deletes every row of that type, then inserts one row per
 * cookie. loadCookies rebuilds BasicClientCookie objects from those rows. Each method opens its
 * own database handle from the helper and closes it before returning.
 */
package cn.garrenix.jtbang.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

public class CookieDao extends DatabaseHolder{

	public CookieDao(Context context) {
		super(context);
	}
	
	/**
	 * Returns an empty list, never null, when no row has the given type; only version, name,
	 * value, domain, path and expiry are restored.
	 */
	public List<Cookie> loadCookies(int type) {
		List<Cookie> result = new ArrayList<Cookie>();
		SQLiteDatabase db = getHelper().getReadableDatabase();
		Cursor c = db.rawQuery("select * from cookie where type=?", new String[]{type+""});
		while (c.moveToNext()) {
			int version = c.getInt(c.getColumnIndex("version"));
			String name = c.getString(c.getColumnIndex("name"));
			String value = c.getString(c.getColumnIndex("value"));
			String domain = c.getString(c.getColumnIndex("domain"));
			String path = c.getString(c.getColumnIndex("path"));
			long expiry = c.getLong(c.getColumnIndex("expiry"));
			BasicClientCookie cookie = new BasicClientCookie(name, value);
			cookie.setVersion(version);
			cookie.setDomain(domain);
			cookie.setPath(path);
			// saveCookies records a missing expiry date as 0, so such a row comes back with no
			// expiry date.
			if (expiry > 0) {
				cookie.setExpiryDate(new Date(expiry));
			}
			result.add(cookie);
		}
		c.close();
		db.close();
		return result;
	}
	
	public void saveCookies(List<Cookie> cookies, int type) {
		// Runs even for a null list, so saving null clears the group.
		deleteCookies(type);
		if (cookies != null) {
			SQLiteDatabase db = getHelper().getWritableDatabase();
			for (Cookie cookie : cookies) {
				long expiry = 0;
				Date expirationDate = cookie.getExpiryDate();
				if (expirationDate != null) {
					// Stored as epoch milliseconds, the same unit new Date(expiry) reads back when
					// loading.
					expiry = expirationDate.getTime();
				}
				// Bound parameters let names and values containing quotes go in unaltered.
				db.execSQL("insert into cookie (version, name, value, domain, path, expiry, type) values (?,?,?,?,?,?,?)", 
						new Object[]{cookie.getVersion(), cookie.getName(), cookie.getValue(), 
								cookie.getDomain(), cookie.getPath(), expiry, type});
			}
			db.close();
		}
	}
	
	public void deleteCookies(int type) {
		SQLiteDatabase db = getHelper().getWritableDatabase();
		db.execSQL("delete from cookie where type=?", new Object[]{type});
		db.close();
	}
	
	
}
