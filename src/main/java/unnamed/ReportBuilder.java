package unnamed;

import java.util.LinkedHashMap;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;

/** The fields of a report in the order they were put; build gives them as one JSON object. */
public final class ReportBuilder {
    public final LinkedHashMap<String, JsonElement> content = new LinkedHashMap<>();

    public JsonObject build() {
        return new JsonObject(content);
    }
}
