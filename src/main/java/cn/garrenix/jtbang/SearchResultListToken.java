/*
 * Gson type token whose getType() returns List<SearchAutoCompleteInfo>; the stored search activity
 * is not read by the token.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.viewmodel.SearchAutoCompleteInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SearchResultListToken extends
		TypeToken<List<SearchAutoCompleteInfo>> {
	final SearchActivity activity;

	SearchResultListToken(SearchActivity activity) {
		super();
		this.activity = activity;
	}

}
