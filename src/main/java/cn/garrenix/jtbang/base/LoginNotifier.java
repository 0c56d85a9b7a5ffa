/*
 * Request callback for an automatic login that passes each outcome on to registered
 * LoginListeners. On start it sets the global logged-in flag from stored cookies and credentials.
 * It notifies listeners again when the result or an error arrives, and shows a toast for any
 * failure.
 */
package cn.garrenix.jtbang.base;

import android.content.Context;
import android.widget.Toast;

import cn.garrenix.jtbang.R;
import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.net.EmptyCallback;
import cn.garrenix.jtbang.viewmodel.LoginResultInfo;

import java.util.ArrayList;
import java.util.List;

public class LoginNotifier extends EmptyCallback {
	
	private Context context;
	private List<LoginListener> listeners = new ArrayList<LoginListener>();
	
	public LoginNotifier(Context context) {
		this.context = context;
	}
	
	private void showToast(int id) {
		Toast.makeText(context, context.getString(id), Toast.LENGTH_SHORT)
		        .show();
	}
	private void showToastMessage(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onStart() {
		// Logged in requires cookies plus a non-empty stored user name and password. Both strings
		// must be non-null.
		if (JTBApplication.cookies != null
				&& JTBApplication.settings.userName.length() > 0
				&& JTBApplication.settings.password.length() > 0) {
			JTBApplication.loggedIn = true;
			notifyListeners();
		} else {
			JTBApplication.loggedIn = false;
			notifyListeners();
		}
	}
	
	public void addListener(LoginListener listener) {
		// Duplicates are skipped, so a listener registered twice is notified only once per change.
		if (!listeners.contains(listener))
			listeners.add(listener);
	}
	
	/**
	 * Every branch notifies listeners. Only failures show a toast, which uses the server's err
	 * text when a result exists.
	 */
	public void onLoginResult(LoginResultInfo result) {
		if (result != null) {
			if (result.getErrno() == LoginResultInfo.LOGIN_OK) {
				notifyListeners();
			} else {
				showToastMessage(result.getErr());
				notifyListeners();
			}
		} else {
			showToast(R.string.auto_login_fail);
			notifyListeners();
		}
	}
	
	@Override
	public void onError(int code) {
		showToast(R.string.auto_login_fail);
		notifyListeners();
	}

	@Override
	public void onSuccess(Object data) {
		onLoginResult((LoginResultInfo)data);
	}
	
	public void notifyListeners() {
		for (LoginListener listener : listeners) {
			listener.onStateChanged();
		}
	}
}
