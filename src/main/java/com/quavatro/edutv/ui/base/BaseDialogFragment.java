/*
 * Base for dialog fragments. onCreate sets a title-less style and injects FragmentArgs arguments,
 * and onCreateView inflates getLayoutId() and binds views, keeping the Unbinder for onDestroyView.
 */
package com.quavatro.edutv.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavatro.edutv.App;

public abstract class BaseDialogFragment extends DialogFragment {

    private Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned only in onCreateView, so this call relies on a view having been
        // created for this fragment.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(getLayoutId(), container, false);
        // The Unbinder returned here is the only handle for clearing the bound fields later.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getTheme());
        com.hannesdorfmann.fragmentargs.FragmentArgs.inject(this);

        App app = (App) getContext().getApplicationContext();
    }


    protected abstract int getLayoutId();
}
