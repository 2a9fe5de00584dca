package app.event.message;

/**
 * 房间消息
 * */

public class RoomMessage
{
    // 构造方法
    public RoomMessage()
    {

    }
}
