/*
 * Chooses, stores and preloads cache data for two time slots, "now" and "future". Each slot is a
 * show time plus a version, and both are kept in AppSettings. init must run before any other
 * method, because cacheStore and appContext are set only there. resolveKey compares an incoming
 * show time and version with the stored slots and returns one of seven key constants. refreshKey
 * starts the preload service for every key except the two LARGE ones. applyKey later writes the
 * result to the slot that key names.
 */
package com.quasalia.utils;

import android.content.Context;
import android.content.Intent;

import com.quasalia.service.CgfCachePreloadService;

public class CgfCacheManager {

    public static String DEFAULT_KEY = "cgf_cache_default";
    public static String VN_SMALL_KEY = "cgf_cache_VN_S";
    public static String VN_LARGE_KEY = "cgf_cache_VN_L";
    public static String VF_SMALL_KEY = "cgf_cache_VF_S";
    public static String VF_LARGE_KEY = "cgf_cache_VF_L";

    public static String DEFAULT_VN_KEY = "cgf_cache_default_vn";
    public static String DEFAULT_VF_KEY = "cgf_cache_default_vf";

    private static AppSettings cacheStore = null;

    private static Context appContext = null;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CgfCacheManager instance = null;
    private CgfCacheManager(){
    }

    public static CgfCacheManager getInstance(){
        if(instance == null){
            synchronized (CgfCacheManager.class){
                if(instance == null){
                    instance = new CgfCacheManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context){
        appContext = context;
        cacheStore = AppSettings.getInstance(appContext);
    }


    // Picks the cache key by comparing the given show time and version with the stored current and future entries.
    public String resolveKey(long version, String showTime){
        String key = DEFAULT_KEY;
        String nowShowTime = cacheStore.getCacheShowTimeNow();
        long nowVersion = cacheStore.getCacheVersionNow();
        long nowTime = DateUtil.parseDateTime(nowShowTime);
        String futureShowTime = cacheStore.getCacheShowTimeFuture();
        long futureVersion = cacheStore.getCacheVersionFuture();
        long futureTime = DateUtil.parseDateTime(futureShowTime);

        long showTimeL = DateUtil.parseDateTime(showTime);
        if(nowTime == 0){
            key = DEFAULT_VN_KEY;
        }else if(nowTime == showTimeL){
            if(version > nowVersion){
                key = VN_SMALL_KEY;
            }else{
                key = VN_LARGE_KEY;
            }
        }else if(showTimeL > nowTime){
            if(futureTime == 0){
                key = DEFAULT_VF_KEY;
            }else if(futureTime == showTimeL){
                if(version > futureVersion){
                    key = VF_SMALL_KEY;
                }else{
                    key = VF_LARGE_KEY;
                }
            }else if(futureTime < showTimeL){
                key = DEFAULT_KEY;
            }else{
                key = VF_LARGE_KEY;
            }
        }else{
            key = VN_LARGE_KEY;
        }
        return key;
    }

    public void refreshKey(long version, String showTime){
        String key = resolveKey(version, showTime);
        // The LARGE keys mean the incoming version is not newer than the stored one, or the show
        // time falls outside every slot, so nothing is preloaded.
        if(!VN_LARGE_KEY.equals(key) && !VF_LARGE_KEY.equals(key)){
            startPreload(version, showTime, key);
        }
    }


    public void saveFirstKey(String aKey){
        if(StringUtils.isValid(aKey)){
            cacheStore.setCacheDataNow(aKey);
        }
    }

    public void saveSecondKey(String aKey){
        if(StringUtils.isValid(aKey)){
            cacheStore.setCacheDataFuture(aKey);
        }
    }

    public String getSavedKey(){
        return cacheStore.getCacheDataFuture();
    }

    /**
     * Moves the stored future slot into the now slot, copying only a valid show time and a version
     * above 0, and then writes the given pair as the new future slot.
     */
    public void saveCacheState(long version, String showTime){
        String nowShowTime = cacheStore.getCacheShowTimeFuture();
        long nowVersion = cacheStore.getCacheVersionFuture();
        if(StringUtils.isValid(nowShowTime)){
            cacheStore.setCacheShowTimeNow(nowShowTime);
        }
        if(nowVersion > 0){
            cacheStore.setCacheVersionNow(nowVersion);
        }
        cacheStore.setCacheShowTimeFuture(showTime);
        cacheStore.setCacheVersionFuture(version);
    }


    /**
     * The key is expected to come from resolveKey with the same version and show time. The LARGE
     * keys change nothing. The SMALL keys replace the data and version of one slot. The DEFAULT_VN
     * and DEFAULT_VF keys also set that slot's show time. Every other key, DEFAULT_KEY included,
     * shifts future into now.
     */
    public void applyKey(String key, long version, String showTime, String cacheKey){
        if(VN_LARGE_KEY.equals(key)){
        }else if(VN_SMALL_KEY.equals(key)){
            saveFirstKey(cacheKey);
            cacheStore.setCacheVersionNow(version);
        }else if(VF_LARGE_KEY.equals(key)){

        }else if(VF_SMALL_KEY.equals(key)){
            saveSecondKey(cacheKey);
            cacheStore.setCacheVersionFuture(version);
        }else if(DEFAULT_VN_KEY.equals(key)){
            saveFirstKey(cacheKey);
            cacheStore.setCacheVersionNow(version);
            cacheStore.setCacheShowTimeNow(showTime);
        }else if(DEFAULT_VF_KEY.equals(key)){
            saveSecondKey(cacheKey);
            cacheStore.setCacheVersionFuture(version);
            cacheStore.setCacheShowTimeFuture(showTime);
        }else{
            // The future data key is read before saveSecondKey overwrites it, so it can move into
            // the now slot.
            String oldKey = getSavedKey();
            if(StringUtils.isValid(oldKey)){
                saveFirstKey(oldKey);
            }
            saveSecondKey(cacheKey);
            saveCacheState(version, showTime);
        }
    }

    public void startPreload(long version, String showTime, String flag){
        // Returns without starting the service when init has not run.
        if(appContext == null){
            return;
        }
        Intent intent = new Intent(appContext, CgfCachePreloadService.class);
        intent.putExtra(CgfCachePreloadService.versionExtra, version);
        intent.putExtra(CgfCachePreloadService.showTimeExtra, showTime);
        intent.putExtra(CgfCachePreloadService.versionFlagExtra, flag);
        appContext.startService(intent);
    }
}
