package app.tabs.callback;

/**
 * tab实体类
 * */

public interface TabEntity
{
    /**
     * @return 显示的标题
     */
    String getTabTitle();

    /**
     * @return 选中时的图标id
     */
    int getTabSelectedIcon();

    /**
     * @return 未选中时的图标id
     */
    int getTabUnselectedIcon();
}
