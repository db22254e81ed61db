package com.jaldedor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.alibaba.fastjson.JSON;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.main.JaldeDorMainActivity;
import com.jaldedor.network.VolleyHttpManager;

import stubserver.StubServer;
import stubserver.TestServer;

/** Starts the app as its launcher does, against the replacement server, and looks at what it shows. */
public class AppHarness
{
	/** Launches JaldeDorMainActivity and runs it until its first screen is up. */
	public static JaldeDorMainActivity launch()
	{
		fresh();
		JaldeDorMainActivity activity = Robolectric.buildActivity(JaldeDorMainActivity.class).setup().get();
		TestServer.idleUntil(() -> screen(activity) != FragmentTag.NOFRAGMENT);
		return activity;
	}

	/** The application with the app's singletons cleared: for settings made before a launch. */
	public static Application fresh()
	{
		TestServer.get();
		resetSingletons();
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Robolectric keeps one class loader for the tests of a run, so the app's singletons (a static
	 * field of the class's own type) would still hold the last test's context: clear them, and the
	 * session cookie, so that each launch starts as the process would.
	 */
	private static void resetSingletons()
	{
		Path root = Paths.get("target", "classes");
		try (Stream<Path> files = Files.walk(root))
		{
			for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator)
			{
				String name = root.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
				if (name.startsWith("com.jaldedor.R$") || name.equals("com.jaldedor.R"))
				{
					continue;
				}
				Class<?> type = Class.forName(name, false, AppHarness.class.getClassLoader());
				for (Field field : type.getDeclaredFields())
				{
					int modifiers = field.getModifiers();
					if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && field.getType() == type)
					{
						field.setAccessible(true);
						field.set(null, null);
					}
				}
			}
		}
		catch (IOException | ReflectiveOperationException | LinkageError e)
		{
			throw new IllegalStateException(e);
		}
		VolleyHttpManager.SessionID = null;
	}

	/**
	 * A user made through the replacement server's own register and base-info paths (not the app's
	 * screens), for jobs that start logged in. Returns the jaldeDorID, which is also the account.
	 */
	public static String newUser(String aPassword)
	{
		String cookie = null;
		String id = null;
		for (String[] call : new String[][] {{"/restUser/registerUser", "password=" + aPassword + "&sex=1&birthday=1990-03-07"},
				{"/restUser/registerBaseInfo", "height=170&weight=65&dailyActivityIntensity=1&dailyOutHabit=1"}})
		{
			try
			{
				HttpURLConnection connection = (HttpURLConnection) new URL(TestServer.get().baseUrl() + StubServer.PREFIX + call[0]).openConnection();
				connection.setDoOutput(true);
				if (cookie != null)
				{
					connection.setRequestProperty("Cookie", cookie);
				}
				try (OutputStream out = connection.getOutputStream())
				{
					out.write((call[1] + (id == null ? "" : "&jaldeDorID=" + id)).getBytes(StandardCharsets.UTF_8));
				}
				String reply = new String(StubServer.readAll(connection.getInputStream()), StandardCharsets.UTF_8);
				if (id == null)
				{
					cookie = connection.getHeaderField("Set-Cookie").split(";")[0];
					id = JSON.parseObject(reply).getJSONObject("result").getString("jaldeDorID");
				}
			}
			catch (IOException e)
			{
				throw new IllegalStateException(e);
			}
		}
		return id;
	}

	/**
	 * Launches the app with aAccount and aPassword as its remembered account, as after an earlier
	 * login with "remember password", and runs it until its own automatic login has ended.
	 */
	public static JaldeDorMainActivity launchLoggedIn(String aAccount, String aPassword)
	{
		UserInfoManager users = UserInfoManager.getInstance(fresh());
		users.setEverLaunchStatus(true);
		users.writeCurrentAccount2Sp(aAccount);
		users.writeCurrentUserPassword2Sp(aAccount, aPassword);
		JaldeDorMainActivity activity = launch();
		TestServer.idleUntil(() -> UserInfoManager.getInstance(activity).getLoginStatus() == UserInfoManager.LoginStatus.LoginSuccess);
		return activity;
	}

	/** Opens a screen the way the app does, and runs until it has started (AnimationFinished included). */
	public static Fragment go(JaldeDorMainActivity aActivity, FragmentTag aTag, Bundle aBundle)
	{
		aActivity.GetViewManager().ChangeFragment(aTag, false, aBundle, true);
		idle(1000);
		return current(aActivity);
	}

	/** The screen's fragment. */
	public static Fragment current(JaldeDorMainActivity aActivity)
	{
		return aActivity.getSupportFragmentManager().findFragmentById(R.id.Main_uicontainer);
	}

	/** Runs the main looper (and the clock) for aMillis, letting server replies arrive. */
	public static void idle(long aMillis)
	{
		long end = System.currentTimeMillis() + aMillis;
		TestServer.idleUntil(() -> System.currentTimeMillis() >= end);
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T view(JaldeDorMainActivity aActivity, int aId)
	{
		return (T) aActivity.findViewById(aId);
	}

	/** Taps the view as a user would, then lets the app react. */
	public static void click(JaldeDorMainActivity aActivity, int aId)
	{
		View view = aActivity.findViewById(aId);
		if (view == null)
		{
			throw new AssertionError("no view " + aActivity.getResources().getResourceEntryName(aId) + " on " + screen(aActivity));
		}
		view.performClick();
		idle(300);
	}

	/**
	 * Nothing draws frames here, so a screen animated out would only start its exit animation on
	 * the shot and stay drawn over the new one: drop such views first.
	 */
	private static void dropLeavingScreens(View aView)
	{
		if (aView instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) aView;
			group.clearDisappearingChildren();
			for (int i = 0; i < group.getChildCount(); i++)
			{
				dropLeavingScreens(group.getChildAt(i));
			}
		}
	}

	public static FragmentTag screen(JaldeDorMainActivity aActivity)
	{
		return aActivity.GetViewManager().GetCurrentFragmentTag();
	}

	/** Draws the window into target/<name>.png. */
	public static File screenshot(JaldeDorMainActivity aActivity, String aName) throws IOException
	{
		View decor = aActivity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		dropLeavingScreens(decor);
		decor.draw(new Canvas(bitmap));
		File file = new File("target", aName + ".png");
		try (FileOutputStream out = new FileOutputStream(file))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
