/*
 * Treats a null collection the same as an empty one.
 */
package com.vallevex.shoubao.utils;

import java.util.Collection;

/**
 * 集合工具类
 *
 */
public class CollectionsUtils {
	public static boolean isEmpty(Collection<?> datas) {
		return datas == null || datas.isEmpty();
	}
}
