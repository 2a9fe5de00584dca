/*
 * Wraps a list of rank rows. Each IntegralRankData row holds seven String fields describing one
 * user, and its only logic is getVipLevel, which turns member_level_name into a number. The outer
 * bean only stores and returns the list.
 */
package com.example.bean;

import java.util.List;

public class IntegralRankBean {

	/**
	 * Stored as given and may be null; the getter returns the same list, not a copy.
	 */
	public List<IntegralRankData> dataList;

	public List<IntegralRankData> getDataList() {
		return dataList;
	}

	public void setDataList(List<IntegralRankData> dataList) {
		this.dataList = dataList;
	}

	public static class IntegralRankData {

		public String member_level_name;
		
		public String reward_money;
		
		public String user_code;
		
		public String user_id;
		
		public String user_img;
		
		public String user_integral;
		
		public String user_nickname;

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

		public void setUser_integral(String user_integral) {
			this.user_integral = user_integral;
		}

		public String getUser_nickname() {
			return user_nickname;
		}

		public void setUser_nickname(String user_nickname) {
			this.user_nickname = user_nickname;
		}
		/**
		 * Same rule as the rank rows in IndexBean: strips the first three characters and parses
		 * the rest, so "VIP3" gives 3 and a name without "VIP" gives 0. member_level_name must be
		 * non-null, and any text after the first three characters must be an integer.
		 */
		public int getVipLevel(){
			if (member_level_name.indexOf("VIP")!=-1) {
				return Integer.parseInt(member_level_name.substring(3));
			}else {
				return 0;
			}
		}
	}


}
