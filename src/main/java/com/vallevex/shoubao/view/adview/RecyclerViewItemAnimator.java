/*
 * Declares an empty public class that has no fields, constructors or methods.
 */
package com.vallevex.shoubao.view.adview;

public class RecyclerViewItemAnimator {
}
