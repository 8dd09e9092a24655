import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sign-in and members: /service/member/... The passwords are compared as the app sends them (the
 * login, register and reset screens all post the typed password as it is). A login hands out a new
 * userToken, which replaces the member's previous one.
 */
class MemberEndpoints {

    static final SecureRandom RANDOM = new SecureRandom();

    static void register() {
        StubServer.route("/service/member/login", MemberEndpoints::login);
        StubServer.route("/service/member/logout", MemberEndpoints::logout);
        StubServer.route("/service/member/loginstatus", MemberEndpoints::loginStatus);
        StubServer.route("/service/member/getmembershipgradedetails", MemberEndpoints::gradeDetails);
        StubServer.route("/service/member/getsmsverifycode", MemberEndpoints::smsVerifyCode);
        StubServer.route("/service/member/savememberregisterinfo", MemberEndpoints::saveRegisterInfo);
        StubServer.route("/service/member/getmemberinfobyaccount", MemberEndpoints::memberInfoByAccount);
        StubServer.route("/service/member/resetpasswd", MemberEndpoints::resetPasswd);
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

    /** memberId, token: 0 while the token is the member's current one, else 1 (signed out or signed in elsewhere). */
    static Object loginStatus(StubServer.Request request) {
        Store.Member member = StubServer.store.memberById(request.getInt("memberId", 0));
        String token = request.get("token") != null ? request.get("token") : request.get("userToken");
        if (member == null || member.userToken == null || !member.userToken.equals(token)) {
            return StubServer.fail("未登录或已在其他地方登录");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("memberId", member.id);
        data.put("account", member.account);
        return StubServer.ok(data);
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
