/*
 * Two no-argument callbacks, onHide and onShow, the same shape as VisibilityListener.
 */
package app.dday.listener;

public interface StateListener {
    void onHide();

    void onShow();
}
