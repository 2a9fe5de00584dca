/*
 * Holds a sign-in state: the is_signin string, a user_days count and a list of SignInData entries,
 * each holding reward_id, reward_num and reward_time as Strings.
 */
package com.example.bean;

import java.util.List;

public class SignInBean {
	public String is_signin;
	/**
	 * getSignin and setSignin pass this same list reference in and out.
	 */
	public List<SignInData> signin;
	/**
	 * Typed int here, while UserInfo keeps user_days as a String.
	 */
	public int user_days;

	public String getIs_signin() {
		return is_signin;
	}

	public void setIs_signin(String is_signin) {
		this.is_signin = is_signin;
	}

	public int getUser_days() {
		return user_days;
	}

	public void setUser_days(int user_days) {
		this.user_days = user_days;
	}

	public List<SignInData> getSignin() {
		return signin;
	}

	public void setSignin(List<SignInData> signin) {
		this.signin = signin;
	}

	public static class SignInData {
		public String reward_id;
		public String reward_num;
		public String reward_time;

		public String getReward_id() {
			return reward_id;
		}

		public void setReward_id(String reward_id) {
			this.reward_id = reward_id;
		}

		public String getReward_num() {
			return reward_num;
		}

		public void setReward_num(String reward_num) {
			this.reward_num = reward_num;
		}

		public String getReward_time() {
			return reward_time;
		}

		public void setReward_time(String reward_time) {
			this.reward_time = reward_time;
		}
	}
}
