/*
 * Shows the chosen value's sex name as the preference summary and flags the profile as changed;
 * returning true lets the preference store the value.
 */
package cn.garrenix.jtbang.fragment;

import android.preference.Preference;

class SummaryUpdateListener implements Preference.OnPreferenceChangeListener {

    final UserInfoSettingFragment fragment;

    SummaryUpdateListener(UserInfoSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        preference.setSummary(fragment.getSexName((String) newValue));
        fragment.profileChanged = true;
        return true;
    }
}
