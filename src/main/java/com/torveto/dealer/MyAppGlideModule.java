/*
 * Sets Glide defaults for the whole app: a 100 MiB internal disk cache, a memory cache and a
 * bitmap pool each one eighth of the maximum heap, and default requests that decode as RGB_565
 * without hardware bitmaps. For example, a 256 MiB heap gives a 32 MiB memory cache and a 32 MiB
 * pool.
 */
package com.torveto.dealer;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

/**
 * 在glide中我们可以修改默认的内存缓存大小，磁盘缓存大小和图片的格式，同时我们还可以设置Glide的默认请求。这里我们将默认图片格式设置为RGB_565;
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {

    //定义内存的使用大小，取最大可用内存的八分之一
    int memorySize = (int)Runtime.getRuntime().maxMemory()/8;
    /**
     * 1024*1024*100 is 104,857,600 bytes.
     */
    int diskSize = 1024*1024*100;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //定义内部磁盘缓存大小
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, diskSize));
        //同时定义缓存MemorySize的大小
        builder.setMemoryCache(new LruResourceCache(memorySize));
        //定义bitmapPool缓存
        builder.setBitmapPool(new LruBitmapPool(memorySize));
        //定义图片格式
        RequestOptions requestOptions = new RequestOptions();
        // Without hardware bitmaps, decoded images stay in ordinary memory and can be drawn on
        // software canvases.
        requestOptions.disallowHardwareConfig();
        builder.setDefaultRequestOptions(requestOptions.format(DecodeFormat.PREFER_RGB_565));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from scanning the manifest for older GlideModule entries, so
        // only this module applies.
        return false;
    }

}
