/*
 * Handles the record button in SongFragment. With all required permissions it opens RecordActivity
 * for a result under request code 1001; otherwise it asks for them and shows a dialog explaining
 * why recording can't be used.
 */
package app.dday.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.Dalrelio.BeBe.Activity.MainActivity;
import com.Dalrelio.BeBe.Activity.RecordActivity;
import com.Dalrelio.BeBe.R;

class RecordClickListener implements View.OnClickListener {
    final SongFragment f;

    RecordClickListener(SongFragment songFragment) {
        this.f = songFragment;
    }

    @Override
    public void onClick(View v) {
        if (MainActivity.hasPermissions(f.getActivity(), MainActivity.requiredPermissions)) {
            Intent i = new Intent(f.getContext(), RecordActivity.class);
            // With CLEAR_TOP, an existing RecordActivity in the task gets the intent and the
            // activities above it are closed.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            f.startActivityForResult(i, 1001);
        } else {
            // Requested through the fragment, so the answer arrives in
            // SongFragment.onRequestPermissionsResult.
            f.requestPermissions(MainActivity.requiredPermissions, MainActivity.permissionRequestCode);
            new AlertDialog.Builder(f.getActivity())
                    .setMessage(R.string.dialog_text_whynotuserecord)
                    .setIcon(R.drawable.ic_delete)
                    .setPositiveButton(R.string.dialog_action_yes, new DismissListener(this))
                    .create()
                    .show();
        }
    }
}
