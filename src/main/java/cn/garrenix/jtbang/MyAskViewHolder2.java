package cn.garrenix.jtbang;

import android.widget.TextView;

/**
 * MyAskAdapter2视图缓存
 */
class MyAskViewHolder2 {
	/**
	 * 所属适配器
	 */
	final MyAskAdapter2 adapter;
	TextView timeView;
	TextView answerCountView;
	TextView statusView;
	TextView titleView;

	/**
	 * 构造MyAskViewHolder2实例
	 * @param adapter 所属适配器
	 */
	MyAskViewHolder2(MyAskAdapter2 adapter) {
		super();
		this.adapter = adapter;
	}
	
}
