/*
 * Configures the app-wide Fresco image pipeline and offers shortcuts for loading a URI into a
 * Na517ImageView with placeholder and failure drawables. init sets the memory and disk cache
 * limits and must run before clearCaches, which reads Fresco's pipeline. Every load variant does
 * nothing at all when the URI is null or empty, so no drawable is set and no request is made.
 */
package com.tools.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.tools.R;
import com.tools.common.widget.Na517ImageView;

public class Na517ImageLoader {

    /**
     * Caps both the decoded bitmap memory cache and its eviction queue at 30 MB.
     */
    private static final int MAX_MEM = 30 * 1024 * 1024;
    private static final String IMAGE_DISK_CACHE = "imageDiskCache";
    /**
     * Disk cache limits in bytes for normal, low and very low free space: 100, 50 and 20 MB.
     */
    private static final int IMAGE_DISK_FOLDER_SIZE = 100 * 1024 * 1024;
    private static final int IMAGE_DISK_FOLDER_SIZE_LOW = 50 * 1024 * 1024;
    private static final int IMAGE_DISK_FOLDER_SIZE_LOWEST = 20 * 1024 * 1024;



    /**
     * Builds the memory and disk cache settings, then passes them with the decoding options to
     * Fresco.initialize.
     */
    public static void init(Context context) {
        // 内存缓存最大 30MB，其余限制不设上限
        final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(MAX_MEM, Integer.MAX_VALUE,
                MAX_MEM,
                Integer.MAX_VALUE,
                Integer.MAX_VALUE);

        // Always returns the same params object, so the limits do not change while the app runs.
        Supplier<MemoryCacheParams> supplierMemoryCacheParams = new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                return bitmapCacheParams;
            }
        };

        /*配置缓存路径*/
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(context.getCacheDir())//缓存图片基路径
                .setBaseDirectoryName(IMAGE_DISK_CACHE)//文件夹名
                .setMaxCacheSize(IMAGE_DISK_FOLDER_SIZE)//默认缓存的最大大小。
                .setMaxCacheSizeOnLowDiskSpace(IMAGE_DISK_FOLDER_SIZE_LOW)//缓存的最大大小,使用设备时低磁盘空间
                .setMaxCacheSizeOnVeryLowDiskSpace(IMAGE_DISK_FOLDER_SIZE_LOWEST)//缓存的最大大小,当设备极低磁盘空间
                .build();

        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context)
                .setBitmapsConfig(Bitmap.Config.RGB_565)//改变图片的编码格式
                .setBitmapMemoryCacheParamsSupplier(supplierMemoryCacheParams)
                .setMainDiskCacheConfig(diskCacheConfig)
                .setMemoryTrimmableRegistry(NoOpMemoryTrimmableRegistry.getInstance())
                .setResizeAndRotateEnabledForNetwork(true)//设置是否支持旋转
                .setDownsampleEnabled(true)//Enables downsampling
                .build();

        Fresco.initialize(context, config);
    }


    /**
     * 加载普通图片
     */
    public static void load(Na517ImageView na517ImageView, String uri) {
        if (!TextUtils.isEmpty(uri)) {
            // The same default picture serves as both placeholder and failure image.
            na517ImageView.setPlaceholderImage(R.drawable.default_picture);
            na517ImageView.setFailureImage(R.drawable.default_picture);
            na517ImageView.load(uri);
        }
    }

    /**
     * 加载普通图片
     *
     * @param defaultImageFailAndPlaceId 加载图片之前和后的默认图片
     */
    public static void load(Na517ImageView na517ImageView, @DrawableRes int defaultImageFailAndPlaceId, String uri) {
        if (!TextUtils.isEmpty(uri)) {
            na517ImageView.setPlaceholderImage(defaultImageFailAndPlaceId);
            na517ImageView.setFailureImage(defaultImageFailAndPlaceId);
            na517ImageView.load(uri);
        }
    }

    /**
     * 加载普通图片
     *
     * @param defaultImagePlaceId 加载图片之前显示默认图
     * @param defaultImageFailId          加载图片失败显示默认图
     */
    public static void load(Na517ImageView na517ImageView, @DrawableRes int defaultImagePlaceId, @DrawableRes int defaultImageFailId, String uri) {
        if (!TextUtils.isEmpty(uri)) {
            na517ImageView.setPlaceholderImage(defaultImagePlaceId);
            na517ImageView.setFailureImage(defaultImageFailId);
            na517ImageView.load(uri);
        }
    }

        /**
         * 加载普通图片,没有默认加载图片
         *
         */
    public static void loadNoDefaultImage(Na517ImageView na517ImageView, String uri) {
        // Sets no placeholder or failure drawable before loading.
        if (!TextUtils.isEmpty(uri)) {
            na517ImageView.load(uri);
        }
    }

    /**
     * 加载圈形图片
     */
    public static void loadCircleImage(Na517ImageView na517ImageView, String uri) {
        if (!TextUtils.isEmpty(uri)) {
            // Circle mode is switched on before load so the loaded image is drawn round.
            na517ImageView.setShowCircle();
            na517ImageView.load(uri);
        }
    }


    /**
     * Clears the pipeline's memory and disk caches; Fresco must already have been initialised
     * through init.
     */
    public static void clearCaches() {
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.clearCaches();
    }
}
