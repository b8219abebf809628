/*
 * Hosts the Cocos2d-x game and connects its lifecycle to native, ad, analytics and Lua code.
 * onCreate publishes the activity through static fields that the bridge, toast and idle classes
 * read. It also shows a wait overlay that is hidden 2300 ms later and stores the seconds since the
 * last backTime. onPause and onDestroy write backTime and fire the Lua money callback. onResume
 * restarts a 30 second idle timer whose messages IdleHandler turns into Lua idle notifications.
 */
package com.zennora.kukool.fish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.applovin.b.n;
import com.ironsource.c.f;
import com.ironsource.c.t;
import com.tendcloud.tenddata.TDGAAccount;
import com.zennora.agent.UserTracker;
import com.zennora.kukool.fish.adv.RewardAdUtil;
import com.zennora.kukool.fish.adv.ShowAdv;
import com.zennora.kukool.fish.util.FaceBookLoginTool;
import com.zennora.kukool.fish.util.Util;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.HttpManager;
import org.cocos2dx.utils.PSNative;

public class Flycar extends Cocos2dxActivity{
	public static String TAG = "cocos_Flycar";
	/**
	 * Set in onCreate; it is static so bridge code without an activity reference can reach the
	 * running instance.
	 */
	public static Context activityContext = null;
	public static Activity activity = null;
	/**
	 * Becomes true when the 30 second timer fires and is cleared through message 2 on the next
	 * restart.
	 */
	public static boolean longTimeNoUse = false;
	public static boolean isLechangEnabled = false;

	/**
	 * Created during class initialization, so it binds to the Looper of the thread that first
	 * initializes Flycar.
	 */
	public static Handler idleHandler = new IdleHandler();
	static
	{
		// Loads the native game library once, when the class is initialized, before any instance
		// exists.
		System.loadLibrary("game");
	}
	
	private static Vibrator vibrator;   //手机震动
	
	public static View waitLayout = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//这里添加httpclient连接池
    	HttpManager.initPool();
    	
		PSNative.init(this);
		vibrator =(Vibrator)getApplication().getSystemService(VIBRATOR_SERVICE);
		activity = this;
		activityContext = this;
		
		long backTime = Util.readLongSharedPreference("backTime");
		long currTime = System.currentTimeMillis();
		Util.logv(TAG, "mytime-backTime ="+(currTime-backTime)/1000);
		// A backTime of 0 is treated as absent; otherwise the difference would be measured from
		// the epoch.
		if(backTime != 0){
			LuaJavaBridgeCommon.backTimeDifference = (int) ((currTime-backTime)/1000);
		}
		
		ShowAdv.init();

		ShowAdv.showAdvByType(0);
		n.b(this);
		
		FaceBookLoginTool.init();
		waitLayout = getLayoutInflater().inflate(R.layout.wait_layout, null);
		activity.addContentView(waitLayout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// After 2300 ms this hides the overlay and sets PSNative.isGameLoaded;
		// LuaJavaBridgeCommon.hideWaitLayout can trigger the same earlier.
		new Handler().postDelayed(new HideWaitLayoutRunnable(this), 2300);

		String userId = Util.getUserId();
		TDGAAccount tdgaAccount = TDGAAccount.setAccount(userId);
		Log.i(TAG,"userid ="+userId);
		// With the default false, the user is reported through onProfileSignIn rather than
		// onRegister.
		if(isLechangEnabled){
			UserTracker.onRegister("lechang",userId);
		} else {
			UserTracker.onProfileSignIn("lechang",userId);
		}
		tdgaAccount.setGameServer(Util.getChannelName(this));
	}
	
	
	@Override
    protected void onStart() {
        super.onStart();
        setKeepScreenOn(true);
    }

	@Override
	protected void onPause() {
		// Cancels the pending idle message so the timeout cannot fire while paused; onResume
		// schedules it again.
		if(idleHandler.hasMessages(1)){
			idleHandler.removeMessages(1);
		}
		Util.logv("pxl Flycar", "onPause");
		RewardAdUtil.liftCycleCall("onPause");
		super.onPause();
		long stopTime = System.currentTimeMillis();
		// onCreate and AppStateListener.onForeground subtract this timestamp from the current
		// time.
		Util.writeLongSharedPreference("backTime",stopTime);
		Util.logv(TAG, "onPause stopTime:"+stopTime);
		
		t ironSource = t.a();
		// Any Throwable thrown in this block is caught and handed to e.a, so the Lua callback
		// below still runs.
		try {
			ironSource.e.a(com.ironsource.c.d.c.a.API, "onPause()", 1);
			if(ironSource.b != null){
				ironSource.b.a();
			}
			if(ironSource.c != null){
				ironSource.c.a();
			}
			if(ironSource.d != null){
				ironSource.d.b();
			}
		} catch (Throwable e) {
			ironSource.e.a(com.ironsource.c.d.c.a.API, "onPause()", e);
		}
		Util.excuteLuaFunction(LuaJavaBridgeCommon.allMoneyInfoLocalCallback, "", false);
	}

	@Override
	protected void onResume() {
		Util.logv("pxl Flycar", "onResume");
		// Restarts the 30 second idle countdown and, if the player had been idle, reports activity
		// to Lua at once.
		restartIdleTimer();
		RewardAdUtil.liftCycleCall("onResume");
		super.onResume();
		Util.logv(TAG, "onResume");

		t ironSource = t.a();
		try {
			ironSource.i = this;
			ironSource.e.a(com.ironsource.c.d.c.a.API, "onResume()", 1);
			if(ironSource.b != null){
				ironSource.b.a(this);
			}
			if(ironSource.c != null){
				ironSource.c.a(this);
			}
			if(ironSource.d != null){
				f resumeHandler = ironSource.d;
				synchronized (resumeHandler.a) {
					resumeHandler.b = true;
					for (Object item : resumeHandler.a) {}
				}
			}
		} catch (Throwable e) {
			ironSource.e.a(com.ironsource.c.d.c.a.API, "onResume()", e);
		}

		TDGAAccount.setAccount(PSNative.getImei());
	}
	
	@Override
	protected void onDestroy() {
		RewardAdUtil.liftCycleCall("onDestroy");
		// Clears the keep-screen-on flag before teardown; any failure is swallowed inside
		// setKeepScreenOn.
		setKeepScreenOn(false);
		super.onDestroy();
		Util.logv(TAG, "onDestroy");
		long stopTime = System.currentTimeMillis();
		Util.writeLongSharedPreference("backTime",stopTime);
		Util.logv(TAG, "onDestroy stopTime:"+stopTime);
		
		Util.excuteLuaFunction(LuaJavaBridgeCommon.allMoneyInfoLocalCallback, "", false);
		// unregisterReceiver throws if PSNative.mNetWorkReceiver is not registered on this
		// context.
		activityContext.unregisterReceiver(PSNative.mNetWorkReceiver);
	}
    
    @Override
    protected void onStop() {
        super.onStop();
        setKeepScreenOn(false);
    }

    @Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus)
			Util.hideNavigationBar(getWindow().getDecorView());
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	Util.logv(TAG,"onKeyDown");
    	// Returns false without calling super, so Activity's own key-down handling is skipped for
    	// every key and the event is reported as not consumed.
    	return false;
    }
    
    private static void setKeepScreenOn(final boolean isKeep){
        // Works through the static activity; any Exception, such as one from a null activity, is
        // swallowed so lifecycle callbacks never fail here.
        try {
            if (isKeep) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } catch (Exception e) {
        }
    }

	/**
	 * Each call replaces the pending idle message, so only the latest restart counts; message 1
	 * fires 30000 ms after it unless cancelled.
	 */
	public static void restartIdleTimer(){
		//重置闲置计时器
		Util.logv("pxl handleMessage restTime", "555");
		if(idleHandler.hasMessages(1)){
			idleHandler.removeMessages(1);
		}
		// If the player was flagged idle, message 2 is sent immediately to clear the flag and tell
		// Lua that activity resumed.
		if(longTimeNoUse){
			Message message = idleHandler.obtainMessage(2);
			idleHandler.sendMessage(message);
		}
		Message message = idleHandler.obtainMessage(1);
		idleHandler.sendMessageDelayed(message,1000*30);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes results to FaceBookLoginTool.callbackManager before the default handling so the
		// login flow receives them.
		FaceBookLoginTool.callbackManager.a(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
