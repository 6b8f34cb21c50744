/*
 * Process-wide Observable singleton, created lazily by its holder class; publish marks it changed
 * and then pushes a boxed int to every registered observer on the calling thread.
 */
package app.dday.observer;

import java.util.Observable;

public class IntEventNotifier extends Observable {
    private IntEventNotifier() {}
    private static class SingletonHolder
    {
        public static final IntEventNotifier instance = new IntEventNotifier();
    }

    public static IntEventNotifier getInstance()
    {
        return IntEventNotifier.SingletonHolder.instance;
    }

    public void publish(int i) {
        synchronized (this)
        {
            setChanged();
            notifyObservers(i);
        }
    }
}
