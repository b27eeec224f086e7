/*
 * Stand-in for the Mobike-style gravity layout (com.mobike.library), which no registry serves: a
 * RelativeLayout whose children start where their layout rules put them and then fall, collide
 * and settle at the bottom while its physics (getmMobike()) is started.
 */
package com.mobike.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class CollisionLayout extends RelativeLayout {
    private final Mobike mobike;

    public CollisionLayout(Context context) {
        this(context, null);
    }

    public CollisionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mobike = new Mobike(this);
        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                mobike.removeBody(child);
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        mobike.onLayout();
    }

    /** The physics that moves the children. */
    public Mobike getmMobike() {
        return mobike;
    }

    /** The same physics, as the world of bodies it collides. */
    public Mobike getCollision() {
        return mobike;
    }
}
