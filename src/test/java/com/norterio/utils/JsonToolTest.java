/*
 * Pins down the JsonTool behaviour the managers depend on. A raw ResultBean keeps its scalar
 * result, and a page nested in the result can be re-serialised and read back with its element
 * type. Null or malformed input comes back as null and does not throw.
 */
package com.norterio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;

import org.junit.Test;

import com.jaldedor.m.account.serverdata.ResultBean;
import com.jaldedor.m.message.ReceiveBox;
import com.jaldedor.m.plan.PageWrapper;

/** The JsonTool rules the managers rely on (fastjson underneath). */
public class JsonToolTest
{
	@Test
	public void integerResultComesBackAsInteger()
	{
		ResultBean<?> bean = JsonTool.getObject("{\"code\":0,\"msg\":\"ok\",\"result\":3}", ResultBean.class);
		assertEquals(0L, bean.getCode());
		assertEquals("ok", bean.getMsg());
		// With no declared type for result, fastjson reads a small JSON integer as an Integer.
		assertEquals(Integer.valueOf(3), (Integer) bean.getResult());
	}

	@Test
	public void anonymousPageWrapperReadsItsElementType() throws Exception
	{
		// As MessageManager does it: the raw ResultBean's result is written back and read as a page.
		String reply = "{\"code\":0,\"msg\":\"\",\"result\":{\"pageNum\":1,\"totalPage\":2,\"content\":["
				+ "{\"recieveBoxID\":\"r1\",\"messageStatus\":1,\"message\":{\"title\":\"体检提醒\",\"createDate\":\"2015-06-01 08:30:00\"}}]}}";
		ResultBean<?> bean = JsonTool.getObject(reply, ResultBean.class);
		// The anonymous subclass records PageWrapper<ReceiveBox> as its generic superclass, so the
		// parser can build ReceiveBox elements instead of plain JSON objects; the instanceof check
		// below confirms this.
		PageWrapper<ReceiveBox> page = JsonTool.getObject(JsonTool.createJsonStr(bean.getResult()),
				new PageWrapper<ReceiveBox>(){}.getClass());
		assertEquals(1, page.getPageNum());
		assertEquals(2, page.getTotalPage());
		ReceiveBox box = page.getContent().get(0);
		assertTrue(box instanceof ReceiveBox);
		assertEquals("r1", box.getRecieveBoxID());
		assertEquals(1, box.getMessageStatus());
		assertEquals("体检提醒", box.getMessage().getTitle());
		// Both sides are parsed in the default time zone with the same pattern, so they match
		// wherever the test runs.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2015-06-01 08:30:00"), box.getMessage().getCreateDate());
	}

	@Test
	public void nullInNullOut()
	{
		assertNull(JsonTool.getObject(null, ResultBean.class));
		assertNull(JsonTool.getListObj(null, ReceiveBox.class));
		assertNull(JsonTool.createJsonStr(null));
	}

	@Test
	public void badInputGivesNull()
	{
		// A truncated object, an array, an HTML page, and an object where a list is wanted all
		// give null.
		assertNull(JsonTool.getObject("{\"code\":0,", ResultBean.class));
		assertNull(JsonTool.getObject("[1,2]", ResultBean.class));
		assertNull(JsonTool.getObject("<html>502</html>", ResultBean.class));
		assertNull(JsonTool.getListObj("{\"code\":0}", ReceiveBox.class));
	}
}
