/*
 * Wraps a list of play instructions, each with an id, name, content and link, all kept as strings
 * with plain getters and setters. getPlayList returns the stored list itself, or null when none
 * was set. A caller must therefore check for null before iterating, and any edits it makes are
 * shared with the bean.
 */
package com.example.bean;

import java.util.List;

public class GameDescriptionBean {
    public List<GameDescriptionData> playList;

    public List<GameDescriptionData> getPlayList() {
        return playList;
    }

    public void setPlayList(List<GameDescriptionData> playList) {
        this.playList = playList;
    }

    public static class GameDescriptionData{
        public String instructions_id;
        public String instructions_name;
        public String instructions_content;
        /**
         * Passed through as text; nothing here checks that it is present or well formed.
         */
        public String link_url;

        public String getInstructions_content() {
            return instructions_content;
        }

        public String getInstructions_id() {
            return instructions_id;
        }

        public String getInstructions_name() {
            return instructions_name;
        }

        public String getLink_url() {
            return link_url;
        }

        public void setInstructions_content(String instructions_content) {
            this.instructions_content = instructions_content;
        }

        public void setInstructions_id(String instructions_id) {
            this.instructions_id = instructions_id;
        }

        public void setInstructions_name(String instructions_name) {
            this.instructions_name = instructions_name;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }
    }
}
