/*
 * Callback contract for observing a job: progress snapshots of completed tasks and partial
 * results, then either a final result map or a failure.
 */
package eu.bratavex.validator.engine.execution;

import java.util.List;
import java.util.Map;

public interface JobListener {

	/**
	 * Progress overload that also carries a throwable with the snapshot.
	 */
	public void currentResults(List<CompletedTask> results, int completedTasks, Object report,
		Map<String, Object> partialResult, final Throwable throwable);

	public void currentResults(List<CompletedTask> results, int completedTasks, Object report,
		Map<String, Object> partialResult);

	public void finished(int completedTasks, Map<String, Object> results);

	public void failed(int completedTasks, Map<String, Object> partialResult, final Throwable e);


}
