/*
 * Fills one TopicHolder's image, title and short-content views from its item layout when the
 * holder calls ButterKnife.bind, and clears them on unbind.
 */
package com.quavatro.edutv.ui.topics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavatro.edutv.R;

public class TopicsAdapter$TopicHolder_ViewBinding implements Unbinder {
  private TopicsAdapter.TopicHolder target;

  public TopicsAdapter$TopicHolder_ViewBinding(TopicsAdapter.TopicHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.background = Utils.findRequiredViewAsType(source, R.id.item_topic_image, "field 'background'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_topic_title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.item_topic_short_content, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    TopicsAdapter.TopicHolder target = this.target;
    // A second unbind throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.title = null;
    target.description = null;
  }
}
