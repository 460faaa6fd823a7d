/*
 * Orders AppCacheItem by ascending priorityTime, so a sort with it puts the smallest time first;
 * equal times compare as zero.
 */
package com.tools.cache.util;

import com.tools.cache.db.model.AppCacheItem;

import java.util.Comparator;

/**
 * 按 priorityTime 升序排列的比较器
 */
public class TimeComparator implements Comparator<AppCacheItem> {

    @Override
    public int compare(AppCacheItem o1, AppCacheItem o2) {
        if (o1.priorityTime < o2.priorityTime) {
            return -1;
        } else if (o1.priorityTime > o2.priorityTime) {
            return 1;
        }
        return 0;
    }

}
