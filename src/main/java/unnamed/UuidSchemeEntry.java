/*
 * WorkRequestBase subclass that forwards an id, WorkSpec and tags unchanged.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.UUID;

public final class UuidSchemeEntry extends WorkRequestBase {
    public UuidSchemeEntry(UUID id, WorkSpec workSpec, LinkedHashSet tags) {
        super(id, workSpec, tags);
    }
}
