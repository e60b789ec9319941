/*
 * Stand-in for a Realtime Database snapshot of a path (see localstore.LocalStore): its children in
 * the order they were stored.
 */
package c.d.c.t;

import java.util.Iterator;
import java.util.List;

public class u implements Iterable<t> {
    public final List<t> children;

    public u(List<t> children) {
        this.children = children;
    }

    @Override
    public Iterator<t> iterator() {
        return children.iterator();
    }
}
