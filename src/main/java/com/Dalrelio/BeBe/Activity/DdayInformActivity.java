/*
 * Shows the details of one D-day. It reads a DdayItem from the launching intent, fills the header
 * with the title, the start date and a label built by buildDdayLabel, and then builds label/date
 * rows for a RecyclerView. For types other than 3 it lists twenty 100-day milestones and puts
 * yearly anniversary rows among them. For type 3 it lists the next twenty yearly recurrences.
 * onCreate must find the three header views before loadIntentData runs, because that method writes
 * to them and also creates the list the adapter receives.
 */
package com.Dalrelio.BeBe.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dday.DdayInformAdapter;
import app.dday.model.DdayItem;
import app.dday.model.TextPair;

import com.Dalrelio.BeBe.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DdayInformActivity extends AppCompatActivity {
    /**
     * Rows for the list; created inside loadIntentData only after the intent yields a DdayItem,
     * then handed to the adapter in onCreate.
     */
    List<TextPair> items;
    DdayInformAdapter adapter;
    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    private TextView nameView, dateView, dDayView;

    private String dayName, dDayText;
    int dayType;
    /**
     * Day count from the item; loadIntentData turns it into its magnitude once the header label
     * has been built from the signed value.
     */
    int dayCount;
    int index;
    String firstDate;
    Boolean isLoading = false;
    int spareInt1;
    int spareInt2;
    int spareInt3;
    /**
     * Offset of the twentieth row: the last milestone's day count for non-repeating D-days, or 20
     * (years) for type 3.
     */
    int lastInterval = 0;
    /**
     * Next anniversary year to insert; starts at 1 and goes up by one per inserted row, so each
     * year appears once across the whole milestone loop.
     */
    int yearCounter = 1;
    /**
     * First milestone above the count when the count is 100 or more, e.g. 300 for a count of 250;
     * later rows add 100 per index on top of it.
     */
    int normalDate = 0;
    boolean isNegative = false;
    boolean flag = false;

    /* 요일 구하기 */
    String getWeekdayName(String givenDate) {
        // Parses a "yyyy.MM.dd" date and maps Calendar.DAY_OF_WEEK (1 = Sunday through 7 =
        // Saturday) to the matching string resource; returns null if the date cannot be parsed.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        String day = "";
        try {
            Date date = formatter.parse(givenDate);

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            switch (cal.get(Calendar.DAY_OF_WEEK)) {
                case 1:
                    day = getString(R.string.Sunday);
                    break;
                case 2:
                    day = getString(R.string.Monday);
                    break;
                case 3:
                    day = getString(R.string.Tuesday);
                    break;
                case 4:
                    day = getString(R.string.Wednesday);
                    break;
                case 5:
                    day = getString(R.string.Thursday);
                    break;
                case 6:
                    day = getString(R.string.Friday);
                    break;
                case 7:
                    day = getString(R.string.Saturday);
                    break;
            }

        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        return day;
    }

    /* 디데이 구하기 */
    private String buildDdayLabel(int days, int type) {
        // The sign of days is read differently per type; the leading minus sign is stripped off
        // the decimal text where the label should show a magnitude.
        String text, dayText;
        dayText = String.valueOf(days);

        int length;
        int target;

        switch (type) {
            /* 과거 */
            case 1:
                if (days > 0) {
                    text = dayText + getString(R.string.TheDayBefore);
                } else {
                    // Zero or a negative count is shifted down by one and the minus sign dropped,
                    // e.g. days -4 gives target -5 and text "5" plus ThatDay; days 0 gives "1".
                    target = days - 1;
                    dayText = String.valueOf(target);
                    dayText = dayText.substring(1);
                    text = dayText + getString(R.string.ThatDay);
                }
                break;
            /* 미래 */
            case 2:
                // A negative count means the date has passed, e.g. -3 becomes DPlus followed by
                // "3"; positive counts get DMinus followed by the number.
                if (days < 0) {
                    length = dayText.length();
                    dayText = dayText.substring(1, length);
                    text = getString(R.string.DPlus) + dayText;
                } else if (days == 0) {
                    text = getString(R.string.Dday);
                } else {
                    text = getString(R.string.DMinus) + dayText;
                }
                break;
            /* 반복 - 기본값 */
            case 3:
            // Type 3 and any unknown type never strip a sign; only zero gets the Dday text.
            default:
                if (days == 0) {
                    text = getString(R.string.Dday);
                } else {
                    text = getString(R.string.DMinus) + dayText;
                }
                break;
        }

        return text;
    }

    /**
     * Both early returns happen before items is assigned, so nothing in the header or list is set
     * in those cases.
     */
    private void loadIntentData(Intent intent) {
        if (intent == null) {
            return;
        }

        /* 인텐트 데이터 받기 */
        DdayItem item = intent.getParcelableExtra("data");
        if (item == null) {
            return;
        }

        items = new ArrayList<>();

        firstDate = item.date;
        dayName = item.title;
        dayType = item.type;
        dayCount = item.count;
        dDayText = buildDdayLabel(dayCount, dayType);

        /* UI 업데이트 */
        nameView.setText(dayName);
        dateView.setText(firstDate);
        dDayView.setText(dDayText);

        /* 목록 항목 추가 */
        if (dayType == 1) {
            if (dayCount > 1) {
                // Today's date is formatted, then its weekday name is appended after a slash to
                // make the displayed value.
                String date = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
                String fullDay = date +"/"+getWeekdayName(date);
                items.add(new TextPair(getString(R.string.SetDdayInformToday), fullDay));
                items.add(new TextPair(getString(R.string.SetDdayInformFirstDay), firstDate));
            } else if (dayCount == 1) {
                String date = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
                String fullDay = date +"/"+getWeekdayName(date);
                items.add(new TextPair(getString(R.string.SetDdayInformFirstDay), fullDay));
            }
            else {
                items.add(new TextPair(getString(R.string.SetDdayInformFirstDay), firstDate));
                String date = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
                String fullDay = date + "/" + getWeekdayName(date);
                items.add(new TextPair(getString(R.string.SetDdayInformToday), fullDay));
            }
        } else if (dayType == 2) {
            if (dayCount > 1) {
                String date = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
                String fullDay = date +"/"+getWeekdayName(date);
                items.add(new TextPair(getString(R.string.SetDdayInformToday), fullDay));
                items.add(new TextPair(getString(R.string.SetDdayInformReachDday), firstDate));
            } else if (dayCount == 1) {
                items.add(new TextPair(getString(R.string.SetDdayInformReachDday), firstDate));
            }
            else {
                items.add(new TextPair(getString(R.string.SetDdayInformReachDday), firstDate));
                String date = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
                String fullDay = date +"/"+getWeekdayName(date);
                items.add(new TextPair(getString(R.string.SetDdayInformToday), fullDay));
            }
        } else {
            items.add(new TextPair(getString(R.string.SetDdayInformThisYear), firstDate));
        }

        int decimalCount;

        // From here dayCount holds the magnitude, and isNegative records that the original count was
        // negative.
        if (dayCount < 0) {
            dayCount = -dayCount;
            isNegative = true;
        }

        /* 반복하는 디데이인지 아닌지 구분 */
        if (dayType != 3) {
            /*
            * dayCount가 100 미만이면 100일 단위로,
            * 그 이상이면 다음 100일 단위부터 100일씩 더해 20개를 구한다.
            * */

            index = 0;
            // Milestones are found by trace. If the count is under 100, add is 100, 200, … 2000.
            // Otherwise row 0 rounds up to the next hundred, e.g. count 250 gives 300, and later
            // rows give 300 + index·100, up to 2200 for index 19.
            while (index < 20) {
                int add;
                int i = index;
                decimalCount = dayCount / 100;

                if (decimalCount == 0) {
                    decimalCount = decimalCount + 1;
                    i++;
                    add = i * 100 * decimalCount;
                } else {
                    if (i == 0) {
                        decimalCount = decimalCount + 1;
                        i++;
                        normalDate = i * 100 * decimalCount;
                        add = normalDate;
                    } else
                        add = normalDate + i * 100;
                }

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
                Calendar day = Calendar.getInstance();
                try {
                    // If parsing fails, the calendar keeps Calendar.getInstance()'s current time,
                    // so the offsets below are applied to now.
                    day.setTime(dateFormat.parse(firstDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // For an originally negative count, the milestone is added to the start date.
                // Otherwise only the remaining days are added, e.g. count 250 and add 300 moves
                // the date 50 days forward.
                if (isNegative) {
                    day.add(Calendar.DATE, add);
                } else {
                    day.add(Calendar.DATE, add - dayCount);
                }

                String date = dateFormat.format(new Date(day.getTimeInMillis()));
                String fullDay = date +"/"+getWeekdayName(date);

                if (index == 19) {
                    lastInterval = add;
                }

                // When a milestone passes a whole year (add / 365 reaches yearCounter), a yearly
                // anniversary row goes in just before it, one for each year the milestone passes.
                while (add / 365 >= yearCounter) {

                    // Worked case: add 400 gives 400/365 = 1, which reaches yearCounter 1, so the
                    // year-1 row goes in and yearCounter becomes 2. The next add of 500 gives 1
                    // again, so no further row is added.
                    SimpleDateFormat forFormat = new SimpleDateFormat("yyyy.MM.dd");
                    Calendar forDay = Calendar.getInstance();
                    try {
                        forDay.setTime(forFormat.parse(firstDate));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The anniversary date is always the start date plus whole years, independent
                    // of isNegative and of the milestone offset.
                    forDay.add(Calendar.YEAR, yearCounter);

                    String forDate = dateFormat.format(new Date(forDay.getTimeInMillis()));
                    String forFullDay = forDate +"/"+getWeekdayName(forDate);

                    String specialText = yearCounter + getString(R.string.ForOneYearText2);
                    yearCounter++;

                    items.add(new TextPair(specialText, forFullDay));

                }

                // The label of a milestone row is its day number as text.
                items.add(new TextPair(String.valueOf(add), fullDay));
                index++;
            }
        } else {

            /* 1년, 2년... 20년 구하기 */
            for (index = 0; index < 20; index++) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
                Calendar day = Calendar.getInstance();
                try {
                    day.setTime(dateFormat.parse(firstDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Each row is the start date plus 1 to 20 years; Calendar.add keeps the day within
                // the target month, so 29 February falls to 28 February in non-leap years.
                day.add(Calendar.YEAR, index + 1);

                String date = dateFormat.format(new Date(day.getTimeInMillis()));
                String fullDay = date +"/"+getWeekdayName(date);

                String forOneYear = (index + 1) + getString(R.string.ForOneYearText);

                if (index == 19) {
                    lastInterval = index + 1;
                }

                items.add(new TextPair(forOneYear, fullDay));
            }
        }
    }

    public void scheduleDelayedRefresh() {
        // A Handler built without a Looper uses the calling thread's looper, so this must be
        // called on a looper thread; the loader runs with this activity after 500 ms.
        new Handler().postDelayed(new DdayInformLoader(this), 500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dday_inform_activity);

        nameView = findViewById(R.id.ddayName);
        dateView = findViewById(R.id.ddaySettedDay);
        dDayView = findViewById(R.id.ddaytext);

        // Must come after the three findViewById calls, because loadIntentData sets their text,
        // and before the adapter is made, because it creates items.
        Intent receivedIntent = getIntent();
        loadIntentData(receivedIntent);

        recyclerView = findViewById(R.id.recyclerView);
        // use a linear layout manager
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // specify an adapter
        adapter = new DdayInformAdapter(this, layoutManager, items);
        recyclerView.setAdapter(adapter);

        // The scroll listener receives this activity so it can reach the list state and the
        // delayed refresh.
        recyclerView.addOnScrollListener(new DdayInformScrollListener(this));
    }
}
