/*
 * Opens QuestionDetailActivity for a tapped search result, passing the item's question id under
 * the extra key "QuestionId".
 */
package cn.garrenix.jtbang;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.garrenix.jtbang.viewmodel.SearchAutoCompleteInfo;

/*
 * 点击条目后查看问题对应的详情
 * 
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final SearchActivity activity;

	SearchItemClickListener(SearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is shifted down by one before indexing, so position 1 reads
		// searchResults.get(0), the first result.
		SearchAutoCompleteInfo item = this.activity.searchResults.get(position - 1);
		Intent intent = new Intent(this.activity, QuestionDetailActivity.class);
		intent.putExtra("QuestionId", item.getQuestionId());
		this.activity.startActivity(intent);
	}

}
