/*
 * Holds a page of community posts. Each QuanZiItem keeps its post's text, id, like flag, lrsj
 * long, member level data, thumbs count and author data in fields with getters and setters. A
 * post's pictures arrive as one JSON string, which getCommunityPictures parses with Gson into
 * pictures objects and reduces to a list of image paths.
 */
package com.example.bean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class QuanZiBean {
    public List<QuanZiItem> postList;

    public List<QuanZiItem> getPostList() {
        return postList;
    }

    public void setPostList(List<QuanZiItem> postList) {
        this.postList = postList;
    }

    public static class QuanZiItem {
        public String community_content;
        public int community_id;
        public String community_pictures;
        public String is_like;
        public long lrsj;
        public int member_level_id;
        public String member_level_logo;
        public String member_level_name;
        public int thumbs_num;
        public String user_code;
        public int user_id;
        public String user_img;
        public String user_nickname;

        public String getCommunityContent() {
            return community_content;
        }

        public void setCommunityContent(String community_content) {
            this.community_content = community_content;
        }

        public int getCommunityId() {
            return community_id;
        }

        public void setCommunityId(int community_id) {
            this.community_id = community_id;
        }

        /**
         * Returns a new list of image paths; null or empty text gives an empty list. Otherwise the
         * text must be a JSON array of objects with an img field. For example, an array of an
         * object with img a.png, an object with an empty img, and a null gives just a.png, since
         * null entries and null or empty img values are skipped. Text that is not valid JSON makes
         * Gson throw, and nothing here catches it.
         */
        public List<String> getCommunityPictures() {
            if (community_pictures == null) return new ArrayList<>();
            if (community_pictures.isEmpty()) return new ArrayList<>();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // pictures objects rather than untyped maps.
            Type listType = new TypeToken<List<pictures>>() {
            }.getType();
            // A new Gson is built on every call. Gson returns null for input such as the JSON
            // literal null, which the next check turns into an empty list.
            List<pictures> picturesList = (List<pictures>) new Gson().fromJson(community_pictures, TypeToken.get(listType));
            if (picturesList == null) return new ArrayList<>();
            List<String> picturePathList = new ArrayList<>();
            for (pictures p : picturesList) {
                if (p != null) {
                    if (p.getImg() != null && !p.getImg().isEmpty()) {
                        picturePathList.add(p.getImg());
                    }
                }
            }
            return picturePathList;
        }

        /**
         * Stores the raw JSON text unchecked; it is parsed only when getCommunityPictures is
         * called.
         */
        public void setCommunityPictures(String community_pictures) {
            this.community_pictures = community_pictures;
        }

        public String getIsLike() {
            return is_like;
        }

        public void setIsLike(String is_like) {
            this.is_like = is_like;
        }

        public long getLrsj() {
            return lrsj;
        }

        public void setLrsj(long lrsj) {
            this.lrsj = lrsj;
        }

        public int getMemberLevelId() {
            return member_level_id;
        }

        public void setMemberLevelId(int member_level_id) {
            this.member_level_id = member_level_id;
        }

        public String getMemberLevelLogo() {
            return member_level_logo;
        }

        public void setMemberLevelLogo(String member_level_logo) {
            this.member_level_logo = member_level_logo;
        }

        public String getMemberLevelName() {
            return member_level_name;
        }

        public void setMemberLevelName(String member_level_name) {
            this.member_level_name = member_level_name;
        }

        public int getThumbsNum() {
            return thumbs_num;
        }

        public void setThumbsNum(int thumbs_num) {
            this.thumbs_num = thumbs_num;
        }

        public String getUserCode() {
            return user_code;
        }

        public void setUserCode(String user_code) {
            this.user_code = user_code;
        }

        public int getUserId() {
            return user_id;
        }

        public void setUserId(int user_id) {
            this.user_id = user_id;
        }

        public String getUserImg() {
            return user_img;
        }

        public void setUserImg(String user_img) {
            this.user_img = user_img;
        }

        public String getUserNickname() {
            return user_nickname;
        }

        public void setUserNickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        /**
         * Shape of one element of the pictures JSON array; only its img field is read.
         */
        public static class pictures {
            public String img;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }
    }
}
