/*
 * A tree node with a selection flag and a parent link, from which depth and topmost ancestor are
 * found recursively.
 */
package com.vallevex.shoubao.entity.logindata;

public class TestListView {
    public boolean checkState = false;//是否选中
    protected TestListView parent = null;//父类

    public TestListView getParent() {
        return parent;
    }

    public void setParent(TestListView parent) {
        this.parent = parent;
    }

    //获取层级数
    public int getLevel() {
        // Parent links must not form a cycle, or this method and getParentFather recurse without
        // end.
        return parent == null ? 0 : parent.getLevel() + 1;//递归
    }

    //获取最父类
    public TestListView getParentFather() {
        return parent != null ? parent.getParentFather() : this;//递归
    }
}
