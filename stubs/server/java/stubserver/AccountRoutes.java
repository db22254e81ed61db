/*
 * Part of the stand-in for the app's server (see StubServer): accounts. Register issues a new
 * jaldeDorID and starts a session, login checks the password against what was stored, logout ends
 * the session; login answers 91002 until the body data of registerBaseInfo has been given.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class AccountRoutes
{
	public static final long NO_BASE_INFO = 91002;
	public static final long LOGIN_REFUSED = 91001;

	static void register(StubServer aServer)
	{
		aServer.route("/restUser/registerUser", c -> {
			String password = c.need("password");
			JSONObject user = c.store.newUser();
			user.put("password", password);
			user.put("sex", Integer.valueOf(c.need("sex")));
			user.put("birthday", parseDay(c.need("birthday")));
			user.put("nickName", "用户" + user.getString("jaldeDorID"));
			c.login(user);
			return publicUser(user);
		});
		aServer.route("/restUserLogin/login", c -> {
			JSONObject user = c.store.findAccount(c.need("account"));
			if (user == null || !user.getString("password").equals(c.param("password")))
			{
				throw new StubServer.Refusal(LOGIN_REFUSED, "账号或密码错误");
			}
			c.login(user);
			if (user.get("healthInfo") == null)
			{
				// Logged in, but the body data asked after registering is still missing.
				throw new StubServer.Refusal(NO_BASE_INFO, "请填写基本信息", publicUser(user));
			}
			return publicUser(user);
		});
		aServer.route("/restUserLogin/logout", c -> {
			c.user();
			c.logout();
			return null;
		});
	}

	/** The user as the app reads it: everything stored but the password and the app's records. */
	static JSONObject publicUser(JSONObject aUser)
	{
		JSONObject result = new JSONObject(true);
		for (String key : new String[] {"userID", "jaldeDorID", "nickName", "preNickName", "photo", "photo30", "photo50",
				"photoMax", "photoMid", "photoMin", "registerTime", "sex", "birthday", "tag", "userArea", "healthDeclaration"})
		{
			if (aUser.get(key) != null)
			{
				result.put(key, aUser.get(key));
			}
		}
		return result;
	}

	static long parseDay(String aDay) throws StubServer.Refusal
	{
		try
		{
			return new SimpleDateFormat("yyyy-MM-dd").parse(aDay).getTime();
		}
		catch (ParseException e)
		{
			throw new StubServer.Refusal(1, "日期格式错误: " + aDay);
		}
	}
}
