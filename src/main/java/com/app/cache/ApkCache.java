/*
 * Lazily creates the single cache in the apk subdirectory, trimmed past 50 MB; getInstance returns
 * null until initialize gets a non-null Context.
 */
package com.app.cache;

import android.content.Context;

import com.app.cache.base.BaseCache;

public final class ApkCache
  extends BaseCache
{
  private static ApkCache instance = null;
  
  public static void initialize(Context paramContext)
  {
    if ((instance == null) && (paramContext != null)) {
      instance = new ApkCache(paramContext);
    }
  }
  
  public static ApkCache getInstance()
  {
    if (instance != null)
    {
      ensureDirectory(instance.cacheDirectory);
    }
    return instance;
  }
  
  private ApkCache(Context paramContext)
  {
    super(paramContext);
  }
  
  @Override
  protected final String getSubDirectory()
  {
    return "apk";
  }
  
  @Override
  protected final int getMaxSize()
  {
    // Megabytes: BaseCache multiplies this by 1048576, so 50 means 52,428,800 bytes.
    return 50;
  }
}
