/*
 * Holds a user's post list, post count, like count and creator info, and turns each post's picture
 * string into a list of image strings. getCommunityPictures does the parsing. It rewrites
 * community_pictures in place, reads it with Gson as an array of objects with an img value, and
 * collects the non-empty values. The count getters fall back to "0" and getCircle_name falls back
 * to "", so callers get no null from them. Other getters return fields as stored. UserInfo repeats
 * the member and user fields that QuanZiItem carries for each post.
 */
package com.example.bean;

import android.util.Log;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

public class FindQuanZiBean {
    public List<QuanZiItem> postList;
    public String postNum;
    public String getThumbsNum;
    /**
     * Resolves to the nested UserInfo class declared below.
     */
    public UserInfo createdUserInfo;

    public UserInfo getCreatedUserInfo() {
        return createdUserInfo;
    }

    /**
     * Returns "0" when the count was never set, so the text count is never null. getPostNum uses
     * the same fallback.
     */
    public String getGetThumbsNum() {
        return getThumbsNum == null ? "0" : getThumbsNum;
    }

    public List<QuanZiItem> getPostList() {
        return postList;
    }

    public String getPostNum() {
        return postNum == null ? "0" : postNum;
    }

    public void setCreatedUserInfo(UserInfo createdUserInfo) {
        this.createdUserInfo = createdUserInfo;
    }

    public void setGetThumbsNum(String getThumbsNum) {
        this.getThumbsNum = getThumbsNum;
    }

    public void setPostList(List<QuanZiItem> postList) {
        this.postList = postList;
    }

    public void setPostNum(String postNum) {
        this.postNum = postNum;
    }

    public static class QuanZiItem {
        public String circle_name;
        public String community_content;

        /**
         * community_id, member_level_id, thumbs_num, user_id and zt are ints, while is_like is a
         * String that getIsLike returns unchanged.
         */
        public int community_id;
        public String is_like;
        public long lrsj;
        public int member_level_id;
        public String member_level_logo;
        public String member_level_name;
        public String reason;
        public int thumbs_num;
        public String user_code;
        public int user_id;
        public String user_img;
        public String user_nickname;

        // JSON 数组字符串，单引号会被替换为双引号后解析
        public String community_pictures;

        public int zt;

        /**
         * Returns "" instead of null, unlike most getters here, which return fields as stored.
         */
        public String getCircle_name() {
            return circle_name == null ? "" : circle_name;
        }

        public String getCommunityContent() {
            return community_content;
        }

        public int getCommunityId() {
            return community_id;
        }

        /**
         * Null or empty text returns a new empty list without parsing.
         */
        public List<String> getCommunityPictures(){
            if(community_pictures == null || community_pictures.isEmpty())
                return new ArrayList<>();
            try {

                // Encodes the string with the platform default charset, decodes the bytes as
                // UTF-8, and overwrites the field. Where the default charset is UTF-8, the text is
                // unchanged.
                community_pictures = new String(community_pictures.getBytes(), StandardCharsets.UTF_8);
                // Stored back in community_pictures, so the field keeps the rewritten text and
                // later calls repeat both steps on it.
                community_pictures = community_pictures.replace("'", "\"");
                // Logs the whole rewritten string at error level on every call.
                Log.e("community_pictures", community_pictures);
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // typed QuanZiBean.QuanZiItem.pictures objects rather than raw maps.
                Type itemType = new TypeToken<List<QuanZiBean.QuanZiItem.pictures>>() {
                }.getType();
                Gson gson = new Gson();
                // For example, [{'img':'a.jpg'},{'img':''}] is read after the quote rewrite as an
                // array of two entries.
                List<QuanZiBean.QuanZiItem.pictures> pictures = (List<QuanZiBean.QuanZiItem.pictures>) gson.fromJson(community_pictures, TypeToken.get(itemType));
                List<String> images = new ArrayList<>();
                // A JSON null input yields null here, which becomes an empty list.
                if (pictures == null)
                    return images;
                for (QuanZiBean.QuanZiItem.pictures p : pictures) {
                    // Null entries and entries whose img is null or empty are skipped, so in the
                    // example above only a.jpg is returned. Order follows the array.
                    if (p == null || p.getImg() == null || p.getImg().isEmpty())
                        continue;
                    Log.d("image", p.getImg());
                    images.add(p.getImg());
                }
                return images;
            } catch (JsonParseException e) {
                Log.e("community_pictures", e.getMessage());
            }
            return new ArrayList<>();
        }

        public String getIsLike() {
            return is_like;
        }

        public long getLrsj() {
            return lrsj;
        }

        public int getMemberLevelId() {
            return member_level_id;
        }

        public String getMemberLevelLogo() {
            return member_level_logo;
        }

        public String getMemberLevelName() {
            return member_level_name;
        }

        public String getReason() {
            return reason;
        }

        public int getThumbsNum() {
            return thumbs_num;
        }

        public String getUserCode() {
            return user_code;
        }

        public int getUserId() {
            return user_id;
        }

        public String getUserImg() {
            return user_img;
        }

        public String getUserNickname() {
            return user_nickname;
        }

        public int getZt() {
            return zt;
        }

        public void setCircle_name(String circle_name) {
            this.circle_name = circle_name;
        }

        public void setCommunityContent(String community_content) {
            this.community_content = community_content;
        }

        public void setCommunityId(int community_id) {
            this.community_id = community_id;
        }

        public void setIsLike(String is_like) {
            this.is_like = is_like;
        }

        public void setLrsj(long lrsj) {
            this.lrsj = lrsj;
        }

        public void setMemberLevelId(int member_level_id) {
            this.member_level_id = member_level_id;
        }

        public void setMemberLevelLogo(String member_level_logo) {
            this.member_level_logo = member_level_logo;
        }

        public void setMemberLevelName(String member_level_name) {
            this.member_level_name = member_level_name;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setThumbsNum(int thumbs_num) {
            this.thumbs_num = thumbs_num;
        }

        public void setUserCode(String user_code) {
            this.user_code = user_code;
        }

        public void setUserId(int user_id) {
            this.user_id = user_id;
        }

        public void setUserImg(String user_img) {
            this.user_img = user_img;
        }

        public void setUserNickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public void setZt(int zt) {
            this.zt = zt;
        }

        /**
         * Holds one img string with plain accessors. The parsing in getCommunityPictures targets
         * QuanZiBean.QuanZiItem.pictures.
         */
        public static class Pictures{
            public String img;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }
    }

    /**
     * Holds a user's member level id, logo and name, user code, id, image and nickname, with plain
     * accessors that add no defaults or checks.
     */
    public static class UserInfo{
        public int member_level_id;
        public String member_level_logo;
        public String member_level_name;
        public String user_code;
        public int user_id;
        public String user_img;
        public String user_nickname;

        public int getMemberLevelId() {
            return member_level_id;
        }

        public String getMemberLevelLogo() {
            return member_level_logo;
        }

        public String getMemberLevelName() {
            return member_level_name;
        }

        public String getUserCode() {
            return user_code;
        }

        public int getUserId() {
            return user_id;
        }

        public String getUserImg() {
            return user_img;
        }

        public String getUserNickname() {
            return user_nickname;
        }

        public void setMemberLevelId(int member_level_id) {
            this.member_level_id = member_level_id;
        }

        public void setMemberLevelLogo(String member_level_logo) {
            this.member_level_logo = member_level_logo;
        }

        public void setMemberLevelName(String member_level_name) {
            this.member_level_name = member_level_name;
        }

        public void setUserCode(String user_code) {
            this.user_code = user_code;
        }

        public void setUserId(int user_id) {
            this.user_id = user_id;
        }

        public void setUserImg(String user_img) {
            this.user_img = user_img;
        }

        public void setUserNickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }
    }
}
