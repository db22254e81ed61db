/*
 * Runs under Robolectric against the local test server that setUp starts, posting forms through
 * VolleyHttpManager and reading each reply as a ResultBean. The post helper blocks by running the
 * main looper until the callback has stored the reply text, then parses it. The single test
 * registers a user, then logs in with that user's ID, first with a wrong password and then with
 * the right one.
 */
package com.jaldedor.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.jaldedor.constant.Urls;
import com.jaldedor.m.account.serverdata.ResultBean;
import com.jaldedor.m.account.serverdata.User;
import com.norterio.utils.JsonTool;

import stubserver.TestServer;

/** A request made through VolleyHttpManager reaches the replacement server; the reply reads into ResultBean. */
@RunWith(RobolectricTestRunner.class)
public class VolleyServerTest
{
	private String m_Reply;

	@Before
	public void setUp()
	{
		// Starting the server here also sets the healthapp.server system property before any
		// request is built; later calls return the same server.
		TestServer.get();
	}

	private ResultBean post(String aUrl, Map<String, String> aParams)
	{
		// Cleared so that a reply left over from an earlier post cannot end the wait below.
		m_Reply = null;
		// String.valueOf turns even a null payload into non-null text, so any callback at all ends
		// the wait.
		VolleyHttpManager.getInstance(RuntimeEnvironment.getApplication()).postString(aUrl, aParams, 1,
				(result, event, para) -> m_Reply = String.valueOf(para), null);
		TestServer.idleUntil(() -> m_Reply != null);
		assertNotNull("no reply from " + aUrl, m_Reply);
		return JsonTool.getObject(m_Reply, ResultBean.class);
	}

	@Test
	public void registerThenLoginChecksThePassword()
	{
		assertTrue(Urls.REGISTER_USER_URL.startsWith(TestServer.get().baseUrl()));
		Map<String, String> form = new HashMap<String, String>();
		form.put("password", "secret1");
		form.put("sex", "1");
		form.put("birthday", "1990-3-7");
		ResultBean registered = post(Urls.REGISTER_USER_URL, form);
		assertEquals(0, registered.getCode());
		// The raw ResultBean leaves the result untyped, so it is written back to JSON and read
		// again as a User.
		User user = JsonTool.getObject(JsonTool.createJsonStr(registered.getResult()), User.class);
		assertTrue(user.getJaldeDorID().length() >= 6);

		Map<String, String> login = new HashMap<String, String>();
		login.put("account", user.getJaldeDorID());
		login.put("password", "wrong");
		ResultBean refused = post(Urls.LOGIN_URL, login);
		assertTrue(refused.getCode() != 0);

		login.put("password", "secret1");
		ResultBean accepted = post(Urls.LOGIN_URL, login);
		// Right password: logged in, but the body data after registering is still to be given.
		assertEquals(91002, accepted.getCode());
		// The login reply carries the same user as the registration reply.
		assertEquals(user.getJaldeDorID(), JsonTool.getObject(JsonTool.createJsonStr(accepted.getResult()), User.class).getJaldeDorID());
	}
}
