/*
 * Click handler that only calls show() on the search activity's voiceDialog, so the dialog must
 * exist before the click.
 */
package cn.garrenix.jtbang;

import android.view.View;

/*
 * 点击后显示对话框
 * 
 */
class SearchDialogClickListener implements View.OnClickListener {
	final SearchActivity activity;

	SearchDialogClickListener(SearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.voiceDialog.show();
	}

}
