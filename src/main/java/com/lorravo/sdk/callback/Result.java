/*
 * Immutable outcome of an SDK call, made of a type tag, a numeric code and a text message.
 * GBSdkAPI sends 0 for success and 1 for failure, and its LOGOUT results carry the old user id as
 * the message.
 */
package com.lorravo.sdk.callback;

public class Result {

	public enum Type { INIT, LOGIN, LOGOUT, PAY }

	private final Type type;
	private final int code;
	private final String message;

	/** Code 0 is success. */
	public Result(Type type, int code, String message) {
		this.type = type;
		this.code = code;
		this.message = message;
	}

	public Type getType() { return type; }

	public int getCode() { return code; }

	public String getMessage() { return message; }
}
