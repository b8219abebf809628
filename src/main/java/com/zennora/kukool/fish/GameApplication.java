/*
 * Starts crash reporting, the SDK suite, activity monitoring and TalkingData when an application
 * process starts. The current process name is found by matching this pid among the running app
 * processes. Only the process named mainProcessName initializes WkSdk and its optional modules.
 * Each module is looked up by class name and its static no-argument init is invoked by reflection,
 * so a module absent from the build is skipped rather than breaking startup. ActivityMonitor and
 * AppStateListener are set up in every process; they carry foreground and background events to the
 * Lua callbacks.
 */
package com.zennora.kukool.fish;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TalkingDataGA;
import com.zennora.sdk.AdiosInitTask;
import com.zennora.sdk.WkSdk;
import com.zennora.kukool.fish.util.ActivityMonitor;
import com.zennora.kukool.fish.util.Util;

import java.lang.reflect.Method;

public class GameApplication extends Application {

    /**
     * Process name that gates SDK initialization; other processes of the app skip that block.
     */
    private final String mainProcessName;

    public GameApplication(){
        this.mainProcessName = "com.zennora.kukool.feiji";
    }
    
    @Override
    public void onCreate() {
        super.onCreate();

        //进行Bugly的初始化
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        ActivityManager am = ((ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE));

        // Stays empty when no running process has this pid, and then the SDK block is skipped.
        String processName = "";

        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }

        Util.logv("cocos2d-x:GameApplication", "application获取当前进程名:" + processName);

        if(processName.equals(mainProcessName)) {
            WkSdk app = WkSdk.init(this, "YOUR_APP_ID", "YOUR_APP_KEY", "YOUR_APP_SECRET", "YOUR_DATA_KEY", Util.getChannelName(this));
            app.config.enabled = true;
            // The module setup runs only when getAndSet reports the flag was previously false, so
            // a repeated start does not initialize the modules twice.
            if (!app.initialized.getAndSet(true)) {

                /*
                 * WKCrash init
                 */
                try {
                    // A missing class is ignored; any other failure, including an exception thrown
                    // inside init, is logged and startup continues.
                    Class crashAppClass = Class.forName("com.zennora.b.a.a");
                    if (crashAppClass != null) {
                        Method initMethod = crashAppClass.getDeclaredMethod(
                                "init");
                        if (initMethod != null) {
                            // setAccessible allows a non-public init to be called, and
                            // invoke(null) requires that init is static.
                            initMethod.setAccessible(true);
                            initMethod.invoke(null);
                        }
                    }
                } catch (ClassNotFoundException e) {
                    // ignore
                } catch (Throwable e) {
                    Log.e("WKConfig", "WKCrash init error", e);
                }

                /*
                 * WKData init
                 */
                try {
                    // This block has no ClassNotFoundException case, so a missing analytics class
                    // is logged as an error by the Throwable handler.
                    Class dataAppClass = Class.forName("com.zennora.agent.Analytics");
                    if (dataAppClass != null) {
                        Method initMethod = dataAppClass.getDeclaredMethod(
                                "init");
                        if (initMethod != null) {
                            initMethod.setAccessible(true);
                            initMethod.invoke(null);
                        }
                    }
                } catch (Throwable e) {
                    Log.e("WKConfig", "WKData init error", e);
                }

                /*
                 * WKPush init
                 */
                try {
                    Class pushAppClass = Class.forName("com.lantern.push.Push");
                    if (pushAppClass != null) {
                        Method initMethod = pushAppClass.getDeclaredMethod("init");
                        if (initMethod != null) {
                            initMethod.setAccessible(true);
                            initMethod.invoke(null);
                        }
                    }
                } catch (ClassNotFoundException e) {
                    // ignore
                } catch (Throwable e) {
                    Log.e("WKConfig", "WKPush init error", e);
                }

                /*
                 * WkLogin init
                 */
                try {
                    Class loginAppClass = Class.forName("com.lantern.auth.openapi.WkLogin");
                    if (loginAppClass != null) {
                        Method initMethod = loginAppClass.getDeclaredMethod("init");
                        if (initMethod != null) {
                            initMethod.setAccessible(true);
                            initMethod.invoke(null);
                        }
                    }
                } catch (ClassNotFoundException e) {
                    // ignore
                } catch (Throwable e) {
                    Log.e("WKConfig", "WkLogin init error", e);
                }

                /*
                 * WkPay init
                 */
                try {
                    Class payAppClass = Class.forName("com.lantern.auth.openapi.WkPay");
                    if (payAppClass != null) {
                        Method initMethod = payAppClass.getDeclaredMethod("init");
                        if (initMethod != null) {
                            initMethod.setAccessible(true);
                            initMethod.invoke(null);
                        }
                    }
                } catch (ClassNotFoundException e) {
                    // ignore
                } catch (Throwable e) {
                    Log.e("WKConfig", "WkPay init error", e);
                }

                /*
                 * WkUpgrade init
                 */
                try {
                    Class upgradeAppClass = Class.forName("com.lantern.sdk.upgrade.openapi.WKUpgrade");
                    if (upgradeAppClass != null) {
                        Method initMethod = upgradeAppClass.getDeclaredMethod("init");
                        if (initMethod != null) {
                            initMethod.setAccessible(true);
                            initMethod.invoke(null);
                        }
                    }
                } catch (ClassNotFoundException e) {
                    // ignore
                } catch (Throwable e) {
                    Log.e("WKConfig", "WkUpgrade init error", e);
                }
                try {
                    // AdiosInitTask runs on its own thread, off the main thread running onCreate;
                    // failure to start it is ignored.
                    Thread initThread = new Thread(new AdiosInitTask(app));
                    initThread.start();
                } catch (Throwable e) {
                }
            }
        }

        // init precedes getInstance, which returns the monitor whose listeners list then receives
        // AppStateListener.
        ActivityMonitor.init(this);
        ActivityMonitor activityMonitor = ActivityMonitor.getInstance();
        // 注册一个回调来监听应用的回前台和回后台事件
        activityMonitor.listeners.add(new AppStateListener(this));

        // TalkingData
        TalkingDataGA.init(this,
                "YOUR_TALKINGDATA_APP_ID",
                "play.google.com");

    }

    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        super.onTerminate();
    }

}
