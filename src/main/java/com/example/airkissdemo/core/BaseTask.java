/*
 * Base for queued tasks; its priority, Normal by default, orders the queue.
 */
package com.example.airkissdemo.core;

public abstract class BaseTask {

	/**
	 * 任务优先级
	 */
	public TaskPriority mPriority = TaskPriority.Normal;

	public BaseTask(){
	}

}
