package com.Dalrelio.BeBe;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import app.dday.db.DdayDatabaseHelper;
import app.dday.db.RecordingDatabaseHelper;
import app.recorder.RawResourceIds;

import com.Dalrelio.BeBe.Worker.DailyWorkerScheduler;
import com.Dalrelio.BeBe.Worker.WorkerController;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

/**
 * The host's side of a test: WorkManager in test mode and the phone's decoders for the raw files
 * (each lasts 60 s).
 */
public final class TestHost {
    public static final int DURATION = 60000;

    public static Context setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // The app's singletons keep the WorkManager of the first test; point them at this one.
        for (Object singleton : new Object[]{DailyWorkerScheduler.getInstance(), WorkerController.getInstance()}) {
            Field field = singleton.getClass().getDeclaredField("workManager");
            field.setAccessible(true);
            field.set(singleton, WorkManager.getInstance(context));
        }
        // The databases' adapter listeners are static: drop those of an earlier test's screens.
        RecordingDatabaseHelper.setListener(null);
        DdayDatabaseHelper.setListener(null);
        String pkg = context.getPackageName();
        for (Field raw : RawResourceIds.class.getFields()) {
            ShadowMediaMetadataRetriever.addMetadata(
                    DataSource.toDataSource(context, Uri.parse("android.resource://" + pkg + "/raw/" + raw.getName())),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(DURATION));
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + pkg + "/" + raw.getInt(null)),
                    new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        }
        return context;
    }

    private TestHost() {
    }
}
