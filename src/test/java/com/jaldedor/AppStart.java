package com.jaldedor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.jaldedor.main.JaldeDorMainActivity;

/**
 * The app's start here (see README): brings up the replacement server, launches JaldeDorMainActivity
 * under Robolectric, prints the screen shown and saves a screenshot to target/start.png.
 * Not a test: run it with mvn test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart
{
	@Test
	public void start() throws Exception
	{
		JaldeDorMainActivity activity = AppHarness.launch();
		System.out.println("replacement server: " + stubserver.TestServer.get().baseUrl());
		System.out.println("screen shown: " + AppHarness.screen(activity));
		System.out.println("screenshot: " + AppHarness.screenshot(activity, "start").getAbsolutePath());
	}
}
