import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Orders and what follows them: /service/orders (made, cancelled, paid with the balance, listed by
 * state, their detail), memberbuyproduct (refunds, bought vouchers), memberconsume (consumption
 * records), memberwechat (WeChat's pay data), businessstorecomment (an order's evaluation with its
 * pictures) and the words an evaluation picks (/service/word). An order waits PAY_MINUTES for its
 * payment; the balance is what the wallet lets the member spend. WeChat and Alipay never confirm a
 * payment, as their stand-ins never pay, so here only the balance pays an order.
 */
class OrderEndpoints {

    /** How long an order waits for its payment (the app's own 30m). */
    static final int PAY_MINUTES = 30;
    static final SecureRandom RANDOM = new SecureRandom();
    static final String[] PAYWAYS = {"余额支付", "微信支付", "支付宝支付"};

    static void register() {
        StubServer.route("/service/orders/getordersinfo", OrderEndpoints::make);
        StubServer.route("/service/orders/personagecancelorders", OrderEndpoints::cancel);
        StubServer.route("/service/orders/getpayorders", OrderEndpoints::pay);
        StubServer.route("/service/orders/getaccesstoallofmyorders", r -> orders(r, o -> true));
        StubServer.route("/service/orders/getnotpayordersbymemberid", r -> orders(r, o -> !o.paid));
        StubServer.route("/service/orders/getpayordersbymemberid", r -> orders(r, o -> o.paid));
        StubServer.route("/service/orders/getevaluationoforder", r -> orders(r, o -> o.paid && o.status == 2 && !o.commented));
        StubServer.route("/service/orders/getordersall", OrderEndpoints::detail);
        StubServer.route("/service/memberbuyproduct/updatetheusertoapplyforarefund", OrderEndpoints::refund);
        StubServer.route("/service/memberbuyproduct/getmyboughtvoucherList", OrderEndpoints::vouchers);
        StubServer.route("/service/memberconsume/getconsumedetailbymemberid", r -> consumption(r, 0));
        StubServer.route("/service/memberconsume/getconsumedetailbymemberidinaweek", r -> consumption(r, 7));
        StubServer.route("/service/memberconsume/getconsumedetailbymemberidinamonth", r -> consumption(r, 30));
        StubServer.route("/service/memberconsume/getconsumedetailbymemberidinthreemonth", r -> consumption(r, 90));
        StubServer.route("/service/memberwechat/memberorderswechat", OrderEndpoints::wechat);
        StubServer.route("/service/businessstorecomment/insertbusinessstorecommentandimage", OrderEndpoints::evaluate);
        StubServer.route("/service/word/getbusinesswordbytradeid", OrderEndpoints::words);
        StubServer.route("/service/word/collectstoreword", OrderEndpoints::collectWord);
    }

    static Store store() {
        return StubServer.store;
    }

    /**
     * memberId, pay_way, itemIds (the app's list of {id, count} as its text, e.g. "[{count=2,
     * id=301}]"), note: one unpaid order for each item (id, ordersNumber, total, totalIntegral and
     * ComputationTime, the seconds left to pay it).
     */
    static Object make(StubServer.Request request) {
        Store.Member member = StubServer.member(request);
        if (member == null) {
            return StubServer.fail("会员不存在");
        }
        List<Store.Order> made = new ArrayList<>();
        Matcher item = Pattern.compile("\\{([^}]*)}").matcher(String.valueOf(request.get("itemIds")));
        while (item.find()) {
            Store.Goods goods = store().goods(field(item.group(1), "id"));
            int count = field(item.group(1), "count");
            if (goods == null || count < 1) {
                return StubServer.fail("商品不存在");
            }
            Store.Order order = new Store.Order();
            order.id = Math.max(1001, store().nextId(store().orders, o -> o.id));
            order.memberId = member.id;
            order.productId = goods.id;
            order.count = count;
            order.price = goods.price;
            order.payway = request.getInt("pay_way", 0);
            order.note = request.get("note");
            order.daysAgo = StubServer.now();
            order.ordersNumber = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + order.id;
            store().orders.add(order);
            made.add(order);
        }
        if (made.isEmpty()) {
            return StubServer.fail("请选择商品");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Order order : made) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", order.id);
            row.put("ordersNumber", order.ordersNumber);
            row.put("total", String.valueOf(total(order)));
            row.put("totalIntegral", String.valueOf(total(order)));
            row.put("ComputationTime", String.valueOf(secondsLeft(order)));
            rows.add(row);
        }
        return ShopEndpoints.list(rows, rows.size());
    }

    /** A number field of an item's text ("count=2, id=301"), 0 when it has none. */
    static int field(String item, String name) {
        Matcher value = Pattern.compile("\\b" + name + "=(\\d+)").matcher(item);
        return value.find() ? Integer.parseInt(value.group(1)) : 0;
    }

    /** memberId, ordersId: the member's unpaid order is dropped. */
    static Object cancel(StubServer.Request request) {
        Store.Order order = own(request, request.getInt("ordersId", 0));
        if (order == null || order.paid) {
            return StubServer.fail("订单不存在或已付款");
        }
        store().orders.remove(order);
        return StubServer.ok(null);
    }

    /**
     * memberId, ordersId, payway 0: the member's unpaid order is paid from its balance (integral),
     * within PAY_MINUTES of being made; data.integral is the balance left. Other ways are paid through
     * WeChat or Alipay, which confirm none here.
     */
    static Object pay(StubServer.Request request) {
        Store.Member member = StubServer.member(request);
        Store.Order order = own(request, request.getInt("ordersId", 0));
        if (order == null) {
            return StubServer.fail("订单不存在");
        }
        if (order.paid) {
            return StubServer.fail("订单已支付");
        }
        if (request.getInt("payway", -1) != 0) {
            return StubServer.fail("订单未支付");
        }
        if (secondsLeft(order) == 0) {
            return StubServer.fail("订单已过期,请重新购买");
        }
        if (WalletEndpoints.available(member) < total(order)) {
            return StubServer.fail("余额不足，请先充值");
        }
        member.integral -= total(order);
        order.paid = true;
        order.payway = 0;
        order.status = 1;
        order.paidDaysAgo = StubServer.now();
        order.consumeCode = String.format("%012d", RANDOM.nextInt(1000000000) * 1000L + order.id % 1000);
        order.thirdNumber = "YE" + order.ordersNumber;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("integral", WalletEndpoints.available(member));
        return StubServer.ok(data);
    }

    /** memberId, pageIndex: the member's orders that the filter keeps (OrderAllInfo), newest first. */
    static Object orders(StubServer.Request request, Predicate<Store.Order> filter) {
        Store.Member member = StubServer.member(request);
        List<Store.Order> found = new ArrayList<>();
        for (Store.Order order : store().orders) {
            if (member != null && order.memberId == member.id && filter.test(order)) {
                found.add(order);
            }
        }
        found.sort(Comparator.comparingDouble((Store.Order o) -> o.daysAgo));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Order order : StubServer.page(found, request)) {
            Store.Goods goods = store().goods(order.productId);
            Store.Business business = store().business(goods.storeId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("ordersId", order.id);
            row.put("ordersNumber", order.ordersNumber);
            row.put("cdate", StubServer.time(order.daysAgo));
            row.put("storeName", business.name);
            row.put("businessStoreId", String.valueOf(business.id));
            row.put("productName", goods.name);
            row.put("productSmallurl", goods.smallurl);
            row.put("price", String.valueOf(order.price));
            row.put("cnt", order.count);
            row.put("totalPrice", String.valueOf(total(order)));
            row.put("totalBalance", String.valueOf(WalletEndpoints.available(member)));
            row.put("payway", String.valueOf(order.payway));
            row.put("payStatus", order.paid ? 1 : 0);
            row.put("isCommon", order.commented ? 1 : 0);
            row.put("ComputationTime", String.valueOf(secondsLeft(order)));
            rows.add(row);
        }
        return ShopEndpoints.list(rows, found.size());
    }

    /** memberId, ordersId: the order's goods (OrderDetail), with its consume code and status. */
    static Object detail(StubServer.Request request) {
        Store.Order order = own(request, request.getInt("ordersId", 0));
        if (order == null) {
            return StubServer.fail("订单不存在");
        }
        Store.Goods goods = store().goods(order.productId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(order.id));
        row.put("cdate", StubServer.time(order.daysAgo));
        row.put("ordersNumber", order.ordersNumber);
        row.put("procductName", goods.name);
        row.put("productTitle", goods.title);
        row.put("productSmallurl", goods.smallurl);
        row.put("price", total(order));
        row.put("consumeCode", order.paid ? order.consumeCode : "");
        row.put("paymentDate", order.paid ? StubServer.time(order.paidDaysAgo) : "");
        row.put("thirdNumber", order.paid ? order.thirdNumber : "");
        row.put("status", order.status);
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(row);
        return ShopEndpoints.list(rows, 1);
    }

    /** memberId, buyProductRelateId (the order), refundReason, note: the unused goods wait for their refund. */
    static Object refund(StubServer.Request request) {
        Store.Order order = own(request, request.getInt("buyProductRelateId", 0));
        if (order == null || !order.paid || order.status != 1) {
            return StubServer.fail("该订单不能退款");
        }
        if (request.get("refundReason") == null || request.get("refundReason").isEmpty()) {
            return StubServer.fail("请选择退款原因");
        }
        order.status = 3;
        order.refundReason = request.get("refundReason");
        order.note = request.get("note") == null ? "" : request.get("note").trim();
        return StubServer.ok(null);
    }

    /** memberId, pageIndex: the vouchers the member bought and may still use, newest first. */
    static Object vouchers(StubServer.Request request) {
        List<Store.Order> found = new ArrayList<>();
        for (Store.Order order : store().orders) {
            if (order.memberId == request.getInt("memberId", 0) && order.paid && order.status < 3 && store().goods(order.productId).voucher) {
                found.add(order);
            }
        }
        found.sort(Comparator.comparingDouble((Store.Order o) -> o.paidDaysAgo));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Order order : StubServer.page(found, request)) {
            Store.Goods goods = store().goods(order.productId);
            Store.Business business = store().business(goods.storeId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("consumeCode", order.consumeCode);
            row.put("qrCodeurl", order.consumeCode);
            row.put("payway", order.payway);
            row.put("productId", goods.id);
            row.put("integral", (int) goods.integral);
            row.put("businessid", String.valueOf(business.businessId));
            row.put("price", String.valueOf(order.price));
            row.put("originalPrice", String.valueOf(goods.originalPrice));
            row.put("originalIntegral", String.valueOf(goods.originalPrice));
            row.put("productsmallurl", goods.smallurl);
            row.put("productBigurl", goods.bigurl);
            row.put("productTitle", goods.title);
            row.put("name", business.name);
            row.put("productName", goods.name);
            row.put("productunit", "张");
            row.put("usedate", goods.usedate);
            row.put("usetime", goods.usetime);
            row.put("userule", goods.userule);
            row.put("cdate", StubServer.time(order.paidDaysAgo));
            rows.add(row);
        }
        return ShopEndpoints.list(rows, found.size());
    }

    /**
     * memberId, pageIndex, and for all time startDate and endDate (yyyyMMdd, empty: no bound): what
     * the member paid for its orders in the last `days` days (0: all time), newest first, with the
     * totals of money and of balance paid.
     */
    static Object consumption(StubServer.Request request, int days) {
        long from = days == 0 ? date(request.get("startDate"), 0) : 0;
        long to = days == 0 ? date(request.get("endDate"), 1) : Long.MAX_VALUE;
        List<Store.Order> found = new ArrayList<>();
        double money = 0;
        double integral = 0;
        for (Store.Order order : store().orders) {
            long paid = StubServer.millis(order.paidDaysAgo);
            if (order.memberId == request.getInt("memberId", 0) && order.paid && order.status != 4
                    && StubServer.within(order.paidDaysAgo, days) && paid >= from && paid < to) {
                found.add(order);
                money += total(order);
                integral += order.payway == 0 ? total(order) : 0;
            }
        }
        found.sort(Comparator.comparingDouble((Store.Order o) -> o.paidDaysAgo));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Order order : StubServer.page(found, request)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("ordersId", String.valueOf(order.id));
            row.put("money", String.valueOf(total(order)));
            row.put("integral", String.valueOf(order.payway == 0 ? total(order) : 0));
            row.put("type", PAYWAYS[order.payway]);
            row.put("cdate", StubServer.time(order.paidDaysAgo));
            rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalMoney", String.valueOf(money));
        data.put("totalIntegral", String.valueOf(integral));
        data.put("recordCount", found.size());
        data.put("resultList", rows);
        return StubServer.ok(data);
    }

    /** A day (yyyyMMdd) as the millis of its start, or of the next day's with `days` 1; no bound when empty. */
    static long date(String day, int days) {
        try {
            return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(day).getTime() + days * 24L * 3600 * 1000;
        } catch (ParseException | NullPointerException e) {
            return days == 0 ? 0 : Long.MAX_VALUE;
        }
    }

    /**
     * memberId, body, totalFee (in fen), outTradeNo, attach ("kind|id"): WeChat's pay data for
     * that payment (WxInfo). WeChat never calls back, so nothing is paid by it.
     */
    static Object wechat(StubServer.Request request) {
        if (StubServer.member(request) == null) {
            return StubServer.fail("会员不存在");
        }
        if (request.getInt("totalFee", 0) <= 0 || request.get("outTradeNo") == null || request.get("outTradeNo").isEmpty()) {
            return StubServer.fail("支付金额或订单号有误");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("appId", "wxshoubao");
        data.put("mchId", "1000000101");
        data.put("prepayId", "wx" + System.currentTimeMillis() + request.get("outTradeNo"));
        data.put("packageX", "Sign=WXPay");
        data.put("nonceStr", Long.toHexString(RANDOM.nextLong()));
        data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return StubServer.ok(data);
    }

    /**
     * memberId, businessStoreId, orderId, gradeId (1 good, 2 middling, 3 bad), comment and the
     * pictures as files: the comment on the store of the member's used order, once an order.
     */
    static Object evaluate(StubServer.Request request) {
        Store.Order order = own(request, request.getInt("orderId", 0));
        int grade = request.getInt("gradeId", 0);
        if (order == null || !order.paid || order.status != 2 || order.commented
                || store().goods(order.productId).storeId != request.getInt("businessStoreId", 0)) {
            return StubServer.fail("该订单不能评价");
        }
        if (grade < 1 || grade > 3) {
            return StubServer.fail("请选择一个评价");
        }
        Store.Comment comment = new Store.Comment();
        comment.id = Math.max(801, store().nextId(store().comments, c -> c.id));
        comment.storeId = store().goods(order.productId).storeId;
        comment.memberId = order.memberId;
        comment.productId = order.productId;
        comment.orderId = order.id;
        comment.grade = grade;
        comment.comment = request.get("comment") == null ? "" : request.get("comment");
        for (int i = 1; i <= request.files.size(); i++) {
            comment.pictures.add("/upload/comment/" + comment.id + "-" + i + ".png");
        }
        comment.daysAgo = StubServer.now();
        store().comments.add(comment);
        order.commented = true;
        return StubServer.ok(null);
    }

    /** businessId (the store): the words of its top trade that a comment may pick (wordId, word). */
    static Object words(StubServer.Request request) {
        Store.Business business = store().business(request.getInt("businessId", 0));
        Store.Trade trade = business == null ? null : store().trade(business.tradeId);
        while (trade != null && trade.parentId != 0) {
            trade = store().trade(trade.parentId);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Word word : store().words) {
            if (trade != null && word.tradeId == trade.tradeId) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("wordId", word.id);
                row.put("word", word.word);
                rows.add(row);
            }
        }
        return ShopEndpoints.list(rows, rows.size());
    }

    /** storeId, wordId: the store's count of that word goes up by one. */
    static Object collectWord(StubServer.Request request) {
        int storeId = request.getInt("storeId", 0);
        int wordId = request.getInt("wordId", 0);
        if (store().business(storeId) == null || store().words.stream().noneMatch(w -> w.id == wordId)) {
            return StubServer.fail("词条不存在");
        }
        for (Store.StoreWord storeWord : store().storeWords) {
            if (storeWord.storeId == storeId && storeWord.wordId == wordId) {
                storeWord.cnt++;
                return StubServer.ok(storeWord.cnt);
            }
        }
        Store.StoreWord storeWord = new Store.StoreWord();
        storeWord.storeId = storeId;
        storeWord.wordId = wordId;
        storeWord.cnt = 1;
        store().storeWords.add(storeWord);
        return StubServer.ok(storeWord.cnt);
    }

    /** The order of that id if it is the calling member's (memberId), else null. */
    static Store.Order own(StubServer.Request request, int ordersId) {
        Store.Order order = store().order(ordersId);
        return order != null && order.memberId == request.getInt("memberId", 0) ? order : null;
    }

    static double total(Store.Order order) {
        return Math.round(order.price * order.count * 100) / 100.0;
    }

    /** The seconds an unpaid order has left to be paid (0 once paid or past PAY_MINUTES). */
    static long secondsLeft(Store.Order order) {
        long left = StubServer.millis(order.daysAgo) + PAY_MINUTES * 60 * 1000L - System.currentTimeMillis();
        return order.paid ? 0 : Math.max(0, left / 1000);
    }
}
