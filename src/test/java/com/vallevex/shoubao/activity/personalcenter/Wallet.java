package com.vallevex.shoubao.activity.personalcenter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;
import com.vallevex.shoubao.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/** What a user does and reads on the wallet's screens. */
final class Wallet {

    private Wallet() {
    }

    /** Signs in, opens the me tab and taps 我的钱包. */
    static MyPointActivity open(String account, String password) {
        MainActivity main = meTab(account, password);
        GridView grid = (GridView) main.meFragment.getView().findViewById(R.id.personal_gv);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        return Screens.next(main);
    }

    /** Opens the wallet and taps 收入明细. */
    static PointDetailActivity incomeDetail(String account, String password) {
        MyPointActivity wallet = open(account, password);
        wallet.findViewById(R.id.integral_detail).performClick();
        return Screens.next(wallet);
    }

    /** Signs in and opens the me tab. */
    static MainActivity meTab(String account, String password) {
        MainActivity main = Screens.signedInMain(account, password);
        main.findViewById(R.id.activity_main_table_me).performClick();
        Await.until("the personal centre", () -> main.meFragment.isVisible());
        return main;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until a view shows the text. */
    static void shows(Activity activity, int id, String text) {
        Await.until(text + " on " + activity.getClass().getSimpleName(), () -> text.equals(text(activity, id)));
    }

    /** The rows a list shows once laid out, each as the texts of its shown views joined by spaces. */
    static List<String> rows(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            int position = list.getFirstVisiblePosition() + i;
            if (position >= list.getHeaderViewsCount() && position < list.getCount() - list.getFooterViewsCount()) {
                StringBuilder texts = new StringBuilder();
                collect(list.getChildAt(i), texts);
                rows.add(texts.toString().trim());
            }
        }
        return rows;
    }

    /** Waits until a list shows that many rows, and gives them. */
    static List<String> rows(Activity activity, int id, int count) {
        ListView list = (ListView) activity.findViewById(id);
        Await.until(count + " rows on " + activity.getClass().getSimpleName(), () -> rows(list).size() == count);
        return rows(list);
    }

    /** Taps the row of a list that shows the text. */
    static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder texts = new StringBuilder();
            collect(list.getChildAt(i), texts);
            if (texts.toString().contains(text)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
