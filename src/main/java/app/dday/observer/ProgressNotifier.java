/*
 * Lazily created Observable singleton. publish sets the changed flag first, since notifyObservers
 * would otherwise skip every observer, then hands the observers the int as an Integer while
 * holding the instance lock. The deleteObservers override only delegates to the superclass.
 */
package app.dday.observer;

import java.util.Observable;

public class ProgressNotifier extends Observable {
        private ProgressNotifier() {}
        private static class SingletonHolder
        {
            public static final ProgressNotifier instance = new ProgressNotifier();
        }

        public static ProgressNotifier getInstance()
        {
            return ProgressNotifier.SingletonHolder.instance;
        }

        public void publish(int i) {
            synchronized (this)
            {
                setChanged();
                notifyObservers(i);
            }
        }

        @Override
        public synchronized void deleteObservers() {
            super.deleteObservers();
        }
    }
