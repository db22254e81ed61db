/*
 * Part of the stand-in for the app's server (see StubServer): the catalogue data files of
 * stubs/server/data and the plain placeholder pictures served for catalogue images.
 */
package stubserver;

import com.alibaba.fastjson.JSON;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

public class Catalogue
{
	/** A square placeholder picture of one colour. */
	public static byte[] png(Color aColor, int aSize)
	{
		BufferedImage image = new BufferedImage(aSize, aSize, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < aSize; y++)
		{
			for (int x = 0; x < aSize; x++)
			{
				image.setRGB(x, y, aColor.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try
		{
			ImageIO.write(image, "png", out);
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/**
	 * A catalogue file of stubs/server/data (the directory is the system property stubserver.data,
	 * by default relative to the working directory).
	 */
	public static Object data(String aName)
	{
		File file = new File(System.getProperty("stubserver.data", "stubs/server/data"), aName);
		try
		{
			return JSON.parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		}
		catch (IOException e)
		{
			throw new IllegalStateException("catalogue file missing: " + file.getAbsolutePath(), e);
		}
	}
}
