/*
 * Keeps a hash index from key to list node on top of the linked entry list, so lookups cost one
 * hash probe instead of a walk from the head. The index and the list must change together: put
 * records each new node, and remove unlinks the node from the list before dropping its index
 * entry.
 */
package app.collections;

import java.util.HashMap;
import java.util.Map;

public class CacheMap extends LinkedEntryMap {

    private final HashMap nodes = new HashMap();

    public boolean contains(Object obj) {
        return this.nodes.containsKey(obj);
    }

    @Override // app.collections.LinkedEntryMap
    protected Node find(Object obj) {
        return (Node) this.nodes.get(obj);
    }

    @Override // app.collections.LinkedEntryMap
    public Object put(Object obj, Object obj2) {
        // A key that is already present keeps its old value, and that old value is returned;
        // nothing is replaced.
        Node nodeFind = find(obj);
        if (nodeFind != null) {
            return nodeFind.value;
        }
        this.nodes.put(obj, addNode(obj, obj2));
        return null;
    }

    @Override // app.collections.LinkedEntryMap
    public Object remove(Object obj) {
        // This must run before the index entry is dropped, because super.remove finds the node
        // through the overridden find, which reads the index.
        Object objRemove = super.remove(obj);
        this.nodes.remove(obj);
        return objRemove;
    }

    // Returns the entry that was added just before the one stored for the key.
    public Map.Entry getEntry(Object obj) {
        if (contains(obj)) {
            return ((Node) this.nodes.get(obj)).prev;
        }
        return null;
    }
}
