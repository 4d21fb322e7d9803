package com.torveto.dealer.http;

import com.torveto.dealer.bean.BaseEntity;
import com.torveto.dealer.utils.Judge;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Two-level string cache keyed by name: a static in-memory map of at most 50 entries sits in front
 * of rows of the Cache table. Each entry expires forlong milliseconds after its last save.
 */
public class CacheManager extends BaseEntity {

	/**
	 * Shared by all instances. The LinkedHashMap keeps insertion order, but nothing reads that
	 * order, since overflow clears the whole map.
	 */
	private static HashMap<String, Cache> caches = new LinkedHashMap<String, Cache>();
	
	/**
	 * Looks up by row id, not by key, and applies no expiry check.
	 */
	public String get(int id) {
		return find(Cache.class,id).getContent();
	}

	/**
	 * 根据key获取对应的Cache的内容
	 * @param key key
	 * @return Cache内容
	 */
	public static String getCacheContent(String key) {
		// Returns null when the key is absent, when the stored key differs, or when the entry has
		// expired.
		String cacheContent = null;
		Cache cache = getCacheFromHashMap(key);
		boolean isFromCacheList;
		isFromCacheList = !Judge.isEmpty(cache);
		// A memory miss falls through to the DB. The flag records this so that only DB hits are
		// copied into memory.
		if (!isFromCacheList)
			cache = getCache(key);
		if(!Judge.isEmpty(cache)){
			if(key.equals(cache.getKey())){
				// For example, updateTime 1000 with forlong 60000 counts as expired from 61000 on,
				// and a forlong of 0 or less is expired at once. An expired entry leaves memory
				// only: its DB row stays and keeps failing this check until save() replaces it.
				if(toNowPassed(cache.getUpdateTime(),cache.getForlong())){
					removeCache(cache.getKey());
				}else {
					if (!isFromCacheList)
						saveCache(cache.getKey(), cache);
					cacheContent = cache.getContent();
				}
			}
		}
		return cacheContent;
	}

	private static void saveCache(String key , Cache cache){
		// Reaching 50 entries empties the whole map before the insert, so the 51st entry leaves
		// exactly one.
		if (caches.size() >= 50) {
			releaseCache();
		}
		caches.put(key, cache);
	}

	/**从HashMap中获取Cache
	 * @param key KEY
	 * @return Cache
	 */
	private static Cache getCacheFromHashMap(String key){
		if(caches.containsKey(key)){
			return caches.get(key);
		}
		return null;
	}

	/**从DB获取Cache
	 * @param key KEY
	 * @return Cache
	 */
	public static Cache getCache(String key){
		try{
			// The first matching row wins. Any query exception is swallowed and reads as a miss.
			List<Cache> cs = CacheManager.where("key = ?",key).find(Cache.class);
			if(!Judge.isEmpty(cs)){
				return cs.get(0);
			}
		}catch(Exception e){
		}
		return null;
	}

	/**缓存数据到DB
	 * @param key key
	 * @param content String内容
	 * @param forlong 有效期
     */
	public static void save(String key , String content , long forlong){
		// Upsert by key in the DB. Any in-memory entry for the key is dropped, so the next
		// getCacheContent reads the saved row.
		removeCache(key);
		Cache cache = getCache(key);
		if(Judge.isEmpty(cache)){
			 cache = new Cache();
			cache.setKey(key);
			cache.setContent(content);
			cache.setForlong(forlong);
			// The timestamp resets on every save, so expiry counts from the latest write.
			cache.setUpdateTime(getCurrentDate());
			cache.save();
		}else{
			cache.setKey(key);
			cache.setContent(content);
			cache.setForlong(forlong);
			cache.setUpdateTime(getCurrentDate());
			cache.update(cache.getId());
		}
	}

	/**释放缓存
	 */
	public static void releaseCache() {
		caches.clear();
	}

	/**删除HashMap缓存中的内容
	 */
	private static void removeCache(String key) {
		if(caches.containsKey(key)){
			caches.remove(key);
		}
	}

	/**获取当前时间的毫秒值
	 */
	public static long getCurrentDate() {
		return  System.currentTimeMillis();
	}

	/**
	 * 判断时间是否过期
	 * @param updateTime	更新时间
	 * @param forlong		有效期
     * @return 					是否过期，过期true
     */
	public static boolean toNowPassed(long updateTime, long forlong){
		long current = System.currentTimeMillis();
		// Uses wall-clock time, so changing the device clock shifts expiry. The >= makes an entry
		// expire exactly at updateTime + forlong.
		boolean passed = current - updateTime >= forlong ? true : false;
		System.out.println("current:"+current +";is:"+passed);
		return passed;
	}
	
}
