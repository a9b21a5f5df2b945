package com.garvonor.wheretogo.intef;

import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

/**
 * 描述: 图片选择完成
 */
public class OnPicResultCallbackListener<T> implements OnResultCallbackListener<T> {
    /**
     * return the selter result data if you needed
     *
     * @param result
     */
    @Override
    public void onResult(ArrayList<T> result) {

    }

    /**
     * 取消
     */
    @Override
    public void onCancel() {

    }
}
