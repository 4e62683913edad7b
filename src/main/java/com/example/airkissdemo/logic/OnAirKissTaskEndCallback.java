/*
 * Continues or ends an AirKiss task after each run: a failure logs and stops requeuing, and a
 * success marks the precursor sent and asks the manager to queue the task again.
 */
package com.example.airkissdemo.logic;

import android.util.Log;

import com.example.airkissdemo.core.BaseTask;
import com.example.airkissdemo.core.IOnTaskEndCallback;

public class OnAirKissTaskEndCallback implements IOnTaskEndCallback {

	private static final String TAG = "AirKissDemo.OnAirKissTaskEndCallback" ;
	private AirKissManager mManager;
	
	public OnAirKissTaskEndCallback(AirKissManager akManager){
		
		mManager = akManager;
	}
	
	public static final int  ERR_NO = 0 ;
	public static final int  ERR_NETWORK = -1;
	
	@Override
    public void onTaskEnd(int result, BaseTask task) {
		
		if (result != ERR_NO) {
			Log.e(TAG, "AirKiss task error") ;
			mManager.sendLogMsg(2, "DatagramSocket.send error!", 0);
			return ;
		}
			
		AirKissTask akTask = (AirKissTask) task;
		// After the first 0 result the next run sends data instead of the precursor, and later
		// runs keep sending data.
		if ( !akTask.mHasBroadcastPrecursor ) {
			akTask.mHasBroadcastPrecursor = true;
		}
		
		mManager.startNextTask(akTask);
	}


}
