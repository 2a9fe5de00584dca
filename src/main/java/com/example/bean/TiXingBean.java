/*
 * Holds a single integer reminder_time with a plain getter and setter.
 */
package com.example.bean;

public class TiXingBean {
	public int reminder_time;

	public int getReminder_time() {
		return reminder_time;
	}

	public void setReminder_time(int reminder_time) {
		this.reminder_time = reminder_time;
	}

}
