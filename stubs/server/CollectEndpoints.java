import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Events and collections: the rob-praise events of /service/activity/..., the online events of
 * /service/businessonlineactivity/..., the lists and the cancel of /service/memberfavorites/...
 * and the member's own stores (/service/business/getsearchmybusiness). The events a member sees
 * are those of the stores in the member's city that have not ended. A red envelope drawn from a
 * rob-praise's pool adds a point row (source "activity") and raises the member's integral; each
 * member draws once each time an event runs. The collection lists filtered by trade (tradeId,
 * with the trades under it) are answered under the paths the app reads them from:
 * getmembersoftheproductlist holds stores, getmembersofthebusinesslist goods.
 */
class CollectEndpoints {

    static final SecureRandom RANDOM = new SecureRandom();

    static void register() {
        StubServer.route("/service/activity/getactivity", CollectEndpoints::robEvents);
        StubServer.route("/service/activity/clickactivity", CollectEndpoints::draw);
        StubServer.route("/service/businessonlineactivity/qureymenberonlineactivities", CollectEndpoints::onlineEvents);
        StubServer.route("/service/memberfavorites/listingmemberfavoritesbusinessbymemberid", r -> favourites(r, 1, 0, 0));
        StubServer.route("/service/memberfavorites/getmembersoftheproductlist", r -> favourites(r, 1, 0, r.getInt("tradeId", 0)));
        StubServer.route("/service/memberfavorites/listingmemberfavoritesproductbymemberid", r -> favourites(r, 2, 0, 0));
        StubServer.route("/service/memberfavorites/getmembersofthebusinesslist", r -> favourites(r, 2, 0, r.getInt("tradeId", 0)));
        StubServer.route("/service/memberfavorites/getmemberfavoritesprintadbymemberid", r -> favourites(r, 3, 1, 0));
        StubServer.route("/service/memberfavorites/getmembersandadvertisingindustrylist", r -> favourites(r, 3, 1, r.getInt("tradeId", 0)));
        StubServer.route("/service/memberfavorites/getmemberfavoritesvedioadbymemberid", r -> favourites(r, 3, 2, 0));
        StubServer.route("/service/memberfavorites/getmembercollectionofvideolist", r -> favourites(r, 3, 2, r.getInt("tradeId", 0)));
        StubServer.route("/service/memberfavorites/deletemembercancelthecollection", CollectEndpoints::cancel);
        StubServer.route("/service/business/getsearchmybusiness", CollectEndpoints::myStores);
    }

    static Store store() {
        return StubServer.store;
    }

    /**
     * memberId, pageIndex: the rob-praises of the member's city, the first started first, as one group
     * with the server's time (nowTime): each with its start (startDate), the milliseconds until it
     * starts (ComputationTime) and until it ends (endDate), and what is left in its pool (total).
     */
    static Object robEvents(StubServer.Request request) {
        Store.Member member = StubServer.member(request);
        if (member == null) {
            return StubServer.fail("会员不存在");
        }
        long now = System.currentTimeMillis();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Event event : events("rob", member.cityId, 0)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("activityId", event.id);
            row.put("type", 1);
            row.put("startDate", StubServer.time(event.daysAgo));
            row.put("endDate", String.valueOf(StubServer.millis(event.endDaysAgo) - now));
            row.put("url", event.url);
            row.put("isValid", 1);
            row.put("activityRechargeId", event.rechargeId);
            row.put("total", yuan(event.total));
            row.put("ComputationTime", String.valueOf(StubServer.millis(event.daysAgo) - now));
            rows.add(row);
        }
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("nowTime", StubServer.time(StubServer.now()));
        group.put("infoList", StubServer.page(rows, request));
        List<Object> groups = new ArrayList<>();
        groups.add(group);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("recordCount", rows.size());
        data.put("resultList", groups);
        return StubServer.ok(data);
    }

    /**
     * memberId, activityId, activityRechargeId: a red envelope drawn from the running rob-praise's
     * pool, of at most its integral; the answer's money says how much, which the member's points
     * grow by. Refused before the start, after the end, once the pool is empty and when the member
     * has drawn from it since it started.
     */
    static Object draw(StubServer.Request request) {
        Store.Member member = StubServer.member(request);
        Store.Event event = store().event(request.getInt("activityId", 0));
        if (event == null || !event.kind.equals("rob") || event.rechargeId != request.getInt("activityRechargeId", 0)) {
            return StubServer.fail("活动不存在");
        }
        if (member == null) {
            return StubServer.fail("会员不存在");
        }
        if (StubServer.millis(event.daysAgo) > System.currentTimeMillis()) {
            return StubServer.fail("抢赞未开始");
        }
        if (StubServer.millis(event.endDaysAgo) <= System.currentTimeMillis()) {
            return StubServer.fail("抢赞已结束");
        }
        for (Store.Point point : store().points) {
            if (point.memberId == member.id && point.activityId == event.id && point.fromMemberId == 0 && point.daysAgo <= event.daysAgo) {
                return StubServer.fail("您已经抢过了");
            }
        }
        if (event.total < 0.01) {
            return StubServer.fail("红包已抢完");
        }
        double money = Math.min(AdEndpoints.round(event.total), (1 + RANDOM.nextInt((int) Math.round(event.integral * 100))) / 100.0);
        event.total = AdEndpoints.round(event.total - money);
        Store.Point point = new Store.Point();
        point.id = Math.max(901, store().nextId(store().points, p -> p.id));
        point.memberId = member.id;
        point.integral = money;
        point.source = "activity";
        point.activityId = event.id;
        point.businessId = event.businessId;
        point.title = event.title;
        point.daysAgo = StubServer.now();
        store().points.add(point);
        member.integral = AdEndpoints.round(member.integral + money);
        Map<String, Object> answer = StubServer.ok(null);
        answer.put("money", yuan(money));
        return answer;
    }

    /** An amount of yuan as the app shows it: 100, 2.5, 0.37. */
    static String yuan(double amount) {
        return new BigDecimal(String.valueOf(AdEndpoints.round(amount))).stripTrailingZeros().toPlainString();
    }

    /**
     * memberId, tradeId, content, pageIndex: the online events of the member's city in the trade
     * (with the trades under it) whose title, content, store or trades hold the words. "hand"
     * stands for no trade and no words.
     */
    static Object onlineEvents(StubServer.Request request) {
        Store.Member member = StubServer.member(request);
        if (member == null) {
            return StubServer.fail("会员不存在");
        }
        String words = request.get("content") == null || request.get("content").equals("hand") ? "" : request.get("content").trim();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Event event : events("online", member.cityId, 0)) {
            Store.Business business = store().business(event.businessId);
            String names = event.title + event.content + business.name;
            for (Store.Trade trade = store().trade(business.tradeId); trade != null; trade = store().trade(trade.parentId)) {
                names += trade.tradeName;
            }
            if (ShopEndpoints.inTrade(business.tradeId, request.getInt("tradeId", 0)) && names.contains(words)) {
                rows.add(onlineRow(event));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("recordCount", rows.size());
        data.put("resultList", StubServer.page(rows, request));
        return StubServer.ok(data);
    }

    /** An online event as OnLineIntegralInfo reads it: its store's trade, title, content, note and pictures. */
    static Map<String, Object> onlineRow(Store.Event event) {
        Store.Trade trade = store().trade(store().business(event.businessId).tradeId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("tradeName", trade == null ? "" : trade.tradeName);
        row.put("onlineActivityTitle", event.title);
        row.put("activityContent", event.content);
        row.put("note", event.note);
        row.put("url", ShopEndpoints.urls(event.pictures, "pictureUrl"));
        return row;
    }

    /**
     * The events of a kind that have not ended, of the stores of a city (0: any) or of one store
     * (businessId, 0: any), the first started first.
     */
    static List<Store.Event> events(String kind, int cityId, int businessId) {
        List<Store.Event> found = new ArrayList<>();
        for (Store.Event event : store().events) {
            Store.Business business = store().business(event.businessId);
            if (event.kind.equals(kind) && business != null && (cityId == 0 || business.cityId == cityId)
                    && (businessId == 0 || business.businessId == businessId)
                    && StubServer.millis(event.endDaysAgo) > System.currentTimeMillis()) {
                found.add(event);
            }
        }
        found.sort(Comparator.comparingDouble((Store.Event e) -> -e.daysAgo));
        return found;
    }

    /** The online events of a store, as the merchant's page (BusinessDetailInfo's listResult) reads them. */
    static List<Map<String, Object>> onlineEventsOf(Store.Business business) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Event event : events("online", 0, business.businessId)) {
            rows.add(onlineRow(event));
        }
        return rows;
    }

    /** The print (1) or video (2) ads of a store, as the merchant's page reads them: their url. */
    static List<Map<String, Object>> adsOf(Store.Business business, int type) {
        List<String> urls = new ArrayList<>();
        for (Store.Ad ad : store().ads) {
            if (ad.businessId == business.businessId && ad.type == type) {
                urls.add(ad.url);
            }
        }
        return ShopEndpoints.urls(urls, "url");
    }

    /**
     * memberId, pageIndex: the member's favourites of a kind (1 stores, 2 goods, 3 ads of adType),
     * newest first, of stores in trade tradeId (with the trades under it; 0: any), each row with
     * the favourite's id and the keys of the app's collection entity of that kind.
     */
    static Object favourites(StubServer.Request request, int kind, int adType, int tradeId) {
        Store.Member member = StubServer.member(request);
        if (member == null) {
            return StubServer.fail("会员不存在");
        }
        List<Store.Favourite> found = new ArrayList<>();
        for (Store.Favourite favourite : store().favourites) {
            if (favourite.memberId != member.id || favourite.kind != kind) {
                continue;
            }
            Store.Ad ad = kind == 3 ? store().ad(favourite.targetId) : null;
            Store.Business business = kind == 1 ? ShopEndpoints.byBusinessId(favourite.targetId)
                    : kind == 2 ? store().business(store().goods(favourite.targetId).storeId) : ShopEndpoints.byBusinessId(ad.businessId);
            if ((ad == null || ad.type == adType) && ShopEndpoints.inTrade(business.tradeId, tradeId)) {
                found.add(favourite);
            }
        }
        found.sort(Comparator.comparingDouble((Store.Favourite f) -> f.daysAgo));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Favourite favourite : StubServer.page(found, request)) {
            rows.add(kind == 1 ? storeRow(favourite) : kind == 2 ? goodsRow(favourite) : adRow(favourite));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("recordCount", found.size());
        data.put("resultList", rows);
        return StubServer.ok(data);
    }

    /** A favourite store as MyStoreCollectionEntity reads it. */
    static Map<String, Object> storeRow(Store.Favourite favourite) {
        Store.Business business = ShopEndpoints.byBusinessId(favourite.targetId);
        int[] counts = ShopEndpoints.gradeCounts(business.id);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", favourite.id);
        row.put("businessId", String.valueOf(business.businessId));
        row.put("name", business.name);
        row.put("type", favourite.kind);
        row.put("cdate", StubServer.time(favourite.daysAgo));
        row.put("goodComment", String.valueOf(counts[1]));
        row.put("middleComment", String.valueOf(counts[2]));
        row.put("badComment", String.valueOf(counts[3]));
        row.put("note", business.note);
        row.put("smallurl", business.logo);
        row.put("bigurl", business.logo);
        row.put("tradeId", String.valueOf(business.tradeId));
        return row;
    }

    /** Favourite goods as MyProductCollectionEntity reads them. */
    static Map<String, Object> goodsRow(Store.Favourite favourite) {
        Store.Goods goods = store().goods(favourite.targetId);
        Store.Business business = store().business(goods.storeId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", favourite.id);
        row.put("businessId", String.valueOf(business.businessId));
        row.put("price", String.valueOf(goods.price));
        row.put("integral", String.valueOf(goods.integral));
        row.put("originalprice", String.valueOf(goods.originalPrice));
        row.put("originalintegral", String.valueOf(goods.originalPrice));
        row.put("type", favourite.kind);
        row.put("cdate", StubServer.time(favourite.daysAgo));
        row.put("tradeId", String.valueOf(business.tradeId));
        row.put("bigurl", goods.bigurl);
        row.put("productId", goods.id);
        row.put("note", goods.name);
        return row;
    }

    /** A favourite ad as MyPlaneAdCollectionEntity and MyVideoAdCollectionEntity read it. */
    static Map<String, Object> adRow(Store.Favourite favourite) {
        Store.Ad ad = store().ad(favourite.targetId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("adId", ad.id);
        row.put("url", ad.url);
        row.put("title", ad.title);
        return row;
    }

    /** memberId, memberFavoritesId: takes the member's favourite out of the collection. */
    static Object cancel(StubServer.Request request) {
        int id = request.getInt("memberFavoritesId", 0);
        for (Store.Favourite favourite : store().favourites) {
            if (favourite.id == id && favourite.memberId == request.getInt("memberId", 0)) {
                store().favourites.remove(favourite);
                return StubServer.ok(null);
            }
        }
        return StubServer.fail("收藏不存在");
    }

    /**
     * memberId, content, pageIndex: the member's own stores (MyMerchantListEntity) whose name,
     * address or area hold the words. The app sends the time in milliseconds (13 digits) when
     * nothing was typed: that sets no words.
     */
    static Object myStores(StubServer.Request request) {
        Store.Member member = StubServer.member(request);
        if (member == null) {
            return StubServer.fail("会员不存在");
        }
        String words = request.get("content") == null || request.get("content").matches("\\d{13}") ? "" : request.get("content").trim();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Business business : store().stores) {
            Store.Area area = store().area(business.areaId);
            Store.City city = store().city(business.cityId);
            Store.Province province = city == null ? null : store().province(city.provinceId);
            String where = (province == null ? "" : province.provinceName) + (city == null ? "" : city.cityName) + (area == null ? "" : area.areaName);
            if (business.memberId != member.id || !(business.name + business.address + where).contains(words)) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", business.id);
            row.put("status", business.status);
            row.put("provinceName", province == null ? "" : province.provinceName);
            row.put("cityName", city == null ? "" : city.cityName);
            row.put("areaName", area == null ? "" : area.areaName);
            row.put("company", business.name);
            row.put("account", member.account);
            row.put("corporation", member.name);
            row.put("smallurl", business.logo);
            row.put("url", business.logo);
            row.put("cdate", StubServer.time(business.daysAgo));
            rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("recordCount", rows.size());
        data.put("resultList", StubServer.page(rows, request));
        return StubServer.ok(data);
    }
}
