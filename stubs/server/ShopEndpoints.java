/*
 * Answers the stub server's routes for trades, banners, stores, goods, comments and favourites by
 * reading the shared in-memory Store, and builds every reply from insertion-ordered maps that
 * StubServer.ok or StubServer.fail wraps. register has to run first to bind each path to its
 * handler. Store lists are filtered by city, trade subtree (through inTrade), area and voucher or
 * group-buy goods, then optionally sorted, then passed to storePage; storePage pages them with
 * StubServer.page, turns each store into a row with storeRow, and sets recordCount to the unpaged
 * total. Each call recounts grade counts, favourite counts and latest comments from the store's
 * comments and favourites. favourite checks the member, the target and any earlier favourite
 * before it appends a new record to store().favourites.
 */
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The consumption tab, stores, goods and comments: /service/trade, banner, business, businessstore,
 * product, screeningorderby, search, word, and the store and goods favourites of
 * /service/memberfavorites. Every list of stores answers rows of one shape (storeRow), which holds
 * the keys of the app's BusinessEntity, NearByBusinessListEntity, AreYouLikeEntity and SearchEntity
 * rows. A store's vouchers are its goods with the voucher flag; its other goods are its group buys
 * (团购). A member's city stands for "here" where a call names no city.
 */
class ShopEndpoints {

    static void register() {
        StubServer.route("/service/trade/gettradebyparentid", ShopEndpoints::trades);
        StubServer.route("/service/banner/getconsumehomebanner", r -> banners(r, "home"));
        StubServer.route("/service/banner/getsecondtradebanner", r -> banners(r, "trade"));
        StubServer.route("/service/product/gettenselectedgoods", ShopEndpoints::tenSelectedGoods);
        StubServer.route("/service/businessstore/getguessyoulikebusiness", ShopEndpoints::guessYouLike);
        StubServer.route("/service/businessstore/getnewuserexclusive", ShopEndpoints::newUserExclusive);
        StubServer.route("/service/business/getstorelistbytradeidandcityid", r -> storePage(stores(r, 0, 0, 0), r));
        StubServer.route("/service/business/getbusinessstorebytradeidandareaid", r -> storePage(stores(r, r.getInt("areaId", 0), 0, 0), r));
        StubServer.route("/service/screeningorderby/commonalityscreeningorderby", ShopEndpoints::screenedStores);
        StubServer.route("/service/business/getnearthemerchantsorderby", ShopEndpoints::nearStores);
        StubServer.route("/service/search/searchinfo", ShopEndpoints::search);
        StubServer.route("/service/business/getbusinessstorebyid", ShopEndpoints::storeInfo);
        StubServer.route("/service/business/getimagebybusinessid", ShopEndpoints::storeImages);
        StubServer.route("/service/product/getproductbystoreidcommon", r -> goodsOfStore(r, false));
        StubServer.route("/service/product/getproductbystoreidvouchers", r -> goodsOfStore(r, true));
        StubServer.route("/service/product/getproductbyid", ShopEndpoints::goodsDetail);
        StubServer.route("/service/business/getcommentbystoreid", r -> comments(r, 0));
        StubServer.route("/service/business/getcommentbystoreidandgrade", r -> comments(r, r.getInt("grade", 0)));
        StubServer.route("/service/business/getstorecommentcountbystoreid", ShopEndpoints::commentCounts);
        StubServer.route("/service/word/getwordcountinfobystoreid", ShopEndpoints::wordCounts);
        StubServer.route("/service/memberfavorites/getinsertmemberfavoritesbusiness", r -> favourite(r, 1, r.getInt("businessId", 0)));
        StubServer.route("/service/memberfavorites/getinsertmemberfavoritesproduct", r -> favourite(r, 2, r.getInt("productId", 0)));
    }

    static Store store() {
        return StubServer.store;
    }

    /** parentId: the trades under it (0: the top level), each with cnt, how many trades lie under it. */
    static Object trades(StubServer.Request request) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Store.Trade trade : store().trades) {
            if (trade.parentId == request.getInt("parentId", 0)) {
                int cnt = 0;
                for (Store.Trade child : store().trades) {
                    cnt += child.parentId == trade.tradeId ? 1 : 0;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("tradeId", trade.tradeId);
                row.put("tradeName", trade.tradeName);
                row.put("imageurl", trade.imageurl);
                row.put("parentId", trade.parentId);
                row.put("cnt", cnt);
                found.add(row);
            }
        }
        return StubServer.ok(found);
    }

    /** memberId: the banners of that place running now, of stores in the member's city. */
    static Object banners(StubServer.Request request, String place) {
        Store.Member member = StubServer.member(request);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Store.Banner banner : store().banners) {
            Store.Business business = store().business(banner.businessId);
            if (banner.place.equals(place) && business != null && member != null && business.cityId == member.cityId
                    && StubServer.millis(banner.daysAgo) <= System.currentTimeMillis() && StubServer.millis(banner.endDaysAgo) > System.currentTimeMillis()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("bannerId", banner.id);
                row.put("businessId", banner.businessId);
                row.put("linktype", banner.linktype);
                row.put("linkbyid", banner.linkbyid);
                row.put("smallurl", banner.smallurl);
                row.put("bigurl", banner.bigurl);
                row.put("note", banner.note);
                row.put("startdate", StubServer.millis(banner.daysAgo));
                row.put("enddate", StubServer.millis(banner.endDaysAgo));
                found.add(row);
            }
        }
        return StubServer.ok(found);
    }

    /** memberId: the ten best-selling goods of the stores in the member's city. */
    static Object tenSelectedGoods(StubServer.Request request) {
        Store.Member member = StubServer.member(request);
        List<Store.Goods> goods = new ArrayList<>();
        for (Store.Goods one : store().goods) {
            Store.Business business = store().business(one.storeId);
            if (member != null && business != null && business.cityId == member.cityId) {
                goods.add(one);
            }
        }
        goods.sort(Comparator.comparingInt((Store.Goods one) -> -one.count));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Goods one : goods.subList(0, Math.min(10, goods.size()))) {
            Store.Business business = store().business(one.storeId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("ProductId", one.id);
            row.put("ProductName", one.name);
            row.put("businessId", business.businessId);
            row.put("price", one.price);
            row.put("integral", one.integral);
            row.put("smallurl", one.smallurl);
            row.put("detailedAddress", business.address);
            rows.add(row);
        }
        return list(rows, rows.size());
    }

    /** memberId: the stores of the member's city, the most praised first. */
    static Object guessYouLike(StubServer.Request request) {
        Store.Member member = StubServer.member(request);
        List<Store.Business> found = new ArrayList<>();
        for (Store.Business business : store().stores) {
            if (member != null && business.cityId == member.cityId) {
                found.add(business);
            }
        }
        found.sort(Comparator.comparingInt((Store.Business b) -> -gradeCounts(b.id)[1]));
        return storePage(found, request);
    }

    /** memberId, judgeId (the top trade of the offer), longitude, latitude: its stores in the member's city, nearest first. */
    static Object newUserExclusive(StubServer.Request request) {
        Store.Member member = StubServer.member(request);
        List<Store.Business> found = new ArrayList<>();
        for (Store.Business business : store().stores) {
            if (member != null && business.cityId == member.cityId && inTrade(business.tradeId, request.getInt("judgeId", -1))) {
                found.add(business);
            }
        }
        return storePage(nearestFirst(found, request), request);
    }

    /**
     * The stores of trade tradeId (with the trades under it; 0: all) in city cityId, and in area
     * areaId where not 0; filtrate 1 keeps those with vouchers, 2 those with group buys.
     */
    static List<Store.Business> stores(StubServer.Request request, int areaId, int filtrate, int sort) {
        List<Store.Business> found = new ArrayList<>();
        for (Store.Business business : store().stores) {
            if (business.cityId == request.getInt("cityId", 0) && inTrade(business.tradeId, request.getInt("tradeId", 0))
                    && (areaId == 0 || business.areaId == areaId) && (filtrate == 0 || firstGoods(business, filtrate == 1) != null)) {
                found.add(business);
            }
        }
        if (sort == 1) {
            found.sort(Comparator.comparingInt((Store.Business b) -> -gradeCounts(b.id)[1]));
        } else if (sort == 2 || sort == 3) {
            found.sort(Comparator.comparingInt((Store.Business b) -> gradeCounts(b.id)[3]));
        } else if (sort == 4) {
            found.sort(Comparator.comparingInt((Store.Business b) -> -favourites(1, b.id)));
        }
        return found;
    }

    /**
     * tradeId, cityId, areaId, filtrateId (0 all, 1 vouchers, 2 group buys), sortId (1 most
     * praised, 2 and 3 least blamed, 4 most collected, else as listed), pageIndex.
     */
    static Object screenedStores(StubServer.Request request) {
        return storePage(stores(request, request.getInt("areaId", 0), request.getInt("filtrateId", 0), request.getInt("sortId", 0)), request);
    }

    /**
     * memberId, longitude, latitude, tradeId (0: all), isvoucher, iscommon (1: only stores with
     * vouchers, group buys), pageIndex: the stores of the member's city, nearest first.
     */
    static Object nearStores(StubServer.Request request) {
        Store.Member member = StubServer.member(request);
        List<Store.Business> found = new ArrayList<>();
        for (Store.Business business : store().stores) {
            if (member != null && business.cityId == member.cityId && inTrade(business.tradeId, request.getInt("tradeId", 0))
                    && (request.getInt("isvoucher", 0) != 1 || firstGoods(business, true) != null)
                    && (request.getInt("iscommon", 0) != 1 || firstGoods(business, false) != null)) {
                found.add(business);
            }
        }
        return storePage(nearestFirst(found, request), request);
    }

    static List<Store.Business> nearestFirst(List<Store.Business> stores, StubServer.Request request) {
        double longitude = number(request.get("longitude"));
        double latitude = number(request.get("latitude"));
        stores.sort(Comparator.comparingDouble((Store.Business b) -> Math.hypot(b.longitude - longitude, b.latitude - latitude)));
        return stores;
    }

    /**
     * keyWord, cityId: the stores of the city whose name, or the name or title of whose goods,
     * holds the words; commonTitle names the goods found. None found: resultCode 1.
     */
    static Object search(StubServer.Request request) {
        String words = request.get("keyWord") == null ? "" : request.get("keyWord").trim();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Store.Business business : store().stores) {
            if (words.isEmpty() || business.cityId != request.getInt("cityId", 0)) {
                continue;
            }
            Map<String, Object> row = storeRow(business);
            boolean hit = business.name.contains(words);
            for (Store.Goods goods : store().goods) {
                if (!hit && goods.storeId == business.id && (goods.name.contains(words) || goods.title.contains(words))) {
                    row.put("commonTitle", goods.name);
                    hit = true;
                }
            }
            if (hit) {
                found.add(row);
            }
        }
        return found.isEmpty() ? StubServer.fail("没有找到相关商家") : list(found, found.size());
    }

    /**
     * businessId: the store (StoreInfo) with its comment counts, pictures and its latest comment
     * (memberName, headurl, grade, comment, cdate, commenturl; empty strings when it has none).
     */
    static Object storeInfo(StubServer.Request request) {
        Store.Business business = byBusinessId(request.getInt("businessId", 0));
        if (business == null) {
            return StubServer.fail("商家不存在");
        }
        int[] counts = gradeCounts(business.id);
        Store.Area area = store().area(business.areaId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("storeId", String.valueOf(business.id));
        row.put("name", business.name);
        row.put("tel", business.phone);
        row.put("address", business.address);
        row.put("detailedAddress", area == null ? "" : area.areaName);
        row.put("longitude", business.longitude);
        row.put("latitude", business.latitude);
        row.put("isinvoice", String.valueOf(business.isinvoice));
        row.put("goodComment", counts[1]);
        row.put("normalComment", counts[2]);
        row.put("badComment", counts[3]);
        List<Store.Comment> comments = comments(business.id, 0);
        Store.Comment latest = comments.isEmpty() ? null : comments.get(0);
        Store.Member member = latest == null ? null : store().memberById(latest.memberId);
        row.put("memberName", member == null ? "" : member.name);
        row.put("headurl", member == null ? "" : member.headUrl);
        row.put("grade", latest == null ? "" : String.valueOf(latest.grade));
        row.put("comment", latest == null ? "" : latest.comment);
        row.put("cdate", latest == null ? "" : StubServer.time(latest.daysAgo));
        row.put("commenturl", urls(latest == null ? new ArrayList<>() : latest.pictures, "url"));
        row.put("imageList", urls(pictures(business.id), "url"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("resultList", Collections.singletonList(row));
        return StubServer.ok(data);
    }

    /**
     * storeId or businessId: the store's pictures as resultList (StoreImageEntity), and the
     * merchant's page (BusinessDetailInfo): homepage, address, chargeMobile, membernote, imageList,
     * adList, videoList and listResult.
     */
    static Object storeImages(StubServer.Request request) {
        Store.Business business = request.get("storeId") != null ? store().business(request.getInt("storeId", 0)) : byBusinessId(request.getInt("businessId", 0));
        if (business == null) {
            return StubServer.fail("商家不存在");
        }
        List<Map<String, Object>> pictures = urls(pictures(business.id), "url");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("recordCount", pictures.size());
        data.put("resultList", pictures);
        data.put("homepage", business.homepage);
        data.put("address", business.address);
        data.put("chargeMobile", business.phone);
        data.put("membernote", business.note);
        data.put("imageList", pictures);
        data.put("adList", CollectEndpoints.adsOf(business, 1));
        data.put("videoList", CollectEndpoints.adsOf(business, 2));
        data.put("listResult", CollectEndpoints.onlineEventsOf(business));
        return StubServer.ok(data);
    }

    /** storeId: the store's vouchers or its other goods. */
    static Object goodsOfStore(StubServer.Request request, boolean voucher) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Goods goods : store().goods) {
            if (goods.storeId == request.getInt("storeId", 0) && goods.voucher == voucher) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("productId", goods.id);
                row.put("name", goods.name);
                row.put("title", goods.title);
                row.put("price", goods.price);
                row.put("originalprice", goods.originalPrice);
                row.put("integral", goods.integral);
                row.put("count", goods.count);
                row.put("smallurl", goods.smallurl);
                rows.add(row);
            }
        }
        return list(rows, rows.size());
    }

    /** productId: the goods (ProductDetailpage) with its store's id and phone and its items. */
    static Object goodsDetail(StubServer.Request request) {
        Store.Goods goods = store().goods(request.getInt("productId", 0));
        Store.Business business = goods == null ? null : store().business(goods.storeId);
        if (business == null) {
            return StubServer.fail("商品不存在");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("name", goods.name);
        row.put("title", goods.title);
        row.put("note", goods.note);
        row.put("other", goods.other);
        row.put("usedate", goods.usedate);
        row.put("usetime", goods.usetime);
        row.put("userule", goods.userule);
        row.put("anytime", goods.anytime);
        row.put("overtime", goods.overtime);
        row.put("bigurl", goods.bigurl);
        row.put("price", goods.price);
        row.put("originalPrice", goods.originalPrice);
        row.put("totalPrice", goods.originalPrice);
        row.put("integral", goods.integral);
        row.put("originalIntegral", goods.originalPrice);
        row.put("count", goods.count);
        row.put("storeId", business.id);
        row.put("tel", business.phone);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.GoodsItem item : goods.items) {
            Map<String, Object> one = new LinkedHashMap<>();
            one.put("productId", String.valueOf(goods.id));
            one.put("itemId", item.itemId);
            one.put("itemName", item.itemName);
            one.put("quantity", item.quantity);
            one.put("price", item.price);
            one.put("note", "");
            items.add(one);
        }
        row.put("productItem", items);
        return list(Collections.singletonList(row), 1);
    }

    /** storeId, grade (0: all), pageIndex: the store's comments (CommentInfo), newest first. */
    static Object comments(StubServer.Request request, int grade) {
        List<Store.Comment> comments = comments(request.getInt("storeId", 0), grade);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Comment comment : StubServer.page(comments, request)) {
            Store.Member member = store().memberById(comment.memberId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("name", member == null ? "" : member.name);
            row.put("headUrl", member == null ? "" : member.headUrl);
            row.put("cdate", StubServer.time(comment.daysAgo));
            row.put("comment", comment.comment);
            row.put("grade", comment.grade);
            row.put("url", urls(comment.pictures, "pictureUrl"));
            rows.add(row);
        }
        return list(rows, comments.size());
    }

    /** storeId: how many comments of each grade the store has ({grade, cnt} for 1, 2 and 3). */
    static Object commentCounts(StubServer.Request request) {
        int[] counts = gradeCounts(request.getInt("storeId", 0));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int grade = 1; grade <= 3; grade++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("grade", grade);
            row.put("cnt", counts[grade]);
            rows.add(row);
        }
        return list(rows, rows.size());
    }

    /** storeId: the words its comments picked, each with how often (word, cnt), the most picked first. */
    static Object wordCounts(StubServer.Request request) {
        List<Store.StoreWord> picked = new ArrayList<>();
        for (Store.StoreWord storeWord : store().storeWords) {
            if (storeWord.storeId == request.getInt("storeId", 0)) {
                picked.add(storeWord);
            }
        }
        picked.sort(Comparator.comparingInt((Store.StoreWord w) -> -w.cnt));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.StoreWord storeWord : picked) {
            for (Store.Word word : store().words) {
                if (word.id == storeWord.wordId) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("wordId", word.id);
                    row.put("word", word.word);
                    row.put("cnt", storeWord.cnt);
                    rows.add(row);
                }
            }
        }
        return list(rows, rows.size());
    }

    /** memberId and the store's (kind 1) or goods' (kind 2) id: a new favourite; once only. */
    static Object favourite(StubServer.Request request, int kind, int targetId) {
        Store.Member member = StubServer.member(request);
        if (member == null) {
            return StubServer.fail("会员不存在");
        }
        if (kind == 1 ? byBusinessId(targetId) == null : store().goods(targetId) == null) {
            return StubServer.fail(kind == 1 ? "商家不存在" : "商品不存在");
        }
        for (Store.Favourite favourite : store().favourites) {
            if (favourite.memberId == member.id && favourite.kind == kind && favourite.targetId == targetId) {
                return StubServer.fail("您已经收藏过了");
            }
        }
        Store.Favourite favourite = new Store.Favourite();
        favourite.id = Math.max(1401, store().nextId(store().favourites, f -> f.id));
        favourite.memberId = member.id;
        favourite.kind = kind;
        favourite.targetId = targetId;
        favourite.daysAgo = StubServer.now();
        store().favourites.add(favourite);
        Map<String, Object> answer = StubServer.ok(null);
        answer.put("resultMsg", "收藏成功");
        return answer;
    }

    /** A row of a list of stores, with the keys that each of the app's store list entities reads. */
    static Map<String, Object> storeRow(Store.Business business) {
        Store.Goods voucher = firstGoods(business, true);
        Store.Goods common = firstGoods(business, false);
        Store.Trade trade = store().trade(business.tradeId);
        Store.Area area = store().area(business.areaId);
        int[] counts = gradeCounts(business.id);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("businessId", business.businessId);
        row.put("storeId", business.id);
        row.put("name", business.name);
        row.put("smallurl", business.logo);
        row.put("url", business.logo);
        row.put("tradeId", business.tradeId);
        row.put("tradeName", trade == null ? "" : trade.tradeName);
        row.put("address", business.address);
        row.put("areaName", area == null ? "" : area.areaName);
        row.put("tel", business.phone);
        row.put("isinvoice", business.isinvoice);
        row.put("longitude", business.longitude);
        row.put("latitude", business.latitude);
        row.put("voucherTitle", voucher == null ? "" : voucher.name);
        row.put("vouchersTitle", voucher == null ? "" : voucher.name);
        row.put("groupTitle", common == null ? "" : common.name);
        row.put("commonTitle", common == null ? "" : common.title);
        row.put("goodComment", counts[1]);
        row.put("GoodComment", counts[1]);
        row.put("middleComment", counts[2]);
        row.put("NormalComment", counts[2]);
        row.put("badComment", counts[3]);
        row.put("BadComment", counts[3]);
        return row;
    }

    static Object storePage(List<Store.Business> stores, StubServer.Request request) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Business business : StubServer.page(stores, request)) {
            rows.add(storeRow(business));
        }
        return list(rows, stores.size());
    }

    /** data as the app's paged entities read it: recordCount and resultList. */
    static Object list(List<?> rows, int recordCount) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("recordCount", recordCount);
        data.put("resultList", rows);
        return StubServer.ok(data);
    }

    /** Whether trade tradeId is trade of, or lies under it (of 0: any trade). */
    static boolean inTrade(int tradeId, int of) {
        Store.Trade trade = store().trade(tradeId);
        while (of != 0 && trade != null && trade.tradeId != of) {
            trade = store().trade(trade.parentId);
        }
        return trade != null;
    }

    static Store.Business byBusinessId(int businessId) {
        for (Store.Business business : store().stores) {
            if (business.businessId == businessId) {
                return business;
            }
        }
        return null;
    }

    static Store.Goods firstGoods(Store.Business business, boolean voucher) {
        for (Store.Goods goods : store().goods) {
            if (goods.storeId == business.id && goods.voucher == voucher) {
                return goods;
            }
        }
        return null;
    }

    /** The store's comments of a grade (0: all), newest first. */
    static List<Store.Comment> comments(int storeId, int grade) {
        List<Store.Comment> found = new ArrayList<>();
        for (Store.Comment comment : store().comments) {
            if (comment.storeId == storeId && (grade == 0 || comment.grade == grade)) {
                found.add(comment);
            }
        }
        found.sort(Comparator.comparingDouble((Store.Comment c) -> c.daysAgo));
        return found;
    }

    /** The store's number of comments by grade: index 1 good, 2 middling, 3 bad. */
    static int[] gradeCounts(int storeId) {
        int[] counts = new int[4];
        for (Store.Comment comment : comments(storeId, 0)) {
            if (comment.grade >= 1 && comment.grade <= 3) {
                counts[comment.grade]++;
            }
        }
        return counts;
    }

    static int favourites(int kind, int targetId) {
        int count = 0;
        for (Store.Favourite favourite : store().favourites) {
            count += favourite.kind == kind && favourite.targetId == targetId ? 1 : 0;
        }
        return count;
    }

    static List<String> pictures(int storeId) {
        List<String> urls = new ArrayList<>();
        for (Store.Image image : store().images) {
            if (image.storeId == storeId) {
                urls.add(image.url);
            }
        }
        return urls;
    }

    /** Paths as a list of objects with one key, as the app's picture entities read them. */
    static List<Map<String, Object>> urls(List<String> paths, String key) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String path : paths) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put(key, path);
            rows.add(row);
        }
        return rows;
    }

    static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
