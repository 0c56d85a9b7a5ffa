/*
 * Hooks a RequestTask calls on start, on a cache hit, on success and on error codes.
 */
package cn.garrenix.jtbang.base;

public interface RequestCallback<V> {
	void onStart();
	void onCache(V data);
	void onSuccess(V data);
	void onError(int code);
}
