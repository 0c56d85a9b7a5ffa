/*
 * Lists the users that the activity holds in activity.users. Each row shows a name, an avatar and
 * a cancel button. The views come from a FocusPeopleViewHolder stored as the row's tag and are
 * refilled on every bind. The cancel button gets an UnfollowClickListener for that row's user.
 */
package cn.garrenix.jtbang;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrenix.jtbang.base.BitmapLoadTask;
import cn.garrenix.jtbang.viewmodel.UserInfo;

/**
 * 关注人适配器
 */
class FocusPeopleAdapter extends BaseAdapter {
	/**
	 * 适配器所在的Activity实例
	 */
	final UserMyFocusPeopleActivity activity;
	/**
	 * Inflater
	 */
	private LayoutInflater inflater;
	
	/**
	 * 构造FocusPeopleAdapter实例
	 * @param activity 适配器所在的Activity实例
	 */
	FocusPeopleAdapter(UserMyFocusPeopleActivity activity) {
		super();
		this.activity = activity;
		// The inflater is taken once from the activity and reused for every row.
		inflater = activity.getLayoutInflater();
	}
	
	@Override
	public int getCount() {
		// A null list shows no rows.
		return activity.users == null ? 0 : activity.users.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FocusPeopleViewHolder holder;
		UserInfo focusPeople = activity.users.get(position);
		// Only new rows get a holder; a recycled row is taken to carry the FocusPeopleViewHolder
		// this adapter set on it.
		if(convertView == null) {
			holder = new FocusPeopleViewHolder(this);
			convertView = inflater.inflate(R.layout.item_mine_focus_people, null);
			holder.headPicView = (ImageView) convertView.findViewById(R.id.item_mine_focus_people_headpic);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_mine_focus_people_name);
			holder.cancelButton = (Button) convertView.findViewById(R.id.item_mine_focus_people_cancel);
			convertView.setTag(holder);
		}
		else {
			holder = (FocusPeopleViewHolder) convertView.getTag();
		}
		
		holder.nameView.setText(focusPeople.getUser_name());
		// The default avatar is set first, so a recycled row does not keep the previous user's
		// picture while loading or when there is no avatar file.
		holder.headPicView.setImageResource(R.drawable.avatar_default);
		if(focusPeople.getAvatar_file() != null) {
			BitmapLoadTask bitmapTask = new BitmapLoadTask(holder.headPicView, activity);
			// The avatar file name is appended to the upload path and loaded asynchronously.
			bitmapTask.execute("http://www.trafficqa.example/uploads/avatar/" + focusPeople.getAvatar_file());
		}
		// A new listener per bind replaces the one left from the row's previous user.
		holder.cancelButton.setOnClickListener(new UnfollowClickListener(this, focusPeople));
		return convertView;
	}

}
