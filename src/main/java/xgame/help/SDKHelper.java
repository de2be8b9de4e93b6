/*
 * Bridges a Cocos2d-x Lua game to the EyouSDK login, payment and service calls on Android. Lua
 * calls these static methods with JSON strings. Most of them parse the JSON on the UI thread
 * through the stored activity and pass the fields to EyouSDK. Results go back to Lua by posting to
 * the GL thread and calling a named Lua global function with a JSON string. State is shared
 * through static fields. The activity set by onCreate or setCurrentActivity must exist before any
 * other call, login refuses to run until onCreate has marked the SDK initialized, and the Facebook
 * flag read by getFacebookQuantity is set only when starEyouService succeeds.
 */
package xgame.help;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.zalbezo.gp.EyouSDK;
import com.zalbezo.gp.listener.OnActiveListener;
import com.zalbezo.gp.listener.OnLoginListener;
import com.zalbezo.gp.model.PayParam;
import com.zalbezo.gp.ui.SplashView;
import com.zalbezo.gp.utils.LogUtil;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKHelper {

	private static final String TAG = "SDKHelper";
	/**
	 * Used by every method that touches the SDK or resources; it is dereferenced without checks,
	 * so onCreate or setCurrentActivity must run first.
	 */
	static Activity _gameActivity = null;

	/**
	 * Set only by initSDK; while it is false, login reports __G__initFailJHTip to Lua instead of
	 * logging in.
	 */
	static boolean _initsdk = false;
	/**
	 * Written from the starEyouService success callback and read by getFacebookQuantity; it stays
	 * false until that callback arrives.
	 */
	static boolean _isShowFacebook = false;

	/**
	 * Both identifiers are fixed strings returned to the caller; nothing else in this class reads
	 * them.
	 */
	public static String getSDKType()
	{
		return "34";
	}
	public static String getSubChannelID()
	{
		return "2501001";
	}
	/**
	 * Registering a null receiver for the sticky battery broadcast returns the last battery intent
	 * without subscribing to updates.
	 */
	public static String getBattery() {
		Intent batteryIntent = _gameActivity.registerReceiver(null,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		int currLevel = batteryIntent.getIntExtra("level", 0);
		// Scale defaults to 1 so that a missing scale extra does not divide by zero; level 45 of
		// scale 100 gives 45, and integer division truncates, so 2 of 3 gives 66.
		int total = batteryIntent.getIntExtra("scale", 1);
		int percent = currLevel * 100 / total;
		Log.i("battery", "battery: " + percent + "%");

		return Integer.toString(percent);
	}


	public static void setCurrentActivity(Activity gameActivity) {
		_gameActivity = gameActivity;
	}

	public static void initSDK() {
		_initsdk = true;
	}

	public static void onDestroy() {
		EyouSDK.getInstance().onDestroy();
	}

	/**
	 * Order matters: the activity is stored before the splash and SDK init use it, and initSDK
	 * runs last, so login proceeds only after sdkInitialize has been called.
	 */
	public static void onCreate(Activity gameActivity) {

		_gameActivity =gameActivity;
		SplashView.show(gameActivity);
		EyouSDK.sdkInitialize(gameActivity);
		initSDK();
	}

	public static int isInitSDK() {
		// This Lua call runs on the caller's thread on every query, whatever the flag says, before
		// the 1 or 0 result is returned.
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("__G__initSDKSuccess",
				"");
		if (_initsdk) {
			return 1;
		}
		return 0;
	}

	public static void login(final String jsonData) {
		// The SDK work runs on the UI thread, and each Lua callback is posted back with
		// runOnGLThread.
		_gameActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (!_initsdk) {
					Cocos2dxHelper.runOnGLThread(new Runnable() {
						public void run() {
							Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("__G__initFailJHTip",
									"");
						}
					});
					return;
				}


				try {
					JSONObject objData = new JSONObject(jsonData);
					// A missing or non-boolean isAutoLogin throws JSONException, which is only
					// printed, so Lua gets no login callback at all.
					boolean isAutoLogin = objData.getBoolean("isAutoLogin");
					// The auto-login status is pushed to the SDK only when it is false; a true
					// value makes no call.
					if (!isAutoLogin) {
						EyouSDK.getInstance().setAutoLoginStauts(_gameActivity,isAutoLogin);
					}
					EyouSDK.getInstance().login(_gameActivity,new OnLoginListener() {
						@Override
						public void onLoginSuccessful(String sdkUid) {
							LogUtil.d("sdkUid======"+sdkUid);
							try {
								// Success sends Lua a JSON object whose only key is sdkUid; the
								// failure path below sends a single reason key to a separate
								// function.
								final JSONObject objData = new JSONObject();
								objData.put("sdkUid", sdkUid);
								Cocos2dxHelper.runOnGLThread(new Runnable() {
									public void run() {
										Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("__G__onloginSDKSuccess",
												objData.toString());
									}
								});
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
						@Override
						public void onLoginFailed(String reason) {
							try {
								final JSONObject objData = new JSONObject();
								objData.put("reason", reason);
								Cocos2dxHelper.runOnGLThread(new Runnable() {
									public void run() {
										Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("__G__onloginSDKFailed",
												objData.toString());
									}
								});
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}

	public static void pay(final String jsonData) {
		_gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					JSONObject objData = new JSONObject(jsonData);
					// EyouPayType picks the route: googlePay builds a full PayParam, and morePay
					// passes only server, role, uid and ctext; any other value does nothing and
					// sends no callback.
					String payType = objData.getString("EyouPayType");
					if(payType.equals("googlePay"))
					{
						// Every key in this branch is required; one missing key throws
						// JSONException and the payment is skipped, with only a printed trace.
						String serverId = objData.getString("serverId");
						String roleid = objData.getString("roleID");
						String sdkuid = objData.getString("sdkUid");
						String product = objData.getString("productDesc");
						String amount = objData.getString("amount");
						String coOrderId = objData.getString("coOrderId");
						String sku = objData.getString("sku");
						String ctext = objData.getString("ctext");

						// ctext is turned into bytes with the platform default charset and then
						// encoded with Base64.DEFAULT, which adds a trailing newline, so "abc"
						// becomes YWJj followed by a newline.
						String encodedCtext =Base64.encodeToString(ctext.getBytes(),Base64.DEFAULT);

						PayParam payParam = new PayParam();
						payParam.serverId = serverId;
						payParam.roleid = roleid;
						payParam.sdkuid = sdkuid;
						payParam.product = product;
						payParam.amount = amount;
						payParam.googleSku = sku;
						// The JSON key coOrderId fills cpOrderId and sku fills googleSku; the
						// names differ on the two sides.
						payParam.cpOrderId = coOrderId;
						payParam.ctext = encodedCtext;

						EyouSDK.getInstance().eyouPay(_gameActivity,payParam);

					}else if(payType.equals("morePay")){
						String serverId = objData.getString("serverId");
						String roleid = objData.getString("roleID");
						String sdkuid = objData.getString("sdkUid");
						String ctext = objData.getString("ctext");
						String encodedCtext =Base64.encodeToString(ctext.getBytes(),Base64.DEFAULT);
						EyouSDK.getInstance().morePay(_gameActivity,serverId,roleid,sdkuid,encodedCtext);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Always returns true; unlike isOpenMorePay, it does not consult EyouSDK.
	 */
	public static boolean hasGooglePay() {
		return true;
	}

	public static boolean isOpenMorePay() {
		return  EyouSDK.getInstance().isOpenMorePay(_gameActivity);
	}

	/**
	 * This method expects the key serverID with a capital ID, while pay and starEyouService read
	 * serverId.
	 */
	public static void startForGift(final String jsonData) {
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject objData = new JSONObject(jsonData);
					String serverID = objData.getString("serverID");
					String roleID= objData.getString("roleID");
					String sdkUid = objData.getString("sdkUid");
					EyouSDK.getInstance().startForGift(_gameActivity,serverID,roleID,sdkUid);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * jsonData is ignored and the answer comes from the cached flag, so a call made before
	 * starEyouService succeeds reports count 0.
	 */
	public static void getFacebookQuantity(final String jsonData) {
		_gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					final JSONObject cobjData = new JSONObject();
					if(_isShowFacebook)
					{
						cobjData.put("count", 1);
					}else{
						cobjData.put("count", 0);
					}
					Cocos2dxHelper.runOnGLThread(new Runnable() {
						public void run() {
							Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("__G__onFbCountCallBack",
									cobjData.toString());
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	public static void goGooglePlay(final String jsonData) {
		_gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					JSONObject objData = new JSONObject(jsonData);
					String packageName = objData.getString("packageName");
					EyouSDK.getInstance().goGooglePlay(_gameActivity,packageName);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	public static void starEyouService(final String jsonData) {
		_gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					JSONObject objData = new JSONObject(jsonData);
					String serverId = objData.getString("serverId");
					String roleID = objData.getString("roleID");
					String sdkuid = objData.getString("sdkUid");
					LogUtil.d("starEyouService111111111111111111111111");
					// On success, the first flag is cached for getFacebookQuantity, then all four
					// flags are sent to Lua through __G__onEyouConfig on the GL thread.
					EyouSDK.getInstance().initEyouServiceInfo(_gameActivity,serverId,roleID,sdkuid,new OnActiveListener(){
						@Override
						public void onSuccess(final boolean isFbShow, final boolean isMorePayShow,
											  final boolean isFbEffectShow, final boolean isEvalShow) {
							LogUtil.d("starEyouService onSuccess");
							LogUtil.d("isFBshow :"+isFbShow+"\u951b\ufffd isMorePayShow :"+isMorePayShow+" isFbEffectShow :"+isFbEffectShow + " isEvalShow :"+isEvalShow);
							_isShowFacebook = isFbShow;
							Cocos2dxHelper.runOnGLThread(new Runnable() {
								public void run() {
									try{
										final JSONObject cobjData = new JSONObject();
										cobjData.put("isFbShow", isFbShow);
										cobjData.put("isMorePayShow", isMorePayShow);
										cobjData.put("isFbEffectShow", isFbEffectShow);
										cobjData.put("isEvalShow", isEvalShow);
										LogUtil.d("starEyouService22222222222222222");
										Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("__G__onEyouConfig",
												cobjData.toString());
									}catch (JSONException e){
										e.printStackTrace();
									}

								}
							});
						}
					});

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void getLocalCurrency() {
		_gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The currency check runs on the UI thread, and only its boolean result is carried
				// into the GL-thread callback, where it is sent as code 1 or 0.
				final boolean isTWD =  EyouSDK.getInstance().isTWDCurrency(_gameActivity);
				Cocos2dxHelper.runOnGLThread(new Runnable() {
					public void run() {
						JSONObject objData = new JSONObject();
						try {
							if(isTWD){
								objData.put("code", 1);
							}else {
								objData.put("code", 0);
							}
							Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("__G__onLocalCurrency",
									objData.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
			}
		});
	}

	/**
	 * Works like goGooglePlay, but always targets this app's own package instead of one named by
	 * Lua.
	 */
	public static void jumpToComment() {
		_gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				EyouSDK.getInstance().goGooglePlay(_gameActivity,_gameActivity.getPackageName());
			}
		});
	}

	/**
	 * Any failure yields the empty string; for an unknown key, getIdentifier returns 0 and
	 * getString then throws, which lands in the empty catch.
	 */
	public static String getResourceValue(String key) {
		int resource_id;
		String value = "";
		try {
			Resources res = _gameActivity.getResources();

			// 根据名字获取string id
			resource_id = res.getIdentifier(key,
					"string", _gameActivity.getPackageName());

			// 根据id，获取string.
			value = _gameActivity.getResources().getString(
					resource_id);
		} catch (Exception e) {

		}
		return value;
	}

	/**
	 * Passes the result triple to the SDK unchanged; nothing here filters by request code.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		EyouSDK.getInstance().onActivityResult(requestCode,resultCode,data);
	}

	/**
	 * Both slashes are needed because this is placed between the storage root string and the
	 * package name with no other separator.
	 */
	private static final String EXP_PATH = "/Android/obb/";
	/**
	 * This builds <external storage>/Android/obb/<package>/main.<versionCode>.<package>.obb. For
	 * example, version 12 gives main.12.com.zalbezo.dari.obb. It returns "" if storage is
	 * unmounted, the folder is missing, or the version is 0. Only the folder's existence is
	 * checked.
	 */
	public static String getAPKExpansionZipFilePath(){
		String strMainPath="";
		String packageName = _gameActivity.getPackageName();
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File root = Environment.getExternalStorageDirectory();
			File expPath = new File(root.toString() + EXP_PATH + packageName);
			int mainVersion = getVersionCode(_gameActivity);

			if (expPath.exists()&&mainVersion>0) {
              		strMainPath = expPath + File.separator + "main." + mainVersion + "." + packageName + ".obb";
			}
		}
		return strMainPath;
    }

		/**
		 * Returns 0 if the package lookup fails, which makes getAPKExpansionZipFilePath return an
		 * empty path.
		 */
		public static int getVersionCode(Context context)
		{
			int versionCode=0;
		try {
			PackageInfo pi=context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode=pi.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			return versionCode;
	   }
	/**
	 * The JSON keys here are sdkuuid, role_id and server_id, spelled differently from the other
	 * methods; they go to the SDK in server, role, uid order, without the activity.
	 */
	public static void openKeFu(final String jsonData) {
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject objData = new JSONObject(jsonData);
					String sdkuuid = objData.getString("sdkuuid");
					String role_id= objData.getString("role_id");
					String server_id = objData.getString("server_id");
					EyouSDK.getInstance().openCustomerService(server_id,role_id,sdkuuid);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Returns a JSON object with one key, loginURL, whose value is the string resource of that
	 * name, or empty when the resource is absent; the whole result is empty only if building the
	 * JSON fails.
	 */
	public static String getConfig()
	{
		String jsonconfig = "";
		JSONObject objData = new JSONObject();
		try {
			objData.put("loginURL", getResourceValue("loginURL"));
			jsonconfig = objData.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonconfig;
	}
}
