package app.tabs.callback;

/**
 * tab选中监听器
 * */

public interface OnTabSelectListener
{
    /**
     * tabItem选中
     */
    void onTabSelect(int position);

    /**
     * tabItem在选中的情况下再次被点击
     *
     * @param position 位置
     */
    void onTabReselect(int position);
}
