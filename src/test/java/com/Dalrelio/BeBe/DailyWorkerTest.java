/*
 * Robolectric tests for the daily D-day worker and the D-day database. The first test checks that
 * DailyWorkerScheduler enqueues the unique work "DAILY_WORKER_STATE" with a delay ending just
 * after midnight. It also checks that this work is kept once the periodic chain is scheduled. The
 * second test runs that work through WorkManager's test driver, then checks the new counts, the
 * notifications and the follow-up "DAILY_WORKER_PERIOD" work. The third test covers inserting,
 * reading, updating and deleting rows. Each test gets its context from TestHost.setUp.
 */
package com.Dalrelio.BeBe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import app.dday.db.DdayDatabaseHelper;
import app.dday.model.DdayItem;

import com.Dalrelio.BeBe.Activity.MainActivity;
import com.Dalrelio.BeBe.Worker.DailyWorkerScheduler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.LocalTime;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DailyWorkerTest {
    /**
     * One day in milliseconds: 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = TestHost.setUp();
    }

    /**
     * Fails unless exactly one WorkInfo exists under the unique name, then returns it.
     */
    private WorkInfo only(String name) throws Exception {
        List<WorkInfo> infos = WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get();
        assertEquals(1, infos.size());
        return infos.get(0);
    }

    @Test
    public void schedulesFirstRunAtMidnightUnlessTheDailyChainIsActive() throws Exception {
        // Milliseconds since midnight, read before scheduling, so adding the delay gives the time
        // of day the work would start.
        long before = LocalTime.now().toNanoOfDay() / 1000000;
        DailyWorkerScheduler.getInstance().scheduleDailyAtMidnight();
        WorkInfo first = only("DAILY_WORKER_STATE");
        long delay = first.getInitialDelayMillis();
        // The delay is positive and at most a day plus 20 seconds.
        assertTrue("delay " + delay, delay > 0 && delay <= DAY + 20000);
        // Now plus the delay lands at 00:00:20 (the time of day is taken to the second).
        long landing = (before + delay) % DAY;
        // The 15 to 21 s window allows for the time truncated to the second and for the time spent
        // scheduling. At 23:00:00.400, before is 82,800,400, and a delay of 3,620,000 ms lands at
        // 20,400.
        assertTrue("lands at " + landing, landing > 15000 && landing < 21000);

        DailyWorkerScheduler.getInstance().schedulePeriodicDaily();
        DailyWorkerScheduler.getInstance().scheduleDailyAtMidnight();
        // The same id shows that scheduling again after schedulePeriodicDaily leaves the first
        // work in place.
        assertEquals(first.getId(), only("DAILY_WORKER_STATE").getId());
    }

    @Test
    public void workerCountsDownNotifiesDueDdaysAndSchedulesTheNextDay() throws Exception {
        DdayDatabaseHelper db = new DdayDatabaseHelper(context);
        // Arguments as checked in the last test: title, order, date, type, memo, count.
        db.insertDday("up", 0, "", 1, "", 1);
        db.insertDday("countdown", 0, "", 2, "", 1);
        db.insertDday("passed", 0, "", 2, "", 0);
        db.insertDday("birthday", 0, "", 3, "", 1);
        db.insertDday("yearly", 0, "", 3, "", 0);
        DailyWorkerScheduler.getInstance().scheduleDailyAtMidnight();
        UUID id = only("DAILY_WORKER_STATE").getId();

        // Marks the initial delay as met so the work runs at once.
        WorkManagerTestInitHelper.getTestDriver(context).setInitialDelayMet(id);

        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(context).getWorkInfoById(id).get().getState());
        // Each count drops by one: the type-2 row at 0 goes to -1, and the yearly row at 0 starts
        // again at 365.
        int[] counts = {0, 0, -1, 0, 365};
        for (int i = 0; i < counts.length; i++) {
            assertEquals(counts[i], db.getDday(i).getCount());
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        // Only the type-2 and type-3 rows that reached 0 notify; "up", type 1, also reaches 0 but
        // is not notified.
        assertEquals(2, notifications.size());
        String[] due = {"countdown", "birthday"};
        for (int i = 0; i < due.length; i++) {
            // Due rows get notification ids from 3 upward and channels from 0 upward, in row
            // order.
            Notification notification = notifications.getNotification(3 + i);
            assertEquals(due[i], notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals(context.getString(R.string.NoticeDday), notification.extras.getString(Notification.EXTRA_TEXT));
            assertEquals("DdayChannel" + i, notification.getChannelId());
            assertEquals("DdayChannel" + i, manager.getNotificationChannel("DdayChannel" + i).getId());
            notification.contentIntent.send(); // each tap opens the app
            // The next activity started after the send is MainActivity.
            assertEquals(MainActivity.class.getName(), shadowOf((Application) context).getNextStartedActivity().getComponent().getClassName());
        }
        WorkInfo next = only("DAILY_WORKER_PERIOD");
        assertEquals(WorkInfo.State.ENQUEUED, next.getState());
        // The follow-up work waits exactly one day.
        assertEquals(DAY, next.getInitialDelayMillis());
    }

    @Test
    public void ddayRowsKeepTheirColumns() {
        DdayDatabaseHelper db = new DdayDatabaseHelper(context);
        db.insertDday("first", 1, "2020.01.01", 1, "m1", 10);
        db.insertDday("second", 2, "2021.02.02", 3, "m2", 20);
        assertEquals(2, db.getDdayCount());
        DdayItem second = db.getDday(1);
        assertEquals("second", second.getTitle());
        assertEquals(2, second.getOrder());
        assertEquals("2021.02.02", second.getDate());
        assertEquals(3, second.getType());
        assertEquals("m2", second.getMemo());
        assertEquals(20, second.getCount());
        // A position past the last row gives null.
        assertNull(db.getDday(2));

        db.updateDday(second, "renamed", "2022.03.03");
        assertEquals("renamed", db.getDday(1).getTitle());
        // The new date given to updateDday is read back through getMemo.
        assertEquals("2022.03.03", db.getDday(1).getMemo());
        assertEquals("first", db.getDday(0).getTitle());

        // After deleting by id, the remaining row moves to position 0, so positions follow the
        // current rows rather than ids.
        db.deleteDday(db.getDday(0).getId());
        assertEquals(1, db.getDdayCount());
        assertEquals("renamed", db.getDday(0).getTitle());
    }
}
