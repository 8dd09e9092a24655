/*
 * Fills a list with rows that each show a drawable from the photo array, reusing inflated rows
 * through a ViewHandler kept in each row's tag. Position i shows photo[i].
 */
package com.vallevex.shoubao.adapter.adadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.vallevex.shoubao.R;

/**
 * Rows of the software-update screen, one picture each from the given drawable ids.
 */
public class LeftMenuUpdateAdapter extends BaseAdapter {
    private Context context;
    private int[] photo;
    private LayoutInflater inflater;

    public LeftMenuUpdateAdapter(Context context, int[] photo) {
        this.context = context;
        this.photo = photo;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null array yields zero rows, so the other methods are never asked for a position.
        return photo == null ? 0 : photo.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the drawable id boxed as an Integer.
        return photo[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHandler viewHandler;
        if (convertView == null) {
            viewHandler = new ViewHandler();
            // Inflated with no parent, so the root's layout_ attributes in item_left_menu_update
            // are not applied.
            convertView = inflater.inflate(R.layout.item_left_menu_update, null);
            viewHandler.updateIv = (ImageView) convertView.findViewById(R.id.item_left_menu_update_iv);
            convertView.setTag(viewHandler);
        } else {
            viewHandler = (ViewHandler) convertView.getTag();
        }
        // A recycled row gets the drawable for its new position here, replacing the one it showed
        // before.
        viewHandler.updateIv.setImageResource(photo[position]);
        return convertView;
    }

    private class ViewHandler {
        private ImageView updateIv;
    }
}
