/*
 * Carries a user's id, name, email and avatar file between Android components by implementing
 * Parcelable. It is also Comparable, ordered by id. writeToParcel and CREATOR must stay in step
 * field by field, because a parcel has no field names and is read back purely by position.
 */
package cn.garrenix.jtbang.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable, Comparable<UserInfo> {
	
	private int uid;
	private String user_name;
	private String email;
	private String avatar_file;
	
	public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {

		@Override
		public UserInfo createFromParcel(Parcel source) {
			// Reads must follow the order of writeToParcel: user_name, email, avatar_file, then uid.
			UserInfo user = new UserInfo(source.readString(), source.readString(), source.readString());
			user.setUid(source.readInt());
			return user;
		}

		@Override
		public UserInfo[] newArray(int size) {
			return new UserInfo[size];
		}

	};
	
	/**
	 * The constructor does not set uid, so it stays 0 until setUid is called; CREATOR sets it
	 * right after constructing.
	 */
	public UserInfo(String user_name, String email, String avatar_file) {
		super();
		this.user_name = user_name;
		this.email = email;
		this.avatar_file = avatar_file;
	}

	/**
	 * Orders ascending by uid using comparisons instead of subtraction, so extreme ids cannot
	 * overflow; uid 3 against 5 gives -1, 5 against 3 gives 1.
	 */
	public int compareTo(UserInfo another) {
		return another.uid>uid?-1:uid==another.uid?0:1;
	}

	@Override
	public int describeContents() {
		// Returning 0 declares that the parcel carries no file descriptors.
		return 0;
	}

	public String getAvatar_file() {
		return avatar_file;
	}

	public String getEmail() {
		return email;
	}

	public int getUid() {
		return uid;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setAvatar_file(String avatar_file) {
		this.avatar_file = avatar_file;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order user_name, email, avatar_file, uid is the contract that createFromParcel reads
		// back.
		dest.writeString(user_name);
		dest.writeString(email);
		dest.writeString(avatar_file);
		dest.writeInt(uid);
	}

}
