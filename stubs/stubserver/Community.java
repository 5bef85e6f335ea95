package stubserver;

import static stubserver.Backend.auth;
import static stubserver.Backend.fail;
import static stubserver.Backend.newestFirst;
import static stubserver.Backend.num;
import static stubserver.Backend.obj;
import static stubserver.Backend.ok;
import static stubserver.Backend.open;
import static stubserver.Backend.page;
import static stubserver.Backend.slice;
import static stubserver.Backend.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The app backend's community routes ({@code /app/...}): identify logs that users publish with
 * their posts, the names others propose for them, likes and the best answer, comments and
 * replies, and the home page of the plant tab. Part of the stand-in server for the app's backend.
 */
final class Community {

    private Community() {
    }

    // ---- JSON shapes

    /** The result a log shows: its best answer, else the publisher's own. */
    private static Store.Result shown(Store st, Store.Log l) {
        Store.Result r = st.results.get(l.bestId);
        return r != null ? r : st.results.get(l.resultId);
    }

    /**
     * ILWithResult {id,postId,rId,accountId,username,avatar,cover,image,name,status,createdAt};
     * rId is the best answer, 0 while the log still waits for one (the cards then offer to answer).
     */
    static Map<String, Object> log(Store st, Store.Log l) {
        Store.Result r = shown(st, l);
        return obj("id", l.id, "postId", l.postId, "rId", st.results.containsKey(l.bestId) ? l.bestId : 0, "accountId", l.accountId,
                "username", st.displayName(l.accountId), "avatar", st.avatarOf(l.accountId), "cover", l.cover,
                "image", r == null ? "" : r.image, "name", r == null ? "" : r.name, "status", l.status,
                "createdAt", Store.time(l.createdAt));
    }

    /** IRWUI; isLike and isBest are 1 or 0, as the app compares them. */
    static Map<String, Object> result(Store st, Store.Result r, Store.Account viewer) {
        Store.Log l = st.logs.get(r.logId);
        return obj("id", r.id, "logId", r.logId, "name", r.name, "prob", r.prob, "desc", r.desc, "image", r.image,
                "url", r.url, "accountId", r.accountId, "username", st.displayName(r.accountId),
                "avatar", st.avatarOf(r.accountId), "likeCount", r.likes.size(),
                "isLike", viewer != null && r.likes.contains(viewer.id) ? 1 : 0,
                "isBest", l != null && l.bestId == r.id ? 1 : 0, "createdAt", Store.time(r.createdAt));
    }

    private static Map<String, Object> comment(Store st, Store.Comment c) {
        int replies = 0;
        for (Store.Reply r : st.replies.values()) {
            if (r.commentId == c.id) {
                replies++;
            }
        }
        return obj("id", c.id, "accountId", c.accountId, "username", st.displayName(c.accountId),
                "avatar", st.avatarOf(c.accountId), "content", c.content, "createdAt", Store.time(c.createdAt),
                "likeCount", 0, "replyCount", replies, "topicId", c.topicId, "topicType", c.topicType);
    }

    /** Comment4Post: a comment on a post with the post's cover and title. */
    private static Map<String, Object> comment4Post(Store st, Store.Comment c) {
        Map<String, Object> m = comment(st, c);
        Store.Post p = st.posts.get(c.topicId);
        Store.Log l = p == null ? null : st.logs.get(p.logId);
        m.put("postId", c.topicId);
        m.put("title", p == null ? "" : p.title);
        m.put("cover", l == null ? "" : l.cover);
        return m;
    }

    /** CommentReply; replyType 1 answers another reply, whose text and author come along. */
    private static Map<String, Object> reply(Store st, Store.Reply r) {
        Store.Reply to = st.replies.get(r.replyId);
        return obj("id", r.id, "commentId", r.commentId, "accountId", r.accountId,
                "username", st.displayName(r.accountId), "avatar", st.avatarOf(r.accountId), "content", r.content,
                "createdAt", Store.time(r.createdAt), "likeCount", 0, "replyType", to == null ? 0 : 1,
                "replyContent", to == null ? "" : to.content, "toUsername", to == null ? "" : st.displayName(to.accountId));
    }

    private static List<Object> logs(Store st, Predicate<Store.Log> which) {
        List<Object> list = new ArrayList<>();
        for (Store.Log l : newestFirst(st.logs.values())) {
            if (which.test(l)) {
                list.add(log(st, l));
            }
        }
        return list;
    }

    private static List<Object> comments(Store st, Predicate<Store.Comment> which) {
        List<Object> list = new ArrayList<>();
        for (Store.Comment c : newestFirst(st.comments.values())) {
            if (which.test(c)) {
                list.add(comment(st, c));
            }
        }
        return list;
    }

    private static Store.Comment addComment(Store st, Store.Account me, int topicType, int topicId, String content) {
        Store.Comment c = new Store.Comment();
        c.id = st.nextId();
        c.accountId = me.id;
        c.topicType = topicType;
        c.topicId = topicId;
        c.content = content;
        c.createdAt = System.currentTimeMillis();
        st.comments.put(c.id, c);
        return c;
    }

    private static void deleteLog(Store st, Store.Log l) {
        st.logs.remove(l.id);
        st.posts.remove(l.postId);
        st.results.values().removeIf(r -> r.logId == l.id);
        List<Integer> gone = new ArrayList<>();
        st.comments.values().removeIf(c -> {
            boolean del = c.topicType == 0 && c.topicId == l.postId;
            if (del) {
                gone.add(c.id);
            }
            return del;
        });
        st.replies.values().removeIf(r -> gone.contains(r.commentId));
    }

    static void register(StubServer s) {
        Store st = s.store;

        // ---- identify logs of the signed-in user
        auth(s, "my/identify/log/add", (req, me) -> {
            String cover = str(req, "cover");
            if (cover.isEmpty() || str(req, "name").isEmpty()) {
                return fail("图片和名称不能为空");
            }
            long now = System.currentTimeMillis();
            Store.Log l = new Store.Log();
            l.id = st.nextId();
            l.accountId = me.id;
            l.cover = cover.startsWith("http") ? cover : s.fileUrl(cover);
            l.claim = 1;
            l.createdAt = now;
            Store.Result r = new Store.Result();
            r.id = st.nextId();
            r.logId = l.id;
            r.accountId = me.id;
            r.name = str(req, "name");
            r.prob = num(req, "prob", 0);
            r.desc = str(req, "desc");
            r.image = str(req, "image");
            r.url = str(req, "url");
            r.createdAt = now;
            Store.Post p = new Store.Post();
            p.id = st.nextId();
            p.logId = l.id;
            p.accountId = me.id;
            p.title = r.name;
            p.content = r.desc;
            p.createdAt = now;
            l.postId = p.id;
            l.resultId = r.id;
            l.bestId = r.id;
            st.logs.put(l.id, l);
            st.results.put(r.id, r);
            st.posts.put(p.id, p);
            return ok(obj("postId", p.id, "logId", l.id, "resultId", r.id, "claim", l.claim));
        });
        auth(s, "my/identify/log/update", (req, me) -> {
            Store.Log l = st.logs.get(num(req, "logId", 0));
            Store.Result r = st.results.get(num(req, "resultId", 0));
            if (l == null || l.accountId != me.id || r == null || r.logId != l.id) {
                return fail("识别记录不存在");
            }
            if (!str(req, "name").isEmpty()) {
                r.name = str(req, "name");
                st.posts.get(l.postId).title = r.name;
            }
            r.prob = num(req, "prob", r.prob);
            r.desc = req.params().containsKey("desc") ? str(req, "desc") : r.desc;
            r.image = req.params().containsKey("image") ? str(req, "image") : r.image;
            r.url = req.params().containsKey("url") ? str(req, "url") : r.url;
            l.claim = num(req, "claim", l.claim);
            return ok();
        });
        auth(s, "my/identify/log/help", (req, me) -> {
            Store.Log l = st.logs.get(num(req, "logId", 0));
            if (l == null || l.accountId != me.id) {
                return fail("识别记录不存在");
            }
            l.status = 1;
            l.bestId = 0;
            l.claim = num(req, "claim", l.claim);
            if (!str(req, "content").isEmpty()) {
                st.posts.get(l.postId).content = str(req, "content");
            }
            return ok();
        });
        auth(s, "my/identify/log/del", (req, me) -> {
            Store.Log l = st.logs.get(num(req, "id", 0));
            if (l == null || l.accountId != me.id) {
                return fail("识别记录不存在");
            }
            deleteLog(st, l);
            return ok();
        });
        auth(s, "my/identify/log/list", (req, me) ->
                ok(page(logs(st, l -> l.accountId == me.id), num(req, "page", 1))));
        open(s, "friend/identify/log/list", (req, me) -> {
            int friend = num(req, "friendId", 0);
            return ok(page(logs(st, l -> l.accountId == friend), num(req, "page", 1)));
        });
        // These three answer plain lists and count pages from 0, as the swipe-card screens do.
        open(s, "identify/log/identifying", (req, me) -> ok(slice(logs(st, l -> l.status == 1), num(req, "page", 0) + 1)));
        open(s, "identify/log/list", (req, me) -> ok(slice(logs(st, l -> l.status == 0), num(req, "page", 0) + 1)));
        open(s, "identify/log/list2", (req, me) -> ok(slice(logs(st, l -> true), num(req, "page", 0) + 1)));
        open(s, "identify/log", (req, me) -> {
            Store.Log l = st.logs.get(num(req, "id", 0));
            if (l == null) {
                return fail("识别记录不存在");
            }
            Store.Result r = shown(st, l);
            return ok(obj("id", l.id, "accountId", l.accountId, "cover", l.cover, "status", l.status,
                    "name", r == null ? "" : r.name, "createdAt", Store.time(l.createdAt)));
        });

        // ---- posts, answers and likes
        open(s, "home/plant", (req, me) -> {
            List<Object> postComments = new ArrayList<>();
            for (Store.Comment c : newestFirst(st.comments.values())) {
                if (c.topicType == 0 && postComments.size() < Backend.PAGE_SIZE) {
                    postComments.add(comment4Post(st, c));
                }
            }
            return ok(obj("plantList", s.catalog.homePlants(),
                    "identifiedList", slice(logs(st, l -> l.status == 0), 1),
                    "identifyingList", slice(logs(st, l -> l.status == 1), 1),
                    "commentList", postComments));
        });
        open(s, "post/idtf", (req, me) -> {
            Store.Post p = st.posts.get(num(req, "id", 0));
            Store.Log l = p == null ? null : st.logs.get(p.logId);
            if (l == null) {
                return fail("帖子不存在");
            }
            p.viewCount++;
            List<Object> answers = new ArrayList<>();
            for (Store.Result r : st.results.values()) {
                if (r.logId == l.id) {
                    answers.add(r.id == l.bestId ? 0 : answers.size(), result(st, r, me));
                }
            }
            int commentCount = comments(st, c -> c.topicType == 0 && c.topicId == p.id).size();
            return ok(obj("id", p.id, "logId", l.id, "title", p.title, "content", p.content, "cover", l.cover,
                    "accountId", p.accountId, "username", st.displayName(p.accountId), "avatar", st.avatarOf(p.accountId),
                    "viewCount", p.viewCount, "commentCount", commentCount,
                    "isMy", me != null && me.id == p.accountId ? 1 : 0, "logStatus", l.status,
                    "createdAt", Store.time(p.createdAt), "identifyResults", answers));
        });
        open(s, "identify/result", (req, me) -> {
            Store.Result r = st.results.get(num(req, "id", 0));
            return r == null ? fail("鉴定结果不存在") : ok(result(st, r, me));
        });
        open(s, "identify/result/post", (req, me) -> {
            Store.Result r = st.results.get(num(req, "id", 0));
            Store.Log l = r == null ? null : st.logs.get(r.logId);
            return l == null ? fail("鉴定结果不存在") : ok(l.postId);
        });
        auth(s, "like", (req, me) -> {
            Store.Result r = st.results.get(num(req, "id", 0));
            if (r == null) {
                return fail("鉴定结果不存在");
            }
            if (Boolean.parseBoolean(str(req, "isAdd"))) {
                r.likes.add(me.id);
            } else {
                r.likes.remove(me.id);
            }
            return ok();
        });
        auth(s, "my/identify/result/identify", (req, me) -> {
            Store.Log l = st.logs.get(num(req, "logId", 0));
            if (l == null) {
                return fail("识别记录不存在");
            }
            if (str(req, "name").isEmpty()) {
                return fail("名称不能为空");
            }
            Store.Result r = new Store.Result();
            r.id = st.nextId();
            r.logId = l.id;
            r.accountId = me.id;
            r.name = str(req, "name");
            r.prob = num(req, "prob", 0);
            r.desc = str(req, "desc");
            r.image = str(req, "image");
            r.url = str(req, "url");
            r.createdAt = System.currentTimeMillis();
            st.results.put(r.id, r);
            if (l.accountId != me.id) {
                st.message(l.accountId, me.username, me.username + " 鉴定了你的植物：" + r.name);
            }
            return ok();
        });
        auth(s, "my/identify/result/list", (req, me) -> {
            Store.Log l = st.logs.get(num(req, "logId", 0));
            if (l == null || l.accountId != me.id) {
                return fail("识别记录不存在");
            }
            List<Object> list = new ArrayList<>();
            for (Store.Result r : st.results.values()) {
                if (r.logId == l.id) {
                    list.add(result(st, r, me));
                }
            }
            return ok(list);
        });
        auth(s, "my/identify/result/best", (req, me) -> {
            Store.Result r = st.results.get(num(req, "id", 0));
            Store.Log l = r == null ? null : st.logs.get(r.logId);
            if (l == null || l.accountId != me.id) {
                return fail("鉴定结果不存在");
            }
            l.bestId = r.id;
            l.status = 0;
            if (r.accountId != me.id) {
                st.message(r.accountId, me.username, me.username + " 采纳了你的鉴定：" + r.name);
            }
            return ok();
        });

        // ---- comments (topicType 0 post, 1 feedback, 2 rubbish) and replies
        open(s, "comment/list", (req, me) -> {
            int type = num(req, "topicType", 0);
            int topic = num(req, "topicId", -1);
            return ok(page(comments(st, c -> c.topicType == type && (topic < 0 || c.topicId == topic)), num(req, "page", 1)));
        });
        open(s, "comment/fblist", (req, me) -> ok(page(comments(st, c -> c.topicType == 1), num(req, "page", 1))));
        open(s, "comment/rblist", (req, me) -> ok(page(comments(st, c -> c.topicType == 2), num(req, "page", 1))));
        open(s, "comment/detail", (req, me) -> {
            Store.Comment c = st.comments.get(num(req, "id", 0));
            return c == null ? fail("评论不存在") : ok(comment(st, c));
        });
        open(s, "comment/reply/list", (req, me) -> {
            int commentId = num(req, "commentId", 0);
            List<Object> list = new ArrayList<>();
            for (Store.Reply r : st.replies.values()) {
                if (r.commentId == commentId) {
                    list.add(reply(st, r));
                }
            }
            return ok(page(list, num(req, "page", 1)));
        });
        auth(s, "comment/post", (req, me) -> {
            Store.Post p = st.posts.get(num(req, "postId", 0));
            if (p == null) {
                return fail("帖子不存在");
            }
            if (str(req, "content").isEmpty()) {
                return fail("评论内容不能为空");
            }
            addComment(st, me, 0, p.id, str(req, "content"));
            if (p.accountId != me.id) {
                st.message(p.accountId, me.username, me.username + " 评论了你的帖子：" + str(req, "content"));
            }
            return ok();
        });
        auth(s, "comment/fb", (req, me) -> {
            if (str(req, "content").isEmpty()) {
                return fail("内容不能为空");
            }
            addComment(st, me, 1, 0, str(req, "content"));
            return ok();
        });
        auth(s, "comment/rb", (req, me) -> {
            if (str(req, "content").isEmpty()) {
                return fail("内容不能为空");
            }
            addComment(st, me, 2, num(req, "topicId", 0), str(req, "content"));
            return ok();
        });
        auth(s, "comment/reply", (req, me) -> {
            Store.Comment c = st.comments.get(num(req, "commentId", 0));
            if (c == null) {
                return fail("评论不存在");
            }
            if (str(req, "content").isEmpty()) {
                return fail("回复内容不能为空");
            }
            Store.Reply to = st.replies.get(num(req, "replyId", 0));
            Store.Reply r = new Store.Reply();
            r.id = st.nextId();
            r.commentId = c.id;
            r.accountId = me.id;
            r.replyId = to == null || to.commentId != c.id ? 0 : to.id;
            r.content = str(req, "content");
            r.createdAt = System.currentTimeMillis();
            st.replies.put(r.id, r);
            int notify = r.replyId != 0 ? to.accountId : c.accountId;
            if (notify != me.id) {
                st.message(notify, me.username, me.username + " 回复了你：" + r.content);
            }
            return ok();
        });
    }
}
