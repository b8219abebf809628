/*
 * Drives FaceBookLoginTool's login, logout and game request sharing on a started Flycar, answering
 * each activity the tool starts for a result by hand and then idling the main looper. Login
 * outcomes are checked as the strings the tool passes to Lua: the result for the given function
 * id, then a release of that id, so each id is answered once. GameFlags.testMode is static and is
 * turned off after every test.
 */
package com.zennora.kukool.fish.util;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.GameRequestDialog;
import com.zennora.kukool.fish.Flycar;
import com.zennora.kukool.fish.GameFlags;
import com.zennora.kukool.fish.R;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

@RunWith(RobolectricTestRunner.class)
public class FaceBookLoginToolTest {
	private Flycar flycar;

	@Before
	public void setUp() {
		LoginManager.getInstance().c(); // the token is static and outlives a test
		flycar = Robolectric.buildActivity(Flycar.class).setup().get();
		// Drains the activities started for a result during setup, so answer() sees only those the
		// test causes.
		while (shadowOf(flycar).getNextStartedActivityForResult() != null) {
		}
		Cocos2dxLuaJavaBridge.calls.clear();
	}

	@After
	public void tearDown() {
		GameFlags.testMode = false;
	}

	/** Answers the next activity started for result (which must have requestCode) and runs the GL thread. */
	private Intent answer(int requestCode, int resultCode, Intent data) {
		ShadowActivity.IntentForResult started = shadowOf(flycar).getNextStartedActivityForResult();
		// Fails early when the tool started something other than the expected request.
		assertEquals(requestCode, started.requestCode);
		shadowOf(flycar).receiveResult(started.intent, resultCode, data);
		shadowOf(Looper.getMainLooper()).idle();
		return started.intent;
	}

	private void login(int fn, int resultCode, Intent data) {
		FaceBookLoginTool.FBLogin(fn);
		answer(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), resultCode, data);
	}

	@Test
	public void fbLoginSendsOutcomeToLuaOnceAndOffersLogoutWhenLoggedIn() throws Exception {
		// Three outcomes in turn: cancel gives false, an error extra gives false and a toast with
		// the error text, and a plain OK gives true.
		login(7, Activity.RESULT_CANCELED, null);
		login(8, Activity.RESULT_OK, new Intent().putExtra(CallbackManagerImpl.ERROR, "boom"));
		assertEquals("登录失败！原因:boom", ShadowToast.getTextOfLatestToast());
		login(9, Activity.RESULT_OK, new Intent());
		// a second result for the released handle reaches no Lua function
		shadowOf(flycar).receiveResult(new Intent(LoginManager.ACTION_LOGIN), Activity.RESULT_OK, new Intent());
		shadowOf(Looper.getMainLooper()).idle();
		CompletableFuture.runAsync(() -> FaceBookLoginTool.FBLogin(10)).get(); // as from the GL thread: no Looper
		shadowOf(Looper.getMainLooper()).idle();
		// With a login already held, FBLogin(10) answers logout and shows a dialog instead of
		// starting the login activity, which the null check below confirms.
		assertEquals(asList("7:false", "release:7", "8:false", "release:8", "9:true", "release:9",
				"10:logout", "release:10"), Cocos2dxLuaJavaBridge.calls);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(shadowOf(flycar).getNextStartedActivityForResult());
	}

	@Test
	public void isFBLoginFollowsLoginAndLogout() {
		assertEquals("false", FaceBookLoginTool.isFBLogin());
		login(1, Activity.RESULT_OK, new Intent());
		assertEquals("true", FaceBookLoginTool.isFBLogin());
		FaceBookLoginTool.FBLogin(2);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("false", FaceBookLoginTool.isFBLogin());
	}

	@Test
	public void facebookSharingShowsGameRequestAndLogsItsResult() {
		// On for this test only; tearDown turns it off.
		GameFlags.testMode = true;
		FaceBookLoginTool.facebookSharing();
		Intent shown = answer(CallbackManagerImpl.RequestCodeOffset.GameRequest.toRequestCode(), Activity.RESULT_OK,
				new Intent().putExtra(GameRequestDialog.REQUEST, "r1")
						.putStringArrayListExtra(GameRequestDialog.TO, new ArrayList<>(asList("u1", "u2"))));
		// The request dialog's message is the app's send button text.
		assertEquals(flycar.getString(R.string.com_facebook_send_button_text), shown.getStringExtra(GameRequestDialog.MESSAGE));
		// a result that names no recipients
		FaceBookLoginTool.facebookSharing();
		answer(CallbackManagerImpl.RequestCodeOffset.GameRequest.toRequestCode(), Activity.RESULT_OK,
				new Intent().putExtra(GameRequestDialog.REQUEST, "r2"));
		// The tool logs the request id, then one line per recipient; the second result, which
		// names none, logs only its id.
		List<String> logged = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FaceBookLoginTool")) {
			logged.add(item.msg);
		}
		assertEquals(asList("requestId:r1", "recipients:u1", "recipients:u2", "requestId:r2"), logged);
	}
}
