/*
 * End-to-end Robolectric tests of the D-day screens. They cover adding D-days through MainActivity
 * and DdayActivity and how the two date rows open and close. They also cover DdayInformActivity's
 * header and its milestone list, including the rows loaded after a drag to the end. Helpers find
 * views by id, join their texts with spaces, press dialog buttons, and idle the main looper after
 * each step so posted work runs. The clock is fixed at noon of TODAY, so day counts do not depend
 * on when the tests run.
 */
package com.Dalrelio.BeBe;

import static androidx.appcompat.app.AlertDialog.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.*;
import androidx.viewpager.widget.*;

import app.dday.*;
import app.dday.db.*;
import app.dday.model.*;

import com.Dalrelio.BeBe.Activity.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.time.*;
import java.time.format.*;
import java.time.temporal.*;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class DdayTest {
    /**
     * Read once per class load; every expected date is derived from it.
     */
    private static final LocalDate TODAY = LocalDate.now();
    private static final String NOW = day(TODAY);

    @Before
    public void setUp() throws Exception {
        // Grants MainActivity's required permissions before any activity is built.
        shadowOf((Application) TestHost.setUp()).grantPermissions(MainActivity.requiredPermissions);
        // The app's clock: TODAY at noon, whatever the time of day.
        SystemClock.setCurrentTimeMillis(TODAY.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
    }

    private static String day(LocalDate d) {
        // The app's date text: yyyy.MM.dd, a slash, then the short English day name.
        return d.format(DateTimeFormatter.ofPattern("yyyy.MM.dd/EEE", Locale.ENGLISH));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View item(RecyclerView rv, int position) {
        // Only laid-out rows have a holder, so callers scroll to a row before reading it.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int... ids) {
        StringJoiner texts = new StringJoiner(" ");
        for (int id : ids) {
            // Texts of all given ids joined by single spaces, for example title and date as "walk
            // <date>".
            texts.add(((TextView) v.findViewById(id)).getText());
        }
        return texts.toString();
    }

    private static void clickDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Runs whatever the click posted, such as the next activity's result.
        idle();
    }

    private static RecyclerView list(MainActivity main) {
        // The D-day list sits in the third page (index 2) of the pager's adapter.
        return ((TabPagerAdapter) ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter()).getItem(2).getView().findViewById(R.id.recyclerView);
    }

    // Adds a D-day through the add button and DdayActivity; date null: the quick choice "Today".
    private static void addDday(MainActivity main, String name, int typeButton, LocalDate date) {
        main.findViewById(R.id.btnAdd).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        DdayActivity add = Robolectric.buildActivity(DdayActivity.class, request).setup().get();
        Dialog before = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.btnSaveName).performClick();
        // Saving an empty name shows a toast and opens no dialog: the latest dialog is still the
        // earlier one.
        assertEquals("Enter a name", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());
        ((EditText) add.findViewById(R.id.dday_name_edit)).setText(name);
        add.findViewById(R.id.btnSaveName).performClick();
        // The positive button gives type 1, negative type 2 and neutral type 3, as the first
        // test's types show.
        clickDialog(typeButton);
        add.findViewById(R.id.fab).performClick();
        // The FAB before a date is chosen only shows a toast.
        assertEquals("Choose a date", ShadowToast.getTextOfLatestToast());
        RecyclerView rows = add.findViewById(R.id.recyclerView);
        View quick = item(rows, 0), pick = item(rows, 1);
        // Opening the picker row sets the date choice to 2. For the quick choice, opening row 0
        // next closes row 1, and tapping ll_for_view selects "Today".
        pick.findViewById(R.id.dday_select_header).performClick();
        if (date == null) {
            quick.findViewById(R.id.dday_select_header).performClick();
            assertEquals(View.GONE, pick.findViewById(R.id.expandableLayout2).getVisibility());
            quick.findViewById(R.id.ll_for_view).performClick();
            assertEquals("Today", text(quick, R.id.dday_select_date));
        } else {
            ((DatePicker) pick.findViewById(R.id.datePicker)).updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        }
        add.findViewById(R.id.fab).performClick();
        clickDialog(BUTTON_POSITIVE);
        assertTrue(add.isFinishing());
        // Delivers DdayActivity's result code and intent to MainActivity's pending request.
        shadowOf(main).receiveResult(request, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        idle();
    }

    @Test
    public void eachTypeMadeInDdayActivityIsStoredAndListed() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = list(main);
        // A default row is already at position 0, so added D-days start at 1.
        assertEquals("Baby's birthday", text(item(list, 0), R.id.dday_item_title));
        LocalDate past = TODAY.minusDays(10), born = TODAY.minusDays(1).minusYears(4);
        File folders = new File(Environment.getExternalStorageDirectory(), "DDayItem");
        folders.mkdir();
        // A plain file already named "trip" makes trip's folder "trip_1", as checked below.
        new File(folders, "trip").createNewFile(); // a file, not a folder
        addDday(main, "walk", BUTTON_POSITIVE, past);
        // After an add the pager shows the list page.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        addDday(main, "trip", BUTTON_NEGATIVE, null);
        addDday(main, "wedding", BUTTON_NEUTRAL, born);

        // Days until yesterday's date next year, 364 or 365 depending on a leap day in between.
        int nextYear = (int) ChronoUnit.DAYS.between(TODAY, TODAY.minusDays(1).plusYears(1));
        // Each expected line is the title and date text, then type and count. Walk is type 1 at
        // -10, trip type 2 at 0, and wedding type 3 counting to its next anniversary with " |
        // Every year" added to the date.
        String[] shown = {"walk " + day(past) + " 1 -10", "trip " + NOW + " 2 0", "wedding " + day(born) + " | Every year 3 " + nextYear};
        list.scrollToPosition(3); // three rows fill the screen
        idle();
        for (int i = 1; i <= 3; i++) {
            DdayItem d = new DdayDatabaseHelper(main).getDday(i);
            assertEquals(shown[i - 1], text(item(list, i), R.id.dday_item_title, R.id.dday_item_date) + " " + d.getType() + " " + d.getCount());
            // The memo holds the row's folder under DDayItem, not its date.
            assertEquals(Environment.getExternalStorageDirectory() + "/DDayItem/" + d.getTitle() + (i == 2 ? "_1" : ""), d.getMemo());
        }
    }

    @Test
    public void aRowOpensAndClosesWhileTheOtherIsScrolledOff() {
        // Landscape makes the screen short enough for the opened picker to push row 0 off.
        RuntimeEnvironment.setQualifiers("+land");
        DdayActivity add = Robolectric.buildActivity(DdayActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.dday_name_edit)).setText("nap");
        add.findViewById(R.id.btnSaveName).performClick();
        clickDialog(BUTTON_POSITIVE);
        RecyclerView rows = add.findViewById(R.id.recyclerView);
        View pick = item(rows, 1);
        pick.findViewById(R.id.dday_select_header).performClick();
        idle();
        rows.scrollBy(0, 10000); // the date picker pushes the first row off the screen
        idle();
        // Row 0 has no holder once it is off screen.
        assertNull(rows.findViewHolderForAdapterPosition(0));
        pick.findViewById(R.id.dday_select_header).performClick();
        // Row 1 still closes while row 0 has no holder.
        assertEquals(View.GONE, pick.findViewById(R.id.expandableLayout2).getVisibility());
    }

    private static String at(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        idle();
        // Scrolls first so the row has a holder to read.
        return text(item(rv, pos), R.id.futureDday, R.id.futureDay);
    }

    // A user's drag from the top to the end of the list, then the 500 ms wait.
    private static void dragToEnd(RecyclerView rv) {
        rv.scrollToPosition(0);
        idle();
        long t = SystemClock.uptimeMillis();
        // Down at y 300, then move and up at y -50000, so one gesture scrolls the list to its end.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, -50000}, {MotionEvent.ACTION_UP, -50000}}) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
        }
        // Lets the 500 ms wait before loading more pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void tappingARowShowsItsDetailsAndADragToTheEndAddsTenMore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocalDate past = TODAY.minusDays(10);
        addDday(main, "walk", BUTTON_POSITIVE, past);
        // Row 1 is the new D-day; the tap starts DdayInformActivity with it.
        item(list(main), 1).performClick(); // shown without a scroll
        // A date 10 days ago counts as day 11, as the first day is counted too.
        RecyclerView rows = inform(shadowOf(main).getNextStartedActivity(), "walk " + day(past) + " 11 days since");
        // first day, today, 100..2000, anniversaries before 400, 800, 1100, 1500, 1900
        assertEquals(27, rows.getAdapter().getItemCount());
        assertEquals("First day " + day(past) + ", Today " + NOW + ", 100 " + day(past.plusDays(100)), // from the first day
                at(rows, 0) + ", " + at(rows, 1) + ", " + at(rows, 2));
        assertEquals("2000 " + day(past.plusDays(2000)), at(rows, 26));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(27, rows.getAdapter().getItemCount()); // the end reached without a drag loads nothing

        dragToEnd(rows); // 2100..3000, anniversaries before 2200, 2600, 3000
        // 27 rows plus the ten milestones 2100 to 3000 plus three anniversaries gives 40.
        assertEquals(40, rows.getAdapter().getItemCount());
        assertEquals("2100 " + day(past.plusDays(2100)), at(rows, 27));
    }

    private static RecyclerView inform(Intent intent, String header) {
        View v = Robolectric.buildActivity(DdayInformActivity.class, intent).setup().get().findViewById(android.R.id.content);
        assertEquals(header, text(v, R.id.ddayName, R.id.ddaySettedDay, R.id.ddaytext));
        return v.findViewById(R.id.recyclerView);
    }

    private static RecyclerView inform(int type, int count, LocalDate date, String label) {
        // Built with title, order, date text and type; only the count is set afterwards.
        DdayItem item = new DdayItem("trip", 1, day(date), type);
        item.setCount(count);
        return inform(new Intent().putExtra("data", item), "trip " + day(date) + " " + label);
    }

    @Test
    public void labelRowsAndMilestonesFollowTypeAndCount() {
        LocalDate d3 = TODAY.minusDays(3), d5 = TODAY.plusDays(5), y3 = TODAY.minusYears(3);
        // The label follows type and count sign: type 1 shows "days to go", and type 2 shows D+3
        // for -3, D-Day for 0 and D-250 for 250. Type 3 shows D-12 for 12.
        Object[][] cases = { // type, count, date, label, first rows
                {1, 5, d5, "5 days to go", "Today " + NOW + ", First day " + day(d5)},
                {1, 1, TODAY.plusDays(1), "1 days to go", "First day " + NOW + ", 100 " + day(TODAY.plusDays(100))},
                {2, -3, d3, "D+3", "D-Day " + day(d3) + ", Today " + NOW},
                {2, 0, TODAY, "D-Day", "D-Day " + NOW + ", Today " + NOW},
                {3, 12, y3, "D-12", "This year " + day(y3) + ", 1 year(s) " + day(y3.plusYears(1))}};
        for (Object[] c : cases) {
            RecyclerView rows = inform((int) c[0], (int) c[1], (LocalDate) c[2], (String) c[3]);
            assertEquals(c[4], at(rows, 0) + ", " + at(rows, 1));
        }
        RecyclerView rows = inform(2, 250, TODAY.plusDays(250), "D-250");
        // today, the day, 300..2200, anniversaries before 400, 800, 1100, 1500, 1900, 2200
        assertEquals(28, rows.getAdapter().getItemCount());
        dragToEnd(rows);
        // One drag adds 12 rows after the loaded end at 2200.
        assertEquals(40, rows.getAdapter().getItemCount());
        assertEquals("2300 " + day(TODAY.plusDays(2300)), at(rows, 28));

        LocalDate d800 = TODAY.minusDays(800);
        rows = inform(2, -800, d800, "D+800"); // the first milestone, 900, passes two years
        // Rows 2 and 3 are the first two anniversaries, and 900 falls 100 days from today since
        // 800 days have passed.
        assertEquals("1 year(s) anniversary " + day(d800.plusYears(1)) + ", 2 year(s) anniversary " + day(d800.plusYears(2))
                + ", 900 " + day(TODAY.plusDays(100)), at(rows, 2) + ", " + at(rows, 3) + ", " + at(rows, 4));

        rows = inform(3, 0, y3, "D-Day"); // this year, 1..20 years, then 21..30
        dragToEnd(rows);
        // This year plus years 1 to 30 gives 31 rows.
        assertEquals(31, rows.getAdapter().getItemCount());
        assertEquals("30 year(s) " + day(y3.plusYears(30)), at(rows, 30));
    }
}
