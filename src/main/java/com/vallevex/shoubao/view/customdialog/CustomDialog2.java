/*
 * Shows a two-button warning dialog with a custom layout when it is constructed. After filling in
 * the text, it keeps references to the confirm and cancel TextViews, which callers get through the
 * getters to attach their own click handling. isShowing and dismissDialog let callers check the
 * dialog's state or close it.
 */
package com.vallevex.shoubao.view.customdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.vallevex.shoubao.R;

public class CustomDialog2 {
    private Context context;
    private OnClickListener listener;
    private TextView sureBut;
    private TextView cancleBut;

    public AlertDialog dialog;

    public CustomDialog2(Context context, String titleStr, String messageStr, String sureButStr, String cancleButStr) {
        this.context = context;
        showDialog(titleStr, messageStr, sureButStr, cancleButStr);
    }

    public void showDialog(String titleStr, String messageStr, String sureButStr, String cancleButStr) {
        dialog = new AlertDialog.Builder(context).create();
        if (context == null) {
            Log.i("Context:", "context为空！！！");
        } else {
            // The dialog is shown before the content view is set, so the dialog_warning2 layout
            // replaces AlertDialog's default content.
            dialog.show();

            Window window = dialog.getWindow();
            window.setContentView(R.layout.dialog_warning2);
            dialog.setCanceledOnTouchOutside(false);

            //初始化控件
            TextView tv0 = (TextView) window.findViewById(R.id.dialog_warning_tip);
            if (titleStr.length() != 0 && titleStr != null) {
                tv0.setText(titleStr);
            }

            TextView tv1 = (TextView) window.findViewById(R.id.dialog_warning_message);
            tv1.setText(messageStr);

            TextView tv2 = (TextView) window.findViewById(R.id.dialog_warning_but_sure);
            if (sureButStr.length() != 0 && titleStr != null && sureButStr != "") {
                tv2.setText(sureButStr);
            }

            TextView tv3 = (TextView) window.findViewById(R.id.dialog_warning_but_cancle);
            // An empty cancel string hides the cancel button entirely with GONE, which turns the
            // dialog into a single-button one.
            if (cancleButStr.length() != 0 && titleStr != null && cancleButStr != "") {
                tv3.setText(cancleButStr);
            } else{
                tv3.setVisibility(View.GONE);
            }

            // These references stay null if context was null, because nothing else assigns them.
            sureBut=tv2;
            cancleBut=tv3;
        }
    }

    /**
     * Callers attach click behaviour to the returned view themselves, since the dialog sets no
     * listener on either button.
     */
    public TextView getSureBut() {
        return sureBut;
    }

    public void setSureBut(TextView sureBut) {
        this.sureBut = sureBut;
    }

    public TextView getCancleBut() {
        return cancleBut;
    }

    public void setCancleBut(TextView cancleBut) {
        this.cancleBut = cancleBut;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        public void onClick(View view);
    }

    public boolean isShowing() {
        if (dialog != null && dialog.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only dismisses a dialog that is currently showing.
     */
    public void dismissDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
