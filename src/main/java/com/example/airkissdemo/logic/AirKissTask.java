/*
 * Bundles the SSID, the password and their AirKissProtocol encoding, built once in the
 * constructor, as a queued task whose mHasBroadcastPrecursor flag the end callback sets after the
 * first successful run.
 */
package com.example.airkissdemo.logic;

import com.example.airkissdemo.core.BaseTask;
import com.example.airkissdemo.protocol.AirKissProtocol;

public class AirKissTask extends BaseTask {

	public String mSsid;
	public String mPwd;
	
	public AirKissProtocol mAirKiss;
	
	public boolean mHasBroadcastPrecursor = false;
	
	public  AirKissTask(String ssid,String pwd){
		
		mSsid = ssid;
		mPwd = pwd;
		mAirKiss = new AirKissProtocol(mSsid, mPwd);
	}

	/**
	 * 尚未发送前导数据时先发送前导数据，否则发送具体数据
	 * @return int
	 */
	public int taskImpl(){
		
		if ( !mHasBroadcastPrecursor ) {
			return mAirKiss.startPrecursorBroadcast();
		}
		
		return mAirKiss.startDataBroadcast();
	}
}
