/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.Dalrelio.BeBe.Worker;

class PlaceholderWorker {
}
