/*
 * Holds a single qsn_open string, read and written through getQsn_lock and setQsn_lock.
 */
package com.example.bean;

public class TeenagerModeBean {
	public String qsn_open;

	public String getQsn_lock() {
		return qsn_open;
	}

	public void setQsn_lock(String qsn_open) {
		this.qsn_open = qsn_open;
	}
}
