/*
 * Fills a crash report builder with device, app and failure fields for one throwable. invoke takes
 * the builder and writes fixed platform and version values plus the device id and model from
 * DeviceIdentity. It then writes the throwable's class name, sanitized message, location,
 * sanitized stack and screen, each cut to a size limit, and finally an ISO-style UTC timestamp. It
 * returns Unit, so it acts as a builder block wherever a Transformer is expected.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.Arrays;

import kotlin.Unit;

public final class CrashReport implements Transformer {
    public final Context context;
    public final PackageInfo packageInfo;
    public final Throwable throwable;
    public final String location;
    public final String stack;
    public final String screen;
    public final long timestamp;

    public CrashReport(Context context, PackageInfo packageInfo, Throwable throwable, String location, String stack, String screen, long timestamp) {
        this.context = context;
        this.packageInfo = packageInfo;
        this.throwable = throwable;
        this.location = location;
        this.stack = stack;
        this.screen = screen;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object value) {
        ReportBuilder reportBuilder = (ReportBuilder) value;
        // getClass() throws NullPointerException here if the builder is null, before anything is
        // written.
        reportBuilder.getClass();
        String deviceId = DeviceIdentity.getDeviceId(context);
        ReportBuilders.putString(reportBuilder, "device", deviceId);
        ReportBuilders.putString(reportBuilder, "platform", "tv");
        String store = packageInfo.info.store;
        ReportBuilders.putString(reportBuilder, "store", store);
        ReportBuilders.putLong(reportBuilder, "versionCode", 3L);
        ReportBuilders.putString(reportBuilder, "versionName", "1.0.2");
        String deviceName = DeviceIdentity.getDeviceName();
        ReportBuilders.putString(reportBuilder, "model", deviceName);
        ReportBuilders.putString(reportBuilder, "os", "Android " + Build.VERSION.RELEASE);
        ReportBuilders.putBoolean(reportBuilder, "fatal", Boolean.TRUE);

        Throwable throwable = this.throwable;
        String name = throwable.getClass().getName();
        String truncated = StringUtils.truncate(name, 200);
        ReportBuilders.putString(reportBuilder, "type", truncated);
        TextPattern pattern = LogFormatter.PATTERN;
        String message = throwable.getMessage();
        // A null message becomes an empty string, so sanitize and truncate always receive text.
        String string = "";
        if (message != null) {
            string = message;
        }
        // Sanitizing runs before truncation, so the 1000-character cap applies to the sanitized
        // text.
        String message2 = StringUtils.truncate(LogFormatter.sanitize(string), 1000);
        ReportBuilders.putString(reportBuilder, "message", message2);
        ReportBuilders.putString(reportBuilder, "location", StringUtils.truncate(location, 300));
        String truncated2 = StringUtils.truncate(LogFormatter.sanitize(stack), 16000);
        ReportBuilders.putString(reportBuilder, "stack", truncated2);
        ReportBuilders.putString(reportBuilder, "screen", StringUtils.truncate(screen, 60));

        // Time of day in UTC as HH:mm:ss.
        Object[] objArr = new Object[3];
        long timestamp = this.timestamp;
        String date = IsoDates.toIsoDate(timestamp);
        // floorMod keeps the second of day in 0..86399 even for timestamps before the epoch; e.g.
        // 3723000 ms gives 3723 s, formatted as 01:02:03.
        long secondOfDay = Math.floorMod(timestamp / 1000L, 86400L);
        objArr[0] = secondOfDay / 3600L;
        objArr[1] = secondOfDay / 60L % 60L;
        objArr[2] = secondOfDay % 60L;
        String time = String.format("%02d:%02d:%02d", Arrays.copyOf(objArr, 3));
        ReportBuilders.putString(reportBuilder, "occurredAt", date + "T" + time + "Z");

        return Unit.INSTANCE;
    }
}
