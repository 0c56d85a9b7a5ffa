/*
 * A Gson TypeToken for RequestResultInfo, used to describe the unfollow response type.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.viewmodel.RequestResultInfo;

import com.google.gson.reflect.TypeToken;

/**
 * 取消关注操作结果类型信息
 *
 */
class UnfollowResultTypeToken extends TypeToken<RequestResultInfo> {
	/**
	 * 所属取消关注监听器
	 */
	final UnfollowClickListener listener;

	/**
	 * 构造UnfollowResultTypeToken实例
	 * @param listener 所属取消关注监听器
	 */
	UnfollowResultTypeToken(UnfollowClickListener listener) {
		super();
		this.listener = listener;
	}
	
}
