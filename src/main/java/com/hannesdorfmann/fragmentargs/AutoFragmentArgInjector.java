/*
 * Hands a fragment to the static inject of the builder that matches its runtime type, and that
 * inject copies the fragment's arguments into its fields. Each listed fragment type has exactly
 * one branch, and the branches share no state.
 */
package com.hannesdorfmann.fragmentargs;

import com.quavatro.edutv.ui.categories.videotopic.comments.CommentsFragment;
import com.quavatro.edutv.ui.categories.videotopic.comments.CommentsFragmentBuilder;
import com.quavatro.edutv.ui.login.LoginFragment;
import com.quavatro.edutv.ui.login.LoginFragmentBuilder;
import com.quavatro.edutv.ui.main.MainFragment;
import com.quavatro.edutv.ui.main.MainFragmentBuilder;
import com.quavatro.edutv.ui.player.PlayerFragment;
import com.quavatro.edutv.ui.player.PlayerFragmentBuilder;
import com.quavatro.edutv.ui.profile.FavoritesFragment;
import com.quavatro.edutv.ui.profile.FavoritesFragmentBuilder;
import com.quavatro.edutv.ui.profile.HistoryFragment;
import com.quavatro.edutv.ui.profile.HistoryFragmentBuilder;
import com.quavatro.edutv.ui.profile.ProfileFragment;
import com.quavatro.edutv.ui.profile.ProfileFragmentBuilder;
import com.quavatro.edutv.ui.programguide.ProgramGuideFragment;
import com.quavatro.edutv.ui.programguide.ProgramGuideFragmentBuilder;
import com.quavatro.edutv.ui.register.RegisterFragment;
import com.quavatro.edutv.ui.register.RegisterFragmentBuilder;
import com.quavatro.edutv.ui.search.SearchFragment;
import com.quavatro.edutv.ui.search.SearchFragmentBuilder;
import com.quavatro.edutv.ui.topics.TopicFragment;
import com.quavatro.edutv.ui.topics.TopicFragmentBuilder;

/**
 * The injector that FragmentArgs.inject loads by this name: hands each fragment to its builder's
 * inject, which reads the fragment's arguments into its fields.
 */
public class AutoFragmentArgInjector implements FragmentArgsInjector {

    @Override
    public void inject(Object target) {
        // The instanceof chain runs top to bottom and stops at the first match, so a subclass of a
        // listed fragment goes to its parent's branch unless its own type is tested earlier. A
        // null target, or one of no listed type, matches nothing and is left as it is.
        if (target instanceof CommentsFragment) {
            CommentsFragmentBuilder.inject((CommentsFragment) target);
        } else if (target instanceof LoginFragment) {
            LoginFragmentBuilder.inject((LoginFragment) target);
        } else if (target instanceof MainFragment) {
            MainFragmentBuilder.inject((MainFragment) target);
        } else if (target instanceof PlayerFragment) {
            PlayerFragmentBuilder.inject((PlayerFragment) target);
        } else if (target instanceof FavoritesFragment) {
            FavoritesFragmentBuilder.inject((FavoritesFragment) target);
        } else if (target instanceof HistoryFragment) {
            HistoryFragmentBuilder.inject((HistoryFragment) target);
        } else if (target instanceof ProfileFragment) {
            ProfileFragmentBuilder.inject((ProfileFragment) target);
        } else if (target instanceof ProgramGuideFragment) {
            ProgramGuideFragmentBuilder.inject((ProgramGuideFragment) target);
        } else if (target instanceof RegisterFragment) {
            RegisterFragmentBuilder.inject((RegisterFragment) target);
        } else if (target instanceof SearchFragment) {
            SearchFragmentBuilder.inject((SearchFragment) target);
        } else if (target instanceof TopicFragment) {
            // TopicFragmentBuilder.inject throws IllegalStateException when the fragment has no
            // arguments or no "topic" key. A TopicFragment therefore has to be created through
            // TopicFragmentBuilder.build, which stores the topic under that key.
            TopicFragmentBuilder.inject((TopicFragment) target);
        }
    }
}
