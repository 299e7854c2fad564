// Stand-in for the sign-in and billing SDK's result callback.
package com.zeus.sdk;

public interface DataCallback<T> {

    void onFailed(int errorCode, String errorMsg);

    void onSuccess(T data);
}
