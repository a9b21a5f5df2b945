package com.garvonor.wheretogo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garvonor.wheretogo.Host;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.mvp.presenter.ActivityPresenter;
import com.garvonor.wheretogo.mvp.view.ActivityMvpView;
import com.garvonor.wheretogo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The http layer as the program joins it: a presenter request goes through HttpUtil to the server
 * (its stand-in on 127.0.0.1), and CustomCallBack hands the reply to the view method of that
 * request type, with the data flag 1, or 2 when the reply carries no data.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    /** Every call the presenter's callbacks make on the view, as "method arg0 arg1 ...". */
    private final List<String> calls = new ArrayList<>();
    private BaseModel<?> lastBody;

    private final ActivityMvpView view = (ActivityMvpView) Proxy.newProxyInstance(
            ActivityMvpView.class.getClassLoader(), new Class<?>[]{ActivityMvpView.class}, (p, m, args) -> {
                StringBuilder call = new StringBuilder(m.getName());
                if (args != null) {
                    for (Object a : args) {
                        // A body argument is kept aside rather than appended, so each recorded
                        // entry holds only the method name, the request type and the flag, and the
                        // assertions can match it exactly.
                        if (a instanceof BaseModel) {
                            lastBody = (BaseModel<?>) a;
                        } else {
                            call.append(' ').append(a);
                        }
                    }
                }
                // Adds take the list's lock because replies may arrive on a thread other than the
                // test's.
                synchronized (calls) {
                    calls.add(call.toString());
                }
                // Null suits only view methods that return void or an object.
                return null;
            });

    @Test
    public void replyReachesTheViewMethodOfItsTypeWithTheDataFlag() {
        StubServer server = Host.prepare();
        ActivityPresenter presenter = new ActivityPresenter(view);

        presenter.privacyPolicyNew();
        Host.waitFor(() -> calls.contains("privacyPolicyNew"));
        assertTrue(calls.contains("showSuccess privacyPolicyNew 1"));
        assertTrue(String.valueOf(lastBody.getData()).startsWith("隐私政策"));

        // Clearing keeps the second request's checks from matching entries left by the first.
        calls.clear();
        presenter.getAuthenticationCode("13800000001", 1);
        Host.waitFor(() -> calls.contains("getAuthenticationCode"));
        // Flag 2 marks a reply with no data.
        assertTrue(calls.contains("showSuccess users/getAuthenticationCode 2"));
        assertTrue(lastBody.isSuccess());
        assertEquals(6, server.lastSmsCode("13800000001").length());
    }

    @Test
    public void refusedSessionGoesToOnReStatus() {
        Host.prepare();
        new ActivityPresenter(view).getUserInfo();
        Host.waitFor(() -> calls.stream().anyMatch(c -> c.startsWith("onReStatus")));
        // Without a session the server answers 401, and the reply reaches onReStatus rather than
        // showSuccess.
        assertTrue(calls.contains("onReStatus EditInformation/photographerInfo 401"));
    }
}
