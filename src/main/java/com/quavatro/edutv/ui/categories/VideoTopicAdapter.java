/*
 * Renders VideoTopic items as grid rows with an image, title and short description, and opens
 * VideoTopicActivity for a tapped row. The adapter and every view holder share the list reference
 * passed to the constructor, so binding and clicks both read whatever the owner appends or
 * setTopics puts there. Picasso loads each row's image from its URL.
 */
package com.quavatro.edutv.ui.categories;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavatro.edutv.R;
import com.quavatro.edutv.data.model.VideoTopic;
import com.quavatro.edutv.ui.categories.videotopic.VideoTopicActivity;

import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoTopicAdapter extends RecyclerView.Adapter<VideoTopicAdapter.VideoTopicViewHolder> {

    /**
     * The list is stored, not copied; whoever changes it must notify the adapter afterwards.
     */
    private final List<VideoTopic> topics;

    public VideoTopicAdapter(List<VideoTopic> topics) {
        this.topics = topics;
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    @Override
    public void onBindViewHolder(VideoTopicViewHolder holder, int position) {
        VideoTopic videoTopic = topics.get(position);
        String infoImage = videoTopic.getInfoImage();
        // Loading is skipped for a null or empty URL; a recycled holder then drops the image
        // and any pending load of the topic it showed before.
        if (infoImage != null && !infoImage.isEmpty()) {
            Picasso.with(holder.itemView.getContext())
                    .load(videoTopic.getInfoImage())
                    .into(holder.image);
        } else {
            Picasso.with(holder.itemView.getContext()).cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
        }
        // Title and description must be non-null, since trim() is called on both.
        holder.title.setText(videoTopic.getTitle().trim());
        holder.description.setText(videoTopic.getDescription().trim());
    }

    /**
     * Refills the shared list in place rather than replacing it, so the view holders still read
     * the current items, then signals a full data-set change.
     */
    public void setTopics(List<VideoTopic> topics) {
        this.topics.clear();
        this.topics.addAll(topics);
        notifyDataSetChanged();
    }

    @Override
    public VideoTopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video_topic, parent, false);
        // Each holder receives the list so its click handler can look up the topic by position on
        // its own.
        return new VideoTopicViewHolder(v, topics);
    }

    public static class VideoTopicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private List<VideoTopic> topics;
        ImageView image;
        TextView title;
        TextView description;

        VideoTopicViewHolder(View itemView, List<VideoTopic> topics) {
            super(itemView);
            this.image = itemView.findViewById(R.id.item_topic_image);
            this.title = itemView.findViewById(R.id.item_topic_title);
            this.description = itemView.findViewById(R.id.item_topic_short_content);
            itemView.setOnClickListener(this);
            this.topics = topics;
        }

        @Override
        public void onClick(View v) {
            // Uses the holder's current adapter position to pick the topic, read from the shared
            // list; a tap while the list is being refreshed has none and opens nothing.
            if (getAdapterPosition() != RecyclerView.NO_POSITION)
                VideoTopicActivity.start(v.getContext(), topics.get(getAdapterPosition()));
        }
    }
}
