package cn.garrenix.jtbang.net;

import cn.garrenix.jtbang.base.RequestCallback;

/**
 * A no-op callback for callers that need no start, success or error notice.
 */
public class EmptyCallback<T> implements RequestCallback<T>{

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(T data) {
	}

	@Override
	public void onError(int code) {
	}

	@Override
	public void onCache(T data) {
	}

}
