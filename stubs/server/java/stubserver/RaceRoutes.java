/*
 * Part of the stand-in for the app's server (see StubServer): team races ("cooperative"). The races
 * are catalogue data (stubs/server/data/race-catalogue.json): templates (name, picture, rules, what
 * counts: the pedometer's steps or the sport tracker's distance, and the daily target) and periods
 * with a game day counted from the day the server started, a length in days, a team size and a
 * prize table. A period runs on whole days around its game day: herald (0) from 5 days before,
 * sign-up (1) from 4 days before, grouping (2) from 2 days before, groups formed (3) from the day
 * before, the game (4) for its days, the results' publicity (5) for one day, then offline (6).
 * Per user it keeps "races" (by period id: signTime; once the race has been settled also the
 * frozen "result" and, for a winner, "award") and "raceMessages" (what the user posted on team
 * boards). Teams are formed from the sign-ups in sign-up order, teamSize at a time; a member's
 * result is the average per race day of what the member's apps stored (StepRoutes' "steps" or the
 * metres of its "sports"); teams rank by their members' average share of the target, and a team
 * whose members all reached the target wins. The first call after a race has ended settles it:
 * results are frozen, winners get the prize table's reward (kept with the award and credited to
 * the wallet through MoneyRoutes.credit) and every member a message.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class RaceRoutes
{
	/** Day offsets from the game day at which stages 0, 1, 2 and 3 begin. */
	private static final int[] STAGE_DAYS = {-5, -4, -2, -1};
	private static final Map<StubServer, RaceRoutes> SERVERS = Collections.synchronizedMap(new WeakHashMap<StubServer, RaceRoutes>());

	private final Store m_Store;
	private final JSONObject m_Catalogue;
	/** Midnight of the day the server started: game days count from it. */
	private final long m_Today;
	private volatile int m_ShiftDays;
	private final AtomicLong m_NextMessage = new AtomicLong(1);

	/** One team of a period as formed from the sign-ups. */
	private static class Team
	{
		int number;
		String groupID;
		final List<JSONObject> members = new ArrayList<JSONObject>();
		final List<Double> results = new ArrayList<Double>();
		boolean reached;
		double score;
		int rank;
		JSONObject prize;
	}

	private RaceRoutes(Store aStore)
	{
		m_Store = aStore;
		m_Catalogue = (JSONObject) Catalogue.data("race-catalogue.json");
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		m_Today = cal.getTimeInMillis();
	}

	static void register(StubServer aServer)
	{
		RaceRoutes races = new RaceRoutes(aServer.store);
		SERVERS.put(aServer, races);
		JSONObject templates = races.m_Catalogue.getJSONObject("templates");
		for (String key : templates.keySet())
		{
			JSONObject tpl = templates.getJSONObject(key);
			aServer.store.files.put(tpl.getString("racePhoto"),
					new StubServer.Raw(Catalogue.png(Color.decode(tpl.getString("color")), 200), "image/png"));
		}

		// The current periods (herald to publicity) and one period, as the user sees them.
		aServer.route("/cooperationRace/getOnlineRace", c -> {
			JSONObject user = c.user();
			long now = races.settle();
			JSONArray list = new JSONArray();
			for (JSONObject race : races.races())
			{
				int status = races.status(race, now);
				if (status >= 0 && status <= 5)
				{
					list.add(races.info(race, user, now));
				}
			}
			return list;
		});
		aServer.route("/cooperationRace/getRaceDetail", c -> {
			JSONObject user = c.user();
			long now = races.settle();
			return races.info(races.race(c.need("cooperationRaceExpectID"), now), user, now);
		});
		aServer.route("/cooperationRace/signUp", c -> {
			JSONObject user = c.user();
			long now = races.settle();
			JSONObject race = races.race(c.need("cooperationRaceExpectID"), now);
			if (races.status(race, now) != 1)
			{
				throw new StubServer.Refusal(1, "现在不是报名时间");
			}
			synchronized (user)
			{
				JSONObject mine = Store.part(user, "races");
				String id = race.getString("cooperationRaceExpectID");
				if (mine.containsKey(id))
				{
					throw new StubServer.Refusal(1, "您已经报过名了");
				}
				JSONObject entry = new JSONObject(true);
				entry.put("signTime", now);
				mine.put(id, entry);
			}
			return null;
		});

		// Finished (offline) periods, newest first: all of them, or those the user took part in.
		aServer.route("/cooperationRace/getHisRace", c -> races.history(c, false));
		aServer.route("/cooperationRace/getMyHisRace", c -> races.history(c, true));

		// The user's team: members with their progress.
		aServer.route("/cooperationRace/getMyGroup", c -> {
			JSONObject user = c.user();
			long now = races.settle();
			JSONObject race = races.race(c.need("cooperationRaceExpectID"), now);
			if (!Store.part(user, "races").containsKey(race.getString("cooperationRaceExpectID")))
			{
				throw new StubServer.Refusal(1, "您没有报名本期比赛");
			}
			Team team = teamOf(races.teams(race, now), user);
			if (team == null)
			{
				throw new StubServer.Refusal(1, "比赛还没有分组，请耐心等待");
			}
			return races.group(race, team, now);
		});
		// The winners of a period: the members of the teams that reached the target, best team
		// first; empty until the race has ended.
		aServer.route("/cooperationRace/getCurrRaceAwardList", c -> {
			c.user();
			long now = races.settle();
			JSONObject race = races.race(c.need("cooperationRaceExpectID"), now);
			JSONArray winners = new JSONArray();
			if (races.status(race, now) >= 5)
			{
				List<Team> order = new ArrayList<Team>(races.teams(race, now));
				order.sort((a, b) -> a.rank - b.rank);
				for (Team team : order)
				{
					for (int i = 0; team.reached && i < team.members.size(); i++)
					{
						winners.add(brief(team.members.get(i)));
					}
				}
			}
			return winners;
		});
		// The user's rewards, newest first.
		aServer.route("/cooperationRace/getMyAward", c -> {
			JSONObject user = c.user();
			races.settle();
			List<JSONObject> awards = new ArrayList<JSONObject>();
			synchronized (user)
			{
				JSONObject mine = Store.part(user, "races");
				for (String id : mine.keySet())
				{
					JSONObject award = mine.getJSONObject(id).getJSONObject("award");
					if (award != null)
					{
						awards.add(award);
					}
				}
			}
			awards.sort((a, b) -> b.getString("awardTime").compareTo(a.getString("awardTime")));
			List<Object> list = new ArrayList<Object>();
			for (JSONObject award : awards)
			{
				JSONObject detail = new JSONObject(true);
				detail.put("awardTime", award.getString("awardTime"));
				JSONObject item = new JSONObject(true);
				item.put("prizeDetail", detail);
				item.put("prizeString", award.getString("prizeString"));
				list.add(item);
			}
			return StepRoutes.page(c, list, 20, false);
		});

		// The team's message board, newest first; only members read and post.
		aServer.route("/cooperationRace/getGroupMessage", c -> {
			JSONObject user = c.user();
			Team team = races.memberTeam(c.need("groupID"), user, races.settle());
			List<JSONObject> all = new ArrayList<JSONObject>();
			for (JSONObject member : team.members)
			{
				synchronized (member)
				{
					for (Object o : Store.list(member, "raceMessages"))
					{
						JSONObject posted = (JSONObject) o;
						if (team.groupID.equals(posted.getString("groupID")))
						{
							JSONObject message = new JSONObject(true);
							message.put("user", brief(member));
							message.put("modifyDate", posted.getLongValue("modifyDate"));
							message.put("content", posted.getString("content"));
							message.put("seq", posted.getLongValue("seq"));
							all.add(message);
						}
					}
				}
			}
			all.sort((a, b) -> Long.compare(b.getLongValue("seq"), a.getLongValue("seq")));
			List<Object> board = new ArrayList<Object>();
			for (JSONObject message : all)
			{
				message.remove("seq");
				board.add(message);
			}
			return StepRoutes.page(c, board, 20, false);
		});
		aServer.route("/cooperationRace/sendGroupMessage", c -> {
			JSONObject user = c.user();
			String groupID = c.need("groupID");
			String content = c.param("message");
			if (content == null || content.trim().isEmpty())
			{
				throw new StubServer.Refusal(1, "留言内容不能为空");
			}
			long now = races.settle();
			races.memberTeam(groupID, user, now);
			JSONObject posted = new JSONObject(true);
			posted.put("groupID", groupID);
			posted.put("content", content);
			posted.put("modifyDate", now);
			posted.put("seq", races.m_NextMessage.getAndIncrement());
			synchronized (user)
			{
				Store.list(user, "raceMessages").add(posted);
			}
			return null;
		});
	}

	/**
	 * Moves every period aDays days earlier, as if that many days had passed since the server
	 * started: tests take a race they signed up for through its later stages with it.
	 */
	public static void advanceDays(StubServer aServer, int aDays)
	{
		SERVERS.get(aServer).m_ShiftDays += aDays;
	}

	private List<JSONObject> races()
	{
		List<JSONObject> races = new ArrayList<JSONObject>();
		JSONArray all = m_Catalogue.getJSONArray("races");
		for (int i = 0; i < all.size(); i++)
		{
			races.add(all.getJSONObject(i));
		}
		return races;
	}

	/** The period aId, once it has come online. */
	private JSONObject race(String aId, long aNow) throws StubServer.Refusal
	{
		for (JSONObject race : races())
		{
			if (race.getString("cooperationRaceExpectID").equals(aId) && status(race, aNow) >= 0)
			{
				return race;
			}
		}
		throw new StubServer.Refusal(1, "没有这期比赛");
	}

	private JSONObject template(JSONObject aRace)
	{
		return m_Catalogue.getJSONObject("templates").getJSONObject(aRace.getString("tpl"));
	}

	/** The starts of stages 0 to 6 (herald, sign-up, grouping, groups formed, game, publicity, offline). */
	private long[] times(JSONObject aRace)
	{
		int game = aRace.getIntValue("gameDay") - m_ShiftDays;
		int[] days = {STAGE_DAYS[0], STAGE_DAYS[1], STAGE_DAYS[2], STAGE_DAYS[3], 0, aRace.getIntValue("days"),
				aRace.getIntValue("days") + 1};
		long[] times = new long[days.length];
		for (int i = 0; i < days.length; i++)
		{
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(m_Today);
			cal.add(Calendar.DAY_OF_MONTH, game + days[i]);
			times[i] = cal.getTimeInMillis();
		}
		return times;
	}

	/** The stage at aNow, -1 before the period comes online. */
	private int status(JSONObject aRace, long aNow)
	{
		long[] times = times(aRace);
		int status = -1;
		while (status < 6 && aNow >= times[status + 1])
		{
			status++;
		}
		return status;
	}

	/** The users signed up for aRace, in sign-up order. */
	private List<JSONObject> signers(JSONObject aRace)
	{
		String id = aRace.getString("cooperationRaceExpectID");
		List<JSONObject> signers = new ArrayList<JSONObject>();
		for (JSONObject user : m_Store.users.values())
		{
			JSONObject mine = user.getJSONObject("races");
			if (mine != null && mine.containsKey(id))
			{
				signers.add(user);
			}
		}
		signers.sort((a, b) -> {
			long ta = a.getJSONObject("races").getJSONObject(id).getLongValue("signTime");
			long tb = b.getJSONObject("races").getJSONObject(id).getLongValue("signTime");
			return ta != tb ? Long.compare(ta, tb) : Long.compare(a.getLongValue("jaldeDorID"), b.getLongValue("jaldeDorID"));
		});
		return signers;
	}

	/** The teams of aRace in number order (none before grouping is over), ranked, with prizes. */
	private List<Team> teams(JSONObject aRace, long aNow)
	{
		List<Team> teams = new ArrayList<Team>();
		if (status(aRace, aNow) < 3)
		{
			return teams;
		}
		String id = aRace.getString("cooperationRaceExpectID");
		int size = aRace.getIntValue("teamSize");
		double target = template(aRace).getDoubleValue("targetVal");
		for (JSONObject user : signers(aRace))
		{
			if (teams.isEmpty() || teams.get(teams.size() - 1).members.size() >= size)
			{
				Team team = new Team();
				team.number = teams.size() + 1;
				team.groupID = id + "-" + team.number;
				teams.add(team);
			}
			Team team = teams.get(teams.size() - 1);
			team.members.add(user);
			team.results.add(result(aRace, user, aNow));
		}
		for (Team team : teams)
		{
			team.reached = true;
			for (double result : team.results)
			{
				team.score += result / target / team.results.size();
				team.reached &= result >= target;
			}
		}
		List<Team> order = new ArrayList<Team>(teams);
		order.sort((a, b) -> a.score != b.score ? Double.compare(b.score, a.score) : a.number - b.number);
		JSONArray prizes = aRace.getJSONArray("prizes");
		int reached = 0;
		for (int i = 0; i < order.size(); i++)
		{
			Team team = order.get(i);
			team.rank = i + 1;
			if (team.reached)
			{
				reached++;
				team.prize = reached <= prizes.size() ? prizes.getJSONObject(reached - 1) : aRace.getJSONObject("finisher");
			}
		}
		return teams;
	}

	private static Team teamOf(List<Team> aTeams, JSONObject aUser)
	{
		for (Team team : aTeams)
		{
			for (JSONObject member : team.members)
			{
				if (member.getString("jaldeDorID").equals(aUser.getString("jaldeDorID")))
				{
					return team;
				}
			}
		}
		return null;
	}

	/** The team aGroupID, refused unless aUser is one of its members. */
	private Team memberTeam(String aGroupID, JSONObject aUser, long aNow) throws StubServer.Refusal
	{
		int dash = aGroupID.lastIndexOf('-');
		if (dash > 0)
		{
			for (JSONObject race : races())
			{
				if (race.getString("cooperationRaceExpectID").equals(aGroupID.substring(0, dash)))
				{
					Team team = teamOf(teams(race, aNow), aUser);
					if (team != null && team.groupID.equals(aGroupID))
					{
						return team;
					}
				}
			}
		}
		throw new StubServer.Refusal(1, "您不是这个小组的成员");
	}

	/**
	 * aUser's result in aRace: the frozen one once settled, else the average per race day so far
	 * of the day's steps, or of the day's workout kilometres (to one decimal); 0 before the game.
	 */
	private double result(JSONObject aRace, JSONObject aUser, long aNow)
	{
		boolean steps = "steps".equals(template(aRace).getString("measure"));
		long[] times = times(aRace);
		long end = Math.min(aNow, times[5]);
		double total = 0;
		int days = 0;
		synchronized (aUser)
		{
			JSONObject entry = aUser.getJSONObject("races").getJSONObject(aRace.getString("cooperationRaceExpectID"));
			if (entry.containsKey("result"))
			{
				return entry.getDoubleValue("result");
			}
			Calendar cal = Calendar.getInstance();
			for (cal.setTimeInMillis(times[4]); cal.getTimeInMillis() < end; cal.add(Calendar.DAY_OF_MONTH, 1))
			{
				String day = String.format("%tF", cal);
				days++;
				if (steps)
				{
					JSONObject record = Store.part(aUser, "steps").getJSONObject(day);
					total += record == null ? 0 : record.getLongValue("stepNumber");
				}
				else
				{
					for (Object o : Store.list(aUser, "sports"))
					{
						String start = ((JSONObject) o).getString("startTime");
						if (start != null && start.startsWith(day))
						{
							total += ((JSONObject) o).getDoubleValue("distance") / 1000;
						}
					}
				}
			}
		}
		double average = days == 0 ? 0 : total / days;
		return steps ? Math.round(average) : Math.round(average * 10) / 10.0;
	}

	private String text(JSONObject aRace, double aResult)
	{
		return "steps".equals(template(aRace).getString("measure")) ? String.valueOf((long) aResult)
				: String.format(Locale.ROOT, "%.1f", aResult);
	}

	/**
	 * Settles every period that has ended and has members not yet settled: freezes their results,
	 * records the winners' rewards and sends each member the outcome. Returns the time it used.
	 */
	private synchronized long settle()
	{
		long now = System.currentTimeMillis();
		for (JSONObject race : races())
		{
			if (status(race, now) < 5)
			{
				continue;
			}
			String id = race.getString("cooperationRaceExpectID");
			JSONObject tpl = template(race);
			String title = "「" + tpl.getString("name") + "」第" + race.getString("expectName") + "期";
			String awardTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(times(race)[5]);
			for (Team team : teams(race, now))
			{
				for (int i = 0; i < team.members.size(); i++)
				{
					JSONObject member = team.members.get(i);
					synchronized (member)
					{
						JSONObject entry = member.getJSONObject("races").getJSONObject(id);
						if (entry.containsKey("result"))
						{
							continue;
						}
						entry.put("result", team.results.get(i));
						if (team.reached)
						{
							JSONObject award = new JSONObject(true);
							award.put("awardTime", awardTime);
							award.put("prizeString", title + " 第" + team.number + "组 小组第" + team.rank + "名："
									+ team.prize.getString("prize"));
							award.put("sum", team.prize.getDoubleValue("sum"));
							entry.put("award", award);
							MoneyRoutes.credit(member, team.prize.getDoubleValue("sum"), "race", "合作赛奖励", title);
							m_Store.addMessage(member, "notification", "合作赛获奖", "恭喜！您所在的第" + team.number + "组完成了"
									+ title + "的目标，小组排名第" + team.rank + "，获得" + team.prize.getString("prize")
									+ "，奖金已存入钱包。");
						}
						else
						{
							m_Store.addMessage(member, "notification", "合作赛结果", title + "已经结束，您所在的第" + team.number
									+ "组排名第" + team.rank + "，没有完成目标，下期再接再厉！");
						}
					}
				}
			}
		}
		return now;
	}

	/** A period as the app's race bean reads it, with aUser's sign-up, team and outcome. */
	private JSONObject info(JSONObject aRace, JSONObject aUser, long aNow)
	{
		String id = aRace.getString("cooperationRaceExpectID");
		int status = status(aRace, aNow);
		long[] times = times(aRace);
		List<Team> teams = teams(aRace, aNow);
		Team mine = teamOf(teams, aUser);
		int reached = 0;
		for (Team team : teams)
		{
			reached += team.reached ? 1 : 0;
		}
		int signed = signers(aRace).size();
		JSONObject tpl = template(aRace);
		JSONObject info = new JSONObject(true);
		info.put("cooperationRaceExpectID", id);
		info.put("expectName", aRace.getString("expectName"));
		info.put("status", status);
		info.put("isSign", Store.part(aUser, "races").containsKey(id) ? 1 : 0);
		info.put("isAward", mine != null && status >= 5 && mine.reached ? 1 : 0);
		info.put("peopleGroup", mine == null ? 0 : mine.number);
		info.put("signNum", signed);
		info.put("peopleNum", signed);
		info.put("sumGroup", teams.size());
		info.put("reachTargetGroupNum", reached);
		info.put("sysTime", aNow);
		info.put("onlineStartTime", times[0]);
		info.put("signStartTime", times[1]);
		info.put("groupStartTime", times[2]);
		info.put("gameStartTime", times[4]);
		info.put("publicityStartTime", times[5]);
		info.put("offlineTime", times[6]);
		JSONObject color = new JSONObject(true);
		color.putAll(m_Catalogue.getJSONObject("statusColors").getJSONObject(String.valueOf(status)));
		info.put("statusColor", color);
		JSONObject template = new JSONObject(true);
		template.put("name", tpl.getString("name"));
		template.put("racePhoto", tpl.getString("racePhoto"));
		template.put("descp", tpl.getString("descp"));
		info.put("cooperationRaceTpl", template);
		String explain = null;
		if (mine != null && status == 3)
		{
			explain = "您在第" + mine.number + "组，比赛即将开始";
		}
		else if (mine != null && status == 4)
		{
			explain = "您在第" + mine.number + "组，小组暂列第" + mine.rank + "名";
		}
		else if (mine != null)
		{
			explain = "您所在的第" + mine.number + "组排名第" + mine.rank
					+ (mine.reached ? "，完成目标，获得" + mine.prize.getString("prize") : "，未完成目标");
		}
		info.put("explain", explain);
		return info;
	}

	/** aTeam as the app's group bean reads it: a summary and each member's progress. */
	private JSONObject group(JSONObject aRace, Team aTeam, long aNow)
	{
		JSONObject tpl = template(aRace);
		int status = status(aRace, aNow);
		String target = text(aRace, tpl.getDoubleValue("targetVal"));
		JSONArray members = new JSONArray();
		int reached = 0;
		for (int i = 0; i < aTeam.members.size(); i++)
		{
			JSONObject user = aTeam.members.get(i);
			boolean done = aTeam.results.get(i) >= tpl.getDoubleValue("targetVal");
			reached += done ? 1 : 0;
			JSONObject member = new JSONObject(true);
			member.put("cooperationRaceExpectID", aRace.getString("cooperationRaceExpectID"));
			member.put("groupID", aTeam.groupID);
			member.put("isAward", status >= 5 && aTeam.reached ? 1 : 0);
			member.put("reachTarget", done ? 1 : 0);
			member.put("sex", user.getIntValue("sex"));
			member.put("targetVal", target);
			member.put("unit", tpl.getString("unit"));
			member.put("result", text(aRace, aTeam.results.get(i)));
			member.put("user", brief(user));
			members.add(member);
		}
		String explain = "第" + aTeam.number + "组，共" + aTeam.members.size() + "人，每人每天目标" + target + tpl.getString("unit");
		if (status == 4)
		{
			explain += "，已有" + reached + "人达标，小组暂列第" + aTeam.rank + "名";
		}
		else if (status >= 5)
		{
			explain += "，小组排名第" + aTeam.rank
					+ (aTeam.reached ? "，完成目标，每人获得" + aTeam.prize.getString("prize") : "，没有完成目标");
		}
		JSONObject group = new JSONObject(true);
		group.put("explain", explain);
		group.put("members", members);
		return group;
	}

	/** A page of offline periods, newest first: all, or (aMine) those aCall's user signed up for. */
	private JSONObject history(Call aCall, boolean aMine) throws StubServer.Refusal
	{
		JSONObject user = aCall.user();
		long now = settle();
		List<JSONObject> done = new ArrayList<JSONObject>();
		for (JSONObject race : races())
		{
			if (status(race, now) == 6 && (!aMine || Store.part(user, "races").containsKey(race.getString("cooperationRaceExpectID"))))
			{
				done.add(race);
			}
		}
		done.sort((a, b) -> b.getIntValue("gameDay") - a.getIntValue("gameDay"));
		List<Object> list = new ArrayList<Object>();
		for (JSONObject race : done)
		{
			list.add(info(race, user, now));
		}
		return StepRoutes.page(aCall, list, 20, false);
	}

	/** A user as the app's group-user bean reads it (pictures with the leading "/" it expects). */
	private static JSONObject brief(JSONObject aUser)
	{
		JSONObject brief = new JSONObject(true);
		brief.put("nickName", aUser.getString("nickName"));
		for (String key : new String[] {"photoMax", "photoMid", "photoMin"})
		{
			String photo = aUser.getString(key);
			brief.put(key, photo == null || photo.startsWith("/") ? photo : "/" + photo);
		}
		brief.put("userID", aUser.getString("userID"));
		brief.put("jaldeDorID", aUser.getIntValue("jaldeDorID"));
		return brief;
	}
}
