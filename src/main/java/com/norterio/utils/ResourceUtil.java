/*
 * Resolves drawables and layouts by resource name through getIdentifier, and loads images from
 * assessment folders on device storage. File images pass through a static map of soft references
 * keyed by file path, so each Bitmap's memory can be reclaimed under pressure while its entry
 * stays. GetDrawableFromFile calls addBitmapToCache and then getBitmapByPath, so each call decodes
 * the file again and replaces its entry.
 */
package com.norterio.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.jaldedor.R;
import com.jaldedor.m.account.UserInfoManager;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class ResourceUtil
{
    /**
     * Entries are added or replaced, never removed; a collected Bitmap leaves its key mapping to
     * an empty reference.
     */
    private static Map<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
    /***
     * <p>
     * 方法作用:利用context得到drawable文件
     * </p>
     * <p>
     * 入参：
     * <ul>
     * <li>aContext 上下文</li>
     * <li>aDrawableName 图片名</li>
     * </ul>
     * <p>
     * 出参：
     * <ul>
     * <li>返回值为drawable对象Drawable</li>
     * </ul>
     * </p>
     * 
     * @param aContext 上下文
     * @param aDrawableName 图片名
     * @return Drawable
     */
    public static Drawable GetDrawableByName(Context aContext, String aDrawableName)
    {
        if (aContext == null)
        {
            throw new NullPointerException("Context is Null !!!");
        }

        // A null name looks up the resource named no_picture. getIdentifier returns 0 when no
        // drawable has that name, which sends it to the default icon below.
        int id = aContext.getResources().getIdentifier( ( aDrawableName == null ? "no_picture" : aDrawableName),
                "drawable", aContext.getPackageName());
        Drawable image = null;
        if (id <= 0)
        {
            LogUtil.d("drawable name is wrong !!! use default icon");
            image = aContext.getResources().getDrawable(R.drawable.jaldedor_logo_temp);
        }
        else
        {
            try
            {
                image = aContext.getResources().getDrawable(id);
            } catch (Exception e)
            {
                // Here null is returned rather than the default icon, unlike an unknown name.
                LogUtil.d("drawable name was Wrong !!! use default icon");
            }
        }
        return image;
    }

    /***
     * <p>
     * 方法作用:利用context得到layout文件
     * </p>
     * <p>
     * 入参：
     * <ul>
     * <li>aContext 上下文</li>
     * <li>aLayoutName layout名</li>
     * </ul>
     * <p>
     * 出参：
     * <ul>
     * <li>得到的layout</li>
     * </ul>
     * </p>
     * 
     * @param aContext 上下文
     * @param aLayoutName layout名
     * @return XmlResourceParser
     */
    public static XmlResourceParser GetLayoutByName(Context aContext, String aLayoutName)
    {
        if (aContext == null)
        {
            throw new NullPointerException("Context is Null !!!");
        }
        // Same null-name lookup as for drawables, but an unknown name gives null with no fallback
        // layout.
        int id = aContext.getResources().getIdentifier( ( aLayoutName == null ? "no_picture" : aLayoutName), "layout",
                aContext.getPackageName());
        XmlResourceParser image = null;
        if (id <= 0)
        {
            LogUtil.d("Layout name is wrong !!!");
        }
        else
        {
            // The caller receives the parser to read and close.
            image = aContext.getResources().getLayout(id);
        }
        return image;
    }

    /**
     * 方法作用:加入到缓存
     * 
     * @param path
     */
    public static void addBitmapToCache(String path)
    {
        // 强引用的Bitmap对象
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // 软引用的Bitmap对象
        SoftReference<Bitmap> softBitmap = new SoftReference<Bitmap>(bitmap);
        // 添加该对象到Map中使其缓存
        imageCache.put(path, softBitmap);
    }

    /**
     * 方法作用:根据图片路径得到缓存图片
     * 
     * @param path 图片路径
     * @return Bitmap
     */
    public static Bitmap getBitmapByPath(String path)
    {
        // 从缓存中取软引用的Bitmap对象
        SoftReference<Bitmap> softBitmap = imageCache.get(path);
        // 判断是否存在软引用
        if (softBitmap == null)
        {
            // Null means the path was never cached; a cached entry can still give null below if
            // decodeFile failed or the Bitmap was collected.
            return null;
        }
        // 取出Bitmap对象，如果由于内存不足Bitmap被回收，将取得空
        Bitmap bitmap = softBitmap.get();
        return bitmap;
    }

    /***
     * <p>
     * 方法作用:根据传入的考试名称和文件名，返回Drawable
     * </p>
     * <p>
     * 入参：
     * <ul>
     * <li>aContext 上下文</li>
     * <li>aExaminationName 考试名称</li>
     * <li>aFileName 文件名称</li>
     * </ul>
     * <p>
     * 出参：
     * <ul>
     * <li>返回值为drawable对象Drawable</li>
     * </ul>
     * </p>
     * 
     * @param aContext
     * @param aExaminationName
     * @param aFileName
     * @return Drawable
     */
    public static Drawable GetDrawableFromFile(Context aContext, String aExaminationName, String aFileName)
    {
        String aFilePath = FileUtil.StoragePath(aContext) + "/res/assessment/"+UserInfoManager.currentJaldeDorID()+"/" + aExaminationName + "/resource" + "/" + aFileName;

        Bitmap aBm = null;

        File aFile = new File(aFilePath);

        try
        {
            // The shared path is tried only when the user-specific file is missing. If that file
            // exists but does not decode, null is returned without trying the shared path.
            if (aFile.exists())
            {
                addBitmapToCache(aFilePath);
                aBm = getBitmapByPath(aFilePath);
                if (aBm != null)
                {
                    return new BitmapDrawable(aContext.getResources(), aBm);
                }
            }
            else
            {
                aFilePath = FileUtil.StoragePath(aContext) + "/res/assessment/" + aExaminationName + "/" + aFileName;
                aFile = new File(aFilePath);
                if (aFile.exists())
                {
                    addBitmapToCache(aFilePath);
                    aBm = getBitmapByPath(aFilePath);
                    if (aBm != null)
                    {
                        return new BitmapDrawable(aContext.getResources(), aBm);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any exception is printed and the method returns null.
            e.printStackTrace();
        }
        return null;
    }

}
