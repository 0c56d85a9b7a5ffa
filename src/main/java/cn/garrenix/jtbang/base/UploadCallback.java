/*
 * Told once an avatar upload succeeds and the new avatar has been saved.
 */
package cn.garrenix.jtbang.base;

public interface UploadCallback {
	void onUploadSuccess();
}
