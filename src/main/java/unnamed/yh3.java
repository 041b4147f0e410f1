package unnamed;

import androidx.work.Data;

/**
 * A work spec under the work copies' names: a id, b state, c worker class, e input, h repeat interval (0 for one-off work),
 * k run attempts, n last enqueue time, s period count, t generation, u and v the next-run override
 * and its generation.
 */
public final class yh3 {
    public final String a;
    public mh3 b;
    public String c;
    public Data e;
    public long h;
    public WorkConstraints j;
    public int k;
    public long n;
    public int s;
    public int t;
    public long u;
    public int v;
    /** The work spec row this one was read from, for the constraint tracker. */
    public WorkSpec source;

    public yh3(String id) {
        this.a = id;
    }

    public static yh3 of(WorkSpec spec) {
        yh3 result = new yh3(spec.id);
        result.b = mh3.values()[spec.state.ordinal()];
        result.h = spec.intervalDuration;
        result.j = WorkConstraints.of(spec.constraints);
        result.k = spec.runAttemptCount;
        result.n = spec.lastEnqueueTime;
        result.s = spec.periodCount;
        result.t = spec.generation;
        result.u = spec.nextScheduleTimeOverride;
        result.v = spec.nextScheduleTimeOverrideGeneration;
        result.source = spec;
        result.fill(spec);
        return result;
    }

    /**
     * A copy of spec with the given values; a set bit of mask keeps spec's value instead (bits in
     * WorkSpec's field order: 0 id, 1 state, 2 worker class, 10 run attempts, 13 last enqueue time,
     * 18 period count, 19 generation, 20 next-run override, 21 its generation).
     */
    public static yh3 b(yh3 spec, String id, mh3 state, String workerClassName, String inputMergerClassName,
            int runAttemptCount, long lastEnqueueTime, int periodCount, int generation, long nextScheduleTimeOverride,
            int overrideGeneration, int mask) {
        yh3 copy = new yh3((mask & 1) != 0 ? spec.a : id);
        copy.b = (mask & (1 << 1)) != 0 ? spec.b : state;
        copy.c = (mask & (1 << 2)) != 0 ? spec.c : workerClassName;
        copy.e = spec.e;
        copy.h = spec.h;
        copy.j = spec.j;
        copy.source = spec.source;
        copy.k = (mask & (1 << 10)) != 0 ? spec.k : runAttemptCount;
        copy.n = (mask & (1 << 13)) != 0 ? spec.n : lastEnqueueTime;
        copy.s = (mask & (1 << 18)) != 0 ? spec.s : periodCount;
        copy.t = (mask & (1 << 19)) != 0 ? spec.t : generation;
        copy.u = (mask & (1 << 20)) != 0 ? spec.u : nextScheduleTimeOverride;
        copy.v = (mask & (1 << 21)) != 0 ? spec.v : overrideGeneration;
        return copy;
    }

    /** True for periodic work. */
    public boolean c() {
        return h != 0L;
    }

    /** Fills the worker class (c) and input (e) from spec. */
    private void fill(WorkSpec spec) {
        c = spec.workerClassName;
        e = new Data.Builder().putAll(spec.input.data).build();
    }
}
