/*
 * Called on the dispatch thread with each task's taskImpl result.
 */
package com.example.airkissdemo.core;

public interface IOnTaskEndCallback {

	void onTaskEnd(int result,BaseTask task);
	
}
