/*
 * Handles a tap on a dialog row. It stores the row index, records the click as the positive button
 * and then dismisses the dialog; the dismissal makes DialogPreference call onDialogClosed(true),
 * which saves the entry at that index.
 */
package cn.garrenix.jtbang.preference;

import android.content.DialogInterface;

class IconPreferenceClickListener implements DialogInterface.OnClickListener {
	final JTBIconPreference preference;

	IconPreferenceClickListener(JTBIconPreference preference) {
		this.preference = preference;
	}

	@Override
	public void onClick(DialogInterface dialog, int pos) {
		preference.clickedIndex = pos;
		preference.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		dialog.dismiss();
	}
}
