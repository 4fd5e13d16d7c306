/*
 * Shows views over a map inside a FrameLayout and keeps each one pinned to a screen point. A
 * subclass builds the view from the current items. Each showView call adds a new view and returns
 * a Cloud handle that later moves the view as the map moves and removes it. This object owns the
 * item list, and setItems replaces it whole.
 */
package library.admistad.pl.map_library.Cloud;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A view shown over the map in the given container, pinned with its bottom centre to a point of
 * the screen. Subclasses build the view from the items set with [setItems] and name the cloud with
 * [getId].
 */
public abstract class AbsCloudView<T> {

    protected final FrameLayout container;
    protected final Context context;
    protected final LayoutInflater inflater;
    protected final List<T> items = new ArrayList<>();

    public AbsCloudView(FrameLayout container) {
        this.container = container;
        this.context = container.getContext();
        this.inflater = LayoutInflater.from(context);
    }

    public abstract String getId();

    /**
     * Builds the view of the cloud from the current items.
     */
    protected abstract View createView();

    public void setItems(List<T> items) {
        // The given list is copied, so later changes to it do not reach the cloud; getItems
        // returns the live internal list.
        this.items.clear();
        this.items.addAll(items);
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Adds a new view of this cloud to the container, pinned at the given screen point.
     */
    public Cloud<T> showView(int x, int y) {
        View view = createView();
        // The size is wrap-content, so the view's size is known only after a layout pass.
        container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        Cloud<T> cloud = new Cloud<>(container, view);
        cloud.updatePosition(x, y);
        return cloud;
    }

    /**
     * One shown view of a cloud: it can be moved to follow the map and removed once.
     */
    public static class Cloud<T> {
        private final FrameLayout container;
        private final View view;
        /**
         * Guards remove, so a second call does nothing.
         */
        private boolean removed = false;
        private int x;
        private int y;

        Cloud(FrameLayout container, View view) {
            this.container = container;
            this.view = view;
        }

        public View getView() {
            return view;
        }

        /**
         * Moves the view so that its bottom centre sits on the point; a view not measured yet is
         * placed again once it has its size.
         */
        public void updatePosition(int x, int y) {
            this.x = x;
            this.y = y;
            // Before layout both sizes are 0, so the immediate placement puts the top-left corner
            // on the point, and the posted call corrects it after layout. The posted call reads x
            // and y when it runs, so a later update wins.
            if (view.getWidth() == 0 && view.getHeight() == 0) {
                view.post(() -> place());
            }
            place();
        }

        private void place() {
            // A width of 100, a height of 40 and the point (300, 500) give translations of 250 and
            // 460, so the bottom centre lands on the point.
            view.setTranslationX(x - view.getWidth() / 2f);
            view.setTranslationY(y - view.getHeight());
        }

        public void remove() {
            if (!removed) {
                container.removeView(view);
                removed = true;
            }
        }

        public boolean isRemoved() {
            return removed;
        }
    }
}
