/*
 * Broadcast receiver that publishes 0 through the ValueNotifier singleton for a STOP action in any
 * letter case; other actions do nothing.
 */
package com.Dalrelio.BeBe.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.dday.observer.ValueNotifier;

public class NotificationActionReceiverForWhiteSong extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ValueNotifier valueNotifier;

        if (intent.getAction().equalsIgnoreCase("STOP")) {
            valueNotifier = ValueNotifier.getInstance();
            valueNotifier.publish(0);
        }
    }
}
