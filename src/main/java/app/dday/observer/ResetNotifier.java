/*
 * Observable singleton built on the first getInstance call. publish marks it changed, because
 * notifyObservers ignores an unchanged Observable, then calls each observer with a null argument.
 */
package app.dday.observer;

import java.util.Observable;

public class ResetNotifier extends Observable {
        private ResetNotifier() {}
        private static class SingletonHolder
        {
            public static final ResetNotifier instance = new ResetNotifier();
        }

        public static ResetNotifier getInstance()
        {
            return ResetNotifier.SingletonHolder.instance;
        }

        public void publish() {
            synchronized (this)
            {
                setChanged();
                notifyObservers();
            }
        }
}
