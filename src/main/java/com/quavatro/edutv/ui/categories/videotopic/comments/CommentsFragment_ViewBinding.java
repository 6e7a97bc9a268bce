/*
 * Fills CommentsFragment's edit text, send button and list view from the fragment's layout and
 * routes clicks on the send button to sendComment. unbind clears those fields and removes the
 * click listener.
 */
package com.quavatro.edutv.ui.categories.videotopic.comments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavatro.edutv.R;

public class CommentsFragment_ViewBinding implements Unbinder
{
    private CommentsFragment target;

    private View sendButtonView;

    public CommentsFragment_ViewBinding(CommentsFragment target, View source)
    {
        this.target = target;

        target.commentEditText = Utils.findRequiredViewAsType(source, R.id.comments_comment_edit_text, "field 'commentEditText'", EditText.class);
        // The description names both the field and the method, so a missing id is reported as a
        // failure of both.
        View view = Utils.findRequiredView(source, R.id.comments_comment_send_button, "field 'sendButton' and method 'sendComment'");
        target.sendButton = Utils.castView(view, R.id.comments_comment_send_button, "field 'sendButton'", ImageButton.class);
        // The view is kept apart from target.sendButton so unbind can still remove the listener
        // after the field is set to null.
        sendButtonView = view;
        // DebouncingOnClickListener ignores extra clicks that arrive in quick succession, so a
        // fast double tap calls sendComment once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.sendComment();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind()
    {
        CommentsFragment target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commentEditText = null;
        target.sendButton = null;
        target.recyclerView = null;

        // Removing the listener drops the view's hold on the anonymous listener, which refers to
        // the fragment.
        sendButtonView.setOnClickListener(null);
        sendButtonView = null;
    }
}
