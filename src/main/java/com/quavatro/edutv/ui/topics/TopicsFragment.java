package com.quavatro.edutv.ui.topics;

import androidx.lifecycle.LiveData;

import com.quavatro.edutv.data.model.Topic;

import java.util.List;

/**
 * The trending topics: the archive list, with its pages taken from the trending request.
 */
public class TopicsFragment extends ArchiveTopicsFragment {

    @Override
    LiveData<List<Topic>> getPage(ArchiveTopicsViewModel viewModel) {
        // offset is the count already loaded, so each call asks for the trending page that
        // follows.
        return viewModel.getTrending(offset);
    }
}
