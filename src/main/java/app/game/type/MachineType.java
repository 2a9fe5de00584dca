/*
 * Lists machine kinds, each pairing an integer index with a label, and maps an index back to its
 * label.
 */
package app.game.type;

/**
 * 机器类型
 * */

public enum MachineType
{
    /**
     * Indexes include negatives (-2, -3) and skip 0 and -1; TBJ and TBJ_NYB share a label, so only
     * the index tells them apart.
     */
    TBJ(1, "推币机"), TBJ_NYB(2, "推币机"), DZJ(-2, "弹珠机"), MJ(-3, "魔界");

    public int index;
    public String typeName;

    private MachineType(int index, String typeName)
    {
        this.index = index;
        this.typeName = typeName;
    }

    // 获取类型
    public static String getType(int index)
    {
        // Scans in declaration order; getType(1) and getType(2) return the same label, and
        // getType(0) returns null.
        for (MachineType machineType : MachineType.values())
        {
            if (machineType.getIndex() == index)
            {
                return machineType.typeName;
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
