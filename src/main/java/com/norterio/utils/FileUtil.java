/*
 * Static file helpers: choosing a storage root (the "jaldedor" folder on external storage when
 * mounted, otherwise "apps" under internal files), writing and reading text files, copying bundled
 * assets into a directory tree, saving bitmaps as PNG, recursive deletion and size totals,
 * human-readable size formatting, and an email pattern check. Most methods catch exceptions
 * themselves and signal failure by returning null, false or 0 instead of throwing. CopyAssets,
 * deleteFolderFile and getFolderSize(File) recurse into subdirectories.
 */
package com.norterio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileUtil {

	/**
	 * ファイルをUTF-8のテキストとして読み込む
	 * @param aFileName
	 * @return
	 */
	public static String ConvertFileCode(String aFileName){
		
		String aText = null;
		FileInputStream aFs = null;
		try {
			aFs = new FileInputStream(aFileName);
			BufferedInputStream aBs = new BufferedInputStream(aFs);
			// mark(4) before reading three bytes lets reset() rewind to the start, so the UTF-8
			// reader below receives the whole file.
			aBs.mark(4);
			byte[] aFileType = new byte[3];
			aBs.read(aFileType);
			aBs.reset();
			BufferedReader aReader = new BufferedReader(new InputStreamReader(aBs, "utf-8"));
			String aStr= aReader.readLine();
			while (aStr !=null) {
				// aText stays null until the first line is read, so an empty file returns null;
				// every line, including the last, ends with a newline.
				aText = (aText == null ? "" : aText) + aStr + "\n";
				aStr = aReader.readLine();
			}
			aReader.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (aFs != null) {
				try {
					aFs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return aText;
	}
	/**
	 * SDカードが使えるかをチェック
	 * @return あれば True, なければ False
	 */
	public static Boolean IsSDCardAvailable() {
	    Boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	 
	    return (isSDPresent) ? true : false;
	 
	}

	/**
	 * Getting storage path
	 * @param aContext Context
	 * @return null if failed, otherwise, success
	 */
	public static String StoragePath(Context aContext)
	{
		if (aContext == null)
		{
			return null;
		}	

		// Uses the "jaldedor" folder on external storage when it is mounted, else "apps" under the
		// internal files dir.
		return (IsSDCardAvailable()) ? (Environment.getExternalStorageDirectory() + "/jaldedor") : aContext.getFilesDir() + "/apps";
	}
	
	/**
	 * Getting phone storage path
	 * @param aContext Context
	 * @return null if failed, otherwise, success
	 */
	public static String PhoneStoragePath(Context aContext)
	{
		if (aContext == null)
		{
			return null;
		}	

		return aContext.getFilesDir() + "/apps";
	}	

	/**
	 * Getting sd storage path
	 * @param aContext Context
	 * @return null if failed, otherwise, success
	 */
	public static String SDStoragePath(Context aContext)
	{
		if (aContext == null)
		{
			return null;
		}
		// Null unless external storage is mounted; unlike StoragePath there is no internal
		// fallback.
		String aPath = null;

		if (IsSDCardAvailable())
		{
			aPath = Environment.getExternalStorageDirectory() + "/jaldedor";
		}

		return aPath;
	}

	/**
	 * Save a content to a file
	 * @param aPath Path
	 * @param aFileName Name
	 * @return true or false
	 */
	public static boolean SaveJson(String aPath, String aFileName, String aContent, String encoding, boolean aAppend)
	{
		boolean aRet = false;
		// For exception
		if (aContent == null || aContent.length() == 0
				|| aPath == null || aFileName == null)
		{
			return aRet;
		}

		FileOutputStream aFos = null;
		OutputStreamWriter aOsw = null;

		try
		{
			// When not appending, any old file is deleted first so the write starts from an empty
			// file.
			if(aAppend == false){
				File aFile = new File(aPath, aFileName);
				aFile.delete();
			}
			File aFile = new File(aPath);
			// mkdirs creates any missing parent directories; an already existing directory makes
			// it return false, which is harmless here.
			aFile.mkdirs(); /* Directory */

			aFile = new File(aPath, aFileName);
			if (!aFile.exists())
			{
				aFile.createNewFile();
			}

			// The append flag is passed through, so with aAppend true the content goes after the
			// existing bytes.
			aFos = new FileOutputStream(aFile, aAppend);
			aOsw = new OutputStreamWriter(aFos, encoding);
			aOsw.write(aContent);
			aOsw.flush();

			aRet = true;
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (aOsw != null)
				{
					aOsw.close();
				}
				if (aFos != null)
				{
					aFos.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
				// A failed close turns an otherwise successful write into a false result.
				aRet = false;
			}
		}

		return aRet;
	}

	/**
	 * Getting contents from a given filename
	 * @param aPath Path
	 * @param aFileName File name
	 * @return null or not null
	 */
	public static String ReadJson(String aPath, String aFileName)
	{
		String aRet = null;
		// For exception
		if (aFileName == null || aFileName.length() == 0)
		{
			return aRet;
		}

		File aFile = new File(aPath, aFileName);
		if (aFile.exists())
		{
			FileReader aReader = null;
			BufferedReader aBufferReader = null;

			// For the string
			StringBuffer aResult = new StringBuffer();

			try
			{
				aReader = new FileReader(aFile);
				aBufferReader = new BufferedReader(aReader);

				String aLine;
				while ((aLine = aBufferReader.readLine()) != null)
				{
					// readLine strips line terminators and none are added back, so a multi-line
					// file comes back joined, e.g. "{\n}" becomes "{}".
					aResult.append(aLine);
				}

				aBufferReader.close();
				aReader.close();
			}
			catch (Exception e)
			{
				LogUtil.d("ReadJson File not found !!!");
				e.printStackTrace();
			}
			finally
			{
				try
				{
					if (aBufferReader != null)
					{
						aBufferReader.close();
					}
					if (aReader != null)
					{
						aReader.close();
					}
				}
				catch (Exception e)
				{
				}

			}

			// Reached even after a read error, so a partial or empty string is returned; null
			// comes only for an empty name or a missing file.
			aRet = aResult.toString();
		}

		return aRet;
	}

	/**
	 * To check the file
	 * @param fileName file name
	 * @return flag
	 */
	public static boolean isFileExist(String fileName)
	{
		File f = new File(fileName);
		return f.exists();
	}

	/**
	 * 
	 * @param aContext App context
	 * @param assetDir Asset directory
	 * @param dir Directory
	 */
	public static void CopyAssets(Context aContext, String assetDir,
			String dir)
	{
		String[] files;
		try
		{
			files = aContext.getResources().getAssets().list(assetDir);
		}
		catch (IOException e)
		{
			return;
		}

		// Checking null
		if (files == null || files.length == 0)
		{
			return;
		}

		File mWorkingPath = new File(dir);
		// if this directory does not exists, make one.
		if (!mWorkingPath.exists())
		{
			if (!mWorkingPath.mkdirs())
			{
				Log.e("--CopyAssets--", "cannot create directory.");
			}
		}

		for (int i = 0; i < files.length; i++)
		{
			try
			{
				String fileName = files[i];
				// a name containing '.' is treated as a file, otherwise as a directory
				if (fileName.contains("."))
				{
					File outFile = new File(mWorkingPath, fileName);

					// 每次都重新拷贝，所以要将已经存在的文件删除

					if (outFile.exists())
					{
						outFile.delete();
					}

					InputStream in = null;
					OutputStream out = null;
					try
					{
					// An empty assetDir means the asset root, so the name is opened without a path
					// prefix.
					if (assetDir.length() != 0)
					{
						in = aContext.getAssets().open(assetDir + "/" + fileName);
					}
					else
					{
						in = aContext.getAssets().open(fileName);
					}
					out = new FileOutputStream(outFile);

					// Transfer bytes from in to out
					byte[] buf = new byte[1024];
					int len;
					// Copies in 1024-byte chunks until read returns -1 at end of stream.
					while ((len = in.read(buf)) > 0)
					{
						out.write(buf, 0, len);
					}
					}
					finally
					{
						// The nested finally closes out even if closing in throws.
						try
						{
							if (in != null)
							{
								in.close();
							}
						}
						finally
						{
							if (out != null)
							{
								out.close();
							}
						}
					}
				}
				else
				{
					if (assetDir.length() == 0)
					{
						// Recurses with the entry appended to both the asset path and the target
						// directory, e.g. assetDir "a" and entry "b" copy a/b into dir/b/.
						CopyAssets(aContext, fileName, dir + "/" + fileName
								+ "/");
					}
					else
					{
						CopyAssets(aContext, assetDir + "/" + fileName, dir
								+ "/" + fileName + "/");
					}
				}
			}
			catch (FileNotFoundException e)
			{
				// Errors are caught per entry, so one failed file does not stop the remaining
				// entries.
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Deletes a file if it exists.
	 * @param path
	 * @param fileName
	 * @return true if the file no longer exists
	 */
	public static boolean delete(String path, String fileName)
	{
		File file = new File(path, fileName);
		if (file.exists())
		{
			return file.delete();
		}
		// A file that is already absent counts as deleted.
		return true;
	}
	/**
	 * ＭＡＩＬアドレスチェック
	 * @param str
	 * @return
	 */
	public static boolean isMailString(String str) {  
	    boolean flag = false;  
	    try {  
	        // Surrounding whitespace is allowed and the domain needs at least one dot followed by
	        // letters; a null argument throws inside the try and yields false.
	        String check = "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$";  
	        Pattern regex = Pattern.compile(check);
	        Matcher matcher = regex.matcher(str);  
	        flag = matcher.matches();  
	    } catch (Exception e) {
	        flag = false;  
	    }  
	    return flag;  
	}  
	 /*保存图片 */
	public static boolean saveBmpAsFile(Bitmap bmp, String path, String name){     
        try {     
             File filePath = new File(path);  
             if (!filePath.exists()) {    
            	 filePath.mkdirs();     
             }   
               
             File file = new File(path, name);  
             if (file.exists()) {
              file.delete();     
            }
            file.createNewFile();   
        	FileOutputStream fo = new FileOutputStream(file);
        	try {
        	// PNG is lossless, so the quality value 100 has no effect on the output.
        	bmp.compress(Bitmap.CompressFormat.PNG, 100, fo);  

        	fo.flush();
        	} finally {
        	fo.close();
        	}
   			}
          catch (Exception e) {
         e.printStackTrace();    
         return false;
        }     
        return true;  
  }
	  /**
     * 清空临时目录中的文件夹和文件 mode=true 表示连此目录也删除
     * 
     * @param strFilePath
     */
    public static void deleteFolderFile(String strFilePath,boolean bIsDeleteThisPath)
    {
        if (!TextUtils.isEmpty(strFilePath))
        {
            File file = new File(strFilePath);
            if (file.exists())
            {
                if (file.isDirectory())
                {
                    File[] files = file.listFiles();
                    // Children are always deleted along with their own path, so the whole subtree
                    // is emptied before this directory is considered.
                    for (int i = 0; i < files.length; i++)
                    {
                        deleteFolderFile(files[i].getAbsolutePath(), true);
                    }
                }
                if (bIsDeleteThisPath)
                {
                    if (!file.isDirectory())
                    {
                        file.delete();
                    }
                    else
                    {
                        // A directory is removed only once it is empty, so any child that could
                        // not be deleted keeps it in place.
                        if (file.listFiles().length == 0)
                        {
                            file.delete();
                        }
                    }
                }
            }
        }
    }

	/**
     * 取得文件夹大小
     * @param strPath
     * @return  单位 byte
     */
    public static long getFolderSize(String strPath)
    {
     	long lSize = 0;
         try
         {
        	 File filePath = new File(strPath);
        	 if(filePath.exists())
	         {
	        	 lSize=getFolderSize(filePath);
	         }
         }
         catch (Exception e)
         {
             e.printStackTrace();
             // Any exception reports size 0 rather than a partial total.
             lSize=0;
         }
        
         return lSize;
        
         
    }
    
    /**
     * 取得文件夹大小
     * @param filePath
     * @return 单位 byte
     */
    public static long getFolderSize(File filePath)
    {
       long size = 0;
        try
        {
        if(filePath.exists())
        {
        	File[] fileList=filePath.listFiles();
        	// Sums the byte lengths of plain files and recurses into subdirectories; directory
        	// entries themselves add nothing.
        	for (int i = 0; i < fileList.length; i++)
            {
                if (fileList[i].isDirectory())
                {
                    size = size + getFolderSize(fileList[i]);
                }
                else
                {
                    size = size + fileList[i].length();
                }
            }
        }
    }
    catch(Exception e)
    {
    	 e.printStackTrace();
    	 size=0;
    }
        return size;
   }
    public static String FormetFileSize(long lFileSize)
    {
    	DecimalFormat df = new DecimalFormat("#.00");
    	String strWrongSize = "0B";
    	// Zero returns "0B" directly because the "#.00" pattern would format it as ".00".
    	if(lFileSize == 0)
    	{
    		return strWrongSize;
    	}
    	else if (lFileSize < 1024)
        {
    		strWrongSize = df.format((double) lFileSize) + "B";
        }
        else if (lFileSize < 1048576) {
        	// Thresholds are powers of 1024: 1536 bytes gives 1536/1024 = 1.5, formatted as
        	// "1.50KB".
        	strWrongSize = df.format((double) lFileSize / 1024) + "KB";
        }
        else if (lFileSize < 1073741824) {
        	strWrongSize = df.format((double) lFileSize / 1048576) + "MB";
        } else {
        	strWrongSize = df.format((double) lFileSize / 1073741824) + "GB";
        }
    	return strWrongSize;
    }
    
}
