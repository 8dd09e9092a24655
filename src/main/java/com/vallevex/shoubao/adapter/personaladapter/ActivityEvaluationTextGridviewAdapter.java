/*
 * Shows evaluation words as check boxes in a grid and records which words are ticked in textList,
 * matched by word text. getView restores each box from that list, so ticks survive view recycling.
 * Ticking a word adds it and sends a request through NetworkUtil carrying the store id and the
 * word's id; unticking removes it. The store id is set only by the three-argument constructor and
 * stays null with the two-argument one.
 */
package com.vallevex.shoubao.adapter.personaladapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lidroid.xutils.exception.HttpException;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.entity.EvaluationWordInfo;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 内容评论Gradview  Adapter
 *
 */
public class ActivityEvaluationTextGridviewAdapter extends BaseAdapter {
    private Context context;
    private List<EvaluationWordInfo> evaluationWordInfos;
    private LayoutInflater inflater;
    private String TAG = "ActivityEvaluationTextGridviewAdapter";
    /**
     * Ticked words, compared by text, so two entries with the same word show the same checked
     * state after they are bound again.
     */
    private List<String> textList = new ArrayList<>();
    /**
     * Holds the holder of the row being bound; it is reassigned at the start of every getView and
     * means nothing outside that call.
     */
    private ViewHandler viewHandler;
    private String businessStoreId;

    public ActivityEvaluationTextGridviewAdapter(Context context, List<EvaluationWordInfo> evaluationWordInfos) {
        this.context = context;
        this.evaluationWordInfos = evaluationWordInfos;
        inflater = LayoutInflater.from(this.context);

    }

    public ActivityEvaluationTextGridviewAdapter(Context context, List<EvaluationWordInfo> evaluationWordInfos, String businessStoreId) {
        this.context = context;
        this.evaluationWordInfos = evaluationWordInfos;
        inflater = LayoutInflater.from(this.context);
        this.businessStoreId = businessStoreId;
    }

    @Override
    public int getCount() {
        // The word list must be non-null, because its size is read directly.
        return evaluationWordInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position and not the word entry, so callers look the entry up in
        // evaluationWordInfos themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHandler = null;
        if (null == convertView) {
            viewHandler = new ViewHandler();
            convertView = inflater.inflate(R.layout.item_activity_published_evaluatiom_text, null);
            viewHandler.textCheckBox = (CheckBox) convertView.findViewById(R.id.evaluation_text_cb);
            convertView.setTag(viewHandler);
        } else {
            viewHandler = (ViewHandler) convertView.getTag();
        }
        viewHandler.textCheckBox.setText(evaluationWordInfos.get(position).getWord());
        // Removing the previous listener before setChecked keeps the restore from firing the old
        // position's handler, which would add or remove a word and send a request.
        viewHandler.textCheckBox.setOnCheckedChangeListener(null);
        viewHandler.textCheckBox.setChecked(textList.contains(evaluationWordInfos.get(position).getWord()));
        // The listener is replaced on every bind so it reports the position this view now shows.
        // The checked state is restored from textList before the new listener is set.
        viewHandler.textCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.i("====", "被选中状态" + isChecked);
                // Ticking adds the word and asks the server about that word for this store; the
                // reply is only logged.
                if (isChecked) {
                    textList.add(evaluationWordInfos.get(position).getWord());
                    GetCountWrodByStoreId(evaluationWordInfos.get(position).getWordId() + "");
                } else {
                    // remove(Object) drops only the first string equal to this word.
                    textList.remove(evaluationWordInfos.get(position).getWord());
                }
                Log.i("====", "textList=" + textList.toString());
            }
        });

        return convertView;
    }

    private class ViewHandler {
        private CheckBox textCheckBox;
    }

    /**
     * 通过评论ID获取该评论的数量
     *
     * @param wordId
     */
    private void GetCountWrodByStoreId(String wordId) {
        // The request map carries the store id, which may be null, and the word id that the caller
        // turned into a string by concatenation.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("storeId", businessStoreId);
        param.put("wordId", wordId);
        // Neither callback changes adapter state; success logs the raw response and failure logs
        // the exception message.
        NetworkUtil.getInstance().getCountWrodByStoreId(param, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i(TAG, response);
            }

            @Override
            public void onFailure(HttpException error) {
                Log.i(TAG, error.getMessage());
            }
        });
    }
}
