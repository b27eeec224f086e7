/*
 * Stand-in for the Mobike-style gravity layout (com.mobike.library), which no registry serves: a
 * small physics step for the layout's children, run once a frame while started. Each child is a
 * round body that falls under gravity, bounces off the walls and the other bodies (restitution),
 * loses sideways speed on contact (friction) and rests once it is still. Gravity is 9.8 m/s² with
 * ratio pixels to the metre; a body's mass is density times its area.
 */
package com.mobike.library;

import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Mobike {
    private static final float MAX_STEP = 1 / 30f;
    /** Frames everything must stay still before the step stops. */
    private static final int REST_FRAMES = 20;

    private static class Body {
        final View view;
        float x, y, vx, vy, radius, mass;

        Body(View view) {
            this.view = view;
        }
    }

    private final ViewGroup layout;
    private final List<Body> bodies = new ArrayList<>();
    private float density = 0.5f;
    private float friction = 0.3f;
    private float restitution = 0.3f;
    private float ratio = 50f;

    private boolean started;
    private boolean scheduled;
    private long lastFrameNanos;
    private int stillFrames;

    private final Choreographer.FrameCallback frame = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            scheduled = false;
            if (!started || bodies.isEmpty()) {
                return;
            }
            float dt = lastFrameNanos == 0 ? 1 / 60f : Math.min(MAX_STEP, (frameTimeNanos - lastFrameNanos) / 1e9f);
            lastFrameNanos = frameTimeNanos;
            step(Math.max(dt, 0f));
            stillFrames = isStill() ? stillFrames + 1 : 0;
            if (stillFrames < REST_FRAMES) {
                schedule();
            }
        }
    };

    Mobike(ViewGroup layout) {
        this.layout = layout;
    }

    public void onStart() {
        started = true;
        wake();
    }

    public void onStop() {
        started = false;
        if (scheduled) {
            Choreographer.getInstance().removeFrameCallback(frame);
            scheduled = false;
        }
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public void setFriction(float friction) {
        this.friction = friction;
    }

    public void setRestitution(float restitution) {
        this.restitution = restitution;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /** Forgets every body; children added later get new ones. */
    public void clear() {
        bodies.clear();
    }

    void removeBody(View view) {
        for (Iterator<Body> it = bodies.iterator(); it.hasNext(); ) {
            if (it.next().view == view) {
                it.remove();
            }
        }
    }

    /** Gives each newly laid-out child a body where the layout put it. */
    void onLayout() {
        boolean added = false;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child.getWidth() == 0 || hasBody(child)) {
                continue;
            }
            Body body = new Body(child);
            body.x = child.getLeft() + child.getWidth() / 2f + child.getTranslationX();
            body.y = child.getTop() + child.getHeight() / 2f + child.getTranslationY();
            body.radius = Math.min(child.getWidth(), child.getHeight()) / 2f;
            bodies.add(body);
            added = true;
        }
        if (added) {
            wake();
        }
    }

    private boolean hasBody(View view) {
        for (Body body : bodies) {
            if (body.view == view) {
                return true;
            }
        }
        return false;
    }

    private void wake() {
        stillFrames = 0;
        lastFrameNanos = 0;
        schedule();
    }

    private void schedule() {
        if (started && !scheduled && !bodies.isEmpty()) {
            scheduled = true;
            Choreographer.getInstance().postFrameCallback(frame);
        }
    }

    /** Still: no body faster than about four frames of free fall. */
    private boolean isStill() {
        float restSpeed = 9.8f * ratio * 0.07f;
        for (Body body : bodies) {
            if (Math.hypot(body.vx, body.vy) > restSpeed) {
                return false;
            }
        }
        return true;
    }

    private void step(float dt) {
        float gravity = 9.8f * ratio;
        for (Body body : bodies) {
            body.mass = density * (float) Math.PI * body.radius * body.radius;
            body.vy += gravity * dt;
            body.x += body.vx * dt;
            body.y += body.vy * dt;
        }
        // A few passes let stacked bodies push each other apart.
        for (int pass = 0; pass < 4; pass++) {
            for (int i = 0; i < bodies.size(); i++) {
                for (int j = i + 1; j < bodies.size(); j++) {
                    collide(bodies.get(i), bodies.get(j));
                }
                keepInside(bodies.get(i));
            }
        }
        for (Body body : bodies) {
            View view = body.view;
            view.setTranslationX(body.x - (view.getLeft() + view.getWidth() / 2f));
            view.setTranslationY(body.y - (view.getTop() + view.getHeight() / 2f));
        }
    }

    private void keepInside(Body body) {
        float width = layout.getWidth();
        float height = layout.getHeight();
        if (body.y + body.radius > height) {
            body.y = height - body.radius;
            body.vy = body.vy > 0 ? -body.vy * restitution : body.vy;
            body.vx *= 1 - friction;
        } else if (body.y - body.radius < 0) {
            body.y = body.radius;
            body.vy = Math.abs(body.vy) * restitution;
        }
        if (body.x - body.radius < 0) {
            body.x = body.radius;
            body.vx = Math.abs(body.vx) * restitution;
        } else if (body.x + body.radius > width) {
            body.x = width - body.radius;
            body.vx = -Math.abs(body.vx) * restitution;
        }
    }

    private void collide(Body a, Body b) {
        float dx = b.x - a.x;
        float dy = b.y - a.y;
        float distance = (float) Math.hypot(dx, dy);
        float overlap = a.radius + b.radius - distance;
        if (overlap <= 0) {
            return;
        }
        float nx = distance == 0 ? 1 : dx / distance;
        float ny = distance == 0 ? 0 : dy / distance;
        float inverseA = 1 / a.mass, inverseB = 1 / b.mass, inverseSum = inverseA + inverseB;
        // Push apart, the lighter body the further.
        a.x -= nx * overlap * inverseA / inverseSum;
        a.y -= ny * overlap * inverseA / inverseSum;
        b.x += nx * overlap * inverseB / inverseSum;
        b.y += ny * overlap * inverseB / inverseSum;
        float approach = (b.vx - a.vx) * nx + (b.vy - a.vy) * ny;
        if (approach >= 0) {
            return;
        }
        float impulse = -(1 + restitution) * approach / inverseSum;
        a.vx -= impulse * inverseA * nx;
        a.vy -= impulse * inverseA * ny;
        b.vx += impulse * inverseB * nx;
        b.vy += impulse * inverseB * ny;
        // Friction slows the bodies' sliding along each other.
        float tx = -ny, ty = nx;
        float slide = (b.vx - a.vx) * tx + (b.vy - a.vy) * ty;
        float damp = slide * friction / inverseSum;
        a.vx += damp * inverseA * tx;
        a.vy += damp * inverseA * ty;
        b.vx -= damp * inverseB * tx;
        b.vy -= damp * inverseB * ty;
    }
}
