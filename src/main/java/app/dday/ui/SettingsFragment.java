/*
 * Loads the settings screen from setting_preference and binds its high-quality switch to
 * SettingsPrefs: the switch starts from the stored value, and PrefChangeListener writes each
 * change back.
 */
package app.dday.ui;

import android.os.Bundle;

import androidx.preference.SwitchPreferenceCompat;

import app.recorder.SettingsPrefs;

import com.Dalrelio.BeBe.R;

public class SettingsFragment extends androidx.preference.PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.setting_preference, rootKey);

        // The XML must hold a SwitchPreferenceCompat under this key for the cast; a missing key
        // gives null.
        SwitchPreferenceCompat highQualityPreference = (SwitchPreferenceCompat) findPreference(getResources().getString(R.string.pref_high_quality_key));
        highQualityPreference.setChecked(SettingsPrefs.isHighQuality(getActivity()));

        highQualityPreference.setOnPreferenceChangeListener(new PrefChangeListener(this));
    }
}
