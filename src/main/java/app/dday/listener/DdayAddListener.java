/*
 * Callback that receives a new entry's title, date, type and count.
 */
package app.dday.listener;

public interface DdayAddListener {
    void addDday(String title, String date, int ddayType, int count);
}
