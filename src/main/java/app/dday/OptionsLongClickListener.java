/*
 * On a long press of a recording card, builds and shows a cancelable options dialog with rename
 * and delete entries. The card's adapter position, read at the moment of the press, travels with
 * RenameDeleteListener to pick the action, and Cancel goes to DialogCancelListener.
 */
package app.dday;

import android.view.View;

import com.Dalrelio.BeBe.R;

import java.util.ArrayList;
import java.util.List;

class OptionsLongClickListener implements View.OnLongClickListener {
    final RecordingAdapter.FileViewHolder holder;
    final RecordingAdapter adapter;

    OptionsLongClickListener(RecordingAdapter.FileViewHolder holder, RecordingAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        //get the clicked item id
        int position = holder.getAdapterPosition();
        // Order matters: index 0 is rename and index 1 is delete, which RenameDeleteListener
        // relies on.
        List<CharSequence> options = new ArrayList<>();
        options.add(adapter.context.getString(R.string.dialog_title_rename));
        options.add(adapter.context.getString(R.string.dialog_file_delete));
        CharSequence[] items = options.toArray(new CharSequence[options.size()]);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(adapter.context);
        builder.setTitle(adapter.context.getString(R.string.dialog_title_options))
                .setItems(items, new RenameDeleteListener(this, position))
                .setCancelable(true)
                .setNegativeButton(adapter.context.getString(R.string.dialog_action_cancel), new DialogCancelListener(this))
                .create().show();
        // Returning false reports the long click as not consumed.
        return false;
    }
}
