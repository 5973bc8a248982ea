/*
 * Payment outcome of type PAY, where code 0 means paid and 1 means any refusal.
 */
package com.lorravo.sdk.callback;

public class PayResult extends Result {

	public PayResult(int code, String message) {
		super(Type.PAY, code, message);
	}
}
