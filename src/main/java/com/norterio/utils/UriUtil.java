/*
 * String helpers built on java.util.UUID and Uri.parse: stable name-based IDs, random IDs and Uri
 * conversion.
 */
package com.norterio.utils;

import android.net.Uri;

import java.util.UUID;

public class UriUtil {
  /*根据名称获得固定的UUID字符串，名称为空时返回随机UUID*/
  public static String getNameFromUri(String aName) {
    if (aName != null && !aName.equalsIgnoreCase("")) {
      // getBytes uses the platform default charset, so the same name gives the same UUID wherever
      // that charset matches.
      return UUID.nameUUIDFromBytes(aName.getBytes()).toString();
    } else {
      return UUID.randomUUID().toString();
    }
  }
  
  /**由url路径返回uri*/
  public static Uri getUriFromUrlString(String aName)
  {
    return Uri.parse(aName);
  }
  
  
  /**
   * 得到一个32位随机uuid
   * @return
   */
  public static String uuid2(){
    return UUID.randomUUID().toString().replaceAll("-", "");
  }

}
