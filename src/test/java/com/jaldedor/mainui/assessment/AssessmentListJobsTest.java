/*
 * Robolectric tests for the three tabs of the assessment screen and for a paper's details screen.
 * Each test registers its own user through QuestionnaireJobsTest.openAssessments, using a distinct
 * password. Some tests first change that user's record in the test server's store, then call pull
 * so the list reloads and shows the change. The helpers switch ViewPager pages, read list rows
 * straight from the adapter, fire the refresh listener directly and build answer sheets for the
 * basic paper.
 */
package com.jaldedor.mainui.assessment;

import static com.jaldedor.mainui.assessment.QuestionnaireJobsTest.BASIC;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaldedor.AppHarness;
import com.jaldedor.R;
import com.jaldedor.dialog.AssessmentReportWebView;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.main.JaldeDorMainActivity;
import com.jaldedor.widget.SharedDialog;

import stubserver.TestServer;

/** The assessment screen's three tabs (overall report, catalogue, my assessments) and a paper's details. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AssessmentListJobsTest
{
	/**
	 * Builds the row from the adapter with no recycled view. This reads what the adapter would
	 * show even for rows that are not laid out on screen.
	 */
	static String rowText(ListView aList, int aRow, int aId)
	{
		return ((TextView) aList.getAdapter().getView(aRow, null, aList).findViewById(aId)).getText().toString();
	}

	static String text(JaldeDorMainActivity a, int aId)
	{
		return ((TextView) AppHarness.view(a, aId)).getText().toString();
	}

	/**
	 * Tab 0 is the overall report, 1 the catalogue and 2 my assessments. The short idle lets the
	 * page's fragment settle.
	 */
	static void tab(JaldeDorMainActivity a, int aTab)
	{
		((ViewPager) AppHarness.view(a, R.id.assessment_viewpager)).setCurrentItem(aTab);
		AppHarness.idle(300);
	}

	/** Pulls a list down as far as its refresh. */
	static void pull(JaldeDorMainActivity a, int aRefreshView) throws Exception
	{
		// The refresh listener is read from the private mListener field and called directly, which
		// skips the pull gesture. If the field is absent, getDeclaredField throws and the test
		// fails.
		java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(AppHarness.view(a, aRefreshView))).onRefresh();
		// onRefresh only starts the reload, so the idle gives the server reply time to fill the
		// list.
		AppHarness.idle(1500);
	}

	static JSONObject sheet(String aId, int aFinish, int aReport, int aCompleteness, long aSubmitted)
	{
		// Every sheet belongs to the basic paper and holds one answer. The answer ID is "r"
		// followed by aId, which keeps it distinct between sheets.
		JSONObject sheet = JSONObject.parseObject("{\"examinationPaperID\":\"" + BASIC + "\",\"examPaperVersionInfoID\":\"3f6c2a9d81e54b0c9a7d5e2f1b4c8a60\","
				+ "\"answers\":[{\"questionNumber\":1,\"answerOrder\":1,\"userAnswer\":\"1\",\"recordUserAnswerID\":\"r" + aId + "\"}],\"reportWork\":5}");
		sheet.put("evaluationAnswerID", aId);
		sheet.put("isFinish", aFinish);
		sheet.put("gennerateReport", aReport);
		sheet.put("completeness", aCompleteness);
		sheet.put("submitDate", aSubmitted);
		sheet.put("modifyDate", aSubmitted);
		return sheet;
	}

	@Test
	public void catalogueListsThePapersAndRefreshes() throws Exception
	{
		JaldeDorMainActivity a = QuestionnaireJobsTest.openAssessments("pw1111");
		tab(a, 1);
		ListView all = AppHarness.view(a, R.id.assessment_home_all_list);
		assertEquals(3 + 1, all.getCount());
		assertEquals("基础健康评估", rowText(all, 0, R.id.assessment_all_item_dec_txt1));
		AppHarness.screenshot(a, "assessment-catalogue");
		// The number on the first row is read before the change, so the check after the refresh is
		// relative to it.
		int before = Integer.parseInt(rowText(all, 0, R.id.assessment_all_item_dec_gradenum));
		// A new comment on the paper shows after a pull to refresh.
		JSONArray comments = new JSONArray();
		// The comment's objectID points at the basic paper, which is catalogue row 0. That is the
		// row whose number should rise by one.
		comments.add(JSONObject.parseObject("{\"objectID\":\"" + BASIC + "\",\"moduleID\":\"301\",\"commentContent\":\"好\",\"score\":4.0,\"seq\":1}"));
		// The comment goes into the user's record on the server, so only the next fetch, started
		// by pull, can show it.
		QuestionnaireJobsTest.user(a).put("comments", comments);
		pull(a, R.id.assessment_home_all_refresh);
		assertEquals(Integer.toString(before + 1), rowText(all, 0, R.id.assessment_all_item_dec_gradenum));
	}

	@Test
	public void myAssessmentsShowProgressAndOpenReadyReports() throws Exception
	{
		JaldeDorMainActivity a = QuestionnaireJobsTest.openAssessments("pw2222");
		long now = System.currentTimeMillis();
		JSONArray sheets = new JSONArray();
		// The three sheets cover the three states: unfinished at 50%, finished with no report yet,
		// and finished with a report. Their submit times fall 1 s apart, newest first, which
		// matches the row order checked below.
		sheets.add(sheet("unfinished", 0, 0, 50, now));
		sheets.add(sheet("making", 1, 0, 100, now - 1000));
		sheets.add(sheet("ready", 1, 1, 100, now - 2000));
		QuestionnaireJobsTest.user(a).put("assessmentSheets", sheets);
		tab(a, 2);
		// The tab's list was loaded before the sheets were stored, so a refresh is needed for them
		// to appear.
		pull(a, R.id.assessment_home_my_refresh);
		ListView mine = AppHarness.view(a, R.id.assessment_home_my_list);
		assertEquals("50%", rowText(mine, 0, R.id.assessment_my_item_hint));
		assertEquals("生成中", rowText(mine, 1, R.id.assessment_my_item_hint));
		assertEquals("查看报告", rowText(mine, 2, R.id.assessment_my_item_hint));
		AppHarness.screenshot(a, "assessment-mine");
		assertTrue(rowText(mine, 2, R.id.assessment_my_item_dec_txt2).startsWith("评估时间:"));
		// Row 1 has no report, so the tap only shows a toast. Row 2 has one, so its tap opens the
		// report dialog.
		QuestionnaireJobsTest.tapRow(a, R.id.assessment_home_my_list, 1);
		assertEquals("没有评估报告...", ShadowToast.getTextOfLatestToast());
		QuestionnaireJobsTest.tapRow(a, R.id.assessment_home_my_list, 2);
		assertTrue(ShadowDialog.getLatestDialog() instanceof AssessmentReportWebView);
	}

	@Test
	public void overallReportTabLeadsToTheBasicPaper()
	{
		JaldeDorMainActivity a = QuestionnaireJobsTest.openAssessments("pw3333");
		tab(a, 0);
		// The overall report tab shows its web view as soon as the screen is open.
		assertEquals(View.VISIBLE, AppHarness.view(a, R.id.assessment_exponent_report_webview).getVisibility());
		AppHarness.click(a, R.id.assessment_start_base_assessment_btn);
		TestServer.idleUntil(() -> AppHarness.screen(a) == FragmentTag.ASSESSMENT_DETAILS_FRAGMENT);
		// Waiting for the fragment is not enough, because the paper's details arrive afterwards.
		AppHarness.idle(1500);
		assertEquals("基础健康评估", text(a, R.id.assessment_content_title_txt1));
	}

	@Test
	public void detailsShowThePaperAndShareIt() throws Exception
	{
		JaldeDorMainActivity a = QuestionnaireJobsTest.openAssessments("pw4444");
		tab(a, 1);
		QuestionnaireJobsTest.tapRow(a, R.id.assessment_home_all_list, 1);
		TestServer.idleUntil(() -> AppHarness.screen(a) == FragmentTag.ASSESSMENT_DETAILS_FRAGMENT);
		AppHarness.idle(1500);
		// The test expects catalogue row 1 to show entry 1 of the server's paper data, in the same
		// order.
		JSONObject paper = ((JSONArray) stubserver.Catalogue.data("assessment-papers.json")).getJSONObject(1);
		assertEquals(paper.getString("examinationPaperName"), text(a, R.id.assessment_content_title_txt1));
		// Only the part of the tag before the first "#" is shown as the label.
		assertEquals(paper.getString("tag").split("#")[0], text(a, R.id.assessment_content_explanation_label_1));
		assertEquals(paper.getString("description"), text(a, R.id.assessment_content_context));
		assertEquals(paper.getString("fitStr"), text(a, R.id.assessment_content_explanation_txt1));
		AppHarness.screenshot(a, "assessment-details");
		AppHarness.click(a, R.id.iv_id_account_title_right_icon);
		assertTrue(ShadowDialog.getLatestDialog() instanceof SharedDialog);
		// The share dialog is closed so it does not stay over the screen for the next click.
		ShadowDialog.getLatestDialog().dismiss();
		AppHarness.click(a, R.id.assessment_start_comment_btn);
		TestServer.idleUntil(() -> AppHarness.screen(a) == FragmentTag.COMMENT_BROWSE_FRAGMENT);
		assertEquals(FragmentTag.COMMENT_BROWSE_FRAGMENT, AppHarness.screen(a));
	}
}
