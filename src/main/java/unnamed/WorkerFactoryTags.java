/*
 * Holds only the WorkerFactory log tag built by Logger4.tag.
 */
package unnamed;

public abstract class WorkerFactoryTags {

    public static final String TAG = Logger4.tag("WorkerFactory");
}
