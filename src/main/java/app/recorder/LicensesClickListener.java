/*
 * Licence action on the about page: it shows a LicensesDialog tagged dialog_licenses through the
 * owning activity, which must be a SettingActivity.
 */
package app.recorder;

import android.view.View;

import app.dday.ui.LicensesDialog;

import com.Dalrelio.BeBe.Activity.SettingActivity;

class LicensesClickListener implements View.OnClickListener {
    final AboutBuilder owner;

    LicensesClickListener(AboutBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        new LicensesDialog().show(((SettingActivity)owner.activity).getSupportFragmentManager().beginTransaction(),
                "dialog_licenses");
    }
}
