/*
 * Handles a tap on a dialog row. It stores the index, records the click as the positive button and
 * then dismisses the dialog, so DialogPreference calls onDialogClosed(true) and the tapped entry
 * is saved.
 */
package cn.garrenix.jtbang.preference;

import android.content.DialogInterface;

class ListPreferenceClickListener implements DialogInterface.OnClickListener {
	final JTBListPreference preference;

	ListPreferenceClickListener(JTBListPreference preference) {
		this.preference = preference;
	}

	@Override
	public void onClick(DialogInterface dialog, int pos) {
		preference.clickedIndex = pos;
		preference.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		dialog.dismiss();
	}
}
