/*
 * Each handler finds the member through StubServer, checks the request, changes the shared Store
 * while holding a lock on it, and answers through StubServer.ok or fail. Balance purchases made by
 * buyGrade and buyQualification are stored unpaid. checkPayPassword later charges the member's
 * integral for whichever of the two has the smallest daysAgo, provided that purchase is still
 * unpaid, still inside PAY_MINUTES and covered by WalletEndpoints.available; a paid grade also
 * raises memberGradeId. credit adds up the paid grade records whose months have not yet run out,
 * and buyGrade subtracts that credit from the price, which the client's money must then match to
 * within 0.005. The friend lists all build on invitees, the members whose reference is the given
 * id.
 */
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Sign-in and members: /service/member/... The passwords are compared as the app sends them (the
 * login, register and reset screens all post the typed password as it is). A login hands out a new
 * userToken, which replaces the member's previous one.
 * <p>
 * Pay passwords, grades and qualifications: a grade or qualification bought with the balance
 * (payWay 0, the points the wallet lets the member spend) is recorded unpaid and paid when the
 * member's pay password is next confirmed (getquerypaymentpasswordiscorrect), within PAY_MINUTES;
 * WeChat and Alipay purchases stay unpaid, as their stand-ins never pay. Friends: a member's
 * A-level friends (branch) are those it invited, its B-level friends (leaf) those they invited.
 */
class MemberEndpoints {

    static final SecureRandom RANDOM = new SecureRandom();

    /** How long an unpaid balance purchase waits for the pay password (the app's own 30m). */
    static final int PAY_MINUTES = 30;

    static void register() {
        StubServer.route("/service/member/login", MemberEndpoints::login);
        StubServer.route("/service/member/logout", MemberEndpoints::logout);
        StubServer.route("/service/member/getmembershipgradedetails", MemberEndpoints::gradeDetails);
        StubServer.route("/service/member/getsmsverifycode", MemberEndpoints::smsVerifyCode);
        StubServer.route("/service/member/savememberregisterinfo", MemberEndpoints::saveRegisterInfo);
        StubServer.route("/service/member/getmemberinfobyaccount", MemberEndpoints::memberInfoByAccount);
        StubServer.route("/service/member/resetpasswd", MemberEndpoints::resetPasswd);
        StubServer.route("/service/member/modifypasswd", MemberEndpoints::modifyPasswd);
        StubServer.route("/service/member/updatememberinfo", MemberEndpoints::updateMemberInfo);
        StubServer.route("/service/member/getmemberquerypassword", MemberEndpoints::queryPayPassword);
        StubServer.route("/service/member/paythepasswordsetpoints", MemberEndpoints::setPayPassword);
        StubServer.route("/service/member/getquerypaymentpasswordiscorrect", MemberEndpoints::checkPayPassword);
        StubServer.route("/service/member/updateintegralpassword", MemberEndpoints::updatePayPassword);
        StubServer.route("/service/member/getmembergrade", MemberEndpoints::grades);
        StubServer.route("/service/member/getmembergrademoney", MemberEndpoints::gradeMoney);
        StubServer.route("/service/member/updateMemberGradeByMemberIdAndGradeId", MemberEndpoints::buyGrade);
        StubServer.route("/service/member/getmembershipgraderecord", MemberEndpoints::gradeRecords);
        StubServer.route("/service/memberpayforreference/getmemberexpandthequalification", MemberEndpoints::buyQualification);
        StubServer.route("/service/memberintegral/gettheirownpointsum", MemberEndpoints::todayPoints);
        StubServer.route("/service/member/getmembertotalcountbyreferenceid", MemberEndpoints::friendCount);
        StubServer.route("/service/member/getmemberbyreferenceid", MemberEndpoints::friends);
        StubServer.route("/service/member/getmembersearchBranchMember", MemberEndpoints::searchFriends);
        StubServer.route("/service/member/getmembersearchfriendshanda", MemberEndpoints::friendIncome);
    }

    /** account, passwd: the member's login data (LoginEntity) with a new userToken. */
    static Object login(StubServer.Request request) {
        Store.Member member = StubServer.store.memberByAccount(request.get("account"));
        if (member == null || !member.passwd.equals(request.get("passwd"))) {
            return StubServer.fail("账号或密码错误");
        }
        synchronized (StubServer.store) {
            member.userToken = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        }
        return StubServer.ok(loginData(member));
    }

    /** memberId, userToken (or token): ends the member's session. */
    static Object logout(StubServer.Request request) {
        Store.Member member = StubServer.store.memberById(request.getInt("memberId", 0));
        if (member == null) {
            return StubServer.fail("会员不存在");
        }
        synchronized (StubServer.store) {
            member.userToken = null;
        }
        return StubServer.ok(null);
    }

    /** memberId, memberGradeId: the grade row (GradeDetailByGeadeIdEntity: id, name, integral). */
    static Object gradeDetails(StubServer.Request request) {
        Store.Grade grade = StubServer.store.grade(request.getInt("memberGradeId", 0));
        if (grade == null) {
            return StubServer.fail("会员等级不存在");
        }
        return StubServer.ok(grade);
    }

    /** account: a new six-digit code, as data.verifycode; the "SMS" is this server's console. */
    static Object smsVerifyCode(StubServer.Request request) {
        String account = request.get("account");
        if (account == null || account.isEmpty()) {
            return StubServer.fail("手机号码为空");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        System.out.println("SMS verify code for " + account + ": " + code);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("verifycode", code);
        return StubServer.ok(data);
    }

    /** account, passwd, name, provinceId, cityId, areaId, note, reference: a new ordinary member. */
    static Object saveRegisterInfo(StubServer.Request request) {
        Store store = StubServer.store;
        String account = request.get("account");
        String passwd = request.get("passwd");
        String name = request.get("name");
        if (account == null || account.isEmpty() || passwd == null || passwd.isEmpty() || name == null || name.isEmpty()) {
            return StubServer.fail("注册信息不完整");
        }
        Store.Area area = store.area(request.getInt("areaId", 0));
        Store.City city = store.city(request.getInt("cityId", 0));
        if (store.province(request.getInt("provinceId", 0)) == null || city == null || area == null
                || city.provinceId != request.getInt("provinceId", 0) || area.cityId != city.cityId) {
            return StubServer.fail("地区有误");
        }
        int reference = request.getInt("reference", 0);
        if (reference != 0 && store.memberById(reference) == null) {
            return StubServer.fail("邀请人不存在");
        }
        synchronized (store) {
            if (store.memberByAccount(account) != null) {
                return StubServer.fail("该号码已经注册过了");
            }
            Store.Member member = new Store.Member();
            member.account = account;
            member.passwd = passwd;
            member.name = name;
            member.nickname = name;
            member.birthday = "";
            member.headUrl = "";
            member.type = "1";
            member.memberGradeId = 1;
            member.provinceId = city.provinceId;
            member.cityId = city.cityId;
            member.areaId = area.areaId;
            member.reference = reference;
            member.daysAgo = StubServer.now();
            store.addMember(member);
            System.out.println("registered member " + member.id + ": " + account);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("memberId", member.id);
            return StubServer.ok(data);
        }
    }

    /** account: the member (the inviter) as memberId, account, name and the names of its region. */
    static Object memberInfoByAccount(StubServer.Request request) {
        Store.Member member = StubServer.store.memberByAccount(request.get("account"));
        if (member == null) {
            return StubServer.fail("会员不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("memberId", member.id);
        data.put("account", member.account);
        data.put("name", member.name);
        putRegion(data, member);
        return StubServer.ok(data);
    }

    /** account, passwd: sets the member's new password. */
    static Object resetPasswd(StubServer.Request request) {
        Store.Member member = StubServer.store.memberByAccount(request.get("account"));
        String passwd = request.get("passwd");
        if (member == null) {
            return StubServer.fail("会员不存在");
        }
        if (passwd == null || passwd.isEmpty()) {
            return StubServer.fail("密码为空");
        }
        synchronized (StubServer.store) {
            member.passwd = passwd;
        }
        return StubServer.ok(null);
    }

    /** memberId, oldPasswd, passwd: the new login password, once the old one is right. */
    static Object modifyPasswd(StubServer.Request request) {
        Store.Member member = StubServer.member(request);
        String passwd = request.get("passwd");
        if (member == null) {
            return StubServer.fail("会员不存在");
        }
        synchronized (StubServer.store) {
            if (!member.passwd.equals(request.get("oldPasswd"))) {
                return StubServer.fail("旧密码错误");
            }
            if (passwd == null || passwd.isEmpty()) {
                return StubServer.fail("密码为空");
            }
            member.passwd = passwd;
        }
        return StubServer.ok(null);
    }

    /**
     * memberId, nickName, sex, birthday (yyyyMMdd) and the file headUrl if a new picture is sent:
     * the member's new data as a one-row list (ModifyMemberInfoEntity), birthday as yyyy-MM-dd.
     */
    static Object updateMemberInfo(StubServer.Request request) {
        Store.Member member = StubServer.member(request);
        String nickname = request.get("nickName");
        String birthday = request.get("birthday");
        int sex = request.getInt("sex", 0);
        if (member == null) {
            return StubServer.fail("会员不存在");
        }
        if (nickname == null || nickname.isEmpty() || birthday == null || !birthday.matches("\\d{8}") || sex < 1 || sex > 2) {
            return StubServer.fail("个人资料不完整");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        synchronized (StubServer.store) {
            member.nickname = nickname;
            member.sex = sex;
            member.birthday = birthday.substring(0, 4) + "-" + birthday.substring(4, 6) + "-" + birthday.substring(6);
            if (request.files.containsKey("headUrl")) {
                member.headUrl = "/upload/head/" + member.id + "-" + System.currentTimeMillis() + ".png";
            }
            row.put("nickname", member.nickname);
            row.put("birthday", member.birthday);
            row.put("sex", member.sex);
            row.put("headUrl", member.headUrl);
        }
        List<Object> data = new ArrayList<>();
        data.add(row);
        return StubServer.ok(data);
    }

    /** memberId: data 0 when the member has a pay password, 1 when it has none yet. */
    static Object queryPayPassword(StubServer.Request request) {
        Store.Member member = StubServer.member(request);
        if (member == null) {
            return StubServer.fail("会员不存在");
        }
        return StubServer.ok(member.payPasswd == null ? 1 : 0);
    }

    /** memberId, passwd: the member's first pay password. */
    static Object setPayPassword(StubServer.Request request) {
        Store.Member member = StubServer.member(request);
        String passwd = request.get("passwd");
        if (member == null) {
            return StubServer.fail("会员不存在");
        }
        if (passwd == null || passwd.isEmpty()) {
            return StubServer.fail("支付密码为空");
        }
        synchronized (StubServer.store) {
            if (member.payPasswd != null) {
                return StubServer.fail("已设置过支付密码");
            }
            member.payPasswd = passwd;
        }
        return StubServer.ok(null);
    }

    /**
     * memberId, passwd: 0 when it is the member's pay password; then the member's latest balance
     * purchase, if it waits for the password (made in the last PAY_MINUTES), is paid from its integral.
     */
    static Object checkPayPassword(StubServer.Request request) {
        Store.Member member = StubServer.member(request);
        if (member == null) {
            return StubServer.fail("会员不存在");
        }
        synchronized (StubServer.store) {
            if (member.payPasswd == null) {
                return StubServer.fail("未设置支付密码");
            }
            if (!member.payPasswd.equals(request.get("passwd"))) {
                return StubServer.fail("支付密码错误");
            }
            Store.GradeRecord grade = null;
            for (Store.GradeRecord record : StubServer.store.gradeRecords) {
                if (record.memberId == member.id && record.payWay == 0 && (grade == null || record.daysAgo < grade.daysAgo)) {
                    grade = record;
                }
            }
            Store.Qualification qualification = null;
            for (Store.Qualification row : StubServer.store.qualifications) {
                if (row.memberId == member.id && row.payWay == 0 && (qualification == null || row.daysAgo < qualification.daysAgo)) {
                    qualification = row;
                }
            }
            if (qualification != null && (grade == null || qualification.daysAgo < grade.daysAgo)) {
                if (waitsForPassword(qualification.paid, qualification.daysAgo) && WalletEndpoints.available(member) >= qualification.money) {
                    member.integral -= qualification.money;
                    qualification.paid = true;
                }
            } else if (grade != null && waitsForPassword(grade.paid, grade.daysAgo) && WalletEndpoints.available(member) >= grade.money) {
                member.integral -= grade.money;
                member.memberGradeId = Math.max(member.memberGradeId, grade.memberGradeId);
                grade.paid = true;
            }
        }
        return StubServer.ok(null);
    }

    static boolean waitsForPassword(boolean paid, double daysAgo) {
        return !paid && daysAgo - StubServer.now() <= PAY_MINUTES / (24.0 * 60);
    }

    /** memberId, passwd (the old one), modpasswd: the member's new pay password. */
    static Object updatePayPassword(StubServer.Request request) {
        Store.Member member = StubServer.member(request);
        String modpasswd = request.get("modpasswd");
        if (member == null) {
            return StubServer.fail("会员不存在");
        }
        synchronized (StubServer.store) {
            if (member.payPasswd == null || !member.payPasswd.equals(request.get("passwd"))) {
                return StubServer.fail("原支付密码错误");
            }
            if (modpasswd == null || modpasswd.isEmpty()) {
                return StubServer.fail("支付密码为空");
            }
            member.payPasswd = modpasswd;
        }
        return StubServer.ok(null);
    }

    /** The grades with their prices. */
    static Object grades(StubServer.Request request) {
        synchronized (StubServer.store) {
            return StubServer.ok(new ArrayList<>(StubServer.store.grades));
        }
    }

    /** memberId: as data.money, what the member paid for the grade months it still has, taken off each price. */
    static Object gradeMoney(StubServer.Request request) {
        Store.Member member = StubServer.member(request);
        if (member == null) {
            return StubServer.fail("会员不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("money", money(credit(member)));
        return StubServer.ok(data);
    }

    static double credit(Store.Member member) {
        double credit = 0;
        synchronized (StubServer.store) {
            for (Store.GradeRecord record : StubServer.store.gradeRecords) {
                if (record.memberId == member.id && record.paid && end(record) > System.currentTimeMillis()) {
                    credit += record.money;
                }
            }
        }
        return credit;
    }

    static long end(Store.GradeRecord record) {
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(StubServer.millis(record.daysAgo));
        end.add(Calendar.MONTH, record.month);
        return end.getTimeInMillis();
    }

    static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static String money(double money) {
        return money == Math.rint(money) ? String.valueOf((long) money) : String.valueOf(money);
    }

    /**
     * memberId, memberGradeId (the grade bought), month (1, 6 or 12), money, payWay (0 balance, 1
     * WeChat, 2 Alipay): an unpaid purchase of a higher grade at its price less the member's credit,
     * as data.gradeOrdersNumber and data.memberGradeId.
     */
    static Object buyGrade(StubServer.Request request) {
        Store store = StubServer.store;
        Store.Member member = StubServer.member(request);
        Store.Grade grade = store.grade(request.getInt("memberGradeId", 0));
        int month = request.getInt("month", 0);
        int payWay = request.getInt("payWay", -1);
        int column = month == 1 ? 0 : month == 6 ? 1 : month == 12 ? 2 : -1;
        if (member == null) {
            return StubServer.fail("会员不存在");
        }
        if (grade == null || grade.prices == null || grade.id <= member.memberGradeId || column < 0 || payWay < 0 || payWay > 2) {
            return StubServer.fail("升级信息有误");
        }
        int[] prices = "2".equals(member.type) || "3".equals(member.type) ? grade.diamondPrices : grade.prices;
        double money = Math.round((prices[column] - credit(member)) * 100) / 100.0;
        if (money <= 0 || Math.abs(money - number(request.get("money"))) >= 0.005) {
            return StubServer.fail("升级金额有误");
        }
        synchronized (store) {
            if (payWay == 0 && WalletEndpoints.available(member) < money) {
                return StubServer.fail("余额不足");
            }
            Store.GradeRecord record = new Store.GradeRecord();
            record.id = store.nextId(store.gradeRecords, row -> row.id);
            record.memberId = member.id;
            record.memberGradeId = grade.id;
            record.month = month;
            record.money = money;
            record.payWay = payWay;
            record.gradeOrdersNumber = ordersNumber(record.id);
            record.daysAgo = StubServer.now();
            store.gradeRecords.add(record);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("gradeOrdersNumber", record.gradeOrdersNumber);
            data.put("memberGradeId", grade.id);
            return StubServer.ok(data);
        }
    }

    static String ordersNumber(int id) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + String.format("%04d", id);
    }

    /** memberId, startDate (yyyyMM), pageIndex: the member's paid grades bought in that month, newest first, as data.resultList. */
    static Object gradeRecords(StubServer.Request request) {
        Store.Member member = StubServer.member(request);
        String month = request.get("startDate");
        if (member == null) {
            return StubServer.fail("会员不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (StubServer.store) {
            List<Store.GradeRecord> records = new ArrayList<>(StubServer.store.gradeRecords);
            records.sort(Comparator.comparingDouble(record -> record.daysAgo));
            for (Store.GradeRecord record : records) {
                if (record.memberId == member.id && record.paid && inMonth(record.daysAgo, month)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("memberGradeId", String.valueOf(record.memberGradeId));
                    row.put("cdate", StubServer.time(record.daysAgo));
                    row.put("endDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(end(record))));
                    row.put("money", money(record.money));
                    row.put("gradeOrdersNumber", record.gradeOrdersNumber);
                    rows.add(row);
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("recordCount", rows.size());
        data.put("resultList", StubServer.page(rows, request));
        return StubServer.ok(data);
    }

    /** Whether a row made daysAgo lies in the month written yyyyM or yyyyMM ("0" or none: any month). */
    static boolean inMonth(double daysAgo, String month) {
        if (month == null || month.equals("0")) {
            return true;
        }
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(StubServer.millis(daysAgo));
        return month.length() > 4 && month.substring(0, 4).equals(String.valueOf(at.get(Calendar.YEAR)))
                && Integer.parseInt(month.substring(4)) == at.get(Calendar.MONTH) + 1;
    }

    /** memberId, payWay: an unpaid qualification at qualificationPrice, as data.id and data.ordersNumber. */
    static Object buyQualification(StubServer.Request request) {
        Store store = StubServer.store;
        Store.Member member = StubServer.member(request);
        int payWay = request.getInt("payWay", -1);
        if (member == null) {
            return StubServer.fail("会员不存在");
        }
        if (payWay < 0 || payWay > 2) {
            return StubServer.fail("支付方式有误");
        }
        synchronized (store) {
            if (payWay == 0 && WalletEndpoints.available(member) < store.qualificationPrice) {
                return StubServer.fail("余额不足");
            }
            Store.Qualification qualification = new Store.Qualification();
            qualification.id = store.nextId(store.qualifications, row -> row.id);
            qualification.memberId = member.id;
            qualification.money = store.qualificationPrice;
            qualification.payWay = payWay;
            qualification.ordersNumber = ordersNumber(qualification.id);
            qualification.daysAgo = StubServer.now();
            store.qualifications.add(qualification);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", qualification.id);
            data.put("ordersNumber", qualification.ordersNumber);
            return StubServer.ok(data);
        }
    }

    /** memberId, today (days back, 0 for today): as data.integral, the points the member got on that day. */
    static Object todayPoints(StubServer.Request request) {
        Store.Member member = StubServer.member(request);
        if (member == null) {
            return StubServer.fail("会员不存在");
        }
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -request.getInt("today", 0));
        String wanted = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(day.getTime());
        double sum = 0;
        synchronized (StubServer.store) {
            for (Store.Point point : StubServer.store.points) {
                if (point.memberId == member.id && new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(StubServer.millis(point.daysAgo))).equals(wanted)) {
                    sum += point.integral;
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("integral", money(sum));
        return StubServer.ok(data);
    }

    /** The members that member invited. */
    static List<Store.Member> invitees(int memberId) {
        List<Store.Member> found = new ArrayList<>();
        synchronized (StubServer.store) {
            for (Store.Member member : StubServer.store.members) {
                if (member.reference == memberId && memberId != 0) {
                    found.add(member);
                }
            }
        }
        return found;
    }

    /** memberId: data.resultList[0] with branchCount (A-level friends) and leafCount (B-level friends). */
    static Object friendCount(StubServer.Request request) {
        Store.Member member = StubServer.member(request);
        if (member == null) {
            return StubServer.fail("会员不存在");
        }
        List<Store.Member> branch = invitees(member.id);
        int leafCount = 0;
        for (Store.Member friend : branch) {
            leafCount += invitees(friend.id).size();
        }
        Map<String, Object> counts = new LinkedHashMap<>();
        counts.put("branchCount", branch.size());
        counts.put("leafCount", leafCount);
        List<Object> resultList = new ArrayList<>();
        resultList.add(counts);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("resultList", resultList);
        return StubServer.ok(data);
    }

    /**
     * memberId, referenceId (the member or one of its A-level friends), pageIndex, sortType (1 sex,
     * 2 age, 3 newest first), content (a name or account part; the request's timestamp, as the app
     * sends for none, or none at all: every friend): the friends referenceId invited.
     */
    static Object friends(StubServer.Request request) {
        Store.Member member = StubServer.member(request);
        Store.Member reference = StubServer.store.memberById(request.getInt("referenceId", 0));
        String content = request.get("content");
        if (member == null || reference == null || (reference.id != member.id && reference.reference != member.id)) {
            return StubServer.fail("只能查看自己的手友");
        }
        List<Store.Member> found = new ArrayList<>();
        for (Store.Member friend : invitees(reference.id)) {
            if (content == null || content.equals(request.get("timestamp")) || matches(friend, content)) {
                found.add(friend);
            }
        }
        int sortType = request.getInt("sortType", 0);
        if (sortType == 1) {
            found.sort(Comparator.comparingInt(friend -> friend.sex));
        } else if (sortType == 2) {
            found.sort(Comparator.comparingInt(MemberEndpoints::age));
        } else if (sortType == 3) {
            found.sort(Comparator.comparingDouble(friend -> friend.daysAgo));
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Member friend : found) {
            rows.add(friendRow(friend, String.valueOf(invitees(friend.id).size())));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("recordCount", rows.size());
        data.put("resultList", StubServer.page(rows, request));
        return StubServer.ok(data);
    }

    /** memberId, content, pageIndex: the member's A-level friends whose nickname or account holds content, as a list. */
    static Object searchFriends(StubServer.Request request) {
        Store.Member member = StubServer.member(request);
        String content = request.get("content");
        if (member == null) {
            return StubServer.fail("会员不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Member friend : invitees(member.id)) {
            if (content != null && !content.isEmpty() && matches(friend, content)) {
                rows.add(friendRow(friend, invitees(friend.id).size()));
            }
        }
        return StubServer.ok(StubServer.page(rows, request));
    }

    static boolean matches(Store.Member friend, String content) {
        return friend.account.contains(content) || (friend.nickname != null && friend.nickname.contains(content));
    }

    static Map<String, Object> friendRow(Store.Member friend, Object branchCount) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("memberId", friend.id);
        row.put("account", friend.account);
        row.put("nickname", friend.nickname);
        row.put("headUrl", friend.headUrl);
        row.put("sex", friend.sex);
        row.put("age", age(friend));
        Store.City city = StubServer.store.city(friend.cityId);
        Store.Area area = StubServer.store.area(friend.areaId);
        row.put("cityName", city == null ? "" : city.cityName);
        row.put("areaName", area == null ? "" : area.areaName);
        row.put("cdate", StubServer.time(friend.daysAgo));
        row.put("branchCount", branchCount);
        row.put("memberGradeId", friend.memberGradeId);
        return row;
    }

    static int age(Store.Member member) {
        if (member.birthday == null || member.birthday.length() < 10) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - Integer.parseInt(member.birthday.substring(0, 4));
        String monthDay = member.birthday.substring(5, 7) + member.birthday.substring(8, 10);
        return new SimpleDateFormat("MMdd", Locale.CHINA).format(now.getTime()).compareTo(monthDay) < 0 ? age - 1 : age;
    }

    /**
     * memberId, content ("0" for all months, yyyyM or yyyyMM for one, or a friend's account for
     * that friend alone), pageIndex: the points the member got from each A-level friend (points
     * rows of source friend) in each month, as data.branchIntegralList, and their sum as
     * data.branchIntegral.
     */
    static Object friendIncome(StubServer.Request request) {
        Store.Member member = StubServer.member(request);
        String content = request.get("content");
        if (member == null) {
            return StubServer.fail("会员不存在");
        }
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        double total = 0;
        synchronized (StubServer.store) {
            boolean byAccount = StubServer.store.memberByAccount(content) != null;
            List<Store.Point> points = new ArrayList<>(StubServer.store.points);
            points.sort(Comparator.comparingDouble(point -> point.daysAgo));
            for (Store.Point point : points) {
                Store.Member friend = StubServer.store.memberById(point.fromMemberId);
                if (point.memberId != member.id || !point.source.equals("friend") || friend == null || friend.reference != member.id
                        || !(byAccount ? friend.account.equals(content) : inMonth(point.daysAgo, content))) {
                    continue;
                }
                String month = StubServer.time(point.daysAgo).substring(0, 7);
                Map<String, Object> row = rows.get(friend.id + month);
                if (row == null) {
                    row = new LinkedHashMap<>();
                    row.put("nickname", friend.nickname);
                    row.put("account", friend.account);
                    row.put("branchIntegral", 0.0);
                    row.put("clickDateMonth", month);
                    rows.put(friend.id + month, row);
                }
                row.put("branchIntegral", (Double) row.get("branchIntegral") + point.integral);
                total += point.integral;
            }
        }
        List<Map<String, Object>> list = new ArrayList<>(rows.values());
        for (Map<String, Object> row : list) {
            row.put("branchIntegral", money((Double) row.get("branchIntegral")));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("branchIntegral", money(total));
        data.put("branchIntegralList", StubServer.page(list, request));
        return StubServer.ok(data);
    }

    /** The member as LoginEntity.DataEntity. */
    static Map<String, Object> loginData(Store.Member member) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", member.id);
        data.put("account", member.account);
        data.put("name", member.name);
        data.put("nickname", member.nickname);
        data.put("sex", member.sex);
        data.put("birthday", member.birthday);
        data.put("headUrl", member.headUrl);
        data.put("qrCodeUrl", "http://share.example/weixin/websit/register/clientRegister?reference=" + member.account);
        data.put("type", member.type);
        data.put("memberGradeId", member.memberGradeId);
        data.put("reference", member.reference);
        data.put("integral", member.integral);
        data.put("userToken", member.userToken);
        putRegion(data, member);
        return data;
    }

    static void putRegion(Map<String, Object> data, Store.Member member) {
        Store.Province province = StubServer.store.province(member.provinceId);
        Store.City city = StubServer.store.city(member.cityId);
        Store.Area area = StubServer.store.area(member.areaId);
        data.put("provinceId", member.provinceId);
        data.put("provinceName", province == null ? "" : province.provinceName);
        data.put("cityId", member.cityId);
        data.put("cityName", city == null ? "" : city.cityName);
        data.put("areaId", member.areaId);
        data.put("areaName", area == null ? "" : area.areaName);
    }
}
