/*
 * Lists game states, each pairing an integer index with a label, and maps an index back to its
 * label.
 */
package app.game.type;

/**
 * 游戏状态
 * */

public enum GameStatus
{
    WAITING_GAME(0, "等待开始游戏"),
    START_GAME(1, "开始游戏"),
    /**
     * Index 3 has no constant, so the numbering jumps from here to 4.
     */
    GAME_ORDER(2, "结束"),

    MJ_GAME_OUT_COIN(4, "游戏中退币"),
    MJ_GAME_END_TIME_OUT_COIN(5, "时间到退币"),
    MJ_GAME_BACK_OUT_COIN(6, "退出房间");

    public int index;
    public String typeName;

    private GameStatus(int index, String typeName)
    {
        this.index = index;
        this.typeName = typeName;
    }

    // 获取类型
    public static String getType(int index)
    {
        // Scans in declaration order and returns the matching label; getType(3) or any value
        // outside 0 to 6 returns null.
        for (GameStatus gameState : GameStatus.values())
        {
            if (gameState.getIndex() == index)
            {
                return gameState.typeName;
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
     * Changing this alters the shared constant, so getType lookups follow the new index.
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
