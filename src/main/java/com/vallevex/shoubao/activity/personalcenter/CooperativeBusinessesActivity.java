/*
 * Shows the merchant-cooperation screen and lets the user share a registration link, tagged with
 * the logged-in account, to a WeChat chat, the WeChat timeline or QQ. initViews sets the title,
 * creates the QQ and WeChat clients and wires the back and share buttons. Tapping share inflates a
 * bottom popup whose three icons all route to this activity's onClick. The two WeChat branches
 * build the same webpage message and differ only in scene, while the QQ branch goes through
 * onClickShare. onReq and onResp turn WeChat request types and response codes into toasts, and
 * BaseUiListener does the same for QQ share outcomes.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.entity.PublicVariable.AppVariable;
import com.vallevex.shoubao.utils.AppUtils;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * <p>
 * 类描述:商家合作
 * </p>
 */
@ContentView(R.layout.activity_cooperative_businesses)
public class CooperativeBusinessesActivity extends BaseActivity implements View.OnClickListener, IWXAPIEventHandler {

    @ViewInject(R.id.activity_common_title_back)
    private ImageView back;
    @ViewInject(R.id.activity_common_title)
    private TextView titleTv;
    /**
     * Share trigger; it is looked up by id in initViews rather than injected, so it stays null
     * until initViews runs.
     */
    private ImageView BusinessShare;
    /**
     * Replaced by a new window on every initPop call; only the latest one is referenced.
     */
    PopupWindow popupWindow;
    Bundle bundle;
    /**
     * The three popup icons are reassigned on each initPop call and all handled by this activity's
     * onClick.
     */
    private ImageView BusinessShare_Wx;
    private ImageView BusinessShare_WxFriend;
    private ImageView BusinessShare_QQShare;
    /**
     * QQ client built in initViews from the app id and used by onClickShare.
     */
    Tencent mTencent;

    /**
     * WeChat client, registered under the app id in initViews before any sendReq call.
     */
    private IWXAPI api;
    String text;

    @Override
    protected void initViews() {
        titleTv.setText("商家合作");
        mTencent = Tencent.createInstance(AppUtils.TENCENT_APPID,
                this.getApplicationContext());
        BusinessShare = (ImageView) findViewById(R.id.BusinessShare);
        api = WXAPIFactory.createWXAPI(this, AppUtils.WXAPP_ID, false);
        api.registerApp(AppUtils.WXAPP_ID);
        // Listeners are attached only after BusinessShare has been found, since setOnClickListener
        // on a null view would throw.
        listenClick();
        text = "我是测试文本！！！";
    }

    private void listenClick() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        BusinessShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPop(v);
            }
        });
    }

    @Override
    protected void initDatas(Intent intent) {

    }

    /**
     * Builds a fresh popup from the share layout and shows it each time the share button is
     * tapped.
     */
    private void initPop(View view) {
        bundle = getIntent().getExtras();
        // 创建弹出的view
        View MesureView = LayoutInflater.from(this).inflate(
                R.layout.buesiness_share, null);
        BusinessShare_Wx = (ImageView) MesureView
                .findViewById(R.id.BusinessShare_Wx);
        BusinessShare_WxFriend = (ImageView) MesureView
                .findViewById(R.id.BusinessShare_WxFriend);
        BusinessShare_QQShare = (ImageView) MesureView
                .findViewById(R.id.BusinessShare_QQShare);
        LinearLayout BusinessShareLL = (LinearLayout) MesureView
                .findViewById(R.id.BusinessShareLL);
        // Alpha 240 of 255 leaves the panel slightly translucent; the layout must give the panel a
        // background, or getBackground returns null.
        BusinessShareLL.getBackground().setAlpha(240);
        BusinessShare_Wx.setOnClickListener(this);
        BusinessShare_WxFriend.setOnClickListener(this);
        BusinessShare_QQShare.setOnClickListener(this);
        popupWindow = new PopupWindow(MesureView, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.SharePop);
        // A transparent background drawable, together with outside touch, lets a tap outside the
        // popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Gravity.BOTTOM with zero offsets pins the full-width popup to the bottom of the screen;
        // the tapped view only supplies the window.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // The two WeChat cases send the same webpage message and differ only in req.scene:
        // WXSceneSession targets a single chat, WXSceneTimeline the timeline.
        switch (v.getId()) {
            case R.id.BusinessShare_Wx:// 微信好友
                // 初始化一个WXWebpageObject，填写url
                WXWebpageObject webpage = new WXWebpageObject();
                // The link carries the logged-in account as its reference, so
                // AppVariable.loginEntity and its data must be set before sharing.
                webpage.webpageUrl = "http://shop.example/weixin/websit/register/clientRegister?reference="
                        + AppVariable.loginEntity.getData().getAccount();
                // 用WXWebpageObject对象初始化一个WXMediaMessage对象
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = "示例";
                msg.description = getResources().getString(R.string.ShareDetail);
                Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                        R.drawable.logo1_denglu_03);
                // The logo is scaled to a 150 by 150 thumbnail, and the full-size bitmap is
                // recycled once the scaled copy exists.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                bmp.recycle();
                msg.thumbData = AppUtils.bmpToByteArray(thumbBmp, true);

                // 构造一个Req
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The transaction id is the type plus the current millis, for example "webpage"
                // followed by 12345 gives "webpage12345".
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
                break;
            case R.id.BusinessShare_WxFriend:// 朋友圈
                // 初始化一个WXWebpageObject，填写url
                WXWebpageObject webpage1 = new WXWebpageObject();
                webpage1.webpageUrl = "http://shop.example/weixin/websit/register/clientRegister?reference="
                        + AppVariable.loginEntity.getData().getAccount();
                // 用WXWebpageObject对象初始化一个WXMediaMessage对象
                WXMediaMessage msg2 = new WXMediaMessage(webpage1);
                msg2.title = "示例";
                msg2.description = getResources().getString(R.string.ShareDetail);
                Bitmap bmp2 = BitmapFactory.decodeResource(getResources(),
                        R.drawable.logo1_denglu_03);
                Bitmap thumbBmp2 = Bitmap.createScaledBitmap(bmp2, 150, 150, true);
                bmp2.recycle();
                msg2.thumbData = AppUtils.bmpToByteArray(thumbBmp2, true);

                // 构造一个Req
                SendMessageToWX.Req req2 = new SendMessageToWX.Req();
                req2.transaction = buildTransaction("webpage");
                req2.message = msg2;
                req2.scene = SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req2);
                break;
            case R.id.BusinessShare_QQShare:
                onClickShare();
                break;
            default:
                break;
        }

    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Only the two WeChat message commands produce a toast; every other request type is
        // ignored.
        switch (baseReq.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                showToast("COMMAND_GETMESSAGE_FROM_WX");
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                showToast("COMMAND_SHOWMESSAGE_FROM_WX");
                break;
            default:
                break;
        }
    }

    /**
     * A null type yields the bare millisecond timestamp; otherwise the type is used as a prefix.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int result = 0;

        // Success, user cancel and auth denial each choose their own errcode string resource;
        // every other code falls to errcode_unknown.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errcode_success;
                showToast(result + "");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                showToast(result + "");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                showToast(result + "");
                break;
            default:
                result = R.string.errcode_unknown;
                showToast(result + "");
                break;
        }
    }

    /**
     * Builds a default-type QQ share with the ShareDetail summary, the same referral link as the
     * WeChat branches and a remote logo image; the outcome goes to a new BaseUiListener.
     */
    private void onClickShare() {
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, "示例");
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, getResources().getString(R.string.ShareDetail));
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "http://shop.example/weixin/websit/register/clientRegister?reference="
                + AppVariable.loginEntity.getData().getAccount());
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "http://shop.example/images/logo.png");
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "示例");
        mTencent.shareToQQ(this, params, new BaseUiListener());
    }

    /**
     * QQ share callbacks that report each outcome only as a toast; onError joins code, message and
     * detail into one line.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            showToast("onComplete");
        }

        protected void doComplete(JSONObject values) {
            showToast(values.toString());
        }

        @Override
        public void onError(UiError e) {
            showToast("onError:" + "code:" + e.errorCode + ", msg:"
                    + e.errorMessage + ", detail:" + e.errorDetail);
        }

        @Override
        public void onCancel() {
            showToast("onCancel");
        }
    }
}
