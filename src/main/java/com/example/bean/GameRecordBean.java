/*
 * Holds play-history records in two lists, groupList and machineList, both made of GameRecordData
 * entries. GameRecordData stores one record as public fields: user and group details, machine
 * details, images, counts, points, coins, times and the result. Its setters and getters pass
 * values through unchanged, except getMachine_type, which turns null into an empty string. No
 * method checks or converts the values, so every field is exactly what the filler wrote.
 */
package com.example.bean;

import java.util.List;

public class GameRecordBean
{

	/**
	 * Both lists hold the same record type, and nothing here decides which list an entry belongs
	 * in; that is up to the caller of the setters.
	 */
	public List<GameRecordBean.GameRecordData> groupList;
	public List<GameRecordBean.GameRecordData> machineList;
	
	public GameRecordBean(){}
	
	public void setGroupList(List<GameRecordData> data){
		this.groupList=data;
	}
	public void setMachineList(List<GameRecordData> data){
		this.machineList=data;
	}
	public List<GameRecordData> getGroupList(){
		return groupList;
	}
	public List<GameRecordData> getMachineList(){
		return machineList;
	}
	
	/**
	 * Every field is public, so the setters are one way to fill a record but not the only way.
	 */
	public static class GameRecordData
	{
		public String user_id;//用户ID
		public String log_img;//抓中图片
        public String log_img_in; //未抓中图片
		public String group_id;//主机组id
		public String group_name;//主机组名称
		public String group_type;//规则
		public String gxsj;//更新时间
		/**
		 * Kept as a string, unlike log_integral, so the caller has to parse it for any numeric
		 * use.
		 */
		public String log_num;//抓取次数
		public int log_integral;//获取积分
		public String lrsj;//录入时间
		public String machine_id;//主机id
		public String machine_logo;//主机图标
		public String machine_name;//主机名称
		public String machine_type;
		public String user_code;//游戏币
		public String user_nickname;//用户名
		public String wawa_result;//结果
		
		
		public GameRecordData(){}
		
		public void setUser_id(String data){
			this.user_id=data;
		}
		public void setLog_img(String data){
			this.log_img=data;
		}
		public void  setLog_img_in(String data){
		    this.log_img_in=data;
        }
		public void setGroup_id(String data){
			this.group_id=data;
		}
		public void setGroup_name(String data){
			this.group_name=data;
		}
		public void setGroup_type(String data){
			this.group_type=data;
		}
		public void setGxsj(String data){
			this.gxsj=data;
		}
		public void setLog_num(String data){
			this.log_num=data;
		}
		public void setLog_integral(int data){
			this.log_integral=data;
		}
		public void setLrsj(String data){
			this.lrsj=data;
		}
		public void setMachine_id(String data){
			this.machine_id=data;
		}
		public void setMachine_logo(String data){
			this.machine_logo=data;
		}
		public void setMachine_name(String data){
			this.machine_name=data;
		}
		public void setMachine_type(String data){
			this.machine_type=data;
		}
		public void setUser_code(String data){
			this.user_code=data;
		}
		public void setUser_nickname(String data){
			this.user_nickname=data;
		}
		public void setWawa_result(String data){
			this.wawa_result=data;
		}
		public String getGroup_id()
		{
			return group_id;
		}
		public String getGroup_name()
		{
			return group_name;
		}
		public String getGroup_type()
		{
			return group_type;
		}
		public String getGxsj()
		{
			return gxsj;
		}
		public String getLog_img()
		{
			return log_img;
		}
        public String getLog_img_in()
        {
            return log_img_in;
        }
		public int getLog_integral()
		{
			return log_integral;
		}
		public String getLog_num()
		{
			return log_num;
		}
		public String getLrsj()
		{
			return lrsj;
		}
		public String getMachine_id()
		{
			return machine_id;
		}
		public String getMachine_logo()
		{
			return machine_logo;
		}
		public String getMachine_name()
		{
			return machine_name;
		}
		/**
		 * Returns "" instead of null, so callers can compare or display it without a null check.
		 * No other getter here does this.
		 */
		public String getMachine_type(){
			return machine_type==null?"":machine_type;
		}
		public String getUser_code()
		{
			return user_code;
		}
		public String getUser_id()
		{
			return user_id;
		}
		public String getUser_nickname()
		{
			return user_nickname;
		}
		public String getWawa_result()
		{
			return wawa_result;
		}
		
	}
	
}
