/*
 * Static logger that filters messages by level and prefixes each with the caller's file, line and
 * method. Depending on `outputMode`, it sends the result to standard output, to
 * `java.util.logging` at warning level, or to a byte stream.
 */
package com.zennora.sdk.config.log;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Logger;

/**
 * wk logger.
 */
public final class WkLog {

    private static final int ERROR = 4;
    private static final int DEBUG = 3;
    private static final int OUTPUT_STANDARD = 1;

    /**
     * A message is written when its level is at least `logLevel`; the default 3 passes both debug
     * (3) and error (4), while 4 drops debug messages.
     */
    public static int logLevel = DEBUG;
    /**
     * Mode 0 is standard output, 1 (the default) is the `Logger`, 2 is `fileStream`, and any other
     * value discards output.
     */
    public static int outputMode = OUTPUT_STANDARD;

    private static Logger logger = Logger.getLogger("WkLog");
    private static OutputStream fileStream;

    public static void debug(String str) {
        if (DEBUG >= logLevel) {
            write(str);
        }
    }

    public static void error(Throwable th) {
        if (ERROR >= logLevel) {
            StringWriter stringWriter = new StringWriter();
            // The full stack trace is captured as text, so an error entry spans several lines.
            th.printStackTrace(new PrintWriter(stringWriter, true));
            write(stringWriter.toString());
        }
    }

    private static void write(String str) {
        // Frame 0 is `write` and frame 1 is `debug` or `error`, so index 2 is their caller;
        // calling `write` through any other path would report the wrong location.
        StackTraceElement stackTraceElement = new Throwable().fillInStackTrace().getStackTrace()[2];
        String format = String.format("[%s,%d,%s] %s", stackTraceElement.getFileName(), stackTraceElement.getLineNumber(), stackTraceElement.getMethodName(), str);
        switch (outputMode) {
            case 0:
                System.out.println(format);
                return;
            case 1:
                logger.warning(format);
                return;
            case 2:
                // In mode 2 nothing is written while `fileStream` is null, and write failures are
                // reported through the `Logger`.
                if (fileStream != null) {
                    try {
                        byte[] bytes = format.getBytes("utf-8");
                        fileStream.write(bytes, 0, bytes.length);
                        // A newline is added only when missing, so each message ends on its own
                        // line.
                        if (!format.endsWith("\n")) {
                            fileStream.write("\n".getBytes());
                            return;
                        }
                        return;
                    } catch (IOException e) {
                        logger.warning(e.getMessage());
                        return;
                    }
                } else {
                    return;
                }
            default:
                return;
        }
    }
}
