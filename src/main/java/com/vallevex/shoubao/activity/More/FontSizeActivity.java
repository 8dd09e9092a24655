/*
 * Lets the user pick one of four text sizes, 16 to 19, from a list and saves the choice under
 * "FontSize" through SharePreUtils, with 17 used when nothing is stored. onCreate calls init,
 * which reads the stored size, fills the row lists through AddData and then attaches MyAdapter to
 * the list. checkArr is the shared selection state. AddData seeds it from the stored size, the
 * item click listener rebuilds it around the tapped row, and getView reads it to check each row's
 * radio button.
 */
package com.vallevex.shoubao.activity.More;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.utils.SharePreUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 更多—设置字体大小
 */

public class FontSizeActivity extends BaseActivity{
    private String TAG="FontSizeActivity";

    private ImageView BackImg;
    private TextView TitleTV;
    private CheckBox Font_Size_CB1,Font_Size_CB2,Font_Size_CB3,Font_Size_CB4;
    private ListView Font_SizeListView;
    private boolean isFirst=true;
    MyAdapter adapter;

    /**
     * Row labels, one per list position; getCount returns its size, so it fixes the number of rows
     * at four.
     */
    private ArrayList<String> TVArr;
    private ArrayList<Integer> ImgArr;
    /**
     * One flag per row, indexed by list position, with exactly one true when filled.
     */
    private ArrayList<Boolean> checkArr;
    private Map<Integer, Boolean> isCheck ;

    /**
     * Read once in init; the click listener writes the preference but does not update this field.
     */
    int FontSize;
    private SharePreUtils sharePreUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_size);
        initViews();
        init();
    }
    private void init() {
        sharePreUtils = SharePreUtils.getInstance();
        // Example: with nothing stored this yields 17, so AddData marks row 1, the row labelled as
        // the default.
        FontSize=sharePreUtils.getInt("FontSize",17);
        BackImg= (ImageView) findViewById(R.id.activity_common_title_back);
        TitleTV= (TextView) findViewById(R.id.activity_common_title); //标题
        Font_SizeListView= (ListView) findViewById(R.id.Font_SizeListView);
        TitleTV.setText("设置字体");
        BackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FontSizeActivity.this.finish();
            }
        });

        // Must run before the adapter is set, because getCount and getView read TVArr and checkArr
        // as soon as the list asks for rows.
        AddData();
        adapter=new MyAdapter();
        Font_SizeListView.setAdapter(adapter);
        // setTextSize(float) takes sp, so the title shows at the stored size as read at startup.
        TitleTV.setTextSize(FontSize);
        Font_SizeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rebuilt from empty so exactly one flag is true. Row p stores size 16 + p right
                // away, with no confirm step. Example: tapping row 2 saves 18 and leaves checkArr
                // as false, false, true, false.
                checkArr.clear();
                if (position==0){
                    sharePreUtils.put("FontSize",16);
                    checkArr.add(0,true);
                    checkArr.add(1,false);
                    checkArr.add(2,false);
                    checkArr.add(3,false);
                }else if (position==1){
                    sharePreUtils.put("FontSize",17);
                    checkArr.add(0,false);
                    checkArr.add(1,true);
                    checkArr.add(2,false);
                    checkArr.add(3,false);
                }else if (position==2){
                    sharePreUtils.put("FontSize",18);
                    checkArr.add(0,false);
                    checkArr.add(1,false);
                    checkArr.add(2,true);
                    checkArr.add(3,false);
                }else if (position==3){
                    sharePreUtils.put("FontSize",19);
                    checkArr.add(0,false);
                    checkArr.add(1,false);
                    checkArr.add(2,false);
                    checkArr.add(3,true);
                }
                // Redraws the rows so the radio buttons follow the new checkArr.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Left empty; all view setup happens in init, which onCreate calls after this.
     */
    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas(Intent mIntent) {

    }

    /**
     * Labels are added in the order of sizes 16 to 19. checkArr gets its four entries only when
     * FontSize is one of those values; otherwise it stays empty.
     */
    private void AddData() {
        checkArr=new ArrayList<>();
        TVArr=new ArrayList<>();
        ImgArr=new ArrayList<>();
        isCheck=new HashMap<Integer, Boolean>();
        TVArr.add("小字号");
        TVArr.add("中字号（默认）");
        TVArr.add("大字号");
        TVArr.add("超大字号");

        ImgArr.add(R.mipmap.ziti_03);
        ImgArr.add(R.mipmap.ziti_07);
        ImgArr.add(R.mipmap.ziti_11);
        ImgArr.add(R.mipmap.ziti_15);
        if (FontSize==16){
            checkArr.add(true);
            checkArr.add(false);
            checkArr.add(false);
            checkArr.add(false);
        }else if (FontSize==17){
            checkArr.add(false);
            checkArr.add(true);
            checkArr.add(false);
            checkArr.add(false);
        }else if (FontSize==18){
            checkArr.add(false);
            checkArr.add(false);
            checkArr.add(true);
            checkArr.add(false);
        }else if (FontSize==19){
            checkArr.add(false);
            checkArr.add(false);
            checkArr.add(false);
            checkArr.add(true);
        }
    }
    /**
     * Reads the activity's lists directly, and getItemId returns the position itself.
     */
    private class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return TVArr.size();
        }

        @Override
        public Object getItem(int position) {
            return TVArr.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView==null){
                // A recycled convertView keeps the previous row's content, so every widget below
                // is set again on each call.
                convertView = LayoutInflater.from(FontSizeActivity.this).inflate(R.layout.item_font_sizie, null);
            }
            TextView Item_Font_Size_TV= (TextView) convertView.findViewById(R.id.Item_Font_Size_TV);
            ImageView Item_Font_Size_Img= (ImageView) convertView.findViewById(R.id.Item_Font_Size_Img);
            RadioButton Item_Font_Size_CB= (RadioButton) convertView.findViewById(R.id.Item_Font_Size_CB);
            // Making the radio button neither clickable nor focusable lets taps reach the
            // ListView's item click listener instead of toggling the button on its own.
            Item_Font_Size_CB.setClickable(false);
            Item_Font_Size_CB.setFocusable(false);

            // Each row previews its own size. Row p is drawn at 16 + p sp with its matching icon,
            // the same value the click listener saves for that row.
            if (position==0){
                Item_Font_Size_TV.setTextSize(16);
                Item_Font_Size_TV.setText("小字号");
                Item_Font_Size_Img.setImageResource(R.mipmap.ziti_03);
            }else if (position==1){
                Item_Font_Size_TV.setText("中字号（默认）");
                Item_Font_Size_TV.setTextSize(17);
                Item_Font_Size_Img.setImageResource(R.mipmap.ziti_07);
            }else if (position==2){
                Item_Font_Size_TV.setTextSize(18);
                Item_Font_Size_Img.setImageResource(R.mipmap.ziti_11);
                Item_Font_Size_TV.setText("大字号");
            }else if (position==3){
                Item_Font_Size_TV.setTextSize(19);
                Item_Font_Size_Img.setImageResource(R.mipmap.ziti_15);
                Item_Font_Size_TV.setText("超大字号");
            }
            notifyDataSetChanged();
            // Needs checkArr to hold an entry for this position; the checked state comes only from
            // that list.
            Item_Font_Size_CB.setChecked(checkArr.get(position));
            // The label is taken from TVArr and matches the text set in the branch above.
            Item_Font_Size_TV.setText(TVArr.get(position));
            return convertView;
        }
    }
}
