package unnamed;

import android.content.Context;

import java.util.List;

/** A component started with the app: a() lists the components to start first, b() starts it. */
public interface g51 {
    List a();

    Object b(Context context);
}
