/*
 * Enumerates app events, each pairing a numeric index with a text label. getType(int) maps an
 * index back to its label by scanning all constants.
 */
package app.config;

public enum EventType{

	/**
	 * Indexes run upward from 10001 but skip 10006, so getType(10006) returns null.
	 */
	Activity(10001,"活动列表"),

	RefreshLuckyTree(10002,"刷新摇钱树信息"),
	RewardLuckyTree(10003,"摇钱树领奖"),
	RewardLuckyTreeFail(10004,"摇钱树领奖失败"),
	StopXiaJiTime(10005,"暂停下机倒计时"),
	ClosePayDialog(10007,"关闭充值框"),
	OpenXiaJiTime(10008,"开始下机倒计时"),

	FrameReFresh(10009,"界面刷新"),

	MqttService_TiXing(10010,"提醒服务"),
	MqttService_OpenKongXianMachine(10011,"打开选择空闲机器弹窗"),
	MqttService_JumpMachine(10012,"跳转到机器"),

	QuanZI_PingBi(10013,"圈子屏蔽"),
	QuanZI_JuBao(10014,"圈子举报"),
	QuanZI_DianZan(10015,"圈子点赞"),
	QuanZI_QuXiaoDianZan(10016,"圈子取消点赞"),
	QuanZI_Delete(10017,"删除我的圈子"),

	Machine_Scoll_Lobby(10018,"列表滑动两格派发事件"),
	Machine_Refresh_Lobby(10019,"刷新游戏列表"),
	FrameReFreshZhiKanKongZian(10020,"只看空闲"),
	Enter_Machine(10021,"进入房间"),
	Open_Quan_Zi(10022,"打开圈子")
	;

	/**
	 * Both fields are set through public setters that stay callable later, so a constant's index
	 * or label can change at runtime and lookups see the new values.
	 */
	EventType(int index,String type) {
		setIndex(index);
		setType(type);
	}

	public int index;
	public String  type;
	/**
	 * Linear search over values() that returns the label of the first constant whose index
	 * matches, or null when none matches.
	 */
	public static String getType(int index) {
		for (EventType c : EventType.values()) {
			if (c.getIndex() == index) {
				return c.type;
			}
		}
		return null;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public void setType(String  type) {
		this.type = type;
	}
	public String  getType() {
		return type;
	}
}
