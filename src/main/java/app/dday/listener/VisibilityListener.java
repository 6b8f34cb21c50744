/*
 * Two no-argument callbacks, onHide and onShow, the same shape as StateListener.
 */
package app.dday.listener;

public interface VisibilityListener {
    void onHide();

    void onShow();
}
