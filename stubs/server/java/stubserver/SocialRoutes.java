/*
 * Part of the stand-in for the app's server (see StubServer): the social circle. Users are named by
 * their userID (or jaldeDorID). Per user it keeps, keyed by the other user's userID: "friends"
 * (since when), "invites" (friend requests received, when), "models" (users followed as models,
 * when; fans are the users whose models hold one), "blacklist" (when), "remarks" (remark names
 * given), "unsubscribed" (users whose dynamics the feed leaves out) and "letters" (a conversation
 * per user: {privateMessageID, msg, out, read, time}, oldest first). It also keeps "dynamics" (what
 * the user published), "highlights" (events of the user the system shows: a new friend, a new
 * model; days of ten thousand steps are computed from the pedometer's "steps") and "reactions"
 * (per dynamic or highlight id, who clapped, admired, envied or asked for contact). Dynamic ids are
 * "d<jaldeDorID>-n", highlight ids "s<jaldeDorID>-…", so the owner is found from the id.
 * A friend request, a letter and a reaction put a message into the other user's inbox (the box
 * carries the sender's userID as "fromUserID"; reading the conversation marks its letters read).
 * Texts and the totals shown on a user's material are in stubs/server/data/social-*.json; the
 * totals are counted from the other parts' records: StepRoutes' "steps", "sports" and "sleeps",
 * PlanRoutes' "plans"; the health index on a social card from AccountRoutes' "healthInfo".
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class SocialRoutes
{
	/** The add-friend refusal the app tells apart: already friends. */
	public static final long ALREADY_FRIEND = 93801003;
	/** The photo style the material screen picks a total's icon by. */
	static final String SUM_PHOTO_STYLE = "22043601bad8488c881211f3129f5d85";
	static final String[] REACTIONS = {"clap", "admire", "envy", "contact"};
	/** Guards the social keys of all users (they join two users at a time). */
	private static final Object LOCK = new Object();
	private static final AtomicLong SEQ = new AtomicLong(1);

	static void register(StubServer aServer)
	{
		JSONObject texts = (JSONObject) Catalogue.data("social-texts.json");
		JSONArray sums = (JSONArray) Catalogue.data("social-sums.json");
		for (int i = 0; i < sums.size(); i++)
		{
			JSONObject sum = sums.getJSONObject(i);
			aServer.store.files.put("/" + sumPhoto(sum), new StubServer.Raw(Catalogue.png(Color.decode(sum.getString("color")), 140), "image/png"));
		}

		// Friends and friend requests.
		aServer.route("/restFriend/inviteFriend", c -> {
			JSONObject user = c.user();
			JSONObject friend = other(c, "friendUserID");
			synchronized (LOCK)
			{
				if (friend == user)
				{
					throw new StubServer.Refusal(1, "不能添加自己为好友");
				}
				if (Store.part(user, "friends").containsKey(uid(friend)))
				{
					throw new StubServer.Refusal(ALREADY_FRIEND, "此人已在好友列表中");
				}
				if (Store.part(friend, "blacklist").containsKey(uid(user)))
				{
					throw new StubServer.Refusal(1, "对方拒绝接收您的好友申请");
				}
				if (Store.part(friend, "invites").containsKey(uid(user)))
				{
					throw new StubServer.Refusal(1, "已发送过好友申请，请等待对方回复");
				}
				Store.part(friend, "invites").put(uid(user), System.currentTimeMillis());
				notify(c.store, friend, user, "notification", texts.getJSONObject("invite"), nick(user));
			}
			return null;
		});
		aServer.route("/restFriend/getInviteFriendListByPage", c -> {
			JSONObject user = c.user();
			List<Object> rows = new ArrayList<Object>();
			synchronized (LOCK)
			{
				JSONObject invites = Store.part(user, "invites");
				for (String id : newest(invites))
				{
					JSONObject applicant = find(c.store, id);
					if (applicant != null)
					{
						rows.add(invite(applicant, user, invites.getLongValue(id), user));
					}
				}
			}
			return StepRoutes.page(c, rows, 20, true);
		});
		aServer.route("/restFriend/getWaitReponseFriendList", c -> {
			JSONObject user = c.user();
			List<JSONObject> sent = new ArrayList<JSONObject>();
			synchronized (LOCK)
			{
				for (JSONObject u : c.store.users.values())
				{
					Long when = Store.part(u, "invites").getLong(uid(user));
					if (when != null)
					{
						sent.add(invite(user, u, when, user));
					}
				}
			}
			return StepRoutes.page(c, sorted(sent, "inviteDate"), 20, true);
		});
		aServer.route("/restFriend/agreeFriend", c -> {
			JSONObject user = c.user();
			JSONObject applicant = other(c, "inviteUserID");
			synchronized (LOCK)
			{
				if (Store.part(user, "invites").remove(uid(applicant)) == null)
				{
					throw new StubServer.Refusal(1, "没有这条好友申请");
				}
				Store.part(applicant, "invites").remove(uid(user));
				long now = System.currentTimeMillis();
				Store.part(user, "friends").put(uid(applicant), now);
				Store.part(applicant, "friends").put(uid(user), now);
				addHighlight(applicant, "friend", uid(user), null, null);
			}
			return null;
		});
		aServer.route("/restFriend/refuseFriend", c -> {
			JSONObject user = c.user();
			JSONObject applicant = other(c, "inviteUserID");
			synchronized (LOCK)
			{
				// the app refuses and blacklists at once, and blacklisting drops the application too
				if (Store.part(user, "invites").remove(uid(applicant)) == null && !Store.part(user, "blacklist").containsKey(uid(applicant)))
				{
					throw new StubServer.Refusal(1, "没有这条好友申请");
				}
			}
			return null;
		});
		aServer.route("/restFriend/delFriend", c -> {
			JSONObject user = c.user();
			JSONObject friend = other(c, "friendUserID");
			synchronized (LOCK)
			{
				if (Store.part(user, "friends").remove(uid(friend)) == null)
				{
					throw new StubServer.Refusal(1, "对方不是您的好友");
				}
				Store.part(friend, "friends").remove(uid(user));
			}
			return null;
		});
		aServer.route("/restFriend/getFriendListByPage", c -> {
			JSONObject user = c.user();
			List<Object> rows = new ArrayList<Object>();
			synchronized (LOCK)
			{
				JSONObject friends = Store.part(user, "friends");
				for (String id : newest(friends))
				{
					JSONObject friend = find(c.store, id);
					if (friend != null)
					{
						JSONObject row = new JSONObject(true);
						row.put("friendsID", "f" + jid(user) + "-" + jid(friend));
						row.put("remarkName", Store.part(user, "remarks").getString(id));
						row.put("friendStatus", 1);
						row.put("agreementDate", friends.getLongValue(id));
						row.put("isSubscription", Store.part(user, "unsubscribed").containsKey(id) ? 0 : 1);
						row.put("user", person(user, null));
						row.put("friendUser", person(friend, user));
						rows.add(row);
					}
				}
			}
			return StepRoutes.page(c, rows, 20, true);
		});
		aServer.route("/restFriend/updateFriendRemarkName", c -> {
			JSONObject user = c.user();
			JSONObject friend = other(c, "friendUserID");
			String remark = c.param("remarkName") == null ? "" : c.param("remarkName").trim();
			synchronized (LOCK)
			{
				if (remark.isEmpty())
				{
					Store.part(user, "remarks").remove(uid(friend));
				}
				else
				{
					Store.part(user, "remarks").put(uid(friend), remark);
				}
			}
			return null;
		});
		aServer.route("/restFriend/subscriptionFriendDynamic", c -> {
			JSONObject user = c.user();
			JSONObject friend = other(c, "userIDBySubScription");
			synchronized (LOCK)
			{
				Store.part(user, "unsubscribed").remove(uid(friend));
			}
			return null;
		});
		aServer.route("/restFriend/unsubscribeFriendDynamic", c -> {
			JSONObject user = c.user();
			JSONObject friend = other(c, "userIDBySubScription");
			synchronized (LOCK)
			{
				Store.part(user, "unsubscribed").put(uid(friend), System.currentTimeMillis());
			}
			return null;
		});

		// The blacklist: a listed user's letters and friend requests are refused.
		aServer.route("/restFriend/addFriendsBlackList", c -> {
			JSONObject user = c.user();
			JSONObject black = other(c, "blackUserID");
			synchronized (LOCK)
			{
				if (black == user)
				{
					throw new StubServer.Refusal(1, "不能把自己加入黑名单");
				}
				Store.part(user, "blacklist").put(uid(black), System.currentTimeMillis());
				Store.part(user, "invites").remove(uid(black));
			}
			return null;
		});
		aServer.route("/restFriend/delFriendsBlackList", c -> {
			JSONObject user = c.user();
			JSONObject black = other(c, "blackUserID");
			synchronized (LOCK)
			{
				if (Store.part(user, "blacklist").remove(uid(black)) == null)
				{
					throw new StubServer.Refusal(1, "该用户不在黑名单中");
				}
			}
			return null;
		});
		aServer.route("/restFriend/getFriendsBlackListByPage", c -> {
			JSONObject user = c.user();
			List<Object> rows = new ArrayList<Object>();
			synchronized (LOCK)
			{
				JSONObject blacklist = Store.part(user, "blacklist");
				for (String id : newest(blacklist))
				{
					JSONObject black = find(c.store, id);
					if (black != null)
					{
						JSONObject row = new JSONObject(true);
						row.put("friendsBlacklistID", "b" + jid(user) + "-" + jid(black));
						row.put("userID", uid(user));
						row.put("modifyDate", blacklist.getLongValue(id));
						row.put("blackUser", person(black, user));
						rows.add(row);
					}
				}
			}
			return StepRoutes.page(c, rows, 20, true);
		});

		// Finding people: recommendations (users not yet friends, those with the most friends in
		// common first, then the newest) and the search by nickname, id or tag.
		aServer.route("/restFriend/getRecommentFriendsListByPage", c -> {
			JSONObject user = c.user();
			List<JSONObject> found = new ArrayList<JSONObject>();
			synchronized (LOCK)
			{
				JSONObject friends = Store.part(user, "friends");
				for (JSONObject u : c.store.users.values())
				{
					if (u != user && !friends.containsKey(uid(u)) && !Store.part(user, "blacklist").containsKey(uid(u))
							&& !Store.part(u, "blacklist").containsKey(uid(user)))
					{
						int common = 0;
						for (String id : Store.part(u, "friends").keySet())
						{
							common += friends.containsKey(id) ? 1 : 0;
						}
						JSONObject p = person(u, user);
						p.put("common", common);
						found.add(p);
					}
				}
			}
			Collections.sort(found, (a, b) -> a.getIntValue("common") != b.getIntValue("common")
					? b.getIntValue("common") - a.getIntValue("common")
					: Long.compare(b.getLongValue("jaldeDorID"), a.getLongValue("jaldeDorID")));
			List<Object> rows = new ArrayList<Object>();
			for (JSONObject p : found)
			{
				p.remove("common");
				rows.add(p);
			}
			return StepRoutes.page(c, rows, 20, true);
		});
		aServer.route("/restFriend/getUserByPage", c -> {
			JSONObject user = c.user();
			String text = searchText(c.param("condition"));
			List<JSONObject> found = new ArrayList<JSONObject>();
			synchronized (LOCK)
			{
				for (JSONObject u : c.store.users.values())
				{
					if (u != user && (text == null || contains(u.getString("nickName"), text)
							|| contains(u.getString("jaldeDorID"), text) || contains(u.getString("tag"), text)))
					{
						found.add(person(u, user));
					}
				}
			}
			Collections.sort(found, (a, b) -> Long.compare(a.getLongValue("jaldeDorID"), b.getLongValue("jaldeDorID")));
			return StepRoutes.page(c, new ArrayList<Object>(found), 20, true);
		});
		aServer.route("/restFriend/getUserSocialInfoDto", c -> {
			JSONObject user = c.user();
			JSONObject friend = other(c, "friendUserID");
			synchronized (LOCK)
			{
				JSONObject active = new JSONObject(true);
				active.put("userID", uid(friend));
				active.put("personalHealthIndex", healthIndex(friend));
				active.put("modelNum", Store.part(friend, "models").size());
				active.put("fansNum", (long) fans(c.store, friend).size());
				active.put("friendsNum", (long) Store.part(friend, "friends").size());
				JSONObject friendUser = person(friend, user);
				friendUser.put("userActive", active);
				JSONObject info = new JSONObject(true);
				info.put("friendUser", friendUser);
				info.put("remarkName", friendUser.getString("remarkName"));
				info.put("isFriend", Store.part(user, "friends").containsKey(uid(friend)) ? 1 : 0);
				info.put("isModel", Store.part(user, "models").containsKey(uid(friend)) ? 1 : 0);
				info.put("subscriptionDynamic", Store.part(user, "unsubscribed").containsKey(uid(friend)) ? 0 : 1);
				return info;
			}
		});
		// The totals of a user's material, computed from what the user's records hold.
		aServer.route("/restFriend/getUserSumDto", c -> {
			JSONObject target = ofParam(c);
			JSONArray result = new JSONArray();
			for (int i = 0; i < sums.size(); i++)
			{
				JSONObject item = sums.getJSONObject(i);
				long value = sum(target, item.getString("objectID"));
				String shown = item.getString("objectID").equals("sportDistance") ? String.format("%.1f", value / 1000.0)
						: Long.toString(value);
				JSONObject photo = new JSONObject(true);
				photo.put("photoStyleID", SUM_PHOTO_STYLE);
				photo.put("photoUrl", sumPhoto(item));
				JSONObject dto = new JSONObject(true);
				dto.put("objectID", item.getString("objectID"));
				dto.put("name", item.getString("name"));
				dto.put("sumData", (int) Math.min(value, Integer.MAX_VALUE));
				dto.put("sumDataStr", shown + item.getString("unit"));
				dto.put("androidPhotoSet", new JSONArray(Collections.<Object>singletonList(photo)));
				result.add(dto);
			}
			return result;
		});

		// Models and fans.
		aServer.route("/restModel/followModel", c -> {
			JSONObject user = c.user();
			JSONObject model = other(c, "modelUserID");
			synchronized (LOCK)
			{
				if (model == user)
				{
					throw new StubServer.Refusal(1, "不能把自己设为榜样");
				}
				if (Store.part(user, "models").containsKey(uid(model)))
				{
					throw new StubServer.Refusal(1, "已经是您的榜样了");
				}
				Store.part(user, "models").put(uid(model), System.currentTimeMillis());
				addHighlight(user, "model", uid(model), null, null);
			}
			return null;
		});
		aServer.route("/restModel/delModel", c -> {
			JSONObject user = c.user();
			JSONObject model = other(c, "modelUserID");
			synchronized (LOCK)
			{
				if (Store.part(user, "models").remove(uid(model)) == null)
				{
					throw new StubServer.Refusal(1, "对方不是您的榜样");
				}
			}
			return null;
		});
		aServer.route("/restModel/getModelList", c -> {
			JSONObject user = c.user();
			JSONArray result = new JSONArray();
			synchronized (LOCK)
			{
				JSONObject models = Store.part(user, "models");
				for (String id : newest(models))
				{
					JSONObject model = find(c.store, id);
					if (model != null)
					{
						result.add(healthModel(user, model, model, models.getLongValue(id), user));
					}
				}
			}
			return result;
		});
		aServer.route("/restModel/getFansList", c -> {
			JSONObject user = c.user();
			List<JSONObject> rows = new ArrayList<JSONObject>();
			synchronized (LOCK)
			{
				for (JSONObject fan : fans(c.store, user))
				{
					rows.add(healthModel(fan, user, fan, Store.part(fan, "models").getLongValue(uid(user)), user));
				}
			}
			return StepRoutes.page(c, sorted(rows, "modifyDate"), 20, true);
		});

		// Private letters.
		aServer.route("/restPrivateMessage/sendMsg", c -> {
			JSONObject user = c.user();
			JSONObject sent = Call.parse(c.need("privateMessage"));
			String text = sent.getString("msg");
			if (text == null || text.isEmpty())
			{
				throw new StubServer.Refusal(1, "私信内容不能为空");
			}
			JSONObject to = sent.getJSONObject("friendUser");
			JSONObject friend = to == null ? null : find(c.store, to.getString("userID") != null ? to.getString("userID")
					: to.getString("jaldeDorID"));
			if (friend == null || friend == user)
			{
				throw new StubServer.Refusal(1, "收信人不存在");
			}
			synchronized (LOCK)
			{
				if (Store.part(friend, "blacklist").containsKey(uid(user)))
				{
					throw new StubServer.Refusal(1, "对方已拒收您的私信");
				}
				String id = "p" + SEQ.getAndIncrement();
				long now = System.currentTimeMillis();
				letter(user, friend, id, text, true, now);
				letter(friend, user, id, text, false, now);
				notify(c.store, friend, user, "privateMessage", texts.getJSONObject("letter"), nick(user), text);
			}
			return null;
		});
		aServer.route("/restPrivateMessage/getMsgListByPage", c -> {
			JSONObject user = c.user();
			List<JSONObject> rows = new ArrayList<JSONObject>();
			synchronized (LOCK)
			{
				JSONObject letters = Store.part(user, "letters");
				for (String id : letters.keySet())
				{
					JSONArray talk = letters.getJSONArray(id);
					JSONObject friend = find(c.store, id);
					if (friend == null || talk.isEmpty())
					{
						continue;
					}
					JSONObject last = talk.getJSONObject(talk.size() - 1);
					int unread = 0;
					for (int i = 0; i < talk.size(); i++)
					{
						unread += talk.getJSONObject(i).getBooleanValue("read") ? 0 : 1;
					}
					JSONObject row = new JSONObject(true);
					row.put("privateMessageListID", "l" + jid(user) + "-" + jid(friend));
					row.put("privateMessageType", 0);
					row.put("lastMessageTime", last.getLongValue("time"));
					row.put("lastMessageTimeStr", time(last.getLongValue("time")));
					row.put("msg", last.getString("msg"));
					row.put("count", Integer.toString(unread));
					row.put("userID", uid(user));
					row.put("friendUser", person(friend, user));
					rows.add(row);
				}
			}
			return StepRoutes.page(c, sorted(rows, "lastMessageTime"), 20, true);
		});
		aServer.route("/restPrivateMessage/getMsgByPage", c -> {
			JSONObject user = c.user();
			JSONObject friend = other(c, "friendUserID");
			List<Object> rows = new ArrayList<Object>();
			synchronized (LOCK)
			{
				JSONArray talk = Store.part(user, "letters").getJSONArray(uid(friend));
				for (int i = talk == null ? -1 : talk.size() - 1; i >= 0; i--)
				{
					JSONObject letter = talk.getJSONObject(i);
					JSONObject row = new JSONObject(true);
					row.put("privateMessageID", letter.getString("privateMessageID"));
					row.put("msg", letter.getString("msg"));
					row.put("privateMessageType", letter.getBooleanValue("out") ? 1 : 0);
					row.put("user", person(user, null));
					row.put("friendUser", person(friend, user));
					row.put("modifyDate", letter.getLongValue("time"));
					row.put("modifyDateStr", time(letter.getLongValue("time")));
					rows.add(row);
				}
			}
			return StepRoutes.page(c, rows, 20, true);
		});
		aServer.route("/restPrivateMessage/setMsgAll", c -> {
			JSONObject user = c.user();
			JSONObject friend = other(c, "friendUserID");
			synchronized (LOCK)
			{
				JSONArray talk = Store.part(user, "letters").getJSONArray(uid(friend));
				for (int i = 0; talk != null && i < talk.size(); i++)
				{
					talk.getJSONObject(i).put("read", true);
				}
				readInbox(c.store, user, "privateMessage", uid(friend));
			}
			return null;
		});
		aServer.route("/restPrivateMessage/delMsgAll", c -> {
			JSONObject user = c.user();
			JSONObject friend = other(c, "friendUserID");
			synchronized (LOCK)
			{
				if (Store.part(user, "letters").remove(uid(friend)) == null)
				{
					throw new StubServer.Refusal(1, "没有和该用户的私信");
				}
			}
			return null;
		});
		aServer.route("/restPrivateMessage/delMsg", c -> {
			JSONObject user = c.user();
			String id = c.need("privateMessageID");
			synchronized (LOCK)
			{
				for (Object talk : Store.part(user, "letters").values())
				{
					for (int i = 0; i < ((JSONArray) talk).size(); i++)
					{
						if (id.equals(((JSONArray) talk).getJSONObject(i).getString("privateMessageID")))
						{
							((JSONArray) talk).remove(i);
							return null;
						}
					}
				}
			}
			throw new StubServer.Refusal(1, "该私信不存在");
		});

		// Dynamics: published by the share dialog, listed per user, for the friends one subscribes
		// to, and the system's highlights of everyone.
		aServer.route("/restDynamic/publishDynamic", c -> {
			JSONObject user = c.user();
			JSONObject sent = Call.parse(c.need("userDynamic"));
			String content = sent.getString("content");
			if (content == null || content.trim().isEmpty())
			{
				throw new StubServer.Refusal(1, "动态内容不能为空");
			}
			JSONObject dynamic = new JSONObject(true);
			dynamic.put("id", "d" + jid(user) + "-" + SEQ.getAndIncrement());
			dynamic.put("content", content);
			dynamic.put("feeling", sent.getString("feeling"));
			dynamic.put("dynamicType", sent.get("dynamicType") == null ? 1 : sent.getIntValue("dynamicType"));
			dynamic.put("module", sent.getString("relateModule"));
			dynamic.put("time", System.currentTimeMillis());
			synchronized (LOCK)
			{
				Store.list(user, "dynamics").add(dynamic);
			}
			return dynamic.getString("id");
		});
		aServer.route("/restDynamic/getUserDynamicByPage", c -> {
			JSONObject target = ofParam(c);
			JSONObject viewer = c.user();
			List<Object> rows = new ArrayList<Object>();
			synchronized (LOCK)
			{
				JSONArray dynamics = Store.list(target, "dynamics");
				for (int i = dynamics.size() - 1; i >= 0; i--)
				{
					JSONObject dynamic = dynamics.getJSONObject(i);
					JSONObject row = dynamicRow(target, dynamic, viewer, false);
					row.put("userDynamicID", dynamic.getString("id"));
					row.put("user", person(target, viewer));
					rows.add(row);
				}
			}
			return StepRoutes.page(c, rows, 20, true);
		});
		aServer.route("/restDynamic/getSubscriptionDynamicByPage", c -> {
			JSONObject user = c.user();
			List<JSONObject> rows = new ArrayList<JSONObject>();
			synchronized (LOCK)
			{
				for (String id : Store.part(user, "friends").keySet())
				{
					JSONObject friend = find(c.store, id);
					if (friend == null || Store.part(user, "unsubscribed").containsKey(id) || Store.part(user, "blacklist").containsKey(id))
					{
						continue;
					}
					for (Object o : Store.list(friend, "dynamics"))
					{
						JSONObject dynamic = (JSONObject) o;
						JSONObject row = dynamicRow(friend, dynamic, user, true);
						row.put("subscriptionDynamicID", "sd" + jid(user) + "-" + dynamic.getString("id"));
						row.put("subscriptionType", 0);
						row.put("messageStutas", 1);
						row.put("userID", uid(friend));
						row.put("userDynamicID", dynamic.getString("id"));
						row.put("dynamicUser", person(friend, user));
						rows.add(row);
					}
				}
				if (c.intParam("pageNum", 1, true) == 1)
				{
					// The feed has been seen: its messages count as read.
					readInbox(c.store, user, "dynamic", null);
				}
			}
			return StepRoutes.page(c, sorted(rows, "modifyDate"), 20, true);
		});
		aServer.route("/restDynamic/getSystemDynamicByPage", c -> {
			JSONObject user = c.user();
			List<JSONObject> rows = new ArrayList<JSONObject>();
			synchronized (LOCK)
			{
				for (JSONObject owner : c.store.users.values())
				{
					for (JSONObject highlight : highlights(c.store, owner, texts))
					{
						JSONObject row = new JSONObject(true);
						row.put("sysDynamicID", highlight.getString("id"));
						row.put("sysDynamicType", highlight.getIntValue("type"));
						row.put("relateModule", highlight.getString("module"));
						row.put("content", highlight.getString("content"));
						row.put("modifyDate", highlight.getLongValue("time"));
						row.put("modifyDateStr", time(highlight.getLongValue("time")));
						long[] counts = counts(owner, highlight.getString("id"));
						for (int i = 0; i < REACTIONS.length; i++)
						{
							row.put(REACTIONS[i], Long.toString(counts[i]));
						}
						row.put("user", person(owner, user));
						rows.add(row);
					}
				}
			}
			return StepRoutes.page(c, sorted(rows, "modifyDate"), 20, true);
		});

		// Reactions to a dynamic or a highlight: one of each kind per user.
		aServer.route("/restDynamicComment/saveDynamicComment", c -> {
			JSONObject user = c.user();
			String id = c.need("dynamicMarkID");
			int type = reaction(c);
			synchronized (LOCK)
			{
				JSONObject owner = owner(c.store, id, texts);
				JSONArray reactions = reactions(owner, id);
				for (int i = 0; i < reactions.size(); i++)
				{
					JSONObject r = reactions.getJSONObject(i);
					if (uid(user).equals(r.getString("userID")) && r.getIntValue("type") == type)
					{
						throw new StubServer.Refusal(1, "您已经点评过这条动态了");
					}
				}
				JSONObject r = new JSONObject(true);
				r.put("userID", uid(user));
				r.put("type", type);
				r.put("time", System.currentTimeMillis());
				reactions.add(r);
				if (owner != user)
				{
					notify(c.store, owner, user, "dynamic", texts.getJSONObject("reaction"), nick(user),
							texts.getJSONArray("reactions").getString(type));
				}
			}
			return null;
		});
		aServer.route("/restDynamicComment/getDynamicComment", c -> {
			c.user();
			String id = c.need("dynamicMarkID");
			synchronized (LOCK)
			{
				long[] counts = counts(owner(c.store, id, texts), id);
				JSONObject result = new JSONObject(true);
				result.put("dynamicMarkID", id);
				for (int i = 0; i < REACTIONS.length; i++)
				{
					result.put(REACTIONS[i], counts[i]);
				}
				return result;
			}
		});
		aServer.route("/restDynamicComment/getDynamicCommentUserByPage", c -> {
			JSONObject user = c.user();
			String id = c.need("dynamicMarkID");
			int type = reaction(c);
			List<Object> rows = new ArrayList<Object>();
			synchronized (LOCK)
			{
				JSONArray reactions = reactions(owner(c.store, id, texts), id);
				for (int i = reactions.size() - 1; i >= 0; i--)
				{
					JSONObject r = reactions.getJSONObject(i);
					JSONObject who = find(c.store, r.getString("userID"));
					if (who != null && r.getIntValue("type") == type)
					{
						rows.add(person(who, user));
					}
				}
			}
			return StepRoutes.page(c, rows, 20, true);
		});
	}

	/**
	 * Adds a highlight of aUser's to the system's dynamics, for other parts' events (a finished
	 * plan, a race won...): aContent is shown as it is, aModule is the app module it concerns.
	 */
	public static void highlight(JSONObject aUser, String aContent, String aModule)
	{
		synchronized (LOCK)
		{
			addHighlight(aUser, "text", null, aContent, aModule);
		}
	}

	private static void addHighlight(JSONObject aUser, String aKind, String aWith, String aContent, String aModule)
	{
		JSONObject highlight = new JSONObject(true);
		highlight.put("id", "s" + jid(aUser) + "-" + SEQ.getAndIncrement());
		highlight.put("kind", aKind);
		highlight.put("with", aWith);
		highlight.put("content", aContent);
		highlight.put("module", aModule == null ? "1001" : aModule);
		highlight.put("time", System.currentTimeMillis());
		Store.list(aUser, "highlights").add(highlight);
	}

	/**
	 * aOwner's highlights as shown: the stored events, worded with today's nicknames, and the days
	 * the pedometer counted the goal's steps.
	 */
	private static List<JSONObject> highlights(Store aStore, JSONObject aOwner, JSONObject aTexts)
	{
		JSONObject words = aTexts.getJSONObject("highlights");
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (Object o : Store.list(aOwner, "highlights"))
		{
			JSONObject stored = (JSONObject) o;
			JSONObject shown = new JSONObject(true);
			shown.putAll(stored);
			JSONObject with = find(aStore, stored.getString("with"));
			if (!"text".equals(stored.getString("kind")))
			{
				if (with == null)
				{
					continue;
				}
				shown.put("content", String.format(words.getString(stored.getString("kind")), nick(aOwner), nick(with)));
			}
			shown.put("type", 0);
			result.add(shown);
		}
		int goal = aTexts.getIntValue("stepsGoal");
		synchronized (aOwner)
		{
			JSONObject steps = aOwner.getJSONObject("steps");
			for (Map.Entry<String, Object> e : steps == null ? Collections.<String, Object>emptyMap().entrySet() : steps.entrySet())
			{
				JSONObject record = (JSONObject) e.getValue();
				long count = record.getLongValue("stepNumber");
				if (count >= goal)
				{
					JSONObject shown = new JSONObject(true);
					shown.put("id", "s" + jid(aOwner) + "-steps-" + e.getKey());
					shown.put("content", String.format(words.getString("steps"), nick(aOwner), count));
					shown.put("module", "601");
					shown.put("type", 1);
					shown.put("time", parseTime(record.getString("endTime") != null ? record.getString("endTime") : e.getKey()));
					result.add(shown);
				}
			}
		}
		return result;
	}

	/** The owner of a dynamic or highlight id; refuses an id that names none. */
	private static JSONObject owner(Store aStore, String aId, JSONObject aTexts) throws StubServer.Refusal
	{
		int dash = aId.indexOf('-');
		JSONObject owner = dash > 1 ? aStore.users.get(aId.substring(1, dash)) : null;
		if (owner != null)
		{
			List<JSONObject> entries = new ArrayList<JSONObject>();
			if (aId.charAt(0) == 'd')
			{
				for (Object o : Store.list(owner, "dynamics"))
				{
					entries.add((JSONObject) o);
				}
			}
			else if (aId.charAt(0) == 's')
			{
				entries = highlights(aStore, owner, aTexts);
			}
			for (JSONObject entry : entries)
			{
				if (aId.equals(entry.getString("id")))
				{
					return owner;
				}
			}
		}
		throw new StubServer.Refusal(1, "该动态不存在");
	}

	private static JSONArray reactions(JSONObject aOwner, String aId)
	{
		JSONObject all = Store.part(aOwner, "reactions");
		JSONArray reactions = all.getJSONArray(aId);
		if (reactions == null)
		{
			reactions = new JSONArray();
			all.put(aId, reactions);
		}
		return reactions;
	}

	private static long[] counts(JSONObject aOwner, String aId)
	{
		long[] counts = new long[REACTIONS.length];
		JSONArray reactions = Store.part(aOwner, "reactions").getJSONArray(aId);
		for (int i = 0; reactions != null && i < reactions.size(); i++)
		{
			counts[reactions.getJSONObject(i).getIntValue("type")]++;
		}
		return counts;
	}

	/** A user dynamic as the lists show it; the friends' feed wants the counters as text. */
	private static JSONObject dynamicRow(JSONObject aOwner, JSONObject aDynamic, JSONObject aViewer, boolean aCountsAsText)
	{
		JSONObject row = new JSONObject(true);
		row.put("dynamicMarkID", aDynamic.getString("id"));
		row.put("content", aDynamic.getString("content"));
		row.put("feeling", aDynamic.getString("feeling"));
		row.put("dynamicType", aDynamic.getIntValue("dynamicType"));
		row.put("relateModule", aDynamic.getString("module"));
		row.put("isComment", 1);
		row.put("modifyDate", aDynamic.getLongValue("time"));
		row.put("modifyDateStr", time(aDynamic.getLongValue("time")));
		long[] counts = counts(aOwner, aDynamic.getString("id"));
		for (int i = 0; i < REACTIONS.length; i++)
		{
			row.put(REACTIONS[i], aCountsAsText ? (Object) Long.toString(counts[i]) : (Object) counts[i]);
		}
		return row;
	}

	/** aFrom's friend request to aTo as a Friends row; its friendUser is the one aViewer isn't. */
	private static JSONObject invite(JSONObject aFrom, JSONObject aTo, long aWhen, JSONObject aViewer)
	{
		JSONObject other = aViewer == aFrom ? aTo : aFrom;
		JSONObject row = new JSONObject(true);
		row.put("friendsID", "i" + jid(aFrom) + "-" + jid(aTo));
		row.put("remarkName", Store.part(aViewer, "remarks").getString(uid(other)));
		row.put("inviteType", 0);
		row.put("friendStatus", 0);
		row.put("inviteDate", aWhen);
		row.put("user", person(aViewer, null));
		row.put("friendUser", person(other, aViewer));
		return row;
	}

	/** aFollower following aModel as a HealthModel row; aShown is the user the row shows. */
	private static JSONObject healthModel(JSONObject aFollower, JSONObject aModel, JSONObject aShown, long aWhen, JSONObject aViewer)
	{
		JSONObject row = new JSONObject(true);
		row.put("healthModelID", "h" + jid(aFollower) + "-" + jid(aModel));
		row.put("userID", uid(aFollower));
		row.put("modelUser", person(aShown, aViewer));
		row.put("remarkName", Store.part(aViewer, "remarks").getString(uid(aShown)));
		row.put("modelType", 0);
		row.put("modifyDate", aWhen);
		return row;
	}

	/** The users who follow aUser as a model. */
	private static List<JSONObject> fans(Store aStore, JSONObject aUser)
	{
		List<JSONObject> fans = new ArrayList<JSONObject>();
		for (JSONObject u : aStore.users.values())
		{
			if (Store.part(u, "models").containsKey(uid(aUser)))
			{
				fans.add(u);
			}
		}
		return fans;
	}

	/** One of aUser's totals (see social-sums.json), from the records other parts keep. */
	private static long sum(JSONObject aUser, String aWhat)
	{
		long sum = 0;
		synchronized (aUser)
		{
			switch (aWhat)
			{
			case "steps":
				JSONObject steps = aUser.getJSONObject("steps");
				for (Object o : steps == null ? Collections.emptyList() : steps.values())
				{
					sum += ((JSONObject) o).getLongValue("stepNumber");
				}
				return sum;
			case "sportDistance":
			case "sportTime":
				JSONArray sports = aUser.getJSONArray("sports");
				for (int i = 0; sports != null && i < sports.size(); i++)
				{
					sum += aWhat.equals("sportTime") ? sports.getJSONObject(i).getLongValue("duration") / 60
							: Math.round(sports.getJSONObject(i).getDoubleValue("distance"));
				}
				return sum;
			case "sleeps":
			case "plans":
				JSONArray records = aUser.getJSONArray(aWhat);
				return records == null ? 0 : records.size();
			default:
				break;
			}
		}
		synchronized (LOCK)
		{
			if (aWhat.equals("dynamics"))
			{
				return Store.list(aUser, "dynamics").size();
			}
			if (aWhat.equals("reactions"))
			{
				for (Object o : Store.part(aUser, "reactions").values())
				{
					sum += ((JSONArray) o).size();
				}
			}
			return sum;
		}
	}

	/**
	 * The health index shown on a social card, from the user's health record: 100 for a body mass
	 * index within 18.5-24, five points less for each unit outside; 0 without height and weight.
	 */
	private static double healthIndex(JSONObject aUser)
	{
		synchronized (aUser)
		{
			JSONObject info = aUser.getJSONObject("healthInfo");
			double height = info == null ? -1 : info.getDoubleValue("height") / 100;
			double weight = info == null ? -1 : info.getDoubleValue("weight");
			if (height <= 0 || weight <= 0)
			{
				return 0;
			}
			double bmi = weight / (height * height);
			double off = bmi < 18.5 ? 18.5 - bmi : bmi >= 24 ? bmi - 24 : 0;
			return Math.max(0, Math.round(100 - off * 5));
		}
	}

	private static String sumPhoto(JSONObject aSum)
	{
		return "static/social/sum/" + aSum.getString("objectID") + ".png";
	}

	/** Marks aUser's inbox messages of aBox read (only those aFrom sent, when given). */
	private static void readInbox(Store aStore, JSONObject aUser, String aBox, String aFrom)
	{
		synchronized (aStore)
		{
			JSONArray inbox = aUser.getJSONArray("messages");
			for (int i = 0; inbox != null && i < inbox.size(); i++)
			{
				JSONObject box = inbox.getJSONObject(i);
				if (aBox.equals(box.getString("box")) && (aFrom == null || aFrom.equals(box.getString("fromUserID")))
						&& box.getIntValue("messageStatus") == 0)
				{
					box.put("messageStatus", 1);
				}
			}
		}
	}

	private static void notify(Store aStore, JSONObject aTo, JSONObject aFrom, String aBox, JSONObject aText, Object... aArgs)
	{
		JSONObject box = aStore.addMessage(aTo, aBox, aText.getString("title"), String.format(aText.getString("content"), aArgs));
		box.put("fromUserID", uid(aFrom));
	}

	private static void letter(JSONObject aOwner, JSONObject aOther, String aId, String aText, boolean aOut, long aTime)
	{
		JSONObject letters = Store.part(aOwner, "letters");
		JSONArray talk = letters.getJSONArray(uid(aOther));
		if (talk == null)
		{
			talk = new JSONArray();
			letters.put(uid(aOther), talk);
		}
		JSONObject letter = new JSONObject(true);
		letter.put("privateMessageID", aId);
		letter.put("msg", aText);
		letter.put("out", aOut);
		letter.put("read", aOut);
		letter.put("time", aTime);
		talk.add(letter);
	}

	/** The user an id names: a jaldeDorID or a userID. */
	static JSONObject find(Store aStore, String aId)
	{
		if (aId == null)
		{
			return null;
		}
		JSONObject user = aStore.users.get(aId);
		if (user != null)
		{
			return user;
		}
		for (JSONObject u : aStore.users.values())
		{
			if (aId.equals(u.getString("userID")))
			{
				return u;
			}
		}
		return null;
	}

	private static JSONObject other(Call aCall, String aParam) throws StubServer.Refusal
	{
		JSONObject user = find(aCall.store, aCall.need(aParam));
		if (user == null)
		{
			throw new StubServer.Refusal(1, "该用户不存在");
		}
		return user;
	}

	/** The user the jaldeDorID parameter names, where it names the user looked at, not the caller. */
	private static JSONObject ofParam(Call aCall) throws StubServer.Refusal
	{
		return aCall.param("jaldeDorID") == null ? aCall.user() : other(aCall, "jaldeDorID");
	}

	/** A user as the lists show it, with the remark name aViewer gave. */
	private static JSONObject person(JSONObject aUser, JSONObject aViewer)
	{
		JSONObject p = AccountRoutes.publicUser(aUser);
		String remark = aViewer == null ? null : Store.part(aViewer, "remarks").getString(uid(aUser));
		if (remark != null)
		{
			p.put("remarkName", remark);
		}
		return p;
	}

	private static String uid(JSONObject aUser)
	{
		return aUser.getString("userID");
	}

	private static String jid(JSONObject aUser)
	{
		return aUser.getString("jaldeDorID");
	}

	private static String nick(JSONObject aUser)
	{
		String nick = aUser.getString("nickName");
		return nick == null || nick.isEmpty() ? jid(aUser) : nick;
	}

	/** The text of the search condition's filters ({filterConditions:[{val}]}), or null for all. */
	private static String searchText(String aCondition) throws StubServer.Refusal
	{
		if (aCondition == null || aCondition.trim().isEmpty())
		{
			return null;
		}
		JSONArray filters = Call.parse(aCondition).getJSONArray("filterConditions");
		for (int i = 0; filters != null && i < filters.size(); i++)
		{
			String val = filters.getJSONObject(i).getString("val");
			if (val != null && !val.trim().isEmpty())
			{
				return val.trim().toLowerCase();
			}
		}
		return null;
	}

	private static boolean contains(String aText, String aPart)
	{
		return aText != null && aText.toLowerCase().contains(aPart);
	}

	private static int reaction(Call aCall) throws StubServer.Refusal
	{
		int type = aCall.intParam("dynamicCommentType", -1, true);
		if (type < 0 || type >= REACTIONS.length)
		{
			throw new StubServer.Refusal(1, "点评类型错误");
		}
		return type;
	}

	/** Keys of a {key: time} map, the latest first. */
	private static List<String> newest(JSONObject aMap)
	{
		List<String> keys = new ArrayList<String>(aMap.keySet());
		Collections.sort(keys, (a, b) -> Long.compare(aMap.getLongValue(b), aMap.getLongValue(a)));
		return keys;
	}

	/** aRows, the latest (by aKey) first. */
	private static List<Object> sorted(List<JSONObject> aRows, String aKey)
	{
		Collections.sort(aRows, (a, b) -> Long.compare(b.getLongValue(aKey), a.getLongValue(aKey)));
		return new ArrayList<Object>(aRows);
	}

	private static String time(long aMillis)
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(aMillis);
	}

	private static long parseTime(String aTime)
	{
		for (String format : new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"})
		{
			try
			{
				return new SimpleDateFormat(format).parse(aTime).getTime();
			}
			catch (ParseException e)
			{
				// try the next form
			}
		}
		return 0;
	}
}
