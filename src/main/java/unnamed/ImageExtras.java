package unnamed;

import java.util.Map;

/** An image request's extras by key (KeyProvider); unset keys read as the key's default. */
public class ImageExtras {
    public final Map data;

    public ImageExtras(Map data) {
        this.data = data;
    }
}
