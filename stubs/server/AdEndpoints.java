import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Ads and the message box: /service/advertisement/..., the ad favourite and
 * /service/membermessagebox/... The ads a member sees are those of the stores in the member's
 * city. A like (getintegralbyadid) earns an ad's integral once a day: it adds a click, a point row
 * (source "ad") and raises the member's integral. Lists answer data {recordCount, resultList}.
 */
class AdEndpoints {

    static void register() {
        StubServer.route("/service/advertisement/getcanclickprintad", request -> canClick(request, 1));
        StubServer.route("/service/advertisement/getcanclickvedioad", request -> canClick(request, 2));
        StubServer.route("/service/advertisement/getadbyadid", AdEndpoints::adById);
        StubServer.route("/service/advertisement/getintegralbyadid", AdEndpoints::like);
        StubServer.route("/service/advertisement/getadbysevenclickcount", AdEndpoints::sevenDayClicks);
        StubServer.route("/service/advertisement/getadunitranking", AdEndpoints::unitRanking);
        StubServer.route("/service/memberfavorites/insertmemberfavoritesad", AdEndpoints::favourite);
        StubServer.route("/service/membermessagebox/getmembernetreadmessage", AdEndpoints::messages);
        StubServer.route("/service/membermessagebox/getmembernetreadmessagecount", AdEndpoints::unreadCount);
        StubServer.route("/service/membermessagebox/getmembernetreadmessagesign", AdEndpoints::markRead);
        StubServer.route("/service/membermessagebox/delmembernetreadmessage", AdEndpoints::deleteMessage);
    }

    /** memberId: the print (1) or video (2) ads of the member's city that it has not liked today. */
    static Object canClick(StubServer.Request request, int type) {
        Store.Member member = StubServer.member(request);
        if (member == null) {
            return StubServer.fail("会员不存在");
        }
        List<Object> rows = new ArrayList<>();
        synchronized (StubServer.store) {
            for (Store.Ad ad : adsOfCity(member.cityId)) {
                if (ad.type != type || likedToday(member.id, ad.id)) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("adId", String.valueOf(ad.id));
                row.put("businessId", String.valueOf(ad.businessId));
                row.put("url", ad.url);
                if (type == 2) {
                    row.put("title", ad.title);
                    row.put("currents", String.valueOf(clicks(0, ad.id, 0)));
                    row.put("myIntegral", String.valueOf(ad.integral));
                    row.put("note", ad.note);
                }
                rows.add(row);
            }
        }
        return list(rows, request);
    }

    /** adId: the ad (AdDetailEntity); my_integral is what the member has earned from it. */
    static Object adById(StubServer.Request request) {
        Store.Ad ad = StubServer.store.ad(request.getInt("adId", 0));
        if (ad == null) {
            return StubServer.fail("广告不存在");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        synchronized (StubServer.store) {
            row.put("adId", ad.id);
            row.put("type", ad.type);
            row.put("title", ad.title);
            row.put("status", 1);
            row.put("business_id", ad.businessId);
            row.put("cdate", StubServer.time(ad.daysAgo));
            row.put("url", ad.url);
            row.put("note", ad.note);
            row.put("integral", ad.integral);
            row.put("my_integral", round(clicks(request.getInt("memberId", 0), ad.id, 0) * ad.integral));
        }
        List<Object> rows = new ArrayList<>();
        rows.add(row);
        return list(rows, request);
    }

    /**
     * memberId, adId: the like. Refused when the member liked the ad today; else the ad's integral
     * is added and the answer holds it and the member's total from ads today.
     */
    static Object like(StubServer.Request request) {
        Store store = StubServer.store;
        Store.Member member = StubServer.member(request);
        Store.Ad ad = store.ad(request.getInt("adId", 0));
        if (member == null || ad == null) {
            return StubServer.fail("广告不存在");
        }
        double total = 0;
        synchronized (store) {
            if (likedToday(member.id, ad.id)) {
                return StubServer.fail("当前广告已点击过了");
            }
            Store.Click click = new Store.Click();
            click.memberId = member.id;
            click.adId = ad.id;
            click.daysAgo = StubServer.now();
            store.clicks.add(click);
            Store.Point point = new Store.Point();
            point.id = Math.max(901, store.nextId(store.points, row -> row.id));
            point.memberId = member.id;
            point.integral = ad.integral;
            point.source = "ad";
            point.adId = ad.id;
            point.businessId = ad.businessId;
            point.daysAgo = click.daysAgo;
            store.points.add(point);
            member.integral = round(member.integral + ad.integral);
            for (Store.Point row : store.points) {
                if (row.memberId == member.id && "ad".equals(row.source) && today(row.daysAgo)) {
                    total += row.integral;
                }
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("statusCode", 0);
        row.put("integral", String.valueOf(ad.integral));
        row.put("totalIntegral", String.valueOf(round(total)));
        List<Object> rows = new ArrayList<>();
        rows.add(row);
        return list(rows, request);
    }

    /** memberId: the ads of the member's city liked in the last seven days, most liked first. */
    static Object sevenDayClicks(StubServer.Request request) {
        Store.Member member = StubServer.member(request);
        if (member == null) {
            return StubServer.fail("会员不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (StubServer.store) {
            for (Store.Ad ad : adsOfCity(member.cityId)) {
                int count = clicks(0, ad.id, 7);
                if (count > 0) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("adId", ad.id);
                    row.put("business_id", ad.businessId);
                    row.put("url", ad.url);
                    row.put("cnt", count);
                    rows.add(row);
                }
            }
        }
        rows.sort(Comparator.comparing(row -> -(Integer) row.get("cnt")));
        return list(new ArrayList<Object>(rows), request);
    }

    /**
     * memberId: the ads the member has liked, by what the member earned from each (myMoney), with
     * what each has paid out to all members (totalMoney).
     */
    static Object unitRanking(StubServer.Request request) {
        Store.Member member = StubServer.member(request);
        if (member == null) {
            return StubServer.fail("会员不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (StubServer.store) {
            for (Store.Ad ad : StubServer.store.ads) {
                int mine = clicks(member.id, ad.id, 0);
                if (mine > 0) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("adId", ad.id);
                    row.put("businessId", String.valueOf(ad.businessId));
                    row.put("totalMoney", String.valueOf(round(clicks(0, ad.id, 0) * ad.integral)));
                    row.put("url", ad.url);
                    row.put("myMoney", String.valueOf(round(mine * ad.integral)));
                    rows.add(row);
                }
            }
        }
        rows.sort(Comparator.comparing(row -> -Double.parseDouble((String) row.get("myMoney"))));
        return list(new ArrayList<Object>(rows), request);
    }

    /** memberId, adId: puts the ad into the member's favourites (kind 3); 1 if it is there already. */
    static Object favourite(StubServer.Request request) {
        Store store = StubServer.store;
        Store.Member member = StubServer.member(request);
        Store.Ad ad = store.ad(request.getInt("adId", 0));
        if (member == null || ad == null) {
            return StubServer.fail("广告不存在");
        }
        synchronized (store) {
            for (Store.Favourite favourite : store.favourites) {
                if (favourite.memberId == member.id && favourite.kind == 3 && favourite.targetId == ad.id) {
                    return StubServer.fail("不能重复收藏");
                }
            }
            Store.Favourite favourite = new Store.Favourite();
            favourite.id = Math.max(1401, store.nextId(store.favourites, row -> row.id));
            favourite.memberId = member.id;
            favourite.kind = 3;
            favourite.targetId = ad.id;
            favourite.daysAgo = StubServer.now();
            store.favourites.add(favourite);
        }
        return StubServer.ok(null);
    }

    /** memberId, isRead (0 unread, 1 read, else all), pageIndex: the member's messages, newest first. */
    static Object messages(StubServer.Request request) {
        int memberId = request.getInt("memberId", 0);
        int isRead = request.getInt("isRead", 2);
        List<Store.Message> found = new ArrayList<>();
        synchronized (StubServer.store) {
            for (Store.Message message : StubServer.store.messages) {
                if (message.memberId == memberId && (isRead > 1 || message.read == (isRead == 1))) {
                    found.add(message);
                }
            }
        }
        found.sort(Comparator.comparingDouble(message -> message.daysAgo));
        List<Object> rows = new ArrayList<>();
        for (Store.Message message : found) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("messageBoxId", String.valueOf(message.id));
            row.put("title", message.title);
            row.put("content", message.content);
            row.put("cdate", StubServer.time(message.daysAgo));
            row.put("isRead", message.read ? "1" : "0");
            rows.add(row);
        }
        return list(rows, request);
    }

    /** memberId: how many of the member's messages are unread, as data.count. */
    static Object unreadCount(StubServer.Request request) {
        Store.Member member = StubServer.member(request);
        if (member == null) {
            return StubServer.fail("会员不存在");
        }
        int count = 0;
        synchronized (StubServer.store) {
            for (Store.Message message : StubServer.store.messages) {
                if (message.memberId == member.id && !message.read) {
                    count++;
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count", count);
        return StubServer.ok(data);
    }

    /** messageBoxId: marks the message read. */
    static Object markRead(StubServer.Request request) {
        Store.Message message = StubServer.store.message(request.getInt("messageBoxId", 0));
        if (message == null) {
            return StubServer.fail("消息不存在");
        }
        synchronized (StubServer.store) {
            message.read = true;
        }
        return StubServer.ok(null);
    }

    /** memberId, messageBoxId: deletes the member's message. */
    static Object deleteMessage(StubServer.Request request) {
        Store.Message message = StubServer.store.message(request.getInt("messageBoxId", 0));
        if (message == null || message.memberId != request.getInt("memberId", 0)) {
            return StubServer.fail("消息不存在");
        }
        synchronized (StubServer.store) {
            StubServer.store.messages.remove(message);
        }
        return StubServer.ok(null);
    }

    /** The ads of the stores of a city, by id. */
    static List<Store.Ad> adsOfCity(int cityId) {
        List<Store.Ad> found = new ArrayList<>();
        for (Store.Ad ad : StubServer.store.ads) {
            Store.Business business = StubServer.store.business(ad.businessId);
            if (business != null && business.cityId == cityId) {
                found.add(ad);
            }
        }
        found.sort(Comparator.comparingInt(ad -> ad.id));
        return found;
    }

    /** Likes of an ad, by one member (0: by all) within the last `days` days (0: all time). */
    static int clicks(int memberId, int adId, int days) {
        int count = 0;
        for (Store.Click click : StubServer.store.clicks) {
            if (click.adId == adId && (memberId == 0 || click.memberId == memberId) && StubServer.within(click.daysAgo, days)) {
                count++;
            }
        }
        return count;
    }

    static boolean likedToday(int memberId, int adId) {
        for (Store.Click click : StubServer.store.clicks) {
            if (click.memberId == memberId && click.adId == adId && today(click.daysAgo)) {
                return true;
            }
        }
        return false;
    }

    /** Whether a row made daysAgo was made on today's date. */
    static boolean today(double daysAgo) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return day.format(new Date(StubServer.millis(daysAgo))).equals(day.format(new Date()));
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** data {recordCount, resultList} of the page asked for. */
    static Object list(List<Object> rows, StubServer.Request request) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("recordCount", rows.size());
        data.put("resultList", StubServer.page(rows, request));
        return StubServer.ok(data);
    }
}
