package unnamed;

/** A Transformer whose one method is execute. */
public interface Transform extends Transformer {
    @Override
    Object execute(Object value);
}
