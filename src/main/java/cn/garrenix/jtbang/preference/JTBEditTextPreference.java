/*
 * Text-entry preference that reads an optional jtbHint attribute and shows it as the summary hint
 * when the row is bound. It places the EditText into its own container in the dialog layout and
 * restyles the dialog each time it opens. The hint is read once in the constructor and nothing
 * here changes it afterward.
 */
package cn.garrenix.jtbang.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.garrenix.jtbang.R;
import cn.garrenix.jtbang.net.DialogStyler;

public class JTBEditTextPreference extends EditTextPreference {

	private CharSequence hint;

	public JTBEditTextPreference(Context context) {
		this(context, null);
	}

	public JTBEditTextPreference(Context context, AttributeSet attrs) {
		// Uses the platform edit-text preference style as the default style.
		this(context, attrs, android.R.attr.editTextPreferenceStyle);
	}

	public JTBEditTextPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JTBPreference, defStyle, 0);
		hint = a.getText(R.styleable.JTBPreference_jtbHint);
		a.recycle();
	}
	


	public CharSequence getHint() {
		return hint;
	}

	@Override
	protected void onAddEditTextToDialogView(View dialogView, EditText editText) {
		ViewGroup container = (ViewGroup) dialogView.findViewById(R.id.edittext_container);
		// If the dialog layout has no view with id edittext_container, the EditText is never added
		// and the dialog shows no input field.
		if (container != null) {
			container.addView(editText, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);

		TextView summary = (TextView) view.findViewById(android.R.id.summary);
		if (summary != null) {
			CharSequence sum = getHint();
			if (!TextUtils.isEmpty(sum)) {
				// setHint only appears while the summary has no text, so a set summary hides the
				// hint; setting VISIBLE overrides the platform's hiding of an empty summary.
				summary.setHint(sum);
				summary.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void showDialog(Bundle state) {
		super.showDialog(state);
		// Devices before API 11 get the light style and later ones the popup style; this runs
		// after super.showDialog because getDialog only returns the dialog once it exists.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			DialogStyler.applyLightStyle(getContext(), getDialog());
		} else {
			DialogStyler.applyPopupStyle(getContext(), getDialog());
		}
		
		// The EditText background is replaced after styling, on every opening of the dialog.
		getEditText().setBackgroundResource(R.drawable.pupup_edittext_single_bg);
	}
}
