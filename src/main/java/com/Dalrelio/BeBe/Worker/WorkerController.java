/*
 * Singleton that enqueues and cancels a single delayed WhiteSongWorker run under the unique name
 * SONG_LOOP_STATE. startLoop decides from its argument whether the delay is in minutes or hours,
 * and cancelLoop cancels whatever is pending under that name.
 */
package com.Dalrelio.BeBe.Worker;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

public class WorkerController {

    private Constraints buildConstraints(){

        return new Constraints.Builder()
                .build();
    }
    private static class InstanceHolder {
        public static final WorkerController instance = new WorkerController();
    }
    public static WorkerController getInstance() {
        return WorkerController.InstanceHolder.instance;
    }
    private WorkerController(){
    }

    private WorkManager workManager = WorkManager.getInstance();
    private String loopWorkName = "SONG_LOOP_STATE";
    private OneTimeWorkRequest workRequest;

    public void cancelLoop()
    {
        workManager.cancelUniqueWork(loopWorkName);

    }

    public void startLoop(int sleepTime)
    {
        OneTimeWorkRequest.Builder builder;
        // Only 10, 20 and 30 count as minutes; every other value counts as hours. For example, 20
        // becomes 1,200,000 ms, while 2 becomes 7,200,000 ms and 0 means no delay.
        if ((sleepTime == 10) || (sleepTime == 20) || (sleepTime == 30)) {
            builder = new OneTimeWorkRequest.Builder(WhiteSongWorker.class)
                    .setInitialDelay(sleepTime * 60 * 1000, TimeUnit.MILLISECONDS);
        } else {
            builder = new OneTimeWorkRequest.Builder(WhiteSongWorker.class)
                    .setInitialDelay(sleepTime * 60 * 60 * 1000, TimeUnit.MILLISECONDS);
        }

        workRequest = builder
                .setConstraints(buildConstraints())
                .addTag(loopWorkName)
                .build();

        workManager = WorkManager.getInstance();

        // KEEP leaves an unfinished run under this name in place and discards the new request.
        // Calling again does not reset the timer until cancelLoop has run.
        workManager.beginUniqueWork(
                loopWorkName,
                ExistingWorkPolicy.KEEP,
                workRequest).enqueue();


    }
}
