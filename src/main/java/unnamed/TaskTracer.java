package unnamed;

/** Traces work manager operations; an operation is traced under its tag while tracing is on. */
public interface TaskTracer {
}
