package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonObject

/** A crash report as sent: the JSON object its ReportBuilder builds. */
object CrashReportSerializer : KSerializer<JsonObject> by JsonObject.serializer()
