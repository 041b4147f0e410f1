/*
 * Holds one scheduled unit of work as plain public fields that the constructor copies in argument
 * order. Callers read and change most fields directly; only id, generation and stopReason are
 * final. The run conditions sit in a WorkerTag, and the input and output data are Bundle2 values.
 * The backoff and out-of-quota choices use the work library's own enums.
 */
package unnamed;

import androidx.work.BackoffPolicy;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo.State;

/** One row of the workspec table: a unit of scheduled work and its run state. */
public final class WorkSpec {
    /**
     * Final, so a spec keeps one identity; WorkSpecDao's updates match rows on this id in their
     * WHERE clause.
     */
    public final String id;
    /**
     * WorkSpecDao turns this state into mh3 by ordinal, so the two enums must keep their constants
     * in the same order.
     */
    public State state;
    public String workerClassName;
    public String inputMergerClassName;
    public Bundle2 input;
    public Bundle2 output;
    public long initialDelay;
    public long intervalDuration;
    public long flexDuration;
    /**
     * The conditions this work waits for, such as network, charging and storage, kept together as
     * a WorkerTag.
     */
    public WorkerTag constraints;
    public int runAttemptCount;
    public BackoffPolicy backoffPolicy;
    public long backoffDelayDuration;
    public long lastEnqueueTime;
    public long minimumRetentionDuration;
    /**
     * WorkSpecDao.setScheduleRequestedAt stores -1 here for work that is not scheduled, so other
     * values mark a pending request.
     */
    public long scheduleRequestedAt;
    public boolean expedited;
    public OutOfQuotaPolicy outOfQuotaPolicy;
    public int periodCount;
    /**
     * Final like stopReason: changing either means building a new WorkSpec.
     */
    public final int generation;
    public long nextScheduleTimeOverride;
    public int nextScheduleTimeOverrideGeneration;
    public final int stopReason;
    public String traceTag;
    public Boolean backoffOnSystemInterruptions;

    /**
     * Stores every argument unchanged and checks none, so null states, class names, enums or data
     * pass straight through.
     */
    public WorkSpec(String id, State state, String workerClassName, String inputMergerClassName, Bundle2 input,
            Bundle2 output, long initialDelay, long intervalDuration, long flexDuration, WorkerTag constraints,
            int runAttemptCount, BackoffPolicy backoffPolicy, long backoffDelayDuration, long lastEnqueueTime,
            long minimumRetentionDuration, long scheduleRequestedAt, boolean expedited, OutOfQuotaPolicy outOfQuotaPolicy,
            int periodCount, int generation, long nextScheduleTimeOverride, int nextScheduleTimeOverrideGeneration,
            int stopReason, String traceTag, Boolean backoffOnSystemInterruptions) {
        this.id = id;
        this.state = state;
        this.workerClassName = workerClassName;
        this.inputMergerClassName = inputMergerClassName;
        this.input = input;
        this.output = output;
        this.initialDelay = initialDelay;
        this.intervalDuration = intervalDuration;
        this.flexDuration = flexDuration;
        this.constraints = constraints;
        this.runAttemptCount = runAttemptCount;
        this.backoffPolicy = backoffPolicy;
        this.backoffDelayDuration = backoffDelayDuration;
        this.lastEnqueueTime = lastEnqueueTime;
        this.minimumRetentionDuration = minimumRetentionDuration;
        this.scheduleRequestedAt = scheduleRequestedAt;
        this.expedited = expedited;
        this.outOfQuotaPolicy = outOfQuotaPolicy;
        this.periodCount = periodCount;
        this.generation = generation;
        this.nextScheduleTimeOverride = nextScheduleTimeOverride;
        this.nextScheduleTimeOverrideGeneration = nextScheduleTimeOverrideGeneration;
        this.stopReason = stopReason;
        this.traceTag = traceTag;
        this.backoffOnSystemInterruptions = backoffOnSystemInterruptions;
    }
}
