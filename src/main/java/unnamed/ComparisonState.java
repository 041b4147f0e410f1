package unnamed;

/** A chain still comparing: each step decides the result or passes on to the next. */
public abstract class ComparisonState extends CompareChain {
}
