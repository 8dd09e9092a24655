package com.vallevex.shoubao;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vallevex.shoubao.activity.MainActivity;
import com.vallevex.shoubao.activity.detailpage.StoreDetailpageActivity;

/** What a user reads and taps on the shop's screens: the consumption tab, its lists and stores. */
public final class ShopScreens {

    private ShopScreens() {
    }

    /** Signs in and taps the consumption tab. */
    public static MainActivity consumptionTab(String account, String password) {
        MainActivity main = Screens.signedInMain(account, password);
        main.findViewById(R.id.activity_main_table_advertisement).performClick();
        Await.until("the consumption tab", () -> main.xiaofeiFragment != null && main.xiaofeiFragment.isVisible());
        return main;
    }

    /** Opens 老张火锅 from the consumption tab's guess-you-like list, as a user does. */
    public static StoreDetailpageActivity store() {
        return store("13800000001", "123456");
    }

    /** Opens the first store of the member's guess-you-like list (老张火锅 in 深圳). */
    public static StoreDetailpageActivity store(String account, String password) {
        MainActivity main = consumptionTab(account, password);
        ListView stores = (ListView) main.findViewById(R.id.fragment_xiaofei_listview);
        Await.until("the stores", () -> stores.getAdapter() != null);
        click(stores, 0);
        StoreDetailpageActivity store = next(main);
        ListView goods = (ListView) store.findViewById(R.id.frag_shopdetailpage_other_group_list2);
        ListView vouchers = (ListView) store.findViewById(R.id.frag_shopdetailpage_other_group_list1);
        ListView nearby = (ListView) store.findViewById(R.id.shopdetail_nearby_merchantlist);
        Await.until("the store, its goods, words and pictures", () -> goods.getAdapter() != null && vouchers.getAdapter() != null
                && nearby.getAdapter() != null && !text(store, R.id.ShopDetailWordThread).isEmpty()
                && text(store, R.id.activity_storedetail_image_num).endsWith("张"));
        return store;
    }

    public static <T extends Activity> T next(Activity from) {
        return Screens.next(from);
    }

    /** The texts a view shows (with those of the views inside it), one a line. */
    public static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The adapter of a list's rows, without the list's header and footer. */
    public static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The row a list shows at a position, as its adapter makes it. */
    public static View rowView(ListView list, int position) {
        return rows(list).getView(position, null, list);
    }

    public static String row(ListView list, int position) {
        return texts(rowView(list, position));
    }

    /** Taps a row, as the list's adapters listen to their rows. */
    public static void click(ListView list, int position) {
        rowView(list, position).performClick();
    }

    /** Taps the first row that shows a text. */
    public static void click(ListView list, String text) {
        int position = 0;
        while (!row(list, position).contains(text)) {
            position++;
        }
        tap(rowView(list, position), text);
    }

    /** Taps the view that shows a text (or the nearest one around it that listens to taps). */
    public static void tap(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lays a view out at the screen's width, as the host does before a frame is drawn. */
    public static void layout(View view) {
        int width = view.getResources().getDisplayMetrics().widthPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
