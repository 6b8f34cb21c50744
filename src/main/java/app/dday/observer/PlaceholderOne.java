/*
 * Package-private class with an empty body and no behavior.
 */
package app.dday.observer;

class PlaceholderOne {

}
