package com.jaldedor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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
import android.view.View;

import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.main.JaldeDorMainActivity;
import com.jaldedor.network.VolleyHttpManager;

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

	public static FragmentTag screen(JaldeDorMainActivity aActivity)
	{
		return aActivity.GetViewManager().GetCurrentFragmentTag();
	}

	/** Draws the window into target/<name>.png. */
	public static File screenshot(JaldeDorMainActivity aActivity, String aName) throws IOException
	{
		View decor = aActivity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File("target", aName + ".png");
		try (FileOutputStream out = new FileOutputStream(file))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
