/*
 * Lists game titles, each pairing a numeric index with a display label, and maps an index back to
 * its label.
 */
package app.game.type;

/**
 * 游戏类型
 * */

public enum GameType
{
    /**
     * Labels are not guaranteed to be unique across constants, so only the index identifies a game.
     */
    NewMoGuiChen(9015, "新魔鬼城"), NewXinYunCaiShen(9018, "新幸运财神"), CaiShengShuangXiangPao(9019, "财神双响炮"), TangGuoPaiDui(9024, "糖果派对"),
    /**
     * Indexes are not in numeric order and some have five digits (90161, 90291), so code cannot
     * assume a contiguous range.
     */
    BaoShiBaoBaoLe(9016, "宝石爆爆乐"), NewShuiHu(90161, "新水浒"), LongZhuMoFaShi(9026, "龙珠魔术师"), BingXueShiJie(9027, "冰雪世界"),
    YuanQiXiaoChou(90291, "元气小丑");

    public int index;
    public String typeName;

    private GameType(int index, String typeName)
    {
        this.index = index;
        this.typeName = typeName;
    }

    // 获取类型
    public static String getType(int index)
    {
        // Scans every constant for an exact index match; getType(9016) returns BaoShiBaoBaoLe's
        // label, getType(90161) returns NewShuiHu's, and an unlisted index returns null.
        for (GameType gameType : GameType.values())
        {
            if (gameType.getIndex() == index)
            {
                return gameType.typeName;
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
