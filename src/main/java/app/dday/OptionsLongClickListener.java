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
        int position = holder.f();
        // The order here sets the indexes the rename and delete listener checks: rename is 0 and
        // delete is 1.
        List<CharSequence> options = new ArrayList<>();
        options.add(adapter.context.getString(R.string.dialog_title_rename));
        options.add(adapter.context.getString(R.string.dialog_file_delete));
        CharSequence[] items = options.toArray(new CharSequence[options.size()]);
        androidx.appcompat.app.l.a_2 builder = new androidx.appcompat.app.l.a_2(adapter.context);
        builder.b(adapter.context.getString(R.string.dialog_title_options))
                .a(items, new RenameDeleteListener(this, position))
                .a(true)
                .a(adapter.context.getString(R.string.dialog_action_cancel), new DialogCancelListener(this))
                .a().show();
        // Returning false leaves the long press unconsumed, so the view may also handle it as a
        // click.
        return false;
    }
}
