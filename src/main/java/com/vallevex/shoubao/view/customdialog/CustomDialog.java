/*
 * Shows a one-button warning dialog with a custom layout as soon as it is constructed. showDialog
 * builds an AlertDialog, shows it, and then swaps in the dialog_warning layout and fills its
 * title, message and button text. The confirm button closes the dialog, and isShowing reports its
 * state for callers that must avoid stacking dialogs.
 */
package com.vallevex.shoubao.view.customdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.vallevex.shoubao.R;

public class CustomDialog {
    private Context context;

    public AlertDialog dialog;

    public CustomDialog(Context context, String titleStr, String messageStr, String butStr) {
        this.context = context;
        // The dialog appears immediately, so callers need no separate show call.
        showDialog(titleStr, messageStr,butStr);
    }

    public void showDialog(String titleStr, String messageStr, String butStr) {
        dialog = new AlertDialog.Builder(context).create();
        if(context==null){
            Log.i("Context:","context为空！！！");
        } else {
            // show() runs before setContentView so that the custom layout replaces the content
            // AlertDialog installs when it is first shown.
            dialog.show();

            Window window = dialog.getWindow();
            window.setContentView(R.layout.dialog_warning);
            dialog.setCanceledOnTouchOutside(false);

            //初始化控件
            TextView tv0 = (TextView) window.findViewById(R.id.dialog_warning_tip);
            // A null or empty title or button string leaves the text from the layout in place.
            if (titleStr != null && titleStr.length() != 0) {
                tv0.setText(titleStr);
            }

            TextView tv1 = (TextView) window.findViewById(R.id.dialog_warning_message);
            tv1.setText(messageStr);

            TextView tv2 = (TextView) window.findViewById(R.id.dialog_warning_but_sure);
            if (butStr != null && butStr.length() != 0) {
                tv2.setText(butStr);
            }
            //确认按钮点击事件
            tv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    dialog.dismiss();
                }
            });
        }
    }

    public boolean isShowing(){
        // Returns false when no dialog was created.
        if(dialog!=null && dialog.isShowing()){
            return true;
        } else {
            return false;
        }
    }
}
