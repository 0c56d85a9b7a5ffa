/*
 * Static helpers that fetch Android system services from a Context. One reports whether an active
 * network exists and is available. The other two ask the input method manager to show or hide the
 * soft keyboard for a view.
 */
package cn.garrenix.jtbang.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class AndroidUtils {
	
	public static boolean isNetworkAvailable(Context context){
	    ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo info = cm.getActiveNetworkInfo();
	    // When there is no active network the info is null, and that case is reported as false.
	    return (info != null) ? info.isAvailable() : false;
	}
	
	public static void showKeyboard(Context context, View view){
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, 0);
	}
	
	public static void hideKeyboard(Context context, View view){
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm != null){
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
