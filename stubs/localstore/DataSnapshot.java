/*
 * Stand-in for a Realtime Database snapshot of a path (see LocalStore): its children in
 * the order they were stored.
 */
package localstore;

import java.util.Iterator;
import java.util.List;

public class DataSnapshot implements Iterable<ChildSnapshot> {
    public final List<ChildSnapshot> children;

    public DataSnapshot(List<ChildSnapshot> children) {
        this.children = children;
    }

    @Override
    public Iterator<ChildSnapshot> iterator() {
        return children.iterator();
    }
}
