/*
 * Watches the search field of an ActionBarSearchView, passing each change to its query listener
 * and switching between the close button and the voice bar.
 */
package cn.garrenix.jtbang.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

	final ActionBarSearchView searchView;

	SearchTextWatcher(ActionBarSearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		String query = s.toString();
		if(searchView.queryTextListener != null) {
			// The listener hears every change, including the change to empty after the close
			// button is pressed.
			searchView.queryTextListener.onQueryTextChange(query);
		}
		// Empty text shows the voice bar and hides the close button; any text does the reverse.
		if((query == null) || (query.equals(""))) {
			searchView.closeButton.setVisibility(View.GONE);
			searchView.voiceBar.setVisibility(View.VISIBLE);
		}
		else {
			searchView.closeButton.setVisibility(View.VISIBLE);
			searchView.voiceBar.setVisibility(View.GONE);
		}
	}

}
