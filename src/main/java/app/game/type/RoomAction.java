/*
 * Lists room actions, each pairing an integer index with a label, and maps an index back to its
 * label.
 */
package app.game.type;

/**
 * 房间动作
 * */

public enum RoomAction
{
    START_GAME(1, "开始游戏"),
    ENTERING_THE_ROOM(2, "进入房间"),
    /**
     * Indexes here are signed and not in declaration order, running from -4 to 4 with -3 unused.
     */
    OUT_ROOM(-1, "退出房间"),
    OUT_GAME(-2, "下机"),
    TIMED_REFRESH(0, "刷新"),
    ROOM_DUMP(3, "房间跳转"),
    YUYUE_GAME(4, "预约游戏"),
    QUXIAO_YUYUE_GAME(-4, "取消预约游戏");

    public int index;
    public String typeName;

    // 构造方法
    private RoomAction(int index, String typeName)
    {
        this.index = index;
        this.typeName = typeName;
    }

    // 获取类型
    public static String getType(int index)
    {
        // Each index is unique, so the scan order doesn't matter; getType(-4) returns
        // QUXIAO_YUYUE_GAME's label, and getType(-3) returns null.
        for (RoomAction roomAction : RoomAction.values())
        {
            if (roomAction.getIndex() == index)
            {
                return roomAction.typeName;
            }
        }
        return null;
    }

    public int getIndex()
    {
        return index;
    }

    public String getTypeName()
    {
        return typeName;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public void setTypeName(String typeName)
    {
        this.typeName = typeName;
    }
}
