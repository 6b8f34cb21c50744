/*
 * Lazily created Observable singleton whose publish sets the changed flag and notifies observers
 * with a null argument. Both steps run under the instance's lock, so concurrent publishes run one
 * at a time.
 */
package app.dday.observer;

import java.util.Observable;

public class RefreshNotifier extends Observable {
        private RefreshNotifier() {}
        private static class SingletonHolder
        {
            public static final RefreshNotifier instance = new RefreshNotifier();
        }

        public static RefreshNotifier getInstance()
        {
            return RefreshNotifier.SingletonHolder.instance;
        }

        public void publish() {
            synchronized (this)
            {
                setChanged();
                notifyObservers();
            }
        }


    }
