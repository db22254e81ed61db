/*
 * Part of the stand-in for the app's server (see StubServer): assessments (questionnaires) and
 * comments. The paper catalogue is stubs/server/data/assessment-papers.json; from it each paper's
 * zip is built in the format the app's parser reads (<paperID>/Examation.txt, <paperID>/PaperRule.json,
 * <paperID>/resource/*.png) and served under /static/paper/<paperID>.zip, with placeholder icons and
 * description pictures. Per user it keeps "assessmentSheets" (answer sheets: answers, progress,
 * submission and report state) and "comments" (the comments the user wrote, on any object;
 * PlanRoutes reads them for its templates' ratings).
 * A submitted sheet's report is "being made" until the client has checked its status more times
 * than the sheet's report work (one per four answered questions), or that many five-second polling
 * rounds have passed; it then becomes ready and raises a notification message. Report pages are
 * HTML built from the stored answers, scored from the options chosen.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AssessmentRoutes
{
	/** The module ID comments on an assessment carry. */
	static final String MODULE_ASSESSMENT = "301";
	static final String ZIP_DIR = "/static/paper/";
	static final String ICON_DIR = "/static/assessment/icon/";
	static final String PICTURE_DIR = "static/assessment/desc/";
	/** The app checks a report's status every five seconds while it waits. */
	static final long POLL_MILLIS = 5000;
	/** Option, wheel-row and label pictures inside every paper zip: name and colour. */
	private static final String[][] RESOURCES = {{"opt_normal.png", "#e0e0e0"}, {"opt_press.png", "#9e9e9e"},
			{"opt_selected.png", "#ffb300"}, {"item_normal.png", "#b0bec5"}, {"item_selected.png", "#4caf50"},
			{"label_normal.png", "#cfd8dc"}, {"label_selected.png", "#26a69a"}};

	static void register(StubServer aServer)
	{
		JSONArray papers = (JSONArray) Catalogue.data("assessment-papers.json");
		for (int i = 0; i < papers.size(); i++)
		{
			publish(aServer.store, papers.getJSONObject(i));
		}

		// The catalogue, with its use count and the average of its comments' stars.
		aServer.route("/evaluation/getExaminationPaperByPage", c -> {
			c.user();
			List<Object> rows = new ArrayList<Object>();
			for (int i = 0; i < papers.size(); i++)
			{
				JSONObject paper = papers.getJSONObject(i);
				JSONObject sum = sumScore(c.store, paper.getString("examinationPaperID"));
				JSONObject row = new JSONObject(true);
				row.put("examinationPaperID", paper.getString("examinationPaperID"));
				row.put("examPaperVersionInfoID", paper.getString("examPaperVersionInfoID"));
				row.put("examinationPaperName", paper.getString("examinationPaperName"));
				row.put("score", sum.getFloatValue("averageScore"));
				row.put("useCount", useCount(c.store, paper.getString("examinationPaperID")));
				row.put("commentCount", sum.getIntValue("scoreTimes"));
				row.put("icon", ICON_DIR + paper.getString("examinationPaperID") + ".png");
				rows.add(row);
			}
			return StepRoutes.page(c, rows, 20, false);
		});
		aServer.route("/evaluation/getExaminationPaperDesc", c -> {
			c.user();
			JSONObject paper = paper(papers, "examinationPaperID", c.need("examinationPaperID"));
			String id = paper.getString("examinationPaperID");
			JSONObject sum = sumScore(c.store, id);
			JSONObject detail = new JSONObject(true);
			detail.put("examinationPaperName", paper.getString("examinationPaperName"));
			detail.put("examPaperVersionInfoID", paper.getString("examPaperVersionInfoID"));
			detail.put("score", String.format("%.1f", sum.getFloatValue("averageScore")));
			detail.put("useCount", Integer.toString(useCount(c.store, id)));
			detail.put("commentCount", Integer.toString(sum.getIntValue("scoreTimes")));
			detail.put("fitStr", paper.getString("fitStr"));
			detail.put("paperSize", String.format("%.1fKB", c.store.files.get(ZIP_DIR + id + ".zip").body.length / 1024.0));
			detail.put("spendTime", paper.getString("spendTime"));
			detail.put("tag", paper.getString("tag"));
			detail.put("icon", ICON_DIR + id + ".png");
			StringBuilder pictures = new StringBuilder();
			for (int k = 0; k < paper.getJSONArray("pictures").size(); k++)
			{
				pictures.append(k == 0 ? "" : ",").append(PICTURE_DIR).append(id).append('_').append(k + 1).append(".png");
			}
			detail.put("descPic", pictures.toString());
			detail.put("description", paper.getString("description"));
			return detail;
		});
		// The zip to download, and the health-record items the paper uses that the user has not
		// filled in yet (the app then offers the health record screen).
		aServer.route("/evaluation/getNewestPaper", c -> {
			JSONObject user = c.user();
			JSONObject paper = paper(papers, "examinationPaperID", c.need("examinationPaperID"));
			JSONArray missing = new JSONArray();
			synchronized (user)
			{
				JSONObject info = user.getJSONObject("healthInfo");
				for (String key : paper.getJSONObject("userInfos").keySet())
				{
					if (info == null || !(info.get(key) instanceof Number) || info.getDoubleValue(key) <= 0)
					{
						missing.add(paper.getJSONObject("userInfos").getString(key));
					}
				}
			}
			JSONObject result = new JSONObject(true);
			result.put("url", ZIP_DIR + paper.getString("examinationPaperID") + ".zip");
			result.put("confirmUserInfos", missing);
			return result;
		});

		// Answer sheets.
		aServer.route("/evaluation/getEvaluationAnswerByPage", c -> {
			JSONObject user = c.user();
			List<Object> rows = new ArrayList<Object>();
			synchronized (user)
			{
				List<JSONObject> sheets = new ArrayList<JSONObject>();
				for (Object o : Store.list(user, "assessmentSheets"))
				{
					sheets.add((JSONObject) o);
				}
				sheets.sort((a, b) -> Long.compare(b.getLongValue("modifyDate"), a.getLongValue("modifyDate")));
				for (JSONObject sheet : sheets)
				{
					JSONObject paper = paper(papers, "examPaperVersionInfoID", sheet.getString("examPaperVersionInfoID"));
					ready(c.store, user, paper, sheet, false);
					JSONObject row = new JSONObject(true);
					row.put("examinationPaperID", paper.getString("examinationPaperID"));
					row.put("evaluationAnswerID", sheet.getString("evaluationAnswerID"));
					row.put("examPaperVersionInfoID", sheet.getString("examPaperVersionInfoID"));
					row.put("examinationPaperName", paper.getString("examinationPaperName"));
					row.put("icon", ICON_DIR + paper.getString("examinationPaperID") + ".png");
					row.put("isFinish", sheet.getIntValue("isFinish"));
					row.put("completeness", sheet.getIntValue("completeness"));
					row.put("modifyDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(sheet.getLongValue("modifyDate"))));
					row.put("gennerateReport", sheet.getIntValue("gennerateReport"));
					rows.add(row);
				}
			}
			return StepRoutes.page(c, rows, 20, false);
		});
		aServer.route("/evaluation/getEvaluationAnswer", c -> {
			JSONObject user = c.user();
			String version = c.need("examPaperVersionInfoID");
			synchronized (user)
			{
				JSONObject sheet = unfinished(user, version);
				if (sheet == null)
				{
					throw new StubServer.Refusal(1, "没有未完成的评估");
				}
				JSONObject result = new JSONObject(true);
				result.put("examPaperVersionInfoID", version);
				result.put("evaluationAnswerID", sheet.getString("evaluationAnswerID"));
				result.put("isFinish", 0);
				result.put("lastAnswerQuestionNo", sheet.getIntValue("lastAnswerQuestionNo"));
				result.put("jaldeDorID", user.getString("jaldeDorID"));
				result.put("recordUserAnswerSet", sheet.getJSONArray("answers"));
				return result;
			}
		});
		aServer.route("/evaluation/giveupAnswerByPVID", c -> {
			JSONObject user = c.user();
			String version = c.need("examPaperVersionInfoID");
			synchronized (user)
			{
				JSONArray sheets = Store.list(user, "assessmentSheets");
				int before = sheets.size();
				sheets.removeIf(o -> version.equals(((JSONObject) o).getString("examPaperVersionInfoID"))
						&& ((JSONObject) o).getIntValue("isFinish") == 0);
				return before - sheets.size();
			}
		});
		// Saves (isFinish 0) or submits (1) a sheet: the sheet named by evaluationAnswerID, else
		// the user's unfinished sheet of that version, else a new one.
		aServer.route("/evaluation/commitUserAnswer", c -> {
			JSONObject user = c.user();
			JSONObject sent = Call.parse(c.need("jsonStr"));
			JSONObject paper = paper(papers, "examPaperVersionInfoID", sent.getString("examPaperVersionInfoID"));
			int pageCount = paper.getJSONArray("pages").size();
			JSONArray answers = new JSONArray();
			JSONArray given = sent.getJSONArray("recordUserAnswerSet");
			for (int i = 0; given != null && i < given.size(); i++)
			{
				JSONObject a = given.getJSONObject(i);
				int no = a.getIntValue("questionNumber");
				if (no < 1 || no > pageCount || a.getIntValue("answerOrder") < 1)
				{
					throw new StubServer.Refusal(1, "答案数据错误: 第" + no + "题");
				}
				if (a.getString("userAnswer") == null)
				{
					continue;
				}
				JSONObject answer = new JSONObject(true);
				answer.put("questionNumber", no);
				answer.put("answerOrder", a.getIntValue("answerOrder"));
				answer.put("userAnswer", a.getString("userAnswer"));
				answer.put("recordUserAnswerID", a.getString("recordUserAnswerID") != null ? a.getString("recordUserAnswerID") : newId());
				answers.add(answer);
			}
			answers.sort((a, b) -> Integer.compare(((JSONObject) a).getIntValue("questionNumber"), ((JSONObject) b).getIntValue("questionNumber")));
			boolean finish = sent.getIntValue("isFinish") == 1;
			boolean[] shown = visible(paper, answers);
			int visible = 0;
			int answered = 0;
			for (int no = 1; no <= pageCount; no++)
			{
				if (shown[no])
				{
					visible++;
					answered += answersOf(answers, no).isEmpty() ? 0 : 1;
					if (finish && answersOf(answers, no).isEmpty() && paper.getJSONArray("pages").getJSONObject(no - 1).getIntValue("must") == 1)
					{
						throw new StubServer.Refusal(1, "第" + no + "题为必答题，请作答后再提交");
					}
				}
			}
			synchronized (user)
			{
				JSONObject sheet = null;
				String id = sent.getString("evaluationAnswerID");
				for (Object o : Store.list(user, "assessmentSheets"))
				{
					if (id != null && id.equals(((JSONObject) o).getString("evaluationAnswerID")))
					{
						sheet = (JSONObject) o;
					}
				}
				if (sheet == null)
				{
					sheet = unfinished(user, paper.getString("examPaperVersionInfoID"));
				}
				if (sheet != null && sheet.getIntValue("isFinish") == 1)
				{
					throw new StubServer.Refusal(1, "该评估已经提交过了");
				}
				long now = System.currentTimeMillis();
				if (sheet == null)
				{
					sheet = new JSONObject(true);
					sheet.put("evaluationAnswerID", newId());
					sheet.put("examinationPaperID", paper.getString("examinationPaperID"));
					sheet.put("examPaperVersionInfoID", paper.getString("examPaperVersionInfoID"));
					sheet.put("createDate", now);
					Store.list(user, "assessmentSheets").add(sheet);
				}
				sheet.put("answers", answers);
				sheet.put("lastAnswerQuestionNo", sent.getIntValue("lastAnswerQuestionNo"));
				sheet.put("completeness", visible == 0 ? 0 : answered * 100 / visible);
				sheet.put("modifyDate", now);
				sheet.put("isFinish", finish ? 1 : 0);
				sheet.put("gennerateReport", 0);
				if (finish)
				{
					sheet.put("submitDate", now);
					sheet.put("statusChecks", 0);
					sheet.put("reportWork", Math.max(1, (answered + 3) / 4));
				}
				JSONObject result = new JSONObject(true);
				result.put("evaluationAnswerID", sheet.getString("evaluationAnswerID"));
				return result;
			}
		});
		// The app sends the sheet's evaluationAnswerID under the name examPaperVersionInfoID and
		// casts the result to Integer without checking the code, so a refusal still carries 0.
		aServer.route("/evaluation/getReportStatus", c -> {
			JSONObject user = c.user();
			String id = c.need("examPaperVersionInfoID");
			synchronized (user)
			{
				JSONObject sheet = sheet(user, id);
				if (sheet == null || sheet.getIntValue("isFinish") != 1)
				{
					throw new StubServer.Refusal(1, "没有这份已提交的评估", 0);
				}
				return ready(c.store, user, paper(papers, "examPaperVersionInfoID", sheet.getString("examPaperVersionInfoID")), sheet, true) ? 1 : 0;
			}
		});

		// Report pages (WebView posts).
		aServer.route("/static/mreport", c -> {
			JSONObject user = c.store.users.get(String.valueOf(c.param("code")));
			if (user == null || !user.getString("password").equals(c.param("pass")))
			{
				return html("评估报告", "<p>身份验证失败，请重新登录后再查看报告。</p>");
			}
			synchronized (user)
			{
				JSONObject sheet = sheet(user, String.valueOf(c.param("aid")));
				if (sheet == null)
				{
					return html("评估报告", "<p>没有找到这份评估报告。</p>");
				}
				JSONObject paper = paper(papers, "examPaperVersionInfoID", sheet.getString("examPaperVersionInfoID"));
				if (!ready(c.store, user, paper, sheet, false))
				{
					return html("评估报告", "<p>《" + escape(paper.getString("examinationPaperName")) + "》的评估报告正在生成中，请稍后再来查看。</p>");
				}
				return reportPage(user, paper, sheet, "评估报告");
			}
		});
		aServer.route("/evaluation/getLastEvaluationReport", c -> {
			JSONObject user;
			try
			{
				user = c.user();
			}
			catch (StubServer.Refusal r)
			{
				return html("健康指数", "<p>请先登录。</p>");
			}
			synchronized (user)
			{
				JSONObject last = null;
				JSONObject lastPaper = null;
				for (Object o : Store.list(user, "assessmentSheets"))
				{
					JSONObject sheet = (JSONObject) o;
					JSONObject paper = paper(papers, "examPaperVersionInfoID", sheet.getString("examPaperVersionInfoID"));
					if (ready(c.store, user, paper, sheet, false)
							&& (last == null || sheet.getLongValue("submitDate") > last.getLongValue("submitDate")))
					{
						last = sheet;
						lastPaper = paper;
					}
				}
				if (last == null)
				{
					return html("健康指数", "<p>您还没有评估报告。完成一次基础健康评估，就能在这里看到您的健康指数和改善建议。</p>");
				}
				return reportPage(user, lastPaper, last, "最近一次评估");
			}
		});

		// Comments on any object (a paper with module 301, a plan with 501), newest first.
		aServer.route("/comment/getCommentByPage", c -> {
			c.user();
			String object = c.need("commentObject");
			List<JSONObject> all = new ArrayList<JSONObject>();
			for (JSONObject u : c.store.users.values())
			{
				synchronized (u)
				{
					JSONObject author = AccountRoutes.publicUser(u);
					for (Object o : Store.list(u, "comments"))
					{
						if (object.equals(((JSONObject) o).getString("objectID")))
						{
							JSONObject comment = new JSONObject(true);
							comment.putAll((JSONObject) o);
							comment.put("user", author);
							all.add(comment);
						}
					}
				}
			}
			all.sort((a, b) -> Long.compare(b.getLongValue("seq"), a.getLongValue("seq")));
			JSONObject page = StepRoutes.page(c, new ArrayList<Object>(all), 10, false);
			page.putAll(sumScore(c.store, object));
			return page;
		});
		aServer.route("/comment/saveComment", c -> {
			JSONObject user = c.user();
			JSONObject sent = Call.parse(c.need("comment"));
			String object = sent.getString("objectID");
			String content = sent.getString("commentContent") == null ? "" : sent.getString("commentContent").trim();
			float score = sent.getFloatValue("score");
			if (object == null || object.isEmpty())
			{
				throw new StubServer.Refusal(1, "缺少评价对象");
			}
			if (MODULE_ASSESSMENT.equals(sent.getString("moduleID")))
			{
				paper(papers, "examinationPaperID", object);
			}
			if (content.isEmpty())
			{
				throw new StubServer.Refusal(1, "评论内容不能为空");
			}
			if (score <= 0 || score > 5)
			{
				throw new StubServer.Refusal(1, "请为评价打分（1-5星）");
			}
			JSONObject comment = new JSONObject(true);
			comment.put("commentID", newId());
			comment.put("objectID", object);
			comment.put("moduleID", sent.getString("moduleID"));
			comment.put("commentContent", content);
			comment.put("score", score);
			comment.put("commentTime", System.currentTimeMillis());
			comment.put("userID", user.getString("userID"));
			comment.put("seq", System.nanoTime());
			synchronized (user)
			{
				Store.list(user, "comments").add(comment);
			}
			return comment;
		});
	}

	/**
	 * The stars given to one object by all users: {moduleID, objectID, scoreTimes, sumScore,
	 * averageScore (one decimal, 0 without comments)}. The plan part can read its templates'
	 * ratings here too.
	 */
	static JSONObject sumScore(Store aStore, String aObjectID)
	{
		int times = 0;
		double sum = 0;
		String module = null;
		for (JSONObject u : aStore.users.values())
		{
			synchronized (u)
			{
				for (Object o : Store.list(u, "comments"))
				{
					JSONObject comment = (JSONObject) o;
					if (aObjectID.equals(comment.getString("objectID")))
					{
						times++;
						sum += comment.getDoubleValue("score");
						module = comment.getString("moduleID");
					}
				}
			}
		}
		JSONObject result = new JSONObject(true);
		result.put("moduleID", module);
		result.put("objectID", aObjectID);
		result.put("scoreTimes", times);
		result.put("sumScore", sum);
		result.put("averageScore", times == 0 ? 0f : Math.round(sum * 10 / times) / 10f);
		return result;
	}

	/** How many sheets of a paper all users have submitted. */
	static int useCount(Store aStore, String aPaperID)
	{
		int count = 0;
		for (JSONObject u : aStore.users.values())
		{
			synchronized (u)
			{
				for (Object o : Store.list(u, "assessmentSheets"))
				{
					JSONObject sheet = (JSONObject) o;
					count += aPaperID.equals(sheet.getString("examinationPaperID")) && sheet.getIntValue("isFinish") == 1 ? 1 : 0;
				}
			}
		}
		return count;
	}

	/**
	 * Whether a submitted sheet's report is made; the first time it is, the user gets a
	 * notification. aPoll counts one status check of the client. Called with the user locked.
	 */
	private static boolean ready(Store aStore, JSONObject aUser, JSONObject aPaper, JSONObject aSheet, boolean aPoll)
	{
		if (aSheet.getIntValue("isFinish") != 1)
		{
			return false;
		}
		if (aSheet.getIntValue("gennerateReport") == 1)
		{
			return true;
		}
		int checks = aSheet.getIntValue("statusChecks") + (aPoll ? 1 : 0);
		aSheet.put("statusChecks", checks);
		int work = aSheet.getIntValue("reportWork");
		if (checks <= work && System.currentTimeMillis() < aSheet.getLongValue("submitDate") + work * POLL_MILLIS)
		{
			return false;
		}
		aSheet.put("gennerateReport", 1);
		aSheet.put("reportDate", System.currentTimeMillis());
		JSONObject report = report(aPaper, aSheet.getJSONArray("answers"));
		aStore.addMessage(aUser, "notification", "评估报告已生成", "您的《" + aPaper.getString("examinationPaperName")
				+ "》评估报告已生成，得分" + report.getIntValue("score") + "分（" + report.getString("level") + "），可在“我的评估”中查看。");
		return true;
	}

	/**
	 * The report of a sheet: every visible question judged from the options chosen, the total
	 * score (0-100) and the catalogue's level and advice for it.
	 */
	static JSONObject report(JSONObject aPaper, JSONArray aAnswers)
	{
		JSONArray pages = aPaper.getJSONArray("pages");
		boolean[] shown = visible(aPaper, aAnswers);
		JSONArray items = new JSONArray();
		double got = 0;
		double points = 0;
		for (int no = 1; no <= pages.size(); no++)
		{
			if (shown[no])
			{
				JSONObject item = judge(pages.getJSONObject(no - 1), answersOf(aAnswers, no));
				got += item.getDoubleValue("got");
				points += item.getDoubleValue("points");
				items.add(item);
			}
		}
		int score = points == 0 ? 0 : (int) Math.round(got * 100 / points);
		JSONObject report = new JSONObject(true);
		report.put("score", score);
		JSONArray levels = aPaper.getJSONArray("levels");
		for (int i = 0; i < levels.size(); i++)
		{
			if (score >= levels.getJSONObject(i).getIntValue("min"))
			{
				report.put("level", levels.getJSONObject(i).getString("level"));
				report.put("advice", levels.getJSONObject(i).getString("advice"));
				break;
			}
		}
		report.put("items", items);
		return report;
	}

	/** One question of the report: {name, answer (text), got, points, note, tip}. */
	private static JSONObject judge(JSONObject aPage, List<JSONObject> aAnswers)
	{
		int type = aPage.getIntValue("type");
		JSONArray labels = aPage.getJSONArray("answers");
		JSONArray scores = aPage.getJSONArray("scores");
		StringBuilder text = new StringBuilder();
		double got = 0;
		double points = 0;
		String note = null;
		if (type == 11 || type == 12)
		{
			int best = 0;
			for (int i = 0; i < scores.size(); i++)
			{
				best = Math.max(best, scores.getIntValue(i));
			}
			points = aPage.containsKey("points") ? aPage.getIntValue("points") : best;
			got = aPage.getIntValue("base");
			for (JSONObject a : aAnswers)
			{
				int order = a.getIntValue("answerOrder");
				if (order <= labels.size())
				{
					text.append(text.length() == 0 ? "" : "、").append(labels.getString(order - 1));
					got += scores.getIntValue(order - 1);
				}
			}
			got = Math.max(0, Math.min(points, got));
		}
		else if (type == 16)
		{
			JSONArray choices = aPage.getJSONArray("choices");
			for (int row = 0; row < scores.size(); row++)
			{
				int best = 0;
				for (Object s : scores.getJSONArray(row))
				{
					best = Math.max(best, ((Number) s).intValue());
				}
				points += best;
			}
			for (JSONObject a : aAnswers)
			{
				int row = a.getIntValue("answerOrder") - 1;
				int choice = number(a.getString("userAnswer"));
				if (row < labels.size() && choice >= 0 && choice < choices.size())
				{
					text.append(text.length() == 0 ? "" : "；").append(labels.getString(row)).append('：').append(choices.getString(choice));
					got += scores.getJSONArray(row).getIntValue(choice);
				}
			}
		}
		else
		{
			// The wheels: a measured amount held against the catalogue's healthy range.
			JSONArray items = aPage.getJSONArray("items");
			double value = 0;
			for (JSONObject a : aAnswers)
			{
				int row = a.getIntValue("answerOrder") - 1;
				String answer = a.getString("userAnswer");
				String name = row < labels.size() ? labels.getString(row) : "";
				if (type == 17 || type == 18)
				{
					JSONObject entry = parseQuietly(answer);
					if (entry == null || row >= items.size())
					{
						continue;
					}
					if (type == 17)
					{
						value += entry.getDoubleValue("num") * entry.getDoubleValue("unitConversion");
						text.append(text.length() == 0 ? "" : "、").append(name).append(entry.getIntValue("num")).append(entry.getString("unit"));
					}
					else
					{
						JSONArray wheels = items.getJSONObject(row).getJSONArray("wheels");
						value += entry.getDoubleValue("times") * entry.getDoubleValue("duration");
						text.append(text.length() == 0 ? "" : "、").append(name).append(entry.getIntValue("times"))
								.append(wheels.getJSONArray(0).getString(0)).append('×').append(entry.getIntValue("duration"))
								.append(wheels.getJSONArray(1).getString(0));
					}
				}
				else if (type == 13)
				{
					value += number(answer);
					text.append(text.length() == 0 ? "" : "、").append(name).append(answer)
							.append(row < items.size() ? items.getJSONObject(row).getString("unit") : "");
				}
				else
				{
					// 14 and 15 send the total the app computed, as the one answer of order 1.
					value = Double.parseDouble(answer.matches("-?\\d+(\\.\\d+)?") ? answer : "0");
				}
			}
			String total = (value == Math.rint(value) ? Long.toString((long) value) : String.format("%.1f", value)) + aPage.getString("totalUnit");
			text.append(type == 14 || type == 15 ? "总量 " + total : aAnswers.size() > 1 || type == 18 ? "（合计 " + total + "）" : "");
			JSONArray range = aPage.getJSONArray("range");
			points = aPage.getIntValue("points");
			note = value < range.getDoubleValue(0) ? "偏低" : value > range.getDoubleValue(1) ? "偏高" : "适宜";
			got = "适宜".equals(note) ? points : 0;
		}
		JSONObject item = new JSONObject(true);
		item.put("name", aPage.getString("name"));
		item.put("answer", aAnswers.isEmpty() ? "未作答" : text.toString());
		item.put("got", got);
		item.put("points", points);
		item.put("note", aAnswers.isEmpty() ? "未作答" : note != null ? note : got >= points ? "很好" : got * 2 >= points ? "尚可" : "需改善");
		item.put("tip", got < points ? aPage.getString("tip") : "");
		return item;
	}

	/**
	 * Which questions show (index = question number): the pages shown by default, then the
	 * paper's rules ("<question>+<answer order>") for the answers chosen, in question order.
	 */
	static boolean[] visible(JSONObject aPaper, JSONArray aAnswers)
	{
		JSONArray pages = aPaper.getJSONArray("pages");
		boolean[] shown = new boolean[pages.size() + 1];
		for (int i = 0; i < pages.size(); i++)
		{
			shown[i + 1] = pages.getJSONObject(i).getIntValue("hidden") == 0;
		}
		JSONArray rules = aPaper.getJSONArray("rules");
		for (int no = 1; no <= pages.size(); no++)
		{
			for (JSONObject a : answersOf(aAnswers, no))
			{
				for (int r = 0; r < rules.size(); r++)
				{
					JSONObject rule = rules.getJSONObject(r);
					if (rule.getString("no").equals(no + "+" + a.getIntValue("answerOrder")))
					{
						for (Object q : rule.getJSONArray("effectShowQuestionNo"))
						{
							shown[((Number) q).intValue()] = true;
						}
						for (Object q : rule.getJSONArray("effectHideQuestionNo"))
						{
							shown[((Number) q).intValue()] = false;
						}
					}
				}
			}
		}
		return shown;
	}

	private static List<JSONObject> answersOf(JSONArray aAnswers, int aQuestion)
	{
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (int i = 0; aAnswers != null && i < aAnswers.size(); i++)
		{
			if (aAnswers.getJSONObject(i).getIntValue("questionNumber") == aQuestion)
			{
				mine.add(aAnswers.getJSONObject(i));
			}
		}
		return mine;
	}

	/** The report as an HTML page. */
	private static StubServer.Raw reportPage(JSONObject aUser, JSONObject aPaper, JSONObject aSheet, String aHeading)
	{
		JSONObject report = report(aPaper, aSheet.getJSONArray("answers"));
		StringBuilder body = new StringBuilder();
		body.append("<p class=\"who\">").append(escape(String.valueOf(aUser.getString("nickName")))).append(" · 提交于 ")
				.append(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(aSheet.getLongValue("submitDate")))).append("</p>");
		body.append("<h3>").append(escape(aPaper.getString("examinationPaperName"))).append("</h3>");
		body.append("<div class=\"score\">").append(report.getIntValue("score")).append("<small>分</small></div>");
		body.append("<p><b>").append(escape(report.getString("level"))).append("</b>：").append(escape(report.getString("advice"))).append("</p>");
		body.append("<table><tr><th>项目</th><th>您的回答</th><th>得分</th><th>评价</th></tr>");
		StringBuilder tips = new StringBuilder();
		for (Object o : report.getJSONArray("items"))
		{
			JSONObject item = (JSONObject) o;
			body.append("<tr><td>").append(escape(item.getString("name"))).append("</td><td>").append(escape(item.getString("answer")))
					.append("</td><td>").append(Math.round(item.getDoubleValue("got"))).append('/').append(Math.round(item.getDoubleValue("points")))
					.append("</td><td>").append(escape(item.getString("note"))).append("</td></tr>");
			if (!item.getString("tip").isEmpty())
			{
				tips.append("<li>").append(escape(item.getString("tip"))).append("</li>");
			}
		}
		body.append("</table>");
		if (tips.length() > 0)
		{
			body.append("<h4>改善建议</h4><ul>").append(tips).append("</ul>");
		}
		return html(aHeading, body.toString());
	}

	private static StubServer.Raw html(String aTitle, String aBody)
	{
		String page = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + escape(aTitle) + "</title><style>body{font-family:sans-serif;margin:12px;color:#333}"
				+ ".score{font-size:48px;color:#4a90d9}.score small{font-size:16px}.who{color:#888}"
				+ "table{width:100%;border-collapse:collapse}td,th{border-bottom:1px solid #ddd;padding:6px;text-align:left}</style>"
				+ "</head><body><h2>" + escape(aTitle) + "</h2>" + aBody + "</body></html>";
		return new StubServer.Raw(page.getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8");
	}

	private static String escape(String aText)
	{
		return aText == null ? "" : aText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** Puts a paper's icon, description pictures and zip among the served files. */
	private static void publish(Store aStore, JSONObject aPaper)
	{
		String id = aPaper.getString("examinationPaperID");
		aStore.files.put(ICON_DIR + id + ".png", new StubServer.Raw(Catalogue.png(Color.decode(aPaper.getString("color")), 120), "image/png"));
		JSONArray pictures = aPaper.getJSONArray("pictures");
		for (int k = 0; k < pictures.size(); k++)
		{
			aStore.files.put("/" + PICTURE_DIR + id + "_" + (k + 1) + ".png",
					new StubServer.Raw(Catalogue.png(Color.decode(pictures.getString(k)), 240), "image/png"));
		}
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(bytes);
			zip.putNextEntry(new ZipEntry(id + "/"));
			entry(zip, id + "/Examation.txt", examination(aPaper).toJSONString().getBytes(StandardCharsets.UTF_8));
			JSONObject rule = new JSONObject(true);
			rule.put("examPaperVersionInfoID", aPaper.getString("examPaperVersionInfoID"));
			rule.put("rule", aPaper.getJSONArray("rules"));
			entry(zip, id + "/PaperRule.json", rule.toJSONString().getBytes(StandardCharsets.UTF_8));
			zip.putNextEntry(new ZipEntry(id + "/resource/"));
			for (String[] resource : RESOURCES)
			{
				entry(zip, id + "/resource/" + resource[0], Catalogue.png(Color.decode(resource[1]), resource[0].startsWith("opt") ? 90 : 48));
			}
			zip.close();
			aStore.files.put(ZIP_DIR + id + ".zip", new StubServer.Raw(bytes.toByteArray(), "application/zip"));
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private static void entry(ZipOutputStream aZip, String aName, byte[] aBody) throws IOException
	{
		aZip.putNextEntry(new ZipEntry(aName));
		aZip.write(aBody);
		aZip.closeEntry();
	}

	/**
	 * The paper as the app's JaldeDorExamination reads it: one kind, one page per catalogue page
	 * (sortNoInKind = questionNo = its position), one question per page.
	 */
	static JSONObject examination(JSONObject aPaper)
	{
		JSONArray pages = new JSONArray();
		JSONArray given = aPaper.getJSONArray("pages");
		for (int i = 0; i < given.size(); i++)
		{
			JSONObject p = given.getJSONObject(i);
			JSONArray answers = new JSONArray();
			for (int k = 0; k < p.getJSONArray("answers").size(); k++)
			{
				JSONObject answer = new JSONObject(true);
				answer.put("answerNo", k + 1);
				answer.put("answerContent", p.getJSONArray("answers").getString(k));
				answers.add(answer);
			}
			JSONObject question = new JSONObject(true);
			question.put("questionNo", i + 1);
			question.put("sortNoInPage", 1);
			question.put("controlType", p.getIntValue("type"));
			question.put("mustAnswer", p.getIntValue("must"));
			question.put("examinationQuestionName", p.getString("name"));
			question.put("examinationQuestionContent", p.getString("content"));
			question.put("columnOrLine", p.containsKey("columns") ? p.getIntValue("columns") : 1);
			question.put("resourcesJson", resources(p).toJSONString());
			question.put("answerRepresentationSet", answers);
			JSONObject color = new JSONObject();
			color.put("pageColor", p.getString("color"));
			JSONObject page = new JSONObject(true);
			page.put("sortNoInKind", i + 1);
			page.put("defaultDisplay", p.getIntValue("hidden") == 1 ? 0 : 1);
			page.put("resourcesJson", color.toJSONString());
			page.put("questionRepresentationSet", new JSONArray(java.util.Collections.singletonList(question)));
			pages.add(page);
		}
		JSONObject kind = new JSONObject(true);
		kind.put("pageRepresentationSet", pages);
		JSONObject examination = new JSONObject(true);
		examination.put("kindRepresentationSet", new JSONArray(java.util.Collections.singletonList(kind)));
		return examination;
	}

	/** A question's widget resources, in the form its control type reads. */
	private static JSONObject resources(JSONObject aPage)
	{
		int type = aPage.getIntValue("type");
		int count = aPage.getJSONArray("answers").size();
		JSONObject resources = new JSONObject(true);
		if (type == 11 || type == 12)
		{
			JSONArray options = new JSONArray();
			for (int k = 0; k < count; k++)
			{
				options.add(JSON.parseObject("{\"normal\":\"opt_normal.png\",\"pressdown\":\"opt_press.png\",\"selected\":\"opt_selected.png\"}"));
			}
			resources.put("selectionParList", options);
		}
		else if (type == 16)
		{
			JSONArray choices = aPage.getJSONArray("choices");
			for (int k = 0; k < 3; k++)
			{
				resources.put("selectionText" + (k + 1), choices.getString(k));
			}
			// Selected: white button with text in the page colour; others: white text.
			resources.put("normalColor", aPage.getString("color"));
			resources.put("pressDownColor", "#66FFFFFF");
			resources.put("selectionColor", "#FFFFFF");
			resources.put("labelText", aPage.getJSONArray("answers"));
			JSONArray icons = new JSONArray();
			for (int k = 0; k < count; k++)
			{
				icons.add(JSON.parseObject("{\"normal\":\"label_normal.png\",\"selected\":\"label_selected.png\"}"));
			}
			resources.put("labelIcon", icons);
		}
		else
		{
			JSONArray rows = new JSONArray();
			for (Object o : aPage.getJSONArray("items"))
			{
				JSONObject item = (JSONObject) o;
				JSONArray wheels = new JSONArray();
				JSONArray given = item.getJSONArray("wheels");
				if (given == null)
				{
					// One wheel: unit, begin, end, step, default index, calculation value.
					given = new JSONArray();
					given.add(new JSONArray(java.util.Arrays.<Object>asList(item.getString("unit"), item.getIntValue("begin"),
							item.getIntValue("end"), item.getIntValue("step"), item.getIntValue("default"), item.getIntValue("calc"))));
				}
				for (Object w : given)
				{
					JSONArray wheel = (JSONArray) w;
					JSONObject pars = new JSONObject(true);
					pars.put("wheelUnit", wheel.getString(0));
					pars.put("wheelBeginValue", wheel.getIntValue(1));
					pars.put("wheelEndValue", wheel.getIntValue(2));
					pars.put("wheelOffSetValue", wheel.size() > 3 ? wheel.getIntValue(3) : 1);
					pars.put("wheelDefaultIndex", wheel.size() > 4 ? wheel.getIntValue(4) : 0);
					pars.put("calculationValue", wheel.size() > 5 ? wheel.getIntValue(5) : 0);
					wheels.add(pars);
				}
				JSONObject row = new JSONObject(true);
				row.put("normal", "item_normal.png");
				row.put("selected", "item_selected.png");
				row.put("wheelPars", wheels);
				rows.add(row);
			}
			resources.put("totalUnit", aPage.getString("totalUnit"));
			resources.put("itempPars", rows);
		}
		return resources;
	}

	private static JSONObject paper(JSONArray aPapers, String aKey, String aValue) throws StubServer.Refusal
	{
		for (int i = 0; i < aPapers.size(); i++)
		{
			if (aPapers.getJSONObject(i).getString(aKey).equals(aValue))
			{
				return aPapers.getJSONObject(i);
			}
		}
		throw new StubServer.Refusal(1, "没有这份评估问卷");
	}

	private static JSONObject sheet(JSONObject aUser, String aAnswerID)
	{
		for (Object o : Store.list(aUser, "assessmentSheets"))
		{
			if (((JSONObject) o).getString("evaluationAnswerID").equals(aAnswerID))
			{
				return (JSONObject) o;
			}
		}
		return null;
	}

	private static JSONObject unfinished(JSONObject aUser, String aVersion)
	{
		for (Object o : Store.list(aUser, "assessmentSheets"))
		{
			JSONObject sheet = (JSONObject) o;
			if (aVersion.equals(sheet.getString("examPaperVersionInfoID")) && sheet.getIntValue("isFinish") == 0)
			{
				return sheet;
			}
		}
		return null;
	}

	private static String newId()
	{
		return UUID.randomUUID().toString().replace("-", "");
	}

	private static int number(String aText)
	{
		try
		{
			return Integer.parseInt(aText.trim());
		}
		catch (RuntimeException e)
		{
			return -1;
		}
	}

	private static JSONObject parseQuietly(String aJson)
	{
		try
		{
			return JSON.parseObject(aJson);
		}
		catch (RuntimeException e)
		{
			return null;
		}
	}
}
