/*
 * Gets its view from dialog_login_prompt through getLayoutId and wires its single button once that
 * view exists. build returns the same instance, so a caller can chain it after the constructor.
 */
package com.quavatro.edutv.ui.categories.videotopic;

import android.os.Bundle;
import android.view.View;

import com.quavatro.edutv.R;
import com.quavatro.edutv.ui.base.BaseDialogFragment;
import com.quavatro.edutv.ui.login.LoginActivity;

/**
 * Tells the user that commenting needs a login; its button opens LoginActivity.
 */
public class LoginPromptDialog extends BaseDialogFragment
{
    public LoginPromptDialog build()
    {
        return this;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.dialog_login_prompt;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        view.findViewById(R.id.login_prompt_button).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                LoginActivity.start(getContext());
                // The dialog is dismissed after LoginActivity is started, so returning from the
                // login screen shows the video screen without the prompt.
                dismiss();
            }
        });
    }
}
