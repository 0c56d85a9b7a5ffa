/*
 * Keeps the four text views of one inflated row so MyCollectAdapter.getView can refill a recycled
 * row without repeated view lookups.
 */
package cn.garrenix.jtbang;

import android.widget.TextView;

/**
 * MyCollectAdapter视图缓存
 */
class MyCollectViewHolder {
	/**
	 * 所属适配器
	 */
	final MyCollectAdapter adapter;
	TextView timeView;
	TextView answerCountView;
	TextView statusView;
	TextView titleView;

	/**
	 * 构造MyCollectViewHolder实例
	 * @param adapter 所属适配器
	 */
	MyCollectViewHolder(MyCollectAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
}
