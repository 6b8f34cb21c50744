/*
 * Same argument-free publish pattern as ResetNotifier: a holder-created singleton that sets
 * changed, then notifies observers synchronously under its own lock.
 */
package app.dday.observer;

import java.util.Observable;

public class UpdateNotifier extends Observable {
    private UpdateNotifier() {}
    private static class SingletonHolder
    {
        public static final UpdateNotifier instance = new UpdateNotifier();
    }

    public static UpdateNotifier getInstance()
    {
        return UpdateNotifier.SingletonHolder.instance;
    }

    public void publish() {
        synchronized (this)
        {
            setChanged();
            notifyObservers();
        }
    }

}
