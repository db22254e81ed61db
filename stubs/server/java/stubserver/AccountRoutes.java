/*
 * Part of the stand-in for the app's server (see StubServer): accounts. Register issues a new
 * jaldeDorID and starts a session, login checks the password against what was stored, logout ends
 * the session; login answers 91002 until the body data of registerBaseInfo has been given.
 * Per user it also keeps "healthInfo" (the health record, every number -1 until answered),
 * "assistant" (the health assistant), "email" (the bound email), "emailCode" and "emailCodeTo"
 * (the last verification code made and the address it was meant for: no mail can be sent, so a
 * test reads it here) and "feedbacks". The catalogue (system avatars, default tags, the notice,
 * usage-guide and earning-tips pages, the client package) is in stubs/server/data/account-*.json;
 * catalogue pictures are placeholder PNGs, uploaded avatars are served from Store.files.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;


public class AccountRoutes
{
	public static final long NO_BASE_INFO = 91002;
	public static final long LOGIN_REFUSED = 91001;
	/** Wrong current password, wrong or stale verification code. */
	public static final long WRONG_PASSWORD = 92001;
	public static final long WRONG_CODE = 92002;
	/** The security info and the binding-code request answer 200 for these; the app shows the msg. */
	public static final long SECURITY_NOTICE = 200;
	/** Where the client packages are served; the newest one is the version the update check offers. */
	static final String CLIENT_DIR = "/client/android/";
	private static final Pattern CLIENT_FILE = Pattern.compile("jaldedor-(\\d+)\\.apk");
	/** The health record's measurements (numbers with decimals); every other field is a whole number. */
	static final String[] HEALTH_DOUBLES = {"height", "weight", "waistline", "bustline", "hips"};
	static final String[] HEALTH_INTS = {"dailyActivityIntensity", "dailyOutHabit", "physicalExaminationFrequency",
			"seeDoctorHabit", "fAngiocarpy", "fCancerAndTumor", "fCerebrovascular", "fDiabetesMellitus", "fHyperlipidemia",
			"fHypertension", "fHyperuricemia", "fOsteoporosis", "angiocarpy", "cancerAndTumor", "cerebrovascular",
			"diabetesMellitus", "hyperlipidemia", "hypertension", "hyperuricemia", "osteoporosis", "chronicDisease",
			"vitamin", "antibiotic", "tranquilizer", "exhilarant", "drug", "airQuality", "walk", "aerobics",
			"climbMountain", "cycle", "dance", "fbv", "massSportsActivities", "otherball", "powerEquipment", "run", "swim",
			"yoga", "aroundNoice", "badVentilationIndoor", "closeAirportStation", "closeArtery", "closeBusinessCenter",
			"closeGarbageDump", "closeHeavyIndustry", "communityGreeningRate", "electromagneticRadiationStong",
			"humidityUncomfortableIndoor", "newFurniture", "newRenovation", "less20", "morethan5", "arthritis",
			"cataract", "dentalCaries", "eczemaOrDermatitis", "generalAnemia", "hemolyticAnemia", "megaloblasticAnemia",
			"osteomalacia", "ronDeficiencyAnemia", "theThyroidGlandOrHypothyroidism", "varicosity", "beriberi"};
	private static final SecureRandom RANDOM = new SecureRandom();

	static void register(StubServer aServer)
	{
		JSONObject avatars = (JSONObject) Catalogue.data("account-avatars.json");
		JSONArray heads = avatarList(aServer.store, avatars.getJSONArray("heads"));
		JSONArray assistantAvatars = avatarList(aServer.store, avatars.getJSONArray("assistants"));
		JSONObject assistantDefaults = avatars.getJSONObject("assistant");
		JSONObject update = (JSONObject) Catalogue.data("account-update.json");
		publishClient(aServer.store, update.getIntValue("version"));
		Object tags = Catalogue.data("account-tags.json");

		aServer.route("/restUser/registerUser", c -> {
			String password = c.need("password");
			JSONObject user = c.store.newUser();
			user.put("password", password);
			user.put("sex", Integer.valueOf(c.need("sex")));
			user.put("birthday", parseDay(c.need("birthday")));
			user.put("nickName", "用户" + user.getString("jaldeDorID"));
			// A new user starts with the catalogue's first head picture.
			JSONObject head = heads.getJSONObject(0);
			setPhotos(user, head.getString("photo"), head.getString("photo30"), head.getString("photo50"));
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

		// The health record: the body data given after registering starts it, the health record
		// screen replaces it; a user without one reads every field as -1 (unanswered).
		aServer.route("/restUser/registerBaseInfo", c -> {
			JSONObject user = c.user();
			double height = number(c, "height");
			double weight = number(c, "weight");
			int activity = choice(c, "dailyActivityIntensity");
			int trip = choice(c, "dailyOutHabit");
			synchronized (user)
			{
				JSONObject info = healthInfo(user, user.getJSONObject("healthInfo"));
				info.put("height", height);
				info.put("weight", weight);
				info.put("dailyActivityIntensity", activity);
				info.put("dailyOutHabit", trip);
				user.put("healthInfo", info);
				return info;
			}
		});
		aServer.route("/restUser/getUserHealthInfoDto", c -> {
			JSONObject user = c.user();
			synchronized (user)
			{
				return healthInfo(user, user.getJSONObject("healthInfo"));
			}
		});
		aServer.route("/restUser/saveUserHealthInfoDto", c -> {
			JSONObject user = c.user();
			JSONObject info = healthInfo(user, Call.parse(c.need("userHealthInfoDto")));
			synchronized (user)
			{
				user.put("healthInfo", info);
			}
			return null;
		});

		// The profile.
		aServer.route("/restUser/getUser", c -> publicUser(c.user()));
		aServer.route("/restUser/saveUser", c -> {
			JSONObject user = c.user();
			JSONObject sent = Call.parse(c.need("user"));
			String nickName = sent.getString("nickName");
			if (nickName == null || nickName.trim().isEmpty())
			{
				throw new StubServer.Refusal(1, "昵称不能为空");
			}
			synchronized (user)
			{
				for (String key : new String[] {"nickName", "preNickName", "userArea", "healthDeclaration", "tag"})
				{
					user.put(key, sent.getString(key));
				}
				if (sent.get("sex") != null)
				{
					user.put("sex", sent.getIntValue("sex"));
				}
				Object birthday = sent.get("birthday");
				if (birthday instanceof Number)
				{
					user.put("birthday", ((Number) birthday).longValue());
				}
				else if (birthday instanceof String)
				{
					user.put("birthday", parseDay(((String) birthday).length() > 10 ? ((String) birthday).substring(0, 10)
							: (String) birthday));
				}
			}
			return publicUser(user);
		});
		aServer.route("/restUser/getUserSysDefaultTag", c -> {
			c.user();
			return tags;
		});

		// Avatars: an uploaded picture (multipart, the file part named after the file) or one of
		// the system pictures; both are served under /healthapp/<photo>.
		aServer.route("/restUser/clientsaveHead", c -> {
			JSONObject user = c.user();
			String photo = saveUpload(c, "head", user);
			synchronized (user)
			{
				setPhotos(user, photo, photo, photo);
				return publicUser(user);
			}
		});
		aServer.route("/restUser/listHeadSys", c -> {
			c.user();
			return heads;
		});
		aServer.route("/restUser/saveHeadSys", c -> {
			JSONObject user = c.user();
			JSONObject avatar = catalogueAvatar(heads, c.need("resourceFile"));
			synchronized (user)
			{
				setPhotos(user, avatar.getString("photo"), avatar.getString("photo30"), avatar.getString("photo50"));
				return publicUser(user);
			}
		});

		// The health assistant: made with the catalogue's name and first picture on first request.
		aServer.route("/restHealthAssistant/getHealthAssistantInfo", c -> {
			JSONObject user = c.user();
			synchronized (user)
			{
				return assistant(user, assistantDefaults, assistantAvatars);
			}
		});
		aServer.route("/restHealthAssistant/saveHealthAssistantInfo", c -> {
			JSONObject user = c.user();
			JSONObject sent = Call.parse(c.need("healthAssistant"));
			String name = sent.getString("assistantName");
			if (name == null || name.trim().isEmpty())
			{
				throw new StubServer.Refusal(1, "助手名字不能为空");
			}
			synchronized (user)
			{
				JSONObject assistant = assistant(user, assistantDefaults, assistantAvatars);
				assistant.put("assistantName", name.trim());
				String callMe = sent.getString("callMe");
				assistant.put("callMe", callMe == null ? null : callMe.trim());
				assistant.put("modifyDate", System.currentTimeMillis());
				return assistant;
			}
		});
		aServer.route("/restHealthAssistant/clientsaveAssistant", c -> {
			JSONObject user = c.user();
			String photo = saveUpload(c, "assistant", user);
			synchronized (user)
			{
				return setAssistantPhoto(assistant(user, assistantDefaults, assistantAvatars), photo);
			}
		});
		aServer.route("/restHealthAssistant/listAssistantSys", c -> {
			c.user();
			return assistantAvatars;
		});
		aServer.route("/restHealthAssistant/saveAssistantSys", c -> {
			JSONObject user = c.user();
			JSONObject avatar = catalogueAvatar(assistantAvatars, c.need("resourceFile"));
			synchronized (user)
			{
				setAssistantPhoto(assistant(user, assistantDefaults, assistantAvatars), avatar.getString("photo"));
			}
			return null;
		});

		// Security: password, email binding and reset by a code the server makes.
		aServer.route("/restUserSecurity/getUserSecurityInfo", c -> {
			JSONObject user = c.user();
			synchronized (user)
			{
				if (user.getString("email") == null)
				{
					throw new StubServer.Refusal(SECURITY_NOTICE, "未绑定邮箱");
				}
				JSONObject security = new JSONObject(true);
				security.put("userSecurityID", "s" + user.getString("jaldeDorID"));
				security.put("userID", user.getString("userID"));
				security.put("email", user.getString("email"));
				security.put("emailVerificationStatus", 1);
				security.put("mobileVerificationStatus", 0);
				security.put("modifyDate", user.getLong("emailBoundTime"));
				return security;
			}
		});
		aServer.route("/restUserSecurity/savePassword", c -> {
			JSONObject user = c.user();
			String newPassword = c.need("newPassword");
			synchronized (user)
			{
				if (!user.getString("password").equals(c.param("oldPassword")))
				{
					throw new StubServer.Refusal(WRONG_PASSWORD, "原密码错误");
				}
				user.put("password", newPassword);
			}
			return null;
		});
		aServer.route("/restUserSecurity/getBindingEmailVerificationCode", c -> {
			JSONObject user = c.user();
			String email = c.need("email").trim();
			if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
			{
				throw new StubServer.Refusal(SECURITY_NOTICE, "邮箱格式不正确");
			}
			JSONObject owner = ofEmail(c.store, email);
			synchronized (user)
			{
				if (!user.getString("password").equals(c.param("password")))
				{
					throw new StubServer.Refusal(SECURITY_NOTICE, "密码错误");
				}
				if (owner == user)
				{
					throw new StubServer.Refusal(SECURITY_NOTICE, "您已绑定该邮箱");
				}
				if (owner != null)
				{
					throw new StubServer.Refusal(SECURITY_NOTICE, "该邮箱已被其他账号绑定");
				}
				newCode(user, email);
			}
			return null;
		});
		aServer.route("/restUserSecurity/bindingEmail", c -> {
			JSONObject user = c.user();
			String email = c.need("email").trim();
			String code = c.need("verificationCode").trim();
			if (ofEmail(c.store, email) != null)
			{
				throw new StubServer.Refusal(1, "该邮箱已被绑定");
			}
			synchronized (user)
			{
				useCode(user, email, code);
				user.put("email", email);
				user.put("emailBoundTime", System.currentTimeMillis());
			}
			return null;
		});
		aServer.route("/restUserSecurity/checkBoundEmail", c -> {
			if (ofEmail(c.store, c.need("email").trim()) == null)
			{
				throw new StubServer.Refusal(1, "该邮箱未绑定任何账号");
			}
			return null;
		});
		aServer.route("/restUserSecurity/getEmailVerificationCode", c -> {
			String email = c.need("email").trim();
			JSONObject user = ofEmail(c.store, email);
			if (user == null)
			{
				throw new StubServer.Refusal(1, "该邮箱未绑定任何账号");
			}
			synchronized (user)
			{
				newCode(user, email);
			}
			return null;
		});
		aServer.route("/restUserSecurity/resetUserPassword", c -> {
			String email = c.need("email").trim();
			String code = c.need("verificationCode").trim();
			String newPassword = c.need("newPassword");
			JSONObject user = ofEmail(c.store, email);
			if (user == null)
			{
				throw new StubServer.Refusal(1, "该邮箱未绑定任何账号");
			}
			synchronized (user)
			{
				useCode(user, email, code);
				user.put("password", newPassword);
			}
			return null;
		});

		// Feedback, kept per user in the order sent.
		aServer.route("/restFeedback/addFeedback", c -> {
			JSONObject user = c.user();
			String content = c.param("content");
			if (content == null || content.trim().isEmpty())
			{
				throw new StubServer.Refusal(1, "反馈内容不能为空");
			}
			JSONObject feedback = new JSONObject(true);
			feedback.put("content", content.trim());
			for (String key : new String[] {"tel", "email", "qq"})
			{
				feedback.put(key, c.param(key));
			}
			feedback.put("time", System.currentTimeMillis());
			synchronized (user)
			{
				JSONArray feedbacks = user.getJSONArray("feedbacks");
				if (feedbacks == null)
				{
					feedbacks = new JSONArray();
					user.put("feedbacks", feedbacks);
				}
				feedbacks.add(feedback);
				return feedbacks.size();
			}
		});

		// The settings pages the WebViews post to, built from the catalogue.
		JSONObject pages = (JSONObject) Catalogue.data("account-pages.json");
		aServer.route("/static/protocol.html", c -> page(pages.getJSONObject("protocol")));
		aServer.route("/static/help.html", c -> page(pages.getJSONObject("help")));
		aServer.route("/static/strategy.html", c -> page(pages.getJSONObject("strategy")));

		// The update check: the newest client package the server holds for the platform. The
		// catalogue's package is the app's own version (nothing to update); a test offers a newer
		// one with publishClient.
		aServer.route("/restClientInsPkgManage/static/getNewestVersion", c -> {
			int platform;
			try
			{
				platform = Integer.parseInt(c.need("platform"));
			}
			catch (NumberFormatException e)
			{
				throw new StubServer.Refusal(1, "参数格式错误: platform");
			}
			int newest = -1;
			if (platform == update.getIntValue("platform"))
			{
				for (String path : c.store.files.keySet())
				{
					Matcher m = CLIENT_FILE.matcher(path.substring(path.lastIndexOf('/') + 1));
					if (path.startsWith(CLIENT_DIR) && m.matches())
					{
						newest = Math.max(newest, Integer.parseInt(m.group(1)));
					}
				}
			}
			if (newest < 0)
			{
				throw new StubServer.Refusal(1, "暂无可用的安装包");
			}
			JSONObject result = new JSONObject(true);
			result.put("clientInsPkgManageID", platform + "-" + newest);
			result.put("clientName", update.getString("clientName"));
			result.put("platform", platform);
			result.put("version", Integer.toString(newest));
			result.put("downloadUrl", CLIENT_DIR + "jaldedor-" + newest + ".apk");
			return result;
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

	/**
	 * Puts a client package of aVersion among the served files (a small zip with a note of the
	 * version): the update check offers the newest one held.
	 */
	public static void publishClient(Store aStore, int aVersion)
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(bytes);
			zip.putNextEntry(new ZipEntry("version.txt"));
			zip.write(("version=" + aVersion + "\n").getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
			zip.close();
			aStore.files.put(CLIENT_DIR + "jaldedor-" + aVersion + ".apk",
					new StubServer.Raw(bytes.toByteArray(), "application/vnd.android.package-archive"));
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The health record of aUser: every field -1, then the numbers aValues holds (the stored record
	 * or the one the app sent), and the user's jaldeDorID.
	 */
	private static JSONObject healthInfo(JSONObject aUser, JSONObject aValues)
	{
		JSONObject info = new JSONObject(true);
		for (String key : HEALTH_DOUBLES)
		{
			Object value = aValues == null ? null : aValues.get(key);
			info.put(key, value instanceof Number ? ((Number) value).doubleValue() : -1d);
		}
		for (String key : HEALTH_INTS)
		{
			Object value = aValues == null ? null : aValues.get(key);
			info.put(key, value instanceof Number ? ((Number) value).intValue() : -1);
		}
		info.put("jaldeDorID", aUser.getString("jaldeDorID"));
		return info;
	}

	private static double number(Call aCall, String aName) throws StubServer.Refusal
	{
		try
		{
			double value = Double.parseDouble(aCall.need(aName));
			if (value > 0)
			{
				return value;
			}
		}
		catch (NumberFormatException e)
		{
			// answered below
		}
		throw new StubServer.Refusal(1, "参数格式错误: " + aName);
	}

	/** One of the four answers (0..3) of the daily activity and daily trip questions. */
	private static int choice(Call aCall, String aName) throws StubServer.Refusal
	{
		try
		{
			int value = Integer.parseInt(aCall.need(aName));
			if (value >= 0 && value <= 3)
			{
				return value;
			}
		}
		catch (NumberFormatException e)
		{
			// answered below
		}
		throw new StubServer.Refusal(1, "参数格式错误: " + aName);
	}

	private static JSONObject assistant(JSONObject aUser, JSONObject aDefaults, JSONArray aAvatars)
	{
		JSONObject assistant = aUser.getJSONObject("assistant");
		if (assistant == null)
		{
			assistant = new JSONObject(true);
			assistant.put("healthAssistantID", "a" + aUser.getString("jaldeDorID"));
			assistant.put("userID", aUser.getString("userID"));
			assistant.put("assistantName", aDefaults.getString("assistantName"));
			assistant.put("callMe", aUser.getString("nickName"));
			setAssistantPhoto(assistant, aAvatars.getJSONObject(0).getString("photo"));
			aUser.put("assistant", assistant);
		}
		return assistant;
	}

	private static JSONObject setAssistantPhoto(JSONObject aAssistant, String aPhoto)
	{
		aAssistant.put("photo", aPhoto);
		aAssistant.put("photoMax", aPhoto);
		aAssistant.put("photoMid", aPhoto);
		aAssistant.put("modifyDate", System.currentTimeMillis());
		return aAssistant;
	}

	private static void setPhotos(JSONObject aUser, String aPhoto, String aPhoto30, String aPhoto50)
	{
		aUser.put("photo", aPhoto);
		aUser.put("photo30", aPhoto30);
		aUser.put("photo50", aPhoto50);
		aUser.put("photoMax", aPhoto);
		aUser.put("photoMid", aPhoto50);
		aUser.put("photoMin", aPhoto30);
	}

	/** Keeps the uploaded picture among the served files; returns its path as the app shows it. */
	private static String saveUpload(Call aCall, String aKind, JSONObject aUser) throws StubServer.Refusal
	{
		if (aCall.files.isEmpty())
		{
			throw new StubServer.Refusal(1, "没有收到图片");
		}
		Map.Entry<String, byte[]> file = aCall.files.entrySet().iterator().next();
		String name = file.getKey().toLowerCase();
		String type = name.endsWith(".png") ? "image/png" : "image/jpeg";
		String photo = "upload/" + aKind + "/" + aUser.getString("jaldeDorID") + "-" + System.currentTimeMillis()
				+ (type.equals("image/png") ? ".png" : ".jpg");
		aCall.store.files.put("/" + photo, new StubServer.Raw(file.getValue(), type));
		return photo;
	}

	private static JSONObject catalogueAvatar(JSONArray aAvatars, String aPhoto) throws StubServer.Refusal
	{
		for (int i = 0; i < aAvatars.size(); i++)
		{
			if (aAvatars.getJSONObject(i).getString("photo").equals(aPhoto))
			{
				return aAvatars.getJSONObject(i);
			}
		}
		throw new StubServer.Refusal(1, "没有这个系统头像");
	}

	/**
	 * The catalogue's avatars as the app reads them ({photo, photo30, photo50}), their placeholder
	 * pictures (in the entry's colour, 100, 30 and 50 pixels) put among the served files.
	 */
	private static JSONArray avatarList(Store aStore, JSONArray aEntries)
	{
		JSONArray list = new JSONArray();
		for (int i = 0; i < aEntries.size(); i++)
		{
			JSONObject entry = aEntries.getJSONObject(i);
			String photo = entry.getString("photo");
			String stem = photo.substring(0, photo.lastIndexOf('.'));
			JSONObject avatar = new JSONObject(true);
			avatar.put("photo", photo);
			avatar.put("photo30", stem + "_30.png");
			avatar.put("photo50", stem + "_50.png");
			Color color = Color.decode(entry.getString("color"));
			aStore.files.put("/" + photo, new StubServer.Raw(Catalogue.png(color, 100), "image/png"));
			aStore.files.put("/" + stem + "_30.png", new StubServer.Raw(Catalogue.png(color, 30), "image/png"));
			aStore.files.put("/" + stem + "_50.png", new StubServer.Raw(Catalogue.png(color, 50), "image/png"));
			list.add(avatar);
		}
		return list;
	}

	private static JSONObject ofEmail(Store aStore, String aEmail)
	{
		for (JSONObject user : aStore.users.values())
		{
			if (aEmail.equalsIgnoreCase(user.getString("email")))
			{
				return user;
			}
		}
		return null;
	}

	/** Makes a six-digit code for aEmail; it replaces the user's earlier one. */
	private static void newCode(JSONObject aUser, String aEmail)
	{
		aUser.put("emailCode", String.format("%06d", RANDOM.nextInt(1000000)));
		aUser.put("emailCodeTo", aEmail);
	}

	/** Checks aCode against the code made for aEmail; a code serves once. */
	private static void useCode(JSONObject aUser, String aEmail, String aCode) throws StubServer.Refusal
	{
		if (!aCode.equals(aUser.getString("emailCode")) || !aEmail.equalsIgnoreCase(aUser.getString("emailCodeTo")))
		{
			throw new StubServer.Refusal(WRONG_CODE, "验证码错误");
		}
		aUser.remove("emailCode");
		aUser.remove("emailCodeTo");
	}

	/** An HTML page: the catalogue entry's title and its sections (heading, text). */
	private static StubServer.Raw page(JSONObject aPage)
	{
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width\"><title>");
		html.append(escape(aPage.getString("title"))).append("</title></head><body><h2>")
				.append(escape(aPage.getString("title"))).append("</h2>");
		JSONArray sections = aPage.getJSONArray("sections");
		for (int i = 0; i < sections.size(); i++)
		{
			JSONArray section = sections.getJSONArray(i);
			html.append("<h3>").append(escape(section.getString(0))).append("</h3><p>")
					.append(escape(section.getString(1))).append("</p>");
		}
		html.append("</body></html>");
		return new StubServer.Raw(html.toString().getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8");
	}

	private static String escape(String aText)
	{
		return aText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
