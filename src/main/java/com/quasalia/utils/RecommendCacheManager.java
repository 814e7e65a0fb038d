/*
 * init must run first, because it sets the static prefs and loads the stored JSON into cacheList.
 * syncTimeEntities then rebuilds the list from fresh time slots. Entries whose begin time still
 * appears keep their recommendation. updateRecommand, getRecommand and hasRecommand read or write
 * entries by begin time. Changes reach storage only when persist is called.
 */
package com.quasalia.utils;

import android.content.Context;

import com.quasalia.entity.CacheTimeAndDataInfo;
import com.quasalia.entity.PbRecommand;
import com.quasalia.entity.Recommand;
import com.quasalia.entity.TimeEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Cached recommendation slots keyed by begin time, stored as JSON in AppSettings.
 */
public class RecommendCacheManager {
	private volatile static RecommendCacheManager instance;
	/**
	 * Never null after init; an empty or unreadable stored value gives an empty list.
	 */
	private ArrayList<CacheTimeAndDataInfo> cacheList;
	/**
	 * Scratch map used only inside syncTimeEntities to keep one entry per begin time; it is
	 * cleared at the end of each sync.
	 */
	HashMap<String, CacheTimeAndDataInfo> keyedCache = new HashMap<String, CacheTimeAndDataInfo>();

	private static AppSettings prefs;
	private static Context appContext;
	
    private  RecommendCacheManager(){
    	
    }
    
	public static RecommendCacheManager getInstance() {
		if (instance == null) {
			synchronized (RecommendCacheManager.class) {
				if (instance == null) {
					instance = new RecommendCacheManager();
				}
			}
		}
		return instance;
	}
  
	public void init(Context context){
		appContext=context;
		prefs=AppSettings.getInstance(appContext);
		String	data=prefs.getHomeTimeAndDataCache();
		 if(StringUtils.isValid(data)){
       	 ArrayList<CacheTimeAndDataInfo> cacheListTemp=(ArrayList<CacheTimeAndDataInfo>)JsonUtils.deserializeType(data, new SyncCacheListType(this).getType());
       	 if(cacheListTemp!=null && cacheListTemp.size()>0){
       		cacheList=cacheListTemp; 
       	 }else{
       		cacheList=new ArrayList<CacheTimeAndDataInfo>(); 
       	 }
       	 
       }else{
    	   cacheList=new ArrayList<CacheTimeAndDataInfo>();
       }
		
     
	}
	
	
	
	
	
	/**
	 * Existing entries are reused for matching begin times and fresh ones are made otherwise.
	 * Cached begin times absent from the entities are dropped. Example: cache {10:00 with data,
	 * 12:00} and entities {12:00, 14:00} give {12:00 keeping its data with the new key and status,
	 * 14:00 empty}. For 12:00, the fresh entry put while scanning 10:00 is overwritten by the
	 * match. A null or empty list changes nothing.
	 */
	public synchronized void  syncTimeEntities( ArrayList<TimeEntity> entities){
		if(entities!=null && entities.size()>0){
			for(int i=0;i<entities.size();i++){
				TimeEntity data=entities.get(i);
				String beginTime=data.getBeginTime();
				String key=data.getKey();
				int status=data.getStatus();
				if(cacheList!=null && cacheList.size()>0){
				
				    for(int j=0;j<cacheList.size();j++){
				    	CacheTimeAndDataInfo	cacheData=cacheList.get(j);
				    	String cacheBeginTime=cacheData.getBeginTime();
				    	if(StringUtils.isValid(cacheBeginTime)){
				    		if(cacheBeginTime.equals(beginTime)){
						    	cacheData.setKey(key);
						    	cacheData.setStatus(status);
					    		keyedCache.put(beginTime, cacheData);
						    	break;
				    		}else{
						    	    CacheTimeAndDataInfo cacheData2=new CacheTimeAndDataInfo();
						    		cacheData2.setKey(key);
						    		cacheData2.setStatus(status);
						    		cacheData2.setBeginTime(beginTime);
						    		keyedCache.put(beginTime, cacheData2);
				    		}

				    		}else{
				    		CacheTimeAndDataInfo cacheData2=new CacheTimeAndDataInfo();
				    		cacheData2.setKey(key);
				    		cacheData2.setStatus(status);
				    		cacheData2.setBeginTime(beginTime);
				    		keyedCache.put(beginTime, cacheData2);
				    	   }
				    	}
				}else{
					    CacheTimeAndDataInfo cacheData=new CacheTimeAndDataInfo();
		    		    cacheData.setKey(key);
		    		    cacheData.setStatus(status);
		    		    cacheData.setBeginTime(beginTime);
		    		    keyedCache.put(beginTime, cacheData);
		    		
				}
			}
			


			
		   // The rebuilt list follows HashMap iteration order, not the order of the entities.
		   cacheList.clear();
		   Iterator<CacheTimeAndDataInfo> iterator=	keyedCache.values().iterator();
		   while(iterator.hasNext()){
			   cacheList.add(iterator.next());
		   }
		
		keyedCache.clear();
		}
		

	}
	
	
	
      
	/**
	 * Every entry with this begin time ends up holding the given key and recommendation. No entry
	 * is added when none matches, and nothing is persisted.
	 */
	public void updateRecommand(PbRecommand recommand,String beginTime,String key){
		
		if(cacheList!=null  && cacheList.size()>0){
			 
			    for(int j=0;j<cacheList.size();j++){
			    	CacheTimeAndDataInfo	cacheData=cacheList.get(j);
			    	String cacheBeginTime=cacheData.getBeginTime();
			    	String cacheKey=cacheData.getKey();
			    	if(beginTime.equals(cacheBeginTime)){
			    	        if(key.equals(cacheKey)){
			    	          cacheData.setPbRecommand(recommand);
			    	        }else{
			    	        cacheData.setKey(key);
			    	        cacheData.setPbRecommand(recommand);
			    	        }

			    		}
			    	
			}
		
		}
	}
	
	/**
	 * The key is not compared. The result comes from the last entry with this begin time, or is
	 * null when there is none.
	 */
	public PbRecommand getRecommand(String beginTime,String key){
		PbRecommand pbRecommand=null;
		if(hasCache()){
		   for(int j=0;j<cacheList.size();j++){
		    	CacheTimeAndDataInfo	cacheData=cacheList.get(j);
		    	String cacheBeginTime=cacheData.getBeginTime();
		    	if(beginTime.equals(cacheBeginTime)){
		    		pbRecommand=	cacheData.getPbRecommand();
		    	}
		   }
	   }
		return pbRecommand;
	}
	
	/**
	 * True only if an entry matches both begin time and key, and its recommendation carries the
	 * same key and at least one item.
	 */
	public boolean hasRecommand(String beginTime,String key){
		boolean isValild=false;
		if(hasCache()){
		   for(int j=0;j<cacheList.size();j++){
		    	CacheTimeAndDataInfo	cacheData=cacheList.get(j);
		    	String cacheBeginTime=cacheData.getBeginTime();
		    	String cacheKey=cacheData.getKey();
		    	PbRecommand pbRecommand=null;
		    	if(beginTime.equals(cacheBeginTime) && key.equals(cacheKey)){
		    		 pbRecommand=	cacheData.getPbRecommand();
		    		 if(pbRecommand!=null){
		    			 String cacheKey2=pbRecommand.getKey();
		    			 ArrayList<Recommand> recommands=pbRecommand.getDatas();
		    			 if(key.equals(cacheKey2) && recommands!=null && recommands.size()>0){
		    				  isValild=true;
		    			 }
		    		 }
		    		 
		    		 
		    	}
		   }
	   }
		
		return isValild;
		
	}
	
    /**
     * An empty list is never written, so clearing the cache leaves the earlier stored JSON in
     * place.
     */
    public void persist(){
    	if(hasCache()){
    		Gson gson = new Gson();
    		String data = gson.toJson(cacheList, new SaveCacheListType(this).getType());
    		if(StringUtils.isValid(data)){
    			prefs.setHomeTimeAndDataCache(data);
    		   }
    		}
	}
    
    private boolean hasCache(){
    	boolean	hasCache=false;
    	if(cacheList!=null  && cacheList.size()>0){
    		hasCache=true;
    	}else{
    		hasCache=false;
    	}
    	return hasCache;
    }
}
