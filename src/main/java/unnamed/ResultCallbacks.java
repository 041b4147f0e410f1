/*
 * Callback set for result stages: implementers must supply the combined and fallback results. The
 * four defaults either pass the model or string through unchanged or return EmptyItems.INSTANCE
 * for indexed and named lookups.
 */
package unnamed;

public interface ResultCallbacks {
    Object onCombinedResult(ResultTransform p0, LoadSink p1, LoadSink p2, LoadScope p3, ContinuationFrame p4);

    Object onFallbackResult(ContinuationFrame p0);

    default Object onIndexedResult(ChannelKey epgRequest, int i2, Resumable epgCommand) {
        return EmptyItems.INSTANCE;
    }

    default Object onModelResult(MovieEntity movieEntity, Resumable epgCommand) {
        return movieEntity;
    }

    default Object onNamedResult(String str, Resumable epgCommand) {
        return EmptyItems.INSTANCE;
    }

    default Object onStringResult(String str, boolean z, ContinuationFrame epgCommand) {
        return str;
    }
}
