/*
 * Redeclares the standard queue operations on top of the Collection interface.
 */
package com.vallevex.shoubao.utils;

import java.util.Collection;

public interface Queue<E> extends Collection<E> {

	@Override
	boolean add(E o);

	E element();

	boolean offer(E o);

	E peek();

	E poll();

	E remove();
}
