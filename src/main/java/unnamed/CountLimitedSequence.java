/*
 * Sequence that drops the first count elements of source, iterated by SkippingIterator. Chained
 * skips fold into one by adding counts, so skipping 3 then 5 gives count 8 on the same source; if
 * the sum overflows int, this sequence is wrapped instead.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;

public final class CountLimitedSequence implements LazySequence, SkippableSequence {
	public final LazySequence source;
	public final int count;

	public CountLimitedSequence(LazySequence sequence, int n) {
		Objects.requireNonNull(sequence);
		this.source = sequence;
		this.count = n;
		if (n < 0) {
			rd0.e(n, 46, "count must be non-negative, but was ");
			throw null;
		}
	}

	@Override
	public final LazySequence skip(int n) {
		int n2 = this.count + n;
		if (n2 < 0) {
			return new CountLimitedSequence(this, n);
		}
		return new CountLimitedSequence(this.source, n2);
	}

	@Override
	public final Iterator iterator() {
		return new SkippingIterator(this);
	}

	@Override
	public final LazySequence take() {
		int count = this.count;
		int n1 = count + 8;
		// Builds a RangeSequence over source with bounds count and count + 8; overflow of that sum
		// falls back to WrappedSequence.
		if (n1 < 0) {
			return new WrappedSequence(this);
		}
		return new RangeSequence(this.source, count, n1);
	}
}
