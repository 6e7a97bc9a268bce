/*
 * Fills a CommentHolder's username, date and text fields from the matching ids in the row view,
 * and sets them back to null on unbind.
 */
package com.quavatro.edutv.ui.categories.videotopic.comments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavatro.edutv.R;

public class CommentsAdapter$CommentHolder_ViewBinding implements Unbinder
{
    private CommentsAdapter.CommentHolder target;

    public CommentsAdapter$CommentHolder_ViewBinding(CommentsAdapter.CommentHolder target, View source)
    {
        this.target = target;

        // Fails at bind time if the id is missing from the layout or the view is not a TextView,
        // rather than failing later at the first setText.
        target.username = Utils.findRequiredViewAsType(source, R.id.item_comment_username, "field 'username'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.item_comment_date, "field 'date'", TextView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.item_comment_text, "field 'text'", TextView.class);
    }

    @Override
    public void unbind()
    {
        CommentsAdapter.CommentHolder target = this.target;
        // unbind works once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.username = null;
        target.date = null;
        target.text = null;
    }
}
