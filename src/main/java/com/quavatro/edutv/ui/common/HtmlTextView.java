package com.quavatro.edutv.ui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Renders HTML with clickable links. Each img goes through getDrawable, which returns a
 * placeholder that onBitmapLoaded fills later.
 */
public class HtmlTextView extends AppCompatTextView implements Html.ImageGetter, Target
{
    private LevelListDrawable levelDrawable;
    // Picasso keeps targets only weakly, so each image's own target is held here.
    private final List<Target> targets = new ArrayList<>();

    public HtmlTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Without this, links in the HTML text cannot be tapped.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
    {
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        // Level 1 shows the bitmap; until then the placeholder has no levels and draws nothing.
        levelDrawable.addLevel(1, 1, drawable);

        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        int imgWidth = bitmap.getWidth();
        int imgHeight = bitmap.getHeight();

        // Scale down images wider than the screen, keeping the aspect ratio
        if (width < imgWidth)
        {
            // Multiplying before dividing keeps precision: a 2160x1440 image on a 1080 px wide
            // screen becomes 1080x720.
            imgHeight = imgHeight * width / imgWidth;
            imgWidth = width;
        }

        levelDrawable.setBounds(0, 0, imgWidth, imgHeight);
        levelDrawable.setLevel(1);

        // Setting the same text again makes the view lay out with the new bounds.
        setText(getText());
    }

    @Override
    public void onBitmapFailed(Drawable drawable)
    {
    }

    @Override
    public void onPrepareLoad(Drawable drawable)
    {
    }

    @Override
    public Drawable getDrawable(String imageURL)
    {
        // Each img tag gets its own placeholder and target, which points the field at that
        // placeholder before filling it; one target for all would keep only the last load.
        final LevelListDrawable placeholder = new LevelListDrawable();
        Target target = new Target()
        {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
            {
                levelDrawable = placeholder;
                HtmlTextView.this.onBitmapLoaded(bitmap, from);
            }

            @Override
            public void onBitmapFailed(Drawable drawable)
            {
            }

            @Override
            public void onPrepareLoad(Drawable drawable)
            {
            }
        };
        targets.add(target);

        Picasso.with(getContext())
                .load(imageURL)
                .into(target);

        return placeholder;
    }

    public void setHtml(String html)
    {
        setHtmlWithHandler(html, null);
    }

    public void setHtmlWithHandler(String html, Html.TagHandler tagHandler)
    {
        setText(Html.fromHtml(html, this, tagHandler));
    }
}
