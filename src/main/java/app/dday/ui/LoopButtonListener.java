/*
 * Opens a dialog with a spinner for choosing the white-noise loop count in NoiseFragment. Entries
 * come from the SetLoopArray resource, and a new dialog and adapter are built on each click.
 * Pressing OK hands the spinner to LoopSpinnerListener, which reads and stores the choice.
 */
package app.dday.ui;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.Dalrelio.BeBe.R;

class LoopButtonListener implements View.OnClickListener {
    final NoiseFragment f;
    LoopButtonListener(NoiseFragment noiseFragment) {
        this.f = noiseFragment;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder=new AlertDialog.Builder(f.context);
        LayoutInflater l=f.getLayoutInflater();
        View view = l.inflate(R.layout.dialog_spinner,null);
        Spinner spin = view.findViewById(R.id.spinner);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(f.context,android.R.layout.simple_spinner_item,f.getResources().getStringArray(R.array.SetLoopArray));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(adapter);
        // Only a positive button is set, so closing the dialog any other way leaves loopCount
        // unchanged.
        builder.setPositiveButton(f.getString(R.string.dialog_action_ok), new LoopSpinnerListener(this, spin));
        builder.setView(view);
        builder.create().show();
    }
}
