/*
 * Part of the stand-in for the app's server (see StubServer): the health apps. The app menu, the
 * apps of a category and an app's details come from stubs/server/data/apps-list.json (every app
 * the client knows, with its id; the sleep app keeps the id the sleep manager saves under); the
 * food and dish library from apps-food.json (a dish's heat and nutrients per 100 g are computed
 * from the foods it is made of). Per user it keeps, as lists in the order saved: "diets" (one
 * entry per food or dish eaten), "drinkWaters", "figures" (body measurements), "physiologies" (heart
 * rate and blood pressure), "mentalities" (psychology exercises done) and "sportRecords" (sports
 * entered by hand); and, newest first, "foodFavorites" and "foodHistory". Day summaries, hourly
 * water bars, calendars and the 30-day curves (one point per day that has records) are computed
 * from them. The day's sport burn also counts the pedometer's "steps" and the GPS "sports" that
 * StepRoutes keeps. Heat is in the app's unit, kcal x 1000. Days are the first ten characters of
 * the app's "yyyy-MM-dd HH:mm:ss" times. batchUploadData takes the zip of the records the apps
 * cached after a failed save (one file "<appID>.<appType>.txt" per app, a JSON list).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AppsRoutes
{
	/** A drink refused because the day's water would reach DRINK_DAY_LIMIT ml; the app toasts the msg. */
	public static final long DRINK_OVER_LIMIT = 93601001;
	static final int DRINK_DAY_LIMIT = 8000;
	/** Water advice, ml per kg of body weight: the base and the best amount. */
	static final int WATER_BASE_PER_KG = 25;
	static final int WATER_BEST_PER_KG = 35;
	/** The photo style the second list picks an app's icon by, and the style name of the top icon. */
	static final String LIST_ICON_STYLE = "22043601bad8488c881211f3129f5d85";
	static final String TOP_ICON_NAME = "app404(app)";
	static final String TOP_ICON_STYLE = "9c4e7d2a1b6f4a58b3e0c5d7f8a9b012";
	/** Basal metabolism times the factor of the daily activity answer (0..3) is the suggested intake. */
	static final double[] ACTIVITY_FACTORS = {1.2, 1.375, 1.55, 1.725};
	static final String[] MEAL_NAMES = {"早餐", "午餐", "晚餐", "加餐", "零食"};
	static final int MATERIAL_FOOD = 0;
	static final int MATERIAL_DISH = 1;
	static final int FAVORITE = 0;
	static final int HISTORY = 1;

	static void register(StubServer aServer)
	{
		JSONObject catalogue = (JSONObject) Catalogue.data("apps-list.json");
		Map<String, JSONObject> apps = new LinkedHashMap<String, JSONObject>();
		for (Object o : catalogue.getJSONArray("apps"))
		{
			JSONObject app = (JSONObject) o;
			apps.put(app.getString("applicationID"), app);
			publishIcons(aServer.store, app.getString("applicationType"), app.getString("color"));
		}
		JSONArray menu = new JSONArray();
		for (Object id : catalogue.getJSONArray("menu"))
		{
			JSONObject row = new JSONObject(true);
			JSONObject app = apps.get(id);
			if (app != null)
			{
				row.put("objectID", id);
				row.put("name", app.getString("applicationName"));
				row.put("type", 0);
				row.put("applicationType", app.getString("applicationType"));
			}
			else
			{
				for (Object c : catalogue.getJSONArray("categories"))
				{
					JSONObject category = (JSONObject) c;
					if (id.equals(category.getString("objectID")))
					{
						publishIcons(aServer.store, category.getString("applicationType"), category.getString("color"));
						row.put("objectID", id);
						row.put("name", category.getString("name"));
						row.put("type", 1);
						row.put("applicationType", category.getString("applicationType"));
					}
				}
			}
			row.put("picUrl", icon(row.getString("applicationType")));
			menu.add(row);
		}
		Library library = new Library((JSONObject) Catalogue.data("apps-food.json"));

		// The app menu, the apps of a category (by type prefix, paged) and one app's details.
		aServer.route("/application/getAppList", c -> {
			c.user();
			return menu;
		});
		aServer.route("/application/getAppByAppType", c -> {
			c.user();
			String type = c.need("appType");
			List<Object> rows = new ArrayList<Object>();
			for (JSONObject app : apps.values())
			{
				String t = app.getString("applicationType");
				if (t.length() > type.length() && t.startsWith(type))
				{
					JSONObject row = new JSONObject(true);
					for (String key : new String[] {"applicationID", "applicationName", "applicationType"})
					{
						row.put(key, app.get(key));
					}
					row.put("androidPhotoSet", photoSet(t));
					rows.add(row);
				}
			}
			return StepRoutes.page(c, rows, 20, true);
		});
		aServer.route("/application/getAppDetail", c -> {
			c.user();
			JSONObject app = apps.get(c.need("applicationID"));
			if (app == null)
			{
				throw new StubServer.Refusal(1, "没有找到这个应用");
			}
			JSONObject detail = new JSONObject(true);
			for (String key : new String[] {"applicationID", "applicationName", "applicationType", "description"})
			{
				detail.put(key, app.get(key));
			}
			detail.put("calculateType", app.getIntValue("calculateType"));
			detail.put("androidPhotoSet", photoSet(app.getString("applicationType")));
			return detail;
		});

		// Food diary: a save adds one entry per food or dish and answers with the day's summary.
		aServer.route("/diet/getDayDietByDay", c -> {
			JSONObject user = c.user();
			String d = StepRoutes.day(c.need("exeDate"));
			synchronized (user)
			{
				return daySummary(user, d, c.param("applicationID"));
			}
		});
		aServer.route("/diet/saveDietDetail", c -> {
			JSONObject user = c.user();
			JSONObject diet = Call.parse(c.need("diet"));
			String time = Call.need(diet, "mealTime");
			String d = StepRoutes.day(time);
			Integer mealType = diet.getInteger("mealType");
			if (mealType == null || mealType < 0 || mealType >= MEAL_NAMES.length)
			{
				throw new StubServer.Refusal(1, "请选择餐别");
			}
			JSONArray details = diet.getJSONArray("dietDetails");
			if (details == null || details.isEmpty())
			{
				throw new StubServer.Refusal(1, "请选择食物");
			}
			List<JSONObject> entries = new ArrayList<JSONObject>();
			for (int i = 0; i < details.size(); i++)
			{
				JSONObject detail = details.getJSONObject(i);
				int grams = detail.getIntValue("intakeNum");
				if (grams <= 0)
				{
					throw new StubServer.Refusal(1, "请输入克数");
				}
				int material = detail.getIntValue("materialType");
				String id = detail.getString("objectID");
				JSONObject entry = new JSONObject(true);
				entry.put("applicationID", diet.getString("applicationID"));
				entry.put("mealTime", time);
				entry.put("mealType", mealType);
				entry.put("materialType", material);
				entry.put("objectID", id);
				entry.put("name", library.name(material, id));
				entry.put("intakeNum", grams);
				entry.put("heat", library.heat(material, id) * grams / 100);
				entries.add(entry);
			}
			synchronized (user)
			{
				JSONArray diets = Store.list(user, "diets");
				JSONArray history = Store.list(user, "foodHistory");
				for (JSONObject entry : entries)
				{
					entry.put("dishesCollectID", user.getString("jaldeDorID") + "-e" + (diets.size() + 1));
					diets.add(entry);
					remove(history, entry.getIntValue("materialType"), entry.getString("objectID"));
					JSONObject eaten = new JSONObject(true);
					eaten.put("materialType", entry.get("materialType"));
					eaten.put("objectID", entry.get("objectID"));
					eaten.put("intakeNum", entry.get("intakeNum"));
					history.add(0, eaten);
				}
				return daySummary(user, d, diet.getString("applicationID"));
			}
		});
		aServer.route("/diet/getDietHisCurve", c -> {
			JSONObject user = c.user();
			String from = StepRoutes.day(c.need("startTime"));
			String to = StepRoutes.day(c.need("endTime"));
			JSONArray line = new JSONArray();
			synchronized (user)
			{
				for (String d : byDay(Store.list(user, "diets"), "mealTime", from, to, null).keySet())
				{
					JSONObject summary = daySummary(user, d, null);
					JSONObject point = new JSONObject(true);
					point.put("exeDate", d + " 00:00:00");
					for (String key : new String[] {"intakedHeat", "consumedBasicMetabolismHeat", "sportConsumedHeat", "suggestIntakeHeat"})
					{
						point.put(key, summary.get(key));
					}
					line.add(point);
				}
			}
			return line;
		});
		aServer.route("/diet/getDietCalendarDataByTime", c -> {
			JSONObject user = c.user();
			synchronized (user)
			{
				return calendar(c.need("startDate"), c.need("endDate"), Store.list(user, "diets"), "mealTime", null);
			}
		});

		// The library: categories, foods and dishes paged, by category or by name, with this
		// user's favourite flag.
		aServer.route("/diet/getFoodType", c -> {
			c.user();
			return library.foodTypes;
		});
		aServer.route("/diet/getTypeOfFood", c -> {
			c.user();
			return library.dishTypes;
		});
		aServer.route("/diet/getFoodByPage", c -> {
			JSONObject user = c.user();
			String type = c.param("foodType");
			List<Object> rows = new ArrayList<Object>();
			synchronized (user)
			{
				for (JSONObject food : library.foods.values())
				{
					if (type == null || type.isEmpty() || type.equals(food.getString("foodType")))
					{
						rows.add(library.foodInfo(food, user));
					}
				}
			}
			return StepRoutes.page(c, rows, 20, true);
		});
		aServer.route("/diet/getFoodByName", c -> {
			JSONObject user = c.user();
			String name = c.need("foodName").trim();
			List<Object> rows = new ArrayList<Object>();
			synchronized (user)
			{
				for (JSONObject food : library.foods.values())
				{
					if (food.getString("foodName").contains(name))
					{
						rows.add(library.foodInfo(food, user));
					}
				}
			}
			return StepRoutes.page(c, rows, 20, true);
		});
		aServer.route("/diet/getFoodDetail", c -> {
			JSONObject user = c.user();
			JSONObject food = library.food(c.need("foodID"));
			synchronized (user)
			{
				return library.foodInfo(food, user);
			}
		});
		// dishesName here is a dish category's name; without it, all dishes.
		aServer.route("/diet/getDishesByPage", c -> {
			JSONObject user = c.user();
			String category = c.param("dishesName");
			Integer type = null;
			for (Object o : library.dishTypes)
			{
				if (((JSONObject) o).getString("name").equals(category))
				{
					type = ((JSONObject) o).getInteger("value");
				}
			}
			List<Object> rows = new ArrayList<Object>();
			synchronized (user)
			{
				for (JSONObject dish : library.dishes.values())
				{
					if (category == null || category.isEmpty() || dish.getInteger("typeOfFood").equals(type))
					{
						rows.add(library.dishInfo(dish, user));
					}
				}
			}
			return StepRoutes.page(c, rows, 20, true);
		});
		aServer.route("/diet/getDishesByName", c -> {
			JSONObject user = c.user();
			String name = c.need("dishesName").trim();
			List<Object> rows = new ArrayList<Object>();
			synchronized (user)
			{
				for (JSONObject dish : library.dishes.values())
				{
					if (dish.getString("dishesName").contains(name) || dish.getString("dishesAlias").contains(name))
					{
						rows.add(library.dishInfo(dish, user));
					}
				}
			}
			return StepRoutes.page(c, rows, 20, true);
		});
		aServer.route("/diet/getDishesDetail", c -> {
			JSONObject user = c.user();
			JSONObject dish = library.dish(c.need("dishesID"));
			synchronized (user)
			{
				return library.dishInfo(dish, user);
			}
		});

		// Favourites and the foods eaten before ("我的": favoriteType 0 favourites, 1 history).
		aServer.route("/diet/favoriteFood", c -> {
			JSONObject user = c.user();
			int material = c.intParam("materialType", -1, true);
			String id = c.need("objectID");
			library.name(material, id);
			synchronized (user)
			{
				JSONArray favorites = Store.list(user, "foodFavorites");
				if (!contains(favorites, material, id))
				{
					JSONObject favorite = new JSONObject(true);
					favorite.put("materialType", material);
					favorite.put("objectID", id);
					favorites.add(0, favorite);
				}
			}
			return null;
		});
		aServer.route("/diet/cancelFavorite", c -> {
			JSONObject user = c.user();
			int material = c.intParam("materialType", -1, true);
			String id = c.need("objectID");
			synchronized (user)
			{
				if (!remove(Store.list(user, "foodFavorites"), material, id))
				{
					throw new StubServer.Refusal(1, "您还没有收藏它");
				}
			}
			return null;
		});
		aServer.route("/diet/getFavoriteFood", c -> {
			JSONObject user = c.user();
			int kind = c.intParam("favoriteType", -1, true);
			if (kind != FAVORITE && kind != HISTORY)
			{
				throw new StubServer.Refusal(1, "参数格式错误: favoriteType");
			}
			List<Object> rows = new ArrayList<Object>();
			synchronized (user)
			{
				JSONArray favorites = Store.list(user, "foodFavorites");
				for (Object o : Store.list(user, kind == FAVORITE ? "foodFavorites" : "foodHistory"))
				{
					JSONObject mine = (JSONObject) o;
					int material = mine.getIntValue("materialType");
					String id = mine.getString("objectID");
					JSONObject row = new JSONObject(true);
					row.put("dishesID", id);
					row.put("dishesName", library.name(material, id));
					row.put("materialType", material);
					row.put("heat", library.heat(material, id));
					row.put("favoriteFlag", contains(favorites, material, id) ? 1 : 0);
					row.put("favoriteType", kind);
					row.put("measurementWeight", mine.containsKey("intakeNum") ? mine.getIntValue("intakeNum") : 100);
					row.put("descp", library.descp(material, id));
					row.put("androidPhotoSet", new JSONArray());
					rows.add(row);
				}
			}
			return StepRoutes.page(c, rows, 20, true);
		});

		// Drinking water: each cup is stored; the day's total, hourly sums and advice are computed.
		aServer.route("/restDrinkWater/saveDrinkWaterDetail", c -> {
			JSONObject user = c.user();
			JSONObject drink = drink(Call.parse(c.need("drinkWaterDetail")));
			String d = StepRoutes.day(drink.getString("exeTime"));
			synchronized (user)
			{
				JSONObject day = waterDay(user, d);
				if (day.getIntValue("dayWaterIntake") + drink.getIntValue("waterIntake") >= DRINK_DAY_LIMIT)
				{
					throw new StubServer.Refusal(DRINK_OVER_LIMIT, "您今天的饮水量已经超过健康标准，不要再喝了哦！", day);
				}
				Store.list(user, "drinkWaters").add(drink);
				return waterDay(user, d);
			}
		});
		aServer.route("/restDrinkWater/getDayDrinkWaterByDay", c -> {
			JSONObject user = c.user();
			synchronized (user)
			{
				return waterDay(user, StepRoutes.day(c.need("exeDate")));
			}
		});
		aServer.route("/restDrinkWater/getDrinkWaterHisCurve", c -> {
			JSONObject user = c.user();
			String from = StepRoutes.day(c.need("startTime"));
			String to = StepRoutes.day(c.need("endTime"));
			JSONArray line = new JSONArray();
			synchronized (user)
			{
				for (String d : byDay(Store.list(user, "drinkWaters"), "exeTime", from, to, null).keySet())
				{
					JSONObject day = waterDay(user, d);
					day.remove("hourSumDto");
					day.remove("exeTime");
					day.put("exeDate", d + " 00:00:00");
					line.add(day);
				}
			}
			return line;
		});
		aServer.route("/restDrinkWater/getDrinkWaterCalendarDataByTime", c -> {
			JSONObject user = c.user();
			synchronized (user)
			{
				return calendar(c.need("startDate"), c.need("endDate"), Store.list(user, "drinkWaters"), "exeTime", null);
			}
		});

		// Body measurements: a save is a dated record and also updates the health record.
		aServer.route("/restUserBaseInfo/saveUserBaseInfo", c -> {
			JSONObject user = c.user();
			JSONObject sent = Call.parse(c.need("userBaseInfo"));
			synchronized (user)
			{
				figure(user, sent, System.currentTimeMillis());
			}
			return null;
		});
		aServer.route("/restUserBaseInfo/getUserBaseInfoHisCurve", c -> lastOfDays(c, "figures"));
		aServer.route("/restUserBaseInfo/getUserBaseInfoCalendarDataByTime", c -> {
			JSONObject user = c.user();
			synchronized (user)
			{
				return calendar(c.need("startDate"), c.need("endDate"), Store.list(user, "figures"), "modifyDate", null);
			}
		});
		aServer.route("/restUserBaseInfo/getUserBaseInfoByDay", c -> ofDay(c, "figures", "modifyDate", "exeDate", null));

		// Heart rate and blood pressure, the same way.
		aServer.route("/restUserPhysiologyInfo/saveUserPhysiologyInfo", c -> {
			JSONObject user = c.user();
			JSONObject sent = Call.parse(c.need("userPhysiologyInfo"));
			synchronized (user)
			{
				physiology(user, sent, System.currentTimeMillis());
			}
			return null;
		});
		aServer.route("/restUserPhysiologyInfo/getUserPhysiologyInfoHisCurve", c -> lastOfDays(c, "physiologies"));
		aServer.route("/restUserPhysiologyInfo/getUserPhysiologyInfoCalendarDataByTime", c -> {
			JSONObject user = c.user();
			synchronized (user)
			{
				return calendar(c.need("startDate"), c.need("endDate"), Store.list(user, "physiologies"), "modifyDate", null);
			}
		});
		aServer.route("/restUserPhysiologyInfo/getUserPhysiologyInfoByDay", c -> ofDay(c, "physiologies", "modifyDate", "exeDate", null));

		// Psychology exercises: each one done is stored; counted per exercise and day.
		aServer.route("/mentality/saveMentalityDetail", c -> {
			JSONObject user = c.user();
			JSONObject sent = Call.parse(c.need("mentalityDetail"));
			String app = Call.need(sent, "applicationID");
			JSONObject exercise = apps.get(app);
			if (exercise == null || !exercise.getString("applicationType").startsWith("30001"))
			{
				throw new StubServer.Refusal(1, "没有找到这个练习");
			}
			JSONObject done = new JSONObject(true);
			done.put("applicationID", app);
			done.put("exeTime", Call.need(sent, "exeTime"));
			StepRoutes.day(done.getString("exeTime"));
			synchronized (user)
			{
				Store.list(user, "mentalities").add(done);
			}
			return null;
		});
		aServer.route("/mentality/getMentalityHisCurve", c -> {
			JSONObject user = c.user();
			String app = c.need("applicationID");
			JSONArray line = new JSONArray();
			synchronized (user)
			{
				for (Map.Entry<String, List<JSONObject>> e : byDay(Store.list(user, "mentalities"), "exeTime",
						StepRoutes.day(c.need("startTime")), StepRoutes.day(c.need("endTime")), app).entrySet())
				{
					JSONObject point = new JSONObject(true);
					point.put("exeDate", e.getKey() + " 00:00:00");
					point.put("exeTimes", e.getValue().size());
					line.add(point);
				}
			}
			return line;
		});
		aServer.route("/mentality/getMentalityCalendarDataByTime", c -> {
			JSONObject user = c.user();
			synchronized (user)
			{
				return calendar(c.need("startTime"), c.need("endTime"), Store.list(user, "mentalities"), "exeTime",
						c.need("applicationID"));
			}
		});
		aServer.route("/mentality/getMentalityDetailByDate", c -> ofDay(c, "mentalities", "exeTime", "exeTime", c.need("applicationID")));

		// Sports entered by hand: the heat is computed from the sport, the values and the weight.
		aServer.route("/restSportRecord/saveSportRecordDetail", c -> {
			JSONObject user = c.user();
			JSONObject sent = Call.parse(c.need("sportRecordDetail"));
			JSONObject sport = apps.get(Call.need(sent, "applicationID"));
			if (sport == null || !sport.getString("applicationType").startsWith("70001"))
			{
				throw new StubServer.Refusal(1, "没有找到这个运动项目");
			}
			JSONObject record = new JSONObject(true);
			record.put("applicationID", sent.getString("applicationID"));
			record.put("exeTime", Call.need(sent, "exeTime"));
			StepRoutes.day(record.getString("exeTime"));
			long minutes = sent.getLongValue("duration");
			if (minutes <= 0)
			{
				throw new StubServer.Refusal(1, "请填写运动时长");
			}
			record.put("duration", minutes);
			double distance = sent.getDoubleValue("distance");
			int intensity = sent.getIntValue("intensity");
			if (sport.getIntValue("calculateType") == 0 && distance <= 0)
			{
				throw new StubServer.Refusal(1, "请填写运动距离");
			}
			JSONArray met = sport.getJSONArray("met");
			if (met != null && (intensity < 0 || intensity >= met.size()))
			{
				throw new StubServer.Refusal(1, "请选择运动强度");
			}
			record.put("distance", distance);
			record.put("intensity", intensity);
			synchronized (user)
			{
				double weight = weight(user);
				record.put("heat", sport.getIntValue("calculateType") == 0
						? sport.getDoubleValue("kcalPerKgKm") * weight * distance * 1000
						: met.getDoubleValue(intensity) * weight * minutes / 60 * 1000);
				Store.list(user, "sportRecords").add(record);
			}
			return null;
		});
		aServer.route("/restSportRecord/getSportRecordHisCurve", c -> {
			JSONObject user = c.user();
			String app = c.need("applicationID");
			JSONArray line = new JSONArray();
			synchronized (user)
			{
				for (Map.Entry<String, List<JSONObject>> e : byDay(Store.list(user, "sportRecords"), "exeTime",
						StepRoutes.day(c.need("startTime")), StepRoutes.day(c.need("endTime")), app).entrySet())
				{
					JSONObject sum = new JSONObject(true);
					double heat = 0;
					double distance = 0;
					long duration = 0;
					int intensity = 0;
					for (JSONObject record : e.getValue())
					{
						heat += record.getDoubleValue("heat");
						distance += record.getDoubleValue("distance");
						duration += record.getLongValue("duration");
						intensity = Math.max(intensity, record.getIntValue("intensity"));
					}
					sum.put("applicationID", app);
					sum.put("exeDate", e.getKey() + " 00:00:00");
					sum.put("heat", heat);
					sum.put("distance", distance);
					sum.put("duration", duration);
					sum.put("intensity", intensity);
					line.add(sum);
				}
			}
			return line;
		});
		aServer.route("/restSportRecord/getSportRecordCalendarDataByTime", c -> {
			JSONObject user = c.user();
			synchronized (user)
			{
				return calendar(c.need("startTime"), c.need("endTime"), Store.list(user, "sportRecords"), "exeTime",
						c.need("applicationID"));
			}
		});
		aServer.route("/restSportRecord/getSportRecordDetailByDay", c -> {
			JSONArray records = ofDay(c, "sportRecords", "exeTime", "exeDate", c.need("applicationID"));
			for (Object o : records)
			{
				((JSONObject) o).put("exeDate", ((JSONObject) o).getString("exeTime").substring(0, 10) + " 00:00:00");
			}
			return records;
		});

		// What the apps cached after a failed save, zipped: drinks, body measurements (they carry
		// no time: they count from the upload), heart rate and blood pressure, GPS workouts.
		aServer.route("/application/batchUploadData", c -> {
			JSONObject user = c.user();
			if (c.files.isEmpty())
			{
				throw new StubServer.Refusal(1, "没有收到数据");
			}
			Map<String, JSONArray> cached = unzip(c.files.values().iterator().next());
			long now = System.currentTimeMillis();
			int taken = 0;
			synchronized (user)
			{
				for (Map.Entry<String, JSONArray> file : cached.entrySet())
				{
					String[] parts = file.getKey().split("\\.");
					String type = parts.length == 3 && parts[1].length() >= 5 ? parts[1].substring(0, 5) : "";
					if (!type.equals("20001") && !type.equals("80001") && !type.equals("80002") && !type.equals("10002"))
					{
						throw new StubServer.Refusal(1, "无法识别的数据: " + file.getKey());
					}
				}
				// A first pass into a scratch user checks every record, so a batch is stored whole or not at all.
				for (JSONObject into : new JSONObject[] {new JSONObject(), user})
				{
					taken = 0;
					for (Map.Entry<String, JSONArray> file : cached.entrySet())
					{
						String type = file.getKey().split("\\.")[1].substring(0, 5);
						for (Object o : file.getValue())
						{
							JSONObject record = (JSONObject) o;
							if (type.equals("20001"))
							{
								Store.list(into, "drinkWaters").add(drink(record));
							}
							else if (type.equals("80001"))
							{
								figure(into, record, now);
							}
							else if (type.equals("80002"))
							{
								physiology(into, record, now);
							}
							else
							{
								// A GPS workout, kept like /sport/saveSportDetail keeps it.
								Call.need(record, "applicationID");
								StepRoutes.day(Call.need(record, "startTime"));
								JSONArray sports = Store.list(into, "sports");
								record.put("sportDetailID", into.getString("jaldeDorID") + "-" + (sports.size() + 1));
								record.put("userID", into.getString("userID"));
								sports.add(record);
							}
							taken++;
						}
					}
				}
			}
			return taken;
		});
	}

	/** The food and dish library of apps-food.json. */
	private static class Library
	{
		final JSONArray foodTypes;
		final JSONArray dishTypes;
		final JSONArray nutrients;
		final Map<String, JSONObject> foods = new LinkedHashMap<String, JSONObject>();
		final Map<String, JSONObject> dishes = new LinkedHashMap<String, JSONObject>();

		Library(JSONObject aData)
		{
			foodTypes = aData.getJSONArray("foodTypes");
			dishTypes = aData.getJSONArray("dishTypes");
			nutrients = aData.getJSONArray("nutrients");
			for (Object o : aData.getJSONArray("foods"))
			{
				foods.put(((JSONObject) o).getString("foodID"), (JSONObject) o);
			}
			for (Object o : aData.getJSONArray("dishes"))
			{
				dishes.put(((JSONObject) o).getString("dishesID"), (JSONObject) o);
			}
		}

		JSONObject food(String aId) throws StubServer.Refusal
		{
			JSONObject food = foods.get(aId);
			if (food == null)
			{
				throw new StubServer.Refusal(1, "没有找到这种食物");
			}
			return food;
		}

		JSONObject dish(String aId) throws StubServer.Refusal
		{
			JSONObject dish = dishes.get(aId);
			if (dish == null)
			{
				throw new StubServer.Refusal(1, "没有找到这道菜");
			}
			return dish;
		}

		/** The food or dish named by a material type (0 food, 1 dish) and id. */
		JSONObject material(int aMaterial, String aId) throws StubServer.Refusal
		{
			if (aMaterial == MATERIAL_FOOD)
			{
				return food(aId);
			}
			if (aMaterial == MATERIAL_DISH)
			{
				return dish(aId);
			}
			throw new StubServer.Refusal(1, "参数格式错误: materialType");
		}

		String name(int aMaterial, String aId) throws StubServer.Refusal
		{
			JSONObject m = material(aMaterial, aId);
			return aMaterial == MATERIAL_FOOD ? m.getString("foodName") : m.getString("dishesName");
		}

		/** Heat of 100 g. */
		double heat(int aMaterial, String aId) throws StubServer.Refusal
		{
			JSONObject m = material(aMaterial, aId);
			return aMaterial == MATERIAL_FOOD ? m.getDoubleValue("kcal") * 1000 : per100g(m, "kcal") * 1000;
		}

		String descp(int aMaterial, String aId) throws StubServer.Refusal
		{
			JSONObject m = material(aMaterial, aId);
			if (aMaterial == MATERIAL_DISH)
			{
				return m.getString("descp");
			}
			for (Object o : foodTypes)
			{
				if (((JSONObject) o).getIntValue("value") == m.getIntValue("foodType"))
				{
					return ((JSONObject) o).getString("name");
				}
			}
			return null;
		}

		/** A dish's amount of aKey (a food's field) in 100 g, from the foods it is made of. */
		double per100g(JSONObject aDish, String aKey) throws StubServer.Refusal
		{
			double amount = 0;
			double grams = 0;
			for (Object o : aDish.getJSONArray("elements"))
			{
				JSONArray element = (JSONArray) o;
				amount += food(element.getString(0)).getDoubleValue(aKey) * element.getDoubleValue(1) / 100;
				grams += element.getDoubleValue(1);
			}
			return grams == 0 ? 0 : amount * 100 / grams;
		}

		JSONObject foodInfo(JSONObject aFood, JSONObject aUser)
		{
			JSONObject info = new JSONObject(true);
			info.put("foodID", aFood.getString("foodID"));
			info.put("foodName", aFood.getString("foodName"));
			info.put("foodType", aFood.getIntValue("foodType"));
			info.put("heat", aFood.getDoubleValue("kcal") * 1000);
			info.put("energyInKCAL", aFood.getDoubleValue("kcal"));
			info.put("favoriteFlag", contains(Store.list(aUser, "foodFavorites"), MATERIAL_FOOD, aFood.getString("foodID")) ? 1 : 0);
			for (String key : new String[] {"eatiblePercent", "waterPercent", "protein", "fat", "carbohydrate", "insolubleFiber",
					"cholesterol", "ash"})
			{
				info.put(key, aFood.getDoubleValue(key));
			}
			return info;
		}

		JSONObject dishInfo(JSONObject aDish, JSONObject aUser) throws StubServer.Refusal
		{
			JSONObject info = new JSONObject(true);
			for (String key : new String[] {"dishesID", "dishesName", "dishesAlias", "typeOfFood", "descp"})
			{
				info.put(key, aDish.get(key));
			}
			info.put("status", 0);
			info.put("favoriteFlag", contains(Store.list(aUser, "foodFavorites"), MATERIAL_DISH, aDish.getString("dishesID")) ? 1 : 0);
			info.put("heat", per100g(aDish, "kcal") * 1000);
			JSONArray steps = new JSONArray();
			for (int i = 0; i < aDish.getJSONArray("steps").size(); i++)
			{
				JSONObject step = new JSONObject(true);
				step.put("sortNo", i + 1);
				step.put("content", aDish.getJSONArray("steps").getString(i));
				steps.add(step);
			}
			info.put("cookSteps", steps);
			JSONArray elements = new JSONArray();
			for (Object o : aDish.getJSONArray("elements"))
			{
				JSONArray element = (JSONArray) o;
				String name = food(element.getString(0)).getString("foodName");
				JSONObject row = new JSONObject(true);
				row.put("foodID", element.getString(0));
				row.put("foodName", name.contains("（") ? name.substring(0, name.indexOf('（')) : name);
				row.put("foodContent", element.getIntValue(1));
				elements.add(row);
			}
			info.put("dishesFoodElements", elements);
			JSONArray contents = new JSONArray();
			for (Object o : nutrients)
			{
				JSONObject content = new JSONObject(true);
				content.put("nutrientContent", String.format("%.1f", per100g(aDish, ((JSONObject) o).getString("nutrient"))));
				content.put("nutrientInfo", o);
				contents.add(content);
			}
			info.put("dishesNutrientElements", contents);
			info.put("androidPhotoSet", new JSONArray());
			return info;
		}
	}

	/**
	 * The day's diet as the food screen reads it: the suggested intake and the basal burn from the
	 * health record, the intake and one block per meal from the entries, the sport burn from the
	 * day's steps, GPS workouts and sports entered by hand.
	 */
	private static JSONObject daySummary(JSONObject aUser, String aDay, String aAppId) throws StubServer.Refusal
	{
		String dayId = aUser.getString("jaldeDorID") + "-" + aDay;
		JSONObject info = new JSONObject(true);
		info.put("dayDietID", dayId);
		info.put("applicationID", aAppId);
		info.put("userID", aUser.getString("userID"));
		info.put("exeDate", AccountRoutes.parseDay(aDay));
		double basal = basalHeat(aUser);
		JSONObject health = aUser.getJSONObject("healthInfo");
		int activity = health == null ? 0 : Math.max(0, Math.min(ACTIVITY_FACTORS.length - 1, health.getIntValue("dailyActivityIntensity")));
		info.put("suggestIntakeHeat", basal * ACTIVITY_FACTORS[activity]);
		info.put("consumedBasicMetabolismHeat", basal);
		info.put("sportConsumedHeat", sportHeat(aUser, aDay));
		double intake = 0;
		JSONArray meals = new JSONArray();
		List<JSONObject> entries = byDay(Store.list(aUser, "diets"), "mealTime", aDay, aDay, null).get(aDay);
		for (int type = 0; type < MEAL_NAMES.length && entries != null; type++)
		{
			JSONObject meal = new JSONObject(true);
			JSONArray dishes = new JSONArray();
			double heat = 0;
			for (JSONObject entry : entries)
			{
				if (entry.getIntValue("mealType") == type)
				{
					JSONObject dish = new JSONObject(true);
					for (String key : new String[] {"dishesCollectID", "name", "intakeNum", "heat", "objectID", "materialType"})
					{
						dish.put(key, entry.get(key));
					}
					dish.put("mealCollectID", dayId + "-" + type);
					dishes.add(dish);
					heat += entry.getDoubleValue("heat");
				}
			}
			if (!dishes.isEmpty())
			{
				meal.put("mealCollectID", dayId + "-" + type);
				meal.put("dayDietID", dayId);
				meal.put("mealType", type);
				meal.put("mealName", MEAL_NAMES[type]);
				meal.put("heat", heat);
				meal.put("dishesCollects", dishes);
				meals.add(meal);
				intake += heat;
			}
		}
		info.put("intakedHeat", intake);
		info.put("mealCollects", meals);
		return info;
	}

	/** Basal metabolism of a day (Mifflin-St Jeor) from the health record and the profile; 0 without height and weight. */
	private static double basalHeat(JSONObject aUser)
	{
		JSONObject health = aUser.getJSONObject("healthInfo");
		double weight = weight(aUser);
		double height = health == null ? 0 : health.getDoubleValue("height");
		if (weight <= 0 || height <= 0)
		{
			return 0;
		}
		int age = 0;
		if (aUser.get("birthday") != null)
		{
			Calendar born = Calendar.getInstance();
			born.setTimeInMillis(aUser.getLongValue("birthday"));
			Calendar now = Calendar.getInstance();
			age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
			if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR))
			{
				age--;
			}
		}
		double kcal = 10 * weight + 6.25 * height - 5 * age + (aUser.getIntValue("sex") == 1 ? 5 : -161);
		return Math.max(0, kcal) * 1000;
	}

	/** The user's weight from the health record, kg; 0 when not given. */
	private static double weight(JSONObject aUser)
	{
		JSONObject health = aUser.getJSONObject("healthInfo");
		return health == null ? 0 : Math.max(0, health.getDoubleValue("weight"));
	}

	/** Heat burnt in sport on aDay: the pedometer's record, GPS workouts and sports entered by hand. */
	private static double sportHeat(JSONObject aUser, String aDay) throws StubServer.Refusal
	{
		double heat = 0;
		JSONObject steps = aUser.getJSONObject("steps");
		if (steps != null && steps.getJSONObject(aDay) != null)
		{
			heat += steps.getJSONObject(aDay).getDoubleValue("heat");
		}
		List<JSONObject> done = new ArrayList<JSONObject>();
		for (List<JSONObject> day : byDay(Store.list(aUser, "sports"), "startTime", aDay, aDay, null).values())
		{
			done.addAll(day);
		}
		for (List<JSONObject> day : byDay(Store.list(aUser, "sportRecords"), "exeTime", aDay, aDay, null).values())
		{
			done.addAll(day);
		}
		for (JSONObject record : done)
		{
			heat += record.getDoubleValue("heat");
		}
		return heat;
	}

	/** The water of aDay: total, hourly sums (h1 = 0:00-1:00) and the advice from the weight. */
	private static JSONObject waterDay(JSONObject aUser, String aDay) throws StubServer.Refusal
	{
		int[] hours = new int[24];
		int total = 0;
		List<JSONObject> drinks = byDay(Store.list(aUser, "drinkWaters"), "exeTime", aDay, aDay, null).get(aDay);
		for (int i = 0; drinks != null && i < drinks.size(); i++)
		{
			String time = drinks.get(i).getString("exeTime");
			int hour = time.length() >= 13 && time.substring(11, 13).matches("\\d\\d") ? Integer.parseInt(time.substring(11, 13)) : 0;
			hours[Math.min(hour, 23)] += drinks.get(i).getIntValue("waterIntake");
			total += drinks.get(i).getIntValue("waterIntake");
		}
		JSONObject hourSum = new JSONObject(true);
		for (int h = 0; h < 24; h++)
		{
			hourSum.put("h" + (h + 1), hours[h]);
		}
		JSONObject day = new JSONObject(true);
		day.put("exeTime", aDay);
		day.put("dayWaterIntake", total);
		day.put("baseWaterIntake", (int) Math.round(weight(aUser) * WATER_BASE_PER_KG));
		day.put("bestWaterIntake", (int) Math.round(weight(aUser) * WATER_BEST_PER_KG));
		day.put("hourSumDto", hourSum);
		return day;
	}

	/** A drink as stored, from the app's WaterData. */
	private static JSONObject drink(JSONObject aSent) throws StubServer.Refusal
	{
		JSONObject drink = new JSONObject(true);
		drink.put("applicationID", aSent.getString("applicationID"));
		drink.put("exeTime", Call.need(aSent, "exeTime"));
		StepRoutes.day(drink.getString("exeTime"));
		if (aSent.getIntValue("waterIntake") <= 0)
		{
			throw new StubServer.Refusal(1, "请选择水杯容量");
		}
		drink.put("waterIntake", aSent.getIntValue("waterIntake"));
		return drink;
	}

	/** Stores a body-measurement record made at aTime and copies it into the health record; every measurement must be given. */
	private static JSONObject figure(JSONObject aUser, JSONObject aSent, long aTime) throws StubServer.Refusal
	{
		JSONArray figures = Store.list(aUser, "figures");
		JSONObject record = new JSONObject(true);
		record.put("userBaseInfoID", aUser.getString("jaldeDorID") + "-b" + (figures.size() + 1));
		record.put("userID", aUser.getString("userID"));
		record.put("modifyDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(aTime)));
		for (String key : AccountRoutes.HEALTH_DOUBLES)
		{
			if (aSent.getDoubleValue(key) <= 0)
			{
				throw new StubServer.Refusal(1, "缺少数据 " + key);
			}
			record.put(key, aSent.getDoubleValue(key));
		}
		figures.add(record);
		JSONObject health = aUser.getJSONObject("healthInfo");
		if (health != null)
		{
			for (String key : AccountRoutes.HEALTH_DOUBLES)
			{
				health.put(key, record.getDouble(key));
			}
		}
		return record;
	}

	/** Stores a heart rate and blood pressure record made at aTime; every value must be given, 0 too (the app's dialogs allow 0-250). */
	private static JSONObject physiology(JSONObject aUser, JSONObject aSent, long aTime) throws StubServer.Refusal
	{
		JSONArray physiologies = Store.list(aUser, "physiologies");
		JSONObject record = new JSONObject(true);
		record.put("userPhysiologyInfoID", aUser.getString("jaldeDorID") + "-p" + (physiologies.size() + 1));
		record.put("userID", aUser.getString("userID"));
		record.put("modifyDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(aTime)));
		for (String key : new String[] {"heartRate", "systolicBloodPressure", "diastolicBloodPressure"})
		{
			Call.need(aSent, key);
			record.put(key, aSent.getIntValue(key));
		}
		physiologies.add(record);
		return record;
	}

	/** The last record of each day in startDate..endDate, oldest day first. */
	private static JSONArray lastOfDays(Call aCall, String aKey) throws StubServer.Refusal
	{
		JSONObject user = aCall.user();
		JSONArray line = new JSONArray();
		synchronized (user)
		{
			for (List<JSONObject> day : byDay(Store.list(user, aKey), "modifyDate", StepRoutes.day(aCall.need("startDate")),
					StepRoutes.day(aCall.need("endDate")), null).values())
			{
				line.add(day.get(day.size() - 1));
			}
		}
		return line;
	}

	/** The records of the day named by the parameter aDayParam (of app aAppId, if given). */
	private static JSONArray ofDay(Call aCall, String aKey, String aTimeKey, String aDayParam, String aAppId) throws StubServer.Refusal
	{
		JSONObject user = aCall.user();
		String d = StepRoutes.day(aCall.need(aDayParam));
		JSONArray result = new JSONArray();
		synchronized (user)
		{
			List<JSONObject> day = byDay(Store.list(user, aKey), aTimeKey, d, d, aAppId).get(d);
			for (int i = 0; day != null && i < day.size(); i++)
			{
				JSONObject copy = new JSONObject(true);
				copy.putAll(day.get(i));
				result.add(copy);
			}
		}
		return result;
	}

	/** Records of aList (of app aAppId, if given) by the day of their aTimeKey, aFrom..aTo. */
	private static TreeMap<String, List<JSONObject>> byDay(JSONArray aList, String aTimeKey, String aFrom, String aTo, String aAppId)
			throws StubServer.Refusal
	{
		TreeMap<String, List<JSONObject>> days = new TreeMap<String, List<JSONObject>>();
		for (Object o : aList)
		{
			JSONObject record = (JSONObject) o;
			String d = StepRoutes.day(record.getString(aTimeKey));
			if (d.compareTo(aFrom) >= 0 && d.compareTo(aTo) <= 0 && (aAppId == null || aAppId.equals(record.getString("applicationID"))))
			{
				if (!days.containsKey(d))
				{
					days.put(d, new ArrayList<JSONObject>());
				}
				days.get(d).add(record);
			}
		}
		return days;
	}

	/** One entry per day from aFrom to aTo, flag 1 where aList has a record that day. */
	private static JSONArray calendar(String aFrom, String aTo, JSONArray aList, String aTimeKey, String aAppId)
			throws StubServer.Refusal
	{
		String from = StepRoutes.day(aFrom);
		String to = StepRoutes.day(aTo);
		TreeMap<String, List<JSONObject>> done = byDay(aList, aTimeKey, from, to, aAppId);
		JSONArray days = new JSONArray();
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(AccountRoutes.parseDay(from));
		for (String d = from; d.compareTo(to) <= 0; cal.add(Calendar.DAY_OF_MONTH, 1), d = String.format("%tF", cal))
		{
			JSONObject entry = new JSONObject(true);
			entry.put("exeDate", d + " 00:00:00");
			entry.put("flag", done.containsKey(d) ? 1 : 0);
			days.add(entry);
		}
		return days;
	}

	/** The JSON lists in the uploaded zip, by file name. */
	private static Map<String, JSONArray> unzip(byte[] aZip) throws StubServer.Refusal
	{
		Map<String, JSONArray> files = new LinkedHashMap<String, JSONArray>();
		try
		{
			ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(aZip));
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null;)
			{
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[8192];
				for (int n; (n = zip.read(buf)) > 0;)
				{
					out.write(buf, 0, n);
				}
				JSONArray records = JSON.parseArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
				files.put(entry.getName().substring(entry.getName().lastIndexOf('/') + 1), records == null ? new JSONArray() : records);
			}
		}
		catch (IOException | RuntimeException e)
		{
			throw new StubServer.Refusal(1, "数据格式错误");
		}
		if (files.isEmpty())
		{
			throw new StubServer.Refusal(1, "数据格式错误");
		}
		return files;
	}

	private static String icon(String aType)
	{
		return "/static/app/" + aType + ".png";
	}

	/** The icon pictures of an app or category: the list icon and the top icon, in its colour. */
	private static void publishIcons(Store aStore, String aType, String aColor)
	{
		aStore.files.put(icon(aType), new StubServer.Raw(Catalogue.png(Color.decode(aColor), 85), "image/png"));
		aStore.files.put("/static/app/" + aType + "_top.png", new StubServer.Raw(Catalogue.png(Color.decode(aColor), 120), "image/png"));
	}

	private static JSONArray photoSet(String aType)
	{
		JSONArray set = new JSONArray();
		JSONObject list = new JSONObject(true);
		list.put("photoUrl", icon(aType));
		list.put("styleName", "app170x140(app)");
		list.put("photoStyleID", LIST_ICON_STYLE);
		set.add(list);
		JSONObject top = new JSONObject(true);
		top.put("photoUrl", "/static/app/" + aType + "_top.png");
		top.put("styleName", TOP_ICON_NAME);
		top.put("photoStyleID", TOP_ICON_STYLE);
		set.add(top);
		return set;
	}

	private static boolean contains(JSONArray aList, int aMaterial, String aId)
	{
		for (Object o : aList)
		{
			if (((JSONObject) o).getIntValue("materialType") == aMaterial && aId.equals(((JSONObject) o).getString("objectID")))
			{
				return true;
			}
		}
		return false;
	}

	private static boolean remove(JSONArray aList, int aMaterial, String aId)
	{
		for (int i = 0; i < aList.size(); i++)
		{
			if (aList.getJSONObject(i).getIntValue("materialType") == aMaterial && aId.equals(aList.getJSONObject(i).getString("objectID")))
			{
				aList.remove(i);
				return true;
			}
		}
		return false;
	}
}
