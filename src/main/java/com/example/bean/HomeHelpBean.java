/*
 * Holds three lists: help groups, help questions and tasks. Each uses a nested holder type with
 * only fields, getters and setters. Every nested field is a String, so ids and counts arrive as
 * text and any numeric use needs parsing by the caller. The lists are stored and returned as
 * given, so they may be null or empty.
 */
package com.example.bean;

import java.util.List;

public class HomeHelpBean {

    public List<HomeHelpData> groupList;
    public List<HomeHelpItem> questionsList;
    public List<HomeTaskList> taskList;

    public List<HomeHelpData> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<HomeHelpData> groupList) {
        this.groupList = groupList;
    }

    public List<HomeHelpItem> getQuestionsList() {
        return questionsList;
    }

    public void setQuestionsList(List<HomeHelpItem> questionsList) {
        this.questionsList = questionsList;
    }

    public List<HomeTaskList> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<HomeTaskList> taskList) {
        this.taskList = taskList;
    }

    /**
     * A group is an id and a name; questions carry a group_id of the same form, though nothing
     * here links the two.
     */
    public static class HomeHelpData {

        public String group_id;
        public String group_name;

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
    }

    /**
     * Every field, frequently included, is a String, and the accessor names keep the field names
     * with their underscores, e.g. getQuestions_id.
     */
    public static class HomeHelpItem {

        public String frequently;
        public String group_id;
        public String questions;
        public String questions_id;

        public String getFrequently() {
            return frequently;
        }

        public void setFrequently(String frequently) {
            this.frequently = frequently;
        }

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public String getQuestions() {
            return questions;
        }

        public void setQuestions(String questions) {
            this.questions = questions;
        }

        public String getQuestions_id() {
            return questions_id;
        }

        public void setQuestions_id(String questions_id) {
            this.questions_id = questions_id;
        }
    }

    /**
     * Resembles HomeTaskBean.TaskList but is not the same: progress is a String here and an int
     * there, and this type has no zt or reward_progress, so the two cannot be swapped without
     * mapping fields.
     */
    public static class HomeTaskList {

        public String progress;
        public String reward_achieve;
        public String reward_id;
        public String reward_name;
        /**
         * Reward amount is text, for example "10", not an int.
         */
        public String reward_num;
        public String reward_type;

        public String getProgress() {
            return progress;
        }

        public void setProgress(String progress) {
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

        public String getReward_type() {
            return reward_type;
        }

        public void setReward_type(String reward_type) {
            this.reward_type = reward_type;
        }
    }
}
