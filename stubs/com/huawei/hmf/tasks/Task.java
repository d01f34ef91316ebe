/* Stand-in for HMS's Task: a finished task that holds a result or an exception; listeners run when added. */
package com.huawei.hmf.tasks;

public class Task<T> {
	private final T result;
	private final Exception exception;

	private Task(T result, Exception exception) {
		this.result = result;
		this.exception = exception;
	}

	public static <T> Task<T> fromResult(T result) {
		return new Task<>(result, null);
	}

	public static <T> Task<T> fromException(Exception exception) {
		return new Task<>(null, exception);
	}

	public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
		if (exception == null) {
			listener.onSuccess(result);
		}
		return this;
	}

	public Task<T> addOnFailureListener(OnFailureListener listener) {
		if (exception != null) {
			listener.onFailure(exception);
		}
		return this;
	}
}
