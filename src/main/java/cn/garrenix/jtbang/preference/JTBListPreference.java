/*
 * Single-choice list preference whose dialog rows come from ListPreferenceAdapter and whose row
 * taps go through ListPreferenceClickListener, with an optional jtbHint shown as the summary hint.
 * clickedIndex is shared state: onPrepareDialogBuilder sets it from the stored value, the adapter
 * reads it to mark a row, the click listener overwrites it, and onDialogClosed saves the entry
 * value at that index. The inflater is created once here and used by both adapters.
 */
package cn.garrenix.jtbang.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.garrenix.jtbang.R;
import cn.garrenix.jtbang.net.DialogStyler;

public class JTBListPreference extends ListPreference {
	private CharSequence hint;
	LayoutInflater inflater;
	/**
	 * Index of the chosen row, or -1 when none. It is package-visible so the adapters and click
	 * listeners in this package can read and write it.
	 */
	int clickedIndex;

	public JTBListPreference(Context context) {
		this(context, null);
	}

	public JTBListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JTBPreference,
				0, 0);
		hint = a.getText(R.styleable.JTBPreference_jtbHint);
		a.recycle();
		inflater =LayoutInflater.from(getContext());
	}
	


	public CharSequence getHint() {
		return hint;
	}

	

	protected void onBindView(View view) {
		super.onBindView(view);

		TextView summary = (TextView) view.findViewById(android.R.id.summary);
		if (summary != null) {
			CharSequence sum = getHint();
			if (!TextUtils.isEmpty(sum)) {
				summary.setHint(sum);
				summary.setVisibility(View.VISIBLE);
			}
		}
	}

	protected void onDialogClosed(boolean positiveResult) {
		// A positive result comes from a row tap. For example, a tap on row 2 saves
		// getEntryValues()[2], unless the change listener rejects it.
		if (positiveResult && clickedIndex >= 0 && getEntryValues() != null) {
			String value = getEntryValues()[clickedIndex].toString();
			if (callChangeListener(value)) {
				setValue(value);
			}
		}
	}

	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		if (getEntries() == null || getEntryValues() == null) {
			throw new IllegalStateException(
					"ListPreference requires an entries array and an entryValues array.");
		}
		clickedIndex = findIndexOfValue(getValue());
		builder.setSingleChoiceItems(new ListPreferenceAdapter(this),
				clickedIndex, new ListPreferenceClickListener(this));
		builder.setPositiveButton(null, null);
	}

	protected void showDialog(Bundle state) {
		super.showDialog(state);
		// Styling runs after super.showDialog, since getDialog returns the dialog only once it
		// exists.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			DialogStyler.applyLightStyle(getContext(), getDialog());
		} else {
			DialogStyler.applyPopupStyle(getContext(), getDialog());
		}
	}
}
