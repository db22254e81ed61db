/*
 * Holds one shared set of three Volley ImageLoaders on a caller's RequestQueue, backed by an
 * in-memory LRU cache, a disk LRU cache and a no-op cache. init must run before any other call,
 * since it creates every cache and loader. Before that, the get and put methods turn the resulting
 * NullPointerException into an IllegalStateException, while the getImageWith methods and loader
 * getters do not. Direct get and put calls replace the caller's key with the decimal hash produced
 * by createKey.
 */
package com.jaldedor.network;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.android.volley.toolbox.ImageLoader.ImageListener;

/**
 * 图片的Cache管理器
 * 
 * 
 */

public class BitmapCacheManager {

	/**
	 * Fallback byte budgets of 10485760 bytes each, used by init when it is given a size of zero
	 * or less.
	 */
	private static final int     MEMORY_IMAGECACHE_SIZE = 10 * 1024 * 1024;  //10M
	private static final int     DISk_IMAGECACHE_SIZE   = 10 * 1024 * 1024;  //10M
    private static BitmapCacheManager mInstance=null;
    private ImageLoader          mImageLoaderBaseOnMemory;
    private ImageLoader          mImageLoaderBaseOnDisk;
    private ImageLoader          mImageLoaderNoCache;
    private ImageCache           mMemeoryImageCache;
    private ImageCache           mDiskImageCache;
    private ImageCache           mNoImageCache;
    
    public static BitmapCacheManager getInstance()
    {
    	if (mInstance==null)
    	{
    		mInstance=new BitmapCacheManager();
    	}
    	return mInstance;
    }
        
	/**
	 * 初始化Cache
	 * @param aContext
	 * @param aUnityName
	 * @param aMemoryCacheSize
	 * @param aDiskCacheSize
	 * @param aQueue
	 */
	public void init(Context aContext, String aUnityName, int aMemoryCacheSize,int aDiskCacheSize,RequestQueue aQueue)
	{
		// A size of 0 or a negative value selects the default, so init(ctx, name, 0, -1, q) gives
		// both caches 10485760 bytes.
		if(aMemoryCacheSize<=0) {
		  mMemeoryImageCache=new BitmapMemoryLruCache(MEMORY_IMAGECACHE_SIZE);
        }else {
         mMemeoryImageCache=new BitmapMemoryLruCache(aMemoryCacheSize);
        }
		mImageLoaderBaseOnMemory = new ImageLoader(aQueue, mMemeoryImageCache);
		
        if(aDiskCacheSize<=0) {
          mDiskImageCache=new BitmapDiskLruCache(aContext, aUnityName,DISk_IMAGECACHE_SIZE);
        } else {
          mDiskImageCache=new BitmapDiskLruCache(aContext, aUnityName,aDiskCacheSize);
        }        
		mImageLoaderBaseOnDisk = new ImageLoader(aQueue, mDiskImageCache);
		
		mNoImageCache=new BitmapNoCache();
		mImageLoaderNoCache=new ImageLoader(aQueue, mNoImageCache);
	}
	
	public Bitmap getBitmapFromMemory(String aKey)
	{
		try
		{
			// createKey also throws NullPointerException for a null key, so a null key surfaces as
			// this same IllegalStateException.
			return mMemeoryImageCache.getBitmap(createKey(aKey));
		}
		catch(NullPointerException e)
		{
			throw new IllegalStateException("Memory Cache Not initialized");
		}
	}
	
	public Bitmap getBitmapFromDisk(String aKey)
	{
		try
		{
			return mDiskImageCache.getBitmap(createKey(aKey));
		}
		catch(NullPointerException e)
		{
			throw new IllegalStateException("Disk Cache Not initialized");
		}
	}

	public void putBitmapToMemeory(String aKey, Bitmap aBitmap)
	{
		try
		{
			mMemeoryImageCache.putBitmap(createKey(aKey), aBitmap);
		}
		catch(NullPointerException e)
		{	
			throw new IllegalStateException("Memory Cache Not initialized");
		}
	}
	
	public void putBitmapToDisk(String aKey, Bitmap aBitmap)
	{
		try
		{
			mDiskImageCache.putBitmap(createKey(aKey), aBitmap);
		}
		catch(NullPointerException e)
		{
			
			throw new IllegalStateException("Disk Cache Not initialized");
		}
	}
	
	/**
	 * No guard here: calling before init throws NullPointerException from the null loader.
	 */
	public void getImageWithMemeoryCache(String url, ImageListener aListenber)
	{
		mImageLoaderBaseOnMemory.get(url,aListenber);

	}
	
	public void getImageWithDiskCache(String url, ImageListener aListenber)
	{
		mImageLoaderBaseOnDisk.get(url,aListenber);
	}
	
	
	public void getImageWithNoCache(String url, ImageListener aListenber)
	{
		mImageLoaderNoCache.get(url,aListenber);
	}
	
	public ImageLoader getImageLoaderBaseOnMemeory()
	{
		return mImageLoaderBaseOnMemory;
	}
	
	public ImageLoader getImageLoaderBaseOnDisk()
	{
		return mImageLoaderBaseOnDisk;
	}
	
	public ImageLoader getImageLoaderNoCache()
	{
		return mImageLoaderNoCache;
	}
		
	/**
	 * Maps a key to the decimal form of its String hash, e.g. "abc" gives "96354"; different keys
	 * with equal hashes share one entry.
	 */
	private String createKey(String aKey)
	{
		int hashcode=aKey.hashCode();
		return String.valueOf(hashcode);
	}
	
}
