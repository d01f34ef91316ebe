package com.cylaza.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cylaza.sdk.SdkClient;
import com.myapp.sdkproxy.SdkProxy;

/**
 * Example host: the game Activity of a host built on the framework. It creates SdkClient, hands the
 * framework its app info and forwards its lifecycle and results.
 */
public class HostActivity extends Activity {
	/** The huawei fee section: product codes, the key that purchases are signed with, the ad position ids. */
	public static final String APP_INFO = "{\"config\":{\"ability\":{\"fee\":{\"huawei\":{"
			+ "\"paycode\":{\"gold\":\"com.example.gold\"},\"publickey\":\"\","
			+ "\"bannerad_posid\":\"banner-1\",\"interstitialad_posid\":\"interstitial-1\","
			+ "\"rewardvideoad_posid\":\"reward-1\"}}}}}";
	public static String appInfo = APP_INFO;
	public static String payPolicies = "";
	public final SdkClient client = new SdkClient();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SdkProxy.init(appInfo, payPolicies);
		client.onCreate(getApplication());
		client.onCreate(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		client.onResume(this);
	}

	@Override
	protected void onPause() {
		client.onPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		client.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		client.onActivityResult(requestCode, resultCode, data);
	}
}
