/*
 * Holds eight String fields for one logged entry, each with a getter and setter that store and
 * return the value unchanged, including null. No field is parsed or checked, so values such as
 * log_num and num remain text.
 */
package com.example.bean;

public class IntegralDetailData {

	public String log_content;

	public String log_id;

	/**
	 * Kept as a String, so any caller that needs a number parses it itself and handles a null or
	 * non-numeric value.
	 */
	public String log_num;

	public String log_operation;

	public String lrsj;

	public String num;

	public String title;

	public String user_id;

	public String getLog_content() {
		return log_content;
	}

	public void setLog_content(String log_content) {
		this.log_content = log_content;
	}

	public String getLog_id() {
		return log_id;
	}

	public void setLog_id(String log_id) {
		this.log_id = log_id;
	}

	public String getLog_num() {
		return log_num;
	}

	public void setLog_num(String log_num) {
		this.log_num = log_num;
	}

	public String getLog_operation() {
		return log_operation;
	}

	public void setLog_operation(String log_operation) {
		this.log_operation = log_operation;
	}

	public String getLrsj() {
		return lrsj;
	}

	public void setLrsj(String lrsj) {
		this.lrsj = lrsj;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	
}
