/*
 * Robolectric tests of starting the app: the launcher's splash opens the home screen once after
 * its delay, also when it is recreated during the wait, and the home buttons open the frame
 * picker, My Creation and the previews. words collects the text of every shown TextView in the
 * home screen, which is printed and checked for the My Creation label.
 */
package com.obreno.anniversaryphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app from the manifest's launcher activity, as the README's start command does. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashOpensHomeAfterThreeSeconds() throws Exception {
		// The launcher intent comes from the manifest, so this also checks that Splash is the
		// activity the app starts with.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.obreno.anniversaryphoto");
		Activity splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
		// Nothing is started at once, only after the delay.
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		// The delay is waited out in real time, not by advancing Robolectric's clock.
		Thread.sleep(3500);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertTrue(splash.isFinishing());
		assertEquals(Page1.class.getName(), next.getComponent().getClassName());

		Activity home = Robolectric.buildActivity(Page1.class, next).setup().get();
		StringBuilder screen = new StringBuilder(home.getClass().getSimpleName() + ":");
		words(home.getWindow().getDecorView(), screen);
		System.out.println(screen);
		assertTrue(screen.toString().contains("[My Creation]"));
	}

	@Test
	public void splashRecreatedDuringTheWaitOpensHomeOnce() throws Exception {
		Activity splash = Robolectric.buildActivity(Splash.class).setup().recreate().get();
		Thread.sleep(3500);
		assertEquals(Page1.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// A second pop finds nothing, so the recreated splash started home exactly once.
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void homeOpensFramesMyCreationAndPreviews() {
		Activity home = Robolectric.buildActivity(Page1.class).setup().get();
		int[] buttons = {R.id.select_frame, R.id.my_creation, R.id.preview};
		// Parallel to buttons: screens[i] is what buttons[i] must start.
		Class<?>[] screens = {SelectFrame.class, MyCreation.class, PreviewScreen.class};
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/**
	 * Walks the view tree depth first and appends the text of each shown TextView as [text];
	 * EditTexts and Buttons are TextViews and count too.
	 */
	private static void words(View view, StringBuilder out) {
		if (view instanceof TextView && view.isShown()) {
			out.append(" [").append(((TextView) view).getText()).append("]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				words(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
