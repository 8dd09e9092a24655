/*
 * Registers five routes: three copy the store's province, city or area list under a lock on the
 * store, and two return the cities or areas whose parent id equals the request's id (0 when
 * missing).
 */
import java.util.ArrayList;
import java.util.List;

/**
 * Provinces, cities and areas: /service/area/... Each answers a list of rows as data, the shape of
 * the app's Province, CityData and TownData.
 */
class AreaEndpoints {

    static void register() {
        StubServer.route("/service/area/getprovince", AreaEndpoints::provinces);
        StubServer.route("/service/area/getcity", AreaEndpoints::cities);
        StubServer.route("/service/area/getarea", AreaEndpoints::areas);
        StubServer.route("/service/area/getcitybyprovinceid", AreaEndpoints::citiesByProvince);
        StubServer.route("/service/area/getareabycityid", AreaEndpoints::areasByCity);
    }

    static Object provinces(StubServer.Request request) {
        synchronized (StubServer.store) {
            return StubServer.ok(new ArrayList<>(StubServer.store.provinces));
        }
    }

    static Object cities(StubServer.Request request) {
        synchronized (StubServer.store) {
            return StubServer.ok(new ArrayList<>(StubServer.store.cities));
        }
    }

    static Object areas(StubServer.Request request) {
        synchronized (StubServer.store) {
            return StubServer.ok(new ArrayList<>(StubServer.store.areas));
        }
    }

    /** provinceId: the cities of that province. */
    static Object citiesByProvince(StubServer.Request request) {
        int provinceId = request.getInt("provinceId", 0);
        List<Store.City> found = new ArrayList<>();
        synchronized (StubServer.store) {
            for (Store.City city : StubServer.store.cities) {
                if (city.provinceId == provinceId) {
                    found.add(city);
                }
            }
        }
        return StubServer.ok(found);
    }

    /** cityId: the areas of that city. */
    static Object areasByCity(StubServer.Request request) {
        int cityId = request.getInt("cityId", 0);
        List<Store.Area> found = new ArrayList<>();
        synchronized (StubServer.store) {
            for (Store.Area area : StubServer.store.areas) {
                if (area.cityId == cityId) {
                    found.add(area);
                }
            }
        }
        return StubServer.ok(found);
    }
}
