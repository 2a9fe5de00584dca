/*
 * Lists reservation states, each pairing an integer index with a label, and maps an index back to
 * its label.
 */
package app.game.type;

/**
 * 预约状态
 * */

public enum  ReservationState
{
    START(0, "开始"),
    RESERVE(1, "预约"),
    CANCEL(2, "取消预约");

    public int index;
    public String typeName;

    // 构造方法
    private ReservationState(int index, String typeName)
    {
        this.index = index;
        this.typeName = typeName;
    }

    // 获取类型
    public static String getType(int index)
    {
        // Scans in declaration order; getType(1) returns RESERVE's label, and any index outside 0
        // to 2 returns null.
        for (ReservationState reservationState : ReservationState.values())
        {
            if (reservationState.getIndex() == index)
            {
                return reservationState.typeName;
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

    /**
     * Changing this alters the shared constant, so getType lookups see the new index afterwards.
     */
    public void setIndex(int index)
    {
        this.index = index;
    }

    public void setTypeName(String typeName)
    {
        this.typeName = typeName;
    }
}
