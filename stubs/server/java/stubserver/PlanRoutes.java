/*
 * Part of the stand-in for the app's server (see StubServer): health plans, their tasks, the task
 * hall and the message centre.
 * Plan templates and the health apps their tasks are done in are catalogue data
 * (stubs/server/data/plan-templates.json; the apps' ids and types are those of apps-list.json). Joining a plan stores a plan instance under the user's
 * key "plans" ({planInstanceID, planID, startDay, startTime, planStatus 1 running / 2 ended,
 * endTime, tasks:[{taskInstanceID, taskID}]}); a plan whose period has passed counts as history
 * too. A task runs from day displaystartDate of the plan for specificData days; its daily value
 * is read from what the user's app stored (each catalogue app names the user key, the time field
 * giving the day and the value field: StepRoutes' "steps" and "sleeps", its "sports" per app, the
 * water and psychology records), a day reaching baseTarget counts as done, and the task's finish
 * rate is the days done over its days. Joining and ending a plan raise messages.
 * Messages are the user's "messages" list that Store.addMessage fills, newest first, its "box" the
 * category: the summary counts the unread per category, lists page through one, read marks
 * (messageStatus 1), delete removes.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class PlanRoutes
{
	/** Photo style ids the app picks pictures by: plan list, task icon, execution record. */
	static final String PLAN_PHOTO = "caebb729b1fc41d0983a90e2fb541d08";
	static final String TASK_PHOTO = "4592a505266a4fa19707ca2c2434c37b";
	static final String RECORD_PHOTO = "22043601bad8488c881211f3129f5d85";
	static final int RUNNING = 1;
	static final int ENDED = 2;
	/** Most plan templates the plan-target tab recommends. */
	static final int HOT_PLANS = 3;

	private final Store m_Store;
	private final JSONObject m_Apps;
	private final JSONArray m_Plans;

	private PlanRoutes(Store aStore, JSONObject aCatalogue)
	{
		m_Store = aStore;
		m_Apps = aCatalogue.getJSONObject("apps");
		m_Plans = aCatalogue.getJSONArray("plans");
		for (String id : m_Apps.keySet())
		{
			m_Store.files.put("/" + appIcon(id), new StubServer.Raw(Catalogue.png(Color.decode(m_Apps.getJSONObject(id)
					.getString("color")), 96), "image/png"));
		}
		for (int i = 0; i < m_Plans.size(); i++)
		{
			JSONObject plan = m_Plans.getJSONObject(i);
			m_Store.files.put("/" + planPicture(plan), new StubServer.Raw(Catalogue.png(Color.decode(plan.getString("color")), 240),
					"image/png"));
		}
	}

	static void register(StubServer aServer)
	{
		PlanRoutes plans = new PlanRoutes(aServer.store, (JSONObject) Catalogue.data("plan-templates.json"));

		// Templates.
		aServer.route("/planPublish/getAllPlanByPage", c -> {
			c.user();
			List<Object> all = new ArrayList<Object>();
			for (int i = 0; i < plans.m_Plans.size(); i++)
			{
				all.add(plans.templatePlan(plans.m_Plans.getJSONObject(i)));
			}
			return StepRoutes.page(c, all, 10, false);
		});
		aServer.route("/planPublish/getPlanDetail", c -> {
			c.user();
			return plans.templatePlan(plans.template(c.need("planID")));
		});
		aServer.route("/planPublish/getPlanSumActive", c -> {
			c.user();
			return plans.objectActive(plans.template(c.need("planID")));
		});

		// Joining and ending: an empty startTime starts the plan today.
		aServer.route("/planPublish/createMyPlan", c -> {
			JSONObject user = c.user();
			JSONObject template = plans.template(c.need("planID"));
			String start = c.param("startTime") == null || c.param("startTime").trim().isEmpty() ? today()
					: StepRoutes.day(c.param("startTime"));
			JSONObject instance;
			synchronized (user)
			{
				for (JSONObject other : plans.running(user))
				{
					if (other.getString("planID").equals(template.getString("planID")))
					{
						throw new StubServer.Refusal(1, "您已经加入了这个计划");
					}
				}
				JSONArray mine = list(user, "plans");
				user.put("plans", mine);
				instance = new JSONObject(true);
				instance.put("planInstanceID", user.getString("jaldeDorID") + "-plan" + (mine.size() + 1));
				instance.put("planID", template.getString("planID"));
				instance.put("startDay", start);
				instance.put("startTime", dayStart(start));
				instance.put("planStatus", RUNNING);
				JSONArray tasks = new JSONArray();
				JSONArray taskSet = template.getJSONArray("taskSet");
				for (int i = 0; i < taskSet.size(); i++)
				{
					JSONObject task = new JSONObject(true);
					task.put("taskInstanceID", instance.getString("planInstanceID") + "-task" + (i + 1));
					task.put("taskID", taskSet.getJSONObject(i).getString("taskID"));
					tasks.add(task);
				}
				instance.put("tasks", tasks);
				mine.add(instance);
			}
			StringBuilder todo = new StringBuilder();
			for (Run run : plans.runs(user, instance))
			{
				if (run.covers(start))
				{
					todo.append(todo.length() == 0 ? "" : "、").append(run.task.getString("taskName")).append(number(run.base))
							.append(run.unit);
				}
			}
			c.store.addMessage(user, "notification", "加入计划成功", String.format("您已加入「%s」，计划周期%d天，从%s开始。",
					template.getString("planName"), template.getIntValue("planDuration"), start));
			if (todo.length() > 0)
			{
				c.store.addMessage(user, "warn", "任务提醒", "今天的任务：" + todo + "，记得完成哦！");
			}
			return plans.instance(user, instance);
		});
		aServer.route("/planPublish/endPlan", c -> {
			JSONObject user = c.user();
			JSONObject result;
			synchronized (user)
			{
				JSONObject instance = plans.find(user, c.need("planInstanceID"));
				if (!plans.isRunning(instance))
				{
					throw new StubServer.Refusal(1, "这个计划已经结束了");
				}
				instance.put("planStatus", ENDED);
				instance.put("endTime", System.currentTimeMillis());
				result = plans.instance(user, instance);
			}
			c.store.addMessage(user, "notification", "计划已结束", String.format("「%s」已结束，完成度%s%%。",
					result.getJSONObject("plan").getString("planName"), number(result.getDoubleValue("finishRate"))));
			return result;
		});

		// The user's plans.
		aServer.route("/planPublish/getSevenDayTarget", c -> {
			JSONObject user = c.user();
			synchronized (user)
			{
				return plans.sevenDayTarget(user);
			}
		});
		aServer.route("/planPublish/getMyHisPlan", c -> {
			JSONObject user = c.user();
			List<Object> history = new ArrayList<Object>();
			synchronized (user)
			{
				List<JSONObject> ended = new ArrayList<JSONObject>();
				for (Object o : list(user, "plans"))
				{
					if (!plans.isRunning((JSONObject) o))
					{
						ended.add((JSONObject) o);
					}
				}
				ended.sort((a, b) -> Long.compare(plans.endOf(b), plans.endOf(a)));
				for (JSONObject instance : ended)
				{
					history.add(plans.instance(user, instance));
				}
			}
			return StepRoutes.page(c, history, 10, false);
		});
		// Also asked for another user's running plans (their social page): jaldeDorID names whose.
		aServer.route("/planPublish/getMyCurrPlan", c -> {
			c.user();
			JSONObject user = c.store.users.get(c.need("jaldeDorID"));
			if (user == null)
			{
				throw new StubServer.Refusal(1, "没有这个用户");
			}
			JSONArray result = new JSONArray();
			synchronized (user)
			{
				for (JSONObject instance : plans.running(user))
				{
					result.add(plans.instance(user, instance));
				}
			}
			return result;
		});
		aServer.route("/planPublish/getPlanInstanceDetail", c -> {
			JSONObject user = c.user();
			synchronized (user)
			{
				return plans.instance(user, plans.find(user, c.need("planInstanceID")));
			}
		});
		aServer.route("/planPublish/getPlanTaskExeDetail", c -> {
			JSONObject user = c.user();
			JSONArray result = new JSONArray();
			synchronized (user)
			{
				JSONObject instance = plans.find(user, c.need("planInstanceID"));
				for (Run run : plans.runs(user, instance))
				{
					result.add(plans.taskInstance(instance, run));
				}
			}
			return result;
		});
		// The execution record: per day, newest first, the tasks the user's apps stored something for.
		aServer.route("/planPublish/getPlanTaskExeResult", c -> {
			JSONObject user = c.user();
			synchronized (user)
			{
				JSONObject instance = plans.find(user, c.need("planInstanceID"));
				JSONArray lines = new JSONArray();
				String last = plans.lastCounted(instance);
				for (String d = last; d.compareTo(instance.getString("startDay")) >= 0; d = addDays(d, -1))
				{
					lines.addAll(plans.dayLines(user, instance, d, false));
				}
				return lines;
			}
		});

		// Today's tasks of the running plans.
		aServer.route("/planPublish/getDayTask", c -> {
			JSONObject user = c.user();
			JSONArray result = new JSONArray();
			synchronized (user)
			{
				for (JSONObject instance : plans.running(user))
				{
					for (Run run : plans.runs(user, instance))
					{
						if (run.covers(today()))
						{
							result.add(plans.taskInstance(instance, run));
						}
					}
				}
			}
			return result;
		});
		aServer.route("/planPublish/geCurrTask", c -> {
			JSONObject user = c.user();
			JSONArray result = new JSONArray();
			synchronized (user)
			{
				for (JSONObject instance : plans.running(user))
				{
					result.addAll(plans.dayLines(user, instance, today(), true));
				}
			}
			return result;
		});
		aServer.route("/firstForMobile/getTodayTask", c -> {
			JSONObject user = c.user();
			JSONArray result = new JSONArray();
			synchronized (user)
			{
				for (JSONObject instance : plans.running(user))
				{
					for (Run run : plans.runs(user, instance))
					{
						if (run.covers(today()))
						{
							JSONObject task = new JSONObject(true);
							task.put("sum", number(run.value(today())));
							task.put("sumObj", number(run.base));
							task.put("unit", run.unit);
							task.put("taskInstance", plans.taskInstance(instance, run));
							result.add(task);
						}
					}
				}
			}
			return result;
		});

		registerMessages(aServer);
	}

	/** The message centre. Store.addMessage locks the store, so these do too. */
	private static void registerMessages(StubServer aServer)
	{
		aServer.route("/restMessage/getMessageSum", c -> {
			JSONObject user = c.user();
			JSONObject sum = new JSONObject(true);
			sum.put("userID", user.getString("userID"));
			int all = 0;
			synchronized (c.store)
			{
				for (String box : new String[] {"notification", "warn", "privateMessage", "dynamic"})
				{
					int unread = 0;
					for (JSONObject m : messages(user, box))
					{
						unread += m.getIntValue("messageStatus") == 0 ? 1 : 0;
					}
					sum.put(box, unread);
					all += unread;
				}
			}
			sum.put("sum", all);
			return sum;
		});
		for (String[] box : new String[][] {{"Notification", "notification"}, {"Warn", "warn"}})
		{
			aServer.route("/restMessage/get" + box[0] + "Message", c -> {
				JSONObject user = c.user();
				synchronized (c.store)
				{
					return StepRoutes.page(c, new ArrayList<Object>(messages(user, box[1])), 10, false);
				}
			});
			aServer.route("/restMessage/set" + box[0] + "Read", c -> {
				JSONObject user = c.user();
				synchronized (c.store)
				{
					return markRead(messages(user, box[1]));
				}
			});
		}
		aServer.route("/restMessage/setMessageRead", c -> {
			JSONObject user = c.user();
			synchronized (c.store)
			{
				return markRead(Arrays.asList(message(user, c.need("recieveBoxID"))));
			}
		});
		aServer.route("/restMessage/setMessagesRead", c -> {
			JSONObject user = c.user();
			synchronized (c.store)
			{
				return markRead(named(user, c.param("recieveBoxIDs")));
			}
		});
		aServer.route("/restMessage/delMessage", c -> {
			JSONObject user = c.user();
			synchronized (c.store)
			{
				list(user, "messages").remove(message(user, c.need("recieveBoxID")));
			}
			return 1;
		});
		aServer.route("/restMessage/delMessages", c -> {
			JSONObject user = c.user();
			synchronized (c.store)
			{
				List<JSONObject> gone = named(user, c.param("recieveBoxIDs"));
				if (!gone.isEmpty())
				{
					list(user, "messages").removeAll(gone);
				}
				return gone.size();
			}
		});
	}

	/** One task of a plan instance over its days, with its template, app and targets. */
	private class Run
	{
		final JSONObject user;
		final JSONObject taskInstance;
		final JSONObject task;
		final String appID;
		final JSONObject app;
		final double base;
		final String unit;
		/** First and last day of the task; the last day counted (today or the plan's end, if sooner). */
		final String first;
		final String last;
		final String counted;

		Run(JSONObject aUser, JSONObject aInstance, JSONObject aTaskInstance, JSONObject aTask)
		{
			user = aUser;
			taskInstance = aTaskInstance;
			task = aTask;
			appID = aTask.getString("applicationID");
			app = m_Apps.getJSONObject(appID);
			base = aTask.getDoubleValue("baseTarget");
			unit = aTask.getString("unit");
			first = addDays(aInstance.getString("startDay"), aTask.getIntValue("displaystartDate") - 1);
			String end = addDays(first, aTask.getIntValue("specificData") - 1);
			String planEnd = lastDay(aInstance);
			last = end.compareTo(planEnd) < 0 ? end : planEnd;
			String upTo = lastCounted(aInstance);
			counted = last.compareTo(upTo) < 0 ? last : upTo;
		}

		boolean covers(String aDay)
		{
			return aDay.compareTo(first) >= 0 && aDay.compareTo(counted) <= 0;
		}

		/** What the user's app stored for this task on aDay, in the task's unit. */
		double value(String aDay)
		{
			JSONObject measure = app.getJSONObject("measure");
			Object data = user.get(measure.getString("key"));
			String field = measure.getString("field");
			double value = 0;
			if (data instanceof JSONObject)
			{
				JSONObject record = ((JSONObject) data).getJSONObject(aDay);
				value = record == null ? 0 : field == null ? 1 : record.getDoubleValue(field);
			}
			else if (data instanceof JSONArray)
			{
				for (Object o : (JSONArray) data)
				{
					JSONObject record = (JSONObject) o;
					if ((!measure.getBooleanValue("byApp") || appID.equals(record.getString("applicationID")))
							&& aDay.equals(dayOf(record.get(measure.getString("time")))))
					{
						value += field == null ? 1 : record.getDoubleValue(field);
					}
				}
			}
			return measure.containsKey("scale") ? value * measure.getDoubleValue("scale") : value;
		}

		int days()
		{
			return task.getIntValue("specificData");
		}

		int done()
		{
			int done = 0;
			for (String d = first; d.compareTo(counted) <= 0; d = addDays(d, 1))
			{
				done += value(d) >= base ? 1 : 0;
			}
			return done;
		}

		double finishRate()
		{
			return round(done() * 100.0 / Math.max(days(), 1));
		}
	}

	JSONObject template(String aPlanID) throws StubServer.Refusal
	{
		for (int i = 0; i < m_Plans.size(); i++)
		{
			if (m_Plans.getJSONObject(i).getString("planID").equals(aPlanID))
			{
				return m_Plans.getJSONObject(i);
			}
		}
		throw new StubServer.Refusal(1, "没有找到这个计划");
	}

	/** A template as the app's Plan bean reads it. */
	JSONObject templatePlan(JSONObject aTemplate)
	{
		JSONObject plan = new JSONObject(true);
		for (String key : new String[] {"planID", "planName", "planDuration", "difficultLevel", "planType", "tag", "simpleDesc",
				"description"})
		{
			plan.put(key, aTemplate.get(key));
		}
		plan.put("androidPhotoSet", photos(PLAN_PHOTO, planPicture(aTemplate)));
		plan.put("objectActive", objectActive(aTemplate));
		JSONArray tasks = new JSONArray();
		JSONArray taskSet = aTemplate.getJSONArray("taskSet");
		for (int i = 0; i < taskSet.size(); i++)
		{
			tasks.add(templateTask(taskSet.getJSONObject(i), i + 1));
		}
		plan.put("taskSet", tasks);
		return plan;
	}

	private JSONObject templateTask(JSONObject aTask, int aSortNumber)
	{
		JSONObject task = new JSONObject(true);
		for (String key : new String[] {"taskID", "taskName", "displaystartDate", "specificData", "description"})
		{
			task.put(key, aTask.get(key));
		}
		task.put("sortNumber", aSortNumber);
		task.put("androidPhotoSet", photos(TASK_PHOTO, appIcon(aTask.getString("applicationID"))));
		task.put("applicationSet", new JSONArray(Arrays.<Object>asList(application(aTask.getString("applicationID")))));
		return task;
	}

	private JSONObject application(String aAppID)
	{
		JSONObject app = m_Apps.getJSONObject(aAppID);
		JSONObject result = new JSONObject(true);
		result.put("applicationID", aAppID);
		for (String key : new String[] {"applicationName", "applicationType", "description"})
		{
			result.put(key, app.get(key));
		}
		JSONArray photos = photos(RECORD_PHOTO, appIcon(aAppID));
		photos.getJSONObject(0).put("styleName", "app404(app)");
		result.put("androidPhotoSet", photos);
		return result;
	}

	/**
	 * Score, comments and use of a template: used = plan instances of it over all users; comments
	 * are the stored "comments" ({objectID, score}) about it, the catalogue's score until one is made.
	 */
	JSONObject objectActive(JSONObject aTemplate)
	{
		String planID = aTemplate.getString("planID");
		long used = 0;
		long comments = 0;
		double score = 0;
		for (JSONObject user : m_Store.users.values())
		{
			for (Object o : list(user, "plans"))
			{
				used += planID.equals(((JSONObject) o).getString("planID")) ? 1 : 0;
			}
			for (Object o : list(user, "comments"))
			{
				if (o instanceof JSONObject && planID.equals(((JSONObject) o).getString("objectID")))
				{
					comments++;
					score += ((JSONObject) o).getDoubleValue("score");
				}
			}
		}
		JSONObject active = new JSONObject(true);
		active.put("moduleID", "501");
		active.put("objectActiveID", planID);
		active.put("score", comments == 0 ? aTemplate.getDoubleValue("score") : round(score / comments));
		active.put("commentedTimes", comments);
		active.put("usedTimes", used);
		return active;
	}

	/** The plan targets tab: today's progress of every running task, and templates to try. */
	private JSONObject sevenDayTarget(JSONObject aUser)
	{
		JSONArray targets = new JSONArray();
		List<String> joined = new ArrayList<String>();
		String today = today();
		for (JSONObject instance : running(aUser))
		{
			joined.add(instance.getString("planID"));
			String planName = template(instance).getString("planName");
			for (Run run : runs(aUser, instance))
			{
				if (!run.covers(today))
				{
					continue;
				}
				double value = run.value(today);
				int challenge = run.task.getIntValue("challengeTarget");
				JSONObject target = new JSONObject(true);
				target.put("planInstanceID", instance.getString("planInstanceID"));
				target.put("planName", planName);
				target.put("taskName", run.task.getString("taskName"));
				target.put("applicationID", run.appID);
				target.put("applicationType", run.app.getString("applicationType"));
				target.put("targetExplain", String.format("每天%s%s，挑战%d%s", number(run.base), run.unit, challenge, run.unit));
				target.put("baseTarget", (int) run.base);
				target.put("challengeTarget", challenge);
				target.put("sum", value);
				target.put("sumStr", "今日" + number(value) + run.unit);
				target.put("unit", run.unit);
				target.put("finishRate", round(Math.min(100, value * 100 / Math.max(run.base, 1))));
				target.put("androidPhotoSet", photos(TASK_PHOTO, appIcon(run.appID)));
				targets.add(target);
			}
		}
		List<JSONObject> hot = new ArrayList<JSONObject>();
		for (int i = 0; i < m_Plans.size(); i++)
		{
			if (!joined.contains(m_Plans.getJSONObject(i).getString("planID")))
			{
				hot.add(templatePlan(m_Plans.getJSONObject(i)));
			}
		}
		hot.sort((a, b) -> Long.compare(b.getJSONObject("objectActive").getLongValue("usedTimes"),
				a.getJSONObject("objectActive").getLongValue("usedTimes")));
		JSONObject result = new JSONObject(true);
		result.put("targetTaskDtos", targets);
		result.put("hotPlan", new JSONArray(new ArrayList<Object>(hot.subList(0, Math.min(HOT_PLANS, hot.size())))));
		return result;
	}

	/** A plan instance as the app's PlanInstance bean reads it (its finish rate the tasks' mean). */
	private JSONObject instance(JSONObject aUser, JSONObject aInstance)
	{
		JSONObject template = template(aInstance);
		JSONObject plan = templatePlan(template);
		plan.remove("taskSet");
		double rate = 0;
		List<Run> runs = runs(aUser, aInstance);
		for (Run run : runs)
		{
			rate += run.finishRate();
		}
		JSONObject result = new JSONObject(true);
		result.put("planInstanceID", aInstance.getString("planInstanceID"));
		result.put("userID", aUser.getString("userID"));
		result.put("plan", plan);
		result.put("planType", template.get("planType"));
		result.put("startTime", aInstance.getLongValue("startTime"));
		result.put("originalEndTime", dayStart(addDays(lastDay(aInstance), 1)));
		result.put("endTime", endOf(aInstance));
		result.put("planDuration", template.getIntValue("planDuration"));
		result.put("planStatus", isRunning(aInstance) ? RUNNING : ENDED);
		result.put("exedDay", daysBetween(aInstance.getString("startDay"), lastCounted(aInstance)) + 1);
		result.put("finishRate", runs.isEmpty() ? 0.0 : round(rate / runs.size()));
		return result;
	}

	/** A task of a plan instance as the app's TaskInstance bean reads it. */
	private JSONObject taskInstance(JSONObject aInstance, Run aRun)
	{
		JSONObject link = new JSONObject(true);
		link.put("planInstanceID", aInstance.getString("planInstanceID"));
		int done = aRun.done();
		JSONObject result = new JSONObject(true);
		result.put("taskInstanceID", aRun.taskInstance.getString("taskInstanceID"));
		result.put("planInstance", link);
		result.put("task", templateTask(aRun.task, aInstance.getJSONArray("tasks").indexOf(aRun.taskInstance) + 1));
		result.put("taskName", aRun.task.getString("taskName"));
		result.put("taskSimpleName", aRun.task.getString("taskSimpleName"));
		result.put("descPic", appIcon(aRun.appID));
		result.put("applicationSet", new JSONArray(Arrays.<Object>asList(application(aRun.appID))));
		result.put("startTime", dayStart(aRun.first));
		result.put("endTime", dayStart(addDays(aRun.last, 1)));
		result.put("taskDuration", aRun.days());
		result.put("taskTarget", String.format("每天%s%s", number(aRun.base), aRun.unit));
		result.put("targetValue", number(aRun.base));
		result.put("unit", aRun.unit);
		result.put("sum", "达标" + done + "天");
		result.put("sumObj", aRun.days() + "天");
		result.put("finishRate", round(done * 100.0 / Math.max(aRun.days(), 1)));
		result.put("taskStatus", today().compareTo(aRun.first) < 0 ? 0 : aRun.covers(today()) ? 1 : 2);
		return result;
	}

	/** The execution lines of aDay: one per task running that day (only those with a value unless aAll). */
	private JSONArray dayLines(JSONObject aUser, JSONObject aInstance, String aDay, boolean aAll)
	{
		JSONArray lines = new JSONArray();
		for (Run run : runs(aUser, aInstance))
		{
			double value = run.covers(aDay) ? run.value(aDay) : 0;
			if (!run.covers(aDay) || value <= 0 && !aAll)
			{
				continue;
			}
			JSONObject line = new JSONObject(true);
			line.put("planExeTaskDayLineID", run.taskInstance.getString("taskInstanceID") + "-" + aDay);
			line.put("planInstanceID", aInstance.getString("planInstanceID"));
			line.put("userID", aUser.getString("userID"));
			line.put("exeDate", dayStart(aDay));
			line.put("applicationID", run.appID);
			line.put("applicationName", run.app.getString("applicationName"));
			line.put("sum", String.format("%s:%s%s,目标:%s%s,达标:%s", run.app.getString("label"), number(value), run.unit,
					number(run.base), run.unit, value >= run.base ? "是" : "否"));
			line.put("androidPhotoSet", photos(RECORD_PHOTO, appIcon(run.appID)));
			lines.add(line);
		}
		return lines;
	}

	private List<Run> runs(JSONObject aUser, JSONObject aInstance)
	{
		JSONArray taskSet = template(aInstance).getJSONArray("taskSet");
		List<Run> runs = new ArrayList<Run>();
		for (Object o : aInstance.getJSONArray("tasks"))
		{
			JSONObject taskInstance = (JSONObject) o;
			for (int i = 0; i < taskSet.size(); i++)
			{
				if (taskSet.getJSONObject(i).getString("taskID").equals(taskInstance.getString("taskID")))
				{
					runs.add(new Run(aUser, aInstance, taskInstance, taskSet.getJSONObject(i)));
				}
			}
		}
		return runs;
	}

	private JSONObject template(JSONObject aInstance)
	{
		try
		{
			return template(aInstance.getString("planID"));
		}
		catch (StubServer.Refusal e)
		{
			throw new IllegalStateException(e);
		}
	}

	private JSONObject find(JSONObject aUser, String aPlanInstanceID) throws StubServer.Refusal
	{
		for (Object o : list(aUser, "plans"))
		{
			if (aPlanInstanceID.equals(((JSONObject) o).getString("planInstanceID")))
			{
				return (JSONObject) o;
			}
		}
		throw new StubServer.Refusal(1, "没有找到这个计划");
	}

	private List<JSONObject> running(JSONObject aUser)
	{
		List<JSONObject> running = new ArrayList<JSONObject>();
		for (Object o : list(aUser, "plans"))
		{
			if (isRunning((JSONObject) o))
			{
				running.add((JSONObject) o);
			}
		}
		return running;
	}

	/** Running: not ended by the user and its period not over. */
	private boolean isRunning(JSONObject aInstance)
	{
		return aInstance.getIntValue("planStatus") == RUNNING && today().compareTo(lastDay(aInstance)) <= 0;
	}

	private String lastDay(JSONObject aInstance)
	{
		return addDays(aInstance.getString("startDay"), template(aInstance).getIntValue("planDuration") - 1);
	}

	/** The last day whose records count: today, the day the plan was ended, or its last day. */
	private String lastCounted(JSONObject aInstance)
	{
		String last = aInstance.containsKey("endTime") ? dayOf(aInstance.getLongValue("endTime")) : today();
		return last.compareTo(lastDay(aInstance)) < 0 ? last : lastDay(aInstance);
	}

	private long endOf(JSONObject aInstance)
	{
		if (aInstance.containsKey("endTime"))
		{
			return aInstance.getLongValue("endTime");
		}
		return dayStart(addDays(lastDay(aInstance), 1));
	}

	private static List<JSONObject> messages(JSONObject aUser, String aBox)
	{
		List<JSONObject> box = new ArrayList<JSONObject>();
		for (Object o : list(aUser, "messages"))
		{
			if (aBox.equals(((JSONObject) o).getString("box")))
			{
				box.add((JSONObject) o);
			}
		}
		return box;
	}

	private static JSONObject message(JSONObject aUser, String aRecieveBoxID) throws StubServer.Refusal
	{
		for (Object o : list(aUser, "messages"))
		{
			if (aRecieveBoxID.equals(((JSONObject) o).getString("recieveBoxID")))
			{
				return (JSONObject) o;
			}
		}
		throw new StubServer.Refusal(1, "消息不存在");
	}

	/** The user's messages among the comma-separated ids (unknown ids are passed over). */
	private static List<JSONObject> named(JSONObject aUser, String aIds)
	{
		List<String> ids = aIds == null ? new ArrayList<String>() : Arrays.asList(aIds.split(","));
		List<JSONObject> named = new ArrayList<JSONObject>();
		for (Object o : list(aUser, "messages"))
		{
			if (ids.contains(((JSONObject) o).getString("recieveBoxID")))
			{
				named.add((JSONObject) o);
			}
		}
		return named;
	}

	/** Marks the messages read; answers how many were unread. */
	private static int markRead(List<JSONObject> aMessages)
	{
		int marked = 0;
		for (JSONObject m : aMessages)
		{
			marked += m.getIntValue("messageStatus") == 0 ? 1 : 0;
			m.put("messageStatus", 1);
		}
		return marked;
	}

	private static JSONArray photos(String aStyleID, String aUrl)
	{
		JSONObject photo = new JSONObject(true);
		photo.put("photoStyleID", aStyleID);
		photo.put("photoUrl", aUrl);
		return new JSONArray(Arrays.<Object>asList(photo));
	}

	private static String planPicture(JSONObject aTemplate)
	{
		return "static/plan/" + aTemplate.getString("planID") + ".png";
	}

	private static String appIcon(String aAppID)
	{
		return "static/plan/app/" + aAppID + ".png";
	}

	static String today()
	{
		return dayOf(System.currentTimeMillis());
	}

	/** The day of an app time: epoch millis or "yyyy-MM-dd…"; null for anything else. */
	static String dayOf(Object aTime)
	{
		if (aTime instanceof Number)
		{
			return String.format("%tF", ((Number) aTime).longValue());
		}
		String text = aTime == null ? "" : aTime.toString();
		return text.length() >= 10 && text.substring(0, 10).matches("\\d{4}-\\d{2}-\\d{2}") ? text.substring(0, 10) : null;
	}

	static String addDays(String aDay, int aDays)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(dayStart(aDay));
		cal.add(Calendar.DAY_OF_MONTH, aDays);
		return String.format("%tF", cal);
	}

	/** The epoch millis aDay ("yyyy-MM-dd") starts at. */
	static long dayStart(String aDay)
	{
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(Integer.parseInt(aDay.substring(0, 4)), Integer.parseInt(aDay.substring(5, 7)) - 1,
				Integer.parseInt(aDay.substring(8, 10)));
		return cal.getTimeInMillis();
	}

	private static int daysBetween(String aFrom, String aTo)
	{
		int days = 0;
		for (String d = aFrom; d.compareTo(aTo) < 0; d = addDays(d, 1))
		{
			days++;
		}
		return days;
	}

	/** A value as the app shows it: whole numbers without decimals, others with one. */
	static String number(double aValue)
	{
		return aValue == Math.rint(aValue) ? Long.toString((long) aValue) : String.format("%.1f", aValue);
	}

	private static double round(double aValue)
	{
		return Math.round(aValue * 10) / 10.0;
	}

	/** The user's list under aKey; an empty one (not stored) when there is none. */
	private static JSONArray list(JSONObject aUser, String aKey)
	{
		Object list = aUser.get(aKey);
		return list instanceof JSONArray ? (JSONArray) list : new JSONArray();
	}
}
