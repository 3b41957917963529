package net.welrorix.framework.web.business;

import static org.junit.Assert.assertEquals;

import net.welrorix.apps.TestDb;

import org.junit.BeforeClass;
import org.junit.Test;

public class MessageTest {

	/** Message loads M_MESSAGE once, at its first getInstance: the rows go in before. */
	@BeforeClass
	public static void load() throws Exception {
		TestDb.open("fwMessage");
		TestDb.exec("insert into M_MESSAGE values ('E', '001', '%sは必須です。')",
				"insert into M_MESSAGE values ('I', '002', '%1$sから%2$sまで%1$sを請求します。')");
	}

	@Test
	public void contentWithArgumentsFilledIn() throws Exception {
		Message message = Message.getInstance();
		// %s takes the first argument; in 002, %1$s is used twice and %2$s once, so "4月" appears
		// twice in the result.
		assertEquals("氏名は必須です。", message.getContent("E", "001", "氏名"));
		assertEquals("4月から6月まで4月を請求します。", message.getContent("I", "002", "4月", "6月"));
		// the same kbn with another code, or the code under another kbn, is not there
		assertEquals("(メッセージが登録されてません)", message.getContent("E", "002", "氏名"));
		assertEquals("(メッセージが登録されてません)", message.getContent("I", "001"));
	}
}
