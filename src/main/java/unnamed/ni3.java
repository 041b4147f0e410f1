package unnamed;

/** What became of a worker wrapper's run: ki3 finished, ji3 failed to run, li3 interrupted, mi3 not run. */
public abstract class ni3 {
}
