/*
 * Holds three raw lists of game machines and turns any one of them into a grouped list. In the
 * grouped list, machines that share a group number collapse into a single entry. getMachineList,
 * getNewMachineList and getPlayMachineList each pass their raw list to analysisMachineList, which
 * rebuilds the shared analysisMachineList field and returns it, so the field reflects whichever
 * call ran last. The first machine seen for a group becomes that group's entry and gains
 * per-position maps of machine ids, zt values, seat images and frame images, plus a list of the
 * remaining users. TbjJPInfo carries four integers read through getters.
 */
package com.example.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SerchMachineBean {
	/**
	 * These are the raw, ungrouped lists; the matching getters below do not return these fields
	 * but a grouped list built from them.
	 */
	public List<GameMachineData> recentPlayMachineList;
	public List<GameMachineData> recentNewMachineList;
	public List<GameMachineData> machineList;
	/**
	 * Every analysisMachineList call overwrites this field, so it holds only the most recent
	 * grouping.
	 */
	public List<GameMachineData> analysisMachineList;
	public boolean first_user=false;

	// Merges machines that share a group number into one entry, collecting per-seat ids, states and user images
	public List<GameMachineData> analysisMachineList(List<GameMachineData> machineList) {
		// A new list is created on every call, so an earlier grouping never leaks into this one;
		// entries keep the order in which their group first appears.
		analysisMachineList = new ArrayList<SerchMachineBean.GameMachineData>();
		// A null input gives an empty list rather than null, so the three getters never return
		// null.
		if (null == machineList) {
			return analysisMachineList;
		}
		// Each machine is matched against the groups found so far by a linear scan, so the cost
		// grows with machines times groups. Example: inputs A(group g1, position 1, id a), B(g1,
		// 2, b) and C(g2, 1, c) give [A, C], where A's id map is {1=a, 2=b} and C's is {1=c}.
		for (int i = 0; i < machineList.size(); i++) {
			GameMachineData gameMachineData = null;
			String machine_group_num = machineList.get(i).getMachine_group_num();
			for (int j = 0; j < analysisMachineList.size(); j++) {
				if (analysisMachineList.get(j).getMachine_group_num().equals(machine_group_num)) {
					gameMachineData = analysisMachineList.get(j);
					break;
				}
			}
			// When no group exists yet, the current machine object itself becomes the group entry.
			// The returned list therefore shares objects with the input, and fields such as name
			// and logo come only from the first machine of each group.
			if (null == gameMachineData) {
				// The maps are created on first use and cleared on later calls; without the clear,
				// grouping the same list twice would keep the previous run's seats and append
				// watchers a second time.
				if (machineList.get(i).seatUserImg==null) {
					machineList.get(i).seatUserImg = new HashMap<>();
					machineList.get(i).machine_id_array = new HashMap<>();
					machineList.get(i).lookUserImg = new ArrayList<>();
					machineList.get(i).seatUserFrameImg=new HashMap<>();
					machineList.get(i).machine_zt=new HashMap<>();
				}else{
					machineList.get(i).seatUserImg.clear();
					machineList.get(i).machine_id_array.clear();
					machineList.get(i).lookUserImg.clear();
					machineList.get(i).seatUserFrameImg.clear();
					machineList.get(i).machine_zt.clear();
				}
				gameMachineData = machineList.get(i);
				analysisMachineList.add(machineList.get(i));
			}

			// Every machine, including the group entry itself, stores its id and zt under its own
			// position; a repeated position within one group overwrites the earlier value.
			gameMachineData.machine_id_array.put(machineList.get(i).getMachine_position(), machineList.get(i).machine_id);
			gameMachineData.machine_zt.put(machineList.get(i).getMachine_position(), machineList.get(i).zt);
			// Users whose is_Game equals "1" fill the seat and frame maps for this position, and
			// the last such user wins. All other users are appended to the group's shared
			// lookUserImg.
			if (machineList.get(i).getGameUserImg().size() > 0) {
				boolean flag = false;
				for (int j = 0; j < machineList.get(i).getGameUserImg().size(); j++) {
					if (machineList.get(i).getGameUserImg().get(j).getIs_Game().equals("1")) {
						gameMachineData.seatUserImg.put(machineList.get(i).getMachine_position(),
								machineList.get(i).getGameUserImg().get(j).getUser_img());
						gameMachineData.seatUserFrameImg.put(machineList.get(i).getMachine_position(),machineList.get(i).getGameUserImg().get(j).getMember_level_logo());
						flag = true;
					} else {
						gameMachineData.lookUserImg.add(machineList.get(i).getGameUserImg().get(j));
					}
				}
				// When no user here has is_Game "1", or when there are no users at all (below),
				// the position still gets an empty image string, so every key in machine_id_array
				// also has a seatUserImg key. seatUserFrameImg gets no entry in that case.
				if (!flag) {
					gameMachineData.seatUserImg.put(machineList.get(i).getMachine_position(), "");
				}
			} else {
				gameMachineData.seatUserImg.put(machineList.get(i).getMachine_position(), "");
			}
		}
		return analysisMachineList;
	}

	/**
	 * Returns the grouped form of machineList, not the raw field. Each call returns a new list,
	 * but if the same objects are grouped again, the maps of entries in an earlier result are
	 * cleared and refilled.
	 */
	public List<GameMachineData> getMachineList() {
		return analysisMachineList(machineList);
	}

	/**
	 * Groups recentNewMachineList; the result replaces any previous grouping held in
	 * analysisMachineList.
	 */
	public List<GameMachineData> getNewMachineList() {
		return analysisMachineList(recentNewMachineList);
	}

	/**
	 * Groups recentPlayMachineList and, like the other two getters, overwrites the shared
	 * analysisMachineList field.
	 */
	public List<GameMachineData> getPlayMachineList() {
		return analysisMachineList(recentPlayMachineList);
	}

	/**
	 * Represents one machine and, once analysisMachineList picks it as a group entry, the whole
	 * group; only then are its per-position maps and lookUserImg created or cleared and refilled.
	 */
	public static class GameMachineData {
		/**
		 * These are the users of this single machine; during grouping, entries with is_Game "1"
		 * count as seated and the rest go into the group's lookUserImg.
		 */
		public List<IndexBean.GroupList.GroupUserList> gameUserImg;
		/**
		 * Collects non-seated users from every machine of the group; getLookUserImg exposes at
		 * most three of them.
		 */
		public List<IndexBean.GroupList.GroupUserList> lookUserImg;

		public int machine_branch_num;
		public String machine_detail_img;
		public String machine_logo;
		public String zt;
		public String group_id;
		public String machine_group_num;
		public String machine_name;
		public String machine_number;
		public String machine_alias;
		public String user_price;

		public TbjJPInfo tbjjp;
		public String machine_position;

		public String machine_time;
		public int machine_time_price;

		public String machine_entry_cost;
		public int machine_price;

		public int machine_reward_num;
		public int machine_reward_achieve_num;

		public String machine_mp3;
		public String machine_user_time;

		public String machine_live_url1;
		public String machine_live_url2;

		public String machine_id;
		public String user_id;
		public int member_level;
		public String machine_push_get;
		public String machine_push_lose;

		public int machine_type_cost;
		public String machine_type;
		public String machine_bonus_times;
		public String machine_fenliu_ip;
		public String machine_watch_time;
		public String machine_bonus_user_id;
		public String machine_prize_time;

		/**
		 * Maps machine_position to machine_id for every machine in the group and is read through
		 * getMachineIdS; machine_zt holds zt the same way and is read through getMachineZt.
		 */
		public HashMap<String,String> machine_id_array;
		public HashMap<String,String> machine_zt;
		public String machine_order;
		public String machine_flip;
		public String machine_types;
		public int gameUserCount;
		/**
		 * Maps each position to the seated user's image, or to an empty string when that position
		 * had no user with is_Game "1".
		 */
		public HashMap<String,String> seatUserImg;
		/**
		 * Maps each position to the seated user's member level logo; positions without a seated
		 * user have no key here, so get returns null for them.
		 */
		public HashMap<String,String> seatUserFrameImg;
		public String first_user_use_tag;
		public String machine_user_info;
		public int machine_is_privilege;
		public boolean machineIsCollect=false;
		public boolean isMachineIsCollect() {
			return machineIsCollect;
		}

		public void setMachineIsCollect(boolean machineIsCollect) {
			this.machineIsCollect = machineIsCollect;
		}

		public int getMachine_is_privilege() {
			return machine_is_privilege;
		}

		public void setMachine_is_privilege(int machine_is_privilege) {
			this.machine_is_privilege = machine_is_privilege;
		}	

		public String getMachine_user_info() {
			return machine_user_info;
		}

		public void setMachine_user_info(String machine_user_info) {
			this.machine_user_info = machine_user_info;
		}

		public HashMap<String, String> getSeatUserFrameImg() {
			return seatUserFrameImg;
		}

		public String getMachine_types() {
			return machine_types;
		}

		public void setMachine_types(String machine_types) {
			this.machine_types = machine_types;
		}

		public String getMachine_order() {
			return machine_order;
		}

		public void setMachine_order(String machine_order) {
			this.machine_order = machine_order;
		}
		public String getMachine_flip() {
			return machine_flip;
		}

		public void setMachine_flip(String machine_flip) {
			this.machine_flip = machine_flip;
		}

		/**
		 * Only checks that the tag is non-null and non-empty; its content is not inspected.
		 */
		public boolean isNewPlayerMachine() {
			return null != first_user_use_tag && first_user_use_tag.length() > 0;
		}



		public String getFirst_user_use_tag() {
			return first_user_use_tag;
		}

		public void setFirst_user_use_tag(String first_user_use_tag) {
			this.first_user_use_tag = first_user_use_tag;
		}

		public int getGameUserCount() {
			return gameUserCount;
		}

		public void setGameUserCount(int gameUserCount) {
			this.gameUserCount = gameUserCount;
		}

		public String getMachine_live_url2() {
			return machine_live_url2;
		}

		public void setMachine_live_url2(String machine_live_url2) {
			this.machine_live_url2 = machine_live_url2;
		}

		public int getMachine_time_price() {
			return machine_time_price;
		}

		public void setMachine_time_price(int machine_time_price) {
			this.machine_time_price = machine_time_price;
		}

		public String getMachine_push_get() {
			return machine_push_get;
		}

		public void setMachine_push_get(String machine_push_get) {
			this.machine_push_get = machine_push_get;
		}

		public String getMachine_push_lose() {
			return machine_push_lose;
		}

		public void setMachine_push_lose(String machine_push_lose) {
			this.machine_push_lose = machine_push_lose;
		}

		public String getMachine_type() {
			return machine_type;
		}

		public void setMachine_type(String machine_type) {
			this.machine_type = machine_type;
		}

		public int getMachine_type_cost() {
			return machine_type_cost;
		}

		public void setMachine_type_cost(int machine_type_cost) {
			this.machine_type_cost = machine_type_cost;
		}

		public String getMachine_bonus_times() {
			return machine_bonus_times;
		}

		public void setMachine_bonus_times(String machine_bonus_times) {
			this.machine_bonus_times = machine_bonus_times;
		}

		public String getMachine_fenliu_ip() {
			return machine_fenliu_ip;
		}

		public void setMachine_fenliu_ip(String machine_fenliu_ip) {
			this.machine_fenliu_ip = machine_fenliu_ip;
		}

		public String getMachine_watch_time() {
			return machine_watch_time;
		}

		public void setMachine_watch_time(String machine_watch_time) {
			this.machine_watch_time = machine_watch_time;
		}

		public String getMachine_bonus_user_id() {
			return machine_bonus_user_id;
		}

		public void setMachine_bonus_user_id(String machine_bonus_user_id) {
			this.machine_bonus_user_id = machine_bonus_user_id;
		}

		public String getMachine_prize_time() {
			return machine_prize_time;
		}

		public void setMachine_prize_time(String machine_prize_time) {
			this.machine_prize_time = machine_prize_time;
		}

		public List<IndexBean.GroupList.GroupUserList> getGameUserImg() {
			return gameUserImg;
		}

		public void setGameUserImg(List<IndexBean.GroupList.GroupUserList> gameUserImg) {
			this.gameUserImg = gameUserImg;
		}

		/**
		 * Returns at most the first three watchers as a subList view backed by lookUserImg, for
		 * example 3 of 5, or the whole list when it has 2. The view reflects later changes to the
		 * backing list. lookUserImg is set only on group entries, so call this on those.
		 */
		public List<IndexBean.GroupList.GroupUserList> getLookUserImg() {
			if (lookUserImg.size() > 3) {
				return lookUserImg.subList(0, 3);
			}
			return lookUserImg;
		}

		public int getMember_level() {
			return member_level;
		}

		public void setMember_level(int member_level) {
			this.member_level = member_level;
		}

		public String getUser_id() {
			return user_id;
		}

		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}

		public String getMachine_id() {
			return machine_id;
		}

		public void setMachine_id(String machine_id) {
			this.machine_id = machine_id;
		}

		public int getMachine_branch_num() {
			return machine_branch_num;
		}

		public void setMachine_branch_num(int machine_branch_num) {
			this.machine_branch_num = machine_branch_num;
		}

		public String getMachine_mp3() {
			return machine_mp3;
		}

		public void setMachine_mp3(String machine_mp3) {
			this.machine_mp3 = machine_mp3;
		}

		public String getMachine_live_url1() {
			return machine_live_url1;
		}

		public void setMachine_live_url1(String machine_live_url1) {
			this.machine_live_url1 = machine_live_url1;
		}

		public String getMachine_user_time() {
			return machine_user_time;
		}

		public void setMachine_user_time(String machine_user_time) {
			this.machine_user_time = machine_user_time;
		}

		public int getMachine_reward_achieve_num() {
			return machine_reward_achieve_num;
		}

		public void setMachine_reward_achieve_num(int machine_reward_achieve_num) {
			this.machine_reward_achieve_num = machine_reward_achieve_num;
		}

		public int getMachine_reward_num() {
			return machine_reward_num;
		}

		public void setMachine_reward_num(int machine_reward_num) {
			this.machine_reward_num = machine_reward_num;
		}

		public int getMachine_price() {
			return machine_price;
		}

		public void setMachine_price(int machine_price) {
			this.machine_price = machine_price;
		}

		public String getMachine_entry_cost() {
			return machine_entry_cost;
		}

		public void setMachine_entry_cost(String machine_entry_cost) {
			this.machine_entry_cost = machine_entry_cost;
		}

		public String getMachine_time() {
			return machine_time;
		}

		public void setMachine_time(String machine_time) {
			this.machine_time = machine_time;
		}

		public String getMachine_position() {
			return machine_position;
		}

		public void setMachine_position(String machine_position) {
			this.machine_position = machine_position;
		}

		public String getUser_price() {
			return user_price;
		}

		public void setUser_price(String user_price) {
			this.user_price = user_price;
		}

		public String getMachine_alias() {
			return machine_alias;
		}

		public void setMachine_alias(String machine_alias) {
			this.machine_alias = machine_alias;
		}

		public String getMachine_number() {
			return machine_number;
		}

		public void setMachine_number(String machine_number) {
			this.machine_number = machine_number;
		}

		public String getMachine_name() {
			return machine_name;
		}

		public void setMachine_name(String machine_name) {
			this.machine_name = machine_name;
		}

		public String getMachine_group_num() {
			return machine_group_num;
		}

		public void setMachine_group_num(String machine_group_num) {
			this.machine_group_num = machine_group_num;
		}

		public String getGroup_id() {
			return group_id;
		}

		public void setGroup_id(String group_id) {
			this.group_id = group_id;
		}

		public String getMachine_detail_img() {
			return machine_detail_img;
		}

		public void setMachine_detail_img(String machine_detail_img) {
			this.machine_detail_img = machine_detail_img;
		}

		public String getMachine_logo() {
			return machine_logo;
		}

		public void setMachine_logo(String machine_logo) {
			this.machine_logo = machine_logo;
		}

		/**
		 * These three maps are keyed by machine_position and are filled only on group entries.
		 */
		public HashMap<String,String> getSeatUserImg() {
			return seatUserImg;
		}
		public HashMap<String,String> getMachineIdS() {
			return machine_id_array;
		}
		public HashMap<String,String> getMachineZt() {
			return machine_zt;
		}

		/**
		 * There is no setter, so tbjjp gets a value only by writing the public field.
		 */
		public TbjJPInfo gettbjjp() {
			return tbjjp;
		}
	}

	
	/**
	 * Four integers exposed only through getters; they are filled by writing the public fields
	 * directly.
	 */
	public static class TbjJPInfo {
		public int all;
		public int jp1;
		public int jp2;
		public int jp3;

		public int getAll() {
			return all;
		}

		public int getJp1() {
			return jp1;
		}

		public int getJp2() {
			return jp2;
		}

		public int getJp3() {
			return jp3;
		}
	}
	
}
