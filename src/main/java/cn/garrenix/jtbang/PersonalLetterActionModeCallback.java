package cn.garrenix.jtbang;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * 长按私信打开的操作模式，可删除该私信
 */
class PersonalLetterActionModeCallback implements ActionMode.Callback {
	/**
	 * 所在Activity
	 */
	final UserPersonalLetterActivity activity;
	
	/**
	 * 私信对话id
	 */
	private final int dialogId;

	/**
	 * 构造PersonalLetterActionModeCallback实例
	 * @param activity 所在Activity
	 * @param dialogId 私信对话id
	 */
	PersonalLetterActionModeCallback(UserPersonalLetterActivity activity, int dialogId) {
		super();
		this.activity = activity;
		this.dialogId = dialogId;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		mode.getMenuInflater().inflate(R.menu.personal_letter_action, menu);
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		switch(item.getItemId()) {
		case R.id.personal_letter_action_delete:
			activity.deleteLetter(dialogId);
			mode.finish();
			return true;
		}
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
	}

}
