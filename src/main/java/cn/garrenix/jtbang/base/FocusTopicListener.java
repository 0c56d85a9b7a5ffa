/*
 * Receives the followed-topics response requested after a successful login. It stores the topic
 * list and topic ids in the app settings and saves state. A null result leaves the settings
 * untouched.
 */
package cn.garrenix.jtbang.base;

import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.net.EmptyCallback;
import cn.garrenix.jtbang.viewmodel.MyFocusTopic;

class FocusTopicListener extends EmptyCallback {
	
	/**
	 * The task that created this listener.
	 */
	final LoginTask loginTask;
	
	FocusTopicListener(LoginTask loginTask) {
		this.loginTask = loginTask;
	}
	
	public void onFocusTopics(MyFocusTopic result) {
		if (result != null) {
			JTBApplication.settings.focusTopics = result.getTopics();
			JTBApplication.settings.focusTopicIds = result.getTopicIds();
			JTBApplication.saveState();			
		}
	}
	
	@Override
	public void onSuccess(Object data) {
		onFocusTopics((MyFocusTopic)data);
	}
}
