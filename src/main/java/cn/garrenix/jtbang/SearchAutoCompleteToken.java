/*
 * Gson type token for List<SearchAutoCompleteInfo>. SearchQueryListener uses it for the typed-text
 * search request, whose URL asks for five results.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.viewmodel.SearchAutoCompleteInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SearchAutoCompleteToken extends TypeToken<List<SearchAutoCompleteInfo>> {
	final SearchQueryListener owner;

	SearchAutoCompleteToken(SearchQueryListener owner) {
		super();
		this.owner = owner;
	}

}
