/*
 * Holds the data for one screen load: image strings, integer flags, a list of icon entries, two
 * rank lists, groups of users, sign-in entries and prize entries. Most members are plain
 * accessors, but the icon getters each build a fresh list by filtering the shared icon list on
 * login_tip. getLaiTaiPkList combines the two rank lists with the users of every group into three
 * paired slots chosen at random. That method needs tbjRankList, wsyRankList_2, groupList and each
 * group's userList to be non-null, because it calls addAll and size on them.
 */
package com.example.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class IndexBean {
	public String jackpot_img;
	public String novice_img;
	public String task_img;
	public String payway;
	public String rank_img;
	/**
	 * Shared source for all five icon getters below; each filters it by login_tip and never
	 * changes it.
	 */
	public List<indexIconList> indexIconList;
	public List<paywayCommentList> paywayComment;
	/**
	 * Exposed through getWsyRankList and setWsyRankList even though the field name ends in _2.
	 */
	public List<wsyRankList> wsyRankList_2;
	public List<wsyRankList> tbjRankList;
	public int mailNum;
	public UserInfo userMap;
	public int is_signin;
	public int phoneVerifyReword;
	public int reward_id;
	public int reward_num;
	public int is_only_use_alipay;
	public int is_required_real_name;
	public int signin_day;
	public List<GroupList> groupList;
	public List<SigninList> signinList;
	public List<PrizeList> prizeList;
	public int wx_pay_is_hidden;
	/**
	 * Returns a new list of the entries whose login_tip is "1", in list order; a null field gives
	 * an empty list. Every entry's login_tip must be non-null, since equals is called on it. For
	 * login_tips "1","0","2","1", this returns entries 0 and 3, the banner getter returns entry 1
	 * and the game getter returns entry 2.
	 */
	public List<indexIconList> getIndexIconList() {
		List<indexIconList> listTag=new ArrayList<>();
		if(indexIconList!=null)
		for(int i=0;i<indexIconList.size();i++){
			if(indexIconList.get(i).getLogin_tip().equals("1")){
				listTag.add(indexIconList.get(i));
			}
		}
		return listTag;
	}
	/**
	 * Same filter as getIndexIconList with the code "0"; the result does not share entries with
	 * the "1" list because each entry has one login_tip.
	 */
	public List<indexIconList> getBannerIconList() {
		List<indexIconList> listTag=new ArrayList<>();
		if(indexIconList!=null)
		for(int i=0;i<indexIconList.size();i++){
			if(indexIconList.get(i).getLogin_tip().equals("0")){
				listTag.add(indexIconList.get(i));
			}
		}
		return listTag;
	}
	/**
	 * Keeps at most the first four "2" entries in list order; the loop still scans the rest but
	 * adds nothing once four are held. Six matching entries yield the first four.
	 */
	public List<indexIconList> getGameIconList() {
		List<indexIconList> listTag=new ArrayList<>();
		if(indexIconList!=null)
		for(int i=0;i<indexIconList.size();i++){
			if(indexIconList.get(i).getLogin_tip().equals("2")&&listTag.size()<4){
				listTag.add(indexIconList.get(i));
			}
		}
		return listTag;
	}
	/**
	 * General form of the three getters above: getActivityIconListByTag("1") gives the same
	 * entries as getIndexIconList. A null tag matches nothing, because login_tip.equals(null) is
	 * false.
	 */
	public List<indexIconList> getActivityIconListByTag(String tag) {
		List<indexIconList> listTag=new ArrayList<>();
		if(indexIconList!=null)
		for(int i=0;i<indexIconList.size();i++){
			if(indexIconList.get(i).getLogin_tip().equals(tag)){
				listTag.add(indexIconList.get(i));
			}
		}
		return listTag;
	}
	/**
	 * Same matching as getActivityIconListByTag, but collects each entry's icon_img instead of the
	 * entry, so positions line up with that list and a null image stays a null element.
	 */
	public List<String> getActivityIconUrlListByTag(String tag) {
		List<String> listTag=new ArrayList<>();
		if(indexIconList!=null)
		for(int i=0;i<indexIconList.size();i++){
			if(indexIconList.get(i).getLogin_tip().equals(tag)){
				listTag.add(indexIconList.get(i).getIcon_img());
			}
		}
		return listTag;
	}
	 
	/**
	 * Stores the caller's list itself, so later changes to it show up in every icon getter.
	 */
	public void setIndexIconList(List<indexIconList> indexIconList) {
		this.indexIconList = indexIconList;
	}

	/**
	 * Declared with the raw List type, so callers get elements without a type check.
	 */
	public List getPaywayComment() {
		return paywayComment;
	}

	public String getRank_img() {
		return rank_img;
	}

	public void setRank_img(String rank_img) {
		this.rank_img = rank_img;
	}

	public String getPayway() {
		return payway;
	}

	public void setPayway(String payway) {
		this.payway = payway;
	}

	public String getJackpot_img() {
		return jackpot_img;
	}

	public void setJackpot_img(String jackpot_img) {
		this.jackpot_img = jackpot_img;
	}

	public String getNovice_img() {
		return novice_img;
	}

	public void setNovice_img(String novice_img) {
		this.novice_img = novice_img;
	}

	public String getTask_img() {
		return task_img;
	}

	public void setTask_img(String task_img) {
		this.task_img = task_img;
	}

	public List<wsyRankList> getWsyRankList() {
		return wsyRankList_2;
	}

	public void setWsyRankList(List<wsyRankList> wsyRankList_2) {
		this.wsyRankList_2 = wsyRankList_2;
	}

	public List<wsyRankList> getTbjRankList() {
		return tbjRankList;
	}

	public void setTbjRankList(List<wsyRankList> tbjRankList) {
		this.tbjRankList = tbjRankList;
	}

	/**
	 * Always two elements, tbjRankList first, then wsyRankList_2; a null field becomes a null
	 * element rather than being skipped.
	 */
	public List<List<wsyRankList>> getMainRankList(){
		List<List<wsyRankList>> list = new ArrayList<>();
		list.add(tbjRankList);
		list.add(wsyRankList_2);
		return list;
	}
	
	/**
	 * Wraps only tbjRankList, giving a one-element list in the same shape as getMainRankList.
	 */
	public List<List<wsyRankList>> getMainYYBRankList(){
		List<List<wsyRankList>> list = new ArrayList<>();
		list.add(tbjRankList);
		return list;
	}
	public UserInfo getUserMap() {
		return userMap;
	}

	public void setUserMap(UserInfo userMap) {
		this.userMap = userMap;
	}

	public int getMailNum() {
		return mailNum;
	}

	public void setMailNum(int mailNum) {
		this.mailNum = mailNum;
	}
	public int getIs_signin() {
		return is_signin;
	}

	public void setIs_signin(int is_signin) {
		this.is_signin = is_signin;
	}

	public int getPhoneVerifyReword() {
		return phoneVerifyReword;
	}

	public void setPhoneVerifyReword(int phoneVerifyReword) {
		this.phoneVerifyReword = phoneVerifyReword;
	}

	public int getReward_id() {
		return reward_id;
	}

	public void setReward_id(int reward_id) {
		this.reward_id = reward_id;
	}

	public int getReward_num() {
		return reward_num;
	}

	public void setReward_num(int reward_num) {
		this.reward_num = reward_num;
	}
	public int getIs_only_use_alipay() {
		return is_only_use_alipay;
	}

	public int getIs_required_real_name() {
		return is_required_real_name;
	}

	public int getSignin_day() {
		return signin_day;
	}

	public void setSignin_day(int signin_day) {
		this.signin_day = signin_day;
	}

	public List<GroupList> getGroupList() {
		return groupList;
	}

	public void setGroupList(List<GroupList> groupList) {
		this.groupList = groupList;
	}

	public List<SigninList> getSigninList() {
		return signinList;
	}

	public void setSigninList(List<SigninList> signinList) {
		this.signinList = signinList;
	}

	public List<PrizeList> getPrizeList() {
		return prizeList;
	}

	public void setPrizeList(List<PrizeList> prizeList) {
		this.prizeList = prizeList;
	}

	public int getWxPayIsHidden() {
		return wx_pay_is_hidden;
	}

	/**
	 * Picks up to three distinct indexes in the range 0 to dataSize minus 1, using at most 20
	 * draws from a new Random and returning as soon as three are held. For dataSize 5 and draws 3,
	 * 3, 1, 4 it returns {3, 1, 4} after four draws. When dataSize is 1 or 2, three is never
	 * reached, so all 20 draws run and the set has at most dataSize members.
	 */
	private HashSet getPkRandom3(int dataSize) {
		HashSet<Integer> set = new HashSet<>();
		// Needed because Random.nextInt(0) throws IllegalArgumentException; dataSize must also not
		// be negative for the same reason.
		if (dataSize==0) {
			return set;
		}
		Random random = new Random();
		for (int i = 0; i < 20; i++) {
			int randomInt = random.nextInt(dataSize);
			System.out.println("生成的randomInt="+randomInt);
			// A repeated index is not added, but it still uses up one of the 20 draws.
			if (!set.contains(randomInt)) {
				set.add(randomInt);
				System.out.println("添加进HashSet的randomInt="+randomInt);
			}else {
				System.out.println("该数字已经被添加,不能重复添加");
			}
			if (set.size() == 3) {
				return set;
			}
		}
		return set;
	}
	
	/**
	 * One icon entry; login_tip works as the category code that the outer getters filter on, and
	 * machine_id is only readable through its getter.
	 */
	public static class indexIconList {
		
		public String icon_explain;
		public String icon_img;
		public String link_fun;
		public String login_tip;
		public String machine_id;
		public String getIcon_explain() {
			return icon_explain;
		}
		public void setIcon_explain(String icon_explain) {
			this.icon_explain = icon_explain;
		}
		public String getIcon_img() {
			return icon_img;
		}
		public void setIcon_img(String icon_img) {
			this.icon_img = icon_img;
		}
		public String getLink_fun() {
			return link_fun;
		}
		public void setLink_fun(String link_fun) {
			this.link_fun = link_fun;
		}
		public String getLogin_tip() {
			return login_tip;
		}
		public void setLogin_tip(String login_tip) {
			this.login_tip = login_tip;
		}
		public String getMachine_id() {
			return machine_id;
		}
		
	}
	
	/**
	 * Pair of strings read through getters only; the fields are public, so they are set directly.
	 */
	public static class paywayCommentList{
		public String channel;
		public String comment;
		public String getChannel() {
			return channel;
		}
		public String getComment() {
			return comment;
		}
	}
	/**
	 * Always returns exactly three maps. In each map, key "0" holds a rank entry and key "1" holds
	 * a group user converted to wsyRankList, and either value is null when fewer than three were
	 * picked. With a merged rank list of 2 and 5 users, slot 2 has null under "0" and all three
	 * slots have a user under "1".
	 */
	public List<HashMap<String,wsyRankList>> getLaiTaiPkList() {

		List<HashMap<String,wsyRankList>> laiTaNumber=new ArrayList<>();
		List<wsyRankList> turnList=new ArrayList<>();

		//合并两个排行榜，随机取出最多三个
		List<wsyRankList> rankList = new ArrayList<>();
		// The merged order is tbjRankList and then wsyRankList_2, so an index from getPkRandom3
		// below tbjRankList.size() selects from the first list.
		rankList.addAll(tbjRankList);
		rankList.addAll(wsyRankList_2);
		HashSet psRandom3Turn = getPkRandom3(rankList.size());
		// HashSet iteration order is not the draw order, so turnList follows the set's own order.
		Iterator iterator2 = psRandom3Turn.iterator();
		while (iterator2.hasNext()) {
			Integer inner = (Integer) iterator2.next();
			turnList.add( rankList.get(inner));
		}



		// Flattens the users of every group in group order, so a user listed in two groups can be
		// picked twice, once for each index.
		List<GroupList.GroupUserList> userList = new ArrayList<>();
		if (groupList.size()>0) {
			for (int i = 0; i < groupList.size(); i++) {
				userList.addAll(groupList.get(i).getUserList());
			}
		}
		HashSet psRandom3 = getPkRandom3(userList.size());
		List<GroupList.GroupUserList> turnUserList=new ArrayList<>();
		Iterator iterator = psRandom3.iterator();
		while (iterator.hasNext()) {
			Integer inner = (Integer) iterator.next();
			turnUserList.add(userList.get(inner));
		}

		// Slot i pairs the i-th rank pick with the i-th user pick; the two sides are picked
		// independently of each other.
		for (int i = 0; i<3; i++) {
			HashMap<String, wsyRankList> group=new HashMap<>();

			if(i<turnList.size()){
				group.put("0", turnList.get(i));
			}else {
				group.put("0", null);
			}


			if (i<turnUserList.size()) {
				// Builds a new wsyRankList so both sides of the map share one type; user_id and
				// user_code stay null.
				wsyRankList groupRank = new wsyRankList();
				groupRank.setUser_nickname(turnUserList.get(i).getUser_nickname());
				groupRank.setUser_img(turnUserList.get(i).getUser_img());
				// Group users carry no integral, so the converted entry shows "0".
				groupRank.setUser_integral("0");
				// The GroupUserList getter strips the prefix, so the raw field is copied to keep "VIP5" whole.
				// A missing name falls back to the getter's "0", which getVipLevel reads as 0.
				groupRank.setMember_level_name(turnUserList.get(i).member_level_name != null ? turnUserList.get(i).member_level_name : turnUserList.get(i).getMember_level_name());
				group.put("1", groupRank);
			}else {
				group.put("1", null);
			}


			laiTaNumber.add(group);
		}
		return laiTaNumber;
	}

	/**
	 * Rank row used on both sides of a pairing slot, including the ones built from group users.
	 */
	public static class wsyRankList{
		/**
		 * Cuts the first three characters and parses the rest, so the name must start with "VIP"
		 * followed by an integer: "VIP12" gives 12. A name without "VIP" gives 0.
		 * member_level_name must be non-null, because indexOf is called on it.
		 */
		public int getVipLevel(){
			if (member_level_name.indexOf("VIP")!=-1) {
				return Integer.parseInt(member_level_name.substring(3));
			}else {
				return 0;
			}
		}
		public String user_id;
		public String user_img;
		public String user_nickname;
		public String user_code;
		public String user_integral;
		public String member_level_name;
		public String getMember_level_name() {
			return member_level_name;
		}
		public void setMember_level_name(String member_level_name) {
			this.member_level_name = member_level_name;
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
		public String getUser_nickname() {
			return user_nickname;
		}
		public void setUser_nickname(String user_nickname) {
			this.user_nickname = user_nickname;
		}
		public String getUser_code() {
			return user_code;
		}
		public void setUser_code(String user_code) {
			this.user_code = user_code;
		}
		public String getUser_integral() {
			return user_integral;
		}
		public void setUser_integral(String user_integral) {
			this.user_integral = user_integral;
		}

		
	}
	/**
	 * One sign-in entry; unlike the rank rows it holds the VIP level as an int instead of deriving
	 * it from a name.
	 */
	public static class SigninList{
		public String cumulative_id;
		public String cumulative_time;
		public String cumulative_num;
		public String jackpot_img;
		public String novice_img;
		public String unlock_info;
		public String extra_info;
		public String is_true;
		public int vip_level;
		public String getCumulative_id() {
			return cumulative_id;
		}
		public void setCumulative_id(String cumulative_id) {
			this.cumulative_id = cumulative_id;
		}
		public String getCumulative_num() {
			return cumulative_num;
		}
		public void setCumulative_num(String cumulative_num) {
			this.cumulative_num = cumulative_num;
		}
		public String getCumulative_time() {
			return cumulative_time;
		}
		public void setCumulative_time(String cumulative_time) {
			this.cumulative_time = cumulative_time;
		}
		public String getExtra_info() {
			return extra_info;
		}
		public void setExtra_info(String extra_info) {
			this.extra_info = extra_info;
		}
		public String getIs_true() {
			return is_true;
		}
		public void setIs_true(String is_true) {
			this.is_true = is_true;
		}
		public String getJackpot_img() {
			return jackpot_img;
		}
		public void setJackpot_img(String jackpot_img) {
			this.jackpot_img = jackpot_img;
		}
		public String getNovice_img() {
			return novice_img;
		}
		public void setNovice_img(String novice_img) {
			this.novice_img = novice_img;
		}
		public String getUnlock_info() {
			return unlock_info;
		}
		public void setUnlock_info(String unlock_info) {
			this.unlock_info = unlock_info;
		}
		public int getVip_level() {
			return vip_level;
		}
		public void setVip_level(int vip_level) {
			this.vip_level = vip_level;
		}
		
	}
	/**
	 * One prize entry; get_coin is the only numeric field, and the rest are kept as text.
	 */
	public static class PrizeList{

		public String content;

		public int get_coin;

		public String machine_id;

		public String title;
		
		public String user_code;
		
		public String user_id;
		
		public String user_img;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public int getGet_coin() {
			return get_coin;
		}

		public void setGet_coin(int get_coin) {
			this.get_coin = get_coin;
		}

		public String getMachine_id() {
			return machine_id;
		}

		public void setMachine_id(String machine_id) {
			this.machine_id = machine_id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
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
		
	}
	/**
	 * One group; its userList is what getLaiTaiPkList flattens across all groups, so it must be
	 * non-null there.
	 */
	public static class GroupList{
		
		public String group_id;
		public String group_name;
		public String group_logo;
		public String group_type;
		public String online_num;
		public List<GroupList.GroupUserList> userList;
		
		
		public String getGroup_id() {
			return group_id;
		}
		public void setGroup_id(String group_id) {
			this.group_id = group_id;
		}
		public String getGroup_name() {
			return group_name;
		}
		public void setGroup_name(String group_name) {
			this.group_name = group_name;
		}
		public String getGroup_logo() {
			return group_logo;
		}
		public void setGroup_logo(String group_logo) {
			this.group_logo = group_logo;
		}
		public String getGroup_type() {
			return group_type;
		}
		public void setGroup_type(String group_type) {
			this.group_type = group_type;
		}
		public String getOnline_num() {
			return online_num;
		}
		public void setOnline_num(String online_num) {
			this.online_num = online_num;
		}
		public List<GroupList.GroupUserList> getUserList() {
			return userList;
		}
		public void setUserList(List<GroupList.GroupUserList> userList) {
			this.userList = userList;
		}
		
		/**
		 * Group member as received; getLaiTaiPkList copies its nickname, image and level name into
		 * a wsyRankList.
		 */
		public static class GroupUserList {

			public String member_level_name;
			public String member_level_logo;
			public String user_nickname;
			public int member_level_id;
			public String user_img;
			/**
			 * Accessor pair for is_game, which is declared just below it.
			 */
			public String getIs_Game() {
				return is_game;
			}
			public void setIs_Game(String is_game) {
				this.is_game = is_game;
			}
			public String is_game;
			// 返回 "VIP" 之后的等级数字，无等级时返回 "0"
			public String getMember_level_name() {
				// The null check means a missing name gives "0" instead of throwing. Like
				// getVipLevel, it cuts three characters from the start, so "VIP5" gives "5".
				if (member_level_name!=null&&member_level_name.indexOf("VIP")!=-1) {
					return member_level_name.substring(3);
				}else {
					return "0";
				}
			}
			public void setMember_level_name(String member_level_name) {
				this.member_level_name = member_level_name;
			}
			public String getMember_level_logo() {
				return member_level_logo;
			}
			public void setMember_level_logo(String member_level_logo) {
				this.member_level_logo = member_level_logo;
			}
			public String getUser_nickname() {
				return user_nickname;
			}
			public void setUser_nickname(String user_nickname) {
				this.user_nickname = user_nickname;
			}
			public int getMember_level_id() {
				return member_level_id;
			}
			public void setMember_level_id(int member_level_id) {
				this.member_level_id = member_level_id;
			}
			public String getUser_img() {
				return user_img;
			}
			public void setUser_img(String user_img) {
				this.user_img = user_img;
			}
			
		}
	}
}
