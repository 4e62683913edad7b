/*
 * Binds the generic dispatch loop to AirKiss tasks by handing each run to the task's own taskImpl.
 */
package com.example.airkissdemo.logic;

import com.example.airkissdemo.core.BaseTask;
import com.example.airkissdemo.core.BaseTaskDispatchThread;
import com.example.airkissdemo.core.IOnTaskEndCallback;

public class AirKissTaskDispatchThread extends BaseTaskDispatchThread {

	public AirKissTaskDispatchThread(IOnTaskEndCallback callback) {
	    super(callback);
    }

	@Override
    protected int taskImpl(BaseTask task) {
		// Any other BaseTask queued here throws ClassCastException on the dispatch thread.
		AirKissTask akTask = (AirKissTask) task;
		return akTask.taskImpl();
    }

}
