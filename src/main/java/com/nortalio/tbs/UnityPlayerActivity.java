/*
 * Hosts a UnityPlayer as the whole content view and bridges it to the GBSdkAPI singleton. onCreate
 * builds the player, registers mGbCallback and then initializes the SDK. SDK results flow back
 * through that callback and reach Unity as UnitySendMessage calls on one receiver object. The
 * public gb_ methods split pipe-separated strings into SDK calls for login, enter-game statistics
 * and payment. Lifecycle callbacks forward pause, resume and destroy to both the player and the
 * SDK, and input and configuration events go to the player.
 */
package com.nortalio.tbs;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.lorravo.sdk.callback.IGBCallback;
import com.lorravo.sdk.callback.InitResult;
import com.lorravo.sdk.callback.LoginResult;
import com.lorravo.sdk.callback.Result;
import com.lorravo.sdk.core.GBSdkAPI;
import com.lorravo.sdk.data.GBStatisticsParames;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity  extends Activity
{

        //替换成自己应用的clientId
        private static final String CLIENT_ID = "YOUR_CLIENT_ID";
        //替换成自己应用的clientSecret
        private static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";

        /**
         * Set once in onCreate; every SDK call and lifecycle forward below goes through it, so gb_
         * methods need onCreate to have run.
         */
        private GBSdkAPI gbSdkAPI;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                // Window features must be requested before content is set, so this runs ahead of
                // setContentView.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                super.onCreate(savedInstanceState);    	

                getWindow().setFormat(PixelFormat.RGBX_8888);

                mUnityPlayer = new UnityPlayer(this);
                setContentView(mUnityPlayer);
                mUnityPlayer.requestFocus();

            gbSdkAPI = GBSdkAPI.getInstance();
            // Registering first gives the INIT case in mGbCallback a listener before init is
            // started.
            gbSdkAPI.registeredCallback(mGbCallback);
            gb_init();
        }

    /**
     * 初始化SDK
     */
    private void gb_init(){
        // The INIT case of mGbCallback relays init outcomes to Unity as initSucceeded or
        // initFailed.
        gbSdkAPI.init(this, CLIENT_ID, CLIENT_SECRET, "TAB");
    }

    /**
     * 打开登录界面
     */
    public void gb_login() {
        // Login outcomes come back through the LOGIN case: the user id on success, the SDK message
        // on failure.
        gbSdkAPI.login();
    }

    /**
     * Forwards SDK results to the Unity object "NortaLioPlugin", and code 0 means success. The
     * method names must match the receiving script.
     */
    IGBCallback mGbCallback = new IGBCallback() {
        @Override
        public void onResponse(Result result) {
            switch (result.getType()) {
                case INIT:
                    InitResult init = (InitResult)result;
                    if(init.getCode() == 0){
                        // Success sends the whole result's toString() text, while failure sends
                        // only its message.
                        UnityPlayer.UnitySendMessage("NortaLioPlugin","initSucceeded",init.toString());
                    }else {
                        UnityPlayer.UnitySendMessage("NortaLioPlugin","initFailed",init.getMessage());
                    }
                    break;

                case LOGIN:
                    LoginResult loginResult = (LoginResult)result;
                    if(loginResult.getCode() == 0){
                        UnityPlayer.UnitySendMessage("NortaLioPlugin","loginSucceeded",loginResult.getUserId());
                    }else{
                        UnityPlayer.UnitySendMessage("NortaLioPlugin","loginFailed",loginResult.getMessage());
                    }
                    break;

                case LOGOUT:
                    UnityPlayer.UnitySendMessage("NortaLioPlugin","logout",result.getMessage());
                    break;

                // PAY results, and any type without a case here, send nothing to Unity.
                case PAY:
                    break;
            }

        }

        @Override
        public void onError(Exception e) {

        }
    };


    /**
     * 进入游戏统计API
     * roleId: 当前用户角色Id
     * roleName
     * roleLevel
     * serverId
     */
    public void gb_enterGame(String info) {
        // split takes a regex, so the pipe is escaped; input such as "1001|Hero|5|s1" fills the
        // four fields in order. Java drops trailing empty strings, so "1001|Hero|5|" yields three
        // elements and indexing [3] throws ArrayIndexOutOfBoundsException.
        String[] infoArr = info.split("\\|");

        GBStatisticsParames gbStatisticsParames =new GBStatisticsParames();
        gbStatisticsParames.setRoleId(infoArr[0]);//角色Id
        gbStatisticsParames.setRoleName(infoArr[1]);//角色名字
        gbStatisticsParames.setRoleLevel(infoArr[2]);//等级
        gbStatisticsParames.setServerId(infoArr[3]);//服务器ID

        gbSdkAPI.doEnterGame(gbStatisticsParames);
    }

    /**
     * 调用充值接口
     * sku
     * orderNumber
     * amount
     * productName
     * roleName
     * roleLevel
     * serverId
     */
    public void gb_pay(String info) {
        Bundle bundle = new Bundle();

        // Expects at least seven pipe-separated fields, in the key order below; fewer throw
        // ArrayIndexOutOfBoundsException.
        String[] infoArr = info.split("\\|");

        // split also drops trailing empty fields, so an empty serverId at the end leaves six
        // elements and makes infoArr[6] throw.
        bundle.putString("sku",infoArr[0]);
        bundle.putString("orderNumber",infoArr[1]);
        bundle.putString("amount",infoArr[2]);
        bundle.putString("productName",infoArr[3]);
        bundle.putString("roleName",infoArr[4]);
        bundle.putString("roleLevel",infoArr[5]);
        bundle.putString("serverId",infoArr[6]);
        // These two keys are fixed on every call and never come from the input string.
        bundle.putBoolean("debug_mode",false);
        bundle.putString("payextinfo", "");
        gbSdkAPI.pay(bundle);//支付
    }

        /**
         * Reads versionName from this app's own PackageInfo; if the lookup throws
         * NameNotFoundException, the trace is printed and an empty string is returned.
         */
        public String GetVersionName()
        {
                try {
                        return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                }
                catch( PackageManager.NameNotFoundException e )
                {
                        e.printStackTrace();
                }

                return "";
        }

        public void RequestProduct(final String pVerifyGooglePlayCode,final String pTarget,final String pMethod)
        {

        }

        public void tryToConsumePurchase(String[] token)
        {

        }


        /**
         * The clipboard write is posted with runOnUiThread, so callers on other threads still set
         * the clip on the main thread.
         */
        public void OnCopyString(final String sCopyString)
        {
                runOnUiThread(new Runnable() {
                        public void run() {
                                ClipData clip = ClipData.newPlainText("text", sCopyString);
                                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                cm.setPrimaryClip(clip);
                        }
                });

        }

        protected UnityPlayer mUnityPlayer;

        // Quit Unity
        @Override protected void onDestroy ()
        {
                // Unity quits before super.onDestroy, and the SDK callback is removed last,
                // undoing the registration made in onCreate.
                mUnityPlayer.quit();
                super.onDestroy();

            gbSdkAPI.unregisteredCallback(mGbCallback);
        }

        // Pause Unity
        @Override protected void onPause()
        {
                // super runs first, then the player and the SDK pause in that order; onResume
                // follows the same order.
                super.onPause();
                mUnityPlayer.pause();
            gbSdkAPI.onPause();
        }

        // Resume Unity
        @Override protected void onResume()
        {
                super.onResume();
                mUnityPlayer.resume();
            gbSdkAPI.onResume();
        }

        @Override public void onConfigurationChanged(Configuration newConfig) {
                super.onConfigurationChanged(newConfig);
                mUnityPlayer.configurationChanged(newConfig);
        }

        // Notify Unity of the focus change.
        @Override public void onWindowFocusChanged(boolean hasFocus) {
                super.onWindowFocusChanged(hasFocus);
                mUnityPlayer.windowFocusChanged(hasFocus);
        }

        // Multiple-type key events go straight to UnityPlayer.
        @Override public boolean dispatchKeyEvent(KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
                        return mUnityPlayer.injectEvent(event);
                return super.dispatchKeyEvent(event);
        }
        /**
         * These never call super, so Activity's default key and touch handling does not run; the
         * return value is whatever the player reports.
         */
        @Override public boolean onKeyUp(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
        @Override public boolean onKeyDown(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
        @Override public boolean onTouchEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }
        @Override public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }


}
