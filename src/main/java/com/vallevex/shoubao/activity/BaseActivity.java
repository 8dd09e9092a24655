/*
 * Base for the app's activities that runs view injection and the two init hooks in a fixed order
 * during creation, and keeps the activity registered with AppManager until it is destroyed. It
 * also offers a reused toast, hides the soft keyboard on touch, and starts activities with an
 * optional slide animation.
 */
package com.vallevex.shoubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.app.AppManager;

public abstract class BaseActivity
  extends AppCompatActivity
{
  /**
   * One reused instance, so a new message replaces the shown text instead of queuing another
   * toast.
   */
  Toast toast;
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Runs before the hooks so injected views are ready. A subclass that calls setContentView
    // after super.onCreate has its hooks run before its layout exists.
    ViewUtils.inject(this);
    initViews();
    initDatas(getIntent());
    AppManager.getAppManager().addActivity(this);
  }
  
  protected void onDestroy()
  {
    super.onDestroy();
    AppManager.getAppManager().finishActivity(this);
  }
  
  protected abstract void initViews();
  
  protected abstract void initDatas(Intent intent);
  
  protected void showToast(CharSequence charSequence)
  {
    if (toast == null)
    {
      toast = Toast.makeText(this, charSequence, Toast.LENGTH_SHORT);
    }
    else
    {
      toast.setText(charSequence);
      toast.setDuration(Toast.LENGTH_SHORT);
    }
    toast.show();
  }
  
  public boolean onTouchEvent(MotionEvent event)
  {
    InputMethodManager imm = (InputMethodManager)getSystemService("input_method");
    try
    {
      if (imm.isActive()) {
        // getCurrentFocus is null when no view has focus. The resulting NullPointerException is
        // swallowed so the touch still reaches super.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      }
    }
    catch (NullPointerException e) {}
    return super.onTouchEvent(event);
  }
  
  protected void intentActivity(Class<? extends Activity> cls, int dircetion)
  {
    Intent intent = new Intent(this, cls);
    startActivity(intent);
    // Only direction 7 applies the left-push animation; any other value keeps the default
    // transition.
    switch (dircetion)
    {
    case 7: 
      overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
      break;
    }
  }
}
