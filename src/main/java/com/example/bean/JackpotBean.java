/*
 * Holds one jackpot period: begin time, end time, amount and rule, all as strings, plus a list of
 * JackpotData rows. Each row describes one user with money, level name, integral and identity
 * strings. No method parses, orders or checks any value, so the times and amounts are passed
 * through exactly as stored.
 */
package com.example.bean;

import java.util.List;

public class JackpotBean {

	/**
	 * Both times are plain strings; nothing here checks that begin_time comes before end_time.
	 */
	public String begin_time;
	public String end_time;
	public String jackpot_money;
	public String jackpot_rule;
	/**
	 * Stored and returned as the same list reference, and may be null.
	 */
	public List<JackpotData> dataList;
	
	public String getBegin_time() {
		return begin_time;
	}
	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getJackpot_money() {
		return jackpot_money;
	}
	public void setJackpot_money(String jackpot_money) {
		this.jackpot_money = jackpot_money;
	}
	public String getJackpot_rule() {
		return jackpot_rule;
	}
	public void setJackpot_rule(String jackpot_rule) {
		this.jackpot_rule = jackpot_rule;
	}
	public List<JackpotData> getDataList() {
		return dataList;
	}
	public void setDataList(List<JackpotData> dataList) {
		this.dataList = dataList;
	}
	/**
	 * One user row. Unlike IntegralRankData it has no getVipLevel, so member_level_name is only
	 * available as text.
	 */
	public static class JackpotData {
		
		/**
		 * Separate from the outer bean's jackpot_money; no code links or sums the two.
		 */
		public String jackpot_money;
		public String member_level_name;
		public String reward_money;
		public String user_code;
		public String user_id;
		public String user_img;
		/**
		 * Readable through a getter; with no setter, it is written only through the public field.
		 */
		public String user_integral;
		public String user_nickname;
		public String getJackpot_money() {
			return jackpot_money;
		}
		public void setJackpot_money(String jackpot_money) {
			this.jackpot_money = jackpot_money;
		}
		public String getMember_level_name() {
			return member_level_name;
		}
		public void setMember_level_name(String member_level_name) {
			this.member_level_name = member_level_name;
		}
		public String getReward_money() {
			return reward_money;
		}
		public void setReward_money(String reward_money) {
			this.reward_money = reward_money;
		}
		public String getUser_code() {
			return user_code;
		}
		public void setUser_code(String user_code) {
			this.user_code = user_code;
		}
		public String getUser_id() {
			return user_id;
		}
		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}
		public String getUser_img() {
			return user_img;
		}
		public void setUser_img(String user_img) {
			this.user_img = user_img;
		}
		public String getUser_integral() {
			return user_integral;
		}
		public String getUser_nickname() {
			return user_nickname;
		}
		public void setUser_nickname(String user_nickname) {
			this.user_nickname = user_nickname;
		}
		
	}
}
