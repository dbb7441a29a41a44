/*
 * Checks the network layer's error path: a promo code check made through TuiGuangApi's service and
 * observed by BaseObserver reports failures on the main looper, with the HTTP status as the code.
 * It also checks that baseUrl keeps its fixed URL once the system property is cleared. start
 * points the API at StubServer first.
 */
package cn.com.elrotor.mobile.network;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.mobile.common.api.UserGrowApiInterface;
import cn.com.elrotor.mobile.common.tuiguang.TuiGuangBean;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.network.xhn.TuiGuangApi;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.server.StubServer;

/** The network layer's error path and base URL, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private static String server;

    @BeforeClass
    public static void start() throws Exception {
        server = "http://127.0.0.1:" + StubServer.start(0) + "/";
        System.setProperty(TuiGuangApi.SERVER_PROPERTY, server);
    }

    @AfterClass
    public static void stop() {
        StubServer.stop();
    }

    /** The failure that BaseObserver hands on, on the main thread, for a promo code check. */
    private static ResponseThrowable fail(String code) throws InterruptedException {
        Map<String, String> p = TuiGuangApi.INSTANCE.getCommonParams();
        // The common parameters are filled in with the code to check.
        p.put("user_code", code);
        List<ResponseThrowable> got = new ArrayList<>();
        TuiGuangApi.INSTANCE.getService(UserGrowApiInterface.class).checkUserCode("v2", p)
                .subscribe(new BaseObserver<>(null, new MvvmNetworkObserver<TuiGuangBean>() {
                    public void onSuccess(TuiGuangBean data, boolean isFromCache) { }
                    // Failures must arrive on the main looper.
                    public void onFailure(ResponseThrowable e) { assertSame(getMainLooper(), Looper.myLooper()); got.add(e); }
                }));
        // Up to about 5 seconds of real time, draining the main looper after each wait so posted
        // results run.
        for (int i = 0; i < 250 && got.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        // If nothing arrived, get(0) throws and the test fails.
        return got.get(0);
    }

    @Test
    public void unknownCodeAndServerErrorFailWithTheirCodes() throws Exception {
        assertEquals(404, fail("QQQ9999").getCode());
        // With promoCodes replaced by a string, the server's check fails with 500.
        StubServer.db.addProperty("promoCodes", "broken");
        assertEquals(500, fail("ABC1234").getCode());
    }

    @Test
    public void withoutTheSettingTheNamedBaseUrlStays() throws Exception {
        Method baseUrl = TuiGuangApi.class.getDeclaredMethod("baseUrl");
        baseUrl.setAccessible(true);
        System.clearProperty(TuiGuangApi.SERVER_PROPERTY);
        try {
            assertEquals("https://news.example/", baseUrl.invoke(TuiGuangApi.INSTANCE));
        } finally {
            // Restored so that later tests still reach the server.
            System.setProperty(TuiGuangApi.SERVER_PROPERTY, server);
        }
    }
}
