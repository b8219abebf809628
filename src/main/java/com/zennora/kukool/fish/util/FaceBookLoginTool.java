/*
 * Connects the Facebook SDK to the game and reports login outcomes back to a Lua callback. init
 * must run first: it creates the shared callbackManager and the share and game-request dialogs,
 * and registers ShareDialogCallback, RequestDialogCallback and LoginResultCallback on that
 * manager. FBLogin stores the Lua function id in the static callback field and starts
 * LoginLauncher. Login results arrive in LoginResultCallback, which calls callLuaCallBack, and
 * that hands the message to the GL thread, where LuaCallbackRunnable delivers it.
 */
package com.zennora.kukool.fish.util;

import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.ac;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.zennora.kukool.fish.Flycar;
import com.zennora.kukool.fish.R;

public class FaceBookLoginTool {
	private static final String TAG = "FaceBookLoginTool";
	public static com.facebook.CallbackManager callbackManager = null;
	public static com.facebook.share.widget.k shareDialog = null;
	public static com.facebook.share.widget.GameRequestDialog requestDialog = null;
	private static final String ME_ENDPOINT = "/me";
	/**
	 * -1 means no Lua function is waiting; any other value is a Lua bridge handle that is released
	 * after one delivery.
	 */
	static int callback = -1;
	static boolean isFBLogin = false;
	
    public static void init(){
    	callbackManager = new CallbackManagerImpl();
        shareDialog = new com.facebook.share.widget.k(Flycar.activity);
        requestDialog = new com.facebook.share.widget.GameRequestDialog(Flycar.activity);
        requestDialog.registerCallback(callbackManager, new RequestDialogCallback());        
        shareDialog.a(callbackManager, new ShareDialogCallback());
        LoginManager loginManager = LoginManager.getInstance();
        LoginResultCallback loginResultCallback = new LoginResultCallback();
        if (!(callbackManager instanceof CallbackManagerImpl))
          throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        ((CallbackManagerImpl)callbackManager).registerCallback(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), new ac(loginManager, loginResultCallback));
    }
    public static String isFBLogin(){  	
        AccessToken.a();
        // Answers with a string rather than a boolean, so callers compare against "true".
        return AccessToken.b() ? "true":"false";
    }
	public static void facebookSharing() {
		ShareLinkContent.Builder linkBuilder = new ShareLinkContent.Builder();
		linkBuilder.a = Uri.parse("https://developers.facebook.com");
		linkBuilder.h = "Connect on a global scale.";
		linkBuilder.build();
		com.facebook.share.widget.GameRequestDialog.d();
		GameRequestContent.Builder requestBuilder = new GameRequestContent.Builder();
		requestBuilder.d = Flycar.activity.getResources().getString(R.string.com_facebook_send_button_text);
		requestBuilder.a = "https://play.google.com/store/apps/details?id=com.example.triviagame";
		GameRequestContent requestContent = requestBuilder.build();
		// requestDialog is only set by init, so calling this before init throws a
		// NullPointerException.
		requestDialog.show(requestContent);
	}
	public static void FBLogin(int cb) {
		// Stored before anything is posted, because LuaCallbackRunnable reads the field when it
		// runs, not when it is created.
		callback = cb;
		
		AccessToken.a();
		if (AccessToken.b()) {
			callLuaCallBack("logout");
		}
		
		LoginLauncher launcher = new LoginLauncher();
		launcher.launch();
	}
	/**
	 * Posts to Flycar.runOnGLThread; if callback is -1 by the time the runnable executes, the
	 * message is dropped.
	 */
	static void callLuaCallBack(String msg) { 
		((Flycar)Flycar.activity).runOnGLThread(new LuaCallbackRunnable(msg));
	}
}
