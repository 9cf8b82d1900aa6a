/*
 * Process-wide map from device id to CacheEntry, reached through a lazily built singleton.
 * clearEntries empties the map and drops the instance, so the next getInstance call builds a
 * fresh, empty cache.
 */
package com.tuya.sdk.bluetooth;

import java.util.HashMap;

import unnamed.CacheEntry;

public class EntryCache {

    public static volatile EntryCache sInstance;
    public HashMap<String,CacheEntry> cache=new HashMap<>(10);

    public static EntryCache getInstance() {

        // Double-checked locking on a volatile field: the lock is taken only while no instance
        // exists, and the second check stops two threads from each creating one.
        if(sInstance==null){
            synchronized (EntryCache.class) {
                if(sInstance==null){
                    sInstance=new EntryCache();
                }
            }
        }
        return sInstance;
    }

    public CacheEntry getEntry(String devId){
        return cache.get(devId);
    }

    public void putEntry(String devId,CacheEntry savedEntry){
        // Putting an existing devId replaces its earlier entry.
        cache.put(devId,savedEntry);
    }

    public void clearEntries(){
        cache.clear();
        sInstance=null;
    }
}
