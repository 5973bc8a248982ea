/*
 * Listener interface through which GBSdkAPI delivers init, login, logout and pay results.
 */
package com.lorravo.sdk.callback;

public interface IGBCallback {

	void onResponse(Result result);

	void onError(Exception e);
}
