/*
 * Lets the user enter a network name, a password, an optional 16-character key and two timing
 * values. Checking the send toggle starts a native run through Java2CExDevice, and unchecking it
 * stops the run. Results come back from C2JavaExDevice as messages to mHandler, which counts
 * successes and failures and records the time of each success since mStartCount. With the loop box
 * checked, each result stops the run and starts another 3 s later while the toggle stays on.
 * Unchecking logs a summary to the on-screen list through mMessenger and resets the counters.
 */
package com.example.airkissdemo;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.example.airkissdemo.logic.AirKissManager;
import com.tencent.mm.plugin.exdevice.jni.C2JavaExDevice;
import com.tencent.mm.plugin.exdevice.jni.Java2CExDevice;

import java.util.ArrayList;

public class MainActivity extends Activity {
	private static final  String TAG = "AirKissDemo.MainActivity";
	private Handler mHandler;
	AirKissManager mAirKissManager;

	EditText	mPasswrd;
	EditText 	mSsid;
	EditText	mAESKey;
	EditText	mProcessInt;
	EditText	mDataInt;
	CheckBox	mRecycleTestBox;
	ToggleButton mSendButton;
	ListView mLogListView;
	ArrayAdapter<String> mArrayAdapter;
	int mFailedRun = 0;
	int mSuccessRun = 0;
	long mStartCount;
	/**
	 * Zero means no success yet, so the first success sets both the minimum and the maximum.
	 */
	double mMinTime = 0;
	double mMaxTime = 0;
	ArrayList<Double> timary;

	public static final int PRINT_LOG = 1;
	public static final int PRINT_ERR = 2;
	/**
	 * Runs on the thread that builds the activity and appends text to the log list. PRINT_ERR also
	 * unchecks the toggle, which fires the stop branch of its listener.
	 */
	private class OnLogHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PRINT_LOG:
				mArrayAdapter.add((String)msg.obj);
				break;
			case PRINT_ERR:
				mArrayAdapter.add((String)msg.obj);
				mSendButton.setChecked(false);
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	}
	final Messenger mMessenger = new Messenger(new OnLogHandler());
	private static final String UseGuide = "1、AES为通过jsapi传递给微信客户端用于加密wifi密码的key，没有的话留空!\r\n" +
			"2、AirKiss一个流程大概6s左右，60s里面包含多个流程，流程间隔就是两个流程的间隔，解释好累!\r\n" +
			"3、一个流程里面包含多个数据包，数据包间隔就是两个数据包之间的等待时长!\r\n" +
			"4、不同模块性能不一样，后续升级jsapi会增加上面这两个可选参数，没传的话会用默认值!\r\n" +
			"5、勾选循环压力测试需要设备配合，软件这边的流程为：开始以后启动AirKiss，无论成功失败，休息3s后再自动启动AirKiss。" +
			"本功能需要设备配合，每个流程超时为60s，所以设备端60s内配置失败要重新开始AirKiss，" +
			"配置成功的话发送完UDP响应包后3s内要重新进入AirKiss!\r\n" +
			"6、完成测试后下方会打出Log，包括成功次数，失败次数，（最小时间，最大时间，平均时间，每一次的耗时）" +
			"只统计成功的!";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.airkiss_main);

        timary = new ArrayList<Double>();
        mSsid = (EditText) findViewById(R.id.ssid);
        mPasswrd = (EditText) findViewById(R.id.password);
        mAESKey = (EditText) findViewById(R.id.aeskey);
        mProcessInt = (EditText) findViewById(R.id.procint);
        mDataInt = (EditText) findViewById(R.id.dataint);
        mRecycleTestBox = (CheckBox) findViewById(R.id.recycletest);
        mSendButton= (ToggleButton) findViewById(R.id.send);
        mLogListView = (ListView) findViewById(R.id.log);
        mArrayAdapter = new ArrayAdapter<String>(this, R.layout.loglist_item);
        mAirKissManager = new AirKissManager(MainActivity.this);
        
        
        // Receives the native result messages registered at the end of onCreate. Only what == 1 is
        // handled; returning false for any other message lets the Handler's own handleMessage run.
        mHandler = new Handler(this.getMainLooper(), new Handler.Callback() {
			
			public boolean handleMessage(Message msg) {
				String text = "";
				Log.i(TAG, "msg = "+msg.what);
				if (msg.what != 1) {
					return false;
				}
				
				if (msg.arg1 == 0) {
					text = "Bingo";
					mSuccessRun++;
					// elapsed time in seconds, one decimal place
					double tt = (int) ((System.currentTimeMillis() - mStartCount) / 100);
					tt = tt / 10;
					timary.add(tt);
					if (mMinTime > tt || mMinTime == 0) {
						mMinTime = tt;
					}
					if (mMaxTime < tt || mMaxTime == 0) {
						mMaxTime = tt;
					}
				} else {
					text = "suck";
					mFailedRun++;
				}
				Toast.makeText(MainActivity.this, text, Toast.LENGTH_LONG).show();
				
				//重新启动AirKiss 3s后
				if(mRecycleTestBox.isChecked()){
							// The current run is stopped before the delayed restart, so a new one
							// never overlaps it.
							Java2CExDevice.stopAirKiss();
							// The wait is posted, not slept, so the screen and the stop toggle
							// stay live; a stop during the wait ends the loop.
							mHandler.postDelayed(new Runnable() {
								public void run() {
									if (mSendButton.isChecked()) {
										airkiss_continue();
									}
								}
							}, 3000);
				}else{

					mSendButton.setText("发送");
					mSendButton.setChecked(false);
				}
				
				return true;
			}
		});
        
        C2JavaExDevice.getInstance().setHandler(mHandler);
    }

    @Override
    protected void onDestroy() {
    	mAirKissManager.release();
    	super.onDestroy();
    }
    
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item id reuses the value of PRINT_ERR, and onOptionsItemSelected matches on that
		// value.
		menu.add(0, PRINT_ERR, 6, "使用说明").setIcon(
				android.R.drawable.ic_menu_help);

		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case PRINT_ERR:
			new AlertDialog.Builder(this).setTitle("使用提示")
					.setMessage(UseGuide)
					.setPositiveButton("确定", null).show();
			break;
		}
		return false;
	}

    @Override
    protected void onResume() {
    	super.onResume();

    	mLogListView.setAdapter(mArrayAdapter);
     	// Prefills the network name from the current connection each time the screen resumes. The
     	// platform may wrap that name in double quotes, which the start path strips.
     	WifiInfo wifiInfo = ((WifiManager) getSystemService(WIFI_SERVICE))
				.getConnectionInfo();
     	
    	Log.i(TAG, "wifiInfo = "+wifiInfo.toString());
     	mSsid.setText(wifiInfo.getSSID());
        mSendButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					String pwd = mPasswrd.getText().toString();
					String ssid = mSsid.getText().toString();
					String aesKey = mAESKey.getText().toString();
					String temp = mProcessInt.getText().toString();
					// An empty field falls back to 0 for the run interval and to 5 for the packet
					// interval. The values are then clamped to 0..5000 and 5..80. For example,
					// 6000 becomes 5000, -3 becomes 0, and 2 becomes 5.
					int processInt = temp.equals("")?0:Integer.parseInt(temp);
					temp = mDataInt.getText().toString();
					int dataInt = temp.equals("")?5:Integer.parseInt(temp);
					
					if(processInt>5000){
						processInt = 5000;
					}else if(processInt<=0){
						processInt = 0;
					}
					
					if(dataInt>80){
						dataInt = 80;
					}else if(dataInt<5){
						dataInt = 5;
					}
					
					// Writes the clamped values back so the fields show what was actually sent.
					mProcessInt.setText(Integer.toString(processInt));
					mDataInt.setText(Integer.toString(dataInt));
					
					// The key must be empty or exactly 16 characters; otherwise nothing is
					// started.
					if (aesKey != null && aesKey.length() != 0 && 16 != aesKey.length()) {
						Toast.makeText(MainActivity.this,
								"invalid aes key",
								Toast.LENGTH_LONG).show();
						return;
					}
					
					ssid = ssid.replace("\"", "");
					sendLogMsg(PRINT_LOG, "startAirKiss: ssid=" + ssid + ", pwd=" + pwd, 0);
					Log.i(TAG, "startAirKiss: ssid=" + ssid);
					Log.i(TAG, "aesKey length = "+aesKey.getBytes().length);
					
					mStartCount = System.currentTimeMillis();
					
					// Each run is given a 60000 ms timeout, after which the native side reports a
					// result.
					Java2CExDevice.startAirKissWithInter(pwd, ssid,
							aesKey == null ? null : aesKey.getBytes(),
							60 * 1000,
							processInt,dataInt
					);
				} else {
					Java2CExDevice.stopAirKiss();
					Log.i(TAG, "stop airkiss");

					String str = "stopAirKiss: SuccessRound: " +
							mSuccessRun + ", FailedRound: " + mFailedRun + ". ";
					
					double tmp = 0.0;
					String alltime = "AllRound:";
					// Sums the recorded success times and also lists each one.
					for(int i=0;i<timary.size();i++){
						tmp += timary.get(i);
						alltime +=  timary.get(i)+"; ";
					}
					
					// average, truncated to one decimal place
					if(timary.size()!=0){
						// Worked example: times of 12.3 and 7.1 sum to 19.4, averaging 9.7. That
						// is multiplied by 10 to 97, truncated, and divided back to 9.7. With no
						// successes the average stays 0.0.
						tmp = ((int)(tmp/timary.size()*10))/10.0;
					}
					
					str += "Min: "+ mMinTime+"s, Max: "+mMaxTime+"s, " +
							"Aver: "+tmp + "s. ";
					str += alltime;
					
					sendLogMsg(PRINT_LOG, str, 0);
					// Resets the counters after logging so the next start reports only its own
					// runs.
					mFailedRun=0;
					mSuccessRun=0;
					timary.clear();
					mMinTime=0;
					mMaxTime=0;
				}
			}
		});
    }
    
    /**
     * Routes the text through mMessenger so OnLogHandler adds it to the list on its own thread.
     * arg1 is carried along but OnLogHandler does not read it.
     */
    public void sendLogMsg(int what, Object obj, int arg1) {
		try {
			mMessenger.send(Message.obtain(null, what, arg1, 0, obj));
		} catch (RemoteException e) {
			e.printStackTrace();
			Log.e(TAG, "send state msg error");
		}
	}
    
    
    
    /**
     * Restart path for the loop mode. It re-reads the fields with the same defaults, clamping and
     * key check as the toggle listener and resets mStartCount, but writes no start line to the log
     * list.
     */
    private void airkiss_continue(){
    	String pwd = mPasswrd.getText().toString();
		String ssid = mSsid.getText().toString();
		String aesKey = mAESKey.getText().toString();
		String temp = mProcessInt.getText().toString();
		int processInt = temp.equals("")?0:Integer.parseInt(temp);
		temp = mDataInt.getText().toString();
		int dataInt = temp.equals("")?5:Integer.parseInt(temp);
		
		if(processInt>5000){
			processInt = 5000;
		}else if(processInt<=0){
			processInt = 0;
		}
		
		if(dataInt>80){
			dataInt = 80;
		}else if(dataInt<5){
			dataInt = 5;
		}
		
		mProcessInt.setText(Integer.toString(processInt));
		mDataInt.setText(Integer.toString(dataInt));
		
		if (aesKey != null && aesKey.length() != 0 && 16 != aesKey.length()) {
			Toast.makeText(MainActivity.this,
					"invalid aes key",
					Toast.LENGTH_LONG).show();
			return;
		}
		
		ssid = ssid.replace("\"", "");
		
		mStartCount = System.currentTimeMillis();
		
		Java2CExDevice.startAirKissWithInter(pwd, ssid,
				aesKey == null ? null : aesKey.getBytes(),
				60 * 1000,
				processInt,dataInt
		);
    }

   
}
