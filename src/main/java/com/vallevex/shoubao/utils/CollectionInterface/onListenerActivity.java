/*
 * Parameterless callback; implementers react through onActivity, which receives no arguments.
 */
package com.vallevex.shoubao.utils.CollectionInterface;

public interface onListenerActivity {
    void onActivity();
}
