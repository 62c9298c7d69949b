/*
 * Lays out a horizontal RecyclerView as a snapping carousel: a LinearSnapHelper settles each
 * scroll with an item centred, and every scroll and layout shrinks the children by their distance
 * from the centre. When scrolling stops, the adapter position of the most central child goes to
 * the OnItemSnapListener. onAttachedToWindow must run before any scroll ends, since
 * onScrollStateChanged reads the stored recyclerView.
 */
package iam.learnkannad.component;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SliderLayoutManager extends LinearLayoutManager {

    /**
     * Optional; when null, the centred child is still found but not reported.
     */
    public OnItemSnapListener mSnapListener;
    public RecyclerView recyclerView;
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();

    // When scrolling stops, report the adapter position of the child closest to the center
    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            int listWidth = this.recyclerView.getRight() - this.recyclerView.getLeft();
            int recyclerViewCenterX = listWidth / 2;
            // Any child closer than the list's width can win; with no children the position stays
            // -1 and -1 is reported.
            int minDistance = this.recyclerView.getWidth();
            int position = -1;

            int i = 0;
            for(int childCount = this.recyclerView.getChildCount(); i < childCount; ++i) {
                View child = this.recyclerView.getChildAt(i);
                int childLeft = this.getDecoratedLeft(child);
                int childCenterX = childLeft + (this.getDecoratedRight(child) - this.getDecoratedLeft(child)) / 2;
                // Example: width 1000 puts the centre at 500, and child centres 300 and 520 give
                // distances 200 and 20, so the second child's position wins.
                int itemDistanceFromCenter = Math.abs(childCenterX - recyclerViewCenterX);
                // Strict comparison, so on a tie the earlier child keeps the win.
                if (itemDistanceFromCenter < minDistance) {
                    position = recyclerView.getChildAdapterPosition(child);
                    minDistance = itemDistanceFromCenter;
                }
            }
            if (mSnapListener != null) {
                mSnapListener.onItemSnapped(position);
            }
        }
    }

    public final void scaleViewsByDistance() {
        // A centred child keeps full size, and the shrink grows with the square root of its
        // distance relative to the width.
        float shrinkAmount = 0.66f;

        float recyclerCentreX = getWidth() / 2f;

        for (int i = 0, count = getChildCount(); i < count; i++) {
            // Scaling
            View child = this.getChildAt(i);
            if (child == null) {
                Intrinsics.throwNpe();
            }
            int viewStart = this.getDecoratedLeft(child);

            float childCenterX = (this.getDecoratedRight(child) + viewStart) / 2f;
            float childDistanceFromCenter = Math.abs(recyclerCentreX - childCenterX);

            float scaleDistanceFactor =
                    (float) Math.sqrt(childDistanceFromCenter / getWidth());
            // Example with width 1000: distance 0 keeps scale 1, 250 gives 1 - 0.66 × 0.5 = 0.67,
            // and 500 (the edge) gives about 0.53.
            float scale = 1 - shrinkAmount * scaleDistanceFactor;

            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getOrientation() == HORIZONTAL) {
            int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
            // Rescales after each scroll step so the sizes follow the new positions.
            scaleViewsByDistance();
            return scrolled;
        } else {
            // In vertical orientation nothing moves horizontally, and 0 reports that no distance
            // was consumed.
            return 0;
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, @NotNull RecyclerView.State state) {
        Intrinsics.checkParameterIsNotNull(state, "state");

        super.onLayoutChildren(recycler, state);
        // Rescaling after layout makes the first frame already show the sizes.
        this.scaleViewsByDistance();
    }

    @Override
    public void onAttachedToWindow(@Nullable RecyclerView view) {
        super.onAttachedToWindow(view);
        if (view == null) {
            Intrinsics.throwNpe();
        }

        // Kept for onScrollStateChanged. The snap helper makes every settled scroll end with a
        // child centred; attaching the same helper to the same list again does nothing.
        recyclerView = view;
        snapHelper.attachToRecyclerView(recyclerView);
    }

    public interface OnItemSnapListener {
        /**
         * idx is the adapter position of the centred child, or -1 when none was found.
         */
        void onItemSnapped(int idx);
    }

    public SliderLayoutManager(@Nullable Context context) {
        // Starts vertical; the next line switches to horizontal, which
        // scrollHorizontallyBy needs.
        super(context, VERTICAL, false);
        this.setOrientation(LinearLayoutManager.HORIZONTAL);
    }
}
