/*
 * View contract for showing and hiding progress and for reporting errors, status and success
 * results.
 */
package com.garvonor.wheretogo.mvp.view;

/**
 * 描述: 通用view
 */
public interface BaseMvpView {
    void showProgress();
    void hideProgress(String msg);
    void showErro(String status, String msg);
    void onReStatus(String status, int stype);
    void showSuccess(String status, int stype);
}
