/*
 * Exposes a React Native payment method that reads a transaction number from a JSON request,
 * starts the UnionPay assistant with it, and settles the caller's promise when the payment
 * activity returns. The promise is saved in a field only after startPay returns 0. The
 * activity-result listener, registered in the constructor, settles that saved promise once and
 * then clears it. Launch failures reject at once instead of being saved.
 */
package cn.lanvavio.jiangbeiparking.uacpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.chinaums.pppay.unify.UnifyPayListener;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.unionpay.UPPayAssistEx;

import org.json.JSONException;
import org.json.JSONObject;

public class UacPayModule extends ReactContextBaseJavaModule implements UnifyPayListener {

    /**
     * Pending JS promise for the payment in flight, or null when none waits, so that stray
     * activity results are ignored; a second call before the result replaces it.
     */
    private Promise promise;

    public UacPayModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Add the listener for `onActivityResult`
        reactContext.addActivityEventListener(mActivityEventListener);
    }

    /**
     * 启动支付的入口
     */
    @ReactMethod
    public void payCloudQuickPay(String appPayRequest, Promise promise) {
        Log.i("payCloudQuickPay", "appPayRequest:"+appPayRequest);
        // If the JSON cannot be parsed or lacks "tn", the exception is only printed and the launch
        // still runs with this empty value.
        String tn = "";
        try {
            JSONObject jsonObject = new JSONObject(appPayRequest);
            tn = jsonObject.getString("tn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            Log.i("payCloudQuickPay", "tn:"+tn);
            // Any nonzero return means the assistant did not start, so the promise is rejected
            // right away with the request and the code in the message.
            int result = UPPayAssistEx.startPay(getCurrentActivity(),null,null,tn, "00");
            Log.i("payCloudQuickPay", "result:"+result);
            if (result == 0) {
                //启动银联控件
                Log.i("payCloudQuickPay", "startPay");
                // Saved only here so that onActivityResult can settle it later.
                this.promise = promise;
            } else {
                promise.reject("fail", new RuntimeException("appPayRequest:"+appPayRequest+", result:"+result));
            }
        } catch (Exception e) {
            Log.i("payCloudQuickPay", "startPay error, e:"+e.getLocalizedMessage());
            promise.reject("fail", e);
        }
    }
    @Override
    public void onResult(String resultCode, String resultInfo) {
        // Only logs; the promise is settled solely through onActivityResult.
        Log.i("", "onResult resultCode="+resultCode+", resultInfo="+resultInfo);
    }
    @Override
    public String getName() {
        return "UacPayModule";
    }

    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            if(promise == null){
                Log.i("payCloudQuickPay", "promise is empty");
                return;
            }
            if (data == null) {
                Log.i("payCloudQuickPay", "pay data empty");
                promise.reject("fail", new Exception());
                promise = null;
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                promise.reject("fail", new Exception());
                promise = null;
                return;
            }
            String result = bundle.getString("pay_result");
            // Matching ignores case, so "CANCEL" rejects with code "cancel", while a null or
            // unknown value reaches the final "fail" rejection.
            if ("success".equalsIgnoreCase(result)) {
                Log.i("payCloudQuickPay", "resolve");
                promise.resolve("success");
            } else if ("fail".equalsIgnoreCase(result)) {
                Log.i("payCloudQuickPay", "pay Result fail");
                promise.reject("fail", new Exception());
            } else if ("cancel".equalsIgnoreCase(result)) {
                Log.i("payCloudQuickPay", "pay Result cancel");
                promise.reject("cancel", new Exception());
            } else {
                promise.reject("fail", new Exception());
            }
            // Cleared after every branch so that a later activity result cannot settle a promise
            // that was already settled.
            promise = null;

        }
    };

}
