/*
 * Declares what a fragment view must provide beyond BaseView: a connectivity check, toast,
 * snackbar and warning messages given as a resource id or as text, showing and hiding progress,
 * and opening login.
 */
package com.cydalin.myapplication.base;

import android.view.View;

public interface BaseFragmentView extends BaseView {
    boolean hasInternetConnection();

    void showToast(int msg);

    void showToast(String msg);

    void showSnackBar(int msg);

    void showSnackBar(View view, int msg);

    void showSnackBar(String msg);

    void showWarningDialog(int msg);

    void showWarningDialog(String msg);

    void showProgress(int msgResource);

    void showProgress();

    void hideProgress();

    void startLoginActivity();
}
