/*
 * Dialog confirm handler that renames the recording at a fixed position to the typed text with an
 * .mp4 suffix, then closes the dialog.
 */
package app.dday;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

 class SaveNameClickListener implements DialogInterface.OnClickListener {

     final EditText input;
     final int position;
     final RecordingAdapter owner;

     SaveNameClickListener(RecordingAdapter owner, EditText input, int position)
    {
        this.owner = owner;
        this.input = input;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // For example, "  rain " becomes "rain.mp4", and empty input becomes ".mp4".
            String newName = input.getText().toString().trim() + ".mp4";

            owner.renameRecording(position, newName);

        } catch (Exception e) {
            Log.e("RecyclerAdapter", "exception", e);
        }
        dialog.cancel();
    }
}
