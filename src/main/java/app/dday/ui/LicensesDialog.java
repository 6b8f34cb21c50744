package app.dday.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.Dalrelio.BeBe.R;

/**
 * Dialog listing licences; the view is inflated fresh on each call, so nothing is kept between
 * showings.
 */
public class LicensesDialog extends b.j.a.d {
    @Override
    public Dialog n(Bundle savedInstanceState) {
        LayoutInflater inflater = d().getLayoutInflater();
        View licenseFragment = inflater.inflate(R.layout.licenses_fragment, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(d());
        // The neutral button has no listener, so pressing it only closes the dialog.
        return builder.setView(licenseFragment)
                .setTitle(a(R.string.dialog_title_licenses))
                .setNeutralButton(android.R.string.ok, null)
                .create();
    }
}
