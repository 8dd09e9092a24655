package com.vallevex.shoubao.entity.logindata;

public class TestListView {
    public boolean checkState = false;//是否选中
    protected TestListView testListView = null;//父类

    public TestListView getTestListView() {
        return testListView;
    }

    public void setTestListView(TestListView testListView) {
        this.testListView = testListView;
    }

    //获取层级数
    public int getLevel() {
        // A root gives 0 and its child gives 1. A parent chain that loops back recurses until
        // StackOverflowError.
        return testListView == null ? 0 : testListView.getLevel() + 1;//递归
    }

    //获取最父类
    public TestListView getParentFather() {
        return testListView != null ? testListView.getParentFather() : this;//递归
    }
}
