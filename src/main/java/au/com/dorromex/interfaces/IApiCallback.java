/*
 * Receives an API call's typed success, a CommonErrorModel failure, and completion.
 */
package au.com.dorromex.interfaces;

import au.com.dorromex.model.CommonErrorModel;

public interface IApiCallback<T> {
    void onSuccess(T response);
    void onFailure(CommonErrorModel message);
    void onCompleted();
}
