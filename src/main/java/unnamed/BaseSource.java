/*
 * Abstract base for SourceSpec implementations, whose constructor only calls the superclass.
 */
package unnamed;

public abstract class BaseSource implements SourceSpec {

    public BaseSource() {
        super();
    }

}
