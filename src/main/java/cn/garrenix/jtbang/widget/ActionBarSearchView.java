/*
 * Builds a search box for the action bar from an inflated layout: an auto-complete field, a close
 * button and a voice bar. Typing goes through SearchTextWatcher, which reports the query and swaps
 * the close button with the voice bar. Pressing the IME action or the back key clears focus and
 * hides the keyboard. The clearingFocus flag blocks focus from coming back while that happens.
 */
package cn.garrenix.jtbang.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.SearchView;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrenix.jtbang.R;

public class ActionBarSearchView extends LinearLayout implements View.OnClickListener, TextView.OnEditorActionListener {

	/**
	 * True only while clearFocus runs; requestFocus checks it so focus cannot return to this view
	 * in the middle of clearing.
	 */
	private boolean clearingFocus;
	private ActionBarEditText editText;
	/**
	 * closeButton, queryTextListener and voiceBar are package-private because SearchTextWatcher
	 * reads them directly.
	 */
	ImageButton closeButton;
	private TextWatcher textWatcher;
	SearchView.OnQueryTextListener queryTextListener;
	private View.OnClickListener voiceClickListener;
	private ImageButton voiceButton;
	LinearLayout voiceBar;

	public ActionBarSearchView(Context context) {
		this(context, null);
	}

	public ActionBarSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.textWatcher = new SearchTextWatcher(this);

		LayoutInflater inflater = (LayoutInflater) 
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as the root and attach set to true puts the children inside this
		// layout, which is what lets the findViewById calls below find them.
		inflater.inflate(R.layout.actionbar_searchview, this, true);

		editText = (ActionBarEditText) findViewById(R.id.actionbar_searchview_edittext);
		// The back-reference is required: ActionBarEditText calls searchView.clearFocus on a
		// back-key release.
		editText.setSearchView(this);
		closeButton = (ImageButton) findViewById(R.id.actionbar_searchview_close);
		voiceButton = (ImageButton) findViewById(R.id.actionbar_searchview_voice);
		voiceBar=(LinearLayout)findViewById(R.id.actionbar_searchview_voice_bar);
		closeButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		editText.addTextChangedListener(textWatcher);
		editText.setOnEditorActionListener(this);

	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm != null) {
			imm.hideSoftInputFromWindow(getWindowToken(), 0);
		}
	}

	@Override
	public void clearFocus() {
		// The flag is raised before super.clearFocus because clearing focus can make the framework
		// look for a new focus holder, and that request must be refused here. It is lowered only
		// after the keyboard is hidden.
		clearingFocus = true;
		super.clearFocus();
		editText.clearFocus();
		hideKeyboard();
		clearingFocus = false;
	}

	public ActionBarEditText getCompleteView() {
		return editText;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.actionbar_searchview_close:
			// Emptying the text fires the watcher, which hides this button again and brings back
			// the voice bar.
			editText.setText("");
			break;
		case R.id.actionbar_searchview_voice:
			// Focus is cleared and the keyboard hidden before the voice listener runs.
			clearFocus();
			if(voiceClickListener != null) {
				voiceClickListener.onClick(v);
			}
			break;
		}
	}

	public boolean onEditorAction(TextView v, int actionId,
			KeyEvent event) {
		// Every editor action is treated as a submit, whatever actionId says. With no listener it
		// returns false, so default handling continues.
		clearFocus();
		return (queryTextListener != null ? 
				queryTextListener.onQueryTextSubmit(v.getText().toString()) : false);
	}

	@Override
	public boolean requestFocus(int direction, Rect prev) {
		return (clearingFocus ? false : super.requestFocus(direction, prev));
	}

	public void setOnQueryTextListener(SearchView.OnQueryTextListener listener) {
		this.queryTextListener = listener;
	}

	public void setOnVoiceClickListener(View.OnClickListener listener) {
		this.voiceClickListener = listener;
	}

	public static class ActionBarEditText extends AutoCompleteTextView {

		private ActionBarSearchView searchView;

		public ActionBarEditText(Context context) {
			super(context);
		}

		public ActionBarEditText(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public ActionBarEditText(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		public ActionBarSearchView getSearchView() {
			return searchView;
		}

		/**
		 * Back is handled in two steps. The first down event without repeats starts tracking and
		 * is consumed. The matching up event, if still tracked and not canceled, clears the search
		 * view's focus and is consumed. Any other back event goes to the default handling.
		 */
		public boolean onKeyPreIme(int keyCode, KeyEvent event) {
			if (keyCode ==  KeyEvent.KEYCODE_BACK) {
				if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
					KeyEvent.DispatcherState state = getKeyDispatcherState();
					if (state != null) {
						state.startTracking(event, this);
					}
					return true;
				} else if (event.getAction() == KeyEvent.ACTION_UP) {
					KeyEvent.DispatcherState state = getKeyDispatcherState();
					if (state != null) {
						state.handleUpEvent(event);
					}
					if (event.isTracking() && !event.isCanceled()) {
						searchView.clearFocus();
						return true;
					}
				}
			}
			return super.onKeyPreIme(keyCode, event);
		}

		public void onWindowFocusChanged(boolean hasWindowFocus) {
			super.onWindowFocusChanged(hasWindowFocus);
			// Posting defers showing the keyboard until after this focus change is processed; it
			// is posted on both gaining and losing window focus.
			post(new ActionBarShowImeRunnable(this));
		}

		public void setSearchView(ActionBarSearchView searchView) {
			this.searchView = searchView;
		}

	}

}
