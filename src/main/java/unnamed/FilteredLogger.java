package unnamed;

/**
 * Passes {@code i} messages to the base implementation when verbose, and otherwise writes them
 * straight to the inner logger.
 */
public final class FilteredLogger extends Logger2 {
  public final boolean verbose;

  /**
   * @param innerLogger The inner (wrapped) logger.
   * @param verbose Whether info messages go through the base implementation.
   */
  public FilteredLogger(DatabaseHelper innerLogger, boolean verbose) {
    super(innerLogger);
    this.verbose = verbose;
  }

  @Override
  public void i(String message) {
    // When verbose is false, info messages skip the base implementation and go straight to the
    // inner logger's write.
    if (verbose) {
      super.i(message);
    } else {
      ((DatabaseHelper) delegate).write(message);
    }
  }
}
