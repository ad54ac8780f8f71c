/*
 * Adapts Retrofit's callback into one shared success and error path for API calls. onResponse runs
 * handleOnResponseCompleted, which first notifies IApiCallback.onCompleted and then decides
 * whether the subclass's onSuccess may run. Error responses are turned into a CommonErrorModel and
 * sent to IApiCallback.onFailure instead. Transport failures go through handleOnFailure, which
 * builds the same error model from the throwable, and both paths replace the message with a
 * disconnection text when the network check fails.
 */
package au.com.dorromex.networking;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import au.com.dorromex.R;
import au.com.dorromex.Utils.Constant;
import au.com.dorromex.Utils.NetworkUtil;
import au.com.dorromex.Utils.Utils;
import au.com.dorromex.interfaces.IApiCallback;
import au.com.dorromex.model.CommonErrorModel;
import au.com.dorromex.model.DataResult;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

abstract class Callback<T> implements retrofit2.Callback<T> {
    private static final String TAG = RestWrapper.class.getSimpleName();
    private IApiCallback mCallback;
    private Context mContext;

    public Callback(Context context, IApiCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (handleOnResponseCompleted(response)) {
            onSuccess(response);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        handleOnFailure(call, t);
    }

    public abstract void onSuccess(Response<T> response);

    /**
     * Builds a Retrofit instance against a fixed base URL only to get its CommonErrorModel
     * converter for the error body. If conversion throws IOException, an empty model is returned,
     * and the caller then fills it from the HTTP status.
     */
    public CommonErrorModel parseError(Response<?> response) {
        Retrofit retrofit = RestClient.getRetrofit(mContext,
                "https://config.survey-host.example", "");
        Converter<ResponseBody, CommonErrorModel> converter =
                retrofit.responseBodyConverter(CommonErrorModel.class, new Annotation[0]);

        CommonErrorModel error;

        try {
            error = converter.convert(response.errorBody());
        } catch (IOException e) {
            error = new CommonErrorModel();
        }

        return error;
    }


    private boolean handleOnResponseCompleted(Response<?> response) {
        if (mCallback != null) {
            mCallback.onCompleted();
        }

        // A response that arrives after its Activity is finishing or destroyed is dropped without
        // calling onSuccess or onFailure, so no UI work runs on a screen that is going away.
        if (Activity.class.isInstance(mContext) && Utils.isDestroyedOrFinishing((Activity) mContext)) {
            return false;
        }

        if (response.isSuccessful() || response.code() == Constant.HTTP_NOT_MODIFIED) {
            return true;
        }

        try {
            CommonErrorModel error = parseError(response);

            // A body that is a DataResult reporting success still counts as success, even though
            // the HTTP check above failed.
            if (DataResult.class.isInstance(response.body())) {
                if (((DataResult) response.body()).isSuccess()) {
                    return true;
                }
            }

            // Example: a 500 reply whose body parses to no code and no message gets code 500 and
            // the HTTP reason phrase; if that phrase is also empty, the branch below supplies the
            // common error text.
            if (error.getCode() == 0) {
                error.setCode(response.code());
            }

            if (TextUtils.isEmpty(error.getError())) {
                error.setError(response.message());
            }

            // An unauthorized reply signs the user out and returns without calling onFailure.
            if (error.getCode() == Constant.HTTP_UNAUTHORIZED) {
                Utils.signOutOrUnauthorization(mContext);
                return false;
            }

            if (!NetworkUtil.isMobileNetworkAvailable(mContext)) {
                error.setCode(Constant.HTTP_DISCONNECTION);
                error.setError(mContext.getString(R.string.error_disconnection));
            } else if (error.getCode() >= 500
                    && TextUtils.isEmpty(error.getError())) {
                error.setError(mContext.getString(R.string.error_common));
            }

            if (mCallback != null) {
                mCallback.onFailure(error);
            }

            Log.d(TAG, error.toString());
        } catch (Exception e) {
            // Any exception while building the error is only printed, so the callback gets
            // onCompleted but never onFailure.
            e.printStackTrace();
        }

        return false;
    }

    private void handleOnFailure(Call<T> call, Throwable t) {
        CommonErrorModel error = new CommonErrorModel();
        error.setError(t.getMessage());

        if (!NetworkUtil.isMobileNetworkAvailable(mContext)) {
            error.setCode(Constant.HTTP_DISCONNECTION);
            error.setError(mContext.getString(R.string.error_disconnection));
        } else if (TextUtils.isEmpty(error.getError())) {
            error.setError(mContext.getString(R.string.error_common));
        }

        Log.e(TAG, error.toString());

        // onCompleted runs before onFailure here, the same order as on the response path.
        if (mCallback != null) {
            mCallback.onCompleted();
            mCallback.onFailure(error);
        }
    }
}
