/*
 * Turns notification button broadcasts into numeric codes published through the ProgressNotifier
 * singleton, which PlaySongService observes.
 */
package com.Dalrelio.BeBe.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.dday.observer.ProgressNotifier;

public class NotificationActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ProgressNotifier progressNotifier;

        // Actions are compared without regard to case. NEXT publishes 1, PREV publishes 2, and
        // every other action, such as STOP, publishes 3, which PlaySongService.update treats as a
        // stop request.
        if (intent.getAction().equalsIgnoreCase("NEXT")) {
            progressNotifier = ProgressNotifier.getInstance();
            progressNotifier.publish(1);
        } else if (intent.getAction().equalsIgnoreCase("PREV")) {
            progressNotifier = ProgressNotifier.getInstance();
            progressNotifier.publish(2);
        } else {
            progressNotifier = ProgressNotifier.getInstance();
            progressNotifier.publish(3);
        }
    }
}
