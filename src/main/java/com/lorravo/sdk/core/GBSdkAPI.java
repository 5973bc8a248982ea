/*
 * Singleton that keeps the current activity, channel and signed-in user id, and broadcasts every
 * outcome to the registered callbacks. init must run first, because login needs the stored
 * activity to show its dialog and every report includes the channel. The positive button of the
 * login dialog leads to signIn, which validates the input with StringUtil, asks GBServer for a
 * user id and stores it. pay refuses to go on until that id is set. Statistics and payment details
 * go to GBServer as text lines.
 */
package com.lorravo.sdk.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lorravo.sdk.callback.IGBCallback;
import com.lorravo.sdk.callback.InitResult;
import com.lorravo.sdk.callback.LoginResult;
import com.lorravo.sdk.callback.PayResult;
import com.lorravo.sdk.callback.Result;
import com.lorravo.sdk.data.GBStatisticsParames;
import com.lorravo.sdk.util.StringUtil;
import com.lorravo.server.GBServer;

import java.util.ArrayList;
import java.util.List;

public class GBSdkAPI {

	private static final GBSdkAPI instance = new GBSdkAPI();

	/**
	 * Listeners are kept in registration order, and duplicates are kept too, so a callback
	 * registered twice hears each result twice.
	 */
	private final List<IGBCallback> callbacks = new ArrayList<IGBCallback>();
	private Activity activity;
	private String channel;
	private String userId;

	public static GBSdkAPI getInstance() { return instance; }

	public void registeredCallback(IGBCallback callback) { callbacks.add(callback); }

	public void unregisteredCallback(IGBCallback callback) { callbacks.remove(callback); }

	private void send(Result result) {
		// Iterates over a copy, so a callback may register or unregister during delivery without a
		// ConcurrentModificationException.
		for (IGBCallback callback : new ArrayList<IGBCallback>(callbacks))
			callback.onResponse(result);
	}

	public void init(Activity activity, String clientId, String clientSecret, String channel) {
		this.activity = activity;
		this.channel = channel;
		// The activity and channel are stored even when this check fails, and the result is code 1
		// if the id or secret is missing, else 0.
		if (StringUtil.checkNothing(clientId) || StringUtil.checkNothing(clientSecret))
			send(new InitResult(1, "Client id and secret are required"));
		else
			send(new InitResult(0, "Init succeeded"));
	}

	private void report(String event, String extra) {
		// Gives for example "pause user=null channel=TAB" before any login, so extra must bring
		// its own leading space.
		GBServer.report(event + " user=" + userId + " channel=" + channel + extra);
	}

	public void onPause() { report("pause", ""); }

	public void onResume() { report("resume", ""); }

	public void doEnterGame(GBStatisticsParames params) { report("enterGame", " " + params); }

	/** Logs out the signed-in user, then shows the login screen. */
	public void login() {
		// Signing in again first sends a LOGOUT whose message is the old id and clears that id, so
		// cancelling the new dialog leaves nobody signed in.
		if (userId != null) {
			send(new Result(Result.Type.LOGOUT, 0, userId));
			userId = null;
		}
		// Android views must be built on the UI thread, and the stored activity supplies it.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				showLogin();
			}
		});
	}

	private void showLogin() {
		final EditText email = new EditText(activity);
		email.setHint("Email");
		final EditText password = new EditText(activity);
		password.setHint("Password");
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		LinearLayout form = new LinearLayout(activity);
		form.setOrientation(LinearLayout.VERTICAL);
		form.addView(email);
		form.addView(password);
		// One listener serves both buttons, and any button other than the positive one counts as a
		// cancel.
		final DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE)
					signIn(email.getText().toString(), password.getText().toString());
				else
					send(new LoginResult(1, "Login cancelled", null));
			}
		};
		// The dialog is not cancelable, so it can only close through a button, and each button
		// sends a LoginResult.
		new AlertDialog.Builder(activity).setTitle("Login").setView(form).setCancelable(false)
				.setPositiveButton("Login", click).setNegativeButton("Cancel", click).show();
	}

	private void signIn(String email, String password) {
		String id = null;
		String message = "Login succeeded";
		// The checks run in order and the first failure sets the message. Only the last one,
		// GBServer.login, can produce an id, so every failure leaves id null.
		if (StringUtil.checkNothing(email) || StringUtil.checkNothing(password))
			message = "Email and password are required";
		else if (!StringUtil.isEmail(email))
			message = "Invalid email";
		else if (!StringUtil.checkPassword(password))
			message = "Password must be 6 to 12 letters, digits or _";
		else if ((id = GBServer.login(email, password)) == null)
			message = "Wrong password";
		userId = id;
		// The code comes from the id, not the message: a wrong password gives id null, code 1 and
		// "Wrong password".
		send(new LoginResult(id == null ? 1 : 0, message, id));
	}

	/**
	 * Expects the amount under the key "amount" as a string of digits, and the whole bundle is
	 * passed to GBServer.
	 */
	public void pay(Bundle bundle) {
		String amount = bundle.getString("amount");
		String message = "Paid";
		if (userId == null)
			message = "Not logged in";
		else if (StringUtil.checkNothing(amount) || !StringUtil.checkDigit(amount))
			message = "Invalid amount";
		else if (!GBServer.pay(bundle))
			message = "Unpaid";
		// Success is judged by the message text, so editing the "Paid" literal in only one place
		// turns every payment into code 1.
		send(new PayResult(message.equals("Paid") ? 0 : 1, message));
	}
}
