/*
 * Checks edits to profile preferences before they are stored. An email or cellphone value that
 * fails its Validator check shows a toast and is refused; every other key is accepted without a
 * check. An accepted value marks the profile as changed, so it is submitted when the settings
 * screen is destroyed, and it becomes the preference's summary.
 */
package cn.garrenix.jtbang.fragment;

import android.preference.Preference;

import cn.garrenix.jtbang.R;
import cn.garrenix.jtbang.net.Validator;

class UserInfoChangeListener implements Preference.OnPreferenceChangeListener {

	final UserInfoSettingFragment fragment;

	UserInfoChangeListener(UserInfoSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean result = true;
		if (preference.getKey().equals("user_info_setting_email")) {

			if (!Validator.isEmail((String) newValue)) {
				fragment.showToast(R.string.email_format_illegal);
				// Returning false keeps the old stored value and summary.
				result = false;
				return result;
			}
		} else if (preference.getKey().equals("user_info_setting_cellphone")) {

			if (!Validator.isCellphone((String) newValue)) {
				fragment.showToast(R.string.cellnum_format_illegal);
				result = false;
				return result;
			}
		}
		fragment.profileChanged = true;
		preference.setSummary((String) newValue);
		return result;
	}

}
