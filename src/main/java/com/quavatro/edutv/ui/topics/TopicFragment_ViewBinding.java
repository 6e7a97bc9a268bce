/*
 * Looks up TopicFragment's HTML content view, throwing if the id is missing or the view has
 * another type, and clears that field on unbind.
 */
package com.quavatro.edutv.ui.topics;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavatro.edutv.R;
import com.quavatro.edutv.ui.common.HtmlTextView;

public class TopicFragment_ViewBinding implements Unbinder {
  private TopicFragment target;

  public TopicFragment_ViewBinding(TopicFragment target, View source) {
    this.target = target;

    target.htmlContent = Utils.findRequiredViewAsType(source, R.id.fragment_topic_html_content, "field 'htmlContent'", HtmlTextView.class);
  }

  @Override
  public void unbind() {
    TopicFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.htmlContent = null;
  }
}
