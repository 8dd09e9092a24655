import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The side menu's and the more tab's calls: /service/sidebar/... (the latest versions, the six
 * feedback forms, questions with a picture) and /service/member/getmemberapplications (the
 * openings that join us lists). A feedback or question is stored for its member and answered as
 * the stored row.
 */
class SidebarEndpoints {

    static void register() {
        StubServer.route("/service/sidebar/getthelatestversions", SidebarEndpoints::latestVersions);
        StubServer.route("/service/sidebar/insertsubmitquestions", SidebarEndpoints::submitQuestion);
        StubServer.route("/service/member/getmemberapplications", SidebarEndpoints::applications);
        feedback("/service/sidebar/insertaccountsecurityfeedback", "accountsecurity", "issetpasswd", "isprotect", "isother");
        feedback("/service/sidebar/insertfeedbacktheproblemofcollection", "collection", "isopen", "islose", "isautoopen", "isother");
        feedback("/service/sidebar/insertfeedbackpageloadingproblem", "pageloading",
                "iserror", "isnocontent", "isdisplayerror", "isflasherror", "iskeyerror", "isother");
        feedback("/service/sidebar/insertfeedbackscanproblem", "scan",
                "iscamera", "isborder", "issweeperror", "issweepfail", "istranslate", "isother");
        feedback("/service/sidebar/insertfeedbackvideoadvertising", "video", "isplay", "isvideoerror", "iskeyerror", "isother");
        feedback("/service/sidebar/insertfeedbackotherissues", "other");
    }

    /** memberId: the versions, newest first (VersionUpdataEntity: number, note, isnew, intDate). */
    static Object latestVersions(StubServer.Request request) {
        if (StubServer.member(request) == null) {
            return StubServer.fail("会员不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (StubServer.store) {
            List<Store.Version> versions = new ArrayList<>(StubServer.store.versions);
            versions.sort(Comparator.comparingDouble(version -> version.daysAgo));
            for (Store.Version version : versions) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("number", version.number);
                row.put("note", version.note);
                row.put("isnew", rows.isEmpty() ? 1 : 0);
                row.put("intDate", StubServer.time(version.daysAgo));
                rows.add(row);
            }
        }
        return list(rows);
    }

    /**
     * A feedback form's call: memberId, note, mobile, cdate and the form's 0/1 problem types (at
     * least one of them 1, and a phone number, where the form has types); the other issues form
     * sends its pictures as files.
     */
    static void feedback(String path, final String kind, final String... types) {
        StubServer.route(path, request -> {
            Store.Member member = StubServer.member(request);
            String note = request.get("note");
            List<String> ticked = new ArrayList<>();
            for (String type : types) {
                if (request.getInt(type, 0) == 1) {
                    ticked.add(type);
                }
            }
            if (member == null) {
                return StubServer.fail("会员不存在");
            }
            if (empty(note) || (types.length > 0 && (ticked.isEmpty() || empty(request.get("mobile"))))) {
                return StubServer.fail("请填写完整的反馈信息");
            }
            Store store = StubServer.store;
            synchronized (store) {
                Store.Feedback feedback = new Store.Feedback();
                feedback.id = store.nextId(store.feedbacks, row -> row.id);
                feedback.memberId = member.id;
                feedback.kind = kind;
                feedback.types = ticked;
                feedback.note = note;
                feedback.mobile = request.get("mobile");
                feedback.cdate = request.get("cdate");
                feedback.pictures = request.files.size();
                feedback.daysAgo = StubServer.now();
                store.feedbacks.add(feedback);
                System.out.println("feedback " + feedback.id + " (" + kind + ") from member " + member.id);
                return StubServer.ok(feedback);
            }
        });
    }

    /** memberId, note and one picture (file): a question to the help desk. */
    static Object submitQuestion(StubServer.Request request) {
        Store.Member member = StubServer.member(request);
        String note = request.get("note");
        if (member == null) {
            return StubServer.fail("会员不存在");
        }
        if (empty(note) || request.files.get("file") == null || request.files.get("file").length == 0) {
            return StubServer.fail("请填写问题描述并添加图片");
        }
        Store store = StubServer.store;
        synchronized (store) {
            Store.Question question = new Store.Question();
            question.id = store.nextId(store.questions, row -> row.id);
            question.memberId = member.id;
            question.note = note;
            question.picture = "/upload/question/" + question.id + ".png";
            question.daysAgo = StubServer.now();
            store.questions.add(question);
            System.out.println("question " + question.id + " from member " + member.id);
            return StubServer.ok(question);
        }
    }

    /** memberId: the open positions, newest first, as resultList of {name, city}. */
    static Object applications(StubServer.Request request) {
        if (StubServer.member(request) == null) {
            return StubServer.fail("会员不存在");
        }
        synchronized (StubServer.store) {
            List<Store.Application> rows = new ArrayList<>(StubServer.store.applications);
            rows.sort(Comparator.comparingDouble(row -> row.daysAgo));
            return list(rows);
        }
    }

    static Map<String, Object> list(List<?> rows) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("recordCount", rows.size());
        data.put("resultList", rows);
        return StubServer.ok(data);
    }

    static boolean empty(String text) {
        return text == null || text.isEmpty();
    }
}
