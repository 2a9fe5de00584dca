/*
 * Enumerates reward features by numeric index and label, and getType(int) returns the label for an
 * index.
 */
package app.config;

public enum LuckyTreeType{
	LuckyTree(1,"摇钱树"),
	CunQianGuan(2,"存钱罐"),
	XuHangHaoLi(3,"续航好礼"),
	HaoYunJiaBei(5,"好运加倍"),
	LongZhuZhuanPan(7,"龙珠转盘"),
	/**
	 * Indexes 9 and 13 carry the same label, so a label does not pick out a single constant.
	 */
	PlayerSign(9,"新人签到"),
	NewPlayerSign(13,"新人签到"),
	JPWheel(12,"JP大转盘"),

	HappyTime(15,"彩金灯牌");

	LuckyTreeType(int index,String type) {
		setIndex(index);
		setType(type);
	}

	public int index;
	public String  type;
	/**
	 * Matches on index, not declaration order, so 12 is found although declared after 13; an
	 * unlisted value such as 4 returns null.
	 */
	public static String getType(int index) {
		for (LuckyTreeType c : LuckyTreeType.values()) {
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
