/*
 * Wires each checkable child into the group as it is added and unwires it on removal, then
 * forwards both events to an optional delegate. Because the group's own listener is set on each
 * child, a child's check change reaches InternalListener and from there the group's selection.
 */
package radiogroup;

import android.view.View;
import android.view.ViewGroup;

import com.elvetra.labs.qsmart.privacy.notificationmanager.ui.customradio.CustomRadioGroup;

/**
 * Hooks each CustomCheckable child added to the group up to the group's InternalListener, and
 * passes every change on to the delegate an outside caller set.
 */
public class HierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final CustomRadioGroup group;
    public ViewGroup.OnHierarchyChangeListener delegate;

    public HierarchyListener(CustomRadioGroup group) {
        this.group = group;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (parent == group && child instanceof CustomCheckable) {
            // The group tracks its selection by id, so a child without one gets a generated unique
            // id before it is hooked up.
            if (child.getId() == View.NO_ID) {
                child.setId(View.generateViewId());
            }
            ((CustomCheckable) child).setOnCheckedChangeListener(group.internalListener);
        }
        if (delegate != null) {
            delegate.onChildViewAdded(parent, child);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        if (parent == group && child instanceof CustomCheckable) {
            ((CustomCheckable) child).setOnCheckedChangeListener(null);
        }
        if (delegate != null) {
            delegate.onChildViewRemoved(parent, child);
        }
    }
}
