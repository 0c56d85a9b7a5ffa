/*
 * Caches the avatar, name and cancel button views of a followed-user row, stored as the row's tag
 * by FocusPeopleAdapter.
 */
package cn.garrenix.jtbang;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * FocusPeopleAdapter视图缓存
 */
class FocusPeopleViewHolder {
	/**
	 * 所属适配器
	 */
	final FocusPeopleAdapter adapter;
	/**
	 * 用户头像
	 */
	ImageView headPicView;
	/**
	 * 用户名
	 */
	TextView nameView;
	/**
	 * 取消关注按钮
	 */
	Button cancelButton;
	
	/**
	 * 构造FocusPeopleViewHolder实例
	 * @param adapter 所属适配器
	 */
	FocusPeopleViewHolder(FocusPeopleAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
}
