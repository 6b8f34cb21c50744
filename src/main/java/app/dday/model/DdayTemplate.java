/*
 * Plain holder for a name, a sort order and a count; the no-argument constructor leaves name null
 * and both ints at 0, and count has no getter.
 */
package app.dday.model;

public class DdayTemplate {
    private String name;
    int sortOrder;
    int count;

    public DdayTemplate(String name, int sortOrder, int count) {
        this.name = name;
        this.sortOrder = sortOrder;
        this.count = count;
    }
    public DdayTemplate() {
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getName() {
        return name;
    }
}
