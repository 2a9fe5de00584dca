/*
 * Stand-in for the game's server (see GameServer): the circle. Circles, posts by circle, publishing,
 * likes, blocking, reports, one's own posts and deleting them.
 */
package stubs.server;

import static stubs.server.GameServer.fail;
import static stubs.server.GameServer.map;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Posts {
    static final String[] CIRCLES = {"推币机", "娃娃机", "捕鱼"};
    static final int PAGE = 10;

    private final GameServer server;
    /** Newest first; each post holds its author's fields as the app's QuanZiItem names them. */
    private final List<Map<String, Object>> posts = new ArrayList<>();
    private final Map<Integer, Set<String>> likes = new HashMap<>();
    private final Map<String, Set<Integer>> blocked = new HashMap<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    private int ids;

    Posts(GameServer server) {
        this.server = server;
        add("1", "10000", "小推", "8810000", "欢迎来到推币机圈子，晒出你的好成绩！", "");
        add("2", "10000", "小推", "8810000", "娃娃机今日上新，快来试试手气。", "");
    }

    Map<String, Object> add(String circleId, String userId, String nickname, String userCode, String content, String pictures) {
        Map<String, Object> post = map("community_id", ++ids, "circle_id", circleId,
                "circle_name", CIRCLES[Integer.parseInt(circleId) - 1], "community_content", content,
                "community_pictures", pictures, "lrsj", System.currentTimeMillis(), "user_id", Integer.parseInt(userId),
                "user_code", userCode, "user_nickname", nickname, "user_img", "", "member_level_id", 1,
                "member_level_name", "VIP0", "member_level_logo", "", "zt", 2, "reason", "");
        posts.add(0, post);
        return post;
    }

    void register() {
        server.on("community_circle", c -> {
            List<Map<String, Object>> circles = new ArrayList<>();
            for (int i = 0; i < CIRCLES.length; i++) {
                circles.add(map("id", i + 1, "circle_name", CIRCLES[i]));
            }
            return map("circles", circles);
        });
        server.on("community_findPost", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> post : posts) {
                if ((c.p("circle_id").isEmpty() || post.get("circle_id").equals(c.p("circle_id")))
                        && !blocked.getOrDefault(c.uid(), Set.of()).contains(post.get("community_id"))) {
                    list.add(view(post, c.uid()));
                }
            }
            return map("postList", page(list, c.n("page", 0)));
        });
        server.on("community_addPost", c -> {
            if (c.p("community_content").trim().isEmpty() && c.p("community_pictures").isEmpty()) {
                return fail("内容不能为空");
            }
            if (c.n("circle_id", 0) < 1 || c.n("circle_id", 0) > CIRCLES.length) {
                return fail("请选择圈子");
            }
            add(c.p("circle_id"), c.uid(), (String) c.user.get("user_nickname"), (String) c.user.get("user_code"),
                    c.p("community_content"), c.p("community_pictures")).put("user_img", c.user.get("user_img"));
            return map();
        });
        server.on("community_findPostByUser", c -> {
            String author = c.p("created_by").isEmpty() ? c.uid() : c.p("created_by");
            List<Map<String, Object>> list = new ArrayList<>();
            int thumbs = 0;
            for (Map<String, Object> post : posts) {
                if (String.valueOf(post.get("user_id")).equals(author)) {
                    list.add(view(post, c.uid()));
                    thumbs += likes.getOrDefault((Integer) post.get("community_id"), Set.of()).size();
                }
            }
            Map<String, Object> u = server.users.getOrDefault(author, Map.of());
            return map("postList", page(list, c.n("page", 0)), "postNum", String.valueOf(list.size()), "getThumbsNum", String.valueOf(thumbs),
                    "createdUserInfo", map("user_id", Accounts.num(author), "user_nickname", u.get("user_nickname"),
                            "user_code", u.get("user_code"), "user_img", u.get("user_img"), "member_level_id", 1,
                            "member_level_name", u.get("member_level_name"), "member_level_logo", ""));
        });
        server.on("community_delPost", c -> {
            Map<String, Object> post = find(c.n("community_id", 0));
            if (post == null || !String.valueOf(post.get("user_id")).equals(c.uid())) {
                return fail("只能删除自己的帖子");
            }
            posts.remove(post);
            return map();
        });
        server.on("community_shieldPost", c -> {
            if (find(c.n("community_id", 0)) == null) {
                return fail("帖子不存在");
            }
            blocked.computeIfAbsent(c.uid(), k -> new HashSet<>()).add(c.n("community_id", 0));
            return map("shield_id", c.p("community_id"));
        });
        server.on("community_likePost", c -> {
            if (find(c.n("community_id", 0)) == null) {
                return fail("帖子不存在");
            }
            Set<String> users = likes.computeIfAbsent(c.n("community_id", 0), k -> new HashSet<>());
            boolean liked = users.add(c.uid()) || !users.remove(c.uid());
            return map("is_like", liked ? "1" : "0", "likes_id", c.p("community_id"));
        });
        server.on("community_reportPost", c -> {
            if (find(c.n("community_id", 0)) == null) {
                return fail("帖子不存在");
            }
            reports.add(map("community_id", c.p("community_id"), "user_id", c.uid()));
            return map("report_id", String.valueOf(reports.size()));
        });
    }

    private Map<String, Object> find(int id) {
        for (Map<String, Object> post : posts) {
            if (post.get("community_id").equals(id)) {
                return post;
            }
        }
        return null;
    }

    private Map<String, Object> view(Map<String, Object> post, String userId) {
        Map<String, Object> v = new java.util.LinkedHashMap<>(post);
        Set<String> users = likes.getOrDefault((Integer) post.get("community_id"), Set.of());
        v.put("thumbs_num", users.size());
        v.put("is_like", users.contains(userId) ? "1" : "0");
        return v;
    }

    /** Pages count from 0, as the app asks for them. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> list, int page) {
        int from = Math.max(0, page * PAGE);
        return from >= list.size() ? List.of() : list.subList(from, Math.min(list.size(), from + PAGE));
    }
}
