/*
 * Declares a single-method callback that takes one int argument.
 */
package com.vallevex.shoubao.utils;

public interface ItemOnClick
{

	public void ItemonClick(int i);

}
