/*
 * Saves the high-quality switch's new value through SettingsPrefs. Returning true lets the
 * preference store and show the change; the cast relies on the switch passing a Boolean.
 */
package app.dday.ui;

import androidx.preference.Preference;

import app.recorder.SettingsPrefs;

class PrefChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment f2;
    PrefChangeListener(SettingsFragment settingsFragment) {
        this.f2 = settingsFragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsPrefs.setHighQuality(f2.getActivity(), (boolean) newValue);
        return true;
    }
}
