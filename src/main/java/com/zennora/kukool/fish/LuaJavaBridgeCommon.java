/*
 * Static entry points that Lua calls, plus static state shared with the activity. Lua registers
 * callback ids here, and Flycar and AppStateListener later pass them to Util.excuteLuaFunction on
 * pause, destroy and foreground changes. Flycar.onCreate fills backTimeDifference for Lua to read.
 * The other methods reach Android through the static Flycar fields, so onCreate must have run
 * first.
 */
package com.zennora.kukool.fish;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.tendcloud.tenddata.TDGAAccount;
import com.zennora.kukool.fish.util.Util;

import java.io.File;

import org.cocos2dx.utils.PSNative;

/**
 * Java和lua的公共交互接口
 *
 */
public class LuaJavaBridgeCommon {

	public static String TAG = "cocos2dx-LuaJavaBridgeCommon:";

	//用于存储后台到前台时间差
	public static int backTimeDifference = 0;

	//用于存储收益的回调函数
	public static int allMoneyInfoLocalCallback = -1;
	/**
	 * Both ids stay -1 until Lua calls initbeforeAndAfterTheBroadcast.
	 */
	public static int enterForegroundEventCallback = -1;
	public static int enterBackgroundEventCallback = -1;

	/**
	 * Seconds between the last saved backTime and activity creation, or 0 when no backTime
	 * existed.
	 */
	public static int getBackTimeDifference() {
		Util.logv(TAG, "getBackTimeDifference ="+backTimeDifference);
		return backTimeDifference;
	}

	public static void initAllMoneyInfoLocalCallback(int callback){
		allMoneyInfoLocalCallback = callback;
	}

	/**
	 * 显示Toast提示
	 * @param content 内容
	 */
	public static void showToast(final String content) {

		((Flycar) Flycar.activityContext).runOnUiThread(new ToastRunnable(content));
	}

	/**
	 * 初始化应用在前到后的回调
	 * @param forcallback 后到前的回调
	 * @param backcallback 前到后的回调
	 */
	public static void initbeforeAndAfterTheBroadcast(int forcallback,int backcallback){
		enterForegroundEventCallback = forcallback;
		enterBackgroundEventCallback = backcallback;
	}


    public static void hideWaitLayout() {
		PSNative.isGameLoaded = true;
		// The flag is set at once on the calling thread, while the view change is posted to the UI
		// thread.
		Flycar.activity.runOnUiThread(new DelayedHideWaitLayoutRunnable());
	}



	/**
	 * 内嵌分享
	 * @param fileStr
	 * @param desc
	 */
	public static void shareDdzLog(String fileStr,String desc){
		Util.logv(TAG, "shareDdzLog do");
		// A null path returns silently and no chooser is opened.
		if(fileStr == null){
			Util.logv(TAG, "shareDdzLog path==null return");
			return;
		}
		Util.logv(TAG, "path filepath="+fileStr);
        Intent intent = new Intent(Intent.ACTION_SEND);
        File file = new File(fileStr);
        Util.logv(TAG, "file "+file.exists());
        // The path is shared as a file Uri whether or not the file exists; the exists check above
        // is only logged.
        intent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(file));
        intent.setType("*/*");
        Intent newIntent = Intent.createChooser(intent,"发送");
        Flycar.getContext().startActivity(newIntent);
	}
	
	/**
	 *得到可用的外部存储路径
	 *@return 外部存储路径
	 */
	public static String getSDCardDirectoryForLog(){
		Util.logv(TAG, "getSDCardDirectoryForLog do");
		String directory = "";
		int size = 0;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			directory = Environment.getExternalStorageDirectory().getAbsolutePath();
			size = getAvailaleSize();
		}
		// Joins the path and free megabytes with a dash, for example /storage/emulated/0-2048;
		// when storage is not mounted the result is -0.
		String result = directory+"-"+size;
		Util.logv(TAG, "getSDCardDirectoryForLog return="+result);
		return result;
	}
	
	public static int getAvailaleSize(){
		File path = Environment.getExternalStorageDirectory(); //取得sdcard文件路径
		StatFs stat = new StatFs(path.getPath());
		long blockSize;
		long availableBlocks;
		// The long getters exist only from API 18; older devices use the int versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			blockSize = stat.getBlockSizeLong();
			availableBlocks = stat.getAvailableBlocksLong();
		} else {
			blockSize = stat.getBlockSize();
			availableBlocks = stat.getAvailableBlocks();
		}// 获取可用区块数量
		// Converts bytes to whole MiB: 524288 blocks of 4096 bytes are 2147483648 bytes, which
		// gives 2048.
		return (int)(availableBlocks * blockSize/1024/1024);
	}
	
	
	public static void resetBackTime(){
		// Lets Lua restart the background clock, so the next foreground report measures from this
		// moment.
		Util.writeLongSharedPreference("backTime",System.currentTimeMillis());
	}

	/**
	 * Returns 0 when the package lookup fails or returns nothing.
	 */
	public static int getVersionCode() {
		int versionCode = 0;
		try {
			PackageManager manager = Flycar.activityContext.getPackageManager();
			if(manager != null) {
				PackageInfo info = manager.getPackageInfo(Flycar.activityContext.getPackageName(), 0);
				if(info != null) {
					versionCode = info.versionCode;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return versionCode;
	}

	/**
	 * 设置捕鱼等级
	 * @param level
	 */
	public static void setUserFishLevel(int level){
		// Fetches the TalkingData account for the activity context and sets its level to the given
		// value.
		TDGAAccount tdgAccount =	TDGAAccount.getTDGAccount(Flycar.activityContext);
		tdgAccount.setLevel(level);
	}

}
