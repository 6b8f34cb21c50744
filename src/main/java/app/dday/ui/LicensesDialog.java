/*
 * Builds the licenses dialog as an AlertDialog that shows the licenses_fragment layout, so
 * DialogFragment handles showing and recreating it. The neutral OK button has a null listener, and
 * pressing it still closes the dialog.
 */
package app.dday.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.Dalrelio.BeBe.R;

public class LicensesDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null parent because the dialog supplies no container at this point.
        View licenseFragment = inflater.inflate(R.layout.licenses_fragment, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        return builder.setView(licenseFragment)
                .setTitle(getString(R.string.dialog_title_licenses))
                .setNeutralButton(android.R.string.ok, null)
                .create();
    }
}
