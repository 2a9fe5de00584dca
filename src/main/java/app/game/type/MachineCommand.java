/*
 * Lists machine commands in three groups, plain ones, MJ ones and GL ones, each pairing an integer
 * index with a label. getType maps an index back to a label. Indexes overlap between the plain and
 * MJ groups, so the group decides what an index means.
 */
package app.game.type;

/**
 * 机器指令
 * */

public enum MachineCommand
{
    PUSH_COIN(1, "投币|"),
    STOP(2, "摇摆启停"),
    SEARCH_COIN(3, "查询余额"),
    ADD_COIN(4, "加币"),
    OUT_GAME(5, "下机"),
    TTG_GET_SCORE_GAME(6, "得分"),
    TTG_OUT_GAME(7, "下机"),

    /**
     * These reuse indexes 1 to 9 from the plain group (for example 1 and 5 appear in both), so an
     * index alone does not name an MJ command.
     */
    MJ_MOVE_LEFT(1, "左"),
    MJ_MOVE_RIGHT(3, "右"),
    MJ_STOP_ORDER(2, "停止"),
    MJ_PUSH_COIN(5, "投币"),
    MJ_OPEN_FIRE(6, "发射子弹"),
    MJ_UPGRADE_CANNON(7, "升级跑"),
    MJ_SELECT_ICON(8, "查詢"),
    MJ_OUT_MONEY(9, "退币"),

    MJ_MOVE_BOTTOM(11, "下"),
    MJ_MOVE_TOP(12, "上"),
    MJ_STOP_SERVICE_AUTO(13, "服务器停止自动操作"),

    /**
     * GL commands take 31 to 39 with 38 unused, so they collide with no other group.
     */
    GL_MOVE_TOP(31, "上"),
    GL_MOVE_BOTTOM(32, "下"),
    GL_MOVE_LEFT(33, "左"),
    GL_MOVE_RIGHT(34, "右"),
    GL_OPEN_FIRE(35, "发射子弹"),
    GL_PUSH_COIN(36, "投币"),
    GL_CHANGE_TARGET(37, "升级炮"),
    GL_MOVE_STOP(39, "停");

    public int index;
    public String typeName;

    private MachineCommand(int index, String typeName)
    {
        this.index = index;
        this.typeName = typeName;
    }

    // 获取类型
    public static String getType(int index)
    {
        // Returns the first match in declaration order, so getType(1) gives PUSH_COIN's label,
        // never MJ_MOVE_LEFT's, and getType(38) gives null.
        for (MachineCommand machineCommand : MachineCommand.values())
        {
            if (machineCommand.getIndex() == index)
            {
                return machineCommand.typeName;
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
