package cn.garrenix.jtbang.fragment;

import android.preference.Preference;

class PreferenceModeListener implements Preference.OnPreferenceChangeListener {

    final UserInfoSettingFragment fragment;

    PreferenceModeListener(UserInfoSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The new value arrives as a string. Non-numeric text makes Integer.valueOf throw.
        int modeId = Integer.valueOf((String) newValue);
        if (modeId == 0)
            fragment.captureImage();
        else
            fragment.pickImage();
        // Returning false keeps the stored value unchanged. The choice only opens the camera or the
        // gallery.
        return false;
    }
}
