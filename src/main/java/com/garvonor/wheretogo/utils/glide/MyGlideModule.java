/*
 * Configures Glide through the GlideModule hooks. It sets a disk cache in the external cache
 * directory and a GlideUrl loader whose OkHttp client sends every request through
 * ProgressInterceptor.
 */
package com.garvonor.wheretogo.utils.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * 进度加载模块
 *
 */
public class MyGlideModule implements GlideModule {

    /**
     * 1024 * 1024 * 1024 = 1,073,741,824 bytes is the cache's size cap.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 设置外部缓存目录下的硬盘缓存为1024M
        builder.setDiskCache(new ExternalCacheDiskCacheFactory(context, 1024 * 1024 * 1024));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // 使用带自定义ProgressInterceptor的OkHttpClient加载GlideUrl
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new ProgressInterceptor());
        OkHttpClient okHttpClient = builder.build();
        OkHttpGlideUrlLoader.Factory factory = new OkHttpGlideUrlLoader.Factory(okHttpClient);
        // Registering this factory for GlideUrl to InputStream makes Glide fetch those models with
        // the client built above.
        glide.register(GlideUrl.class, InputStream.class, factory);
    }
}
