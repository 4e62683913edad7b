/*
 * Runs queued tasks one at a time on whichever thread executes run(). startTask inserts a task by
 * priority and releases one semaphore permit; run acquires a permit, runs the head task through
 * taskImpl, reports the result to the callback, then removes the task. stop clears the running
 * flag and adds a permit so a blocked run wakes and exits. Past 10000 pending permits, startTask
 * waits on the semaphore's monitor until run notifies it.
 */
package com.example.airkissdemo.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import junit.framework.Assert;

public abstract class BaseTaskDispatchThread implements Runnable {

	private static final String TAG = "AirKiss.BaseTaskDispatchThread" ;
	
	
	/**
	 * 任务调度队列列表
	 */
	private List<BaseTask> mTaskList;
	
	private final Lock mTaskListLock = new ReentrantLock();
	
	/**
	 * Counts queued tasks plus wake-ups from stop; it starts at zero so run blocks until work
	 * arrives.
	 */
	private final Semaphore mAvailable = new Semaphore(0);
	/**
	 * 信号量可用许可数的上限，超过后由非阻塞改为阻塞
	 */
	private final int MAX_AVAILABLE_PERMITS= 10000 ;

	/**
	 * 任务线程是否运行
	 */
	private boolean mIsRunning = false;
	
	private final Lock mStateLock = new ReentrantLock();

	
	private IOnTaskEndCallback mTaskEndCallback ;
	
	public BaseTaskDispatchThread(IOnTaskEndCallback callback){
		
		mTaskList = new ArrayList<BaseTask>();
		mTaskEndCallback = callback;
	}
	
	private boolean getRunningState(){
		
		boolean isRunning ;
		mStateLock.lock();
		isRunning = mIsRunning;
		mStateLock.unlock();
		
		return isRunning;
	}
	
	private void setRunningState(boolean isRunning){
		
		mStateLock.lock();
		mIsRunning = isRunning ;
		mStateLock.unlock();
	}
	
	/**
	 * 阻塞执行
	 * @param task 具体时间内执行的任务体
	 * @return
	 */
	protected abstract int taskImpl(BaseTask task);

	@Override
    public void run() {
	    
		setRunningState(true);
		
		do{
			try {
				mAvailable.acquire();
				synchronized (mAvailable) {
					if ( mAvailable.availablePermits() >= MAX_AVAILABLE_PERMITS ) {
						mAvailable.notify();
					}
				}
				
            } catch (InterruptedException e) {
	            e.printStackTrace();
            }
			
			// 判断任务线程是否已经中断
			if ( !getRunningState() ) {
				break ;
			}

			mTaskListLock.lock();
			// The head is only read here and stays queued while it runs, so the lock is not held
			// during taskImpl.
			BaseTask task = mTaskList.get(0);
			mTaskListLock.unlock();
			
			int taskReuslt = taskImpl(task);
			if ( mTaskEndCallback != null ) {
				mTaskEndCallback.onTaskEnd(taskReuslt,task);
			}

			
			mTaskListLock.lock();
			// Removal comes after the callback and BaseTask keeps Object identity, so if the
			// callback requeues this same task, removing one occurrence leaves the requeued one in
			// place.
			if ( ! mTaskList.remove(task) ) {
				// 从队列中取出当队列列表为空时，task的item不存在情况而出现该日志。
				Log.e(TAG, "current task not found!") ;
			}
			mTaskListLock.unlock();
		}while(true);

	}
	
	public void startTask(BaseTask task){
		
		Assert.assertNotNull(task);
		
		mTaskListLock.lock();
		int index  = 0 ;
		for (index = 0; index < mTaskList.size(); index++) {
            BaseTask taskItem = mTaskList.get(index);
            // Stops at the first lower-priority item, so higher priorities sit at the front and
            // equal ones keep arrival order.
            if ( task.mPriority.compareTo(taskItem.mPriority) > 0 ) {
            	break;
            }
        }
		
		mTaskList.add(index, task);
		mTaskListLock.unlock();
		mAvailable.release();
		
		try {
			synchronized (mAvailable) {
				// Checked after release so the caller blocks once more than 10000 tasks are
				// pending; run notifies when a take still leaves 10000 or more.
				if ( mAvailable.availablePermits() > MAX_AVAILABLE_PERMITS ) {
					Log.w(TAG, "Too more tasks in queque(> 10000). change unblock to block" ) ;
					mAvailable.wait();
				}
			}
		} catch (InterruptedException e) {
			Log.e(TAG, "Semaphore.wait error") ;
            e.printStackTrace();
        }
		
		return ;
	}
	
	public void stop() {
		setRunningState(false);
		mAvailable.release();
	}
}
