/*
 * Gson type token for List<SearchAutoCompleteInfo>, used by SearchQueryListener when a query is
 * submitted; the owner field is not read by the token.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.viewmodel.SearchAutoCompleteInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * TypeToken辅助类.提供搜索结果列表的类型
 * 
 */
class SearchSubmitToken extends TypeToken<List<SearchAutoCompleteInfo>> {
	final SearchQueryListener owner;

	SearchSubmitToken(SearchQueryListener owner) {
		super();
		this.owner = owner;
	}

}
