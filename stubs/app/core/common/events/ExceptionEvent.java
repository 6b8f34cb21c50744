// Stand-in for InMobi's asset store (not served by any registry here): an exception to report.
package app.core.common.events;

/** Wraps an exception for the error reporter. */
public class ExceptionEvent {
    public final Exception exception;

    public ExceptionEvent(Exception exception) {
        this.exception = exception;
    }
}
