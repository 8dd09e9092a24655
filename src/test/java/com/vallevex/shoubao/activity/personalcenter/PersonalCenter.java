package com.vallevex.shoubao.activity.personalcenter;

import android.app.Activity;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;
import com.vallevex.shoubao.activity.MainActivity;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What a member does and reads on the me tab and the screens it opens. */
final class PersonalCenter {

    private PersonalCenter() {
    }

    /** Signs in and, once the sign-in has fetched the member's grade, taps the me tab (个人中心). */
    static MainActivity meTab(String account, String password) {
        MainActivity main = Screens.signedInMain(account, password);
        Await.until("the member's grade", () -> GetLoginData.getGrade() != null);
        main.findViewById(R.id.activity_main_table_me).performClick();
        Await.until("the personal centre", () -> main.meFragment != null && main.meFragment.isVisible());
        return main;
    }

    /** Taps the me tab's grid cell at position (0 我的手友 ... 7 账户安全) and opens its screen. */
    static <T extends Activity> T cell(MainActivity main, int position) {
        GridView grid = (GridView) main.meFragment.getView().findViewById(R.id.personal_gv);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return Screens.next(main);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The rows a list shows (its adapter's views, without a list's header and footer). */
    static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    /** The content of the popup shown last. */
    static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null || !popup.isShowing() ? null : popup.getContentView();
    }
}
