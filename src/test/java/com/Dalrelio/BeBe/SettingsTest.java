/*
 * Robolectric tests for SettingActivity: its toolbar, the about panel and the two actions in it.
 * setUp runs TestHost.setUp and builds the activity through its full setup lifecycle. panel
 * flattens the view tree under R.id.about depth first, and row finds the view in it whose text
 * matches exactly. row returns that view if it has a click listener, and otherwise its parent. The
 * settings action replaces the panel's content with a SettingsFragment whose switch is backed by
 * SettingsPrefs.
 */
package com.Dalrelio.BeBe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.NavUtils;
import androidx.fragment.app.Fragment;
import androidx.preference.SwitchPreferenceCompat;

import app.dday.ui.SettingsFragment;
import app.recorder.SettingsPrefs;

import com.Dalrelio.BeBe.Activity.MainActivity;
import com.Dalrelio.BeBe.Activity.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private SettingActivity activity;

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Adds the view first, then each descendant depth first, so the list is in tree order.
     */
    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private List<View> panel() {
        List<View> views = new ArrayList<>();
        collect(activity.findViewById(R.id.about), views);
        return views;
    }

    /** The clickable row that shows the text. */
    private View row(String text) {
        for (View view : panel()) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                // A text view without its own listener is taken to sit directly inside the
                // clickable row.
                return view.hasOnClickListeners() ? view : (View) view.getParent();
            }
        }
        // Fails the test when no text view shows exactly this text.
        throw new AssertionError("no row " + text);
    }

    @Test
    public void opensWithToolbarAndAboutPanel() {
        ActionBar bar = activity.getSupportActionBar();
        assertEquals(activity.getString(R.string.action_settings), bar.getTitle().toString());
        // Home-as-up must be among the display options.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        ImageView icon = null;
        for (View view : panel()) {
            // Only the first image view in tree order is checked, and it must come from the
            // launcher foreground mipmap.
            if (view instanceof ImageView && icon == null) icon = (ImageView) view;
        }
        assertEquals(R.mipmap.ic_launcher_foreground, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // These rows only need to exist; row throws if one is missing.
        row(activity.getString(R.string.app_name));
        row("support@mail.example");
        assertTrue(row("Licenses").hasOnClickListeners());
        assertTrue(row(activity.getString(R.string.settingpreference)).hasOnClickListeners());

        // Up leads to MainActivity (the host does not carry out the system's navigateUpTo).
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), NavUtils.getParentActivityName(activity));
    }

    @Test
    public void licencesActionShowsLicensesDialog() {
        // The Licenses row opens a dialog with the licenses title, whose first content child shows
        // the licenses text; its neutral button closes it.
        row("Licenses").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.dialog_title_licenses), shadowOf(dialog).getTitle().toString());
        View content = shadowOf(dialog).getView();
        assertEquals(activity.getString(R.string.licenses_text),
                ((TextView) ((ViewGroup) content).getChildAt(0)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void settingsActionShowsHighQualitySwitchStoredInPrefs() {
        // The pref is stored as true before the fragment opens, so the switch has to start
        // checked.
        SettingsPrefs.setHighQuality(activity, true);
        row(activity.getString(R.string.settingpreference)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.about);
        assertTrue(fragment instanceof SettingsFragment);
        ViewGroup about = activity.findViewById(R.id.about);
        // The fragment's view replaces the panel's content and is the only child of R.id.about.
        assertEquals(1, about.getChildCount());
        assertEquals(fragment.getView(), about.getChildAt(0));
        SwitchPreferenceCompat highQuality = ((SettingsFragment) fragment).findPreference(activity.getString(R.string.pref_high_quality_key));
        assertTrue(highQuality.isChecked());

        ((SettingsFragment) fragment).getListView().getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(highQuality.isChecked());
        assertFalse(SettingsPrefs.isHighQuality(activity));
    }
}
