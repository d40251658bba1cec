/*
 * Base class for channel SDKs that sits between the game activity and the Unity side. It keeps the
 * current activity, an SDK type, a debug flag and a login flag. Each lifecycle hook that receives
 * the activity stores it again, and that stored activity is what the URL, exit-dialog and restart
 * code use. Most other public methods are empty or log-only hooks meant to be overridden. The U3d*
 * methods pack results into maps or strings and forward them through
 * UnityPlatformDelegate.sendMessage, each under its own notification name.
 */
package com.solberen.android.sdk;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.solberen.android.BenjieUnityPlayerActivity;
import com.solberen.android.SystemConstant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道SDK基类
 * 
 */
public abstract class UnityPlatformSDK {
	/**
	 * Log tag shared by every log call in this class.
	 */
	private static final String TAG = "UnityPlatformSDK";
	/**
	 * DialogExit compares its argument only with VAL_OPEN, so VAL_CLOSE or any other value shows
	 * the confirmation dialog.
	 */
	public static final int VAL_OPEN = 1;
	public static final int VAL_CLOSE = 0;

	/**
	 * Set by setActivity and stored again by each lifecycle hook that receives the activity;
	 * goURL, DialogExit and BJRestartGame dereference it, so one of these must run before they are
	 * called.
	 */
	protected BenjieUnityPlayerActivity contextActivity; 
	protected ImageView splashView;
	/**
	 * Stored by initSDK and added to map-based login results as a string, so a type of 3 is sent
	 * as "3".
	 */
	protected int sdkType = 0;
	protected boolean isDebug = false;
    /**
     * Set only by the map overload of U3dLoginSuccessCallback and cleared by login failure, logout
     * notification and the fail and restart invoke codes.
     */
    protected boolean isLogined = false;
    
    //显示启动页 
    protected void showSplash(BenjieUnityPlayerActivity u3dActivity)
    {
        // The view is kept in splashView so hideSplash can later find and detach it.
        splashView = new ImageView(u3dActivity);
        // Looks up the drawable named "splash_bg" in the app's own package by name rather than
        // through a compiled resource constant.
        int splash_bg = u3dActivity.getResources().getIdentifier("splash_bg", "drawable", u3dActivity.getPackageName());
        splashView.setBackgroundResource(splash_bg);
        // Added to the Unity player view, so it is drawn over the game until hideSplash removes
        // it.
        u3dActivity.getUnityPlayer().addView(splashView);
    }

	//取消显示启动页 
    protected void hideSplash(BenjieUnityPlayerActivity activity)
    {
        Log.e(TAG, "------------------------------HideSplash");
        // After the first call splashView is null, so later calls do nothing.
        if (splashView != null) {
            activity.getUnityPlayer().removeView(splashView);
            // Takes the image drawable before dropping the view reference, so its bitmap can be
            // recycled once the view is detached.
            Drawable drawable = splashView.getDrawable();
            splashView = null;
            if (drawable instanceof BitmapDrawable) {
                ((BitmapDrawable) drawable).getBitmap().recycle();
            }
        }
    }

	//设置当前Activity实例，供渠道SDK模块使用 
	public void setActivity(BenjieUnityPlayerActivity activity) {
		contextActivity = activity;
	}
	
	//初始化SDK 
	public void initSDK(int sdktype) {
		// Only records the type; the type later tags login results as "accountType".
		sdkType = sdktype;
	}

	public void setLanguage(String lang) {

    }
	
	//处理一些通用的接口 
	public void invokeSDKMethod(int cmd, String content)
	{
	    // SDK_INVOKE_LOGIN_FAIL only clears the login flag. SDK_RESTART_GAME clears it and then
	    // restarts the game.
	    // Every other code does nothing here.
	    if(SystemConstant.SDK_INVOKE_LOGIN_FAIL == cmd)
	    {
	        isLogined=false;
	    } else if (SystemConstant.SDK_RESTART_GAME == cmd) { //重启游戏接口 
			isLogined = false;
	        // The flag is cleared before the restart is posted, so login state is already reset
	        // when the game comes back up.
	        BJRestartGame();	
	    }
	}
	
	//注销账号通知 
	public void U3dLoginOutCallback() {
		// Clears the flag, then tells Unity with an empty string payload.
		isLogined = false;
		UnityPlatformDelegate.sendMessage("kLeavePlatformNotification", "");
	}
	
	
	
	//弹出登录窗口， 提供给子类实现 
	public void login() {
		
	}

	//登出当前帐号， 提供给子类实现 
	public void logout() {
		
	}

	//检测当前帐号是否已经登录
    public boolean isLogined() {
        // Returns false here whatever isLogined holds; a subclass must override it to report real
        // state.
        return false;
    }

    //获取debug标志 
	public boolean isDebug() {
		return isDebug;
	}

	public void setDebug(boolean isDbg) {
		isDebug = isDbg;
	}

	//提供一个接口打开App Store链接， 提供给子类实现 
	public void goToStore(String objectId) {
		
	}

	//提供一个接口来处理一些特殊的支付参数 
	public void uniPay(String content) {
    	Log.i(TAG, "uniPay content: " + content);
    }

	
    public void pay(String orderId, String itemId) {
        Log.i(TAG, "pay orderId:" + orderId + " itemId:" + itemId);
    }
	
	// 提供一个接口用于本地陈列的支付成功后， 回调到本地系统处理
	public void payConfirm(String orderid, String serverid, double payPrice, String payType){
    }

    //设置Activity的屏幕方向 
    public void setScreenOrientation(int orientation){
    }

    //打开渠道SDK平台中心页面
	public void enterPlatform(String param){
    }

	//BugReport
    public void bugReport(String param){
    }

    //打开渠道SDK论坛
    public void enterAppBBS(String param) {
	}

    //切换账号
    public void switchAccount() {

	}

	//浏览器打开链接
    public void goURL(String str){
        // Uri.parse does not validate the string, so a bad link only fails when the activity is
        // started.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
        try {
            // If no installed app can handle the VIEW intent, the exception is swallowed and
            // nothing happens.
            contextActivity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException exception) {
        }
    }
     
	//退出游戏标志 
    public void confirmExit(int isExit) {
    }

	//显示对话框退出游戏 
    public void DialogExit(int isExit)
    {
        Log.i(TAG, "DialogExit:" +isExit);
        // DialogExit(1) skips the dialog and sends CMD_CONFIRM_EXIT straight away; DialogExit(0)
        // asks the player first.
        if(isExit == VAL_OPEN)
        {
            U3dSendResultForConfirmExitCallback();
        }
        else
        {
            String title = "提示";
            String content = "是否退出游戏?";
            // "Yes" calls exit(), which only notifies Unity; "No" just closes the dialog.
            Dialog d = new  AlertDialog.Builder(contextActivity)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton("是", 
                    new DialogInterface.OnClickListener()
                    {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        //点击“确认”后的操作
                        exit();
                    }
                    })
                .setNegativeButton("否",
                    new DialogInterface.OnClickListener() 
                    {
                    public void onClick(DialogInterface dialog, int whichButton)
                        {
                        //点击“返回”后的操作,这里不设置没有任何操作
                    }
                    }).create();
            // 显示
            d.show();
        }
    }

	//退出程序 
    public void exit() {
        // Does not finish the activity or process itself; it only sends the exit notification to
        // Unity.
        UnityPlatformDelegate.sendMessage("kNdGameCenterExit", "");
    }

	//统计接口 
    public void stat(int stattype, String content) {
    }

	//拉起分享 
    public void share(String content, String imagePath) {
    }

	//加载渠道商店 
    public void loadAppShop(String parm){

	}

	// 获取PushToken
    public String getPushToken(){
        return null;
    }

    //是否开放公测接口
    public boolean isOpenWebPay(String param) {
        return false;
    }

    // 获取第三包类型
    public String getThirdChannel() {
        return "";
    }

    public String getMacAddress() {
        return "";
    }

    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults){

    }

	public void onCreate(BenjieUnityPlayerActivity activity, Bundle savedInstanceState)
	{
        setActivity(activity);
	}

    public void onStart(BenjieUnityPlayerActivity activity)
    {
        this.setActivity(activity);
    }

    public void onRestart(BenjieUnityPlayerActivity activity)
    {
        this.setActivity(activity);
    }
	
	public void onPause(BenjieUnityPlayerActivity activity)
	{
	    this.setActivity(activity);
	}
 
    
    public void onResume(BenjieUnityPlayerActivity activity)
	{
	    this.setActivity(activity);
		
	}
    
	public void onStop(BenjieUnityPlayerActivity activity)
	{
        this.setActivity(activity);
	}
	
	public void onDestroy(BenjieUnityPlayerActivity activity)
	{
	    this.setActivity(activity);
	}
	
	
	public void onConfigurationChanged(Configuration newConfig)
	{
	}
	
	public void onNewIntent(Intent intent)
	{

	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}
	
	   
    public void onBackPressed()
    {
    }
	
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
	}
	
	public void onSaveInstanceState(Bundle outState)
	{
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	// json解析
	public JSONObject parseJson(String content)
	{
		// Stays null when parsing fails, so callers must check for null before use.
		JSONObject jsonObject = null;
    	try {
    		jsonObject = new JSONObject(content);
		}catch (JSONException e){
			Log.e(TAG, e.toString());
		}
        return jsonObject;
	}
	
	//产生通用的U3d消息回调 
	public void U3dSendResultCallback(Map<String, Object> params)
    {
        // Every generic result goes out under the same notification name, so the Unity side tells
        // them apart by the map contents, such as the "cmd" key.
        UnityPlatformDelegate.sendMessage("kResultNotification", params);
    }
	
	//产生确认退出的回调 
	public void U3dSendResultForConfirmExitCallback()
	{
		// The payload holds a single "cmd" entry, CMD_CONFIRM_EXIT.
		Map<String, Object> params = new HashMap<String, Object>();
        params.put("cmd", SystemConstant.CMD_CONFIRM_EXIT);
		U3dSendResultCallback(params);
	}
	
	
    //U3D初始化完成回调 
    public void U3dSDKInitFinishCallback(Map<String, Object> params)
    {
    	// A null argument is replaced so the channel entry can still be added.
    	if(params == null)
    	{
    		params = new HashMap<String, Object>();
    	}

    	// Writes into the caller's map; with the base getThirdChannel the value is an empty
    	// string.
    	params.put("channel", this.getThirdChannel());
    	
        UnityPlatformDelegate.sendMessage("kSDKInitFinishNotification", params);
    }
    
    //U3D登录成功回调 
    public void U3dLoginSuccessCallback(String userId, String userName)
    {
    	// This overload neither sets isLogined nor adds accountType, unlike the map overload.
    	Log.d(TAG, "loginSuccessCallback----userId: " + userId + " userName: " + userName + " type: " + sdkType);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        params.put("userName", userName);
        U3dLoginCallabck(params);
    }
    
    //U3D登录成功回调 
    public void U3dLoginSuccessCallback(Map<String, Object> params)
    {
        // params must be non-null, and the caller's map gains "accountType".
        isLogined = true;
		// With sdkType 5 the map gets "accountType" set to "5".
		params.put("accountType", "" + sdkType);
    	U3dLoginCallabck(params);
    }

	//U3D登录失败回调 
    public void U3dLoginFailCallback()
    {
        isLogined = false;
    	// Failure uses the same notification as success but with a null payload.
    	U3dLoginCallabck(null);
    }
    
    //U3D登录回调 
    public void U3dLoginCallabck(Map<String, Object> params)
    {
        UnityPlatformDelegate.sendMessage("kLoginNotification", params);
    }
    
    //U3D切换等待层显示回调 
    public void U3dSwitchWaitLayerCallback(int val)
    {
        Map<String, Object> params = new HashMap<String, Object>();
        // val is passed through unchanged, for example VAL_OPEN (1) or VAL_CLOSE (0).
        params.put("open", val);
        UnityPlatformDelegate.sendMessage("kSwitchWaitLayerNotification", params);
    }
    
    //U3D 本地陈列充值成功的回调 
    public void U3dBenjiePaySuccessCallabck(Map<String, Object> params)
    {
        UnityPlatformDelegate.sendMessage("kBenjiePaySuccessNotification", params);
    }

    //U3D 渠道充值成功回调 
    public void U3dThirdPaySuccessCallabck(Map<String, Object> params)
    {
        UnityPlatformDelegate.sendMessage("kThirdPaySuccessNotification", params);
    }
   
     
    //重启游戏：定时重新拉起启动Activity后退出 
    public void BJRestartGame() {
        // Posting to the main looper makes the alarm setup and exit run on the UI thread,
        // whichever thread asks for the restart.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {

			@Override
			@SuppressLint("NewApi")
			public void run() {
				// Launch intent for this app's own package, i.e. its start activity.
				Intent mStartActivity = contextActivity.getPackageManager().getLaunchIntentForPackage(contextActivity.getApplicationContext().getPackageName());
				int mPendingIntentId = 223344;
				// FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same id, so
				// repeated restarts keep only the newest.
				PendingIntent mPendingIntent = PendingIntent.getActivity(contextActivity.getApplicationContext(), mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager mgr = (AlarmManager) contextActivity.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
				// The alarm fires 100 ms after now on the wall clock; it is set before exit() so
				// the relaunch is scheduled while the process still runs.
				mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
				exit();	
			}
        	
        });
    }



    //U3D Session失效回调 
    public void U3dSessionInvalidCallabck(Map<String, Object> params)
    {
        UnityPlatformDelegate.sendMessage("kSessionInvalidNotification", params);
    }

    //U3D 加载商店回调 
    public void U3dLoadAppShopCallabck(Map<String, Object> params)
    {
        UnityPlatformDelegate.sendMessage("kLoadAppShopNotification", params);
    }

	//U3D 数据统计回调 
    public void U3dSendStatNotification(String params)
    {
        UnityPlatformDelegate.sendMessage("kSendStatNotification", params);
    }

    //征友用户中心是否开启
    public boolean IsZhiyouShowUserCenter() {
    	// Base answer is false; subclasses override it to enable the user center.
    	return false;
	}

	//征友打开用户中心
	public void ShowZhiyouUserCenter() {

	}

    //征友切换账号是否开启
    public boolean IsZhiyouShowSwitchAccount() {
    	// Base answer is false; subclasses override it to enable account switching.
    	return false;
	}

	//征友切换账号接口
	public void ShowZhiyouSwitchAccount() {

	}

}
