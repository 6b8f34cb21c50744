/*
 * Single-method callback interface; onDismiss takes no arguments and returns nothing.
 */
package app.dday.listener;

public interface DismissListener {
    void onDismiss();
}
