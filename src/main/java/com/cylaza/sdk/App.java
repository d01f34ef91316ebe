/*
 * Connects an Android game's activity lifecycle to Huawei HMS game services through static methods
 * that share one activity, one handler, one API client and a few flags. onCreate must run first,
 * because it stores the activity, binds the handler to the main looper, sets the pay provider and
 * initializes the JOS client. Each successful connection from onResume runs the startup chain:
 * deferred float window, trial-process hook, HUAWEI ID sign-in, update check and Pay.onConnected.
 * The sign-in result comes back through onActivityResult and leads to a player-info check; for a
 * minor this reports GAMEBEGIN and schedules a recheck every 15 minutes. onPause and an exit
 * confirmation report GAMEEND for that transaction.
 */
package com.cylaza.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.GameTrialProcess;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.game.CertificateIntentResult;
import com.huawei.hms.support.api.game.HuaweiGame;
import com.huawei.hms.support.api.game.PlayerCertificationInfo;
import com.huawei.hms.support.api.game.ShowFloatWindowResult;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.myapp.sdkproxy.OnExitListener;
import com.myapp.sdkproxy.SdkProxy;

import java.io.Serializable;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class App {

    private static final String TAG = "App";
    /**
     * Request code for the sign-in screen; onActivityResult matches on it to route the result to
     * handleSignInResult.
     */
    private static final int SIGN_IN_INTENT = 3000;
    /**
     * Request code passed to startResolutionForResult when the client connection fails.
     */
    private static final int CONNECT_INTENT = 3003;
    /**
     * Message code for the delayed minor recheck; the handler answers it with
     * getPlayerExtraInfo(false).
     */
    private static final int MSG_GET_PLAYER_EXTRA_INFO = 300001;
    /**
     * Fallback passed to getIntExtra when an update-info extra is absent.
     */
    private static final int DEFAULT_VALUE = -1;

    /**
     * Set in onCreate and used by every SDK call and dialog, so calling any other method before
     * onCreate would hit a null activity.
     */
    private static Activity _activity;
    private static ProgressDialog _dialog;
    /**
     * Filled in asynchronously by getCurrentPlayer after sign-in, and null until that task
     * succeeds.
     */
    public static String _playerId;
    /**
     * True when signIn was called before the client connected, and false once the sign-in screen
     * is launched.
     */
    private static boolean retrySignIn;
    private static boolean isPause;
    /**
     * Read in onConnected so that a float window requested before the connection is shown once the
     * client connects.
     */
    private static boolean retryShowFloat;
    private static Handler _handler;
    /**
     * Set true the first time player info reports a non-adult. Nothing here resets it, and
     * onResume uses it to restart tracking.
     */
    private static boolean _isMinor;
    /**
     * Transaction id parsed from the GAMEBEGIN response. An empty value means no game session is
     * open, and reportGameEnd clears it.
     */
    private static String _transactionId;
    /**
     * Built lazily by connect and reused afterward. onDestroy disconnects it and sets it to null
     * so the next connect builds a new one.
     */
    private static HuaweiApiClient apiClient;
    /**
     * Allows only one showAlertDialog dialog at a time. It is cleared only by the dialog's button,
     * because the dialog cannot be cancelled.
     */
    private static boolean isAlertDialogShowing;

    public static void init(Activity activity){
    }

    public static void onCreate(Activity activity){
        _activity = activity;
        // Bound to the main looper so the recheck, and any dialogs it opens, run on the UI thread.
        _handler = new Handler(_activity.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_GET_PLAYER_EXTRA_INFO) {
                    // Passes false so a recheck does not report a second GAMEBEGIN.
                    getPlayerExtraInfo(false);
                }
            }
        };

        // The provider defaults to "huawei" when the pay policies are null or empty. Otherwise it
        // takes the JSON "ability" value: {"ability":"x"} gives "x", and {} gives "", which skips
        // setAppInfo.
        try {
            String payPolicies = SdkProxy.getPayPolicies(activity);
            String provider = "huawei";
            if (payPolicies != null && payPolicies.length() != 0) {
                provider = new JSONObject(payPolicies).optString("ability", "");
            }
            if (provider != null && provider.length() > 0) {
                SdkProxy.setAppInfo("provider", provider);
            }
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void onPause(Activity activity) {
        Log.e(TAG, "onPause");
        isPause = true;
        // Does nothing unless the client is connected, and unlike showFloatWindow it keeps no
        // retry flag.
        hideFloatWindow();
        // Also cancels any pending minor recheck, but only once a GAMEBEGIN transaction id exists;
        // onResume starts both again.
        reportGameEnd();
    }

    public static void onResume(Activity activity) {
        Log.e(TAG, "onResume");
        isPause = false;
        // Connecting is asynchronous, so the showFloatWindow call just after it usually finds no
        // connection yet, sets retryShowFloat, and lets onConnected show the window.
        connect(false);
        showFloatWindow();
        // A minor's game, ended on pause, begins again with its 15-minute recheck.
        if (_isMinor && TextUtils.isEmpty(_transactionId)) {
            reportGameBegin();
            // Clearing before scheduling keeps at most one recheck pending, set 900000 ms (15 × 60
            // × 1000) ahead.
            _handler.removeMessages(MSG_GET_PLAYER_EXTRA_INFO);
            _handler.sendEmptyMessageDelayed(MSG_GET_PLAYER_EXTRA_INFO, 15 * 60 * 1000);
        }

    }

    public static void onDestroy(){
        // Delegates using the activity stored by onCreate.
        App.onDestroy(_activity);
    }

    public static void onDestroy(Activity activity){
        // Cancels the pending minor recheck so it cannot fire after teardown. This requires
        // _handler from onCreate.
        _handler.removeMessages(MSG_GET_PLAYER_EXTRA_INFO);
        if (apiClient != null) {
            apiClient.disconnect();
            apiClient = null;
        }
    }

    public static boolean isMusicEnable(Activity activity) {
        return true;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only sign-in results are handled here; results with any other request code are ignored.
        if (SIGN_IN_INTENT == requestCode) {
            handleSignInResult(intent);
        }
    }
    public static void onMoreGame(final Activity activity){
        activity.runOnUiThread(()->{

        });
    }
    /**
     * The dialog is built on the UI thread. Confirming reports GAMEEND before the listener's exit
     * callback, and cancelling only notifies the listener.
     */
    public static void onExit(final Activity activity, final OnExitListener listener) {
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder=new AlertDialog.Builder(activity);
                        builder.setTitle("提示");
                        builder.setMessage("是否退出游戏？");
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onExitCancel();
                            }
                        });
                        builder.setPositiveButton("是的", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                reportGameEnd();
                                listener.onExitConfirm();
                            }
                        });
                        builder.show();
                    }
                }
        );

    }
    /**
     * Initializes the JOS apps client for the stored activity. onCreate calls it after the
     * provider is recorded.
     */
    private static void init(){
        JosAppsClient appsClient = JosApps.getJosAppsClient(_activity);
        appsClient.init();
        Log.i(TAG, "初始化成功 | init success");
    }

    /**
     * Builds the client with the game API only once, then connects only if it is not already
     * connected. The connection callbacks drive the rest of startup.
     */
    private static void connect(boolean isFloat) {
        if (apiClient == null) {
            apiClient = new HuaweiApiClient.Builder(_activity)
                    .addApi(HuaweiGame.GAME_API)
                    .addConnectionCallbacks(
                            new HuaweiApiClient.ConnectionCallbacks() {
                                @Override
                                public void onConnected() {
                                    // Shows a float window that was requested before the client
                                    // connected.
                                    if (retryShowFloat) {
                                        showFloatWindow();
                                    }
                                    // Each new connection, including one made on a later onResume,
                                    // runs this whole chain again, so the sign-in screen and
                                    // update check come back after every reconnect.
                                    setTrialProcess();
                                    signIn();
                                    checkUpdate();
                                    Pay.onConnected();
                                }

                                @Override
                                public void onConnectionSuspended(int cause) {

                                }
                            })
                    .addOnConnectionFailedListener(new HuaweiApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult result) {
                            Log.e(TAG, "connect failed " + result.getErrorCode());

                            try {
                                // Asks the SDK to show its resolution screen. A failure to start
                                // that screen is only printed, and no retry is made.
                                result.startResolutionForResult(_activity, CONNECT_INTENT);
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }

                        }
                    })
                    .build();
        }

        // Connecting only when disconnected keeps repeated onResume calls from restarting a live
        // connection.
        if (!apiClient.isConnected()) {
            Log.e(TAG, "connect");
            apiClient.connect(_activity);
        }

    }

    /**
     * Shows the float window now when the client is connected; otherwise it sets retryShowFloat so
     * onConnected shows it.
     */
    private static void showFloatWindow() {
        if (null != apiClient && apiClient.isConnected()) {
            retryShowFloat = false;
            HuaweiGame.HuaweiGameApi.showFloatWindow(apiClient, _activity)
                    .setResultCallback(new ResultCallback<ShowFloatWindowResult>() {
                        @Override
                        public void onResult(ShowFloatWindowResult showFloatWindowResult) {
                            Log.i(TAG, "if showFloatWindowResult code:" + showFloatWindowResult.getStatus().getStatusCode());
                        }
                    });
        } else {
            retryShowFloat = true;
        }
    }
    private static void hideFloatWindow() {
        Log.i(TAG, "into onPauseHideFloat");
        if (null != apiClient && apiClient.isConnected()) {
            Log.i(TAG, "if into onPauseHideFloat apiClient isConnected:" + apiClient.isConnected());
            HuaweiGame.HuaweiGameApi.hideFloatWindow(apiClient, _activity);
        }
    }

    /**
     * Opens the HUAWEI ID sign-in screen with the default game auth parameters. The dialogs here
     * also call it to force the player to sign in again. Without a connected client it only sets
     * retrySignIn.
     */
    public static void signIn() {
        if (null != apiClient && apiClient.isConnected()) {
            retrySignIn = false;
            HuaweiIdAuthParamsHelper authParamsHelper = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME);
            HuaweiIdAuthParams authParams = authParamsHelper.createParams();
            HuaweiIdAuthService service = HuaweiIdAuthManager.getService(_activity, authParams);
            _activity.startActivityForResult(service.getSignInIntent(), SIGN_IN_INTENT);
        } else {
            retrySignIn = true;
        }
    }

    /**
     * Dismisses any earlier dialog first, so that only one progress dialog exists. The dialog
     * cannot be cancelled by back or by touch.
     */
    public static void showProgress(Activity activity) {
        dismissProgress();
        _dialog = new ProgressDialog(activity);
        _dialog.setCancelable(false);
        _dialog.setCanceledOnTouchOutside(false);
        _dialog.setMessage("登录中...");
        _dialog.show();
    }

    /**
     * Dismisses the dialog only while it is showing and keeps the reference, so repeated calls are
     * harmless.
     */
    public static void dismissProgress() {
        if (_dialog != null && _dialog.isShowing()) {
            _dialog.dismiss();
        }
    }

    private static void handleSignInResult(Intent data) {

        // A null result intent returns quietly, with no dialog and no retry.
        if (null == data) {
            Log.i(TAG, "signIn intent is null");
            return;
        }

        Task<AuthHuaweiId> task = HuaweiIdAuthManager.parseAuthResultFromIntent(data);

        task.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
                    @Override
                    public void onSuccess(AuthHuaweiId authHuaweiId) {
                        Log.i(TAG, "sign in success.");
                        // On success the player id fetch and the player-info check run in
                        // parallel, and the info check passes true so that a minor's GAMEBEGIN is
                        // reported.
                        getCurrentPlayer(authHuaweiId);
                        // 调用获取玩家信息
                        getPlayerExtraInfo(true);
                        dismissProgress();

                    }

                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.e(TAG, "parseAuthResultFromIntent failed");
                        // On failure the dialog's button calls signIn again, so the player is sent
                        // back to sign-in until it succeeds.
                        showAlertDialog("温馨提示", "根据国家防沉迷通知的相关要求，请登录并实名认证后进行游戏。", true);
                    }
                });

    }
    /**
     * Registers a hook whose onCheckRealNameResult(false) shows a non-cancelable dialog; its only
     * button reopens sign-in. The trial-timeout callback does nothing.
     */
    private static void setTrialProcess() {
        GameTrialProcess gameTrialProcess = new GameTrialProcess() {
            @Override
            public void onCheckRealNameResult(boolean isAuth) {
                if (!isAuth) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(_activity);
                    builder.setTitle("温馨提示");
                    builder.setMessage("您的试玩时间已用完，请重新登录并实名认证后继续游戏！");
                    builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            signIn();
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                }
            }

            @Override
            public void onTrialTimeout() {
            }
        };
        Games.getPlayersClient(_activity).setGameTrialProcess(gameTrialProcess);
    }

    /**
     * delayCheck is true only for the check made after sign-in and false for the handler's
     * recheck. That flag decides whether GAMEBEGIN is reported.
     */
    private static void getPlayerExtraInfo(boolean delayCheck) {
        Task<PlayerExtraInfo> task = Games.getPlayersClient(_activity).getPlayerExtraInfo(null);
        task.addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
            @Override
            public void onSuccess(PlayerExtraInfo playerExtraInfo) {
                if (playerExtraInfo != null){
                    SdkProxy.debug(TAG, "IsRealName: " + playerExtraInfo.getIsRealName() + ", IsAdult: " + playerExtraInfo.getIsAdult()
                            + ", PlayerId: " + playerExtraInfo.getOpenId() + ", PlayerDuration: "
                            + playerExtraInfo.getPlayerDuration());
                    // The age notice goes through showAlertDialog and its single-dialog guard. The
                    // time-limit dialog below uses its own builder, so both can be on screen
                    // together.
                    if (!playerExtraInfo.getIsAdult()) {
                        showAlertDialog("温馨提示", "根据国家防沉迷统一的相关要求，由于您是未成年人，仅能在周五、周六、周日及法定节假日20时至21时进入游戏。", true);
                        if (delayCheck) {
                            reportGameBegin(); // 上报进入游戏
                        }
                        SdkProxy.debug(TAG, "The player is underage");
                        _isMinor = true;

                        // Playtime of 5400 seconds (90 minutes) or more shows a blocking dialog
                        // that forces sign-in, and no recheck is scheduled. At 5399 a recheck is
                        // queued 15 minutes ahead instead.
                        if (playerExtraInfo.getPlayerDuration() >= 5400) { // 5400 秒
                            AlertDialog.Builder builder = new AlertDialog.Builder(_activity);
                            builder.setTitle("温馨提示");
                            builder.setMessage("根据健康系统限制，您今天游戏时间已经超过限制，不能继续游戏，请注意休息。");
                            builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    signIn();
                                }
                            });
                            builder.setCancelable(false);
                            builder.show();
                        } else {
                            _handler.removeMessages(MSG_GET_PLAYER_EXTRA_INFO);
                            _handler.sendEmptyMessageDelayed(MSG_GET_PLAYER_EXTRA_INFO, 15 * 60 * 1000);
                        }
                    }
                } else {
                    SdkProxy.debug(TAG, "Player extra info is empty.");
                }
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Only ApiException failures are handled, and any other exception is ignored.
                // Because && binds tighter than ||, the second test reads (7002 with network
                // available) or 7006. Any other code shows the forced sign-in dialog.
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    int rtnCode = apiException.getStatusCode();
                    SdkProxy.debug(TAG, "rtnCode:" + apiException.getStatusCode());
                    if (rtnCode == 7022) {
                        SdkProxy.debug(TAG, "The player is an adult or has not been authenticated by real name");
                        return;
                    }
                    if (rtnCode == 7002 && NetworkUtil.isNetworkAvailable(_activity) || rtnCode == 7006) {
                        SdkProxy.debug(TAG, "Allow the player to enter the game without checking the remaining time");
                        return;
                    }
                    showAlertDialog("温馨提示", "根据国家防沉迷通知的相关要求，请实名认证后进行游戏。", true);
                }
            }
        });

    }

    /**
     * Does nothing if another of its dialogs is open. The dialog cannot be cancelled, so the
     * button is the only way to clear the flag, and when isOffline is true it reopens sign-in.
     * Every caller here passes true.
     */
    private static void showAlertDialog(final String title, final String msg, final boolean isOffline) {
        if (isAlertDialogShowing) {
            return;
        }
        isAlertDialogShowing = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(_activity);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isAlertDialogShowing = false;
                if (isOffline) {
                    Log.e(TAG, "强制用户下线");
                    signIn();
                }
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    private static void reportGameBegin() {
        // Each GAMEBEGIN gets a fresh random request id. GAMEEND is later sent with the returned
        // transaction id instead.
        String requestId = UUID.randomUUID().toString();
        Task<String> task = Games.getPlayersClient(_activity).submitPlayerEvent(requestId, "GAMEBEGIN");
        task.addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String traceId) {
                try {
                    JSONObject jsonObject = new JSONObject(traceId);
                    // The success value is a JSON string. If it cannot be parsed, _transactionId
                    // keeps its old value and the trace log is skipped.
                    _transactionId = jsonObject.getString("transactionId");
                } catch (JSONException e) {
                    SdkProxy.debug(TAG, "parse jsonArray meet json exception");
                    return;
                }
                SdkProxy.debug(TAG, "submitPlayerEvent traceId: " + traceId);
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Unlike getPlayerExtraInfo, a failure here only logs for every code and never
                // shows a dialog or blocks the player.
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    int rtnCode = apiException.getStatusCode();
                    SdkProxy.debug(TAG, "rtnCode:" + apiException.getStatusCode());
                    if (rtnCode == 7022) {
                        SdkProxy.debug(TAG, "The player is an adult or has not been authenticated by real name");
                        return;
                    }
                    if (rtnCode == 7002 && NetworkUtil.isNetworkAvailable(_activity) || rtnCode == 7006) {
                        SdkProxy.debug(TAG, "Allow the player to enter the game without checking the remaining time");
                    }
                }
            }
        });
    }

    /**
     * A no-op until a GAMEBEGIN has succeeded. _transactionId is cleared here, so each GAMEBEGIN
     * gets one GAMEEND.
     */
    private static void reportGameEnd() {
        if (TextUtils.isEmpty(_transactionId)) {
            return;
        }
        // The recheck stops with the session, so a paused or exiting minor is not rechecked until
        // onResume restarts it.
        _handler.removeMessages(MSG_GET_PLAYER_EXTRA_INFO);
        Task<String> task = Games.getPlayersClient(_activity).submitPlayerEvent(_transactionId, "GAMEEND");
        // The id is cleared right after the submit, before its result arrives. A later call, such
        // as exit after pause, therefore finds it empty and sends nothing, even if this submit
        // fails.
        _transactionId = null;
        task.addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String traceId) {
                SdkProxy.debug(TAG, "submitPlayerEvent traceId: " + traceId);
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    SdkProxy.debug(TAG, "rtnCode:" + apiException.getStatusCode());

                }
            }
        });
    }

    /**
     * Stores the current player's id on success. Failures are ignored, so _playerId keeps whatever
     * value it had.
     */
    public static void getCurrentPlayer(AuthHuaweiId authHuaweiId) {
        Task<Player> task = Games.getPlayersClient(_activity).getCurrentPlayer();
        task.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                _playerId = player.getPlayerId();
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * Uses the client-based game API and does nothing when the client is not connected. A null
     * result or status ends quietly, and status code 0 moves on to the certification screen.
     */
    public static void checkPlayerCertificationInfo() {

        if (null != apiClient && apiClient.isConnected()) {

            PendingResult<PlayerCertificationInfo> result = HuaweiGame.HuaweiGameApi.getPlayerCertificationInfo(apiClient);
            result.setResultCallback(new ResultCallback<PlayerCertificationInfo>() {
                @Override
                public void onResult(PlayerCertificationInfo playerCertificationInfo) {
                    if (playerCertificationInfo == null) {
                        return;
                    }
                    Status status = playerCertificationInfo.getStatus();
                    if (status == null) {
                        return;
                    }

                    int resultCode = status.getStatusCode();
                    playerCertificationInfo.hasAdault();

                    if (resultCode == 0) {
                        // 拉起防沉迷用户引导页
                        getPlayerCertificationIntent();
                    }

                }
            });
        }


    }

    /**
     * When status code 0 comes back, launches the returned certification intent with request code
     * 1000.
     */
    public static void getPlayerCertificationIntent() {

        if (null != apiClient && apiClient.isConnected()) {
            PendingResult<CertificateIntentResult> result = HuaweiGame.HuaweiGameApi.getPlayerCertificationIntent(apiClient);
            result.setResultCallback(new ResultCallback<CertificateIntentResult>() {
                @Override
                public void onResult(CertificateIntentResult certificateIntentResult) {
                    if (certificateIntentResult == null) {
                        return;
                    }
                    Status status = certificateIntentResult.getStatus();
                    if (status == null) {
                        return;
                    }

                    if (certificateIntentResult.getStatus().getStatusCode() == 0) {
                        Intent intent = certificateIntentResult.getCertificationIntent();
                        _activity.startActivityForResult(intent, 1000);

                    }

                }
            });
        }
    }

    /**
     * Runs on every connection. Only onUpdateInfo acts: when its intent carries an ApkUpgradeInfo
     * under "updatesdk_update_info", the update dialog opens as a forced update.
     */
    private static void checkUpdate() {
        JosApps.getAppUpdateClient(_activity).checkAppUpdate(_activity, new CheckUpdateCallBack() {
            @Override
            public void onMarketInstallInfo(Intent intent) {
            }

            @Override
            public void onMarketStoreError(int i) {
            }

            @Override
            public void onUpdateStoreError(int i) {
            }
            @Override
            public void onUpdateInfo(Intent intent) {
                if (intent != null) {
                    intent.getIntExtra("status", DEFAULT_VALUE);
                    intent.getIntExtra("failcause", DEFAULT_VALUE);
                    intent.getStringExtra("failreason");
                    Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                    if (info instanceof ApkUpgradeInfo) {
                        checkUpdatePop((ApkUpgradeInfo) info,true);

                    }
                }
            }
        });

    }

    /**
     * Shows the SDK's update dialog on the stored activity and passes isForce through unchanged.
     */
    public static void checkUpdatePop(ApkUpgradeInfo appUpdateInfo, boolean isForce) {
        // 请确认有传入Activity的context，否则无法弹窗。
        JosApps.getAppUpdateClient(_activity).showUpdateDialog(_activity, appUpdateInfo, isForce);
        Log.i(TAG, "checkUpdatePop success");
    }



}
