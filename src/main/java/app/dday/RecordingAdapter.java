package app.dday;

import android.content.Context;
import android.os.Environment;
import android.text.format.DateUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dday.db.RecordingDatabaseHelper;
import app.dday.listener.ItemTouchListener;
import app.dday.listener.VisibilityListener;
import app.dday.model.DdayRecord;
import app.dday.ui.SongFragment;

import com.Dalrelio.BeBe.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Item count and items come straight from the database on every call, so rows follow database
 * order without a cached copy.
 */
public class RecordingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements VisibilityListener {

    /**
     * SimpleDateFormat is not thread safe; this shared instance must be used only on the main
     * thread.
     */
    private static final SimpleDateFormat DATE_FORMAT =
            new SimpleDateFormat("mm:ss", Locale.getDefault());

    static {
        // durations are formatted as a time of day, so no zone offset may apply
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    Context context;
    //database for file data
    private RecordingDatabaseHelper database;
    ItemTouchListener listener;
    private LinearLayoutManager layoutManager;
    // allow multi selection,
    // save the selected items to a sparse boolean array to indicate whether its selected
    SparseBooleanArray selectedItems = new SparseBooleanArray(0);
    // save the selection order to array
    ArrayList<Integer> selectedOrder;
    //player reference
    private SongFragment playerController;

    /**
     * Allow the user to interact with the list of recordings
     *
     * @param context          app context
     * @param layoutManager    list manager
     * @param playerController player reference
     */
    public RecordingAdapter(Context context, LinearLayoutManager layoutManager,
                            SongFragment playerController) {
        this.context = context;
        database = new RecordingDatabaseHelper(this.context);
        // The listener is registered statically, so the last adapter created receives database
        // callbacks.
        RecordingDatabaseHelper.setListener(this);
        database.getReadableDatabase();
        this.layoutManager = layoutManager;
        selectedOrder = new ArrayList<>();
        this.playerController = playerController;
    }

    // Whether a item is selected
    private boolean isSelected(int position) {
        return selectedItems.get(position, false);
    }

    @Override
    public void onShow() {
        // This refreshes and scrolls to the newest row, the last index; with no rows this is -1.
        notifyItemInserted(getItemCount() - 1);
        layoutManager.scrollToPosition(getItemCount() - 1);
    }

    public void renameRecording(int index, String name) {
        // The new name is joined onto the folder as given, so a name with a slash lands in a
        // subfolder.
        String newPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/Record/"+name;
        File newFile = new File(newPath);
        if (newFile.exists() && !newFile.isDirectory()) { //file name exists then display error
            Toast.makeText(context,
                    String.format(context.getString(R.string.toast_file_exists),name),
                    Toast.LENGTH_SHORT).show();
        } else { //rename the newly named file
            File oldFile = new File(getItem(index).getFilePath());
            // The database follows the file only when the rename worked, e.g. not onto a folder.
            if (oldFile.renameTo(newFile)) {
                database.updateRecording(getItem(index), name, newPath);
                notifyItemChanged(index);
            }
        }
    }
    /**
     * Sets click listener for recording item
     */
    public void setListener(ItemTouchListener listener) {
        this.listener = listener;
    }

    /**
     * Query hook; the query is ignored.
     */
    public void setQuery(String query) {
    }
    /**
     * These values double as view types; the record's file type picks the layout.
     */
    public static final int FILE_TYPE = 1;
    public static final int SONG_TYPE = 2;

    @Override
    public int getItemViewType(int position) {
        DdayRecord item = getItem(position);
        if (item != null) {
            return item.getFileType();
        }
        // A missing record gives type 0, and no holder is created for that type.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case FILE_TYPE:
                return new FileViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.card_view, parent, false), listener);
            case SONG_TYPE:
                return new SongViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.card_view_songs, parent, false), listener);
            default:
                // Any other type returns null, which the list cannot bind.
                return null;
        }
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //get recording at position
        DdayRecord item = getItem(position);
        //bind the database information to the view
        switch (item.getFileType()) {
            case FILE_TYPE:
                FileViewHolder fileViewHolder = (FileViewHolder) holder;
                //display file length
                long itemDuration = item.getLength();
                // For example, 125000 ms gives 2 minutes and 125 − 120 = 5 seconds, shown as
                // 02:05.
                long minutes = TimeUnit.MILLISECONDS.toMinutes(itemDuration);
                long seconds = TimeUnit.MILLISECONDS.toSeconds(itemDuration)
                        - TimeUnit.MINUTES.toSeconds(minutes);
                fileViewHolder.nameText.setText(item.getTitle());
                // Minutes are not wrapped at 60, so 61 minutes shows as 61:00.
                fileViewHolder.lengthText.setText(String.format("%02d:%02d", minutes, seconds));
                //display file date added
                fileViewHolder.dateText.setText(
                        DateUtils.formatDateTime(
                                context,
                                item.getTimestamp(),
                                DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_NUMERIC_DATE
                                        | DateUtils.FORMAT_SHOW_YEAR
                        )
                );
                fileViewHolder.itemView.setSelected(isSelected(position));
                // display selected order on each card view widget
                if (isSelected(position)) {
                    int order = 0;
                    // For example, selectedOrder [4, 2] on position 2 finds index 1 and shows 2.
                    for (int index = 0; index < selectedOrder.size(); index++)
                    {
                        if (selectedOrder.get(index) == position)
                            // the array's order starts 0, need to +1 to convert to current order
                            order = index + 1;
                    }
                    // If the position is selected but not in the order list, the count is shown as
                    // a fallback.
                    if (order != 0)
                        fileViewHolder.selectedText.setText((String.valueOf(order)));
                    else
                        fileViewHolder.selectedText.setText((String.valueOf(selectedOrder.size())));
                }
                else
                    fileViewHolder.selectedText.setText(" ");
                break;
            case SONG_TYPE:
                SongViewHolder songViewHolder = (SongViewHolder) holder;
                songViewHolder.nameText.setText(item.getTitle());
                // display selected song duration
                // Hours are dropped by mm:ss, so durations of an hour or more wrap.
                songViewHolder.durationText.setText(DATE_FORMAT.format(item.getDuration()));
                songViewHolder.itemView.setSelected(isSelected(position));
                // display selected order on each card view widget
                if (isSelected(position)) {
                    int order = 0;
                    for (int index = 0; index < selectedOrder.size(); index++)
                    {
                        if (selectedOrder.get(index) == position)
                            order = index + 1;
                    }
                    if (order != 0)
                        songViewHolder.selectedText.setText((String.valueOf(order)));
                    else
                        songViewHolder.selectedText.setText((String.valueOf(selectedOrder.size())));
                }
                else
                    songViewHolder.selectedText.setText(" ");
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count is a database query each time, so it changes as soon as a row is added or
        // deleted.
        return database.getRecordingCount();
    }

    /**
     * Maintain a list item view
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {
        protected TextView nameText;
        protected TextView lengthText;
        protected TextView dateText;
        protected CardView card;
        protected TextView selectedText;

        /**
         * Allows user to interact with list
         *
         * @param itemView list item
         */
        public FileViewHolder(View itemView, ItemTouchListener callback) {
            super(itemView);
            nameText = itemView.findViewById(R.id.file_name_text);
            lengthText = itemView.findViewById(R.id.file_length_text);
            dateText = itemView.findViewById(R.id.file_date_added_text);
            card = itemView.findViewById(R.id.card_view);
            selectedText = itemView.findViewById(R.id.selectedsequence);
            //event listener
            itemView.setOnClickListener(new FileItemClickListener(this, RecordingAdapter.this, callback));
            itemView.setOnLongClickListener(new OptionsLongClickListener(this, RecordingAdapter.this));
        }
    }

    public class SongViewHolder extends RecyclerView.ViewHolder {
        protected TextView nameText;
        protected TextView durationText;
        protected CardView card;
        protected TextView selectedText;

        /**
         *
         * @param itemView list item
         * @param callback selection listener
         */
        public SongViewHolder(View itemView, ItemTouchListener callback) {
            super(itemView);
            nameText = itemView.findViewById(R.id.file_name_text);
            durationText = itemView.findViewById(R.id.file_duration);
            card = itemView.findViewById(R.id.card_view);
            selectedText = itemView.findViewById(R.id.selectedsequence);
            //event listener
            itemView.setOnClickListener(new SongItemClickListener(this, RecordingAdapter.this, callback));
        }
    }

    /**
     * @param position represents the item view  {@link DdayRecord}
     * @return recording at position
     */
    public DdayRecord getItem(int position) {
        return database.getRecording(position);
    }

    /**
     * delete recording at position
     *
     * @param position item view
     */
    public void deleteRecording(int position) {
        //delete file then delete from database
        File file = new File(getItem(position).getFilePath());
        file.delete();
        Toast.makeText(context, String.format(context.getString(R.string.toast_file_delete),
                getItem(position).getTitle()), Toast.LENGTH_SHORT).show();
        // The record is fetched again for each step; the file and the toast must come first
        // because the row is gone after this.
        database.deleteRecording(getItem(position).getId());
        // Only this row is removed from the list, and the stored selection indexes are not
        // shifted.
        notifyItemRemoved(position);
    }

    /**
     * shows a confirmation dialog to the user if the file delete was intentional
     *
     * @param position list item
     */
    public void showDeleteDialog(int position) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.dialog_title_delete))
                .setMessage(context.getString(R.string.dialog_text_delete))
                .setCancelable(true)
                .setPositiveButton(context.getString(R.string.dialog_action_yes),
                        new DeleteConfirmListener(this, position))
                .setNegativeButton(context.getString(R.string.dialog_action_no),
                        new CancelListener(this))
                .create().show();
    }

    /**
     * shows an new name dialog for file rename
     *
     * @param position list item
     */
    public void showRenameDialog(final int position) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_rename_file, null);
        final EditText fileNameInput = view.findViewById(R.id.new_name);
        builder.setTitle(context.getString(R.string.dialog_title_rename))
                .setCancelable(true)
                .setPositiveButton(context.getString(R.string.dialog_action_ok),
                        new SaveNameClickListener(this, fileNameInput, position))
                .setNegativeButton(context.getString(R.string.dialog_action_cancel),
                        new CancelClickListener(this))
                .setView(view);
        builder.create().show();
    }

    public void clearSelection() {
        // Items are deselected before the order is cleared, so refreshed rows bind as unselected
        // with no number.
        deselectAll();
        selectedOrder.clear();
    }

    //deselect all if there are any
    public void deselectAll() {
        //deselect all items
        for(int i = 0; i< selectedItems.size(); i++) {
            final int key = selectedItems.keyAt(i);
            // The false value is written before the refresh so the rebind sees the row as
            // unselected; clear then drops all keys.
            selectedItems.put(key,false);
            notifyItemChanged(key);
        }
        selectedItems.clear();
    }
}
