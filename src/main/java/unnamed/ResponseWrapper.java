package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Closes response when its caller was cancelled before taking it. */
public final class ResponseWrapper implements Function1<Throwable, Unit> {
    public final dd2 response;

    public ResponseWrapper(dd2 response) {
        this.response = response;
    }

    @Override
    public Unit invoke(Throwable cause) {
        response.close();
        return Unit.INSTANCE;
    }
}
