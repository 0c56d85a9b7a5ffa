/*
 * Caches the caller, time and last-message views of a letter row, stored as its tag by
 * PersonalLetterAdapter.
 */
package cn.garrenix.jtbang;

import android.widget.TextView;

/**
 * PersonalLetterAdapter视图缓存
 */
class PersonalLetterViewHolder {
	/**
	 * 所属适配器
	 */
	final PersonalLetterAdapter adapter;
	TextView callerView;
	TextView timeView;
	TextView lastMessageView;

	/**
	 * 构造PersonalLetterViewHolder实例
	 * @param adapter 所属适配器
	 */
	PersonalLetterViewHolder(PersonalLetterAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
}
