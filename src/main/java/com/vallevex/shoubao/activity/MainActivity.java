/*
 * Hosts the four bottom tabs, each backed by a fragment in one container, and also sets up JPush
 * and a broadcast receiver for custom push messages. initViews registers the receiver, starts
 * JPush and adds the ad fragment as the visible one. changePager then hides the fragment the field
 * fragment points at, shows or lazily adds the chosen one, and setRadioButtonTextColor moves the
 * highlight. The receiver registered during creation is unregistered in onDestroy, and onResume
 * and onPause report to JPush and set AppUtils.isForeground.
 */
package com.vallevex.shoubao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RadioButton;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.app.AppManager;
import com.vallevex.shoubao.fragment.AdFragment;
import com.vallevex.shoubao.fragment.MeFragment;
import com.vallevex.shoubao.fragment.MoreFragment;
import com.vallevex.shoubao.fragment.XiaoFeiFragment;
import com.vallevex.shoubao.utils.AppUtils;

@ContentView(R.layout.activity_main)
public class MainActivity
  extends FragmentActivity
{
  @ViewInject(R.id.activity_main_table_index)
  private RadioButton indexButton;
  @ViewInject(R.id.activity_main_table_advertisement)
  private RadioButton advertisementButton;
  @ViewInject(R.id.activity_main_table_me)
  private RadioButton meButton;
  @ViewInject(R.id.activity_main_table_more)
  private RadioButton moreButton;
  public AdFragment adFragment;
  public XiaoFeiFragment xiaofeiFragment;
  public MeFragment meFragment;
  public MoreFragment moreFragment;
  /**
   * Button currently highlighted, so the next selection can restore it to black on white.
   */
  private RadioButton tempButton;
  /**
   * Fragment currently shown; each tab switch hides this one before showing another.
   */
  private Fragment fragment;
  public FragmentManager manager = getSupportFragmentManager();
  private MessageReceiver mMessageReceiver;
  private String scanResult;
  
  protected void onCreate(Bundle savedInstanceState)
  {
    // initViews adds the tabs afresh, so the fragments of an earlier instance are not restored.
    super.onCreate(null);
    // Injection fills the ViewInject buttons and binds changePager to the clicks. It must come
    // before initViews, which checks indexButton.
    ViewUtils.inject(this);
    initViews();
    AppManager.getAppManager().addActivity(this);
  }
  
  public void initViews()
  {
    registerMessageReceiver();
    JPushInterface.init(getApplicationContext());
    adFragment = AdFragment.newInstance(null, null);
    fragment = adFragment;
    // The ad fragment is the only one added up front; the other three are created on their first
    // tap.
    manager.beginTransaction().add(R.id.activity_main_containner, fragment).commit();
    indexButton.setChecked(true);
    
    setRadioButtonTextColor(indexButton);
  }
  
  @OnClick({R.id.activity_main_table_index, R.id.activity_main_table_advertisement, R.id.activity_main_table_me, R.id.activity_main_table_more})
  public void changePager(View view)
  {
    switch (view.getId())
    {
    case R.id.activity_main_table_index: 
      // No null check is needed, since initViews always creates adFragment. When it is already
      // current, hiding and showing it in one transaction leaves it visible.
      manager.beginTransaction().hide(fragment).show(adFragment).commit();
      fragment = adFragment;
      setRadioButtonTextColor(indexButton);
      break;
    case R.id.activity_main_table_advertisement: 
      // The first tap creates and adds the fragment while hiding the current one. Later taps only
      // show it, and do nothing if it is already current. Example: from the first tab, a tap here
      // adds it and hides adFragment; after going back, a second tap just hides adFragment and
      // shows it.
      if (xiaofeiFragment == null)
      {
        xiaofeiFragment = XiaoFeiFragment.newInstance(null, null);
        manager.beginTransaction().hide(fragment).add(R.id.activity_main_containner, xiaofeiFragment).commit();
      }
      else
      {
        if ((xiaofeiFragment.isAdded()) && (fragment != xiaofeiFragment)) {
          manager.beginTransaction().hide(fragment).show(xiaofeiFragment).commit();
        }
      }
      // Set even when no transaction ran, so it keeps pointing at the visible fragment.
      fragment = xiaofeiFragment;
      setRadioButtonTextColor(advertisementButton);
      break;
    case R.id.activity_main_table_me: 
      if (meFragment == null)
      {
        meFragment = MeFragment.newInstance(null, null);
        manager.beginTransaction().hide(fragment).add(R.id.activity_main_containner, meFragment).commit();
      }
      else
      {
        if ((meFragment.isAdded()) && (fragment != meFragment)) {
          manager.beginTransaction().hide(fragment).show(meFragment).commit();
        }
      }
      fragment = meFragment;
      setRadioButtonTextColor(meButton);
      break;
    case R.id.activity_main_table_more: 
      if (moreFragment == null)
      {
        moreFragment = MoreFragment.newInstance(null, null);
        manager.beginTransaction().hide(fragment).add(R.id.activity_main_containner, moreFragment).commit();
      }
      else
      {
        if ((moreFragment.isAdded()) && (fragment != moreFragment)) {
          manager.beginTransaction().hide(fragment).show(moreFragment).commit();
        }
      }
      fragment = moreFragment;
      setRadioButtonTextColor(moreButton);
    }
  }
  
  /**
   * The previous button is reset to black text on white before the new one gets white text on
   * orange. On the first call there is no previous button.
   */
  public void setRadioButtonTextColor(RadioButton radioButton)
  {
    if (tempButton != null)
    {
      tempButton.setTextColor(getResources().getColor(R.color.colorBlack));
      tempButton.setBackgroundResource(R.color.white);
    }
    tempButton = radioButton;
    tempButton.setTextColor(getResources().getColor(R.color.white));
    tempButton.setBackgroundResource(R.color.orange);
  }
  
  public Fragment getCurrentFragment()
  {
    return fragment;
  }
  
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode)
    {
    // Only a successful scan is kept, read from the result extra; other request codes are ignored
    // here.
    case XiaoFeiFragment.SCANNIN_GREQUEST_CODE: 
      if (resultCode == RESULT_OK)
      {
        Bundle bundle = data.getExtras();
        scanResult = bundle.getString("result");
      }
      break;
    }
  }
  
  protected void onResume()
  {
    JPushInterface.onResume(this);
    AppUtils.isForeground = true;
    super.onResume();
  }
  
  protected void onPause()
  {
    JPushInterface.onPause(this);
    AppUtils.isForeground = false;
    super.onPause();
  }
  
  protected void onDestroy()
  {
    // Pairs with the registration in initViews and runs before super.onDestroy.
    unregisterReceiver(mMessageReceiver);
    super.onDestroy();
    AppManager.getAppManager().finishActivity(this);
  }
  
  public void registerMessageReceiver()
  {
    mMessageReceiver = new MessageReceiver();
    IntentFilter filter = new IntentFilter();
    // Priority 1000 puts this receiver early among ordered-broadcast receivers for the action.
    filter.setPriority(1000);
    filter.addAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
    registerReceiver(mMessageReceiver, filter);
  }
  
  public class MessageReceiver
    extends BroadcastReceiver
  {
    public MessageReceiver() {}
    
    public void onReceive(Context context, Intent intent)
    {
      // Builds a message line and adds the extras line only when AppUtils.isEmpty reports it
      // non-empty.
      if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction()))
      {
        String messge = intent.getStringExtra("message");
        String extras = intent.getStringExtra("extras");
        StringBuilder showMsg = new StringBuilder();
        showMsg.append("message : " + messge + "\n");
        if (!AppUtils.isEmpty(extras)) {
          showMsg.append("extras : " + extras + "\n");
        }
      }
    }
  }
}
