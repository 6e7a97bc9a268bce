/*
 * Subclasses supply only getLayoutId(). onCreate injects FragmentArgs-annotated arguments before
 * any subclass code runs after super.onCreate, and bound view fields are valid from onCreateView
 * until onDestroyView.
 */
package com.quavatro.edutv.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavatro.edutv.App;

/**
 * Base fragment that inflates getLayoutId() and binds views, releasing the bindings again in onDestroyView().
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    @Override
    public void onDestroyView() {
        // unbinder is set only in onCreateView, so this needs a view to have been created first.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so that fields filled from the argument bundle are ready when
        // subclass onCreate code continues.
        com.hannesdorfmann.fragmentargs.FragmentArgs.inject(this);

        App app = (App) getContext().getApplicationContext();
    }


    protected abstract int getLayoutId();
}
