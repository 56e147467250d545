package cn.trinea.android.common.util;

import cn.trinea.android.common.service.impl.ImageSDCardCache;

/**
 * Stand-in for the trinea common library's CacheManager: hands out the one shared image cache.
 */
public class CacheManager {
    private static final ImageSDCardCache IMAGE_SD_CARD_CACHE = new ImageSDCardCache();

    public static ImageSDCardCache getImageSDCardCache() {
        return IMAGE_SD_CARD_CACHE;
    }
}
