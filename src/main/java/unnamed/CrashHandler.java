package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.Charsets;

/**
 * Writes an uncaught exception to files/crashes as a JSON report for CrashReportUploader, then
 * hands the exception on to the handler that was installed before.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler previous;
    public final Context context;
    public final CrashReporter reporter;
    public final Function0 clientFactory;

    public CrashHandler(Thread.UncaughtExceptionHandler previous, Context context, CrashReporter reporter,
            Function0 clientFactory) {
        this.previous = previous;
        this.context = context;
        this.reporter = reporter;
        this.clientFactory = clientFactory;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        try {
            long now = System.currentTimeMillis();
            ReportBuilder builder = new ReportBuilder();
            new CrashReport(context, new PackageInfo(reporter.info), error, locationOf(error),
                    Log.getStackTraceString(error), ActivityCallbacks.currentScreen, now).invoke(builder);
            File dir = new File(context.getFilesDir(), "crashes");
            dir.mkdirs();
            FilesKt.writeText(new File(dir, now + ".json"), builder.build().toString(), Charsets.UTF_8);
        } catch (Throwable ignored) {
            // A failing report must not hide the crash itself.
        }
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }

    /** The first frame of the app's own code ("Class.method:line"), else the top frame. */
    static String locationOf(Throwable error) {
        StackTraceElement[] frames = error.getStackTrace();
        for (StackTraceElement frame : frames) {
            String name = frame.getClassName();
            if (name.startsWith("com.fenrevel.") || name.startsWith("unnamed.")) {
                return name + "." + frame.getMethodName() + ":" + frame.getLineNumber();
            }
        }
        return frames.length > 0 ? frames[0].toString() : "";
    }
}
