/*
 * Lists claw machine commands, each pairing an integer index with a display label, and maps an
 * index back to its label with a scan over the constants.
 */
package app.game.type;

/**
 * 抓取机器指令
 * */

public enum ClawAction
{
    START(0, "开始"),
    FRONT(1, "前"),
    REAR(2, "后"),
    LEFT(3, "左"),
    RIGHT(4,"右"),
    STOP(5, "停止"),
    LOWER(6, "下抓 "),
    INSPECT(7, "检查抓取状态");

    public int index;
    public String typeName;

    private ClawAction(int index, String typeName)
    {
        this.index = index;
        this.typeName = typeName;
    }

    // 获取类型
    public static String getType(int index)
    {
        // Checks constants in declaration order; getType(6) returns LOWER's label, and any index
        // outside 0 to 7 returns null.
        for (ClawAction maGameState : ClawAction.values())
        {
            if (maGameState.getIndex() == index)
            {
                return maGameState.typeName;
            }
        }
        return null;
    }

    public int getIndex()
    {
        return index;
    }

    /**
     * Changing this alters the shared constant, so later getType lookups match the new index.
     */
    public void setIndex(int index)
    {
        this.index = index;
    }

    public void setType(String typeName)
    {
        this.typeName = typeName;
    }

    public String getType()
    {
        return typeName;
    }
}
