/*
 * Pairs a layout with a presenter for each screen. onCreateView creates the presenter before
 * inflating the layout and passing it to bindView, so bindView's listeners can already use
 * presenter. onDestroyView hides any progress dialog and detaches the presenter. After that,
 * getView answers null, so presenters that reach the view through getView()?. drop answers that
 * arrive late.
 */
package com.torrora.android.login;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseMvpFragment<V, P extends BasePresenter<?>> extends Fragment {
    protected P presenter;
    private ProgressDialog loading;

    protected abstract int getLayoutResId();

    protected abstract void bindView(View view);

    protected abstract P createPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        presenter = createPresenter();
        View view = inflater.inflate(getLayoutResId(), container, false);
        bindView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        hideLoading();
        presenter.detach();
        onViewDetached();
        super.onDestroyView();
    }

    protected void showLoading(String msg) {
        // Dismisses any earlier dialog first, so at most one is shown and the field never loses
        // track of an open one.
        hideLoading();
        loading = ProgressDialog.show(getActivity(), null, msg);
    }

    protected void hideLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    /** True when the fragment consumed the back press. */
    public boolean handleBack() {
        return false;
    }

    protected void onViewDetached() {
    }
}
