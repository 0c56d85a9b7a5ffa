/*
 * Makes an edit field that asks for the soft keyboard whenever its window focus changes, by
 * posting an AutoImmShowImeRunnable.
 */
package cn.garrenix.jtbang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class AutoImmEditText extends EditText {

	public AutoImmEditText(Context context) {
		super(context);
	}

	public AutoImmEditText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public AutoImmEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// Posted rather than called directly, so the request runs after the focus change
		// completes; this also happens when focus is lost.
		post(new AutoImmShowImeRunnable(this));
	}

}
