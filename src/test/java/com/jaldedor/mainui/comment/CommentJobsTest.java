/*
 * Tests the assessment comment screens end to end: reaching an assessment's comments through its
 * details screen, publishing a comment with a star rating, and paging through comments served by
 * the stub server. Opening assessments, tapping a catalogue row and reaching a user's server
 * record come from QuestionnaireJobsTest, while openComments, rate and publish add the
 * comment-specific steps. Checks read both the screens and the comments array the server keeps on
 * the user. One test seeds that array directly to control what the pages return.
 */
package com.jaldedor.mainui.comment;

import static com.jaldedor.mainui.assessment.QuestionnaireJobsTest.openAssessments;
import static com.jaldedor.mainui.assessment.QuestionnaireJobsTest.tapRow;
import static com.jaldedor.mainui.assessment.QuestionnaireJobsTest.user;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaldedor.AppHarness;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.m.assessment.home.JaldeDorAssessmentManager;
import com.jaldedor.main.JaldeDorMainActivity;

import stubserver.TestServer;

/** Reading the comments on an assessment and publishing one with a star rating. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommentJobsTest
{
	/** Opens the comments of catalogue row aRow, through its details screen. */
	static void openComments(JaldeDorMainActivity a, int aRow)
	{
		((ViewPager) AppHarness.view(a, R.id.assessment_viewpager)).setCurrentItem(1);
		// The idle lets the pager settle on page 1, whose list holds the catalogue rows tapped
		// next.
		AppHarness.idle(300);
		tapRow(a, R.id.assessment_home_all_list, aRow);
		// The details screen opens only after the row tap is answered, so the screen is polled
		// for.
		TestServer.idleUntil(() -> AppHarness.screen(a) == FragmentTag.ASSESSMENT_DETAILS_FRAGMENT);
		// Gives the details time to load before their comment button is tapped.
		AppHarness.idle(1500);
		AppHarness.click(a, R.id.assessment_start_comment_btn);
		TestServer.idleUntil(() -> AppHarness.screen(a) == FragmentTag.COMMENT_BROWSE_FRAGMENT);
		AppHarness.idle(1500);
	}

	static ListView list(JaldeDorMainActivity a)
	{
		return AppHarness.view(a, R.id.assessment_comment_homelist);
	}

	static String text(JaldeDorMainActivity a, int aId)
	{
		return ((TextView) AppHarness.view(a, aId)).getText().toString();
	}

	/** Taps the rating bar at aFraction of its width. */
	static void rate(JaldeDorMainActivity a, float aFraction)
	{
		View bar = AppHarness.view(a, R.id.assessment_startcomment_grade);
		long now = SystemClock.uptimeMillis();
		// The tap's x is a fraction of the bar's width; the tests expect 0.7 to give a score of 3.
		float x = bar.getWidth() * aFraction;
		// A down and an up at the same point, 50 ms apart and at half the bar's height, make a tap
		// that the rating bar reads as a choice.
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
		AppHarness.idle(200);
	}

	static void publish(JaldeDorMainActivity a, String aText)
	{
		((EditText) AppHarness.view(a, R.id.assessment_startcomment_Ed)).setText(aText);
		AppHarness.click(a, R.id.assessment_startcomment_rightmenu_btn);
		// Gives the server's answer time to arrive and the screen time to react to it.
		AppHarness.idle(1000);
	}

	@Test
	public void publishACommentWithStars() throws Exception
	{
		JaldeDorMainActivity a = openAssessments("pw5555");
		openComments(a, 0);
		// Read once the details screen is shown, this is the paper the stored comment must point
		// to.
		String paper = JaldeDorAssessmentManager.getInstance(a).getCurrentExamationID();
		// The count includes the list footer, so it is compared with the count after publishing
		// rather than with a fixed number.
		int before = list(a).getCount();
		AppHarness.click(a, R.id.assessment_comment_rightmenu_btn);
		TestServer.idleUntil(() -> AppHarness.screen(a) == FragmentTag.COMMENT_PUBLISH_FRAGMENT);
		AppHarness.idle(1000);
		// Refused by the server: no text, then no stars; the screen stays.
		rate(a, 0.7f);
		publish(a, "  ");
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		// The score chosen with the stars survives the refused attempt, so the next publish sends
		// it.
		assertEquals("3", text(a, R.id.assessment_startcomment_Score));
		AppHarness.screenshot(a, "comment-publish");
		publish(a, "题目简单，几分钟就做完了");
		TestServer.idleUntil(() -> AppHarness.screen(a) == FragmentTag.COMMENT_BROWSE_FRAGMENT);
		AppHarness.idle(1000);
		// Index 0 is this user's only comment, since the user is new.
		JSONObject stored = user(a).getJSONArray("comments").getJSONObject(0);
		// Joining the three fields into one string lets a single assertion show all of them on
		// failure; 301 is the module ID the screen sends.
		assertEquals(paper + " 301 题目简单，几分钟就做完了", stored.getString("objectID") + " " + stored.getString("moduleID") + " " + stored.getString("commentContent"));
		assertEquals(3.0, stored.getDoubleValue("score"), 0);
		// Back on the list, the new comment comes first.
		assertEquals(before + 1, list(a).getCount());
		// Item 0 has no header before it and holds the newest comment.
		assertEquals("题目简单，几分钟就做完了", ((TextView) list(a).getAdapter().getView(0, null, list(a)).findViewById(R.id.assessment_comment_edit)).getText().toString());
		assertEquals(View.GONE, AppHarness.view(a, R.id.assessment_comment_wronghint).getVisibility());
	}

	@Test
	public void publishWithoutStarsIsRefused()
	{
		JaldeDorMainActivity a = openAssessments("pw6666");
		openComments(a, 0);
		AppHarness.click(a, R.id.assessment_comment_rightmenu_btn);
		TestServer.idleUntil(() -> AppHarness.screen(a) == FragmentTag.COMMENT_PUBLISH_FRAGMENT);
		AppHarness.idle(1000);
		// No rate call is made, so the form is sent with no score.
		publish(a, "还不错");
		assertEquals("请为评价打分（1-5星）", ShadowToast.getTextOfLatestToast());
		assertEquals(FragmentTag.COMMENT_PUBLISH_FRAGMENT, AppHarness.screen(a));
		assertEquals(0, user(a).getJSONArray("comments").size());
	}

	@Test
	public void readCommentsPageByPage() throws Exception
	{
		JaldeDorMainActivity a = openAssessments("pw7777");
		// The paper at index 2 of the manager's list is the one later opened as catalogue row 2.
		String other = JaldeDorAssessmentManager.getInstance(a).getAllAssessmentList().get(2).getExaminationPaperID();
		JSONArray comments = new JSONArray();
		for (int i = 1; i <= 12; i++)
		{
			// Twelve comments for that paper, with seq 1 to 12 and texts numbered to match, so
			// each page can be checked by number.
			comments.add(JSONObject.parseObject("{\"objectID\":\"" + other + "\",\"moduleID\":\"301\",\"commentContent\":\"第" + i + "条\",\"score\":3.0,\"seq\":" + i + "}"));
		}
		// Replaces whatever the server kept for this user, so these twelve are the only comments.
		user(a).put("comments", comments);
		// A paper without comments first: the list is empty and says so.
		openComments(a, 1);
		// Row 1's paper has no comments, so the empty-list hint shows.
		assertEquals(View.VISIBLE, AppHarness.view(a, R.id.assessment_comment_wronghint).getVisibility());
		// Back out of the comments and then the details to the catalogue before another row is
		// opened.
		AppHarness.click(a, R.id.assessment_comment_leftmenu_btn);
		AppHarness.idle(1000);
		AppHarness.click(a, R.id.iv_id_account_title_back_parent);
		TestServer.idleUntil(() -> AppHarness.screen(a) == FragmentTag.ASSESSMENTFRAGMENT);
		AppHarness.idle(1500);
		openComments(a, 2);
		// The first page holds 10 comments plus the footer.
		assertEquals(10 + 1, list(a).getCount());
		AppHarness.screenshot(a, "comments");
		// The highest seq comes first, so the newest, 第12条, leads.
		assertEquals("第12条", ((TextView) list(a).getAdapter().getView(0, null, list(a)).findViewById(R.id.assessment_comment_edit)).getText().toString());
		// The server refuses the next page once: the list keeps its rows, and loading again gets that page.
		TestServer.refusing("/comment/getCommentByPage", () -> {
			AppHarness.click(a, R.id.base_listview_footer_content);
			AppHarness.idle(1000);
		});
		assertEquals("服务器维护中", ShadowToast.getTextOfLatestToast());
		assertEquals(10 + 1, list(a).getCount());
		// The footer loads the next page; an empty page after it ends the list.
		AppHarness.click(a, R.id.base_listview_footer_content);
		AppHarness.idle(1000);
		// The second page adds the remaining 2 comments, giving 12 plus the footer.
		assertEquals(12 + 1, list(a).getCount());
		// Position 11 is the last comment, the oldest.
		assertEquals("第1条", ((TextView) list(a).getAdapter().getView(11, null, list(a)).findViewById(R.id.assessment_comment_edit)).getText().toString());
		AppHarness.click(a, R.id.base_listview_footer_content);
		AppHarness.idle(1000);
		// An empty page adds nothing, and the footer switches to its all-loaded hint.
		assertEquals(12 + 1, list(a).getCount());
		assertEquals(a.getString(R.string.xi_niao_list_footer_hint_complete), text(a, R.id.base_listview_footer_hint_textview));
	}
}
