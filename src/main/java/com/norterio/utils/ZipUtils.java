/*
 * Extracts a zip archive into a folder with the JDK's ZipFile. Each entry's target path is
 * resolved and checked against the folder before anything is written. Directory entries become
 * folders, and file entries are copied through one shared buffer, with their parent folders made
 * first.
 */
package com.norterio.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * 压缩包工具
 */
public class ZipUtils {

	private static final int BUFF_SIZE = 8 * 1024;

	/**
	 * Unpacks every entry of aZipFile under aFolderPath, keeping the entry paths and making the
	 * folders they need. Existing files of the same name are overwritten.
	 */
	public static void upZipFile(File aZipFile, String aFolderPath) throws ZipException, IOException {
		File aDesDir = new File(aFolderPath);
		if (!aDesDir.exists() && !aDesDir.mkdirs()) {
			throw new IOException("cannot create " + aFolderPath);
		}
		ZipFile aZf = new ZipFile(aZipFile);
		try {
			Enumeration<? extends ZipEntry> aEntries = aZf.entries();
			byte[] aBuffer = new byte[BUFF_SIZE];
			// Canonical paths resolve ".." and links. The separator-ended prefix keeps a sibling
			// such as "/data/out2" from passing as being inside "/data/out".
			String aDesCanon = aDesDir.getCanonicalPath();
			String aDesPrefix = aDesCanon.endsWith(File.separator) ? aDesCanon : aDesCanon + File.separator;
			while (aEntries.hasMoreElements()) {
				ZipEntry aEntry = aEntries.nextElement();
				File aDesFile = new File(aDesDir, aEntry.getName());
				String aDesFilePath = aDesFile.getCanonicalPath();
				// An entry named "../x" resolves outside the folder, so the whole unpack stops
				// with a ZipException. Files already extracted are kept.
				if (!aDesFilePath.equals(aDesCanon) && !aDesFilePath.startsWith(aDesPrefix)) {
					throw new ZipException("entry outside target folder: " + aEntry.getName());
				}
				if (aEntry.isDirectory()) {
					if (!aDesFile.exists() && !aDesFile.mkdirs()) {
						throw new IOException("cannot create " + aDesFile);
					}
					continue;
				}
				// Archives may list a file without listing its folders first, so the parent is
				// made here too.
				File aParent = aDesFile.getParentFile();
				if (aParent != null && !aParent.exists() && !aParent.mkdirs()) {
					throw new IOException("cannot create " + aParent);
				}
				InputStream aIn = aZf.getInputStream(aEntry);
				OutputStream aOut = new FileOutputStream(aDesFile);
				try {
					int aLen;
					// Copies 8 KB at a time and stops when read returns -1 at the end of the
					// entry.
					while ((aLen = aIn.read(aBuffer)) > 0) {
						aOut.write(aBuffer, 0, aLen);
					}
				} finally {
					aIn.close();
					aOut.close();
				}
			}
		} finally {
			aZf.close();
		}
	}
}
