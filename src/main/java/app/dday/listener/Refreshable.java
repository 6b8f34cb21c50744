/*
 * Single callback named refresh, with no arguments and no result.
 */
package app.dday.listener;

public interface Refreshable {
    void refresh();
}
