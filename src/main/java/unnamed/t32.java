package unnamed;

import java.util.List;
import java.util.concurrent.Callable;

/** Reads the tags of work spec id into tags and returns the spec (null when there is none). */
public final class t32 implements Callable<Object> {
    public final u32 processor;
    public final List tags;
    public final String id;

    public t32(u32 processor, List tags, String id) {
        this.processor = processor;
        this.tags = tags;
        this.id = id;
    }

    @Override
    public Object call() {
        WorkDatabase database = processor.e;
        tags.addAll((List) nj1.I(database, true, false, new gm2(id, (byte) 26)));
        return database.y().getWorkSpec(id);
    }
}
