package com.jaldedor.mainui.wallet;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaldedor.AppHarness;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.main.JaldeDorMainActivity;

import stubserver.MoneyRoutes;
import stubserver.StubServer;
import stubserver.TestServer;

/** What the wallet and race tests share: server users and calls, screen texts and list rows. */
public class MoneyScreens
{
	public static JSONObject user(String aId)
	{
		return TestServer.get().store.users.get(aId);
	}

	/** A user with aYuan in the wallet, put there through the server's own bookkeeping. */
	public static String richUser(double aYuan)
	{
		String id = AppHarness.newUser("pw1234");
		MoneyRoutes.credit(user(id), aYuan, "task", "任务奖励", "测试");
		return id;
	}

	/** Posts a form to the server as aId (its paths take the caller from jaldeDorID). */
	public static JSONObject post(String aPath, String aId, String aForm) throws IOException
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(TestServer.get().baseUrl() + StubServer.PREFIX + aPath).openConnection();
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream())
		{
			out.write(("jaldeDorID=" + aId + "&" + aForm).getBytes(StandardCharsets.UTF_8));
		}
		JSONObject reply = JSON.parseObject(new String(StubServer.readAll(connection.getInputStream()), StandardCharsets.UTF_8));
		assertEquals(reply.toString(), 0, reply.getIntValue("code"));
		return reply;
	}

	/** aId and aOther become friends through the social part's invite and agree paths. */
	public static void befriend(String aId, String aOther) throws IOException
	{
		post("/restFriend/inviteFriend", aId, "friendUserID=" + user(aOther).getString("userID"));
		post("/restFriend/agreeFriend", aOther, "inviteUserID=" + user(aId).getString("userID"));
	}

	/** The wallet main screen, reached from the home screen's wallet panel. */
	public static JaldeDorMainActivity openWallet(String aId)
	{
		JaldeDorMainActivity activity = AppHarness.launchLoggedIn(aId, "pw1234");
		AppHarness.click(activity, R.id.homepage_pic_layout);
		AppHarness.idle(1500);
		assertEquals(FragmentTag.WALLET_MAIN_FRAGMENT, AppHarness.screen(activity));
		return activity;
	}

	public static String text(JaldeDorMainActivity aActivity, int aId)
	{
		return ((TextView) AppHarness.view(aActivity, aId)).getText().toString();
	}

	public static void type(JaldeDorMainActivity aActivity, int aId, String aText)
	{
		((EditText) AppHarness.view(aActivity, aId)).setText(aText);
	}

	/** The texts of row aRow of a list, as its adapter draws it. */
	public static String rowText(ListView aList, int aRow)
	{
		StringBuilder text = new StringBuilder();
		collect(row(aList, aRow), text);
		return text.toString();
	}

	/** Row aRow of a list (its own rows, not the list's header or footer). */
	public static View row(ListView aList, int aRow)
	{
		return aList.getAdapter().getView(aRow + aList.getHeaderViewsCount(), null, aList);
	}

	public static int rows(ListView aList)
	{
		return aList.getAdapter().getCount() - aList.getHeaderViewsCount() - aList.getFooterViewsCount();
	}

	private static void collect(View aView, StringBuilder aText)
	{
		if (aView instanceof TextView && aView.getVisibility() == View.VISIBLE)
		{
			aText.append(((TextView) aView).getText()).append('|');
		}
		if (aView instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) aView).getChildCount(); i++)
			{
				collect(((ViewGroup) aView).getChildAt(i), aText);
			}
		}
	}

}
