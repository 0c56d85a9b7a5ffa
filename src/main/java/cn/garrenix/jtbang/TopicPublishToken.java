/*
 * Gson type token whose getType() returns RequestResultInfo, used by TopicHashCallback for the
 * publish reply; owner is not read.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.viewmodel.RequestResultInfo;

import com.google.gson.reflect.TypeToken;

/*
 * 提供问题提交结果的类型
 * 
 */
class TopicPublishToken extends TypeToken<RequestResultInfo> {
	final TopicHashCallback owner;

	TopicPublishToken(TopicHashCallback owner) {
		super();
		this.owner = owner;
	}

}
