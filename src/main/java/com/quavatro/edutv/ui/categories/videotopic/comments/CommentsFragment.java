/*
 * Lists a video's comments and sends new ones. The comments, videoId and username fields are the
 * values CommentsFragmentBuilder.inject reads from the arguments. A tap on send checks for
 * non-blank text, then for the "logged_in" flag in the "user_preferences" SharedPreferences.
 * Without that flag it shows a LoginPromptDialog. Otherwise it calls CommentsViewModel.sendComment
 * with the trimmed text, and the reply re-enables the button, shows the server's message and
 * clears the field.
 */
package com.quavatro.edutv.ui.categories.videotopic.comments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavatro.edutv.R;
import com.quavatro.edutv.data.model.Comment;
import com.quavatro.edutv.data.remote.response.SendCommentResponse;
import com.quavatro.edutv.ui.base.BaseFragment;
import com.quavatro.edutv.ui.categories.videotopic.LoginPromptDialog;
import com.quavatro.edutv.ui.categories.videotopic.VideoTopicConstants;

import java.util.ArrayList;

public class CommentsFragment extends BaseFragment
{
    @BindView(R.id.comments_comment_edit_text)
    EditText commentEditText;
    @BindView(R.id.comments_comment_send_button)
    ImageButton sendButton;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    ArrayList <Comment> comments;
    int videoId;
    String username;
    SharedPreferences preferences;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_comments;
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState)
    {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the same comments list as the fragment field, so any change to that
        // list needs a notify call on the adapter.
        recyclerView.setAdapter(new CommentsAdapter(comments));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // onCreate runs after the fragment is attached, so getContext() has a context here. The
        // file name and MODE_PRIVATE must match wherever the login flag is written.
        preferences = getContext().getSharedPreferences("user_preferences", Context.MODE_PRIVATE);

    }

    @OnClick(R.id.comments_comment_send_button)
    void sendComment()
    {
        // Text made only of spaces counts as empty, so nothing is sent and no dialog is shown.
        if (!commentEditText.getText().toString().trim().isEmpty())
        {
            // With no stored flag the default is false, so the user is asked to log in.
            if (!preferences.getBoolean("logged_in", false))
            {
                new LoginPromptDialog()
                        .build()
                        .show(getFragmentManager(), VideoTopicConstants.LOGIN_PROMPT_TAG);
            } else
            {
                // of(this) scopes the view model to this fragment, so repeated sends and
                // configuration changes reuse one CommentsViewModel.
                CommentsViewModel model = ViewModelProviders.of(this)
                        .get(CommentsViewModel.class);

                // Disabling the button blocks a second send until onChanged runs for this one.
                sendButton.setEnabled(false);
                // Each send passes a new Observer to the MutableLiveData returned for that send.
                model.sendComment(videoId, commentEditText.getText().toString().trim(), username)
                        .observe(this, new Observer <SendCommentResponse>()
                        {
                            @Override
                            public void onChanged(SendCommentResponse sendCommentResponse)
                            {
                                sendButton.setEnabled(true);
                                Toast.makeText(getContext(), sendCommentResponse.getMessage(), Toast.LENGTH_LONG).show();
                                commentEditText.setText("");
                            }
                        });
            }
        }
    }
}
