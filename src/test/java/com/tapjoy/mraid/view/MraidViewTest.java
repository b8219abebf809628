/*
 * Drives the MRAID screens under Robolectric. It covers the Browser activity's toolbar and title
 * against a ShadowWebView, and a video player whose completion and error listeners act on an
 * activity or a layout. It also runs ViewHideRunnable with and without a target view.
 */
package com.tapjoy.mraid.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MraidViewTest {

	@Test
	public void browserButtonsAndTitle() {
		Browser browser = Robolectric.buildActivity(Browser.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("http://a.example/"))).create().get();
		WebView web = browser.findViewById(101);
		ShadowWebView shadow = shadowOf(web);
		// The chrome client sets the title to "Loading..." below full progress and to the URL at
		// 100.
		shadow.getWebChromeClient().onProgressChanged(web, 40);
		assertEquals("Loading...", browser.getTitle());
		shadow.getWebChromeClient().onProgressChanged(web, 100);
		assertEquals("http://a.example/", browser.getTitle());
		shadow.pushEntryToHistory("http://a.example/");
		shadow.pushEntryToHistory("http://b.example/");
		// After two history entries the shadow sits on the second, so back, forward and reload
		// each reach the WebView, and the last back returns to the first entry.
		browser.back.performClick();
		browser.forward.performClick();
		browser.reload.performClick();
		browser.back.performClick();
		assertEquals(2, shadow.getGoBackInvocations());
		assertEquals(1, shadow.getGoForwardInvocations());
		assertEquals(1, shadow.getReloadInvocations());
		assertFalse(browser.isFinishing());
		// With nothing left to go back to, back finishes the activity instead of calling goBack a
		// third time.
		browser.back.performClick();
		assertEquals(2, shadow.getGoBackInvocations());
		assertTrue(browser.isFinishing());

		Browser other = Robolectric.buildActivity(Browser.class).create().get();
		other.close.performClick();
		assertTrue(other.isFinishing());
	}

	@Test
	public void videoStartsThenStopsThroughItsListener() throws Exception {
		// A 1000 ms clip with no preparation delay, so one idle starts playback and two seconds of
		// idling take it past its end.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://v.example/ad.mp4"), new ShadowMediaPlayer.MediaInfo(1000, 0));
		ActionHandler handler = Robolectric.buildActivity(ActionHandler.class).create().get();
		l video = new l(new MraidActionFinisher(handler));
		video.a("http://v.example/ad.mp4");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(video.player.isPlaying());
		assertFalse(handler.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Completion reached the MraidActionFinisher, and the ActionHandler is now finishing.
		assertTrue(handler.isFinishing());

		// An error removes the video frame once and shows the ad view again.
		Context context = RuntimeEnvironment.getApplication();
		MraidView view = new MraidView(context);
		FrameLayout frame = new FrameLayout(context);
		frame.setId(101);
		LinearLayout root = new LinearLayout(context);
		root.addView(view);
		// The frame needs a parent so that its removal shows up as a null parent.
		root.addView(frame);
		view.setVisibility(View.GONE);
		shadowOf(new l(new MraidLayoutRemover(view)).player).invokeErrorListener(1, 0);
		assertNull(frame.getParent());
		assertEquals(View.VISIBLE, view.getVisibility());
	}

	@Test
	public void viewHideRunnableHidesCWhenSet() {
		MraidView view = new MraidView(RuntimeEnvironment.getApplication());
		// The first run, with C still null, must not throw.
		new ViewHideRunnable(view.new f()).run();
		view.C = new View(view.getContext());
		new ViewHideRunnable(view.new f()).run();
		assertEquals(View.GONE, view.C.getVisibility());
	}
}
