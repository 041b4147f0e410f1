/*
 * Writes newSpec back as a copy that carries state, attempt count, period start, priority, next
 * schedule time and stop reason over from oldSpec, with the period count advanced by one. Tags are
 * applied to that copy before it is saved. The dependency rows for workSpecId are then rewritten
 * with the given schedule ids, and unless keepSchedule is set, the spec's schedule-requested time
 * is reset to -1 and a tag-table task runs for it.
 */
package unnamed;


import java.util.LinkedHashSet;
import java.util.List;

public final class WorkStateUpdateTask implements Runnable
{
	public final WorkDatabase database;
	public final String       workSpecId;
	public final yh3          oldSpec;
	public final yh3          newSpec;
	public final List         tags;
	public final LinkedHashSet scheduleIds;
	public final boolean      keepSchedule;
	
	public WorkStateUpdateTask(
		WorkDatabase database,
		String       workSpecId,
		yh3          oldSpec,
		yh3          newSpec,
		List         tags,
		LinkedHashSet scheduleIds,
		boolean keepSchedule,
		WorkManagerProvider provider)
	{
		this.database = database;
		this.workSpecId = workSpecId;
		this.oldSpec = oldSpec;
		this.newSpec = newSpec;
		this.tags = tags;
		this.scheduleIds = scheduleIds;
		this.keepSchedule = keepSchedule;
	}
	
	@Override
	public final void run()
	{
		WorkDatabase database = this.database;
		WorkSpecDao              workSpecDao = database.y();
		di3              dependencyDao = database.z();
		yh3 oldSpec = this.oldSpec;
		final mh3        state = oldSpec.b;
		final int        runAttemptCount = oldSpec.k;
		final long       periodStartTime = oldSpec.n;
		// Advanced by one from oldSpec.t for each update.
		final int periodCount = oldSpec.t + 1;
		final int        priority = oldSpec.s;
		final long       nextScheduleTime = oldSpec.u;
		final int        stopReason = oldSpec.v;
		
		yh3 newSpec = this.newSpec;
		final yh3 workSpec = yh3.b(
			newSpec,
			null,
			state,
			null,
			null,
			runAttemptCount,
			periodStartTime,
			priority,
			periodCount,
			nextScheduleTime,
			stopReason,
			29613053
		);
		// When newSpec.v is 1, newSpec's u replaces the carried value and the carried v is
		// incremented by one. Example: carried v 1 becomes 2.
		if (newSpec.v == 1) {
			workSpec.u = newSpec.u;
			workSpec.v += 1;
		}

		final yh3 updatedWorkSpec = CoroutineBridge.l0(this.tags, workSpec);
		workSpecDao.getClass();
		// Saves the tagged copy through CoroutineBridge.I on the DAO's a before any dependency
		// rows change.
		CoroutineBridge.I(
			workSpecDao.a, false, true, new zh3(
				workSpecDao,
				updatedWorkSpec,
				(byte) 1
			)
		);

		dependencyDao.getClass();
		String   workSpecId = this.workSpecId;
		workSpecId.getClass();
		// Runs query task 0x1B for this id through CoroutineBridge.I on the dependency DAO's a,
		// then dependencyDao.a is called with the given schedule ids.
		CoroutineBridge.I(dependencyDao.a, false, true, new WorkSpecQueryTask(workSpecId, (byte) 0x1B));
		dependencyDao.a(workSpecId, this.scheduleIds);
		// Only when keepSchedule is false is the schedule-requested time reset to -1 and tag-table
		// task 0x0E run for this id.
		if (!this.keepSchedule) {
			workSpecDao.setScheduleRequestedAt(-1L, workSpecId);
			sh3 workTagDao = database.x();
			workTagDao.getClass();
			CoroutineBridge.I(workTagDao.a, false, true, new WorkSpecQueryTask(workSpecId, (byte) 0x0E));
		}
	}
}
