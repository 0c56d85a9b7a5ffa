/*
 * A callback that receives the id of a question once following it has succeeded.
 */
package cn.garrenix.jtbang.fragment;

public interface FocusItemListener {
	public void onItemFocused(int questionId);
}
