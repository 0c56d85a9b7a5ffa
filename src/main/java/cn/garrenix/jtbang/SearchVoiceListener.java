/*
 * Takes the first speech recognition result, parses it with Gson into BaiduVoiceJsonItem and puts
 * its first item into the search box. When no usable item is found, the no_find_voice message is
 * shown instead.
 */
package cn.garrenix.jtbang;

import android.os.Bundle;

import cn.garrenix.jtbang.viewmodel.BaiduVoiceJsonItem;

import com.baidu.voicerecognition.android.ui.DialogRecognitionListener;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 语音搜索回调.用于处理语音搜索后输入框的问题
 * 
 */
class SearchVoiceListener implements DialogRecognitionListener {
	final SearchActivity activity;

	SearchVoiceListener(SearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResults(Bundle results) {
		boolean hasResult = false;
		if (results != null) {
			// 获取语音返回json结果
			ArrayList<String> rs = results
					.getStringArrayList("results_recognition");
			if (rs != null && rs.size() > 0) {
				String json = rs.get(0);
				BaiduVoiceJsonItem item = new Gson().fromJson(json,
						BaiduVoiceJsonItem.class);
				// Only the first entry of the first result is used; items ["a","b"] put "a" into
				// the box.
				if (item.getItem() != null && item.getItem().length > 0) {
					hasResult = true;
					// fromVoice is set before setText so that onQueryTextChange sees it and
					// submits the text rather than requesting the five-result list.
					this.activity.fromVoice = true;
					this.activity.searchView.getCompleteView().setText(item.getItem()[0]);
				}
			}
		}
		// 验证是否有识别结果
		if (!hasResult)
			this.activity.showMessage(R.string.no_find_voice);
	}
}
