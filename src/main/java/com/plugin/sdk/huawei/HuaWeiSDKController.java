/*
 * Bridges a game to Huawei Mobile Services for sign-in, player lookup, game-begin and game-end
 * events, adult and real-name checks, in-app purchases, the floating buoy, update checks and
 * rewarded ads. A single lazily created instance holds the players client, the signed-in player id
 * and the session id returned by the game-begin event. init must therefore run before any method
 * that uses the players client, and EnterGame's success callback must store a session before
 * ExitGame sends anything. Every HMS call is asynchronous through Task listeners, and results go
 * to SDKModule, mostly as JSON strings tagged with a message name.
 */
package com.plugin.sdk.huawei;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentSender;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.huawei.hms.ads.reward.RewardVerifyConfig;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.player.GameTrialProcess;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.jos.games.player.PlayersClientImpl;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.plugin.sdk.SDKModule;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuaWeiSDKController {
	/**
	 * Shared log tag used by every log call in this class.
	 */
	private static final String TAG = "====================";
	/**
	 * The one shared instance; every caller of getInstance sees the same player and session state.
	 */
	private static HuaWeiSDKController hw;
	/**
	 * Rebuilt on each silenceIn run, on the UI thread, before the silent sign-in request is made.
	 */
	private HuaweiIdAuthParams authParams;
	/**
	 * Set only by init and used by PreAddiction, EnterGame and ExitGame, so those calls need init
	 * to have run first.
	 */
	private PlayersClient client;
	/**
	 * Holds the transactionId from a successful GAMEBEGIN event; ExitGame refuses to send GAMEEND
	 * while it is null or empty.
	 */
	private String sessionId = null;
	/**
	 * Filled by getCurrentPlayer's success callback; EnterGame and ExitGame return early while it
	 * is empty.
	 */
	private String playerId;

	/**
	 * Lazily creates the shared instance, checking for null again inside the class lock so that
	 * two threads arriving together do not each build one.
	 */
	public static HuaWeiSDKController getInstance() {
		if (hw == null) {
			synchronized (HuaWeiSDKController.class) {
				if (hw == null) {
					hw = new HuaWeiSDKController();
				}
			}
		}
		return hw;
	}

	/**
	 * 初始化
	 */
	public void setHWApplication(Application application) {
		// Registers the application with HMS and starts the ads SDK, both at application level,
		// ahead of any per-activity call such as init.
		HuaweiMobileServicesUtil.setApplication(application);
		HwAds.init(application);
	}

	/**
	 * 初始化
	 *
	 * @param activity
	 */
	public void init(Activity activity) {
		// Starts the HMS game client, runs an update check and caches the players client; the
		// later player-event and anti-addiction calls depend on that cached client.
		Log.e(TAG, "init success");
		//华为 HMS Core
		JosApps.getJosAppsClient(activity).init();
		//华为 应用更新
		checkUpdate(activity);
		client = Games.getPlayersClient(activity);
	}

	/**
	 * 检测更新
	 */
	public void checkUpdate(Activity activity) {
		Log.e(TAG, "checkUpdatePop success");
		// The update result is delivered to an UpdateCallBack built with this activity.
		JosApps.getAppUpdateClient(activity).checkAppUpdate(activity, new UpdateCallBack(activity));
	}

	/**
	 * 华为SDKonLoginSuccess
	 *
	 * @param player
	 */
	public void OnLoginIn(Player player) {
		// Logs only whether an access token exists, never its value, and then passes the token to
		// SDKModule as a successful login.
		Log.e(TAG, "getAccessToken---" + (TextUtils.isEmpty(player.getAccessToken()) ? "empty" : "received"));
		Log.e(TAG, "getDisplayName---" + player.getDisplayName());
		Log.e(TAG, "getOpenId---" + player.getOpenId());
		Log.e(TAG, "getUnionId---" + player.getUnionId());
		SDKModule.OnLoginIn(true, player.getAccessToken());
	}

	/**
	 * 华为SDKonLoginFail
	 */
	public void OnLoginInFail() {
		// Sends "HuaWeiLogin" with result as the string "false", unlike the boolean values that
		// OnPreAddiction and OnPayResult put under the same key.
		JSONObject jo = new JSONObject();
		try {
			jo.put("result", "false");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SDKModule.SendMessage("HuaWeiLogin", jo.toString());
	}

	/**
	 * 登录
	 */
	public void silenceIn(Activity activity) {
		// Tries a silent HUAWEI ID sign-in first. On success it goes straight to the player
		// lookup. If the failure is an ApiException, it falls back to the interactive signIn
		// screen; any other exception ends the flow without a callback.
		Log.e(TAG, "login---");
		// The sign-in task and its listeners are set up on the activity's UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.e(TAG, "login-1--");
				authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM).createParams();
				Task<AuthHuaweiId> task = HuaweiIdAuthManager.getService(activity, authParams).silentSignIn();
				Log.e(TAG, "login-2--");
				task.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
					@Override
					public void onSuccess(AuthHuaweiId authHuaweiId) {
						Log.e(TAG, ":" + authHuaweiId.getDisplayName());
						// A silent sign-in alone does not report login; the result reaches
						// SDKModule only after getCurrentPlayer resolves the player.
						getCurrentPlayer(activity);
					}
				});
				task.addOnFailureListener(new OnFailureListener() {
					@Override
					public void onFailure(Exception e) {
						if (e instanceof ApiException) {
							ApiException apiException = (ApiException) e;
							Log.e(TAG, "sign failed status:" + apiException.getStatusCode());
							// Opens the interactive account page, whose outcome returns through
							// the activity's onActivityResult.
							signIn(activity);
						}
					}
				});
			}
		});
	}

	/**
	 * 登录
	 */
	public void signIn(Activity activity) {
		Log.e(TAG, "signIn----:");
		// Asks for an authorization code and launches the sign-in intent under
		// HuaweiActivity.LOGIN_CODE, so the activity has to match that request code when the
		// result arrives.
		AccountAuthParams authParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
				.setAuthorizationCode().createParams();
		AccountAuthService service = AccountAuthManager.getService(activity, authParams);
		Intent data = service.getSignInIntent();
		activity.startActivityForResult(data, HuaweiActivity.LOGIN_CODE);
	}

	public void OnPreAddiction(boolean isOnline) {
		// Reports the anti-addiction state to the game as a "PreAddiction" message whose result is
		// a boolean.
		JSONObject jo = new JSONObject();
		try {
			jo.put("result", isOnline);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SDKModule.SendMessage("PreAddiction", jo.toString());
	}

	/**
	 * 设置防沉迷接口和实名认证接口
	 */
	public void PreAddiction() {
		Log.e(TAG, "PreAddiction---");
		// Registers trial-process callbacks on the players client cached by init; without init,
		// client is null at this point.
		client.setGameTrialProcess(new GameTrialProcess() {
			@Override
			public void onCheckRealNameResult(boolean hasRealName) {
				if (hasRealName) {
					return;
				}
			}

			@Override
			public void onTrialTimeout() {
			}
		});
	}

	/**
	 * 登录成功后，获取当前Player对象
	 */
	public void getCurrentPlayer(Activity activity) {
		// Fetches the game player after sign-in. On success it stores playerId before calling
		// EnterGame, because EnterGame returns early without it. It then starts the timer, queries
		// extra player info and reports the login to SDKModule. Any failure reports a failed
		// login.
		PlayersClientImpl playersClient = (PlayersClientImpl) Games.getPlayersClient(activity);
		playersClient.getGamePlayer().addOnSuccessListener(new OnSuccessListener<Player>() {
			@Override
			public void onSuccess(Player player) {
				playerId = player.getPlayerId();
				//调用防沉迷接口或实名接口
				EnterGame();
				WeakReference_Timer.getInstance().intentTimer(activity);

				//检测用户是否实名认证是否成年
				gamePlayExtra(activity);
				Log.e(TAG, "onSuccess--AccessToken = " + (TextUtils.isEmpty(player.getAccessToken()) ? "empty" : "received"));
				OnLoginIn(player);
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				String result = "";
				if (e instanceof ApiException) {
					// Only ApiException failures get a status code in the log, but every failure
					// still reaches OnLoginInFail.
					result = "rtnCode:" + ((ApiException) e).getStatusCode();
					Log.e(TAG, "onFailure--result = " + result);
				}
				OnLoginInFail();
			}
		});
	}

	public void EnterGame() {
		// Submits a GAMEBEGIN event under a fresh random trace id. The reply is a JSON string
		// whose transactionId becomes sessionId, which ExitGame then uses as the event id for
		// GAMEEND.
		Log.e(TAG, "EnterGame---");
		if (TextUtils.isEmpty(playerId)) {
			Log.e(TAG, "GetCurrentPlayer first.");
			return;
		}
		String traceId = UUID.randomUUID().toString();
		client.submitPlayerEvent(playerId, traceId, "GAMEBEGIN")
				.addOnSuccessListener(new OnSuccessListener<String>() {
					@Override
					public void onSuccess(String playerEventResult) {
						try {
							JSONObject jsonObject = new JSONObject(playerEventResult);
							// If the reply lacks transactionId or is not valid JSON, sessionId
							// keeps its previous value and the success log is skipped.
							sessionId = jsonObject.getString("transactionId");
						} catch (JSONException e) {
							Log.e(TAG, "parse jsonArray meet json exception");
							return;
						}
						Log.e(TAG, "submitPlayerEvent traceId: " + playerEventResult);
					}
				}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				String result = "";
				if (e instanceof ApiException) {
					result = "rtnCode:" + ((ApiException) e).getStatusCode();
					Log.e(TAG, result);
				}
			}
		});
	}

	public void ExitGame() {
		// Sends GAMEEND only when both a player id and a session id from EnterGame are present;
		// otherwise it logs and does nothing.
		if (TextUtils.isEmpty(playerId)) {
			Log.e(TAG, "GetCurrentPlayer first.");
			return;
		}
		if (TextUtils.isEmpty(sessionId)) {
			Log.e(TAG, "SessionId is empty.");
			return;
		}
		client.submitPlayerEvent(playerId, sessionId, "GAMEEND").addOnSuccessListener(new OnSuccessListener<String>() {
			@Override
			public void onSuccess(String playerEventResult) {
				Log.e(TAG, "submitPlayerEvent traceId: " + playerEventResult);

			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				String result = "";
				if (e instanceof ApiException) {
					result = "rtnCode:" + ((ApiException) e).getStatusCode();
					Log.e(TAG, "result = " + result);
				}
			}
		});
	}

	public void gamePlayExtra(Activity activity) {
		// Requests extra player info with the current sessionId, which is still null if
		// EnterGame's asynchronous reply has not arrived yet.
		Games.getPlayersClient(activity).getPlayerExtraInfo(sessionId).addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
			@Override
			public void onSuccess(PlayerExtraInfo extraInfo) {
				if (extraInfo != null) {

				} else {
					Log.e(TAG, "Player extra info is empty.");
					return;
				}
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				String result = "";
				if (e instanceof ApiException) {
					result = "rtnCode:" + ((ApiException) e).getStatusCode();
					Log.e(TAG, result);
				}
			}
		});
	}

	/**
	 * 获取是否成年
	 */
	public void GetIsAdult(Activity activity) {
		// Queries extra player info without a session and sends "GetIsAdult" as the plain string
		// "true" only when the player is both real-name verified and adult. A null info object
		// sends "false".
		Games.getPlayersClient(activity).getPlayerExtraInfo(null).addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
			@Override
			public void onSuccess(PlayerExtraInfo extraInfo) {
				if (extraInfo != null) {
					if (extraInfo.getIsRealName() && extraInfo.getIsAdult()) {
						SDKModule.SendMessage("GetIsAdult", "true");
					} else {
						SDKModule.SendMessage("GetIsAdult", "false");
					}
				} else {
					SDKModule.SendMessage("GetIsAdult", "false");
				}
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				if (e instanceof ApiException) {
					int apiExceptionCode = ((ApiException) e).getStatusCode();
					// Every ApiException failure sends "false" whatever its status code, and the
					// branches below take no further action. A failure that is not an ApiException
					// sends no message at all.
					SDKModule.SendMessage("GetIsAdult", "false");
					if (apiExceptionCode == 7022) {
					} else if (apiExceptionCode == 7002 && NetworkUtil.isNetworkAvailable(activity)) {
					} else if (apiExceptionCode == 7006) {
					} else {
					}
				} else {
				}
			}
		});
	}

	/**
	 * 判断是否已经登录华为帐号
	 */
	public void isSupportPay(Activity activity) {
		Log.e(TAG, "pay---");
		// Checks whether in-app payment can run. On success it only logs the account flag, and
		// nothing is sent to SDKModule.
		IapClient mClient = Iap.getIapClient(activity);
		Task<IsEnvReadyResult> task = mClient.isEnvReady();
		task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
			@Override
			public void onSuccess(IsEnvReadyResult result) {
				Log.e(TAG, "isSupportPay-支持应用内支付---" + result.getAccountFlag());
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				if (e instanceof IapApiException) {
					IapApiException iapApiException = (IapApiException) e;
					Status status = iapApiException.getStatus();
					// For status 60050 with a resolution, it launches the resolution UI under
					// PAYMENT_CODE. Status 60054 is only logged, and other codes are ignored.
					if (status.getStatusCode() == 60050) {
						Log.e(TAG, "isSupportPay-登录帐号---");
						if (status.hasResolution()) {
							try {
								Log.e(TAG, "isSupportPay-启动IAP返回的登录页面---");
								status.startResolutionForResult(activity, HuaweiActivity.PAYMENT_CODE);
							} catch (IntentSender.SendIntentException exp) {
							}
						}
					} else if (status.getStatusCode() == 60054) {
						Log.e(TAG, "isSupportPay-不在华为IAP支持结算的国家或地区中---");
					}
				}
			}
		});
	}

	/**
	 * 展示商品列表
	 */
	public void showProduct(Activity activity) {
		// Requests product details for a single fixed product id. The resulting list is read but
		// only a log line follows, so nothing reaches the game.
		List<String> productIdList = new ArrayList<>();
		// productId为从Hua管理后台获取的商品ID
		productIdList.add("ConsumeProduct1001");

		ProductInfoReq req = new ProductInfoReq();
		// priceType: 0：消耗型、1：非消耗型、2：订阅型
		req.setPriceType(0);
		req.setProductIds(productIdList);
		// 获取Iap客户端实例
		IapClient mClient = Iap.getIapClient(activity);
		// 调用obtainProductInfo接口获取商品信息
		Task<ProductInfoResult> task = mClient.obtainProductInfo(req);
		task.addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
			@Override
			public void onSuccess(ProductInfoResult result) {
				// 获取商品信息
				List<ProductInfo> productList = result.getProductInfoList();
				Log.e(TAG, "showProduct-商品详情信息---");
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				if (e instanceof IapApiException) {
					IapApiException apiException = (IapApiException) e;
					int returnCode = apiException.getStatusCode();
					Log.e(TAG, "showProduct-onFailure---" + returnCode);
				} else {
					// 其他外部错误
					Log.e(TAG, "showProduct-其他外部错误---");
				}
			}
		});
	}


	/**
	 * Sends "HuaWeiPay" with a boolean result.
	 */
	public void OnPayResult(boolean isOK) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("result", isOK);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SDKModule.SendMessage("HuaWeiPay", jo.toString());
	}

	/**
	 * 请求支付
	 * productId  商品ID
	 */
	public void HuaWeiPay(Activity activity, String product_id, String orderid) {
		// Starts a consumable purchase. The order id rides along as the developer payload, which
		// ReplacementOrder later reads back as order_id. On success it opens the checkout page
		// under PAYMENT_CODE, so the purchase outcome arrives in the activity's onActivityResult
		// rather than here.
		Log.e(TAG, "buyProduct-zhifu ---");
		PurchaseIntentReq req = new PurchaseIntentReq();
		// productId为应用在Hua管理后台配置的商品ID.
		req.setProductId(product_id);
		// priceType: 0：消耗型、1：非消耗型、2：订阅型
		req.setPriceType(0);
		req.setDeveloperPayload(orderid);
		// 获取Iap客户端实例
		IapClient mClient = Iap.getIapClient(activity);
		// createPurchaseIntent：创建商品购买请求
		Task<PurchaseIntentResult> task = mClient.createPurchaseIntent(req);
		task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
			@Override
			public void onSuccess(PurchaseIntentResult result) {
				// 获取通用返回状态
				Status status = result.getStatus();
				// If the status carries no resolution, no checkout opens and no pay result is
				// sent.
				if (status.hasResolution()) {
					try {
						Log.e(TAG, "buyProduct-启动IAP返回的收银台页面---");
						status.startResolutionForResult(activity, HuaweiActivity.PAYMENT_CODE);
					} catch (IntentSender.SendIntentException exp) {
					}
				}
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				// Any creation failure, IAP or not, reports a failed payment to SDKModule before
				// the error is logged.
				SDKModule.OnPayResult(false);
				if (e instanceof IapApiException) {
					IapApiException apiException = (IapApiException) e;
					Status status = apiException.getStatus();
					int returnCode = apiException.getStatusCode();
					Log.e(TAG, "buyProduct-onFailure---" + returnCode);
				} else {
					// 其他外部错误
					Log.e(TAG, "buyProduct-其他外部错误---");
				}
			}
		});
	}

	/**
	 * 小额扣款订单二次确认
	 */
	public void confirmBuy(Activity activity, String purchDatastr) {
		// 初始化ConsumeOwnedPurchaseReq对象
		ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
		// Consumes a purchase so that it can be bought again, using the token parsed from the
		// purchase JSON string. If parsing fails, the token stays empty and the consume request is
		// still sent.
		String purchaseToken = "";
		try {
			InAppPurchaseData purchaseData = new InAppPurchaseData(purchDatastr);

			purchaseToken = purchaseData.getPurchaseToken();
		} catch (JSONException e) {
		}
		// 从InAppPurchaseData中获取purchaseToken
		req.setPurchaseToken(purchaseToken);
		// 获取Iap客户端实例
		IapClient mClient = Iap.getIapClient(activity);
		// 调用consumeOwnedPurchase接口发起请求
		Task<ConsumeOwnedPurchaseResult> task = mClient.consumeOwnedPurchase(req);
		// Both outcomes are only logged, and the game receives no confirmation message.
		task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
			@Override
			public void onSuccess(ConsumeOwnedPurchaseResult result) {
				// 获取接口请求结果
				Log.e(TAG, "confirmBuy-获取接口请求结果---");
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				if (e instanceof IapApiException) {
					IapApiException apiException = (IapApiException) e;
					Status status = apiException.getStatus();
					int returnCode = apiException.getStatusCode();
					Log.e(TAG, "confirmBuy-onFailure---" + returnCode);
				} else {
					// 其他外部错误
					Log.e(TAG, "confirmBuy-其他外部错误---");
				}
			}
		});
	}

	/**
	 * 获取非消耗类商品信息
	 */
	public void NonExpendableGoods(Activity activity) {
		// 初始化OwnedPurchasesReq对象
		OwnedPurchasesReq req = new OwnedPurchasesReq();
		// Price type 1 limits the query to non-consumable purchases already owned.
		req.setPriceType(1);
		// 获取Iap客户端实例
		IapClient mClient = Iap.getIapClient(activity);
		// 调用obtainOwnedPurchases接口获取用户在应用内的已购信息
		Task<OwnedPurchasesResult> task = mClient.obtainOwnedPurchases(req);
		task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
			@Override
			public void onSuccess(OwnedPurchasesResult result) {
				// 获取用户在应用内的已购信息
				if (result != null && result.getInAppPurchaseDataList() != null) {
					// Walks the purchase data list, reading the signature at the same index. A
					// JSON parse error on one entry is swallowed and the loop continues.
					for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
						String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
						String inAppSignature = result.getInAppSignature().get(i);
						try {
							InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
							int purchaseState = inAppPurchaseDataBean.getPurchaseState();
						} catch (JSONException e) {
						}
					}
				}
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				if (e instanceof IapApiException) {
					IapApiException apiException = (IapApiException) e;
					Status status = apiException.getStatus();
					int returnCode = apiException.getStatusCode();
				}
			}
		});
	}

	/**
	 * 商品补单
	 */
	public void ReplacementOrder(Activity activity) {
		Log.e(TAG, "ReplacementOrder1     :");
		// Queries owned consumable purchases that are still unconsumed, so the game can deliver
		// them and then call confirmBuy.
		OwnedPurchasesReq req = new OwnedPurchasesReq();
		req.setPriceType(0);
		IapClient mClient = Iap.getIapClient(activity);
		Task<OwnedPurchasesResult> task = mClient.obtainOwnedPurchases(req);
		task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
			@Override
			public void onSuccess(OwnedPurchasesResult result) {
				if (result != null && result.getInAppPurchaseDataList() != null) {
					Log.e(TAG, "ReplacementOrder2     :");
					// Builds one JSON object per purchase with purchaseToken, order_id and
					// product_id. Entries that fail to parse are skipped. For example, three
					// purchases with one malformed entry give an array of two objects.
					JSONArray array = new JSONArray();
					Log.e(TAG, "ReplacementOrder3     :" + result.getInAppPurchaseDataList().size());
					for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
						String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
						String inAppSignature = result.getInAppSignature().get(i);
						try {
							JSONObject jo = new JSONObject();
							InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
							jo.put("purchaseToken", inAppPurchaseDataBean.getPurchaseToken());
							jo.put("order_id", inAppPurchaseDataBean.getDeveloperPayload());
							jo.put("product_id", inAppPurchaseDataBean.getProductId());
							array.put(jo);
							int purchaseState = inAppPurchaseDataBean.getPurchaseState();
						} catch (JSONException e) {
						}
					}
					// Sent only when the query returned a non-null list, so an empty list sends
					// "[]" while a failure or a null list sends nothing.
					SDKModule.SendMessage("ReplacementOrder", array.toString());
				}
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				if (e instanceof IapApiException) {
					IapApiException apiException = (IapApiException) e;
					Status status = apiException.getStatus();
					int returnCode = apiException.getStatusCode();
				}
			}
		});
	}


	/**
	 * 显示浮窗
	 */
	public void showFloatWindow(Activity activity) {
		// Shows the HMS floating buoy for this activity; hideFloatWindow reverses it.
		Games.getBuoyClient(activity).showFloatWindow();
		Log.e(TAG, "showFloatWindow---");
	}

	/**
	 * 隐藏浮窗
	 */
	public void hideFloatWindow(Activity activity) {
		Games.getBuoyClient(activity).hideFloatWindow();
		Log.e(TAG, "hideFloatWindow---");
	}

	/**
	 * 看商业化广告
	 */
	public void WatchAds(Activity activity, String id, String userid, String data) {
		// Loads a rewarded ad for the given ad unit id, attaching userid and data to the reward
		// verification config. The ad is shown as soon as it loads.
		Log.e(TAG, "ad_id---:" + id);
		Log.e(TAG, "userId---:" + userid);
		Log.e(TAG, "data---:" + data);
		RewardAd rewardAd = new RewardAd(activity, id);
		// 设置广告的服务端验证参数。
		RewardVerifyConfig config = new RewardVerifyConfig.Builder()
				.setData(data)
				.setUserId(userid)
				.build();
		rewardAd.setRewardVerifyConfig(config);
		// 创建RewardAdLoadListener接口.
		RewardAdLoadListener adLoadListener = new RewardAdLoadListener() {
			@Override
			public void onRewardedLoaded() {
				// 广告加载成功.
				Log.e(TAG, "onRewardedLoaded---:");
				// Each successful load first sends "LoadAds" with result true and only then shows
				// the ad, so the game hears about the load before any "WatchAds" message.
				JSONObject jo = new JSONObject();
				try {
					jo.put("result", true);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				SDKModule.SendMessage("LoadAds", jo.toString());
				// If the ad reports that it is not loaded at this point, nothing is shown and no
				// "WatchAds" message follows the "LoadAds" success.
				if (rewardAd.isLoaded()) {
					rewardAd.show(activity, new RewardAdStatusListener() {
						@Override
						public void onRewardAdOpened() {
							// 广告打开时调用此回调。
							Log.e(TAG, "onRewardAdOpened---:");
						}

						@Override
						public void onRewardAdFailedToShow(int errorCode) {
							// 广告展示失败时调用此回调。
							Log.e(TAG, "onRewardAdFailedToShow---:");
							JSONObject jo = new JSONObject();
							try {
								jo.put("result", false);
								jo.put("cause", "FailedToShow");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							SDKModule.SendMessage("WatchAds", jo.toString());
						}

						@Override
						public void onRewardAdClosed() {
							// 广告关闭时调用此回调。
							Log.e(TAG, "onRewardAdClosed---:");
							// Closing always sends result false with cause "Close", even after
							// onRewarded has sent true. A completed view therefore produces two
							// "WatchAds" messages, and the game must not treat the Close message
							// as cancelling the reward.
							JSONObject jo = new JSONObject();
							try {
								jo.put("result", false);
								jo.put("cause", "Close");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							SDKModule.SendMessage("WatchAds", jo.toString());
						}

						@Override
						public void onRewarded(Reward reward) {
							// 奖励发放时调用此回调。
							Log.e(TAG, "onRewarded---:");
							JSONObject jo = new JSONObject();
							try {
								jo.put("result", true);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							SDKModule.SendMessage("WatchAds", jo.toString());
						}
					});
				}

			}

			@Override
			public void onRewardAdFailedToLoad(int errorCode) {
				// 广告加载失败。
				Log.e(TAG, "onRewardAdFailedToLoad---:");
				// A load failure sends "LoadAds" with result false and drops the error code.
				JSONObject jo = new JSONObject();
				try {
					jo.put("result", false);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				SDKModule.SendMessage("LoadAds", jo.toString());
			}
		};

		// 创建AdParam对象.
		AdParam adParam = new AdParam.Builder().build();
		// 调用loadAd以加载回馈广告。
		rewardAd.loadAd(adParam, adLoadListener);
	}

}
