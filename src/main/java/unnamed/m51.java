package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

/** Content committed from a keyboard: its uri H, description s, platform object w and link y. */
public interface m51 {
    void A();

    Uri H();

    ClipDescription s();

    Object w();

    Uri y();
}
