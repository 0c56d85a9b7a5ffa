/*
 * List preference that adds an optional icon and draws its dialog rows through
 * IconPreferenceAdapter, with row taps handled by IconPreferenceClickListener. The icon comes
 * either from the jtbIcon resource, loaded lazily on the first bind, or from setIconDrawable. Row
 * text size and the normal and selected colors are package-visible fields that the adapter reads.
 * Choosing a row follows the same clickedIndex flow as JTBListPreference.
 */
package cn.garrenix.jtbang.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.garrenix.jtbang.R;

public class JTBIconPreference extends JTBListPreference{
	private Drawable icon;
	private int iconResId;
	/**
	 * Text size for dialog rows, passed to TextView.setTextSize, which reads it in scaled pixels.
	 */
	float textSize = 20;
	int normalColor;
	int selectedColor;
	

	
	public JTBIconPreference(Context context) {
		this(context, null);
	}

	public JTBIconPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JTBPreference,
				0, 0);
		// A value of 0 means no jtbIcon attribute; onBindView then hides the icon unless
		// setIconDrawable supplied one.
		iconResId = a.getResourceId(R.styleable.JTBPreference_jtbIcon, 0);
		a.recycle();
		selectedColor = getContext().getResources().getColor(R.color.holo_green);
		normalColor = getContext().getResources().getColor(R.color.holo_text_black);
	}

	

	public void setIconDrawable(Drawable drawable) {
		// Redraws only when the drawable actually changes, either to null from an icon or to a
		// different instance; passing the same drawable again does nothing.
		if ((drawable == null && icon != null)
				|| (drawable != null && icon != drawable)) {
			icon = drawable;
			notifyChanged();
		}
	}

	protected void onBindView(View view) {
		super.onBindView(view);

		ImageView imageView = (ImageView) view.findViewById(android.R.id.icon);
		if (imageView != null) {
			if (iconResId != 0 || icon != null) {
				// The resource is loaded on the first bind and kept in icon, so later binds reuse
				// it.
				if (icon == null) {
					icon = getContext().getResources().getDrawable(iconResId);
				}
				if (icon != null) {
					imageView.setImageDrawable(icon);
				}
			}
			imageView.setVisibility(icon != null ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if (positiveResult && clickedIndex >= 0 && getEntryValues() != null) {
			String value = getEntryValues()[clickedIndex].toString();
			if (callChangeListener(value)) {
				setValue(value);
			}
		}
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		if (getEntries() == null || getEntryValues() == null) {
			throw new IllegalStateException("ListPreference requires an entries array and an entryValues array.");
		}
		// findIndexOfValue gives -1 when the stored value matches no entry; no row is then
		// checked, and onDialogClosed saves nothing unless a row is tapped.
		clickedIndex = findIndexOfValue(getValue());
		builder.setSingleChoiceItems(new IconPreferenceAdapter(this),
				clickedIndex, new IconPreferenceClickListener(this));
		// Clears the positive button, so tapping a row is the only way to choose.
		builder.setPositiveButton(null, null);
	}

	
}
