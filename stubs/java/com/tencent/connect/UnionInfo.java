// Stand-in for the Tencent QQ SDK (com.tencent.connect.UnionInfo), which no registry here serves. The
// union-id request needs the QQ SDK's servers, which are not reachable here, so it reports onError.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UnionInfo {

    private final QQToken mToken;

    public UnionInfo(Context context, QQToken token) {
        mToken = token;
    }

    public void getUnionId(IUiListener listener) {
        listener.onError(new UiError(-1, "无法获取QQ UnionID",
                mToken == null || !mToken.isSessionValid() ? "not logged in" : "QQ SDK not available"));
    }
}
