/*
 * Part of the stand-in for the app's server (see StubServer): reads a multipart/form-data body
 * into its text fields and files.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Multipart
{
	private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

	static void parse(byte[] aBody, String aType, Map<String, String> aParams, Map<String, byte[]> aFiles)
	{
		int b = aType.indexOf("boundary=");
		if (b < 0)
		{
			return;
		}
		byte[] boundary = ("--" + aType.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(aBody, boundary, 0);
		while (pos >= 0)
		{
			int start = pos + boundary.length + 2;
			int next = indexOf(aBody, boundary, start);
			if (next < 0 || start >= aBody.length)
			{
				break;
			}
			int headEnd = indexOf(aBody, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd < 0 || headEnd > next)
			{
				break;
			}
			String head = new String(aBody, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(aBody, headEnd + 4, next - 2);
			Matcher m = NAME.matcher(head);
			if (m.find())
			{
				if (head.contains("filename="))
				{
					aFiles.put(m.group(1), content);
				}
				else
				{
					aParams.put(m.group(1), new String(content, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static int indexOf(byte[] aData, byte[] aPattern, int aFrom)
	{
		outer:
		for (int i = aFrom; i <= aData.length - aPattern.length; i++)
		{
			for (int j = 0; j < aPattern.length; j++)
			{
				if (aData[i + j] != aPattern[j])
				{
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
