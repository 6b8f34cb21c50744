/*
 * Schedules one-time WorkManager jobs that run MyWorker: a first run timed to fire just after
 * midnight, and follow-up runs 24 hours apart under a second unique name. One lazily created
 * instance holds the WorkManager and the last request built for each name. scheduleDailyAtMidnight
 * skips enqueueing while the follow-up chain is queued or running. MyWorker calls
 * schedulePeriodicDaily at the end of each run, which keeps the chain going.
 */
package com.Dalrelio.BeBe.Worker;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class DailyWorkerScheduler {
    private OneTimeWorkRequest dailyRequest=null;
    private OneTimeWorkRequest dailyPeriodRequest=null;
    private WorkManager workManager = WorkManager.getInstance();
    private String dailyWorkName = "DAILY_WORKER_STATE";
    private String dailyPeriodName = "DAILY_WORKER_PERIOD";

    private Constraints buildConstraints(){

        return new Constraints.Builder()
                .build();
    }
    /**
     * Blocks the calling thread on get() until WorkManager returns the infos for the unique name.
     * An empty list or either exception yields false.
     */
    private boolean isWorkActive(String workName)
    {
        Future<List<WorkInfo>> statuses = WorkManager.getInstance().getWorkInfosForUniqueWork(workName);
        boolean running = false;
        try {
            List<WorkInfo> workStatusList = statuses.get();
            for (WorkInfo workStatus : workStatusList) {
                boolean isRunning = workStatus.getState() == WorkInfo.State.RUNNING;
                boolean isEnqueued = workStatus.getState() == WorkInfo.State.ENQUEUED;
                // Assigned rather than combined, so the result reflects the state of the last
                // entry in the list.
                running = isRunning | isEnqueued;
            }
        }catch (ExecutionException e){
            e.printStackTrace();

            return false;
        }catch (InterruptedException e){
            e.printStackTrace();
            return false;
        }
        return running;
    }

    /**
     * The holder class is initialised on the first getInstance call, and the JVM's class
     * initialisation creates the single instance exactly once.
     */
    private static class InstanceHolder {
        public static final DailyWorkerScheduler instance = new DailyWorkerScheduler();
    }
    public static DailyWorkerScheduler getInstance() {
        return DailyWorkerScheduler.InstanceHolder.instance;
    }
    private DailyWorkerScheduler(){
    }
    /**
     * Formatting and reparsing with HH:mm:ss keeps only the time of day, so both dates fall on the
     * same epoch day. Lenient parsing turns "24:00:20" into 00:00:20 of the next day. For example,
     * at 23:00:00 the delay is 3,620,000 ms, which is 1 hour and 20 seconds.
     */
    private Long computeDelayUntilMidnight() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        Date now24 = null;
        Date nowTime =null;
        String nowTimeText=dateFormat.format(new Date(System.currentTimeMillis()));
        try {
            now24 = dateFormat.parse("24:00:20");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            nowTime = dateFormat.parse(nowTimeText);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return now24.getTime() - nowTime.getTime();
    }

    public void scheduleDailyAtMidnight()
    {
        //Periodic이 살아있으면 새로운 daily를 만들 이유가 없으므로 만들어 주지 않는다.
        if (!isWorkActive(dailyPeriodName)){
            dailyRequest= new OneTimeWorkRequest.Builder(MyWorker.class)
                    .setInitialDelay(computeDelayUntilMidnight(), TimeUnit.MILLISECONDS)
                    .setConstraints(buildConstraints())
                    .addTag(dailyWorkName)
                    .build();

            // REPLACE cancels any pending midnight request under this name, so repeated calls
            // restart the countdown instead of stacking runs.
            workManager.beginUniqueWork(
                    dailyWorkName,
                    ExistingWorkPolicy.REPLACE,
                    dailyRequest).enqueue();
        }
    }
    /**
     * Each call produces a single run 24 hours out. The daily repetition comes from MyWorker
     * calling this again after every run, and REPLACE drops any follow-up still pending.
     */
    public void schedulePeriodicDaily()
    {
        Constraints constraints=new Constraints.Builder()
                .build();

        dailyPeriodRequest= new OneTimeWorkRequest.Builder(MyWorker.class)
                .setInitialDelay(24, TimeUnit.HOURS)
                .addTag(dailyPeriodName)
                .setConstraints(constraints)
                .build();

        workManager.beginUniqueWork(
                dailyPeriodName,
                ExistingWorkPolicy.REPLACE,
                dailyPeriodRequest).enqueue();

    }
}
