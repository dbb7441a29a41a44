package cn.com.elrotor.mobile.network;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.mobile.common.api.UserGrowApiInterface;
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance;
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig.AppPointsInfo;
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointsinfo.UserPointsInfo;
import cn.com.elrotor.mobile.common.basicdata.usergrow.todaysign.TodaySign;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.tuiguang.TuiGuangBean;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.network.xhn.TuiGuangApi;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/** Issue 3: the network layer against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private static String server;

    @BeforeClass
    public static void start() throws Exception {
        server = "http://127.0.0.1:" + StubServer.start(0);
        System.setProperty(TuiGuangApi.SERVER_PROPERTY, server);
    }

    @AfterClass
    public static void stop() {
        StubServer.stop();
    }

    @Before
    public void data() throws Exception {
        StubServer.db = JsonParser.parseString(Files.readString(Path.of(StubServer.DATA))).getAsJsonObject();
    }

    private static void waitFor(BooleanSupplier c) throws InterruptedException {
        for (int i = 0; i < 250 && !c.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(c.getAsBoolean());
    }

    /** What BaseObserver hands on for a promo code check: the bean or the failure, or a note if off the main thread. */
    private static Object check(String code) throws InterruptedException {
        Map<String, String> p = TuiGuangApi.INSTANCE.getCommonParams();
        p.put("user_code", code);
        List<Object> got = new ArrayList<>();
        TuiGuangApi.INSTANCE.getService(UserGrowApiInterface.class).checkUserCode("v2", p)
                .subscribe(new BaseObserver<>(null, new MvvmNetworkObserver<TuiGuangBean>() {
                    public void onSuccess(TuiGuangBean data, boolean isFromCache) { got.add(main(data)); }
                    public void onFailure(ResponseThrowable e) { got.add(main(e)); }
                }));
        waitFor(() -> !got.isEmpty());
        return got.get(0);
    }

    private static Object main(Object o) {
        return Looper.myLooper() == getMainLooper() ? o : "off the main thread";
    }

    @Test
    public void promoCheckSucceedsOnTheMainThread() throws Exception {
        TuiGuangBean.DataBean d = ((TuiGuangBean) check("ABC1234")).getData();
        assertEquals(server + "/page/promote/abc", d.getUrl());
        assertEquals("张三", d.getUserName());
        assertFalse(d.isHasPromoted());
    }

    @Test
    public void unknownCodeAndServerErrorFailWithTheirCodes() throws Exception {
        assertEquals(404, ((ResponseThrowable) check("QQQ9999")).getCode());
        StubServer.db.addProperty("promoCodes", "broken");
        assertEquals(500, ((ResponseThrowable) check("ABC1234")).getCode());
    }

    @Test
    public void appConfigFillsArSwitchAndData() throws Exception {
        AppConfigInstance.INSTANCE.setAppConfigData(null);
        AppConfigInstance.INSTANCE.getArSwitch().setValue(0);
        AppConfigInstance.INSTANCE.load();
        waitFor(() -> AppConfigInstance.INSTANCE.getAppConfigData() != null);
        assertEquals(1, (int) AppConfigInstance.INSTANCE.getArSwitch().getValue());
        assertEquals("#F2F2F2", AppConfigInstance.INSTANCE.getAppConfigData().getNewsTopBg().getColorSearchBg());
    }

    @Test
    public void pointsLoadsFillTheirData() throws Exception {
        SharedPreferencesTools.putString("oauth_token", "token-1");
        AppPointsInfo.INSTANCE.setData(null);
        UserPointsInfo.INSTANCE.setData(null);
        TodaySign.INSTANCE.setData(null);
        AppPointsInfo.INSTANCE.load();
        UserPointsInfo.INSTANCE.load();
        TodaySign.INSTANCE.load();
        waitFor(() -> AppPointsInfo.INSTANCE.getData() != null && UserPointsInfo.INSTANCE.getData() != null
                && TodaySign.INSTANCE.getData() != null);
        assertEquals(5, AppPointsInfo.INSTANCE.getData().getSignPoints());
        assertEquals(120, UserPointsInfo.INSTANCE.getData().getPoints());
        assertEquals(3, TodaySign.INSTANCE.getData().getDays());
    }

    @Test
    public void withoutTheSettingTheNamedBaseUrlStays() throws Exception {
        Method baseUrl = TuiGuangApi.class.getDeclaredMethod("baseUrl");
        baseUrl.setAccessible(true);
        assertEquals(server + "/", baseUrl.invoke(TuiGuangApi.INSTANCE));
        System.clearProperty(TuiGuangApi.SERVER_PROPERTY);
        try {
            assertEquals("https://news.example/", baseUrl.invoke(TuiGuangApi.INSTANCE));
        } finally {
            System.setProperty(TuiGuangApi.SERVER_PROPERTY, server);
        }
    }
}
