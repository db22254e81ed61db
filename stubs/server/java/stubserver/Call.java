/*
 * Part of the stand-in for the app's server (see StubServer): one request, its form and query
 * parameters, uploaded files and the session's user.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Call
{
	public final StubServer server;
	public final Store store;
	public final String path;
	public final Map<String, String> params = new HashMap<String, String>();
	/** Uploaded multipart files by field name. */
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final String m_SessionId;
	String newSession;

	Call(StubServer aServer, HttpExchange aExchange, String aPath, byte[] aBody)
	{
		server = aServer;
		store = aServer.store;
		path = aPath;
		params.putAll(StubServer.parseForm(aExchange.getRequestURI().getRawQuery()));
		String type = aExchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data"))
		{
			Multipart.parse(aBody, type, params, files);
		}
		else
		{
			params.putAll(StubServer.parseForm(new String(aBody, StandardCharsets.UTF_8)));
		}
		String cookie = aExchange.getRequestHeaders().getFirst("Cookie");
		String sid = null;
		if (cookie != null)
		{
			for (String part : cookie.split(";"))
			{
				if (part.trim().startsWith("sid="))
				{
					sid = part.trim().substring(4);
				}
			}
		}
		m_SessionId = sid;
	}

	public String param(String aName)
	{
		return params.get(aName);
	}

	/** A parameter the path can't do without. */
	public String need(String aName) throws StubServer.Refusal
	{
		String value = params.get(aName);
		if (value == null || value.isEmpty())
		{
			throw new StubServer.Refusal(1, "缺少参数 " + aName);
		}
		return value;
	}

	/**
	 * An int parameter, aDefault when it is missing or empty; refuses one that is not a number
	 * (aTrim: blanks around the number are let through).
	 */
	public int intParam(String aName, int aDefault, boolean aTrim) throws StubServer.Refusal
	{
		String value = params.get(aName);
		try
		{
			return value == null || value.isEmpty() ? aDefault : Integer.parseInt(aTrim ? value.trim() : value);
		}
		catch (NumberFormatException e)
		{
			throw new StubServer.Refusal(1, "参数格式错误: " + aName);
		}
	}

	/** A JSON object sent as a parameter; refuses anything else. */
	public static JSONObject parse(String aJson) throws StubServer.Refusal
	{
		try
		{
			JSONObject object = JSON.parseObject(aJson);
			if (object != null)
			{
				return object;
			}
		}
		catch (RuntimeException e)
		{
			// answered below
		}
		throw new StubServer.Refusal(1, "数据格式错误");
	}

	/** A JSON array sent as a parameter; refuses anything else. */
	public static JSONArray parseList(String aJson) throws StubServer.Refusal
	{
		try
		{
			JSONArray array = JSON.parseArray(aJson);
			if (array != null)
			{
				return array;
			}
		}
		catch (RuntimeException e)
		{
			// answered below
		}
		throw new StubServer.Refusal(1, "数据格式错误");
	}

	/** A value a sent JSON object can't do without. */
	public static String need(JSONObject aObject, String aKey) throws StubServer.Refusal
	{
		String value = aObject.getString(aKey);
		if (value == null || value.isEmpty())
		{
			throw new StubServer.Refusal(1, "缺少数据 " + aKey);
		}
		return value;
	}

	/** The user of this session, or the one named by jaldeDorID; refuses a caller with neither. */
	public JSONObject user() throws StubServer.Refusal
	{
		JSONObject user = m_SessionId == null ? null : store.userOfSession(m_SessionId);
		if (user == null && params.get("jaldeDorID") != null)
		{
			user = store.users.get(params.get("jaldeDorID"));
		}
		if (user == null)
		{
			throw new StubServer.Refusal(90001, "请先登录");
		}
		return user;
	}

	/** Starts a session for aUser; the reply carries its cookie. */
	public void login(JSONObject aUser)
	{
		newSession = UUID.randomUUID().toString().replace("-", "");
		store.sessions.put(newSession, aUser.getString("jaldeDorID"));
	}

	public void logout()
	{
		if (m_SessionId != null)
		{
			store.sessions.remove(m_SessionId);
		}
	}
}
