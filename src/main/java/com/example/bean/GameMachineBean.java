/*
 * Turns a flat list of machine entries into one entry per machine group, then offers filtered and
 * sorted views of that list for display. analysisMachineList and analysisCollectMachineList both
 * walk machineList and use the first entry of each group number as the group's representative.
 * They fill the representative's position-keyed maps with machine ids, statuses and seated
 * players' images and frames, and build one list of spectators. Each method caches its result on
 * the first call, so setMachineList must come first, and a later setMachineList does not rebuild
 * either cache. getMachineListByLevel and getChooseLevel read the sorted cache directly, so
 * getMachineList (or getKongXianList) must have run before them.
 */
package com.example.bean;

import com.example.bean.IndexBean.GroupList.GroupUserList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameMachineBean
{
    /**
     * Raw entries as received, one per machine. Both analysis methods read this list and change
     * its elements in place, so it must be set before either runs.
     */
    public List<GameMachineBean.GameMachineData> machineList;
    /**
     * When true, the sorted build puts new-player groups first; otherwise they go last. It is read
     * only while that cache is first built.
     */
    public boolean first_user=false;

    /**
     * Cache built by analysisMachineList. analysisCollectMachineList keeps its own cache.
     */
    public List<GameMachineData> analysisMachineList;
    /**
     * Cache for analysisCollectMachineList. It is assigned before the list is filled. Its group
     * objects are the same representatives that analysisMachineList picks, because both walk
     * machineList in the same order.
     */
    private List<GameMachineData> collectMachineList;
    /**
     * Same grouping as analysisMachineList, but with every raw entry marked as collected and with
     * no sorting. Returns its own cached list if one exists.
     */
    public List<GameMachineData> analysisCollectMachineList()
    {
        // A non-null cache is returned as is, even if machineList has since been replaced.
        if(collectMachineList!=null) return collectMachineList;
        // This local list, not the field with the same name, receives the groups built here.
        List<GameMachineData> analysisMachineList=new ArrayList<>();
        collectMachineList=analysisMachineList;
        for (int i = 0;i<machineList.size();i++){
            String machine_group_num=machineList.get(i).getMachine_group_num();
            // Every raw entry is flagged, including the entries folded into another entry's group,
            // not just the representatives.
            machineList.get(i).setMachineIsCollect(true);
            GameMachineData data=null;
            // Linear search for an existing group with the same number. With n entries and g
            // groups this takes about n times g comparisons.
            for (int m=0;m<analysisMachineList.size();m++){
                if(analysisMachineList.get(m).getMachine_group_num().equals(machine_group_num)){
                    data=analysisMachineList.get(m);
                    break;
                }
            }
            // The first entry of a new group becomes its representative. Its maps are created if
            // absent, or emptied if an earlier build filled them, so seats and spectators from the
            // other analysis method's run do not carry over.
            if(data==null){
                if(machineList.get(i).seatUserImg==null){
                    machineList.get(i).seatUserImg=new HashMap<String,String>();
                    machineList.get(i).machine_id_array=new HashMap<String,String>();
                    machineList.get(i).lookUserImg=new ArrayList<GroupUserList>();
                    machineList.get(i).seatUserFrameImg=new HashMap<String,String>();
                    machineList.get(i).machine_zt=new HashMap<String,String>();
                }else{
                    machineList.get(i).seatUserImg.clear();
                    machineList.get(i).machine_id_array.clear();
                    machineList.get(i).lookUserImg.clear();
                    machineList.get(i).seatUserFrameImg.clear();
                    machineList.get(i).machine_zt.clear();
                }
                data=machineList.get(i);
                analysisMachineList.add(machineList.get(i));
            }
            // Each machine adds its id and status under its own position, and a repeated position
            // keeps only the later entry's values. For example, group "5" entries at positions "1"
            // and "2" give machine_id_array {"1": first id, "2": second id}.
            data.machine_id_array.put(machineList.get(i).getMachine_position(),machineList.get(i).machine_id);
            data.machine_zt.put(machineList.get(i).getMachine_position(),machineList.get(i).zt);
            boolean have_seat_user=false;
            if(machineList.get(i).getGameUserImg().size()>0){
                for (int u = 0;u<machineList.get(i).getGameUserImg().size();u++){
                    // A user with Is_Game "1" takes this machine's seat; if several do, the last
                    // one's image and frame overwrite the earlier ones. All other users join the
                    // spectator list shared by the whole group.
                    if(machineList.get(i).getGameUserImg().get(u).getIs_Game().equals("1")){
                        data.seatUserImg.put(machineList.get(i).getMachine_position(),machineList.get(i).getGameUserImg().get(u).getUser_img());
                        data.seatUserFrameImg.put(machineList.get(i).getMachine_position(),machineList.get(i).getGameUserImg().get(u).getMember_level_logo());
                        have_seat_user=true;
                    }else{
                        data.lookUserImg.add(machineList.get(i).getGameUserImg().get(u));
                    }
                }
                // An empty string marks the seat as free, and getZhiKanKongXian counts that.
                // Either branch gives every position a seatUserImg key, matching the machine_zt
                // key written above.
                if(have_seat_user==false){
                    data.seatUserImg.put(machineList.get(i).getMachine_position(),"");
                }
            }else{
                data.seatUserImg.put(machineList.get(i).getMachine_position(),"");
            }
        }
        return analysisMachineList;
    }

    /**
     * Builds, caches and returns the grouped list, then orders it by group number and by the
     * new-player flag. Grouping and seat filling match analysisCollectMachineList, except that no
     * entry is marked as collected.
     */
    public List<GameMachineData> analysisMachineList()
    {
        // Cached after the first call, so later changes to first_user or machineList do not
        // reorder or rebuild it.
        if(analysisMachineList!=null) return analysisMachineList;
        analysisMachineList=new ArrayList<>();
        for (int i = 0;i<machineList.size();i++){
            String machine_group_num=machineList.get(i).getMachine_group_num();
            GameMachineData data=null;
            for (int m=0;m<analysisMachineList.size();m++){
                if(analysisMachineList.get(m).getMachine_group_num().equals(machine_group_num)){
                    data=analysisMachineList.get(m);
                    break;
                }
            }
            // The representatives are the same objects the collect build uses, so running this
            // after it clears and refills maps that the collect cache also holds.
            if(data==null){
                if(machineList.get(i).seatUserImg==null){
                    machineList.get(i).seatUserImg=new HashMap<String,String>();
                    machineList.get(i).machine_id_array=new HashMap<String,String>();
                    machineList.get(i).lookUserImg=new ArrayList<GroupUserList>();
                    machineList.get(i).seatUserFrameImg=new HashMap<String,String>();
                    machineList.get(i).machine_zt=new HashMap<String,String>();
                }else{
                    machineList.get(i).seatUserImg.clear();
                    machineList.get(i).machine_id_array.clear();
                    machineList.get(i).lookUserImg.clear();
                    machineList.get(i).seatUserFrameImg.clear();
                    machineList.get(i).machine_zt.clear();
                }
                data=machineList.get(i);
                analysisMachineList.add(machineList.get(i));
            }
            data.machine_id_array.put(machineList.get(i).getMachine_position(),machineList.get(i).machine_id);
            data.machine_zt.put(machineList.get(i).getMachine_position(),machineList.get(i).zt);
            boolean have_seat_user=false;
            if(machineList.get(i).getGameUserImg().size()>0){
                for (int u = 0;u<machineList.get(i).getGameUserImg().size();u++){
                    if(machineList.get(i).getGameUserImg().get(u).getIs_Game().equals("1")){
                        data.seatUserImg.put(machineList.get(i).getMachine_position(),machineList.get(i).getGameUserImg().get(u).getUser_img());
                        data.seatUserFrameImg.put(machineList.get(i).getMachine_position(),machineList.get(i).getGameUserImg().get(u).getMember_level_logo());
                        have_seat_user=true;
                    }else{
                        data.lookUserImg.add(machineList.get(i).getGameUserImg().get(u));
                    }
                }
                if(have_seat_user==false){
                    data.seatUserImg.put(machineList.get(i).getMachine_position(),"");
                }
            }else{
                data.seatUserImg.put(machineList.get(i).getMachine_position(),"");
            }
        }
        //首次排主机编号
        Collections.sort(analysisMachineList, new Comparator<GameMachineData>()
        {
            @Override
            public int compare(GameMachineData data1, GameMachineData data2)
            {

                // Group numbers are compared as integers, so "10" follows "9". A non-numeric or
                // null group number makes the parsing throw.
                return Integer.parseInt(data1.getMachine_group_num())<Integer.parseInt(data2.getMachine_group_num())?-1:1;
            }
        });

        //是否显示新人机主机位置
        if(isFirst_user()){
            Collections.sort(analysisMachineList, new Comparator<GameMachineData>()
            {
                @Override
                public int compare(GameMachineData data1, GameMachineData data2)
                {
                    if(data1.isNewPlayerMachine()==true&&data2.isNewPlayerMachine()==false){
                        return -1;
                    }else if(data1.isNewPlayerMachine()==false&&data2.isNewPlayerMachine()==true){
                        return 1;
                    }else{
                        return 0;
                    }
                }
            });
        }else{
            Collections.sort(analysisMachineList, new Comparator<GameMachineData>()
            {
                @Override
                public int compare(GameMachineData data1, GameMachineData data2)
                {
                    if(data1.isNewPlayerMachine()==true&&data2.isNewPlayerMachine()==false){
                        return 1;
                    }else if(data1.isNewPlayerMachine()==false&&data2.isNewPlayerMachine()==true){
                        return -1;
                    }else{
                        return 0;
                    }
                }
            });
        }

        return analysisMachineList;
    }


    /**
     * Returns the unsorted collect cache. Once both caches exist, its elements are the same group
     * objects as those in getMachineList's list.
     */
    public List<GameMachineData> getCollectMachineList()
    {
        // Uses its own cache, separate from the sorted list of getMachineList.
        return analysisCollectMachineList();
    }

    /**
     * Builds or reuses the sorted cache and returns a new list holding only groups with a free
     * usable seat, ordered by member level.
     */
    public List<GameMachineData> getKongXianList(){
        return getZhiKanKongXian(getMachineList());
    }

    /**
     * Builds the sorted cache on first use; the level-based methods below depend on it having run.
     */
    public List<GameMachineData> getMachineList()
    {
        return analysisMachineList();
    }

    /**
     * Reads the field directly, so getMachineList must have been called first. Level 0 returns the
     * cache itself, not a copy, so changes to the result change the cache. Any other level returns
     * a new list of the groups whose member_level equals it, in cache order.
     */
    public List<GameMachineData> getMachineListByLevel(int level){
        if(level==0){
            return analysisMachineList;
        }else{
            List<GameMachineData> list=new ArrayList<GameMachineData>();
            for (int i=0;i<analysisMachineList.size();i++){
                if(analysisMachineList.get(i).getMember_level()==level){
                    list.add(analysisMachineList.get(i));
                }
            }
            return list;
        }
    }

    /**
     * Works like the one-argument form, but isZhiKan further narrows the result to groups with a
     * free usable seat, re-sorted by level. Level 0 with isZhiKan false returns the cache itself.
     */
    public List<GameMachineData> getMachineListByLevel(int level,boolean isZhiKan){
        if(level==0){
            if(isZhiKan==true) return getZhiKanKongXian(analysisMachineList);
            return analysisMachineList;
        }else{
            List<GameMachineData> list=new ArrayList<GameMachineData>();
            for (int i=0;i<analysisMachineList.size();i++){
                if(analysisMachineList.get(i).getMember_level()==level){
                    list.add(analysisMachineList.get(i));
                }
            }
            if(isZhiKan==true) return getZhiKanKongXian(list);

            return list;
        }
    }

    // Keeps only machine groups with at least one free, usable seat
    public List<GameMachineData> getZhiKanKongXian(List<GameMachineData> datas){
        // The result is a new list; the input list is neither changed nor reordered.
        List<GameMachineData> list=new ArrayList<GameMachineData>();
        for (int i = 0;i<datas.size();i++){
            HashMap<String,String> img=datas.get(i).getSeatUserImg();
            HashMap<String,String> zt=datas.get(i).getMachineZt();
            int kongxian=0;
            for (Map.Entry<String, String> entry : img.entrySet()) {
                // A seat counts as free when its image is the empty string set during grouping and
                // its status is anything other than "0". For example, images {"1": "", "2":
                // "a.png"} with statuses {"1": "1", "2": "1"} give one free seat, so the group is
                // kept.
                if(entry.getValue().isEmpty()&&!zt.get(entry.getKey()).equals("0")){
                    kongxian++;
                }
            }
            if(kongxian==0) continue;
            list.add(datas.get(i));
        }
        //首次排等级
        Collections.sort(list, new Comparator<GameMachineData>()
        {
            // Orders by ascending member_level. Equal levels keep their incoming order because the
            // sort is stable.
            @Override
            public int compare(GameMachineData data1, GameMachineData data2)
            {
                if(data1.getMember_level()<data2.getMember_level()){
                    return -1;
                }else if (data1.getMember_level()==data2.getMember_level()){
                    return 0;
                }else{
                    return 1;
                }
            }
        });
        return list;
    }

    /**
     * 显示首次使用主机位置
     */
    public boolean isFirst_user() {
        return first_user;
    }

    /**
     * 显示首次使用主机位置
     */
    public void setFirst_user(boolean first_user) {
        this.first_user = first_user;
    }

    /**
     * Replaces only the raw entries; cached group lists built from an earlier list stay as they
     * are.
     */
    public void setMachineList(List<GameMachineData> machineList)
    {
        this.machineList = machineList;
    }

    /**
     * Walks the sorted cache and counts each time member_level rises above the highest level seen
     * so far, returning the level reached at the count-th rise. For example, levels 1, 1, 3, 2, 4
     * with count 2 give 3 (first rise to 1, then to 3). If count is 0 or larger than the number of
     * rises, the loop never breaks and the highest level is returned. An empty cache gives 0.
     */
    public int getChooseLevel(int count){
        int level=0;
        int cishu=0;
        for (int i=0;i<analysisMachineList.size();i++){
            if(analysisMachineList.get(i).getMember_level()>level){
                level=analysisMachineList.get(i).getMember_level();
                cishu++;
                if(cishu==count){
                    break;
                }
            }
        }
        return level;
    }

    /**
     * One machine as received, and after grouping also the representative of its machine group.
     * Group-wide data lives in the maps keyed by machine_position and in lookUserImg. Grouping
     * fills these only on representative entries and leaves the other entries' copies untouched.
     */
    public static class GameMachineData
    {
        public String user_id;
        public String machine_id;
        public String machine_type;
        public int machine_type_cost;
        public String machine_logo;
        public String machine_live_url1;
        public String machine_live_url2;
        public String machine_time;
        public String machine_number;
        public String machine_types;
        public String machine_name;
        public String machine_entry_cost;
        public String machine_order;
        public String group_id;
        public int machine_time_price; //时间收费
        public String machine_user_time; //游戏时限
        public String machine_prize_time; //可领奖时长
        public String machine_watch_time; //围观时长
        public String machine_flip; //翻面
        public String machine_mp3; //mp3
        public String machine_detail_img;
        public int machine_branch_num; //机器镜头
        public String machine_user_info;
        public String machine_bonus_user_id;
        public String machine_bonus_times;
        public String machine_push_get;
        public String machine_push_lose;
        public String machine_fenliu_ip;

        public String machine_group_num;//机器组编号
        public HashMap<String, String> machine_id_array;//机器组机器id
        public HashMap<String, String> machine_zt;//机器组机器状态
        /**
         * Maps each position to the seated player's image, or "" for a free seat.
         */
        public HashMap<String, String> seatUserImg;
        /**
         * Maps each position to the seated player's frame image. Unlike seatUserImg, free seats
         * get no key here.
         */
        public HashMap<String, String> seatUserFrameImg;
        /**
         * Spectators from all machines of the group, in the order they were met.
         */
        public List<GroupUserList> lookUserImg;

        public String first_user_use_tag;//机器是限制新玩家使用


        /**
         * Copied into the representative's machine_zt under this entry's position. A value of "0"
         * makes a free seat count as unusable.
         */
        public String zt; //机器状态

        public String machine_position;//机器点位

        /**
         * Used for exact-match filtering, ascending ordering and the rise counting in
         * getChooseLevel.
         */
        public int member_level;//机器等级

        public int machine_reward_num;//机器奖励总数
        public int machine_reward_achieve_num;//机器奖励已完成数

        public String machine_alias;//机器所在页面分组

        public int gameUserCount;//游戏用户观战数量
        /**
         * Grouping reads this list's size, so it must be non-null for every raw entry. Users with
         * Is_Game "1" count as seated, and the rest count as spectators.
         */
        public List<GroupUserList> gameUserImg;//地图用户头像

        public int machine_is_privilege;
        public int machine_price;//用户价格

        public String user_price;//用户级别价格
        /**
         * analysisCollectMachineList sets this to true on every raw entry, and neither analysis
         * method sets it back to false.
         */
        public boolean machineIsCollect=false;

        public HappyTimeJPInfo jpDetail;

        public TbjJPInfo tbjjp;

        public int getMachine_price()
        {
            return machine_price;
        }

        public void setMachine_price(int machine_price)
        {
            this.machine_price = machine_price;
        }

        public HashMap<String, String> getSeatUserFrameImg()
        {
            return seatUserFrameImg;
        }

        public int getMachine_reward_achieve_num()
        {
            return machine_reward_achieve_num;
        }

        public void setMachine_reward_achieve_num(int machine_reward_achieve_num)
        {
            this.machine_reward_achieve_num = machine_reward_achieve_num;
        }

        public int getMachine_reward_num()
        {
            return machine_reward_num;
        }

        public void setMachine_reward_num(int machine_reward_num)
        {
            this.machine_reward_num = machine_reward_num;
        }

        public void setMachine_position(String machine_position){
            this.machine_position=machine_position;
        }

        public String getMachine_position(){
            return machine_position;
        }

        public String getFirst_user_use_tag() {
            return first_user_use_tag;
        }

        public void setFirst_user_use_tag(String first_user_use_tag) {
            this.first_user_use_tag = first_user_use_tag;
        }

        public int getMember_level() {
            return member_level;
        }

        public void setMember_level(int member_level) {
            this.member_level = member_level;
        }

        public String getUser_id()
        {
            return user_id;
        }

        public void setUser_id(String user_id)
        {
            this.user_id = user_id;
        }

        public String getMachine_id()
        {
            return machine_id;
        }

        public void setMachine_id(String machine_id)
        {
            this.machine_id = machine_id;
        }

        public String getMachine_type()
        {
            return machine_type;
        }

        public void setMachine_type(String machine_type)
        {
            this.machine_type = machine_type;
        }

        public String getMachine_logo()
        {
            return machine_logo;
        }

        public void setMachine_logo(String machine_logo)
        {
            this.machine_logo = machine_logo;
        }

        public String getMachine_live_url1()
        {
            return machine_live_url1;
        }

        public void setMachine_live_url1(String machine_live_url1)
        {
            this.machine_live_url1 = machine_live_url1;
        }

        public String getMachine_live_url2()
        {
            return machine_live_url2;
        }

        public void setMachine_live_url2(String machine_live_url2)
        {
            this.machine_live_url2 = machine_live_url2;
        }

        public String getMachine_time()
        {
            return machine_time;
        }

        public void setMachine_time(String machine_time)
        {
            this.machine_time = machine_time;
        }

        public String getMachine_number()
        {
            return machine_number;
        }

        public void setMachine_number(String machine_number)
        {
            this.machine_number = machine_number;
        }

        public String getMachine_types()
        {
            return machine_types;
        }

        public void setMachine_types(String machine_types)
        {
            this.machine_types = machine_types;
        }

        public String getMachine_name()
        {
            return machine_name;
        }

        public void setMachine_name(String machine_name)
        {
            this.machine_name = machine_name;
        }

        public String getMachine_entry_cost()
        {
            return machine_entry_cost;
        }

        public void setMachine_entry_cost(String machine_entry_cost)
        {
            this.machine_entry_cost = machine_entry_cost;
        }

        public String getMachine_order()
        {
            return machine_order;
        }

        public void setMachine_order(String machine_order)
        {
            this.machine_order = machine_order;
        }

        public String getGroup_id()
        {
            return group_id;
        }

        public void setGroup_id(String group_id)
        {
            this.group_id = group_id;
        }

        public int getMachine_time_price()
        {
            return machine_time_price;
        }

        public void setMachine_time_price(int machine_time_price)
        {
            this.machine_time_price = machine_time_price;
        }

        public String getMachine_user_time()
        {
            return machine_user_time;
        }

        public void setMachine_user_time(String machine_user_time)
        {
            this.machine_user_time = machine_user_time;
        }

        public String getMachine_prize_time()
        {
            return machine_prize_time;
        }

        public void setMachine_prize_time(String machine_prize_time)
        {
            this.machine_prize_time = machine_prize_time;
        }

        public String getMachine_watch_time()
        {
            return machine_watch_time;
        }

        public void setMachine_watch_time(String machine_watch_time)
        {
            this.machine_watch_time = machine_watch_time;
        }

        public String getMachine_flip()
        {
            return machine_flip;
        }

        public void setMachine_flip(String machine_flip)
        {
            this.machine_flip = machine_flip;
        }

        public String getMachine_mp3()
        {
            return machine_mp3;
        }

        public void setMachine_mp3(String machine_mp3)
        {
            this.machine_mp3 = machine_mp3;
        }

        public String getMachine_detail_img()
        {
            return machine_detail_img;
        }

        public void setMachine_detail_img(String machine_detail_img)
        {
            this.machine_detail_img = machine_detail_img;
        }

        public int getMachine_branch_num()
        {
            return machine_branch_num;
        }

        public void setMachine_branch_num(int machine_branch_num)
        {
            this.machine_branch_num = machine_branch_num;
        }
        

        public String getMachine_user_info()
        {
            return machine_user_info;
        }

        public void setMachine_user_info(String machine_user_info)
        {
            this.machine_user_info = machine_user_info;
        }

        public String getMachine_bonus_user_id()
        {
            return machine_bonus_user_id;
        }

        public void setMachine_bonus_user_id(String machine_bonus_user_id)
        {
            this.machine_bonus_user_id = machine_bonus_user_id;
        }

        public String getMachine_bonus_times()
        {
            return machine_bonus_times;
        }

        public void setMachine_bonus_times(String machine_bonus_times)
        {
            this.machine_bonus_times = machine_bonus_times;
        }

        public String getMachine_push_get()
        {
            return machine_push_get;
        }

        public void setMachine_push_get(String machine_push_get)
        {
            this.machine_push_get = machine_push_get;
        }

        public String getMachine_push_lose()
        {
            return machine_push_lose;
        }

        public void setMachine_push_lose(String machine_push_lose)
        {
            this.machine_push_lose = machine_push_lose;
        }

        public String getMachine_fenliu_ip()
        {
            return machine_fenliu_ip;
        }

        public void setMachine_fenliu_ip(String machine_fenliu_ip)
        {
            this.machine_fenliu_ip = machine_fenliu_ip;
        }

        public int getMachine_type_cost()
        {
            return machine_type_cost;
        }

        public void setMachine_type_cost(int machine_type_cost)
        {
            this.machine_type_cost = machine_type_cost;
        }

        public String getMachine_group_num()
        {
            return machine_group_num;
        }

        public void setMachine_group_num(String machine_group_num)
        {
            this.machine_group_num = machine_group_num;
        }

        public void setMachine_is_privilege(int is)
        {
            this.machine_is_privilege = is;
        }


        public int getMachine_is_privilege()
        {
            return machine_is_privilege;
        }




        /**
         * Maps each position to a machine id across the whole group; grouping fills it only on
         * representatives.
         */
        public HashMap<String, String> getMachineIdS()
        {
            return machine_id_array;
        }

        public HashMap<String, String> getMachineZt()
        {
            return machine_zt;
        }

        public HashMap<String, String> getSeatUserImg()
        {
            return seatUserImg;
        }

        /**
         * Returns at most the first three spectators. With more than three it returns a subList
         * view backed by lookUserImg, so edits made through the view reach the full list.
         */
        public List<GroupUserList> getLookUserImg()
        {
            if(lookUserImg.size()>3){
                return lookUserImg.subList(0,3);
            }else{
                return lookUserImg;
            }
        }

        public String getZt()
        {
            return zt;
        }

        public void setMachine_alias(String alias)
        {
            this.machine_alias=alias;
        }

        public String getMachine_alias()
        {
            return machine_alias;
        }
        
        public void setGameUserCount(int gameUserCount)
        {
            this.gameUserCount = gameUserCount;
        }

        public int getGameUserCount()
        {
            return gameUserCount;
        }

        public List<GroupUserList> getGameUserImg()
        {
            return gameUserImg;
        }

        public void setGameUserImg(List<GroupUserList> gameUserImg)
        {
            this.gameUserImg = gameUserImg;
        }

        public void setUser_price(String user_price)
        {
            this.user_price = user_price;
        }

        public String getUser_price()
        {
            return user_price;
        }

        public boolean isMachineIsCollect()
        {
            return machineIsCollect;
        }

        public void setMachineIsCollect(boolean collect)
        {
            this.machineIsCollect=collect;
        }

        /**
         * 是否是限制新人机
         */
        public boolean isNewPlayerMachine()
        {
            // Any non-empty first_user_use_tag counts, whatever its value.
            if(first_user_use_tag!=null&&first_user_use_tag.length()>0){
                return true;
            }else{
                return false;
            }
        }

        public HappyTimeJPInfo getJpDetail() {
            return jpDetail;
        }

        public void setJpDetail(HappyTimeJPInfo jpDetail) {
            this.jpDetail = jpDetail;
        }

        public TbjJPInfo gettbjjp() {
            return tbjjp;
        }

    }

    /**
     * Jackpot figures: three tiers plus jpAll.
     */
    public static class HappyTimeJPInfo{
        public int jp1;
        public int jp2;
        public int jp3;
        public int jpAll;

        public int getJp1() {
            return jp1;
        }

        public int getJp2() {
            return jp2;
        }

        public int getJp3() {
            return jp3;
        }

        public int getAll() {
            return jpAll;
        }

        /**
         * Builds a fresh list in the order jpAll, jp1, jp2, jp3, so index 0 holds jpAll and
         * indexes 1 to 3 hold the tiers.
         */
        public List<Integer> getList(){
            List<Integer> list=new ArrayList<>();
            list.add(jpAll);
            list.add(jp1);
            list.add(jp2);
            list.add(jp3);
            return list;
        }
    }

    /**
     * The same three tiers plus all, with getters only and no list accessor.
     */
    public static class  TbjJPInfo{
        public int jp1;
        public int jp2;
        public int jp3;
        public int all;

        public int getJp1() {
            return jp1;
        }

        public int getJp2() {
            return jp2;
        }

        public int getJp3() {
            return jp3;
        }

        public int getAll() {
            return all;
        }
    }
}
