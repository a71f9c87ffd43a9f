/*
 * Keeps key/value entries in a doubly linked list in insertion order, with duplicate keys refused
 * by put and removals done by a linear search. Every iterator it hands out is registered in a weak
 * map. Before remove unlinks a node it calls each iterator that is still registered, so that
 * iterator can move off the removed node while its links are still in place. Ascending and
 * descending iterators stop at a fixed end node. The additions iterator reads links lazily, so it
 * also reaches entries appended after it was created.
 */
package app.collections;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class LinkedEntryMap implements Iterable {
    /**
     * Oldest node, or null when the list is empty; tail is the newest node.
     */
    Node head;
    /**
     * Keys are the live iterators and the Boolean values are never read; weak keys let an iterator
     * nobody references drop out, so remove notifies only iterators still reachable.
     */
    private final WeakHashMap iterators = new WeakHashMap();
    /**
     * Kept by addNode and remove rather than counted, so size() is constant time.
     */
    private int count = 0;
    private Node tail;

    /**
     * Callback each registered iterator receives for a removed node while that node's prev and
     * next links are still intact.
     */
    public abstract static class RemovalListener {
        abstract void onNodeRemoved(Node node);
    }

    public Map.Entry eldest() {
        return this.head;
    }

    public Iterator descendingIterator() {
        // Walks from tail back to head, the reverse of iterator().
        DescendingIterator descendingIterator = new DescendingIterator(this.tail, this.head);
        this.iterators.put(descendingIterator, Boolean.FALSE);
        return descendingIterator;
    }

    /**
     * Two maps are equal only with the same size and equal entries in the same order, so the same
     * entries inserted in a different order compare unequal.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LinkedEntryMap)) {
            return false;
        }
        LinkedEntryMap linkedEntryMap = (LinkedEntryMap) obj;
        if (size() != linkedEntryMap.size()) {
            return false;
        }
        Iterator itIterator = iterator();
        Iterator itIterator2 = linkedEntryMap.iterator();
        while (itIterator.hasNext() && itIterator2.hasNext()) {
            Map.Entry entry = (Map.Entry) itIterator.next();
            Object next = itIterator2.next();
            if (entry == null && next != null) {
                return false;
            }
            if (entry != null && !entry.equals(next)) {
                return false;
            }
        }
        // True only when both iterators ran out together.
        return (itIterator.hasNext() || itIterator2.hasNext()) ? false : true;
    }

    /**
     * Linear walk from the oldest node; equals is called on each stored key, so stored keys must
     * be non-null.
     */
    protected Node find(Object obj) {
        for (Node node = this.head; node != null; node = node.next) {
            if (node.key.equals(obj)) {
                return node;
            }
        }
        return null;
    }

    /**
     * Immutable key/value pair whose links belong to the map; setValue always throws.
     */
    static class Node implements Map.Entry {
        Node next;
        Node prev;
        final Object key;
        final Object value;

        Node(Object obj, Object obj2) {
            this.key = obj;
            this.value = obj2;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (obj instanceof Node) {
                Node node = (Node) obj;
                // Both key and value must match, and both must be non-null in this node.
                if (this.key.equals(node.key) && this.value.equals(node.value)) {
                    return true;
                }
            }
            return false;
        }

        @Override // java.util.Map.Entry
        public Object getKey() {
            return this.key;
        }

        @Override // java.util.Map.Entry
        public Object getValue() {
            return this.value;
        }

        public int hashCode() {
            // XOR of key and value hashes, the usual Map.Entry rule, which keeps it consistent
            // with equals above.
            return this.key.hashCode() ^ this.value.hashCode();
        }

        @Override // java.util.Map.Entry
        public Object setValue(Object obj) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        public String toString() {
            return this.key + "=" + this.value;
        }
    }

    public int hashCode() {
        // Sum of entry hashes: entries hashing to 3 and 5 give 8, matching equals for maps holding
        // equal entries.
        int length = 0;
        Iterator it = iterator();
        while (it.hasNext()) {
            length += ((Map.Entry) it.next()).hashCode();
        }
        return length;
    }

    public Iterator iterator() {
        // Walks from head to tail and is registered so removals adjust it.
        AscendingIterator ascendingIterator = new AscendingIterator(this.head, this.tail);
        this.iterators.put(ascendingIterator, Boolean.FALSE);
        return ascendingIterator;
    }

    public WithAdditionsIterator supportIterator() {
        // Unlike iterator(), it has no fixed end, so entries appended during iteration are also
        // returned.
        WithAdditionsIterator withAdditionsIterator = new WithAdditionsIterator();
        this.iterators.put(withAdditionsIterator, Boolean.FALSE);
        return withAdditionsIterator;
    }

    public Map.Entry newest() {
        return this.tail;
    }

    /**
     * Appends at the tail without checking for the key; put does that check first.
     */
    Node addNode(Object obj, Object obj2) {
        Node node = new Node(obj, obj2);
        this.count++;
        Node node2 = this.tail;
        // Empty list: the new node becomes both head and tail.
        if (node2 == null) {
            this.tail = node;
            this.head = node;
        } else {
            node2.next = node;
            node.prev = node2;
            this.tail = node;
        }
        return node;
    }

    public Object put(Object obj, Object obj2) {
        // An existing key keeps its value; that value is returned and nothing is added, while a
        // new key is appended and null returned.
        Node nodeFind = find(obj);
        if (nodeFind != null) {
            return nodeFind.value;
        }
        addNode(obj, obj2);
        return null;
    }

    public Object remove(Object obj) {
        Node nodeFind = find(obj);
        if (nodeFind == null) {
            return null;
        }
        this.count--;
        // Listeners run before unlinking so they can step to the removed node's neighbours.
        if (!this.iterators.isEmpty()) {
            Iterator it = this.iterators.keySet().iterator();
            while (it.hasNext()) {
                ((RemovalListener) it.next()).onNodeRemoved(nodeFind);
            }
        }
        Node node = nodeFind.prev;
        // Removing the head moves head to the next node; otherwise the predecessor skips over the
        // removed node.
        if (node != null) {
            node.next = nodeFind.next;
        } else {
            this.head = nodeFind.next;
        }
        Node node2 = nodeFind.next;
        // Removing the tail moves tail back to the predecessor.
        if (node2 != null) {
            node2.prev = node;
        } else {
            this.tail = node;
        }
        // Clears the removed node's links so it no longer reaches into the list.
        nodeFind.next = null;
        nodeFind.prev = null;
        return nodeFind.value;
    }

    public int size() {
        return this.count;
    }

    public String toString() {
        // Produces a form such as "[a=1, b=2]", or "[]" when empty.
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        Iterator it = iterator();
        while (it.hasNext()) {
            sb.append(((Map.Entry) it.next()).toString());
            if (it.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    public class WithAdditionsIterator extends RemovalListener implements Iterator {
        /**
         * True until the first next(); current is the node next() last returned.
         */
        private boolean beforeStart = true;
        private Node current;

        WithAdditionsIterator() {
        }

        public boolean hasNext() {
            // Before the start any head counts; afterwards only a successor of the current node
            // does, which is how nodes appended later get picked up.
            if (!this.beforeStart) {
                return (this.current == null || this.current.next == null) ? false : true;
            }
            return LinkedEntryMap.this.head != null;
        }

        @Override // app.collections.LinkedEntryMap.RemovalListener
        void onNodeRemoved(Node node) {
            // Stepping back to the predecessor makes the following next() return the removed
            // node's old successor; with no predecessor the iterator returns to before-start and
            // next() restarts at the new head.
            if (node == this.current) {
                Node node2 = this.current.prev;
                this.current = node2;
                this.beforeStart = node2 == null;
            }
        }

        @Override // java.util.Iterator
        public Map.Entry next() {
            // Returns null instead of throwing once past the end.
            if (this.beforeStart) {
                this.beforeStart = false;
                this.current = LinkedEntryMap.this.head;
            } else {
                this.current = this.current != null ? this.current.next : null;
            }
            return this.current;
        }
    }

    /**
     * Runs the shared walk backwards: forward follows prev and back follows next.
     */
    private static class DescendingIterator extends LinkedIterator {
        DescendingIterator(Node node, Node node2) {
            super(node, node2);
        }

        @Override // app.collections.LinkedEntryMap.LinkedIterator
        Node stepBack(Node node) {
            return node.next;
        }

        @Override // app.collections.LinkedEntryMap.LinkedIterator
        Node stepForward(Node node) {
            return node.prev;
        }
    }

    static class AscendingIterator extends LinkedIterator {
        AscendingIterator(Node node, Node node2) {
            super(node, node2);
        }

        @Override // app.collections.LinkedEntryMap.LinkedIterator
        Node stepBack(Node node) {
            return node.prev;
        }

        @Override // app.collections.LinkedEntryMap.LinkedIterator
        Node stepForward(Node node) {
            return node.next;
        }
    }

    /**
     * next is the node to return next and end is the last node to return; iteration stops after
     * end is returned.
     */
    private static abstract class LinkedIterator extends RemovalListener implements Iterator {
        Node end;
        Node next;

        abstract Node stepBack(Node node);

        abstract Node stepForward(Node node);

        LinkedIterator(Node node, Node node2) {
            this.end = node2;
            this.next = node;
        }

        private Node nextNode() {
            Node node = this.next;
            Node node2 = this.end;
            // Null once the node just returned is the end, or when end is null because the range
            // was emptied; otherwise it steps forward.
            if (node == node2 || node2 == null) {
                return null;
            }
            return stepForward(node);
        }

        @Override // app.collections.LinkedEntryMap.RemovalListener
        public void onNodeRemoved(Node node) {
            // The node being removed is the only one left to visit, so both fields are cleared and
            // iteration ends. Example: ascending over A,B,C with next=B and end=C; removing B
            // advances next to C, while removing C moves end back to B.
            if (this.end == node && node == this.next) {
                this.next = null;
                this.end = null;
            }
            if (this.end == node) {
                this.end = stepBack(node);
            }
            if (this.next == node) {
                this.next = nextNode();
            }
        }

        @Override // java.util.Iterator
        public boolean hasNext() {
            return this.next != null;
        }

        @Override // java.util.Iterator
        public Map.Entry next() {
            // Returns null rather than throwing when exhausted.
            Node node = this.next;
            this.next = nextNode();
            return node;
        }
    }
}
