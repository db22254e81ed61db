/*
 * Part of the stand-in for the app's server (see StubServer): the wallet, shake for cash, the
 * lottery and donations. Wallet money is this server's own data: per user "balance" (yuan, a
 * BigDecimal with two decimals, the unit the wallet screens read as showSum) and "bills" (every
 * income and spending, newest first); other parts move money only through credit and debit.
 * Per user it also keeps "shakes" (shakes done by day), "lotteryDraws" (every draw, newest
 * first), "donations" (newest first) and "donateSignature" (the name last chosen for donations).
 * The catalogue is in stubs/server/data/money-*.json: goods (stock counted against the
 * purchases recorded in the bills), lottery prizes with their win rates and the daily chances,
 * donation projects (dates in days from today) with the donations made before this server ran.
 * Donation sums are kept in fen as the project beans read them; every sum, count and ranking is
 * computed from the donations. Purchases, transfers and donations check the login password;
 * transfers go only to a friend (the social part's key "friends").
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

public class MoneyRoutes
{
	/** The balance doesn't cover a purchase, transfer or donation. */
	public static final long NOT_ENOUGH = 93001;
	public static final long SOLD_OUT = 93002;
	/** No shake left today: the shake manager tests 200. */
	public static final long NO_SHAKE = 200;
	public static final long NO_DRAW = 93003;
	public static final long OVER_RESIDUE = 93004;
	public static final long BAD_AMOUNT = 93005;
	/** Shakes per user per day, and what one shake gives (fen; small amounts are likelier). */
	public static final int SHAKES_PER_DAY = 3;
	public static final int SHAKE_MIN_FEN = 10;
	public static final int SHAKE_MAX_FEN = 200;
	/** Smallest transfer, as the transfer screen says ("每笔至少10元"). */
	public static final BigDecimal MIN_TRANSFER = new BigDecimal(10);
	/** Decides shake amounts and lottery draws; a test may put a seeded one here. */
	public static Random random = new Random();
	private static final AtomicLong NEXT_ID = new AtomicLong(1);

	static void register(StubServer aServer)
	{
		JSONArray goods = ((JSONObject) Catalogue.data("money-goods.json")).getJSONArray("goods");
		for (int i = 0; i < goods.size(); i++)
		{
			JSONObject item = goods.getJSONObject(i);
			aServer.store.files.put(goodsPhoto(item), new StubServer.Raw(Catalogue.png(Color.decode(item.getString("color")), 120),
					"image/png"));
		}
		JSONObject lottery = (JSONObject) Catalogue.data("money-prizes.json");
		JSONObject projectData = (JSONObject) Catalogue.data("money-projects.json");
		String iconStyle = projectData.getString("iconStyleID");
		JSONArray projects = projectData.getJSONArray("projects");
		List<JSONObject> earlier = new ArrayList<JSONObject>();
		for (int i = 0; i < projects.size(); i++)
		{
			JSONObject project = projects.getJSONObject(i);
			Color color = Color.decode(project.getString("color"));
			for (String pic : new String[] {"title", "descp", "icon"})
			{
				aServer.store.files.put("/" + projectPic(project, pic), new StubServer.Raw(Catalogue.png(color, pic.equals("icon")
						? 80 : 240), "image/png"));
			}
			JSONArray seeds = project.getJSONArray("donations");
			for (int j = 0; j < seeds.size(); j++)
			{
				JSONObject seed = seeds.getJSONObject(j);
				String[] hm = seed.getString("time").split(":");
				Calendar cal = dayFromToday(seed.getIntValue("day"));
				cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
				cal.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
				JSONObject donation = donation(project, seed.getLongValue("jaldeDorID"), null, seed.getIntValue("sum"),
						cal.getTimeInMillis(), seed.getString("signature"));
				donation.put("name", seed.getString("name"));
				earlier.add(donation);
			}
		}

		// The wallet.
		aServer.route("/wallet/getMySum", c -> {
			JSONObject sum = new JSONObject(true);
			sum.put("showSum", balance(c.user()).doubleValue());
			return sum;
		});
		aServer.route("/wallet/makeDetail", c -> bills(c, true));
		aServer.route("/wallet/spendDetail", c -> bills(c, false));
		aServer.route("/wallet/presentFriend", c -> {
			JSONObject user = c.user();
			String friendUserID = c.need("friendsUserID");
			BigDecimal sum = yuan(c, "sum");
			checkPassword(user, c.param("password"));
			if (sum.compareTo(MIN_TRANSFER) < 0)
			{
				throw new StubServer.Refusal(BAD_AMOUNT, "每笔转账至少10元");
			}
			JSONObject friend = friend(c.store, user, friendUserID);
			debit(user, sum, "present", "转账给好友", nickName(friend), null);
			credit(friend, sum, "present", "好友转账", nickName(user));
			c.store.addMessage(friend, "notification", "收到转账", nickName(user) + "向您的钱包转入" + sum.toPlainString() + "元");
			return null;
		});
		aServer.route("/wallet/getGoodsStockStatus", c -> {
			JSONObject user = c.user();
			String type = c.need("goodsType");
			JSONArray list = new JSONArray();
			synchronized (goods)
			{
				for (int i = 0; i < goods.size(); i++)
				{
					JSONObject item = goods.getJSONObject(i);
					if (type.equals(item.getString("goodsType")))
					{
						list.add(goodsItem(c.store, item));
					}
				}
			}
			JSONObject result = new JSONObject(true);
			result.put("showSum", balance(user).doubleValue());
			result.put("goodsStockStatus", list);
			return result;
		});
		aServer.route("/wallet/buyGoods", c -> {
			JSONObject user = c.user();
			String goodsID = c.need("goodsID");
			checkPassword(user, c.param("password"));
			synchronized (goods)
			{
				JSONObject item = null;
				for (int i = 0; i < goods.size(); i++)
				{
					if (goodsID.equals(goods.getJSONObject(i).getString("goodsID")))
					{
						item = goods.getJSONObject(i);
					}
				}
				if (item == null)
				{
					throw new StubServer.Refusal(1, "没有这个商品");
				}
				if (goodsItem(c.store, item).getIntValue("stockStatus") != 1)
				{
					throw new StubServer.Refusal(SOLD_OUT, "该商品已售完");
				}
				StringBuilder password = new StringBuilder();
				for (int i = 0; i < 16; i++)
				{
					password.append(random.nextInt(10));
				}
				JSONObject bill = debit(user, item.getBigDecimal("showValue"), "goods", "购买商品",
						item.getString("name") + item.getString("showValue") + "元", password.toString());
				bill.put("goodsID", goodsID);
				JSONObject card = new JSONObject(true);
				card.put("goodsNO", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", NEXT_ID.getAndIncrement()));
				Calendar until = Calendar.getInstance();
				until.add(Calendar.YEAR, 1);
				card.put("validPeriod", new SimpleDateFormat("yyyy-MM-dd").format(until.getTime()));
				card.put("goodsPassword", password.toString());
				return card;
			}
		});

		// Shake for cash: SHAKES_PER_DAY a day, the amount drawn here and credited at once.
		aServer.route("/wallet/getShakeChance", c -> {
			JSONObject user = c.user();
			synchronized (user)
			{
				return SHAKES_PER_DAY - Store.part(user, "shakes").getIntValue(PlanRoutes.today());
			}
		});
		aServer.route("/wallet/exeShake", c -> {
			JSONObject user = c.user();
			BigDecimal amount;
			int left;
			synchronized (user)
			{
				JSONObject shakes = Store.part(user, "shakes");
				int done = shakes.getIntValue(PlanRoutes.today());
				if (done >= SHAKES_PER_DAY)
				{
					throw new StubServer.Refusal(NO_SHAKE, "今天的摇钱机会已用完，明天再来吧");
				}
				shakes.put(PlanRoutes.today(), done + 1);
				left = SHAKES_PER_DAY - done - 1;
				double r = random.nextDouble();
				amount = BigDecimal.valueOf(SHAKE_MIN_FEN + (int) ((SHAKE_MAX_FEN - SHAKE_MIN_FEN + 1) * r * r), 2);
				credit(user, amount, "shake", "摇钱树", null);
			}
			JSONObject result = new JSONObject(true);
			result.put("showSum", amount.doubleValue());
			result.put("times", left);
			return result;
		});

		// The lottery: dailyChances draws a day; the prize tapped is won with its rate.
		aServer.route("/lotterydraw/getLotteryDrawComponent", c -> {
			JSONObject user = c.user();
			checkPool(c, lottery);
			JSONArray prizes = new JSONArray();
			for (int i = 0; i < lottery.getJSONArray("prizes").size(); i++)
			{
				prizes.add(prize(lottery.getJSONArray("prizes").getJSONObject(i)));
			}
			JSONObject result = new JSONObject(true);
			result.put("prizes", prizes);
			synchronized (user)
			{
				JSONArray draws = Store.list(user, "lotteryDraws");
				JSONObject counts = new JSONObject(true);
				counts.put("exedLotteryDraw", draws.size());
				counts.put("leftLotteryChance", lottery.getIntValue("dailyChances") - drawsToday(draws));
				result.put("lotteryDrawDto", counts);
				JSONArray wins = new JSONArray();
				for (Object o : draws)
				{
					if (((JSONObject) o).getIntValue("isWin") == 1)
					{
						wins.add(o);
					}
				}
				result.put("exeLotteryDrawDetails", wins);
			}
			return result;
		});
		aServer.route("/lotterydraw/exeLotteryDraw", c -> {
			JSONObject user = c.user();
			String prizeID = c.need("prizeID");
			checkPool(c, lottery);
			JSONObject prize = null;
			for (int i = 0; i < lottery.getJSONArray("prizes").size(); i++)
			{
				if (prizeID.equals(lottery.getJSONArray("prizes").getJSONObject(i).getString("prizeID")))
				{
					prize = lottery.getJSONArray("prizes").getJSONObject(i);
				}
			}
			if (prize == null)
			{
				throw new StubServer.Refusal(1, "没有这个奖品");
			}
			synchronized (user)
			{
				JSONArray draws = Store.list(user, "lotteryDraws");
				if (drawsToday(draws) >= lottery.getIntValue("dailyChances"))
				{
					throw new StubServer.Refusal(NO_DRAW, "今天的抽奖机会已用完");
				}
				long now = System.currentTimeMillis();
				JSONObject draw = new JSONObject(true);
				draw.put("exeTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)));
				draw.put("day", PlanRoutes.today());
				boolean win = random.nextDouble() < prize.getDoubleValue("rate");
				draw.put("isWin", win ? 1 : 0);
				draw.put("prize", prize(prize));
				if (win)
				{
					JSONObject detail = new JSONObject(true);
					StringBuilder password = new StringBuilder();
					for (int i = 0; i < 12; i++)
					{
						password.append(random.nextInt(10));
					}
					detail.put("prizePassword", password.toString());
					detail.put("prizeNO", "L" + new SimpleDateFormat("yyyyMMdd").format(new Date(now))
							+ String.format("%06d", NEXT_ID.getAndIncrement()));
					Calendar until = Calendar.getInstance();
					until.add(Calendar.DAY_OF_MONTH, prize.getIntValue("validDays"));
					detail.put("validityPeriod", new SimpleDateFormat("yyyy-MM-dd").format(until.getTime()));
					draw.put("prizeDetail", detail);
				}
				draws.add(0, draw);
				return draw;
			}
		});

		// Donations.
		aServer.route("/publicBenefit/getOnlineActivityComponent", c -> {
			JSONObject user = c.user();
			JSONObject result = new JSONObject(true);
			result.put("publicBenefitActivitys", projectList(c.store, projects, earlier, 1, iconStyle, user));
			result.put("times", Store.list(user, "donations").size());
			return result;
		});
		aServer.route("/publicBenefit/getOnlineActivity", c -> projectList(c.store, projects, earlier, 1, iconStyle, c.user()));
		aServer.route("/publicBenefit/getHisActivity", c -> StepRoutes.page(c, new ArrayList<Object>(projectList(c.store, projects,
				earlier, 2, iconStyle, c.user())), 20, false));
		aServer.route("/publicBenefit/getLoveSumRank", c -> {
			c.user();
			List<Object> rank = new ArrayList<Object>();
			for (JSONObject donor : donors(donations(c.store, earlier, null)))
			{
				JSONObject row = new JSONObject(true);
				row.put("name", donor.getString("name"));
				row.put("jaldeDorID", donor.getLong("jaldeDorID"));
				row.put("times", donor.getLongValue("times"));
				row.put("sumStr", fenText(donor.getLongValue("sum")));
				rank.add(row);
			}
			return StepRoutes.page(c, rank, 20, false);
		});
		aServer.route("/publicBenefit/getLoveRankByActivity", c -> {
			c.user();
			JSONObject project = project(projects, c.need("publicBenefitActivityID"));
			List<Object> rank = new ArrayList<Object>();
			for (JSONObject donor : donors(donations(c.store, earlier, project.getString("publicBenefitActivityID"))))
			{
				JSONObject row = new JSONObject(true);
				row.put("jaldeDorID", donor.getLong("jaldeDorID"));
				row.put("times", donor.getLongValue("times"));
				row.put("sumStr", fenText(donor.getLongValue("sum")));
				row.put("activityName", project.getString("name"));
				rank.add(row);
			}
			return StepRoutes.page(c, rank, 20, false);
		});
		aServer.route("/publicBenefit/getLoveListByActivity", c -> {
			c.user();
			JSONObject project = project(projects, c.need("publicBenefitActivityID"));
			return StepRoutes.page(c, new ArrayList<Object>(donations(c.store, earlier, project.getString("publicBenefitActivityID"))),
					20, false);
		});
		aServer.route("/publicBenefit/getMyDonate", c -> {
			JSONObject user = c.user();
			Map<String, JSONObject> byProject = new LinkedHashMap<String, JSONObject>();
			long sum = 0;
			int times;
			synchronized (user)
			{
				JSONArray mine = Store.list(user, "donations");
				times = mine.size();
				for (Object o : mine)
				{
					JSONObject donation = shown((JSONObject) o, user);
					String id = donation.getString("publicBenefitActivityID");
					JSONObject row = byProject.get(id);
					if (row == null)
					{
						row = new JSONObject(true);
						row.put("jaldeDorID", donation.getLong("jaldeDorID"));
						row.put("activityName", project(projects, id).getString("name"));
						row.put("times", 0L);
						row.put("sum", 0L);
						row.put("donateDetails", new JSONArray());
						byProject.put(id, row);
					}
					row.put("times", row.getLongValue("times") + 1);
					row.put("sum", row.getLongValue("sum") + donation.getLongValue("sum"));
					row.put("sumStr", fenText(row.getLongValue("sum")));
					row.getJSONArray("donateDetails").add(donation);
					sum += donation.getLongValue("sum");
				}
			}
			for (JSONObject row : byProject.values())
			{
				row.remove("sum");
			}
			JSONObject result = new JSONObject(true);
			result.put("sum", fenText(sum));
			result.put("times", (long) times);
			result.put("userDonates", StepRoutes.page(c, new ArrayList<Object>(byProject.values()), 20, false));
			return result;
		});
		aServer.route("/publicBenefit/getPublicBenefitDto", c -> {
			JSONObject user = c.user();
			JSONObject project = project(projects, c.need("publicBenefitActivityID"));
			JSONObject result = new JSONObject(true);
			result.put("name", project.getString("name"));
			synchronized (projects)
			{
				result.put("residueSum", residue(c.store, earlier, project) / 100f);
			}
			result.put("signature", signature(user));
			result.put("walletSum", balance(user).floatValue());
			return result;
		});
		aServer.route("/publicBenefit/exeDonate", c -> {
			JSONObject user = c.user();
			JSONObject project = project(projects, c.need("publicBenefitActivityID"));
			BigDecimal sum = yuan(c, "sum");
			checkPassword(user, c.param("pw"));
			if (project.getIntValue("status") != 1)
			{
				throw new StubServer.Refusal(1, "该项目已结束");
			}
			String signature = c.param("signature");
			synchronized (projects)
			{
				long fen = sum.movePointRight(2).longValueExact();
				if (fen > residue(c.store, earlier, project))
				{
					throw new StubServer.Refusal(OVER_RESIDUE, "捐赠金额不能大于项目剩余金额");
				}
				synchronized (user)
				{
					if ("1".equals(c.param("signatureChanged")) && signature != null && !signature.trim().isEmpty())
					{
						user.put("donateSignature", signature.trim());
					}
					debit(user, sum, "donate", "爱心捐款", project.getString("name"), null);
					JSONObject donation = donation(project, user.getLongValue("jaldeDorID"), user.getString("userID"), fen,
							System.currentTimeMillis(), signature(user));
					Store.list(user, "donations").add(0, donation);
					return shown(donation, user);
				}
			}
		});
		aServer.route("/publicBenefit/saveSignature", c -> {
			JSONObject user = c.user();
			String id = c.need("donateDetailID");
			String signature = c.need("signature").trim();
			synchronized (user)
			{
				for (Object o : Store.list(user, "donations"))
				{
					if (id.equals(((JSONObject) o).getString("donateDetailID")))
					{
						((JSONObject) o).put("signature", signature);
						user.put("donateSignature", signature);
						return null;
					}
				}
			}
			throw new StubServer.Refusal(1, "没有这条捐款记录");
		});
		aServer.route("/publicBenefit/getDonateTimes", c -> {
			JSONObject user = c.user();
			synchronized (user)
			{
				return Store.list(user, "donations").size();
			}
		});
	}

	/** aUser's balance in yuan. */
	public static BigDecimal balance(JSONObject aUser)
	{
		synchronized (aUser)
		{
			BigDecimal balance = aUser.getBigDecimal("balance");
			return balance == null ? BigDecimal.ZERO.setScale(2) : balance;
		}
	}

	/**
	 * Adds aYuan to aUser's balance and records an income bill: aPathWay tells where the money
	 * came from, aPathWayName is the bill's title, aName (or null) the detail shown after it.
	 */
	public static JSONObject credit(JSONObject aUser, BigDecimal aYuan, String aPathWay, String aPathWayName, String aName)
	{
		synchronized (aUser)
		{
			aUser.put("balance", balance(aUser).add(aYuan.setScale(2, RoundingMode.HALF_UP)));
			return bill(aUser, true, aYuan, aPathWay, aPathWayName, aName, null);
		}
	}

	public static JSONObject credit(JSONObject aUser, double aYuan, String aPathWay, String aPathWayName, String aName)
	{
		return credit(aUser, BigDecimal.valueOf(aYuan), aPathWay, aPathWayName, aName);
	}

	/**
	 * Takes aYuan from aUser's balance and records a spending bill (with aGoodsPassword where a
	 * card was bought); refuses NOT_ENOUGH when the balance doesn't cover it.
	 */
	public static JSONObject debit(JSONObject aUser, BigDecimal aYuan, String aPathWay, String aPathWayName, String aName,
			String aGoodsPassword) throws StubServer.Refusal
	{
		synchronized (aUser)
		{
			BigDecimal left = balance(aUser).subtract(aYuan.setScale(2, RoundingMode.HALF_UP));
			if (left.signum() < 0)
			{
				throw new StubServer.Refusal(NOT_ENOUGH, "钱包余额不足");
			}
			aUser.put("balance", left);
			return bill(aUser, false, aYuan, aPathWay, aPathWayName, aName, aGoodsPassword);
		}
	}

	private static JSONObject bill(JSONObject aUser, boolean aIncome, BigDecimal aYuan, String aPathWay, String aPathWayName,
			String aName, String aGoodsPassword)
	{
		long now = System.currentTimeMillis();
		JSONObject bill = new JSONObject(true);
		bill.put("income", aIncome);
		bill.put("showSum", aYuan.setScale(2, RoundingMode.HALF_UP).doubleValue());
		bill.put("pathWay", aPathWay);
		bill.put("pathWayName", aPathWayName);
		bill.put("name", aName);
		bill.put("modifyDate", now);
		bill.put("modifyDateStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(now)));
		bill.put("goodsPassword", aGoodsPassword);
		Store.list(aUser, "bills").add(0, bill);
		return bill;
	}

	/** One page of aUser's income or spending bills, newest first. */
	private static JSONObject bills(Call aCall, boolean aIncome) throws StubServer.Refusal
	{
		JSONObject user = aCall.user();
		List<Object> mine = new ArrayList<Object>();
		synchronized (user)
		{
			for (Object o : Store.list(user, "bills"))
			{
				if (((JSONObject) o).getBooleanValue("income") == aIncome)
				{
					mine.add(o);
				}
			}
		}
		return StepRoutes.page(aCall, mine, 20, false);
	}

	/**
	 * The friend a transfer goes to, by userID: an existing user among aUser's "friends" (the
	 * social part's key: the friends' userIDs).
	 */
	private static JSONObject friend(Store aStore, JSONObject aUser, String aUserID) throws StubServer.Refusal
	{
		for (JSONObject other : aStore.users.values())
		{
			if (aUserID.equals(other.getString("userID")) && other != aUser)
			{
				synchronized (aUser)
				{
					JSONObject friends = aUser.getJSONObject("friends");
					if (friends != null && friends.containsKey(aUserID))
					{
						return other;
					}
				}
				throw new StubServer.Refusal(1, "对方不是您的好友");
			}
		}
		throw new StubServer.Refusal(1, "该好友不存在");
	}

	private static String nickName(JSONObject aUser)
	{
		String name = aUser.getString("nickName");
		return name != null ? name : aUser.getString("jaldeDorID");
	}

	private static void checkPassword(JSONObject aUser, String aPassword) throws StubServer.Refusal
	{
		if (aPassword == null || aPassword.isEmpty())
		{
			throw new StubServer.Refusal(1, "请输入密码");
		}
		if (!aPassword.equals(aUser.getString("password")))
		{
			throw new StubServer.Refusal(AccountRoutes.WRONG_PASSWORD, "密码错误");
		}
	}

	/** An amount in yuan as typed: more than 0, at most two decimals. */
	private static BigDecimal yuan(Call aCall, String aName) throws StubServer.Refusal
	{
		try
		{
			BigDecimal sum = new BigDecimal(aCall.need(aName).trim());
			if (sum.signum() > 0 && sum.stripTrailingZeros().scale() <= 2)
			{
				return sum.setScale(2);
			}
		}
		catch (NumberFormatException e)
		{
			// answered below
		}
		throw new StubServer.Refusal(BAD_AMOUNT, "金额格式错误");
	}

	/** A catalogue goods entry as the buy screen reads it; stock left = stock - purchases recorded. */
	private static JSONObject goodsItem(Store aStore, JSONObject aItem)
	{
		int sold = 0;
		for (JSONObject user : aStore.users.values())
		{
			synchronized (user)
			{
				for (Object o : Store.list(user, "bills"))
				{
					if (aItem.getString("goodsID").equals(((JSONObject) o).getString("goodsID")))
					{
						sold++;
					}
				}
			}
		}
		JSONObject item = new JSONObject(true);
		item.put("goodsID", aItem.getString("goodsID"));
		item.put("name", aItem.getString("name"));
		item.put("showValue", aItem.getDoubleValue("showValue"));
		item.put("stockStatus", sold < aItem.getIntValue("stock") ? 1 : 0);
		JSONObject photo = new JSONObject(true);
		photo.put("photoUrl", goodsPhoto(aItem));
		JSONArray photos = new JSONArray();
		photos.add(photo);
		item.put("androidPhotoSet", photos);
		return item;
	}

	private static String goodsPhoto(JSONObject aItem)
	{
		return "/wallet/goods/" + aItem.getString("goodsID") + ".png";
	}

	private static JSONObject prize(JSONObject aPrize)
	{
		JSONObject prize = new JSONObject(true);
		for (String key : new String[] {"prizeID", "prizeName", "prizeDescp"})
		{
			prize.put(key, aPrize.getString(key));
		}
		prize.put("prizeValue", aPrize.getFloatValue("prizeValue"));
		return prize;
	}

	private static void checkPool(Call aCall, JSONObject aLottery) throws StubServer.Refusal
	{
		String pool = aCall.param("prizePoolID");
		if (pool != null && !pool.isEmpty() && !pool.equals(aLottery.getString("prizePoolID")))
		{
			throw new StubServer.Refusal(1, "没有这个奖池");
		}
	}

	private static int drawsToday(JSONArray aDraws)
	{
		int n = 0;
		for (Object o : aDraws)
		{
			if (PlanRoutes.today().equals(((JSONObject) o).getString("day")))
			{
				n++;
			}
		}
		return n;
	}

	private static JSONObject project(JSONArray aProjects, String aID) throws StubServer.Refusal
	{
		for (int i = 0; i < aProjects.size(); i++)
		{
			if (aID.equals(aProjects.getJSONObject(i).getString("publicBenefitActivityID")))
			{
				return aProjects.getJSONObject(i);
			}
		}
		throw new StubServer.Refusal(1, "没有这个公益项目");
	}

	private static String projectPic(JSONObject aProject, String aKind)
	{
		return "publicBenefit/pic/" + aProject.getString("publicBenefitActivityID") + "_" + aKind + ".png";
	}

	/**
	 * The projects of aStatus (1 current, 2 past) as the beans read them, current ones in catalogue
	 * order, past ones latest ended first; sums in fen, their texts in yuan.
	 */
	private static List<JSONObject> projectList(Store aStore, JSONArray aProjects, List<JSONObject> aEarlier, int aStatus,
			String aIconStyle, JSONObject aUser)
	{
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < aProjects.size(); i++)
		{
			JSONObject entry = aProjects.getJSONObject(i);
			if (entry.getIntValue("status") != aStatus)
			{
				continue;
			}
			String id = entry.getString("publicBenefitActivityID");
			List<JSONObject> donations = donations(aStore, aEarlier, id);
			long donated = 0;
			int mine = 0;
			for (JSONObject donation : donations)
			{
				donated += donation.getLongValue("sum");
				mine += aUser.getLongValue("jaldeDorID") == donation.getLongValue("jaldeDorID") ? 1 : 0;
			}
			long plan = entry.getLongValue("planSum");
			long start = dayFromToday(entry.getIntValue("startDay")).getTimeInMillis();
			long end = dayFromToday(entry.getIntValue("endDay")).getTimeInMillis();
			JSONObject project = new JSONObject(true);
			project.put("publicBenefitActivityID", id);
			for (String key : new String[] {"name", "expect", "simpleDesc", "descp"})
			{
				project.put(key, entry.getString(key));
			}
			project.put("orderNo", entry.getIntValue("orderNo"));
			project.put("status", aStatus);
			project.put("startTime", start);
			project.put("endTime", end);
			project.put("planDonateDuration", (int) ((end - start) / 86400000L));
			project.put("donateDuration", (int) ((Math.min(end, System.currentTimeMillis()) - start) / 86400000L));
			project.put("planSum", (int) plan);
			project.put("donatedSum", (int) donated);
			project.put("planSumStr", fenText(plan));
			project.put("donatedSumStr", fenText(donated));
			project.put("donatePersonTime", donations.size());
			project.put("donateStatus", mine > 0 ? 1 : 0);
			project.put("finishRate", plan == 0 ? 0d : Math.min(100d, Math.round(donated * 10000d / plan) / 100d));
			project.put("titlePic", projectPic(entry, "title"));
			project.put("descpPic", projectPic(entry, "descp"));
			JSONObject icon = new JSONObject(true);
			icon.put("photoID", id + "-icon");
			icon.put("photoStyleID", aIconStyle);
			icon.put("photoUrl", projectPic(entry, "icon"));
			JSONArray photos = new JSONArray();
			photos.add(icon);
			project.put("androidPhotoSet", photos);
			list.add(project);
		}
		if (aStatus != 1)
		{
			Collections.sort(list, (a, b) -> Long.compare(b.getLongValue("endTime"), a.getLongValue("endTime")));
		}
		return list;
	}

	/** Fen still needed by aProject. */
	private static long residue(Store aStore, List<JSONObject> aEarlier, JSONObject aProject)
	{
		long donated = 0;
		for (JSONObject donation : donations(aStore, aEarlier, aProject.getString("publicBenefitActivityID")))
		{
			donated += donation.getLongValue("sum");
		}
		return Math.max(0, aProject.getLongValue("planSum") - donated);
	}

	private static JSONObject donation(JSONObject aProject, long aJaldeDorID, String aUserID, long aFen, long aTime,
			String aSignature)
	{
		JSONObject donation = new JSONObject(true);
		donation.put("donateDetailID", "d" + NEXT_ID.getAndIncrement());
		donation.put("publicBenefitActivityID", aProject.getString("publicBenefitActivityID"));
		donation.put("jaldeDorID", aJaldeDorID);
		donation.put("userID", aUserID);
		donation.put("sum", (int) aFen);
		donation.put("exeTime", aTime);
		donation.put("signature", aSignature);
		return donation;
	}

	/** A donation as the beans read it, with the donor's name for the rankings. */
	private static JSONObject shown(JSONObject aDonation, JSONObject aUser)
	{
		JSONObject shown = new JSONObject(true);
		shown.putAll(aDonation);
		shown.put("sumStr", fenText(aDonation.getLongValue("sum")));
		shown.put("exeTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(aDonation.getLongValue("exeTime"))));
		if (aUser != null)
		{
			shown.put("name", nickName(aUser));
		}
		return shown;
	}

	/** Every donation (to aProjectID, or to all when null), newest first. */
	private static List<JSONObject> donations(Store aStore, List<JSONObject> aEarlier, String aProjectID)
	{
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (JSONObject donation : aEarlier)
		{
			if (aProjectID == null || aProjectID.equals(donation.getString("publicBenefitActivityID")))
			{
				all.add(shown(donation, null));
			}
		}
		for (JSONObject user : aStore.users.values())
		{
			synchronized (user)
			{
				for (Object o : Store.list(user, "donations"))
				{
					if (aProjectID == null || aProjectID.equals(((JSONObject) o).getString("publicBenefitActivityID")))
					{
						all.add(shown((JSONObject) o, user));
					}
				}
			}
		}
		Collections.sort(all, (a, b) -> Long.compare(b.getLongValue("exeTime"), a.getLongValue("exeTime")));
		return all;
	}

	/** Per donor: jaldeDorID, name, times and sum (fen), the largest sum first. */
	private static List<JSONObject> donors(List<JSONObject> aDonations)
	{
		Map<Long, JSONObject> donors = new LinkedHashMap<Long, JSONObject>();
		for (JSONObject donation : aDonations)
		{
			JSONObject donor = donors.get(donation.getLong("jaldeDorID"));
			if (donor == null)
			{
				donor = new JSONObject(true);
				donor.put("jaldeDorID", donation.getLong("jaldeDorID"));
				donor.put("name", donation.getString("name"));
				donors.put(donation.getLong("jaldeDorID"), donor);
			}
			donor.put("times", donor.getLongValue("times") + 1);
			donor.put("sum", donor.getLongValue("sum") + donation.getLongValue("sum"));
		}
		List<JSONObject> list = new ArrayList<JSONObject>(donors.values());
		Collections.sort(list, Comparator.<JSONObject> comparingLong(d -> -d.getLongValue("sum"))
				.thenComparingLong(d -> -d.getLongValue("times")));
		return list;
	}

	/** The name shown with aUser's donations: the one last chosen, else the nickname. */
	private static String signature(JSONObject aUser)
	{
		String signature = aUser.getString("donateSignature");
		return signature != null ? signature : nickName(aUser);
	}

	private static String fenText(long aFen)
	{
		return BigDecimal.valueOf(aFen, 2).toPlainString();
	}

	private static Calendar dayFromToday(int aDays)
	{
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		cal.add(Calendar.DAY_OF_MONTH, aDays);
		return cal;
	}
}
