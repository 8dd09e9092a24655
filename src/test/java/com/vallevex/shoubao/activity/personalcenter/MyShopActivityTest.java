/*
 * Signs 张三 in and opens his stores from the me tab's grid. It checks each store's name, audit
 * state, account, head and address. It then searches the list: 上海 narrows it to one store, and 北京,
 * which matches none, switches the multi-state view to its empty state. The list is read two ways:
 * shown counts the laid-out children for the waits, and rows builds adapter views for the text
 * checks.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.view.MultiStateView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.vallevex.shoubao.activity.personalcenter.PersonalCenter.rows;
import static com.vallevex.shoubao.activity.personalcenter.PersonalCenter.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MyShopActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    /** How many stores the list shows. */
    static int shown(ListView list) {
        // Only children holding a store-name view are counted, so a header or footer child adds
        // nothing; for example, a header plus two store rows gives 2.
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            rows += list.getChildAt(i).findViewById(R.id.tv_my_shop_name) != null ? 1 : 0;
        }
        return rows;
    }

    /**
     * Types the words and taps the search button. The list changes later, so callers wait on shown
     * or on the state view afterwards.
     */
    static void search(MyShopActivity shop, String words) {
        ((EditText) shop.findViewById(R.id.et_my_shop_search)).setText(words);
        shop.findViewById(R.id.tv_my_shop_search).performClick();
    }

    @Test
    public void theMembersOwnStoresAreListedAndSearched() {
        // Grid position 4 opens the member's store list.
        MyShopActivity shop = PersonalCenter.cell(PersonalCenter.meTab("13800000001", "123456"), 4);
        ListView list = (ListView) shop.findViewById(R.id.my_shop_listview);
        // The stores arrive after the screen opens, so rows(list) is read only once both are laid
        // out.
        Await.until("张三's two stores", () -> shown(list) == 2);
        View first = rows(list).get(0);
        assertEquals("商户名称：老张火锅", text(first, R.id.tv_my_shop_name));
        assertEquals("通过审核", text(first, R.id.tv_audit_status));
        assertEquals("账户：13800000001", text(first, R.id.tvmy_shop_user_name));
        assertEquals("负责人：张三", text(first, R.id.tv_user_address));
        assertEquals("广东省深圳市罗湖区", text(first, R.id.tv_my_shop_address));
        assertEquals("商户名称：老张火锅上海店", text(rows(list).get(1), R.id.tv_my_shop_name));
        assertEquals("上海市上海市黄浦区", text(rows(list).get(1), R.id.tv_my_shop_address));
        assertEquals("审核中", text(rows(list).get(1), R.id.tv_audit_status));

        // 上海 matches only the second store, whose address is 上海市上海市黄浦区, so one row remains.
        search(shop, "上海");
        Await.until("the store in 上海", () -> shown(list) == 1);
        assertEquals("商户名称：老张火锅上海店", text(rows(list).get(0), R.id.tv_my_shop_name));

        // Words no store of his holds show the empty view.
        search(shop, "北京");
        MultiStateView state = (MultiStateView) shop.findViewById(R.id.MyShop_MultiStateView);
        // No row count is checked here; the empty state's view turning visible shows that nothing
        // matched.
        Await.until("the empty view", () -> state.getView(MultiStateView.VIEW_STATE_EMPTY).getVisibility() == View.VISIBLE);
    }
}
