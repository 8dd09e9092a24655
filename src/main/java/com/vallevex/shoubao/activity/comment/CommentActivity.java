/*
 * Shows a store's comments in a pull-to-refresh, paged list filtered by a grade tab, along with
 * per-grade counts and up to three returning-customer tags. initViews reads storeId from the
 * intent, wires the retry, refresh and load-more handlers, then starts three independent requests:
 * grade counts, tags and the first page of grade 1. The two list loaders share pagIndex and grade.
 * A tab click, refresh or retry resets pagIndex to 1 and the response replaces the adapter's data,
 * while load-more increments it and the response appends. Grade 4 routes to getAllComment instead
 * of getComment, and CheckLoad rolls pagIndex back when a later page brings nothing.
 */
package com.vallevex.shoubao.activity.comment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.adapter.comment.CommentAdapter;
import com.vallevex.shoubao.entity.CommentEntity.CommentInfo;
import com.vallevex.shoubao.entity.WordInfo;
import com.vallevex.shoubao.entity.comment.CommentCountEntity;
import com.vallevex.shoubao.entity.comment.CommentListEntity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.AppUtils;
import com.vallevex.shoubao.utils.JsonHelper;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.MultiStateView;
import com.vallevex.shoubao.view.listview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_comment)
public class CommentActivity extends FragmentActivity {
    private String TAG = "CommentActivity";

    @ViewInject(R.id.activity_comment_commertian_ptr)
    private XListView listView;
    /**
     * Holds only the most recent page parsed from a response, not every loaded comment. onLoadMore
     * checks its size to decide whether another page may exist. It starts as an empty list handed
     * to the adapter.
     */
    private List<CommentInfo> commentInfos;
    private CommentAdapter commentAdapter;
    @ViewInject(R.id.activity_common_title)
    private TextView titleTv;
    @ViewInject(R.id.activity_comment_goodcount)
    private TextView goodTv;
    @ViewInject(R.id.activity_comment_badcount)
    private TextView badTv;
    @ViewInject(R.id.activity_comment_generalcount)
    private TextView generalTv;

    /**
     * 展示回头客评论标签LinearLayout
     */
    @ViewInject(R.id.activity_comment_word)
    private LinearLayout wordLayout;

    /**
     * A sixteenth of the screen width, recomputed by both style methods each time they run.
     */
    private int margin;

    private WindowManager wm;

    private String storeId, businessId;

    /**
     * 1-based page sent as pageIndex. Responses for page 1 replace the adapter's data, and
     * responses for higher pages append to it.
     */
    private int pagIndex = 1;
    /**
     * 1, 2 and 3 are set by the good, general and bad tabs; 4 is set by the newest tab and makes
     * every reload go through getAllComment.
     */
    private int grade = 1;

    /**
     * Filled by getCommentCount. A grade missing from the response keeps its previous value, which
     * is 0 at first.
     */
    private int grade1Count, grade2Count, grade3Count;

    private View CommentWordThreadLine;
    private MultiStateView Comment_MultiStateView;

    private TextView CommentWordOne;
    private TextView CommentWordTwo;
    private TextView CommentWordThread;


    private List<String> UrlList;

    List<CommentListEntity.DataEntity.ResultListEntity> commentList = new ArrayList<CommentListEntity.DataEntity.ResultListEntity>();
    List<CommentListEntity.DataEntity.ResultListEntity> tempList = new ArrayList<CommentListEntity.DataEntity.ResultListEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, because initViews calls methods on the injected views.
        ViewUtils.inject(this);
        initViews();
    }

    protected void initViews() {
        // getStringExtra returns null if the intent lacks the extra, and that null then goes into
        // every request map.
        storeId = getIntent().getStringExtra("storeId");
        businessId = getIntent().getStringExtra("businessId");


        titleTv.setText("更多评论");
        commentInfos = new ArrayList<CommentInfo>();

        listView.setPullRefreshEnable(true);
        listView.setClickable(true);
        listView.setPullLoadEnable(true);


        listView.setRefreshTime("");
        CommentWordThreadLine = findViewById(R.id.CommentWordThreadLine);
        CommentWordOne = (TextView) findViewById(R.id.CommentWordOne);
        CommentWordTwo = (TextView) findViewById(R.id.CommentWordTwo);
        CommentWordThread = (TextView) findViewById(R.id.CommentWordThread);

        Comment_MultiStateView = (MultiStateView) findViewById(R.id.Comment_MultiStateView);
        // 视图状态: 0 内容, 1 出错, 2 空, 3 加载中
        Comment_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // Retry from the error view reloads page 1 of whichever grade is current, so the user
        // stays on the same tab.
        Comment_MultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.LoadErrorImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Comment_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                pagIndex = 1;
                if (grade == 4)
                    getAllComment();
                else
                    getComment(storeId, grade);
            }
        });

        getCommentCount(storeId);

        getWordByStoreId();
        listView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                pagIndex = 1;
                if (grade == 4)
                    getAllComment();
                else
                    getComment(storeId, grade);
            }

            @Override
            public void onLoadMore() {
                // Because commentInfos is just the last page, fewer than 10 items is treated as
                // the final page and no request is made. For example, a page of 7 stops paging
                // here, while a page of 10 lets pagIndex go from 1 to 2 and fetches again.
                if (commentInfos.size() >= 10) {
                    pagIndex++;
                    if (grade == 4)
                        getAllComment();
                    else
                        getComment(storeId, grade);
                } else
                    listView.stopLoadMore();

            }

        });

        // The adapter is built after this call. It wraps the initial empty commentInfos, and
        // onSuccess later fills it via setData or AddData.
        getComment(storeId, grade);
        commentAdapter = new CommentAdapter(commentInfos, this);
        listView.setAdapter(commentAdapter);

    }

    @OnClick({R.id.activity_common_title_back, R.id.activity_comment_menu_goodreputation,
            R.id.activity_comment_menu_badreputation, R.id.activity_comment_menu_generalreputation,
            R.id.activity_comment_menu_newreputation, R.id.activity_comment_menu_badreputation})
    private void viewClick(View view) {
        commentList.clear();
        switch (view.getId()) {
            case R.id.activity_common_title_back:
                CommentActivity.this.finish();
                break;
            case R.id.activity_comment_menu_goodreputation:
                Comment_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                pagIndex = 1;
                grade = 1;
                getComment(storeId, grade);
                Log.i("好评", "好评");
                break;
            case R.id.activity_comment_menu_generalreputation:
                Comment_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                pagIndex = 1;
                grade = 2;
                getComment(storeId, grade);
                Log.i("中评", "中评");
                break;
            case R.id.activity_comment_menu_badreputation:
                Comment_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                pagIndex = 1;
                grade = 3;
                getComment(storeId, grade);
                Log.i("差评", "差评");
                break;
            // Setting grade to 4 makes later refresh, retry and load-more calls use getAllComment
            // as well.
            case R.id.activity_comment_menu_newreputation:
                Comment_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                pagIndex = 1;
                grade = 4;
                getAllComment();
                Log.i("最新", "最新");
                break;
            default:
                break;
        }
    }

    /**
     * The storeId and grade parameters shadow the fields and are what the request sends. pageIndex
     * always comes from the field.
     */
    public void getComment(String storeId, int grade) {
        final int memberId = GetLoginData.getLoginMemberId();
        final String user_Token = GetLoginData.getLoginUser_Token();

        final Long time = System.currentTimeMillis();

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("timestamp", time);
        map.put("storeId", storeId);
        map.put("memberId", memberId);
        map.put("pageIndex", pagIndex);
        map.put("grade", grade);
        NetworkUtil.getInstance().getCommentByGrade(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String result) {
                // The anonymous callback reads pagIndex when the response arrives, and uses that
                // value to choose between the empty view, replacing data or appending data.
                if (JsonHelper.GetResultCode(result).getResultCode() == 0) {
                    commentInfos = JsonHelper.GetComment(result);
                    // An empty later page shows a toast, resets commentInfos to an empty list so
                    // the next load-more stops without a request, and steps pagIndex back. An
                    // empty first page shows the empty view instead.
                    if (commentInfos == null || commentInfos.size() == 0) {
                        if (pagIndex > 1) {
                            commentInfos = new ArrayList<CommentInfo>();
                            AppUtils.showToast(CommentActivity.this, getResources().getString(R.string.NOData));
                            CheckLoad();
                        } else {
                            Comment_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        }
                    } else {
                        Comment_MultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        if (pagIndex == 1) {
                            commentAdapter.setData(commentInfos);
                        } else if (pagIndex > 1) {
                            commentAdapter.AddData(commentInfos);
                        }
                    }
                } else {
                    // A non-zero result code is handled like an empty page: a toast on later
                    // pages, the empty view on page 1, then the page is rolled back.
                    if (pagIndex > 1) {
                        AppUtils.showToast(CommentActivity.this, getResources().getString(R.string.NOData));
                    } else if (pagIndex == 1) {
                        Comment_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }
                    CheckLoad();
                }
                // Runs after every successful HTTP response, whatever the result code, so neither
                // the refresh nor the load-more indicator stays spinning.
                StopLoadAndRefresh();
            }

            @Override
            public void onFailure(HttpException error) {
                // Any network failure switches to the error view, whose image retries from page 1,
                // and rolls back a page that was being loaded.
                Comment_MultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                CheckLoad();
                StopLoadAndRefresh();
            }
        });
    }

    /**
     * Stops both indicators regardless of which one was started; the list view's own methods
     * handle whichever is not active.
     */
    private void StopLoadAndRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * Undoes the increment from onLoadMore. For example, if pagIndex went from 2 to 3 and page 3
     * failed, it returns to 2 so the next load-more asks for page 3 again. It never goes below 1.
     */
    private void CheckLoad() {
        if (pagIndex > 1) {
            pagIndex--;
        }
    }

    /**
     * Same flow as getComment, but the request carries no grade and goes through getCommentById,
     * so it returns comments of every grade.
     */
    private void getAllComment() {
        final int memberId = GetLoginData.getLoginMemberId();
        final String user_Token = GetLoginData.getLoginUser_Token();

        final Long time = System.currentTimeMillis();

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("timestamp", time);
        map.put("storeId", storeId);
        map.put("memberId", memberId);
        map.put("pageIndex", pagIndex);
        NetworkUtil.getInstance().getCommentById(user_Token, time, map, new RequestDataCallback() {

            @Override
            public void onSuccess(String result) {
                if (JsonHelper.GetResultCode(result).getResultCode() == 0) {
                    commentInfos = JsonHelper.GetComment(result);
                    if (commentInfos == null || commentInfos.size() == 0) {
                        if (pagIndex > 1) {
                            commentInfos = new ArrayList<CommentInfo>();
                            AppUtils.showToast(CommentActivity.this, getResources().getString(R.string.NOData));
                            CheckLoad();
                        } else {
                            Comment_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        }
                    } else {
                        Comment_MultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        if (pagIndex == 1) {
                            commentAdapter.setData(commentInfos);
                        } else if (pagIndex > 1) {
                            commentAdapter.AddData(commentInfos);
                        }
                    }

                } else {
                    if (pagIndex > 1) {
                        AppUtils.showToast(CommentActivity.this, getResources().getString(R.string.NOData));
                    } else if (pagIndex == 1) {
                        Comment_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }
                    // On this path the indicators are stopped here and again after the if/else; a
                    // second stop has no further effect.
                    StopLoadAndRefresh();
                    CheckLoad();
                }
                StopLoadAndRefresh();
            }

            @Override
            public void onFailure(HttpException error) {
                Comment_MultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                StopLoadAndRefresh();
                CheckLoad();
            }
        });
    }

    /**
     * Sizes a tag so that three fit in a row with four margins. For example, a 1080 px screen
     * gives a margin of 1080/16 = 67 and a width of (1080 - 268)/3 = 270 in integer division. Each
     * tag also gets a right margin of 67.
     */
    private void setTextViewStyle(TextView tv) {
        wm = this.getWindowManager();
        Log.i("屏幕宽度=", "" + wm.getDefaultDisplay().getWidth());
        margin = wm.getDefaultDisplay().getWidth() / 16;
        int width = (wm.getDefaultDisplay().getWidth() - margin * 4) / 3;
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tvParams.width = width;
        tvParams.rightMargin = margin;
        tv.setLayoutParams(tvParams);
        tv.setBackgroundResource(R.drawable.shape_comment_orange_6px);
        tv.setTextColor(Color.parseColor("#efd125"));
        tv.setTextSize(12);
        tv.setPadding(0, 3, 0, 5);
        tv.setGravity(Gravity.CENTER);
    }

    /**
     * Gives a row a weight of 1, horizontal orientation, full-width side margins of one sixteenth
     * of the screen, and top and bottom margins of a third of that. For example, a 1080 px screen
     * gives side margins of 67 and vertical margins of 22.
     */
    private void setLinearLayoutStyle(LinearLayout linearLayout) {
        wm = this.getWindowManager();
        margin = wm.getDefaultDisplay().getWidth() / 16;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.setMargins(margin, margin / 3, margin, margin / 3);

        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Fills the three tab counters. Every failure path, whether a non-zero code, a JSON parse
     * error or a network error, shows "(-)" instead of a number.
     */
    public void getCommentCount(String storeId) {
        final int memberId = GetLoginData.getLoginMemberId();
        final String user_Token = GetLoginData.getLoginUser_Token();

        final Long time = System.currentTimeMillis();

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("timestamp", time);
        map.put("storeId", storeId);
        map.put("memberId", memberId);
        NetworkUtil.getInstance().getCommentCount(user_Token, time, map, new RequestDataCallback() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsObj = new JSONObject(result);
                    if (jsObj.getInt("resultCode") == 0) {
                        // Each entry pairs a grade with its count. Grades other than 1 to 3 fall
                        // through the switch and are ignored.
                        List<CommentCountEntity.DataEntity.ResultListEntity> countEntityList = new Gson().fromJson(result, CommentCountEntity.class).getData().getResultList(); //获取选项卡中每一类数目集合
                        for (int i = 0; i < countEntityList.size(); i++) {
                            switch (countEntityList.get(i).getGrade()) {
                                case 1:
                                    grade1Count = countEntityList.get(i).getCnt();
                                    break;
                                case 2:
                                    grade2Count = countEntityList.get(i).getCnt();
                                    break;
                                case 3:
                                    grade3Count = countEntityList.get(i).getCnt();
                                    break;
                            }
                        }
                        goodTv.setText("(" + grade1Count + ")");
                        generalTv.setText("(" + grade2Count + ")");
                        badTv.setText("(" + grade3Count + ")");

                    } else {
                        goodTv.setText("(-)");
                        generalTv.setText("(-)");
                        badTv.setText("(-)");
                    }

                } catch (JSONException e) {
                    goodTv.setText("(-)");
                    generalTv.setText("(-)");
                    badTv.setText("(-)");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error) {
                goodTv.setText("(-)");
                generalTv.setText("(-)");
                badTv.setText("(-)");
            }
        });

    }

    /**
     * 根据店铺ID获取回头客评论TAGS
     */
    private void getWordByStoreId() {
        // Only storeId is sent; unlike the comment requests, no token, timestamp or memberId is
        // passed.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("storeId", storeId);
        NetworkUtil.getInstance().getWordByStoreId(param, new RequestDataCallback() {
            @Override
            public void onSuccess(String s) {
                // With a non-zero result code nothing is changed, so the tag views keep whatever
                // visibility the layout gave them.
                if (JsonHelper.GetResultCode(s).getResultCode() == 0) {
                    List<WordInfo> wordInfos = JsonHelper.GetWordInfo(s);
                    if (wordInfos != null && wordInfos.size() > 0) {
                        // At most three tags are shown, in response order, each as "word(cnt)".
                        // With 1 or 2 entries, only that many views are made visible and the rest
                        // are left untouched. The separator line is shown whenever there is at
                        // least one tag.
                        if (wordInfos.size() >= 3) {
                            CommentWordOne.setVisibility(View.VISIBLE);
                            CommentWordTwo.setVisibility(View.VISIBLE);
                            CommentWordThread.setVisibility(View.VISIBLE);
                            CommentWordThreadLine.setVisibility(View.VISIBLE);
                            CommentWordOne.setText(wordInfos.get(0).getWord() + "(" + wordInfos.get(0).getCnt() + ")");
                            CommentWordTwo.setText(wordInfos.get(1).getWord() + "(" + wordInfos.get(1).getCnt() + ")");
                            CommentWordThread.setText(wordInfos.get(2).getWord() + "(" + wordInfos.get(2).getCnt() + ")");
                        } else if (wordInfos.size() >= 2) {
                            CommentWordOne.setVisibility(View.VISIBLE);
                            CommentWordTwo.setVisibility(View.VISIBLE);
                            CommentWordThreadLine.setVisibility(View.VISIBLE);
                            CommentWordOne.setText(wordInfos.get(0).getWord() + "(" + wordInfos.get(0).getCnt() + ")");
                            CommentWordTwo.setText(wordInfos.get(1).getWord() + "(" + wordInfos.get(1).getCnt() + ")");
                        } else if (wordInfos.size() >= 1) {

                            CommentWordOne.setText(wordInfos.get(0).getWord() + "(" + wordInfos.get(0).getCnt() + ")");
                            CommentWordOne.setVisibility(View.VISIBLE);
                            CommentWordThreadLine.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // An empty or unparsable tag list hides all three tags and the separator.
                        CommentWordOne.setVisibility(View.GONE);
                        CommentWordTwo.setVisibility(View.GONE);
                        CommentWordThread.setVisibility(View.GONE);
                        CommentWordThreadLine.setVisibility(View.GONE);

                    }
                }
            }

            @Override
            public void onFailure(HttpException e) {
                // A network failure only logs; the tag area keeps its current state.
                Log.i(TAG, e.getMessage());
            }
        });
    }
}
