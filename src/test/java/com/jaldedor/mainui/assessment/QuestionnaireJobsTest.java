package com.jaldedor.mainui.assessment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaldedor.AppHarness;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.dialog.AssessmentReportWebView;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.m.assessment.JaldeDorExaminationManager;
import com.jaldedor.m.assessment.home.JaldeDorAssessmentManager;
import com.jaldedor.main.JaldeDorMainActivity;
import com.jaldedor.widget.wheel.WheelView;

import stubserver.StubServer;
import stubserver.TestServer;

/** Getting a questionnaire ready, answering it page by page, submitting it and waiting for its report. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireJobsTest
{
	public static final String BASIC = "a9e475c3410947a4917ddea465e79db1";

	/** Keeps the body the report dialog's WebView posts. */
	@Implements(WebView.class)
	public static class ReportWebView extends ShadowWebView
	{
		static String s_Body;

		@Implementation
		protected void postUrl(String aUrl, byte[] aBody)
		{
			if (Urls.ASSESSMENT_GET_REPORT.equals(aUrl))
			{
				s_Body = new String(aBody, StandardCharsets.UTF_8);
			}
		}
	}

	/** The report page the server gives for the body the report dialog posted. */
	static String postedReport() throws IOException
	{
		HttpURLConnection report = (HttpURLConnection) new URL(Urls.ASSESSMENT_GET_REPORT).openConnection();
		report.setDoOutput(true);
		report.getOutputStream().write(ReportWebView.s_Body.getBytes(StandardCharsets.UTF_8));
		return new String(StubServer.readAll(report.getInputStream()), StandardCharsets.UTF_8);
	}

	/** Logs a new user in and opens the assessment screen from the home screen's "健康自测". */
	public static JaldeDorMainActivity openAssessments(String aPassword)
	{
		// Registered with the password form-encoded, as the app's own requests send it.
		String id = AppHarness.newUser(URLEncoder.encode(aPassword, StandardCharsets.UTF_8));
		JaldeDorMainActivity a = AppHarness.launchLoggedIn(id, aPassword);
		AppHarness.click(a, R.id.rl_homepagenew_healthexamination);
		TestServer.idleUntil(() -> AppHarness.screen(a) == FragmentTag.ASSESSMENTFRAGMENT);
		AppHarness.idle(1500);
		return a;
	}

	public static JSONObject user(JaldeDorMainActivity a)
	{
		return TestServer.get().store.users.get(UserInfoManager.currentJaldeDorID());
	}

	/** Taps row aPosition of a list. */
	public static void tapRow(JaldeDorMainActivity a, int aList, int aPosition)
	{
		ListView list = AppHarness.view(a, aList);
		list.performItemClick(null, aPosition, 0);
		AppHarness.idle(500);
	}

	/** Presses the button of the dialog on top (left = 1, right = 2, middle = 3). */
	static void dialogButton(int aWhich)
	{
		Dialog d = ShadowDialog.getLatestDialog();
		int id = aWhich == 1 ? R.id.wait_left_btn : aWhich == 2 ? R.id.wait_right_btn : R.id.wait_center_btn;
		d.findViewById(id).performClick();
		AppHarness.idle(500);
	}

	/** Opens the details of the basic paper from the catalogue, then starts it and accepts the download. */
	static void startBasicPaper(JaldeDorMainActivity a)
	{
		int position = 0;
		while (!BASIC.equals(JaldeDorAssessmentManager.getInstance(a).getAllAssessmentList().get(position).getExaminationPaperID()))
		{
			position++;
		}
		tapRow(a, R.id.assessment_home_all_list, position);
		TestServer.idleUntil(() -> AppHarness.screen(a) == FragmentTag.ASSESSMENT_DETAILS_FRAGMENT);
		AppHarness.idle(1500);
		AppHarness.click(a, R.id.assessment_start_assessment);
	}


	/** The page the questionnaire shows. */
	static ViewGroup page(JaldeDorMainActivity a)
	{
		ViewGroup content = AppHarness.view(a, R.id.examation_content);
		return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
	}

	static String indicator(JaldeDorMainActivity a)
	{
		return ((TextView) AppHarness.view(a, R.id.examation_indication_txt)).getText().toString();
	}

	static String title(JaldeDorMainActivity a)
	{
		return ((TextView) AppHarness.view(a, R.id.tv_id_account_title_middle_text)).getText().toString();
	}

	/** Touches a view (down, up) as a finger would. */
	static void touch(View aView)
	{
		long now = SystemClock.uptimeMillis();
		aView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		aView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		AppHarness.idle(700);
	}

	/** Chooses option aOrder (1-based) of the page's choice question. */
	static void choose(JaldeDorMainActivity a, int aOrder)
	{
		touch(page(a).findViewById(4000 + aOrder - 1));
	}

	/** Touches, row by row, button aChoices[row] (0-based) of the page's label question. */
	static void label(JaldeDorMainActivity a, int... aChoices)
	{
		ViewGroup rows = (ViewGroup) page(a).findViewById(R.id.labelselection_label_img).getParent().getParent();
		int[] buttons = {R.id.labelselectioin_btn1, R.id.labelselectioin_btn2, R.id.labelselectioin_btn3};
		for (int row = 0; row < aChoices.length; row++)
		{
			touch(rows.getChildAt(row).findViewById(buttons[aChoices[row]]));
		}
	}

	static void next(JaldeDorMainActivity a)
	{
		page(a).findViewById(2002).performClick();
		AppHarness.idle(700);
	}

	/** Opens wheel row aRow (0-based) of the page and picks aValues on its wheels. */
	static void wheel(JaldeDorMainActivity a, int aRow, int... aValues)
	{
		page(a).findViewById(aRow).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		int[] wheels = aValues.length == 1 ? new int[] {R.id.wv_value_picker}
				: new int[] {R.id.wv_double_wheel_value_picker_1, R.id.wv_double_wheel_value_picker_2};
		for (int i = 0; i < aValues.length; i++)
		{
			((WheelView) d.findViewById(wheels[i])).setCurrentItem(aValues[i]);
		}
		d.findViewById(R.id.button_sure).performClick();
		AppHarness.idle(300);
	}

	static void back(JaldeDorMainActivity a)
	{
		AppHarness.click(a, R.id.iv_id_account_title_back_parent);
		AppHarness.idle(500);
	}

	/** The user's answer sheets on the server. */
	static JSONArray sheets(JaldeDorMainActivity a)
	{
		JSONArray sheets = user(a).getJSONArray("assessmentSheets");
		return sheets == null ? new JSONArray() : sheets;
	}

	static JSONObject answer(JSONObject aSheet, int aQuestion)
	{
		for (Object o : aSheet.getJSONArray("answers"))
		{
			if (((JSONObject) o).getIntValue("questionNumber") == aQuestion)
			{
				return (JSONObject) o;
			}
		}
		return null;
	}

	/** Downloads the paper from its details screen and runs until the questionnaire shows. */
	static void download(JaldeDorMainActivity a)
	{
		assertEquals("本地没有试题，是否下载?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.wait_text2)).getText().toString());
		dialogButton(1);
		TestServer.idleUntil(() -> AppHarness.screen(a) == FragmentTag.EXAMATIONFRAGMENT || "您有未完成的答案是继续作答?".equals(text(ShadowDialog.getLatestDialog(), R.id.wait_text2)));
		AppHarness.idle(1500);
	}

	static String text(Dialog aDialog, int aId)
	{
		View v = aDialog.findViewById(aId);
		return v instanceof TextView ? ((TextView) v).getText().toString() : null;
	}

	/** Answers pages 3 to 8 of the basic paper and submits it. */
	static void answerToTheEndAndSubmit(JaldeDorMainActivity a) throws Exception
	{
		choose(a, 2);
		next(a);
		assertEquals("4/8 饮食习惯", indicator(a) + " " + title(a));
		label(a, 2, 1, 0);
		next(a);
		wheel(a, 0, 6);
		next(a);
		wheel(a, 0, 4);
		next(a);
		wheel(a, 0, 3, 30);
		next(a);
		assertEquals("8/8", indicator(a));
		choose(a, 1);
		page(a).findViewById(2003).performClick();
		TestServer.idleUntil(() -> "评估报告正在生成...".equals(text(ShadowDialog.getLatestDialog(), R.id.wait_text)));
	}

	@Test
	@Config(shadows = ReportWebView.class)
	public void answerThePaperPageByPageAndSeeTheReport() throws Exception
	{
		// A password with characters that a form body reserves.
		JaldeDorMainActivity a = openAssessments("pw1&=+2");
		startBasicPaper(a);
		download(a);
		assertEquals("1/8 吸烟情况", indicator(a) + " " + title(a));
		// "目前吸烟" shows the hidden page on the amount smoked.
		choose(a, 3);
		assertEquals("2/8 吸烟量", indicator(a) + " " + title(a));
		choose(a, 1);
		assertEquals("3/8 身体不适", indicator(a) + " " + title(a));
		// A required multiple choice left empty keeps the page.
		next(a);
		assertEquals("必选题必须要作答！", ShadowToast.getTextOfLatestToast());
		assertEquals("3/8", indicator(a));
		answerToTheEndAndSubmit(a);
		// The status is polled until the report is made, then the report opens over the assessment screen.
		TestServer.idleUntil(() -> AppHarness.screen(a) == FragmentTag.ASSESSMENTFRAGMENT);
		AppHarness.idle(500);
		assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AssessmentReportWebView && d.isShowing()));
		JSONObject sheet = sheets(a).getJSONObject(0);
		assertEquals(1, sheet.getIntValue("isFinish"));
		assertEquals(1, sheet.getIntValue("gennerateReport"));
		assertEquals(1, answer(sheet, 2).getIntValue("answerOrder"));
		assertEquals("2", answer(sheet, 3).getString("answerOrder"));
		// The first sport row (步行) goes out as a walk, 3 times of 30 minutes.
		JSONObject sport = JSONObject.parseObject(answer(sheet, 7).getString("userAnswer"));
		assertEquals("walk 3 30", sport.getString("type") + " " + sport.getIntValue("times") + " " + sport.getIntValue("duration"));
		// The label page: 经常, 偶尔, 从不 on its three rows, as the report the dialog posts for tells them.
		StringBuilder labels = new StringBuilder();
		for (Object o : sheet.getJSONArray("answers"))
		{
			JSONObject one = (JSONObject) o;
			labels.append(one.getIntValue("questionNumber") == 4 ? one.getString("answerOrder") + ":" + one.getString("userAnswer") + " " : "");
		}
		assertEquals("1:2 2:1 3:0 ", labels.toString());
		String row = "<td>饮食习惯</td><td>吃早餐：经常；吃新鲜蔬果：偶尔；吃油炸食品：从不</td><td>10/12</td>";
		String page = postedReport();
		assertTrue(page, page.contains(row));
		// A status reply still on its way when the report opened changes nothing.
		JaldeDorExaminationManager.getInstance(a).SendRequestForGetReportStatus();
		AppHarness.idle(1000);
		assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AssessmentReportWebView && d.isShowing()).count());
		// My assessments open the same report.
		ReportWebView.s_Body = null;
		((android.support.v4.view.ViewPager) AppHarness.view(a, R.id.assessment_viewpager)).setCurrentItem(2);
		AppHarness.idle(300);
		tapRow(a, R.id.assessment_home_my_list, 0);
		page = postedReport();
		assertTrue(page, page.contains(row));
	}

	@Test
	public void leaveMidwayThenResumeFromMyAssessmentsAndSubmit() throws Exception
	{
		JaldeDorMainActivity a = openAssessments("pw2345");
		startBasicPaper(a);
		download(a);
		choose(a, 3);
		choose(a, 1);
		back(a);
		back(a);
		assertEquals("1/8", indicator(a));
		// Back on the first page asks, and leaving saves the answers so far.
		back(a);
		assertEquals("正在进行评估是否退出评估?", text(ShadowDialog.getLatestDialog(), R.id.wait_text2));
		dialogButton(1);
		TestServer.idleUntil(() -> sheets(a).size() == 1);
		assertEquals(0, sheets(a).getJSONObject(0).getIntValue("isFinish"));
		assertEquals(2, sheets(a).getJSONObject(0).getIntValue("lastAnswerQuestionNo"));
		TestServer.idleUntil(() -> AppHarness.screen(a) == FragmentTag.ASSESSMENT_DETAILS_FRAGMENT);
		back(a);
		TestServer.idleUntil(() -> AppHarness.screen(a) == FragmentTag.ASSESSMENTFRAGMENT);
		AppHarness.idle(1500);
		((android.support.v4.view.ViewPager) AppHarness.view(a, R.id.assessment_viewpager)).setCurrentItem(2);
		AppHarness.idle(300);
		ListView mine = AppHarness.view(a, R.id.assessment_home_my_list);
		assertEquals("25%", ((TextView) mine.getAdapter().getView(0, null, mine).findViewById(R.id.assessment_my_item_hint)).getText().toString());
		// The unfinished one opens again: the local paper is used, and the saved answers are offered.
		tapRow(a, R.id.assessment_home_my_list, 0);
		TestServer.idleUntil(() -> "您有未完成的答案是继续作答?".equals(text(ShadowDialog.getLatestDialog(), R.id.wait_text2)));
		dialogButton(1);
		TestServer.idleUntil(() -> AppHarness.screen(a) == FragmentTag.EXAMATIONFRAGMENT);
		AppHarness.idle(1500);
		// It resumes on the last page answered, which the rule showed.
		assertEquals("2/8 吸烟量", indicator(a) + " " + title(a));
		choose(a, 2);
		answerToTheEndAndSubmit(a);
		JSONObject sheet = sheets(a).getJSONObject(0);
		assertEquals(1, sheet.getIntValue("isFinish"));
		assertEquals(2, answer(sheet, 2).getIntValue("answerOrder"));
	}

	@Test
	public void restartDropsTheSavedAnswersAndGivingUpTheWaitShowsMine() throws Exception
	{
		JaldeDorMainActivity a = openAssessments("pw3456");
		JSONObject saved = JSONObject.parseObject("{\"evaluationAnswerID\":\"s1\",\"examinationPaperID\":\"" + BASIC
				+ "\",\"examPaperVersionInfoID\":\"3f6c2a9d81e54b0c9a7d5e2f1b4c8a60\",\"isFinish\":0,\"lastAnswerQuestionNo\":1,\"completeness\":14,"
				+ "\"answers\":[{\"questionNumber\":1,\"answerOrder\":1,\"userAnswer\":\"1\",\"recordUserAnswerID\":\"r1\"}]}");
		user(a).put("assessmentSheets", new JSONArray());
		sheets(a).add(saved);
		((android.support.v4.view.ViewPager) AppHarness.view(a, R.id.assessment_viewpager)).setCurrentItem(1);
		startBasicPaper(a);
		download(a);
		dialogButton(2);
		TestServer.idleUntil(() -> AppHarness.screen(a) == FragmentTag.EXAMATIONFRAGMENT);
		AppHarness.idle(1500);
		assertEquals("1/8 吸烟情况", indicator(a) + " " + title(a));
		assertEquals(0, sheets(a).size());
		// "从不吸烟" keeps the page on the amount smoked hidden.
		choose(a, 1);
		assertEquals("3/8", indicator(a));
		answerToTheEndAndSubmit(a);
		assertEquals(null, answer(sheets(a).getJSONObject(0), 2));
		// Giving up the wait for the report leads to my assessments.
		dialogButton(3);
		TestServer.idleUntil(() -> AppHarness.screen(a) == FragmentTag.ASSESSMENTFRAGMENT);
		AppHarness.idle(1000);
		assertEquals(2, ((android.support.v4.view.ViewPager) AppHarness.view(a, R.id.assessment_viewpager)).getCurrentItem());
	}

	/** Opens the paper on row aRow of the catalogue (1: sleep, of five pages; 2: diet) and starts it. */
	static void startCataloguePaper(JaldeDorMainActivity a, int aRow)
	{
		((android.support.v4.view.ViewPager) AppHarness.view(a, R.id.assessment_viewpager)).setCurrentItem(1);
		tapRow(a, R.id.assessment_home_all_list, aRow);
		TestServer.idleUntil(() -> AppHarness.screen(a) == FragmentTag.ASSESSMENT_DETAILS_FRAGMENT);
		AppHarness.idle(1500);
		AppHarness.click(a, R.id.assessment_start_assessment);
		download(a);
	}

	@Test
	public void aPaperOfFivePagesShowsAndGoesOnPastAPageWithoutColour() throws Exception
	{
		JaldeDorMainActivity a = openAssessments("pw5678");
		startCataloguePaper(a, 1);
		assertEquals("1/5 入睡时间", indicator(a) + " " + title(a));
		// The page on the hours slept has no colour of its own.
		choose(a, 1);
		assertEquals("2/5 睡眠时长", indicator(a) + " " + title(a));
		next(a);
		assertEquals("3/5 夜间醒来", indicator(a) + " " + title(a));
	}

	@Test
	public void resumeAPaperOfFivePagesNearItsEnd() throws Exception
	{
		JaldeDorMainActivity a = openAssessments("pw6789");
		JSONObject saved = JSONObject.parseObject("{\"evaluationAnswerID\":\"s2\",\"examinationPaperID\":\"5b1f0c7e2d8a4c6f9e3b7a1d0c2e4f68\","
				+ "\"examPaperVersionInfoID\":\"8e2d4b6a0c1f43d7b5a9e7c3f2d1b0a9\",\"isFinish\":0,\"lastAnswerQuestionNo\":3,\"completeness\":50,"
				+ "\"answers\":[{\"questionNumber\":1,\"answerOrder\":1,\"userAnswer\":\"1\",\"recordUserAnswerID\":\"r1\"},"
				+ "{\"questionNumber\":3,\"answerOrder\":1,\"userAnswer\":\"1\",\"recordUserAnswerID\":\"r3\"}]}");
		user(a).put("assessmentSheets", new JSONArray());
		sheets(a).add(saved);
		startCataloguePaper(a, 1);
		dialogButton(1);
		TestServer.idleUntil(() -> AppHarness.screen(a) == FragmentTag.EXAMATIONFRAGMENT);
		AppHarness.idle(1500);
		assertEquals("3/5 夜间醒来", indicator(a) + " " + title(a));
	}

	@Test
	public void dietPaperWithFoodAndDrinkWheelsAndARuleOnALatePage() throws Exception
	{
		JaldeDorMainActivity a = openAssessments("pw4567");
		startCataloguePaper(a, 2);
		assertEquals("1/8 早餐", indicator(a) + " " + title(a));
		// "几乎不吃" shows page 7, which is built only later.
		choose(a, 4);
		assertEquals("2/8 每日饮食", indicator(a) + " " + title(a));
		wheel(a, 0, 2);
		wheel(a, 8, 3);
		next(a);
		next(a);
		assertEquals("4/8 饮酒情况", indicator(a) + " " + title(a));
		choose(a, 3);
		assertEquals("5/8 饮酒量", indicator(a) + " " + title(a));
		wheel(a, 3, 2);
		next(a);
		choose(a, 5);
		next(a);
		assertEquals("7/8 不吃早餐", indicator(a) + " " + title(a));
		choose(a, 1);
		assertEquals("8/8 零食", indicator(a) + " " + title(a));
		choose(a, 1);
		page(a).findViewById(2003).performClick();
		TestServer.idleUntil(() -> "评估报告正在生成...".equals(text(ShadowDialog.getLatestDialog(), R.id.wait_text)));
		JSONObject sheet = sheets(a).getJSONObject(0);
		JSONObject rice = JSONObject.parseObject(answer(sheet, 2).getString("userAnswer"));
		assertEquals("2两 x50", rice.getIntValue("num") + rice.getString("unit") + " x" + rice.getString("unitConversion"));
		// Two bottles of beer: 2 x 500 x 4% = 40 g of alcohol.
		assertEquals("40.0", answer(sheet, 5).getString("userAnswer"));
		assertEquals(1, answer(sheet, 7).getIntValue("answerOrder"));
	}
}
