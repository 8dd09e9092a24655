/*
 * Switches a password field between masked and plain text when a check box changes, and leaves the
 * cursor after the last character.
 */
package com.vallevex.shoubao.listener;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

/**
 * 密码输入框显示或隐藏监听
 *
 */
public class CheckBoxListener implements CompoundButton.OnCheckedChangeListener {
	private EditText passwordEt;

	public CheckBoxListener(EditText passwordEt) {
		this.passwordEt = passwordEt;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Unchecked, which is the default state, masks the text. Both branches set the selection
		// again after changing the transformation method, so the cursor sits at the end of the
		// text.
		if (!isChecked) {// 默认
			passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());// 隐藏文本
			passwordEt.setSelection(passwordEt.getText().length()); // 将光标移至文字末尾
		} else {
			passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 显示文本
			passwordEt.setSelection(passwordEt.getText().length()); // 将光标移至文字末尾
		}
	}

}
