/*
 * Shows a list of Comment objects in a RecyclerView, one item_comment row per entry.
 * onCreateViewHolder inflates a row and CommentHolder binds its three TextViews; onBindViewHolder
 * copies username, formatted date and text into them. The list is kept as given, so a caller's
 * later changes show only after an Adapter notify call.
 */
package com.quavatro.edutv.ui.categories.videotopic.comments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavatro.edutv.R;
import com.quavatro.edutv.data.model.Comment;

import java.util.List;

class CommentsAdapter extends RecyclerView.Adapter <CommentsAdapter.CommentHolder>
{
    private final List <Comment> comments;

    CommentsAdapter(List <Comment> comments)
    {
        this.comments = comments;
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself;
        // parent is still passed so the row's layout params are resolved.
        return new CommentHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_comment, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, int position)
    {
        // position runs from 0 to getItemCount() - 1, so the index is always within the list.
        Comment comment = comments.get(position);
        holder.username.setText(comment.getUsername());
        holder.date.setText(comment.getFormattedDate());
        holder.text.setText(comment.getText());
    }

    @Override
    public int getItemCount()
    {
        return comments.size();
    }

    static class CommentHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.item_comment_username)
        TextView username;
        @BindView(R.id.item_comment_date)
        TextView date;
        @BindView(R.id.item_comment_text)
        TextView text;

        CommentHolder(View itemView)
        {
            super(itemView);
            // Binding here fills username, date and text once per holder, so onBindViewHolder only
            // sets text on views that already exist.
            ButterKnife.bind(this, itemView);
        }
    }
}
