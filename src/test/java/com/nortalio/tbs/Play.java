/*
 * Drives UnityPlayerActivity under Robolectric from lines on standard input. main runs the play
 * test through JUnit and prints any failure traces. play sets up the activity, feeds each line to
 * line, then tears the activity down. line answers a login dialog that is showing and maps pause
 * and resume to lifecycle steps. Any other line calls every public activity method named by its
 * first word, with the rest of the line as string arguments.
 */
package com.nortalio.tbs;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.lang.reflect.Method;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** The start: does the game script's part, calling the activity from lines on standard input. */
@RunWith(RobolectricTestRunner.class)
public class Play {

	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		for (Failure failure : JUnitCore.runClasses(Play.class).getFailures()) System.out.println(failure.getTrace());
	}

	@Test public void play() {
		ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) line(controller, in.nextLine());
		controller.pause().stop().destroy();
	}

	static void line(ActivityController<UnityPlayerActivity> controller, String line) {
		String[] words = (line.trim() + " ").split(" ", 2);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A showing dialog takes any non-empty line, with the first word as email and the rest as
		// password, and the word "cancel" presses the negative button instead.
		if (dialog != null && dialog.isShowing() && !words[0].isEmpty()) {
			LinearLayout form = (LinearLayout) shadowOf(dialog).getView();
			((EditText) form.getChildAt(0)).setText(words[0]);
			((EditText) form.getChildAt(1)).setText(words[1].trim());
			dialog.getButton(words[0].equals("cancel") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE).performClick();
		} else if (words[0].equals("pause")) {
			controller.pause();
		} else if (words[0].equals("resume")) {
			controller.resume();
		} else {
			for (Method method : UnityPlayerActivity.class.getMethods()) {
				int count = method.getParameterTypes().length;
				if (method.getName().equals(words[0])) {
					// Arguments are only strings, split into at most count pieces so the last one
					// keeps the remainder. A wrong number or type of arguments ends in the failed
					// line.
					Object[] params = count == 0 ? new Object[0] : words[1].trim().split(" ", count);
					try {
						System.out.println(words[0] + " -> " + method.invoke(controller.get(), params));
					} catch (Exception e) {
						System.out.println(words[0] + " failed: " + e.getCause());
					}
				}
			}
		}
		// Runs any work posted to the main looper before the next line is read.
		ShadowLooper.idleMainLooper();
	}
}
