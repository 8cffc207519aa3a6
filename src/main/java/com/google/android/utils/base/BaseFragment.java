/*
 * Base fragment whose lifecycle drives its subclasses. onAttach keeps a weak reference to the
 * host, onCreateView inflates the layout from getLayoutId, and onViewCreated binds the views
 * before handing control to initViews. onDestroyView releases the binding again. showLoading and
 * hideLoading pass on to the host only when it implements LoadingView.
 */
package com.google.android.utils.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import unnamed.LoadingView;

/**
 * Base of the app's fragments: inflates getLayoutId(), binds the views and hands on to initViews.
 */
public abstract class BaseFragment extends Fragment {
    public WeakReference<AppCompatActivity> activityRef;
    public Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initViews(Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity is not an AppCompatActivity.
        activityRef = new WeakReference<>((AppCompatActivity) getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment framework, which adds it to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before initViews, so subclasses can use their bound views there.
        unbinder = ButterKnife.bind(this, view);
        initViews(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each created view is unbound here; the unbinder is set in onViewCreated, so that call
        // must have run first.
        unbinder.unbind();
    }

    public void showLoading() {
        if (getActivity() instanceof LoadingView) {
            ((LoadingView) getActivity()).showLoading();
        }
    }

    public void hideLoading() {
        if (getActivity() instanceof LoadingView) {
            ((LoadingView) getActivity()).dismissLoading();
        }
    }
}
