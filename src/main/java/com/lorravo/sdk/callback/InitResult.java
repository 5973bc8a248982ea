/*
 * Init outcome of type INIT, whose toString prints only the code and message and leaves out the
 * type.
 */
package com.lorravo.sdk.callback;

public class InitResult extends Result {

	public InitResult(int code, String message) {
		super(Type.INIT, code, message);
	}

	@Override
	public String toString() {
		return "code=" + getCode() + ", message=" + getMessage();
	}
}
