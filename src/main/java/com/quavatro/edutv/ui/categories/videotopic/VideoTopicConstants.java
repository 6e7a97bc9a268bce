package com.quavatro.edutv.ui.categories.videotopic;

/**
 * Names shared by the video screen and its comments.
 */
public final class VideoTopicConstants
{
    /**
     * Fragment tag of the LoginPromptDialog shown when a logged-out user sends a comment.
     */
    public static final String LOGIN_PROMPT_TAG = "login_prompt";
}
