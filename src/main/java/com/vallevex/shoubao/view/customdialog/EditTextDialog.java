/*
 * Shows an input dialog that writes the confirmed text into a caller-supplied TextView. Each
 * constructor stores the target view and an optional type, then opens the dialog right away. With
 * type 1 the field takes digits only and is meant for an 11-character entry. With any other type,
 * including the default 0 from the short constructor, any non-empty text is accepted. getEditText
 * does the copy, and it is also called from the confirm button.
 */
package com.vallevex.shoubao.view.customdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.vallevex.shoubao.R;

public class EditTextDialog {
    private Context context;
    private EditText editText;
    private TextView textView;
    private int type;

    public EditTextDialog(Context context, String titleStr, String messageStr,TextView textView) {
        this.context = context;
        this.textView=textView;
        showDialog(titleStr, messageStr);
    }
    public EditTextDialog(Context context,int type, String titleStr, String messageStr,TextView textView) {
        this.context = context;
        this.textView=textView;
        this.type=type;
        showDialog(titleStr, messageStr);
    }

    public void showDialog(String titleStr, String messageStr) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // Giving the dialog an EditText before show lets its window accept soft-keyboard input,
        // even though setContentView replaces that view afterwards.
        dialog.setView(new EditText(context));
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_edittext);
        dialog.setCanceledOnTouchOutside(false);
        //初始化控件
        //标题
        TextView tv0 = (TextView) window.findViewById(R.id.dialog_edittext_title);
        if (titleStr != null && titleStr.length() != 0) {
            tv0.setText(titleStr);
        }

        editText = (EditText) window.findViewById(R.id.dialog_edittext_et);
        // Type 1 restricts input to numbers and sizes the field to 11 ems.
        if(type==1){
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setEms(11);
        }
        editText.setSingleLine();
        editText.setHint(messageStr);
        //确认按钮
        TextView tv1 = (TextView) window.findViewById(R.id.dialog_edittext_sure);
        //取消按钮
        TextView tv2 = (TextView) window.findViewById(R.id.dialog_edittext_cancle);
        //确认按钮点击事件
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type==1){
                    // With type 1, only text exactly 11 characters long is copied. For example,
                    // "123" has length 3, so the dialog closes and the target TextView keeps its
                    // old text.
                    if(editText.length()==11){
                        getEditText();
                    } else {
                        dialog.dismiss();
                    }
                } else {
                    getEditText();
                }

                dialog.dismiss();
            }
        });

        //取消按钮点击事件
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without touching the target TextView.
                dialog.cancel();
            }
        });
    }

    public String getEditText() {
        String string = editText.getText().toString();
        // Non-empty text is copied into the target TextView and returned. Empty input returns null
        // and leaves the target unchanged.
        if (string != null && string != "" && string.length() > 0) {
            textView.setText(string);
        } else {
            string=null;
        }
        return string;
    }
}
