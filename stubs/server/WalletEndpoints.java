import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The wallet: /service/memberintegral/... (points and their details), /service/membercash/...
 * (withdrawals), /service/memberrecharge/... (recharges), /service/bank/... (banks and members'
 * accounts) and the Alipay keys and notice of /service/paytreasure/.... One point is one yuan
 * (SCALE). A member's available points are his integral less what he has withdrawn; a paid
 * recharge adds its points to his integral. The spans answer the rows inside them: the week, month
 * and three-month paths by days before now, the others by startDate and endDate (yyyyMMdd, or
 * yyyy-MM-dd; any other value, such as the empty string or a time in milliseconds, sets no bound).
 */
class WalletEndpoints {

    static final double SCALE = 1;
    static final String PARTNER = "2088000000000000";
    static final String SELLER = "pay@shoubao.example";
    static final KeyPair KEYS = keys();

    static void register() {
        StubServer.route("/service/memberintegral/getcurrentlyavailabletotalscore", WalletEndpoints::availableScore);
        StubServer.route("/service/memberintegral/getalltotalIntegral", WalletEndpoints::allTotalIntegral);
        StubServer.route("/service/memberintegral/getintegraldetailbymyself", WalletEndpoints::adDetail);
        StubServer.route("/service/memberintegral/getactivityintegraldetail", WalletEndpoints::activityDetail);
        StubServer.route("/service/memberintegral/getshareintegraldetail", WalletEndpoints::shareDetail);
        StubServer.route("/service/memberintegral/getintegraldetailfrombranch", request -> friendDetail(request, 1, "branchIntegral"));
        StubServer.route("/service/memberintegral/getintegraldetailfromleaf", request -> friendDetail(request, 2, "totalIntegral"));
        StubServer.route("/service/memberintegral/gettotalintegraldetailfrombranchandleaf", WalletEndpoints::branchAndLeaf);
        StubServer.route("/service/memberintegral/getintegraldetailfrombusiness", WalletEndpoints::businessList);
        StubServer.route("/service/memberintegral/getintegraldetailfrombusinessad", request -> businessDetail(request, "ad", 0));
        StubServer.route("/service/memberintegral/getintegraldetailfrombusinessadinaweek", request -> businessDetail(request, "ad", 7));
        StubServer.route("/service/memberintegral/getintegraldetailfrombusinessadinamonth", request -> businessDetail(request, "ad", 30));
        StubServer.route("/service/memberintegral/getintegraldetailfrombusinessadinthreemonth", request -> businessDetail(request, "ad", 90));
        StubServer.route("/service/memberintegral/getintegraldetailfrombusinessactivity", request -> businessDetail(request, "activity", 0));
        StubServer.route("/service/memberintegral/getintegraldetailfrombusinessactivityinaweek", request -> businessDetail(request, "activity", 7));
        StubServer.route("/service/memberintegral/getintegraldetailfrombusinessactivityinamonth", request -> businessDetail(request, "activity", 30));
        StubServer.route("/service/memberintegral/getintegraldetailfrombusinessactivityinthreemonth", request -> businessDetail(request, "activity", 90));
        StubServer.route("/service/memberintegral/getintegraldetailfrombusinessorders", request -> businessOrders(request, 0));
        StubServer.route("/service/memberintegral/getintegraldetailfrombusinessordersinaweek", request -> businessOrders(request, 7));
        StubServer.route("/service/memberintegral/getintegraldetailfrombusinessordersinamonth", request -> businessOrders(request, 30));
        StubServer.route("/service/memberintegral/getintegraldetailfrombusinessordersinthreemonth", request -> businessOrders(request, 90));
        StubServer.route("/service/membercash/gethistorycashdetail", request -> cashDetail(request, 0));
        StubServer.route("/service/membercash/gethistorycashdetailinaweek", request -> cashDetail(request, 7));
        StubServer.route("/service/membercash/gethistorycashdetailinamonth", request -> cashDetail(request, 30));
        StubServer.route("/service/membercash/gethistorycashdetailinthreemonth", request -> cashDetail(request, 90));
        StubServer.route("/service/memberrecharge/getmemberrechargedetail", request -> rechargeDetail(request, 0));
        StubServer.route("/service/memberrecharge/getmemberrechargedetailinaweek", request -> rechargeDetail(request, 7));
        StubServer.route("/service/memberrecharge/getmemberrechargedetailinamonth", request -> rechargeDetail(request, 30));
        StubServer.route("/service/memberrecharge/getmemberrechargedetailinthreemonth", request -> rechargeDetail(request, 90));
        StubServer.route("/service/membercash/withdrawmembercash", WalletEndpoints::withdraw);
        StubServer.route("/service/memberrecharge/memberrechargemoney", WalletEndpoints::recharge);
        StubServer.route("/service/bank/getbanklist", WalletEndpoints::banks);
        StubServer.route("/service/bank/getmemberbankaccountnumberbymemberid", WalletEndpoints::accounts);
        StubServer.route("/service/bank/insertbankaccountnumberbymemberid", WalletEndpoints::addAccount);
        StubServer.route("/service/paytreasure/getmemberpaytreasuretothesecretkey", WalletEndpoints::aliPayKeys);
        StubServer.route("/service/paytreasure/notify", WalletEndpoints::aliPayNotice);
    }

    /** What a member may spend or withdraw: his integral less what he has withdrawn. */
    static double available(Store.Member member) {
        synchronized (StubServer.store) {
            double withdrawn = 0;
            for (Store.Cash cash : StubServer.store.cash) {
                if (cash.memberId == member.id) {
                    withdrawn += cash.integral;
                }
            }
            return round(member.integral - withdrawn);
        }
    }

    /** memberId: available points (integral), consumption balance (the points from recommended stores) and love money. */
    static Object availableScore(StubServer.Request request) {
        Store.Member member = StubServer.member(request);
        if (member == null) {
            return StubServer.fail("会员不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("integral", available(member));
        data.put("consumptionMoney", sum(points(request, 0, WalletEndpoints::fromBusiness)));
        data.put("loveMoney", member.loveMoney);
        return StubServer.ok(data);
    }

    /** memberId: the member's points by where they came from. */
    static Object allTotalIntegral(StubServer.Request request) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalIntegralFromNext", sum(points(request, 0, p -> p.source.equals("friend"))));
        data.put("totalAdIntegral", sum(points(request, 0, p -> own(p, "ad"))));
        data.put("totalActivityIntegral", sum(points(request, 0, p -> own(p, "activity"))));
        data.put("totalReferenceIntegrala", sum(points(request, 0, p -> p.source.equals("share"))));
        data.put("totalBusinessIntegral", sum(points(request, 0, WalletEndpoints::fromBusiness)));
        return StubServer.ok(data);
    }

    /** memberId, startDate, endDate, pageIndex: the points of the member's own likes of ads. */
    static Object adDetail(StubServer.Request request) {
        List<Store.Point> rows = points(request, 0, p -> own(p, "ad"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Point point : StubServer.page(rows, request)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("myIntegral", point.integral);
            row.put("clickDate", StubServer.time(point.daysAgo));
            list.add(row);
        }
        return StubServer.ok(detail(sum(rows), "cashList", list));
    }

    /** memberId, startDate, endDate, pageIndex: the points of the member's own events (抢赞), with their store. */
    static Object activityDetail(StubServer.Request request) {
        List<Store.Point> rows = points(request, 0, p -> own(p, "activity"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Point point : StubServer.page(rows, request)) {
            Store.Business business = StubServer.store.business(point.businessId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("clickDate", StubServer.time(point.daysAgo));
            row.put("businessId", point.businessId);
            row.put("company", business == null ? "" : business.name);
            row.put("integral", point.integral);
            list.add(row);
        }
        return StubServer.ok(detail(sum(rows), "cashList", list));
    }

    /** memberId, month (yyyyMM), type (1 his invitees, 2 theirs), pageIndex: the points of friends' shares. */
    static Object shareDetail(StubServer.Request request) {
        int level = request.getInt("type", 1);
        String month = request.get("month");
        List<Store.Point> rows = points(request, 0, p -> p.source.equals("share")
                && level(p) == level && month(p.daysAgo).equals(month));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Point point : StubServer.page(rows, request)) {
            Store.Member friend = StubServer.store.memberById(point.fromMemberId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("nickname", friend.nickname);
            row.put("shareIntegral", point.integral);
            row.put("account", friend.account);
            row.put("getDate", StubServer.time(point.daysAgo));
            list.add(row);
        }
        return StubServer.ok(detail(sum(rows), "resultList", list));
    }

    /**
     * memberId, month (yyyyMM, or empty for all), pageIndex: the points from friends of one level
     * (1 the branch: his invitees; 2 the leaves: theirs), a row per friend and month.
     */
    static Object friendDetail(StubServer.Request request, int level, String totalKey) {
        String month = request.get("month") == null ? "" : request.get("month");
        List<Store.Point> rows = points(request, 0, p -> p.source.equals("friend") && level(p) == level
                && (month.isEmpty() || month(p.daysAgo).equals(month)));
        Map<String, Map<String, Object>> byFriendAndMonth = new LinkedHashMap<>();
        for (Store.Point point : rows) {
            Store.Member friend = StubServer.store.memberById(point.fromMemberId);
            String clickDateMonth = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date(StubServer.millis(point.daysAgo)));
            Map<String, Object> row = byFriendAndMonth.get(friend.id + clickDateMonth);
            if (row == null) {
                row = new LinkedHashMap<>();
                row.put("nickname", friend.nickname);
                row.put("account", friend.account);
                row.put("branchIntegral", 0.0);
                row.put("clickDateMonth", clickDateMonth);
                byFriendAndMonth.put(friend.id + clickDateMonth, row);
            }
            row.put("branchIntegral", round((Double) row.get("branchIntegral") + point.integral));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(totalKey, sum(rows));
        data.put("branchIntegralList", StubServer.page(new ArrayList<>(byFriendAndMonth.values()), request));
        return StubServer.ok(data);
    }

    /** memberId: the points from the branch, from the leaves and both. */
    static Object branchAndLeaf(StubServer.Request request) {
        double branch = sum(points(request, 0, p -> p.source.equals("friend") && level(p) == 1));
        double leaf = sum(points(request, 0, p -> p.source.equals("friend") && level(p) == 2));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("branchIntegral", branch);
        data.put("leafIntegral", leaf);
        data.put("totalIntegral", round(branch + leaf));
        return StubServer.ok(data);
    }

    /** memberId, pageIndex: the stores the member recommended, with the points each brought him by ads, events and orders. */
    static Object businessList(StubServer.Request request) {
        List<Store.Business> recommended = new ArrayList<>();
        synchronized (StubServer.store) {
            for (Store.Business business : StubServer.store.stores) {
                if (business.reference == request.getInt("memberId", 0)) {
                    recommended.add(business);
                }
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Business business : StubServer.page(recommended, request)) {
            List<Store.Point> orders = points(request, 0, p -> fromBusiness(p) && p.businessId == business.businessId && p.source.equals("order"));
            double ads = sum(points(request, 0, p -> fromBusiness(p) && p.businessId == business.businessId && p.source.equals("ad")));
            double activities = sum(points(request, 0, p -> fromBusiness(p) && p.businessId == business.businessId && p.source.equals("activity")));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("registerDate", StubServer.time(business.daysAgo));
            row.put("businessId", business.businessId);
            row.put("companyName", business.name);
            row.put("totalOrdersCnt", String.valueOf(orders.size()));
            row.put("adIntegral", ads);
            row.put("totalOrdersIntegral", sum(orders));
            row.put("totalActivityIntegral", activities);
            row.put("totalIntegral", round(ads + activities + sum(orders)));
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("recordCount", recommended.size());
        data.put("resultList", list);
        return StubServer.ok(data);
    }

    /** memberId, businessId, pageIndex (and the span): the points one recommended store brought by its ads or events. */
    static Object businessDetail(StubServer.Request request, String source, int days) {
        int businessId = request.getInt("businessId", 0);
        List<Store.Point> rows = points(request, days, p -> fromBusiness(p) && p.businessId == businessId && p.source.equals(source));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Point point : StubServer.page(rows, request)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("title", point.title);
            row.put("integral", point.integral);
            row.put("getDate", StubServer.time(point.daysAgo));
            list.add(row);
        }
        return StubServer.ok(detail(sum(rows), "cashList", list));
    }

    /** memberId, businessId, pageIndex (and the span): the points one recommended store brought by its orders, a row per day. */
    static Object businessOrders(StubServer.Request request, int days) {
        int businessId = request.getInt("businessId", 0);
        List<Store.Point> rows = points(request, days, p -> fromBusiness(p) && p.businessId == businessId && p.source.equals("order"));
        Map<String, Map<String, Object>> byDay = new LinkedHashMap<>();
        for (Store.Point point : rows) {
            Map<String, Object> row = byDay.get(day(point.daysAgo));
            if (row == null) {
                row = new LinkedHashMap<>();
                row.put("getDate", StubServer.time(point.daysAgo).substring(0, 10));
                row.put("integral", 0.0);
                row.put("cnt", 0);
                byDay.put(day(point.daysAgo), row);
            }
            row.put("integral", round((Double) row.get("integral") + point.integral));
            row.put("cnt", (Integer) row.get("cnt") + 1);
        }
        Map<String, Object> data = detail(sum(rows), "cashList", StubServer.page(new ArrayList<>(byDay.values()), request));
        data.put("totalCnt", String.valueOf(rows.size()));
        return StubServer.ok(data);
    }

    /** memberId, memberBankAccountId, integral, note: withdraws that many points as cash to one of the member's accounts. */
    static Object withdraw(StubServer.Request request) {
        Store store = StubServer.store;
        Store.Member member = StubServer.member(request);
        Store.Account account = store.account(request.getInt("memberBankAccountId", 0));
        double integral;
        try {
            integral = Double.parseDouble(request.get("integral"));
        } catch (RuntimeException e) {
            integral = 0;
        }
        if (member == null || account == null || account.memberId != member.id) {
            return StubServer.fail("提现账户不存在");
        }
        synchronized (store) {
            if (integral <= 0 || integral != Math.floor(integral)) {
                return StubServer.fail("提现金额须为整数");
            }
            if (integral > available(member)) {
                return StubServer.fail("可提现余额不足");
            }
            Store.Cash cash = new Store.Cash();
            cash.id = store.nextId(store.cash, row -> row.id);
            cash.memberId = member.id;
            cash.accountId = account.id;
            cash.integral = integral;
            cash.money = round(integral * SCALE);
            cash.note = request.get("note");
            cash.daysAgo = StubServer.now();
            store.cash.add(cash);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("surplusIntegral", available(member));
            data.put("carryMoney", cash.money);
            data.put("currentScale", String.valueOf(SCALE));
            return StubServer.ok(data);
        }
    }

    /** memberId, startDate, endDate, pageIndex (and the span): the member's withdrawals, newest first. */
    static Object cashDetail(StubServer.Request request, int days) {
        List<Store.Cash> rows = new ArrayList<>();
        double total = 0;
        synchronized (StubServer.store) {
            for (Store.Cash cash : StubServer.store.cash) {
                if (cash.memberId == request.getInt("memberId", 0) && inSpan(cash.daysAgo, days, request)) {
                    rows.add(cash);
                    total += cash.integral;
                }
            }
        }
        rows.sort((a, b) -> Double.compare(a.daysAgo, b.daysAgo));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Cash cash : StubServer.page(rows, request)) {
            Store.Account account = StubServer.store.account(cash.accountId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("money", cash.money);
            row.put("integral", cash.integral);
            row.put("channel", 1);
            row.put("cdate", StubServer.time(cash.daysAgo));
            row.put("memberBankAccountNumber", account == null ? "" : account.number);
            row.put("status", cash.status);
            list.add(row);
        }
        return StubServer.ok(detail(round(total), "cashList", list));
    }

    /** memberId, money (yuan), channel (1 WeChat, 2 Alipay), note: records an unpaid recharge to be paid through that channel. */
    static Object recharge(StubServer.Request request) {
        Store store = StubServer.store;
        Store.Member member = StubServer.member(request);
        int money = request.getInt("money", 0);
        int channel = request.getInt("channel", 0);
        if (member == null) {
            return StubServer.fail("会员不存在");
        }
        if (money <= 0 || (channel != 1 && channel != 2)) {
            return StubServer.fail("充值金额或方式有误");
        }
        synchronized (store) {
            Store.Recharge recharge = new Store.Recharge();
            recharge.id = store.nextId(store.recharges, row -> row.id);
            recharge.memberId = member.id;
            recharge.money = money;
            recharge.integral = round(money * SCALE);
            recharge.channel = channel;
            recharge.note = request.get("note");
            recharge.daysAgo = StubServer.now();
            store.recharges.add(recharge);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("paymentid", String.valueOf(recharge.id));
            info.put("reChargeNumber", new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + recharge.id);
            info.put("note", recharge.note);
            info.put("integral", String.valueOf(recharge.integral));
            info.put("currentScale", String.valueOf(SCALE));
            info.put("channel", String.valueOf(channel));
            info.put("rechargeMoney", String.valueOf(money));
            info.put("money", String.valueOf(money));
            List<Map<String, Object>> data = new ArrayList<>();
            data.add(info);
            return StubServer.ok(data);
        }
    }

    /** memberId, startDate, endDate, pageIndex (and the span): the member's recharges, newest first, with the totals of the paid ones. */
    static Object rechargeDetail(StubServer.Request request, int days) {
        List<Store.Recharge> rows = new ArrayList<>();
        double money = 0;
        double integral = 0;
        synchronized (StubServer.store) {
            for (Store.Recharge recharge : StubServer.store.recharges) {
                if (recharge.memberId == request.getInt("memberId", 0) && inSpan(recharge.daysAgo, days, request)) {
                    rows.add(recharge);
                    money += recharge.status == 1 ? recharge.money : 0;
                    integral += recharge.status == 1 ? recharge.integral : 0;
                }
            }
        }
        rows.sort((a, b) -> Double.compare(a.daysAgo, b.daysAgo));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Recharge recharge : StubServer.page(rows, request)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("memberRechargeId", recharge.id);
            row.put("money", recharge.money);
            row.put("getDay", StubServer.time(recharge.daysAgo));
            row.put("channel", recharge.channel);
            row.put("integral", recharge.integral);
            row.put("status", recharge.status);
            list.add(row);
        }
        Map<String, Object> data = detail(round(integral), "cashList", list);
        data.put("totalMoney", round(money));
        return StubServer.ok(data);
    }

    /** The banks that accounts may be opened at. */
    static Object banks(StubServer.Request request) {
        synchronized (StubServer.store) {
            return StubServer.ok(new ArrayList<>(StubServer.store.banks));
        }
    }

    /** memberId: the member's bank accounts with their banks' names. */
    static Object accounts(StubServer.Request request) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (StubServer.store) {
            for (Store.Account account : StubServer.store.accounts) {
                if (account.memberId == request.getInt("memberId", 0)) {
                    Store.Bank bank = StubServer.store.bank(account.bankId);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("memberBankAccountId", account.id);
                    row.put("subBranchName", account.subBranchName);
                    row.put("bankId", account.bankId);
                    row.put("accountName", account.accountName);
                    row.put("memberBankAccountNumber", account.number);
                    row.put("bankName", bank == null ? "" : bank.name);
                    list.add(row);
                }
            }
        }
        return StubServer.ok(list);
    }

    /**
     * memberId, bankId, bankAccountNumber, accountName, subBranchName: adds an account of the
     * member. A refusal says why in data as well, where the app reads it.
     */
    static Object addAccount(StubServer.Request request) {
        Store store = StubServer.store;
        Store.Member member = StubServer.member(request);
        String number = request.get("bankAccountNumber") == null ? "" : request.get("bankAccountNumber").replace(" ", "");
        String message = null;
        synchronized (store) {
            if (member == null) {
                message = "会员不存在";
            } else if (store.bank(request.getInt("bankId", 0)) == null) {
                message = "请选择银行";
            } else if (!number.matches("\\d{12,19}")) {
                message = "银行卡号有误";
            } else {
                for (Store.Account account : store.accounts) {
                    if (account.memberId == member.id && account.number.equals(number)) {
                        message = "该账号已添加";
                    }
                }
            }
            if (message != null) {
                Map<String, Object> answer = StubServer.fail(message);
                answer.put("data", message);
                return answer;
            }
            Store.Account account = new Store.Account();
            account.id = store.nextId(store.accounts, row -> row.id);
            account.memberId = member.id;
            account.bankId = request.getInt("bankId", 0);
            account.accountName = request.get("accountName");
            account.number = number;
            account.subBranchName = request.get("subBranchName");
            store.accounts.add(account);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("memberBankAccountId", account.id);
            return StubServer.ok(data);
        }
    }

    /** The merchant's Alipay settings that the app signs its pay requests with (AiliPayInfo). */
    static Object aliPayKeys(StubServer.Request request) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("seller", SELLER);
        data.put("partner", PARTNER);
        data.put("rsaprivate", Base64.getEncoder().encodeToString(KEYS.getPrivate().getEncoded()));
        data.put("rsapublic", Base64.getEncoder().encodeToString(KEYS.getPublic().getEncoded()));
        return StubServer.ok(data);
    }

    /**
     * Alipay's notice that a payment was made (out_trade_no, trade_status, total_fee and the body
     * "AndroidAliPay|type|id" the app sent). Type 4, a recharge: it is marked paid and its points
     * are added to the member's integral, once.
     */
    static Object aliPayNotice(StubServer.Request request) {
        String[] body = String.valueOf(request.get("body")).split("\\|");
        if (!"TRADE_SUCCESS".equals(request.get("trade_status")) || body.length != 3 || !body[1].equals("4")) {
            return StubServer.fail("未支付");
        }
        Store store = StubServer.store;
        synchronized (store) {
            Store.Recharge recharge = store.recharge(Integer.parseInt(body[2]));
            Store.Member member = recharge == null ? null : store.memberById(recharge.memberId);
            if (member == null || !String.valueOf(recharge.id).equals(request.get("out_trade_no"))
                    || Double.parseDouble(request.get("total_fee")) != recharge.money) {
                return StubServer.fail("充值不存在");
            }
            if (recharge.status == 0) {
                recharge.status = 1;
                member.integral = round(member.integral + recharge.integral);
            }
            return StubServer.ok(null);
        }
    }

    /** The member's (memberId) points that are of a kind, inside a span (days, or 0 for startDate-endDate), newest first. */
    static List<Store.Point> points(StubServer.Request request, int days, Predicate<Store.Point> kind) {
        List<Store.Point> rows = new ArrayList<>();
        synchronized (StubServer.store) {
            for (Store.Point point : StubServer.store.points) {
                if (point.memberId == request.getInt("memberId", 0) && kind.test(point) && inSpan(point.daysAgo, days, request)) {
                    rows.add(point);
                }
            }
        }
        rows.sort((a, b) -> Double.compare(a.daysAgo, b.daysAgo));
        return rows;
    }

    /** Points the member earned himself, by a like of an ad or by an event. */
    static boolean own(Store.Point point, String source) {
        return point.source.equals(source) && point.fromMemberId == 0;
    }

    /** Points a store the member recommended brought him, by what another member did there. */
    static boolean fromBusiness(Store.Point point) {
        return point.fromMemberId != 0 && point.businessId != 0
                && (point.source.equals("ad") || point.source.equals("activity") || point.source.equals("order"));
    }

    /** 1 when the member a point came from was invited by its owner, 2 when invited by one of his invitees, else 0. */
    static int level(Store.Point point) {
        Store.Member from = StubServer.store.memberById(point.fromMemberId);
        if (from == null) {
            return 0;
        }
        if (from.reference == point.memberId) {
            return 1;
        }
        Store.Member inviter = StubServer.store.memberById(from.reference);
        return inviter != null && inviter.reference == point.memberId ? 2 : 0;
    }

    static boolean inSpan(double daysAgo, int days, StubServer.Request request) {
        if (days > 0) {
            return StubServer.within(daysAgo, days);
        }
        String start = bound(request.get("startDate"));
        String end = bound(request.get("endDate"));
        String day = day(daysAgo);
        return (start == null || day.compareTo(start) >= 0) && (end == null || day.compareTo(end) <= 0);
    }

    /** A date bound as yyyyMMdd, or null when the value is none. */
    static String bound(String date) {
        String day = date == null ? "" : date.replace("-", "");
        return day.matches("\\d{8}") ? day : null;
    }

    static String day(double daysAgo) {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(StubServer.millis(daysAgo)));
    }

    static String month(double daysAgo) {
        return day(daysAgo).substring(0, 6);
    }

    static double sum(List<Store.Point> points) {
        double total = 0;
        for (Store.Point point : points) {
            total += point.integral;
        }
        return round(total);
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static Map<String, Object> detail(double total, String listKey, List<?> list) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalIntegral", total);
        data.put(listKey, list);
        return data;
    }

    static KeyPair keys() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            return generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
