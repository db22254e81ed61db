package stubserver;

import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** Starts the replacement server once on a free port and points the app's Urls at it. */
public class TestServer
{
	private static StubServer s_Server;

	public static synchronized StubServer get()
	{
		if (s_Server == null)
		{
			try
			{
				s_Server = StubServer.start(0);
			}
			catch (IOException e)
			{
				throw new IllegalStateException(e);
			}
			System.setProperty("healthapp.server", s_Server.baseUrl());
		}
		return s_Server;
	}

	/** Runs aSteps while the server refuses aPath with 500 "服务器维护中", then serves it again. */
	public static void refusing(String aPath, Runnable aSteps)
	{
		StubServer.Route served = route(aPath);
		get().route(aPath, c -> {
			throw new StubServer.Refusal(500, "服务器维护中");
		});
		try
		{
			aSteps.run();
		}
		finally
		{
			get().route(aPath, served);
		}
	}

	/** The route the server serves aPath with (to put back after a test has swapped it). */
	@SuppressWarnings("unchecked")
	public static StubServer.Route route(String aPath)
	{
		try
		{
			java.lang.reflect.Field routes = StubServer.class.getDeclaredField("m_Routes");
			routes.setAccessible(true);
			return ((java.util.Map<String, StubServer.Route>) routes.get(get())).get(aPath);
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Runs the main looper until aDone holds, for at most ten seconds; its clock moves on with
	 * the real one, so delayed work (animations, timers) runs too.
	 */
	public static void idleUntil(java.util.function.BooleanSupplier aDone)
	{
		long end = System.currentTimeMillis() + 10000;
		while (!aDone.getAsBoolean() && System.currentTimeMillis() < end)
		{
			shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
			try
			{
				Thread.sleep(10);
			}
			catch (InterruptedException e)
			{
				throw new IllegalStateException(e);
			}
		}
		shadowOf(getMainLooper()).idle();
	}
}
