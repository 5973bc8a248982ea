/*
 * Robolectric tests of UnityPlayerActivity that watch the UnityPlayer.calls log and the
 * GBServer.reports log, plus the results this class receives as a registered SDK callback. Each
 * test sets up a fresh activity, and the login helper drives the dialog through Play.line just as
 * standard input would. GBSdkAPI and GBServer are static, so accounts and their ids persist across
 * tests, and each test signs in with its own email.
 */
package com.nortalio.tbs;

import android.content.ClipboardManager;
import android.view.KeyEvent;

import com.lorravo.sdk.callback.IGBCallback;
import com.lorravo.sdk.callback.LoginResult;
import com.lorravo.sdk.callback.Result;
import com.lorravo.sdk.core.GBSdkAPI;
import com.lorravo.server.GBServer;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest implements IGBCallback {

	private ActivityController<UnityPlayerActivity> controller;
	private UnityPlayerActivity activity;
	private final List<Result> results = new ArrayList<Result>();

	public void onResponse(Result result) { results.add(result); }
	public void onError(Exception e) { }

	@Before public void start() {
		// Cleared before setup, so calls.get(0) is the init message the activity sends while
		// starting.
		UnityPlayer.calls.clear();
		controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		activity = controller.get();
		GBSdkAPI.getInstance().registeredCallback(this);
	}

	@After public void stop() {
		GBSdkAPI.getInstance().unregisteredCallback(this);
		// Tests that already destroyed the activity must not be driven through those steps again.
		if (!activity.isDestroyed()) controller.pause().stop().destroy();
	}

	// Answers the login dialog with a line as Play takes it; gives the user id.
	private String login(String line) {
		Play.line(controller, "gb_login");
		Play.line(controller, line);
		// Assumes the newest result is a LoginResult, and the cast fails otherwise.
		return ((LoginResult) last(results)).getUserId();
	}

	private static <T> T last(List<T> list) { return list.get(list.size() - 1); }

	/**
	 * unity(0) is the latest Unity call and unity(1) the one before it.
	 */
	private static String unity(int fromEnd) { return UnityPlayer.calls.get(UnityPlayer.calls.size() - 1 - fromEnd); }

	@Test public void init() {
		assertEquals("NortaLioPlugin.initSucceeded(code=0, message=Init succeeded)", UnityPlayer.calls.get(0));
		GBSdkAPI.getInstance().init(activity, "", "secret", "TAB");
		assertEquals("NortaLioPlugin.initFailed(Client id and secret are required)", unity(0));
	}

	@Test public void versionName() {
		assertEquals("1.0", activity.GetVersionName());
	}

	@Test public void copyString() {
		activity.OnCopyString("hello");
		assertEquals("hello", activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
	}

	@Test public void lifecycleAndInputReachUnity() {
		GBServer.reports.clear();
		controller.pause().resume();
		assertEquals(true, activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		// Only the first word of the newest call is compared, because the rest is the KeyEvent's
		// toString.
		assertEquals("pause resume injectEvent", unity(2) + " " + unity(1) + " " + unity(0).split(" ")[0]);
		// Splitting at the first "=" keeps "pause user" from "pause user=... channel=TAB".
		assertEquals("pause user resume user", GBServer.reports.get(0).split("=")[0] + " " + GBServer.reports.get(1).split("=")[0]);
	}

	@Test public void destroyQuitsUnityAndUnregisters() {
		controller.pause().stop().destroy();
		// After destroy, init is expected not to reach Unity, so the newest call is still quit.
		GBSdkAPI.getInstance().init(activity, "id", "secret", "TAB");
		assertEquals("quit", unity(0));
	}

	@Test public void login() {
		String id = login("ann@test.com secret1");
		assertEquals("NortaLioPlugin.loginSucceeded(" + id + ")", unity(0));
	}

	@Test public void loginFailures() {
		login("bob@test.com secret1");
		String[][] cases = {{"bob@test.com", "Email and password are required"}, {"bob secret1", "Invalid email"},
			{"bob@test.com abc", "Password must be 6 to 12 letters, digits or _"},
			{"bob@test.com secret2", "Wrong password"}, {"cancel", "Login cancelled"}};
		for (String[] c : cases) {
			login(c[0]);
			assertEquals("NortaLioPlugin.loginFailed(" + c[1] + ")", unity(0));
		}
	}

	@Test public void loginAgainLogsOutFirst() {
		String first = login("cat@test.com secret1");
		login("dan@test.com secret1");
		// The logout is sent before the new dialog opens, so it sits just before the success
		// message.
		assertEquals("NortaLioPlugin.logout(" + first + ")", unity(1));
	}

	@Test public void enterGame() {
		String id = login("eve@test.com secret1");
		activity.gb_enterGame("1|Hero|5|7");
		assertEquals("enterGame user=" + id + " channel=TAB roleId=1 roleName=Hero roleLevel=5 serverId=7", last(GBServer.reports));
	}

	@Test public void pay() {
		login("fay@test.com secret1");
		activity.gb_pay("sku1|A100|6|Gems|Hero|5|9");
		// The amount 6 passes checkDigit, so the order reaches GBServer, which answers unpaid
		// until paid is set.
		assertEquals("pay Bundle[{debug_mode=false, productName=Gems, amount=6, payextinfo=, roleName=Hero, sku=sku1,"
			+ " roleLevel=5, serverId=9, orderNumber=A100}]", last(GBServer.reports));
		assertEquals("Unpaid", last(results).getMessage());
		// paid is static, so it is reset right after the call to keep other tests unpaid.
		GBServer.paid = true;
		activity.gb_pay("sku1|A100|6|Gems|Hero|5|9");
		GBServer.paid = false;
		assertEquals(0, last(results).getCode());
	}

	@Test public void payRefusals() {
		// Cancelling leaves no user id, so pay stops at the login check.
		login("cancel");
		activity.gb_pay("sku1|A100|6|Gems|Hero|5|7");
		assertEquals("Not logged in", last(results).getMessage());
		login("hal@test.com secret1");
		activity.gb_pay("sku1|A100|6x|Gems|Hero|5|7");
		assertEquals("Invalid amount", last(results).getMessage());
	}
}
