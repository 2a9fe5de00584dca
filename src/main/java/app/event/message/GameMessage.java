package app.event.message;

/**
 * 游戏消息
 * */

public class GameMessage
{
    // 构造方法
    public GameMessage()
    {

    }
}
