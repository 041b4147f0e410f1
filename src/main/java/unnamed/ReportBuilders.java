package unnamed;

import kotlinx.serialization.json.JsonElementKt;

public final class ReportBuilders {
    private ReportBuilders() {
    }

    public static void putString(ReportBuilder builder, String key, String value) {
        builder.content.put(key, JsonElementKt.JsonPrimitive(value));
    }

    public static void putLong(ReportBuilder builder, String key, long value) {
        builder.content.put(key, JsonElementKt.JsonPrimitive(value));
    }

    public static void putBoolean(ReportBuilder builder, String key, Boolean value) {
        builder.content.put(key, JsonElementKt.JsonPrimitive(value));
    }
}
