/*
 * Part of the stand-in for the app's server (see StubServer): the pedometer, the GPS sport tracker
 * (workouts, their tracks and the feelings posted after them) and the sleep alarm's records.
 * Per user it keeps "steps" (the day's record by day), "sports" and "sportFeelings" (lists in the
 * order saved) and "sleeps" (list); curves, calendars, day details and the best-sleep verdict are
 * computed from them. Days are the first ten characters of the app's "yyyy-MM-dd HH:mm:ss" times.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class StepRoutes
{
	/** The sleep length, in hours, a night is judged against: the closer, the better. */
	static final int GOOD_SLEEP_HOURS = 8;

	static void register(StubServer aServer)
	{
		// Pedometer. Each record the app uploads holds the day's totals so far (steps, sport time,
		// heat, hourly sums), so per day the record with the highest count is kept.
		aServer.route("/restStepCounting/saveStepCountingDetail", c -> {
			JSONObject user = c.user();
			saveSteps(user, Call.parse(c.need("stepCountingDetail")));
			return null;
		});
		aServer.route("/restStepCounting/saveStepCountingDetails", c -> {
			JSONObject user = c.user();
			String text = c.param("stepCountingDetails");
			if (text == null)
			{
				throw new StubServer.Refusal(1, "缺少参数 stepCountingDetails");
			}
			JSONArray records = text.trim().isEmpty() ? new JSONArray() : Call.parseList(text);
			for (int i = 0; i < records.size(); i++)
			{
				saveSteps(user, records.getJSONObject(i));
			}
			return records.size();
		});
		// applicationID is not read: the app asks for today's record with a placeholder id.
		aServer.route("/restStepCounting/getDayStepCountingByDay", c -> {
			JSONObject user = c.user();
			synchronized (user)
			{
				return Store.part(user, "steps").get(day(c.need("exeDate")));
			}
		});
		aServer.route("/restStepCounting/getStepCountingHisCurve", c -> {
			JSONObject user = c.user();
			String from = day(c.need("startTime"));
			String to = day(c.need("endTime"));
			JSONArray line = new JSONArray();
			synchronized (user)
			{
				for (Map.Entry<String, Object> e : new TreeMap<String, Object>(Store.part(user, "steps")).entrySet())
				{
					if (e.getKey().compareTo(from) >= 0 && e.getKey().compareTo(to) <= 0)
					{
						JSONObject record = (JSONObject) e.getValue();
						JSONObject point = new JSONObject(true);
						point.put("exeDate", e.getKey() + " 00:00:00");
						point.put("stepNumber", record.getLongValue("stepNumber"));
						point.put("duration", record.getLongValue("duration"));
						point.put("heat", record.getDoubleValue("heat"));
						line.add(point);
					}
				}
			}
			return line;
		});
		aServer.route("/restStepCounting/getStepCountingCalendarDataByTime", c -> {
			JSONObject user = c.user();
			synchronized (user)
			{
				return calendar(c.need("startDate"), c.need("endDate"), Store.part(user, "steps").keySet());
			}
		});

		// Sport tracker: a workout is stored with its track and a new sportDetailID.
		aServer.route("/sport/saveSportDetail", c -> {
			JSONObject user = c.user();
			JSONObject sport = Call.parse(c.need("sportDetail"));
			Call.need(sport, "applicationID");
			day(Call.need(sport, "startTime"));
			synchronized (user)
			{
				JSONArray sports = Store.list(user, "sports");
				sport.put("sportDetailID", user.getString("jaldeDorID") + "-" + (sports.size() + 1));
				sport.put("userID", user.getString("userID"));
				sports.add(sport);
			}
			return sport.getString("sportDetailID");
		});
		aServer.route("/sport/getSportHisCurve", c -> {
			JSONObject user = c.user();
			String app = c.need("applicationID");
			String from = day(c.need("startTime"));
			String to = day(c.need("endTime"));
			TreeMap<String, JSONObject> days = new TreeMap<String, JSONObject>();
			synchronized (user)
			{
				for (JSONObject sport : ofApp(Store.list(user, "sports"), app))
				{
					String d = day(sport.getString("startTime"));
					if (d.compareTo(from) < 0 || d.compareTo(to) > 0)
					{
						continue;
					}
					JSONObject sum = days.get(d);
					if (sum == null)
					{
						sum = new JSONObject(true);
						sum.put("exeDate", d + " 00:00:00");
						sum.put("distance", 0.0);
						sum.put("duration", 0L);
						sum.put("heat", 0.0);
						days.put(d, sum);
					}
					sum.put("distance", sum.getDoubleValue("distance") + sport.getDoubleValue("distance"));
					sum.put("duration", sum.getLongValue("duration") + sport.getLongValue("duration"));
					sum.put("heat", sum.getDoubleValue("heat") + sport.getDoubleValue("heat"));
				}
			}
			JSONArray line = new JSONArray();
			for (JSONObject sum : days.values())
			{
				long secs = sum.getLongValue("duration");
				sum.put("distance", Math.round(sum.getDoubleValue("distance")));
				sum.put("durationStr", String.format("%02d:%02d:%02d", secs / 3600, secs % 3600 / 60, secs % 60));
				line.add(sum);
			}
			return line;
		});
		aServer.route("/sport/getSportCalendarDataByTime", c -> {
			JSONObject user = c.user();
			String app = c.need("applicationID");
			List<String> done = new ArrayList<String>();
			synchronized (user)
			{
				for (JSONObject sport : ofApp(Store.list(user, "sports"), app))
				{
					done.add(day(sport.getString("startTime")));
				}
			}
			return calendar(c.need("startTime"), c.need("endTime"), done);
		});
		// The day's workouts without their tracks; getSportTrack gives a track by sportDetailID.
		aServer.route("/sport/getSportDetailByDay", c -> {
			JSONObject user = c.user();
			String app = c.need("applicationID");
			String d = day(c.need("exeDate"));
			JSONArray result = new JSONArray();
			synchronized (user)
			{
				for (JSONObject sport : ofApp(Store.list(user, "sports"), app))
				{
					if (d.equals(day(sport.getString("startTime"))))
					{
						JSONObject copy = new JSONObject(true);
						copy.putAll(sport);
						copy.remove("sportTracks");
						result.add(copy);
					}
				}
			}
			return result;
		});
		aServer.route("/sport/getSportTrack", c -> {
			JSONObject user = c.user();
			String id = c.need("sportDetailID");
			synchronized (user)
			{
				for (Object o : Store.list(user, "sports"))
				{
					JSONObject sport = (JSONObject) o;
					if (id.equals(sport.getString("sportDetailID")))
					{
						JSONArray track = sport.getJSONArray("sportTracks");
						return track == null ? new JSONArray() : track;
					}
				}
			}
			throw new StubServer.Refusal(1, "没有找到这条运动记录");
		});

		// Feelings after a workout, paged newest first (pageNum from 1).
		aServer.route("/sportFeeling/saveSportFeeling", c -> {
			JSONObject user = c.user();
			JSONObject feeling = Call.parse(c.need("sportFeeling"));
			Call.need(feeling, "applicationID");
			Call.need(feeling, "feeling");
			JSONObject stored = new JSONObject(true);
			for (String key : new String[] {"applicationID", "feeling", "feelingType", "exeTime"})
			{
				stored.put(key, feeling.get(key));
			}
			synchronized (user)
			{
				Store.list(user, "sportFeelings").add(stored);
			}
			return null;
		});
		aServer.route("/sportFeeling/getSportFeelingByPage", c -> {
			JSONObject user = c.user();
			String app = c.need("applicationID");
			List<Object> mine = new ArrayList<Object>();
			synchronized (user)
			{
				List<JSONObject> all = ofApp(Store.list(user, "sportFeelings"), app);
				for (int i = all.size() - 1; i >= 0; i--)
				{
					mine.add(all.get(i));
				}
			}
			return page(c, mine, 20, false);
		});

		// Sleep. A night belongs to the day it ends on; applicationID is not read, since the app
		// saves its records under a fixed id but asks with the current app's id.
		aServer.route("/sleep/saveSleepDetail", c -> {
			JSONObject user = c.user();
			JSONObject sleep = Call.parse(c.need("sleepDetail"));
			String d = day(Call.need(sleep, "endTime"));
			Call.need(sleep, "startTime");
			JSONObject stored = new JSONObject(true);
			for (String key : new String[] {"sleepDuration", "startTime", "endTime", "applicationID"})
			{
				stored.put(key, sleep.get(key));
			}
			synchronized (user)
			{
				Store.list(user, "sleeps").add(stored);
				return sleepDay(user, d);
			}
		});
		aServer.route("/sleep/getDaySleepByDay", c -> {
			JSONObject user = c.user();
			synchronized (user)
			{
				return sleepDay(user, day(c.need("exeDate")));
			}
		});
		aServer.route("/sleep/getSleepHisCurve", c -> {
			JSONObject user = c.user();
			String from = day(c.need("startTime"));
			String to = day(c.need("endTime"));
			JSONArray line = new JSONArray();
			synchronized (user)
			{
				TreeMap<String, Integer> hours = sleepHours(user);
				TreeMap<String, Integer> times = new TreeMap<String, Integer>();
				for (Object o : Store.list(user, "sleeps"))
				{
					String d = day(((JSONObject) o).getString("endTime"));
					times.put(d, times.containsKey(d) ? times.get(d) + 1 : 1);
				}
				for (Map.Entry<String, Integer> e : hours.entrySet())
				{
					if (e.getKey().compareTo(from) >= 0 && e.getKey().compareTo(to) <= 0)
					{
						JSONObject point = new JSONObject(true);
						point.put("exeDate", e.getKey() + " 00:00:00");
						point.put("sleepTimes", times.get(e.getKey()));
						point.put("isBestSleep", isBest(hours, e.getKey()) ? 1 : 0);
						point.put("sleepDuration", e.getValue());
						line.add(point);
					}
				}
			}
			return line;
		});
		aServer.route("/sleep/getSleepCalendarDataByTime", c -> {
			JSONObject user = c.user();
			synchronized (user)
			{
				return calendar(c.need("startTime"), c.need("endTime"), sleepHours(user).keySet());
			}
		});
		// The best night (flag 1) and the worst one (flag 0) of those stored.
		aServer.route("/sleep/getBestSleep", c -> {
			JSONObject user = c.user();
			JSONArray result = new JSONArray();
			synchronized (user)
			{
				TreeMap<String, Integer> hours = sleepHours(user);
				String best = null;
				String worst = null;
				for (Map.Entry<String, Integer> e : hours.entrySet())
				{
					int off = Math.abs(e.getValue() - GOOD_SLEEP_HOURS);
					if (best == null || off < Math.abs(hours.get(best) - GOOD_SLEEP_HOURS))
					{
						best = e.getKey();
					}
					if (worst == null || off > Math.abs(hours.get(worst) - GOOD_SLEEP_HOURS))
					{
						worst = e.getKey();
					}
				}
				if (best != null)
				{
					result.add(calendarDay(best, 1));
					if (!best.equals(worst))
					{
						result.add(calendarDay(worst, 0));
					}
				}
			}
			return result;
		});
	}

	/** Keeps aRecord as its day's record unless the stored one has counted more steps. */
	private static void saveSteps(JSONObject aUser, JSONObject aRecord) throws StubServer.Refusal
	{
		String d = day(Call.need(aRecord, "exeDate"));
		synchronized (aUser)
		{
			JSONObject steps = Store.part(aUser, "steps");
			JSONObject old = steps.getJSONObject(d);
			if (old == null || aRecord.getLongValue("stepNumber") >= old.getLongValue("stepNumber"))
			{
				steps.put(d, aRecord);
			}
		}
	}

	/** The night records ending on aDay, with the verdict; null when there are none. */
	private static JSONObject sleepDay(JSONObject aUser, String aDay) throws StubServer.Refusal
	{
		JSONArray details = new JSONArray();
		for (Object o : Store.list(aUser, "sleeps"))
		{
			if (aDay.equals(day(((JSONObject) o).getString("endTime"))))
			{
				details.add(o);
			}
		}
		if (details.isEmpty())
		{
			return null;
		}
		JSONObject result = new JSONObject(true);
		result.put("exeDate", aDay + " 00:00:00");
		result.put("isBestSleep", isBest(sleepHours(aUser), aDay) ? 1 : 0);
		result.put("sleepDetails", details);
		return result;
	}

	/** Hours slept per day (the nights ending on it added up), by day. */
	private static TreeMap<String, Integer> sleepHours(JSONObject aUser) throws StubServer.Refusal
	{
		TreeMap<String, Integer> hours = new TreeMap<String, Integer>();
		for (Object o : Store.list(aUser, "sleeps"))
		{
			JSONObject sleep = (JSONObject) o;
			String d = day(sleep.getString("endTime"));
			int h = (int) sleep.getDoubleValue("sleepDuration");
			hours.put(d, hours.containsKey(d) ? hours.get(d) + h : h);
		}
		return hours;
	}

	/**
	 * Best sleep: no stored day came closer to GOOD_SLEEP_HOURS than aDay did (ties share it).
	 */
	private static boolean isBest(Map<String, Integer> aHours, String aDay)
	{
		int off = Math.abs(aHours.get(aDay) - GOOD_SLEEP_HOURS);
		for (int h : aHours.values())
		{
			if (Math.abs(h - GOOD_SLEEP_HOURS) < off)
			{
				return false;
			}
		}
		return true;
	}

	/** One entry per day from aFrom to aTo, flag 1 where aDone holds the day. */
	private static JSONArray calendar(String aFrom, String aTo, java.util.Collection<String> aDone) throws StubServer.Refusal
	{
		JSONArray days = new JSONArray();
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(AccountRoutes.parseDay(day(aFrom)));
		String to = day(aTo);
		for (String d = day(aFrom); d.compareTo(to) <= 0; cal.add(Calendar.DAY_OF_MONTH, 1),
				d = String.format("%tF", cal))
		{
			days.add(calendarDay(d, aDone.contains(d) ? 1 : 0));
		}
		return days;
	}

	private static JSONObject calendarDay(String aDay, int aFlag)
	{
		JSONObject entry = new JSONObject(true);
		entry.put("exeDate", aDay + " 00:00:00");
		entry.put("flag", aFlag);
		return entry;
	}

	/** A page as the app's page bean reads it: pageNum, pageSize, totalPage, totalSize, content. */
	static JSONObject page(List<Object> aAll, int aPageNum, int aPageSize)
	{
		int size = Math.max(aPageSize, 1);
		int from = Math.min(Math.max(aPageNum - 1, 0) * size, aAll.size());
		JSONObject page = new JSONObject(true);
		page.put("pageNum", aPageNum);
		page.put("pageSize", size);
		page.put("totalPage", (aAll.size() + size - 1) / size);
		page.put("totalSize", aAll.size());
		page.put("content", new ArrayList<Object>(aAll.subList(from, Math.min(from + size, aAll.size()))));
		return page;
	}

	/** A page of aAll as the call asks: pageNum (from 1) and pageSize (aPageSize by default); aTrim as Call.intParam. */
	static JSONObject page(Call aCall, List<Object> aAll, int aPageSize, boolean aTrim) throws StubServer.Refusal
	{
		return page(aAll, aCall.intParam("pageNum", 1, aTrim), aCall.intParam("pageSize", aPageSize, aTrim));
	}

	/** The day ("yyyy-MM-dd") of an app time. */
	static String day(String aTime) throws StubServer.Refusal
	{
		if (aTime == null || aTime.length() < 10 || !aTime.substring(0, 10).matches("\\d{4}-\\d{2}-\\d{2}"))
		{
			throw new StubServer.Refusal(1, "日期格式错误: " + aTime);
		}
		return aTime.substring(0, 10);
	}

	private static List<JSONObject> ofApp(JSONArray aList, String aAppId)
	{
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (Object o : aList)
		{
			if (aAppId.equals(((JSONObject) o).getString("applicationID")))
			{
				mine.add((JSONObject) o);
			}
		}
		return mine;
	}
}
