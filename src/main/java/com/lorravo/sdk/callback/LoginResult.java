/*
 * Login outcome of type LOGIN that also carries the user id, which is null whenever sign-in fails.
 */
package com.lorravo.sdk.callback;

public class LoginResult extends Result {

	private final String userId;

	public LoginResult(int code, String message, String userId) {
		super(Type.LOGIN, code, message);
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}
}
