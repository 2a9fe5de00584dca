/*
 * Nine directions, each pairing an index from 0 to 8 with a string code. The five main directions
 * use "1" to "5", and the four diagonals all share "-1".
 */
package app.push.dialog;

public enum Direction {
	/**
	 * 上
	 */
	DIRECTION_UP(0, "1"),
	/**
	 * 下
	 */
	DIRECTION_DOWN(1, "2"),
	/**
	 * 左
	 */
	DIRECTION_LEFT(2, "3"),
	/**
	 * 右
	 */
	DIRECTION_RIGHT(3, "4"),
	/**
	 * 中
	 */
	DIRECTION_CENTER(4, "5"),
	/**
	 * 左上
	 */
	DIRECTION_UP_LEFT(5, "-1"),
	/**
	 * 右上
	 */
	DIRECTION_UP_RIGHT(6, "-1"),
	/**
	 * 左下
	 */
	DIRECTION_DOWN_LEFT(7, "-1"),
	/**
	 * 右下
	 */
	DIRECTION_DOWN_RIGHT(8, "-1");

	public int index;
	public String name;

	Direction(int index, String name) {
		this.name = name;
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Linear search over values() that returns the code of the first constant whose current index
	 * matches, or null if none matches. Since setIndex can change an index, the lookup follows
	 * such changes.
	 */
	public static String getName(int index) {
		Direction[] directions = values();
		for (Direction d : directions) {
			if (d.getIndex() == index) {
				return d.name;
			}
		}
		return null;
	}

}
