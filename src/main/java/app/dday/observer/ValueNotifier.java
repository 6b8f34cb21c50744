/*
 * Holder-created Observable singleton whose publish boxes an int and delivers it to the observers,
 * setting the changed flag first so the broadcast is not dropped.
 */
package app.dday.observer;

import java.util.Observable;

public class ValueNotifier extends Observable {
    private ValueNotifier() {}
    private static class SingletonHolder
    {
        public static final ValueNotifier instance = new ValueNotifier();
    }

    public static ValueNotifier getInstance()
    {
        return ValueNotifier.SingletonHolder.instance;
    }


    public void publish(int i) {
        synchronized (this)
        {
            setChanged();
            notifyObservers(i);
        }
    }
}
