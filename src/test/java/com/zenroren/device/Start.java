/*
 * Runs the app from its launcher activity the way Android would, against a local MdmServer whose
 * host and port are first put into AgentConfig. Each pass builds the activity named by the current
 * intent, prints its title and visible text, and prints any dialogs that are new since the
 * previous screen. It then follows the next activity the app started, and stops when none is left
 * or after ten screens.
 */
package com.zenroren.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenroren.device.agent.AgentConfig;

import mdmserver.MdmServer;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the program: the MDM server stand-in on loopback, then the launcher activity as Android
 * would, following each activity it starts and printing what each screen shows.
 * Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void start() throws Exception
	{
		MdmServer server = MdmServer.start();
		AgentConfig.serviceHost = server.host();
		AgentConfig.servicePort = server.port();
		// The finally block stops the server even when an assertion or an activity crash ends the
		// run.
		try
		{
			Application app = RuntimeEnvironment.getApplication();
			Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Assert.assertNotNull("no launcher activity", intent);
			int shownDialogs = 0;
			// The ten-screen cap ends the walk if screens keep starting each other.
			for (int screens = 0; intent != null && screens < 10; screens++)
			{
				Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				// As Android does, an activity that finishes in onCreate is neither started nor resumed.
				ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).create();
				Activity activity = controller.get();
				// Only an activity that is not finishing goes on through start, postCreate, resume
				// and visible.
				if (!activity.isFinishing())
					controller.start().postCreate(null).resume().visible();
				// Runs the posted main-thread work so that views and dialogs reflect it before
				// they are printed.
				shadowOf(Looper.getMainLooper()).idle();
				if (activity.isFinishing())
					System.out.println("== " + cls.getName() + ": closed at once");
				else
				{
					System.out.println("== " + cls.getName() + " \"" + activity.getTitle() + "\"");
					print(activity.findViewById(android.R.id.content));
				}
				// shownDialogs carries over between screens because getShownDialogs keeps every
				// dialog of the run, so each dialog is printed once.
				for (; shownDialogs < ShadowDialog.getShownDialogs().size(); shownDialogs++)
				{
					Dialog dialog = ShadowDialog.getShownDialogs().get(shownDialogs);
					System.out.println("-- dialog");
					print(dialog.getWindow().getDecorView());
				}
				// Takes and removes the oldest unread activity start; null ends the loop.
				intent = shadowOf(app).getNextStartedActivity();
			}
		}
		finally
		{
			server.stop();
		}
	}

	/**
	 * Prints the text of every visible TextView in the tree, including subclasses such as buttons,
	 * as "[ClassName] text". A view that is not VISIBLE hides its whole subtree, and TextViews
	 * with no text are skipped.
	 */
	private static void print(View view)
	{
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).length() > 0)
			System.out.println("[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
