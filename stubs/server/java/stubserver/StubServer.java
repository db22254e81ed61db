/*
 * Stand-in for the app's own server, which can't be had: a small working replacement on the JDK's
 * com.sun.net.httpserver. It answers the paths under /healthapp that constant/Urls.java names, reads the
 * form parameters Volley posts, keeps its state in memory (Store) and its catalogue in stubs/server/data,
 * and replies {code, msg, result} in UTF-8. Each part of the app registers its paths in a *Routes class.
 * Start it with `main(port)`, or in-process from a test with start(0).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer
{
	public static final String PREFIX = "/healthapp";

	/** One path's work: returns the reply's result, or throws Refusal for a non-zero code. */
	public interface Route
	{
		Object handle(Call aCall) throws Exception;
	}

	/** A non-zero reply code with its message. */
	public static class Refusal extends Exception
	{
		public final long code;
		/** The reply's result, where a refusal still carries one. */
		public final Object result;

		public Refusal(long aCode, String aMsg)
		{
			this(aCode, aMsg, null);
		}

		public Refusal(long aCode, String aMsg, Object aResult)
		{
			super(aMsg);
			code = aCode;
			result = aResult;
		}
	}

	/** A reply that is not JSON (HTML pages, images, zips). */
	public static class Raw
	{
		public final byte[] body;
		public final String type;

		public Raw(byte[] aBody, String aType)
		{
			body = aBody;
			type = aType;
		}
	}

	private final HttpServer m_Server;
	private final Map<String, Route> m_Routes = new HashMap<String, Route>();
	public final Store store = new Store();

	public StubServer(int aPort) throws IOException
	{
		m_Server = HttpServer.create(new InetSocketAddress("127.0.0.1", aPort), 0);
		m_Server.createContext("/", this::serve);
		m_Server.setExecutor(Executors.newFixedThreadPool(4));
		AccountRoutes.register(this);
		StepRoutes.register(this);
		RaceRoutes.register(this);
		PlanRoutes.register(this);
		MoneyRoutes.register(this);
		SocialRoutes.register(this);
		AppsRoutes.register(this);
		AssessmentRoutes.register(this);
	}

	public static StubServer start(int aPort) throws IOException
	{
		StubServer server = new StubServer(aPort);
		server.m_Server.start();
		return server;
	}

	public void stop()
	{
		m_Server.stop(0);
		((java.util.concurrent.ExecutorService) m_Server.getExecutor()).shutdownNow();
	}

	public int port()
	{
		return m_Server.getAddress().getPort();
	}

	public String baseUrl()
	{
		return "http://127.0.0.1:" + port();
	}

	/** Registers a path below /healthapp, e.g. "/restUserLogin/login". */
	public void route(String aPath, Route aRoute)
	{
		m_Routes.put(aPath, aRoute);
	}

	private void serve(HttpExchange aExchange) throws IOException
	{
		String path = aExchange.getRequestURI().getPath();
		if (path.startsWith(PREFIX))
		{
			path = path.substring(PREFIX.length());
		}
		Call call = new Call(this, aExchange, path, readAll(aExchange.getRequestBody()));
		Route route = m_Routes.get(path);
		Object result;
		int status = 200;
		if (route == null)
		{
			Object file = store.file(path);
			result = file != null ? file : new Raw(("no such path: " + path).getBytes(StandardCharsets.UTF_8), "text/plain;charset=UTF-8");
			status = file != null ? 200 : 404;
		}
		else
		{
			JSONObject reply = new JSONObject(true);
			try
			{
				Object value = route.handle(call);
				if (value instanceof Raw)
				{
					send(aExchange, 200, (Raw) value, call);
					return;
				}
				reply.put("code", 0L);
				reply.put("msg", "成功");
				reply.put("result", value);
			}
			catch (Refusal r)
			{
				reply.put("code", r.code);
				reply.put("msg", r.getMessage());
				reply.put("result", r.result);
			}
			catch (Exception e)
			{
				reply.put("code", 500L);
				reply.put("msg", "服务器错误: " + e);
				reply.put("result", null);
			}
			result = new Raw(JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8),
					"application/json;charset=UTF-8");
		}
		send(aExchange, status, (Raw) result, call);
	}

	private static void send(HttpExchange aExchange, int aStatus, Raw aRaw, Call aCall) throws IOException
	{
		aExchange.getResponseHeaders().set("Content-Type", aRaw.type);
		if (aCall.newSession != null)
		{
			aExchange.getResponseHeaders().set("Set-Cookie", "sid=" + aCall.newSession + "; Path=/");
		}
		aExchange.sendResponseHeaders(aStatus, aRaw.body.length == 0 ? -1 : aRaw.body.length);
		OutputStream out = aExchange.getResponseBody();
		out.write(aRaw.body);
		out.close();
	}

	public static byte[] readAll(InputStream aIn) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = aIn.read(buf)) > 0;)
		{
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	static Map<String, String> parseForm(String aText)
	{
		Map<String, String> params = new HashMap<String, String>();
		if (aText == null || aText.isEmpty())
		{
			return params;
		}
		for (String pair : aText.split("&"))
		{
			int eq = pair.indexOf('=');
			try
			{
				String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
			catch (java.io.UnsupportedEncodingException e)
			{
				throw new IllegalStateException(e);
			}
		}
		return params;
	}

	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		StubServer server = start(port);
		System.out.println("replacement server on " + server.baseUrl() + PREFIX);
	}
}
