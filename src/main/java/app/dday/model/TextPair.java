/*
 * Immutable pair of two strings, set once in the constructor and read back through getters.
 */
package app.dday.model;

public class TextPair {
    private String first,second;

    public TextPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }
}
