package com.jaldedor.mainui.social;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import com.jaldedor.AppHarness;
import com.jaldedor.R;
import com.jaldedor.main.JaldeDorMainActivity;

import stubserver.StubServer;
import stubserver.TestServer;

/** What the social tests share: the other side acting through the server, and reading lists. */
final class Social
{
	static final String PASSWORD = "abc123";

	static JSONObject user(String aId)
	{
		return TestServer.get().store.users.get(aId);
	}

	static String uid(String aId)
	{
		return user(aId).getString("userID");
	}

	static String nick(String aId)
	{
		return user(aId).getString("nickName");
	}

	/** Calls a server path as user aId (name, value pairs), returns the reply's result; fails on a refusal. */
	static Object as(String aId, String aPath, String... aParams)
	{
		StringBuilder body = new StringBuilder("jaldeDorID=" + aId);
		try
		{
			for (int i = 0; i < aParams.length; i += 2)
			{
				body.append('&').append(aParams[i]).append('=').append(URLEncoder.encode(aParams[i + 1], "UTF-8"));
			}
			HttpURLConnection c = (HttpURLConnection) new URL(TestServer.get().baseUrl() + StubServer.PREFIX + aPath).openConnection();
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream())
			{
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			JSONObject reply = JSON.parseObject(new String(StubServer.readAll(c.getInputStream()), StandardCharsets.UTF_8));
			if (reply.getLongValue("code") != 0)
			{
				throw new AssertionError(aPath + ": " + reply);
			}
			return reply.get("result");
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** aFrom asks aTo for friendship and aTo agrees. */
	static void befriend(String aFrom, String aTo)
	{
		as(aFrom, "/restFriend/inviteFriend", "friendUserID", uid(aTo));
		as(aTo, "/restFriend/agreeFriend", "inviteUserID", uid(aFrom));
	}

	static void letter(String aFrom, String aTo, String aText)
	{
		JSONObject m = new JSONObject();
		m.put("msg", aText);
		m.put("privateMessageType", 1);
		JSONObject to = new JSONObject();
		to.put("userID", uid(aTo));
		m.put("friendUser", to);
		as(aFrom, "/restPrivateMessage/sendMsg", "privateMessage", m.toJSONString());
	}

	static String publish(String aId, String aText)
	{
		JSONObject d = new JSONObject();
		d.put("content", aText);
		d.put("dynamicType", 1);
		return (String) as(aId, "/restDynamic/publishDynamic", "userDynamic", d.toJSONString());
	}

	/** Logs aId in (remembered account) and opens the social page from the home screen's tile. */
	static JaldeDorMainActivity open(String aId)
	{
		JaldeDorMainActivity a = AppHarness.launchLoggedIn(aId, PASSWORD);
		AppHarness.click(a, R.id.rl_homepagenew_quanzi);
		AppHarness.idle(1500);
		return a;
	}

	/** The texts of the shown TextViews under aView, joined by "|". */
	static String texts(View aView)
	{
		StringBuilder b = new StringBuilder();
		collect(aView, b);
		return b.toString();
	}

	private static void collect(View aView, StringBuilder aOut)
	{
		if (aView == null || aView.getVisibility() != View.VISIBLE)
		{
			return;
		}
		if (aView instanceof TextView)
		{
			aOut.append(((TextView) aView).getText()).append('|');
		}
		if (aView instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) aView).getChildCount(); i++)
			{
				collect(((ViewGroup) aView).getChildAt(i), aOut);
			}
		}
	}

	/** The shown list under aRoot whose rows hold aText (null if none). */
	static ListView list(View aRoot, String aText)
	{
		if (aRoot == null || aRoot.getVisibility() != View.VISIBLE)
		{
			return null;
		}
		if (aRoot instanceof ListView && texts(aRoot).contains(aText))
		{
			return (ListView) aRoot;
		}
		if (aRoot instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) aRoot).getChildCount(); i++)
			{
				ListView found = list(((ViewGroup) aRoot).getChildAt(i), aText);
				if (found != null)
				{
					return found;
				}
			}
		}
		return null;
	}

	/** The row of a shown list that holds aText. */
	static View row(JaldeDorMainActivity aActivity, String aText)
	{
		ListView list = list(aActivity.getWindow().getDecorView(), aText);
		if (list == null)
		{
			throw new AssertionError("no list shows " + aText + ": " + texts(aActivity.getWindow().getDecorView()));
		}
		for (int i = 0; i < list.getChildCount(); i++)
		{
			if (texts(list.getChildAt(i)).contains(aText))
			{
				return list.getChildAt(i);
			}
		}
		throw new AssertionError(aText);
	}

	/** Taps the view aId inside the row that holds aText. */
	static void tap(JaldeDorMainActivity aActivity, String aText, int aId)
	{
		row(aActivity, aText).findViewById(aId).performClick();
		AppHarness.idle(1500);
	}

	/** Taps the row that holds aText, as the list's item click. */
	static void open(JaldeDorMainActivity aActivity, String aText)
	{
		View row = row(aActivity, aText);
		ListView list = (ListView) row.getParent();
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		AppHarness.idle(1500);
	}

	/** Answers the shown yes/no dialog. */
	static void answer(boolean aYes)
	{
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(aYes ? R.id.wait_right_btn : R.id.wait_left_btn).performClick();
		AppHarness.idle(2000);
	}

	static String screenText(JaldeDorMainActivity aActivity)
	{
		return texts(aActivity.getWindow().getDecorView());
	}
}
