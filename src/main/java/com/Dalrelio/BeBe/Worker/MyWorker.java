/*
 * Background job run by WorkManager. It takes the strings returned by refreshDdays on the D-day
 * database helper and posts one notification per string, each opening MainActivity. It then has
 * DailyWorkerScheduler enqueue its next run 24 hours later. doWork always reports success, and the
 * notification manager is fetched lazily and cached for the worker instance.
 */
package com.Dalrelio.BeBe.Worker;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.dday.db.DdayDatabaseHelper;

import com.Dalrelio.BeBe.Activity.MainActivity;
import com.Dalrelio.BeBe.R;

import java.util.ArrayList;

public class MyWorker extends Worker {


    private DdayDatabaseHelper ddayRepository;
    private NotificationManager notificationManager;
    private Context context;
    /**
     * Notification ids are baseId plus the list index, so item 0 gets id 3 and item 1 gets id 4. A
     * later run with the same index replaces the earlier notification rather than adding another.
     */
    private final int baseId = 3;


    public MyWorker(Context context,
                    WorkerParameters params) {
        super(context, params);
        ddayRepository=new DdayDatabaseHelper(context);
        this.context=context;
    }

    /**
     * Returning success in every case means WorkManager never retries this run. Rescheduling is
     * handled inside notifyDday instead.
     */
    @Override
    public Result doWork() {

        notifyDday();

        return Result.success();
    }

    private void showDdayNotifications(ArrayList<String> names){
        for (int i=0;i<names.size();i++) {
            // On Android O and later, a channel must exist before posting to it. Each list
            // position gets its own channel, so the third item uses "DdayChannel2".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("DdayChannel" + i, "For Alarm D-Day", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                notificationChannel.setLightColor(Color.GREEN);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                getNotificationManager().createNotificationChannel(notificationChannel);
            }
            Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
            // Every item uses request code 0 and the same target intent, so all notifications from
            // one run share this PendingIntent; it is not one-shot, so each of them opens the app.
            PendingIntent intent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification.Builder builder = new Notification.Builder(getApplicationContext(), "DdayChannel" + i)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(names.get(i))
                        .setContentText(context.getString(R.string.NoticeDday))
                        .setWhen(0)
                        .setCategory(Notification.CATEGORY_MESSAGE)
                        .setContentIntent(intent)
                        .setAutoCancel(true)
                        .setChannelId("DdayChannel" + i)
                        .setStyle(new Notification.DecoratedCustomViewStyle());
                // Posting with the same index-based id as the previous run updates that
                // notification in place.
                getNotificationManager().notify(baseId + i, builder.build());
            } else {
                // Below O, channels do not exist. The channel id set here has no effect there, and
                // setPriority stands in for the channel's importance.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
                builder.setSmallIcon(R.mipmap.ic_launcher);
                builder.setContentTitle(names.get(i));
                builder.setContentText(context.getString(R.string.NoticeDday));
                builder.setPriority(Notification.PRIORITY_MAX);
                builder.setWhen(0L);
                builder.setCategory(Notification.CATEGORY_MESSAGE);
                builder.setContentIntent(intent);
                builder.setAutoCancel(true);
                builder.setChannelId("DdayChannel" + i);
                builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
                getNotificationManager().notify(baseId + i, builder.build());
            }
        }
    }
    /**
     * Resolved from the application context on first use and reused for every notification in this
     * run.
     */
    private NotificationManager getNotificationManager(){
        if (notificationManager==null){
            notificationManager=(NotificationManager)getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    private void notifyDday(){

        ArrayList<String> list= ddayRepository.refreshDdays();
        // An empty list posts nothing, but the next day's run is still scheduled below.
        if (list.size()>0){
            showDdayNotifications(list);
        }
        //최대 24시간안에 일하게 예약.
        DailyWorkerScheduler.getInstance().schedulePeriodicDaily();


    }


}
