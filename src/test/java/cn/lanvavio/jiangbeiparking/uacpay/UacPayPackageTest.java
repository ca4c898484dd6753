/*
 * Robolectric tests that get the module through UacPayPackage, call payCloudQuickPay with JSON
 * requests, and feed payment outcomes back as activity results carrying a pay_result extra. A
 * proxy Promise logs each call as its method name plus first argument into calls, so each test
 * checks the exact sequence of settlements.
 */
package cn.lanvavio.jiangbeiparking.uacpay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.BridgeReactContext;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UacPayPackageTest {

    private final List<String> calls = new ArrayList<>();
    /**
     * Any Promise method the module calls lands here, and only the first argument is recorded.
     */
    private final Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
            new Class<?>[]{Promise.class}, (proxy, method, args) -> calls.add(method.getName() + " " + args[0]));
    private Activity activity;
    private BridgeReactContext context;
    private NativeModule module;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        context = new BridgeReactContext(activity);
        // Resuming the host gives the context a current activity before the module is created.
        context.onHostResume(activity);
        module = new UacPayPackage().createNativeModules(context).get(0);
    }

    private void pay(String appPayRequest) {
        ((UacPayModule) module).payCloudQuickPay(appPayRequest, promise);
    }

    private void payResult(String payResult) {
        context.onActivityResult(activity, 10, Activity.RESULT_OK,
                payResult == null ? null : new Intent().putExtra("pay_result", payResult));
    }

    @Test
    public void appFindsModuleByName() {
        assertEquals("UacPayModule", module.getName());
    }

    @Test
    public void payCloudQuickPayStartsOnlyWithOrderNumber() {
        // A request with tn starts payment and leaves the promise pending, because the stub
        // reports the screen as opened.
        pay("{\"tn\":\"201612160001\"}");
        assertEquals(List.of(), calls);
        pay("{}");
        pay("not json");
        assertEquals(List.of("reject fail", "reject fail"), calls);
    }

    @Test
    public void activityResultSettlesWaitingPaymentOnce() {
        // Expected trace: this result finds no waiting payment and logs nothing. The upper-case
        // SUCCESS resolves tn 1 as success, and the next fail is ignored. Tn 2 rejects fail, tn 3
        // rejects cancel, and tn 4, which gets no data, rejects fail.
        payResult("success");
        pay("{\"tn\":\"1\"}");
        payResult("SUCCESS");
        payResult("fail");
        pay("{\"tn\":\"2\"}");
        payResult("fail");
        pay("{\"tn\":\"3\"}");
        payResult("cancel");
        pay("{\"tn\":\"4\"}");
        payResult(null);
        assertEquals(List.of("resolve success", "reject fail", "reject cancel", "reject fail"), calls);
    }
}
