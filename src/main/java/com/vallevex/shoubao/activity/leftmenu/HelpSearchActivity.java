/*
 * Search page with a text field and a cancel label. A text watcher makes cancel clickable only
 * while the field holds text. Clicking cancel clears the field; that change fires the watcher,
 * which makes cancel not clickable again. The back arrow closes the activity.
 */
package com.vallevex.shoubao.activity.leftmenu;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;

@ContentView(R.layout.activity_help_search)
public class HelpSearchActivity extends BaseActivity {
    @ViewInject(R.id.activity_common_title)
    private TextView title;

    @ViewInject(R.id.activity_helpsearch_cancle)
    private TextView cancleTv;
    @ViewInject(R.id.activity_helpsearch_searchview)
    private EditText search;

    @Override
    protected void initViews() {
        title.setText("搜索");
        // Cancel starts out not clickable, and only onTextChanged turns it on.
        cancleTv.setClickable(false);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // getText().toString() yields a String here, so this is a non-empty test. Any text
                // at all, even one space, makes cancel clickable.
                if (search.getText().toString() != null && !"".equals(search.getText().toString())) {
                    cancleTv.setClickable(true);
                } else {
                    cancleTv.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initDatas(Intent intent) {

    }

    @OnClick({R.id.activity_common_title_back, R.id.activity_helpsearch_cancle})

    private void listenClick(View view) {
        switch (view.getId()) {
            case R.id.activity_common_title_back:
                finish();
                break;
            case R.id.activity_helpsearch_cancle:
                // Cancel empties the field, so the check above makes cancel inert again.
                search.setText("");
                break;
        }
    }
}
