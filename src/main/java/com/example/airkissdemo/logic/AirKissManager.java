/*
 * Drives an AirKiss broadcast session on a dispatch thread started in the constructor.
 * startAirKiss builds a task, logs its encoded fields as hex, marks it current and queues it.
 * After each successful run the end callback calls startNextTask, which queues the same task
 * again. The chain ends when stopAirKiss clears the started flag or a newer startAirKiss replaces
 * the current task, since startNextTask then queues nothing.
 */
package com.example.airkissdemo.logic;

import com.example.airkissdemo.MainActivity;
import com.example.airkissdemo.Util.Util;
import com.example.airkissdemo.core.BaseTaskDispatchThread;
import com.example.airkissdemo.core.IOnTaskEndCallback;

public class AirKissManager {
	
	private MainActivity mMainActivity;
	
	
	private BaseTaskDispatchThread mDispatch;
	private IOnTaskEndCallback mCallback;
	
	/**
	 * mIsStarted and mCurrentTask are written by startAirKiss and stopAirKiss and read in
	 * startNextTask on the dispatch thread, so every access holds this object's lock.
	 */
	private boolean mIsStarted ;
	
	private AirKissTask mCurrentTask;
	
	public AirKissManager(MainActivity activity){
		
		mMainActivity = activity;
		mCallback = new OnAirKissTaskEndCallback(this);
		mDispatch = new AirKissTaskDispatchThread(mCallback);
		Thread thd = new Thread(mDispatch);
		thd.start();
	}
	
	
	/**
	 * The running thread keeps this manager reachable, so finalize alone never stops it.
	 */
	@Override
    protected void finalize() throws Throwable {
		mDispatch.stop();
	    super.finalize();
    }

	/**
	 * Stops the dispatch thread; the activity calls this when it is destroyed.
	 */
	public void release() {
		mDispatch.stop();
	}


	public int startAirKiss(String ssid,String pwd) {
		
		AirKissTask task = new AirKissTask(ssid,pwd);
	    
	    mMainActivity.sendLogMsg(1, "original data:", 0);
	    mMainActivity.sendLogMsg(1, Util.byteArray2HexString(task.mAirKiss.getOriData(), task.mAirKiss.getOriData().length), 0);
	    mMainActivity.sendLogMsg(1, "magic code field:", 0);
	    mMainActivity.sendLogMsg(1, Util.shortArray2HexString(task.mAirKiss.getMagicCode(), task.mAirKiss.getMagicCode().length), 0);
	    mMainActivity.sendLogMsg(1, "prefix code field:", 0);
	    mMainActivity.sendLogMsg(1, Util.shortArray2HexString(task.mAirKiss.getPrefixCode(), task.mAirKiss.getPrefixCode().length), 0);
	    mMainActivity.sendLogMsg(1, "sequences field:", 0);
	    mMainActivity.sendLogMsg(1, Util.shortArray2HexString(task.mAirKiss.getSequencesData(), task.mAirKiss.getSequencesData().length), 0);
	    
	    synchronized (this) {
	    	mIsStarted = true;
	    	mCurrentTask = task;
        }
	    
	    startNextTask(task);
	    
	    return 0;
    }
	
	public int startNextTask(AirKissTask task) {
		
		synchronized (this) {
			// A task from an earlier startAirKiss, or any task after stopAirKiss, returns 0
			// without being queued, which ends its broadcast loop.
			if ( !mIsStarted || task != mCurrentTask ) {
				return 0;
			}
        }
		
		// Called outside the lock, since startTask can block while the queue is over its limit.
		mDispatch.startTask(task);
	    return 0;
	}


	public void sendLogMsg(int type,Object content,int len) {
		
	    mMainActivity.sendLogMsg(type, content, len);
	}
	
	public void stopAirKiss() {
		
		synchronized (this) {
			mIsStarted = false ;
        }
	}

}
