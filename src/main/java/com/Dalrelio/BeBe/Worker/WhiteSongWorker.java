/*
 * Job that WorkManager runs after the delay set by WorkerController.startLoop. It calls publish on
 * the RefreshNotifier singleton.
 */
package com.Dalrelio.BeBe.Worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.dday.observer.RefreshNotifier;

public class WhiteSongWorker extends Worker {



    public WhiteSongWorker(
            @NonNull Context context,
            @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {

        RefreshNotifier.getInstance().publish();

        // Does not re-enqueue itself, so each startLoop yields at most one publish.
        return Result.success();
    }


}
