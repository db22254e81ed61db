/*
 * Part of the stand-in for the app's server (see StubServer): its in-memory state, per user, and
 * the files it serves (uploaded images, placeholders for catalogue pictures).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Store
{
	/** Users by jaldeDorID; each holds what the app stored for it. */
	public final Map<String, JSONObject> users = new ConcurrentHashMap<String, JSONObject>();
	/** Session id to jaldeDorID. */
	public final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
	/** Served files by path below /healthapp. */
	public final Map<String, StubServer.Raw> files = new ConcurrentHashMap<String, StubServer.Raw>();
	private final AtomicLong m_NextId = new AtomicLong(100001);
	private final AtomicLong m_NextMessage = new AtomicLong(1);

	public synchronized JSONObject newUser()
	{
		String id = Long.toString(m_NextId.getAndIncrement());
		JSONObject user = new JSONObject(true);
		user.put("jaldeDorID", id);
		user.put("userID", "u" + id);
		user.put("registerTime", System.currentTimeMillis());
		users.put(id, user);
		return user;
	}

	public JSONObject userOfSession(String aSessionId)
	{
		String id = sessions.get(aSessionId);
		return id == null ? null : users.get(id);
	}

	/** The user whose jaldeDorID or bound email is aAccount. */
	public JSONObject findAccount(String aAccount)
	{
		if (aAccount == null)
		{
			return null;
		}
		JSONObject user = users.get(aAccount);
		if (user != null)
		{
			return user;
		}
		for (JSONObject u : users.values())
		{
			if (aAccount.equalsIgnoreCase(u.getString("email")))
			{
				return u;
			}
		}
		return null;
	}

	/** aUser's list under aKey, stored there on first use. */
	public static JSONArray list(JSONObject aUser, String aKey)
	{
		synchronized (aUser)
		{
			JSONArray list = aUser.getJSONArray(aKey);
			if (list == null)
			{
				list = new JSONArray();
				aUser.put(aKey, list);
			}
			return list;
		}
	}

	/** aUser's object under aKey, stored there on first use. */
	public static JSONObject part(JSONObject aUser, String aKey)
	{
		synchronized (aUser)
		{
			JSONObject part = aUser.getJSONObject(aKey);
			if (part == null)
			{
				part = new JSONObject(true);
				aUser.put(aKey, part);
			}
			return part;
		}
	}

	/**
	 * Puts a message into aUser's inbox: the server's own events (a friend request, a finished
	 * report...) raise them. aBox is the category the app lists: "notification", "warn",
	 * "privateMessage" or "dynamic". Kept newest first under the user's key "messages".
	 */
	public synchronized JSONObject addMessage(JSONObject aUser, String aBox, String aTitle, String aContent)
	{
		com.alibaba.fastjson.JSONArray inbox = aUser.getJSONArray("messages");
		if (inbox == null)
		{
			inbox = new com.alibaba.fastjson.JSONArray();
			aUser.put("messages", inbox);
		}
		JSONObject message = new JSONObject(true);
		message.put("title", aTitle);
		message.put("content", aContent);
		message.put("createDate", System.currentTimeMillis());
		JSONObject box = new JSONObject(true);
		box.put("recieveBoxID", "m" + m_NextMessage.getAndIncrement());
		box.put("userID", aUser.getString("userID"));
		box.put("messageStatus", 0);
		box.put("recieveDate", System.currentTimeMillis());
		box.put("box", aBox);
		box.put("message", message);
		inbox.add(0, box);
		return box;
	}

	Object file(String aPath)
	{
		return files.get(aPath.startsWith("/") ? aPath : "/" + aPath);
	}
}
