/*
 * Builds a D-day step by step. A button saves the name, a dialog sets the type, and then the date
 * rows and the FAB are shown. The FAB checks dateChoice, fills the date and day count into
 * ddayData and asks to confirm; the confirm button returns ddayData as the result. dateChoice is
 * shared with DdayAdapter, which sets it to 2 when the picker row is used. countDays turns a
 * chosen day into a whole-day difference from today.
 */
package com.Dalrelio.BeBe.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dday.DdayAdapter;
import bebe.app.common.model.DdayResult;

import com.Dalrelio.BeBe.R;
import com.github.clans.fab.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Adds a D-day: name, type, then a date from the two rows of DdayAdapter. The result goes back to
 * MainActivity in the "data" extra.
 */
public class DdayActivity extends AppCompatActivity {
    EditText nameEditText;
    /**
     * Filled in over several steps: the name and type by the dialog listeners, and memo and count
     * by FabHandler. It is then sent whole as the result.
     */
    DdayResult ddayData = new DdayResult();
    /**
     * One handler per activity; it reads this activity's dateChoice, views and ddayData.
     */
    final FabHandler fabHandler = new FabHandler();
    private RecyclerView recyclerView;
    private FloatingActionButton fab;
    // 0 아직 고르지 않음, 1 오늘, 2 달력에서 고른 날
    private int dateChoice = 0;

    /**
     * Days from today to day, or to its next anniversary for type 3 (0 on the day itself).
     */
    static int countDays(Calendar day, int type) {
        Calendar today = Calendar.getInstance();
        // Cloned so the caller's Calendar is not changed when its time and year are reset.
        Calendar target = (Calendar) day.clone();
        // Both ends are cut to midnight so the time of day cannot shift the count.
        for (Calendar c : new Calendar[]{today, target}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        // For yearly D-days only month and day matter. If today is 10 June and the day is 5 March
        // of an earlier year, the target first becomes 5 March this year. That is before today, so
        // it moves to 5 March next year.
        if (type == 3) {
            target.set(Calendar.YEAR, today.get(Calendar.YEAR));
            if (target.before(today)) {
                target.add(Calendar.YEAR, 1);
            }
        }
        // Dividing by a day in milliseconds and rounding absorbs a 23- or 25-hour day at a
        // daylight-saving change. A past date gives a negative count: ten days ago gives -10.
        return (int) Math.round((target.getTimeInMillis() - today.getTimeInMillis()) / 86400000.0);
    }

    /* 키보드를 내린다 */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the name field's window to find the keyboard to close.
        imm.hideSoftInputFromWindow(nameEditText.getWindowToken(), 0);
    }

    public void setDateChoice(int choice) {
        dateChoice = choice;
    }

    /* 디데이 종류를 고른다 */
    void showTypeDialog() {
        // Each of the three buttons is handled by its own listener class, which gets this activity
        // to act on.
        new AlertDialog.Builder(this)
                .setTitle(R.string.dday_type_title)
                .setPositiveButton(R.string.dday_type_one, new OptionOneClickListener(this))
                .setNegativeButton(R.string.dday_type_two, new OptionTwoClickListener(this))
                .setNeutralButton(R.string.ChangingText3, new DismissClickListener(this))
                .create()
                .show();
    }

    /* 날짜를 고를 수 있게 보여준다 */
    void completeTypeSelection() {
        // The date rows and the FAB are made visible here, after a type has been picked.
        recyclerView.setVisibility(View.VISIBLE);
        fab.setVisibility(View.VISIBLE);
    }

    void onDialogConfirmed() {
        Intent intent = new Intent();
        // Stored under the key "data"; DdayResult is Parcelable, so it travels in the Intent.
        intent.putExtra("data", ddayData);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dday);

        nameEditText = findViewById(R.id.dday_name_edit);
        // The first step of the flow: saving the name.
        findViewById(R.id.btnSaveName).setOnClickListener(new SaveNameClickListener(this));

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets this activity so its rows can set dateChoice.
        recyclerView.setAdapter(new DdayAdapter(this, recyclerView));

        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new FabClickListener(this));
    }

    /**
     * Checks that a date was chosen, works out the count and asks to confirm.
     */
    class FabHandler {
        void handleClick() {
            // Nothing chosen yet: only a toast is shown, and ddayData stays unchanged.
            if (dateChoice == 0) {
                Toast.makeText(DdayActivity.this, R.string.Check_DDate, Toast.LENGTH_SHORT).show();
                return;
            }
            // For choice 1 the current date is kept as it is.
            Calendar day = Calendar.getInstance();
            if (dateChoice == 2) {
                // Each row holds a picker; the one shown is row 1's.
                DatePicker picker = recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.datePicker);
                // DatePicker months are zero-based like Calendar's. The time fields keep the
                // current time, which countDays clears.
                day.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
            }
            // The memo is the date as text, for example a year, month and day joined by dots, in
            // the default locale.
            ddayData.memo = new SimpleDateFormat("yyyy.MM.dd").format(day.getTime());
            // Depends on the type chosen earlier, since type 3 counts to the next anniversary.
            ddayData.count = countDays(day, ddayData.type);

            // The confirm dialog shows the name and the date; only its positive button goes on,
            // through DdayActivityClickListener.
            new AlertDialog.Builder(DdayActivity.this)
                    .setTitle(ddayData.name)
                    .setMessage(ddayData.memo)
                    .setPositiveButton(R.string.dialog_action_ok, new DdayActivityClickListener(DdayActivity.this))
                    .create()
                    .show();
        }
    }
}
