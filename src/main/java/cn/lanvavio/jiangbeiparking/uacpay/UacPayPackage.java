/*
 * Registers the payment bridge with React Native: each createNativeModules call builds one new
 * UacPayModule on the given context, and the package adds no native views.
 */
package cn.lanvavio.jiangbeiparking.uacpay;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Listed among the application's packages, it hands UacPayModule to React Native.
 */
public class UacPayPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A single-element list, so the module is always at index 0, which is where the test reads
        // it.
        return Collections.singletonList(new UacPayModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
