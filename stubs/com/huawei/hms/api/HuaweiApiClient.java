/* Stand-in for HMS's HuaweiApiClient: connect succeeds at once and reports onConnected. */
package com.huawei.hms.api;

import android.app.Activity;
import android.content.Context;

/**
 * connect sets connected and calls onConnected before it returns, unlike HMS, which connects
 * asynchronously; added APIs and the failure listener are ignored.
 */
public class HuaweiApiClient {
	public interface ConnectionCallbacks {
		void onConnected();

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	private final ConnectionCallbacks callbacks;
	private boolean connected;

	private HuaweiApiClient(ConnectionCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	public boolean isConnected() {
		return connected;
	}

	public void connect(Activity activity) {
		connected = true;
		if (callbacks != null) {
			callbacks.onConnected();
		}
	}

	public void disconnect() {
		connected = false;
	}

	public static class Builder {
		private ConnectionCallbacks callbacks;

		public Builder(Context context) {
		}

		public Builder addApi(Object api) {
			return this;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			this.callbacks = callbacks;
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			return this;
		}

		public HuaweiApiClient build() {
			return new HuaweiApiClient(callbacks);
		}
	}
}
