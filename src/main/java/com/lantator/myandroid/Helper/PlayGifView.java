/*
 * Decodes a raw gif resource into a Movie, sizes the view to the movie and draws it in an endless
 * loop. Each draw picks the frame from the elapsed time and then invalidates, so drawing continues
 * for as long as the view is shown.
 */
package com.lantator.myandroid.Helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays the gif resource given to setImageResource, over and over.
 */
public class PlayGifView extends View {
    private Movie movie;
    private long movieStart;

    public PlayGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movie draws only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * The stream is read from a raw resource, so resId must name a file under res/raw.
     */
    public void setImageResource(int resId) {
        movie = Movie.decodeStream(getResources().openRawResource(resId));
        // Zero means "not started", so onDraw restarts playback from the first frame at its next
        // call.
        movieStart = 0;
        // The measured size depends on the movie, so a new layout pass is needed.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie != null) {
            // The gif's own pixel size is used and the parent's measure specs are ignored.
            setMeasuredDimension(movie.width(), movie.height());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) return;
        long now = SystemClock.uptimeMillis();
        // The first frame drawn sets the start time, so playback is timed from when the view first
        // appears.
        if (movieStart == 0) movieStart = now;
        // A zero duration would break the modulo below, so such a movie is timed as a one-second
        // loop.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        // With a 1000 ms gif, 2500 ms after start shows the frame at 500 ms.
        movie.setTime((int) ((now - movieStart) % duration));
        movie.draw(canvas, 0, 0);
        // Requests the next frame straight away, which keeps the animation running.
        invalidate();
    }
}
