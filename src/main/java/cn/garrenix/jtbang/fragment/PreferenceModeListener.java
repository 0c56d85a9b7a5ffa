package cn.garrenix.jtbang.fragment;

import android.preference.Preference;

class PreferenceModeListener implements Preference.OnPreferenceChangeListener {

    final ProfileSettingsFragment fragment;

    PreferenceModeListener(ProfileSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The new value arrives as a string. Non-numeric text makes Integer.valueOf throw.
        int modeId = Integer.valueOf((String) newValue);
        if (modeId == 0)
            fragment.hideOptions();
        else
            fragment.showOptions();
        // Returning false keeps the stored value unchanged. Only the option visibility follows the
        // choice.
        return false;
    }
}
