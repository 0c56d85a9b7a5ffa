/*
 * When run, asks the input method manager to show the soft keyboard for the AutoImmEditText it
 * holds.
 */
package cn.garrenix.jtbang.widget;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class AutoImmShowImeRunnable implements Runnable {

	final AutoImmEditText editText;

	AutoImmShowImeRunnable(AutoImmEditText editText) {
		this.editText = editText;
	}

	public void run() {
		InputMethodManager imm = (InputMethodManager) 
				editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, 0);
	}

}
