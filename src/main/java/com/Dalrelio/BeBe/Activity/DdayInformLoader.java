/*
 * Appends ten more milestone rows to DdayInformActivity's items list on each run. It reads and
 * advances counters kept on the activity, so a later run continues where the last one stopped. For
 * dayType 3 each row is a whole number of years after firstDate. Otherwise rows are multiples of
 * 100 days, with an extra row whenever a step reaches the next 365-day year. Each row pairs a
 * label with a "date/weekday" string built through getWeekdayName.
 */
package com.Dalrelio.BeBe.Activity;

import com.Dalrelio.BeBe.R;

import app.dday.model.TextPair;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class DdayInformLoader implements Runnable {

    final DdayInformActivity activity;

    DdayInformLoader(DdayInformActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final String format = "yyyy.MM.dd";
        int x;

        // index is a field on the activity, not a local, so it is reset here and is left at 10
        // once the loop ends.
        activity.index = 0;
        while (activity.index < 10) {
            if (activity.dayType == 3) {
                SimpleDateFormat dateFormat = new SimpleDateFormat(format);
                Calendar calendar = Calendar.getInstance();

                try {
                    // If firstDate does not parse as yyyy.MM.dd, the stack trace is printed and
                    // the calendar keeps the current time, so that row is computed from now.
                    calendar.setTime(dateFormat.parse(activity.firstDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Year offsets run from lastInterval + 1 to lastInterval + 10. With lastInterval 0
                // this run lists 1 to 10 years, and the update at index 9 sets lastInterval to 10,
                // so the next run lists 11 to 20.
                calendar.add(Calendar.YEAR, activity.index + activity.lastInterval + 1);

                String datePart = dateFormat.format(new Date(calendar.getTimeInMillis()));
                String weekdayName = datePart + "/" + activity.getWeekdayName(datePart);
                String dayText = (activity.index + activity.lastInterval + 1) + activity.getString(R.string.ForOneYearText);

                if (activity.index == 9) {
                    activity.lastInterval = activity.lastInterval + activity.index + 1;
                }
                activity.items.add(new TextPair(dayText, weekdayName));
            } else {
                // dayCount / 100 is 0 for any dayCount from -99 to 99; since x + 1 is then 1, both
                // branches below produce the same milestone value.
                x = activity.dayCount / 100;
                if (x == 0) {
                    // Milestones step by 100 days from lastInterval: index 0 to 9 with
                    // lastInterval 0 give 100 to 1000.
                    int increaseAmount = (x + 1) * 100 * (activity.index + 1) + activity.lastInterval;
                    SimpleDateFormat dateFormat = new SimpleDateFormat(format);
                    Calendar calendar = Calendar.getInstance();

                    try {
                        calendar.setTime(dateFormat.parse(activity.firstDate));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // With isNegative set the milestone counts from firstDate itself; otherwise
                    // dayCount days are taken off, so dayCount 40 and milestone 100 give a date 60
                    // days after firstDate.
                    if (activity.isNegative) {
                        calendar.add(Calendar.DAY_OF_MONTH, increaseAmount);
                    } else {
                        calendar.add(Calendar.DAY_OF_MONTH, increaseAmount - activity.dayCount);
                    }

                    String datePart = dateFormat.format(new Date(calendar.getTimeInMillis()));
                    String weekdayName = datePart + "/" + activity.getWeekdayName(datePart);

                    if (activity.index == 9) {
                        // Keeping the tenth milestone makes the next run continue from it, for
                        // example 1100 to 2000 after a run that ended at 1000.
                        activity.lastInterval = increaseAmount;
                    }
                    // Integer division gives whole 365-day years. A step whose year count equals
                    // yearCounter adds a year row and advances yearCounter. So with yearCounter 1,
                    // step 400 gives 400 / 365 = 1 and adds the 1-year row before the 400 row,
                    // while 500 no longer matches.
                    if ((increaseAmount / 365) == activity.yearCounter) {
                        SimpleDateFormat yearDateFormat = new SimpleDateFormat(format);
                        Calendar yearCalendar = Calendar.getInstance();
                        try {
                            yearCalendar.setTime(yearDateFormat.parse(activity.firstDate));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // The year row's date is firstDate plus yearCounter calendar years,
                        // without the dayCount offset used for day rows.
                        yearCalendar.add(Calendar.YEAR, activity.yearCounter);
                        String yearDatePart = dateFormat.format(new Date(yearCalendar.getTimeInMillis()));
                        String yearWeekdayName = yearDatePart + "/" + activity.getWeekdayName(yearDatePart);
                        String yearText = activity.yearCounter + activity.getString(R.string.ForOneYearText2);

                        activity.yearCounter++;
                        activity.items.add(new TextPair(yearText, yearWeekdayName));
                        activity.adapter.notifyDataSetChanged();
                    }
                    activity.items.add(new TextPair(String.valueOf(increaseAmount), weekdayName));
                } else {
                    // This branch also stores the milestone in normalDate, which the branch
                    // above does not.
                    int increaseAmount = (activity.index + 1) * 100 + activity.lastInterval;

                    activity.normalDate = increaseAmount;
                    SimpleDateFormat dateFormat = new SimpleDateFormat(format);
                    Calendar calendar = Calendar.getInstance();

                    try {
                        calendar.setTime(dateFormat.parse(activity.firstDate));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (activity.isNegative) {
                        calendar.add(Calendar.DAY_OF_MONTH, increaseAmount);
                    } else {
                        calendar.add(Calendar.DAY_OF_MONTH, increaseAmount - activity.dayCount);
                    }

                    String datePart = dateFormat.format(new Date(calendar.getTimeInMillis()));
                    String weekdayName = datePart + "/" + activity.getWeekdayName(datePart);

                    if (activity.index == 9) {
                        activity.lastInterval = increaseAmount;
                    }
                    if ((increaseAmount / 365) == activity.yearCounter) {
                        SimpleDateFormat yearDateFormat = new SimpleDateFormat(format);
                        Calendar yearCalendar = Calendar.getInstance();

                        try {
                            yearCalendar.setTime(yearDateFormat.parse(activity.firstDate));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        yearCalendar.add(Calendar.YEAR, activity.yearCounter);
                        String yearDatePart = dateFormat.format(new Date(yearCalendar.getTimeInMillis()));
                        String yearWeekdayName = yearDatePart + "/" + activity.getWeekdayName(yearDatePart);
                        String yearText = activity.yearCounter + activity.getString(R.string.ForOneYearText2);
                        activity.yearCounter++;

                        activity.items.add(new TextPair(yearText, yearWeekdayName));
                        activity.adapter.notifyDataSetChanged();
                    }
                    activity.items.add(new TextPair(String.valueOf(increaseAmount), weekdayName));
                }
            }
            // The adapter is notified after every step, which may have added both a year row and a
            // day row.
            activity.adapter.notifyDataSetChanged();
            activity.index++;
        }
    }
}
