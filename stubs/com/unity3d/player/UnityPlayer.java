// Stand-in for the Unity engine, which can't run here: a plain view that prints and keeps
// each call that the activity makes.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
	public static final List<String> calls = new ArrayList<String>();

	public UnityPlayer(Activity activity) {
		super(activity);
		setBackgroundColor(0xff203060);
	}

	private static boolean log(String line) {
		System.out.println("Unity: " + line);
		return calls.add(line);
	}

	/**
	 * This stub only prints and records the call, whereas Unity delivers the message to the named
	 * method of the named game object.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		log(gameObject + "." + method + "(" + message + ")");
	}

	public void quit() { log("quit"); }
	public void pause() { log("pause"); }
	public void resume() { log("resume"); }
	public void configurationChanged(Configuration config) { log("configurationChanged"); }
	public void windowFocusChanged(boolean hasFocus) { log("windowFocusChanged " + hasFocus); }
	public boolean injectEvent(InputEvent event) { return log("injectEvent " + event); }
}
