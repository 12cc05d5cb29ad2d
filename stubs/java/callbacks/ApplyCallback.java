package callbacks;

/** A change that an Applier applies to its current node (tree.Applier.apply). */
public interface ApplyCallback {
    void invoke(Object node, Object value);
}
