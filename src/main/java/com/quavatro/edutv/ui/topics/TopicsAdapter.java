/*
 * Binds a list of topics to grid items: each row loads the topic image with Picasso and shows the
 * trimmed title and short content. The list is held by reference, so the owning fragment appends
 * to it and notifies the adapter itself. Each holder keeps the same list. When its item is
 * clicked, it posts a TopicWrapper for that row on the default EventBus, which the topic
 * activities turn into a TopicFragment.
 */
package com.quavatro.edutv.ui.topics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavatro.edutv.R;
import com.quavatro.edutv.data.model.Topic;

import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class TopicsAdapter extends RecyclerView.Adapter<TopicsAdapter.TopicHolder> {
    /**
     * Not copied: changes the caller makes to this list show up once it notifies the adapter.
     */
    private final List<Topic> topics;

    TopicsAdapter(List<Topic> topics) {
        this.topics = topics;
    }

    @Override
    public TopicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_topic, parent, false),
                topics);
    }

    @Override
    public void onBindViewHolder(TopicHolder holder, int position) {
        Topic topic = topics.get(position);
        Picasso.with(holder.itemView.getContext())
                .load(topic.getImage())
                .into(holder.background);
        holder.title.setText(topic.getTitle().trim());
        holder.description.setText(topic.getShortContent().trim());
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    public static class TopicHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.item_topic_image) ImageView background;
        @BindView(R.id.item_topic_title) TextView title;
        @BindView(R.id.item_topic_short_content) TextView description;
        EventBus eventBus = EventBus.getDefault();
        private List<Topic> topics;

        TopicHolder(View itemView, List<Topic> topics) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            this.topics = topics;
        }

        @Override
        public void onClick(View view) {
            eventBus = EventBus.getDefault();
            // The position is read at click time, so a holder rebound to another row posts that
            // row's topic.
            eventBus.post(new TopicWrapper(topics.get(getAdapterPosition())));
        }
    }
}
