/*
 * List adapter for the invite-friends screen that reads rows straight from the activity's parallel
 * titles and icons arrays. Position n shows titles[n] with icons[n]. Only titles sets the row
 * count, so icons must hold at least as many entries.
 */
package cn.garrenix.jtbang;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class InviteFriendAdapter extends BaseAdapter {
	final UserInviteFriendActivity activity;

	InviteFriendAdapter(UserInviteFriendActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.titles.length;
	}

	@Override
	public Object getItem(int position) {
		return activity.titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call rather than reusing convertView. Passing parent with
		// attachToRoot false applies its layout params without adding the row to it.
		convertView = activity.getLayoutInflater().inflate(R.layout.item_mine_invite_friends, parent, false);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.item_mine_invite_friends_imageview);
		TextView textView = (TextView) convertView.findViewById(R.id.item_mine_invite_friends_title);
		imageView.setImageResource(activity.icons[position]);
		textView.setText(activity.titles[position]);
		return convertView;
	}

}
