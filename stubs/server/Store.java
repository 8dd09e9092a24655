import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.ToIntFunction;

/**
 * The server stand-in's rows, read from seed.json at start (its keys are the names of the lists
 * and fields below). What the app writes changes them in memory for the run. Area rows are
 * answered as they are, so their field names are the JSON keys of the app's Province, CityData
 * and TownData entities.
 */
class Store {

    static class Member {
        int id;
        String account;
        String passwd;
        String name;
        String nickname;
        int sex;
        String birthday;
        String headUrl;
        String type;
        int memberGradeId;
        int provinceId;
        int cityId;
        int areaId;
        int reference;
        double integral;
        double loveMoney;
        String userToken;
        /** The balance pay password, null until the member sets one. */
        String payPasswd;
        /** When the member registered. */
        double daysAgo;
    }

    /** A grade; prices are what 1, 6 and 12 months of it cost, diamondPrices the same for types "2" and "3". */
    static class Grade {
        int id;
        String name;
        int integral;
        int[] prices;
        int[] diamondPrices;
    }

    /** A member's purchase of a grade for some months; unpaid until its payment is made. */
    static class GradeRecord {
        int id;
        int memberId;
        int memberGradeId;
        int month;
        double money;
        int payWay;
        String gradeOrdersNumber;
        boolean paid;
        double daysAgo;
    }

    /** A member's purchase of one more qualification (增加资格), at qualificationPrice. */
    static class Qualification {
        int id;
        int memberId;
        double money;
        int payWay;
        String ordersNumber;
        boolean paid;
        double daysAgo;
    }

    static class Province {
        int provinceId;
        String provinceName;
    }

    static class City {
        int cityId;
        String cityName;
        int provinceId;
    }

    static class Area {
        int areaId;
        String areaName;
        int cityId;
    }

    /** A trade (industry): parentId 0 for the top level; imageurl's file name names its icon. */
    static class Trade {
        int tradeId;
        String tradeName;
        String imageurl;
        int parentId;
    }

    /**
     * A merchant's store. businessId is the merchant (each seeded merchant has one store, with the
     * same id); memberId is the member whose shop it is, reference the member who recommended it;
     * status is its review state, as my shop shows it.
     */
    static class Business {
        int id;
        int businessId;
        String name;
        int tradeId;
        int cityId;
        int areaId;
        int memberId;
        int reference;
        String address;
        String phone;
        String logo;
        double longitude;
        double latitude;
        double daysAgo;
        String note;
        String homepage;
        int isinvoice;
        String status;
    }

    /** A member's favourite: kind 1 a store, 2 goods, 3 an ad; targetId is that row's id. */
    static class Favourite {
        int id;
        int memberId;
        int kind;
        int targetId;
        double daysAgo;
    }

    /**
     * Points a member got: source says from what ("ad", "share", "activity", "order", "friend"...),
     * and the ids name the ad, store, event or member they came from. A row of an ad, event or
     * order with a fromMemberId is the recommender's share of what that member did at a store he
     * recommended; title is what the ad or event was called.
     */
    static class Point {
        int id;
        int memberId;
        double integral;
        String source;
        int adId;
        int businessId;
        int activityId;
        int fromMemberId;
        String title;
        double daysAgo;
    }

    /** A bank that accounts may be opened at. */
    static class Bank {
        int id;
        String name;
    }

    /** A member's bank account that cash is withdrawn to. */
    static class Account {
        int id;
        int memberId;
        int bankId;
        String accountName;
        String number;
        String subBranchName;
    }

    /** A withdrawal of points as cash to an account: status 0 受理中, 1 受理成功. */
    static class Cash {
        int id;
        int memberId;
        int accountId;
        double integral;
        double money;
        String note;
        int status;
        double daysAgo;
    }

    /** A recharge: channel 1 WeChat, 2 Alipay; status 0 unpaid, 1 paid (its points credited). */
    static class Recharge {
        int id;
        int memberId;
        double money;
        double integral;
        int channel;
        String note;
        int status;
        double daysAgo;
    }

    /** A release of the app: its number, what it brings (note) and when it came out. */
    static class Version {
        int id;
        String number;
        String note;
        double daysAgo;
    }

    /**
     * A feedback form sent from the side menu: kind names the form (accountsecurity, collection,
     * pageloading, scan, video, other), types the problems ticked, pictures how many were sent.
     */
    static class Feedback {
        int id;
        int memberId;
        String kind;
        List<String> types;
        String note;
        String mobile;
        String cdate;
        int pictures;
        double daysAgo;
    }

    /** A question sent from help, with its picture's path on the image host. */
    static class Question {
        int id;
        int memberId;
        String note;
        String picture;
        double daysAgo;
    }

    /** An open position that join us lists. */
    static class Application {
        int id;
        String name;
        String city;
        double daysAgo;
    }

    /** A banner of the consumption tab ("home") or of a trade's page ("trade"): linktype 1 opens its store, 2 the goods linkbyid. */
    static class Banner {
        int id;
        String place;
        int businessId;
        int linktype;
        int linkbyid;
        String smallurl;
        String bigurl;
        String note;
        double daysAgo;
        double endDaysAgo;
    }

    /** Goods of a store; a voucher is goods with the voucher flag. count is how many were sold. */
    static class Goods {
        int id;
        int storeId;
        boolean voucher;
        String name;
        String title;
        double price;
        double originalPrice;
        double integral;
        int count;
        String smallurl;
        String bigurl;
        String usedate;
        String usetime;
        String userule;
        String other;
        String note;
        int anytime;
        int overtime;
        List<GoodsItem> items = new ArrayList<>();
    }

    /** One part of a set of goods (its menu). */
    static class GoodsItem {
        String itemId;
        String itemName;
        String quantity;
        String price;
    }

    /** A picture of a store. */
    static class Image {
        int id;
        int storeId;
        String url;
    }

    /** A member's comment on a store (from an order of its goods): grade 1 good, 2 middling, 3 bad. */
    static class Comment {
        int id;
        int storeId;
        int memberId;
        int productId;
        int orderId;
        int grade;
        String comment;
        List<String> pictures = new ArrayList<>();
        double daysAgo;
    }

    /** A word that comments on stores of a (top level) trade may pick. */
    static class Word {
        int id;
        int tradeId;
        String word;
    }

    /** How often a store's comments picked a word. */
    static class StoreWord {
        int storeId;
        int wordId;
        int cnt;
    }

    /**
     * A member's order of count goods at price each. Unpaid until paid (payway 0 the balance, 1
     * WeChat, 2 Alipay); once paid its goods have a consume code and a status: 1 unused, 2 used,
     * 3 refund applied for, 4 refunded, 5 refund refused. commented once the member evaluated it.
     */
    static class Order {
        int id;
        int memberId;
        int productId;
        int count;
        double price;
        int payway;
        boolean paid;
        int status;
        boolean commented;
        String ordersNumber;
        String consumeCode;
        String thirdNumber;
        String note;
        String refundReason;
        double daysAgo;
        double paidDaysAgo;
    }

    /**
     * A store's ad: type 1 a print ad (url its picture), 2 a video ad (url its video); a like
     * earns the member the ad's integral, once a day.
     */
    static class Ad {
        int id;
        int businessId;
        int type;
        String title;
        String note;
        String url;
        double integral;
        double daysAgo;
    }

    /** A member's like (click) of an ad, which earned the ad's integral. */
    static class Click {
        int memberId;
        int adId;
        double daysAgo;
    }

    /** A message in a member's message box; read once opened. */
    static class Message {
        int id;
        int memberId;
        String title;
        String content;
        boolean read;
        double daysAgo;
    }

    /**
     * A store's event: kind "rob" a rob-praise (抢赞), whose prize pool (total, in yuan) members
     * draw red envelopes of at most integral from, once each; kind "online" an online event with
     * its pictures. It runs from daysAgo to endDaysAgo (days before the server's start; negative
     * days lie after it); rechargeId names the money the store put into a rob-praise.
     */
    static class Event {
        int id;
        int businessId;
        String kind;
        String title;
        String content;
        String note;
        String url;
        List<String> pictures = new ArrayList<>();
        int rechargeId;
        double total;
        double integral;
        double daysAgo;
        double endDaysAgo;
    }

    List<Member> members = new ArrayList<>();
    List<Grade> grades = new ArrayList<>();
    List<Province> provinces = new ArrayList<>();
    List<City> cities = new ArrayList<>();
    List<Area> areas = new ArrayList<>();
    List<Trade> trades = new ArrayList<>();
    List<Business> stores = new ArrayList<>();
    List<Favourite> favourites = new ArrayList<>();
    List<Point> points = new ArrayList<>();
    List<Version> versions = new ArrayList<>();
    List<Feedback> feedbacks = new ArrayList<>();
    List<Question> questions = new ArrayList<>();
    List<Application> applications = new ArrayList<>();
    List<Banner> banners = new ArrayList<>();
    List<Goods> goods = new ArrayList<>();
    List<Image> images = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();
    List<Word> words = new ArrayList<>();
    List<StoreWord> storeWords = new ArrayList<>();
    List<GradeRecord> gradeRecords = new ArrayList<>();
    List<Qualification> qualifications = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    double qualificationPrice;
    List<Ad> ads = new ArrayList<>();
    List<Click> clicks = new ArrayList<>();
    List<Message> messages = new ArrayList<>();
    List<Bank> banks = new ArrayList<>();
    List<Account> accounts = new ArrayList<>();
    List<Cash> cash = new ArrayList<>();
    List<Recharge> recharges = new ArrayList<>();
    List<Event> events = new ArrayList<>();

    static Store load(File seed) throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream(seed), StandardCharsets.UTF_8)) {
            return StubServer.GSON.fromJson(in, Store.class);
        }
    }

    synchronized Member memberByAccount(String account) {
        for (Member member : members) {
            if (member.account.equals(account)) {
                return member;
            }
        }
        return null;
    }

    synchronized Member memberById(int id) {
        for (Member member : members) {
            if (member.id == id) {
                return member;
            }
        }
        return null;
    }

    synchronized Member addMember(Member member) {
        int id = 0;
        for (Member other : members) {
            id = Math.max(id, other.id);
        }
        member.id = id + 1;
        members.add(member);
        return member;
    }

    /** The next free id of a kind of row. */
    synchronized <T> int nextId(List<T> rows, ToIntFunction<T> id) {
        int max = 0;
        for (T row : rows) {
            max = Math.max(max, id.applyAsInt(row));
        }
        return max + 1;
    }

    synchronized Business business(int id) {
        for (Business business : stores) {
            if (business.id == id) {
                return business;
            }
        }
        return null;
    }

    synchronized Goods goods(int id) {
        for (Goods goods : this.goods) {
            if (goods.id == id) {
                return goods;
            }
        }
        return null;
    }

    synchronized Trade trade(int id) {
        for (Trade trade : trades) {
            if (trade.tradeId == id) {
                return trade;
            }
        }
        return null;
    }

    synchronized Grade grade(int id) {
        for (Grade grade : grades) {
            if (grade.id == id) {
                return grade;
            }
        }
        return null;
    }

    synchronized Province province(int id) {
        for (Province province : provinces) {
            if (province.provinceId == id) {
                return province;
            }
        }
        return null;
    }

    synchronized City city(int id) {
        for (City city : cities) {
            if (city.cityId == id) {
                return city;
            }
        }
        return null;
    }

    synchronized Area area(int id) {
        for (Area area : areas) {
            if (area.areaId == id) {
                return area;
            }
        }
        return null;
    }

    synchronized Order order(int id) {
        for (Order order : orders) {
            if (order.id == id) {
                return order;
            }
        }
        return null;
    }

    synchronized Ad ad(int id) {
        for (Ad ad : ads) {
            if (ad.id == id) {
                return ad;
            }
        }
        return null;
    }

    synchronized Bank bank(int id) {
        for (Bank bank : banks) {
            if (bank.id == id) {
                return bank;
            }
        }
        return null;
    }

    synchronized Message message(int id) {
        for (Message message : messages) {
            if (message.id == id) {
                return message;
            }
        }
        return null;
    }

    synchronized Account account(int id) {
        for (Account account : accounts) {
            if (account.id == id) {
                return account;
            }
        }
        return null;
    }

    synchronized Recharge recharge(int id) {
        for (Recharge recharge : recharges) {
            if (recharge.id == id) {
                return recharge;
            }
        }
        return null;
    }

    synchronized Event event(int id) {
        for (Event event : events) {
            if (event.id == id) {
                return event;
            }
        }
        return null;
    }
}
