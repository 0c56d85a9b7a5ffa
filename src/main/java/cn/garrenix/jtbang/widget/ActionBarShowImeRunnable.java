/*
 * Runs on the view's message queue to request the soft keyboard for the search field it was built
 * with.
 */
package cn.garrenix.jtbang.widget;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ActionBarShowImeRunnable implements Runnable {

	final ActionBarSearchView.ActionBarEditText editText;

	ActionBarShowImeRunnable(ActionBarSearchView.ActionBarEditText editText) {
		this.editText = editText;
	}

	public void run() {
		InputMethodManager imm = (InputMethodManager) 
				editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flags of 0 ask for the keyboard without forcing it.
		imm.showSoftInput(editText, 0);
	}

}
