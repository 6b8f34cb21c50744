// Stand-in for InMobi's asset store (not served by any registry here): the error reporter.
package app.core.common.reporting;

import app.core.common.events.ExceptionEvent;

import java.util.ArrayList;
import java.util.List;

/** Keeps the reported events, in order. */
public final class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public final List<ExceptionEvent> reported = new ArrayList<>();

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(ExceptionEvent event) {
        reported.add(event);
    }
}
