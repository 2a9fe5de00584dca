/*
 * Holds a list of TaskList entries, each carrying reward fields, a progress value and zt. Only
 * progress is an int; every other field is a String, so values such as reward_num are text. The
 * outer class just stores and returns the list.
 */
package com.example.bean;

import java.util.List;

public class HomeTaskBean {


    public List<TaskList> taskList;

    public List<TaskList> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<TaskList> taskList) {
        this.taskList = taskList;
    }

    public static class TaskList {

        /**
         * Held as an int here, while reward_progress is a separate String field, so the two are
         * read independently.
         */
        public int progress;
        public String reward_achieve;
        public String reward_id;
        public String reward_name;
        public String reward_num;
        public String reward_progress;
        public String reward_type;
        /**
         * A String in this type but an int in HomeEmailData.HomeEmailList, so here it is compared
         * with equals against a string, there with == against an int.
         */
        public String zt;

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public String getReward_achieve() {
            return reward_achieve;
        }

        public void setReward_achieve(String reward_achieve) {
            this.reward_achieve = reward_achieve;
        }

        public String getReward_id() {
            return reward_id;
        }

        public void setReward_id(String reward_id) {
            this.reward_id = reward_id;
        }

        public String getReward_name() {
            return reward_name;
        }

        public void setReward_name(String reward_name) {
            this.reward_name = reward_name;
        }

        public String getReward_num() {
            return reward_num;
        }

        public void setReward_num(String reward_num) {
            this.reward_num = reward_num;
        }

        public String getReward_progress() {
            return reward_progress;
        }

        public void setReward_progress(String reward_progress) {
            this.reward_progress = reward_progress;
        }

        public String getReward_type() {
            return reward_type;
        }

        public void setReward_type(String reward_type) {
            this.reward_type = reward_type;
        }

        public String getZt() {
            return zt;
        }

        public void setZt(String zt) {
            this.zt = zt;
        }
    }
}
