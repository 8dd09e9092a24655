/*
 * Help screen opened from the left menu. It has a search box plus hot-problem, search and more
 * entries besides back. The search button picks its target from whether the box is empty: text
 * opens the hot problem list, and an empty box opens the problem submission screen. The
 * hot-problem and more entries open those two screens directly. Neither intent carries the typed
 * text.
 */
package com.vallevex.shoubao.activity.leftmenu;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;

/**
 * 左边滑动菜单的 ‘帮助’ 页面
 */
@ContentView(R.layout.activity_help)
public class HelpActivity extends BaseActivity {

    @ViewInject(R.id.activity_common_title)
    private TextView titleHelp;

    @ViewInject(R.id.help_problem_search)
    private EditText help_problem_search;

    private Intent intent;
    private String content = "";

    @Override
    protected void initViews() {
        titleHelp.setText("帮助");
    }

    @Override
    protected void initDatas(Intent intent) {

    }

    @OnClick({R.id.activity_common_title_back, R.id.activity_help_hot_problem,
            R.id.btn_search_problem, R.id.more_problem})
    private void listenClick(View view) {
        // This runs before the switch, so it happens on every click, back included.
        content = help_problem_search.getText().toString();
        switch (view.getId()) {
            case R.id.activity_common_title_back:
                finish();
                break;
            case R.id.btn_search_problem:
                // Only an exact empty string counts as empty. A box holding spaces still opens the
                // hot problem list.
                if (!help_problem_search.getText().toString().equals("")) {
                    intent = new Intent(this, HotspotProblemActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, CommitProblemActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.activity_help_hot_problem:
                intent = new Intent(this, HotspotProblemActivity.class);
                startActivity(intent);
                break;
            case R.id.more_problem:
                intent = new Intent(this, CommitProblemActivity.class);
                startActivity(intent);
                break;
        }
    }

}
