package unnamed;

import java.io.File;

/** A downloaded update that passed every check; file is ready to install. */
public final class AcceptedUpdate implements UpdateCheck {
    public final File file;

    public AcceptedUpdate(File file) {
        this.file = file;
    }
}
