// Stand-in for the Huawei HMF tasks library (com.huawei.hmf.tasks), which no registry here serves:
// called with a task's result when it succeeds.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
