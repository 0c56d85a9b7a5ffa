package cn.garrenix.jtbang.net;

import cn.garrenix.jtbang.base.RequestCallback;

/**
 * A no-op base callback; subclasses override only the notices they need.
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
