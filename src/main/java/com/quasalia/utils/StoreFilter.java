/*
 * Removes, in place through the iterator, every store whose rough rate text is exactly "0%" or
 * "0", and returns that same list; "0.0%" is kept.
 */
package com.quasalia.utils;

import com.quasalia.entity.Store;

import java.util.Iterator;
import java.util.List;

/**
 *
 * @description store filter
 *
 */
public class StoreFilter {

	/**
	 *
	 * @description filter store which has 0 roughlyFh
	 */
	public static List<Store> filterZeroRate(List<Store> list){
		Iterator<Store> iterator = list.iterator();
		while (iterator.hasNext()){
			Store store = iterator.next();
			String fh = store.getRoughlyFh();
			if (fh.equals("0%") || fh.equals("0")) iterator.remove();
		}
		return list;
	}

}
