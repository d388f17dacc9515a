/*
 * Starts the app the way the launcher would and prints a text picture of its first screen: the
 * title and activity class, question number, time left, the shown and chosen state of each answer
 * button, and the three buttons' labels.
 */
package com.quadato.iqtest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

/**
 * The README's start command (not part of the test run): launches the app's launcher activity under
 * Robolectric and prints what its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		// The activity class is resolved from the package's launch intent rather than named
		// directly, so this follows whatever the manifest declares.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.quadato.iqtest");
		Activity app = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class),
				launch).setup().get();
		StringBuilder screen = new StringBuilder(app.getTitle() + " (" + app.getClass().getName() + ")\n");
		screen.append("Question:  ").append(text(app, R.id.title_area)).append('\n');
		screen.append("Time left: ").append(text(app, R.id.timer)).append('\n');
		screen.append("Answers:  ");
		for (int k = 0; k < MainActivity.ANSWER_BUTTONS.length; k++) {
			// isShown is true only if the button and every ancestor are visible.
			boolean shown = app.findViewById(MainActivity.ANSWER_BUTTONS[k]).isShown();
			boolean chosen = app.findViewById(MainActivity.ANSWER_BUTTONS[k]).isSelected();
			screen.append(" btn").append(k + 1).append(shown ? "" : " hidden").append(chosen ? " chosen" : "");
		}
		screen.append("\nButtons:   ").append(text(app, R.id.btnScan)).append(", ")
				.append(text(app, R.id.btnSubmit)).append(", ").append(text(app, R.id.btnReleated));
		// The output goes to standard output, and no assertion is made.
		System.out.println(screen);
	}

	private static String text(Activity app, int id) {
		return ((TextView) app.findViewById(id)).getText().toString();
	}
}
