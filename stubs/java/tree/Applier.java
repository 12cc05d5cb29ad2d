package tree;

import callbacks.ApplyCallback;

/**
 * Compose's Applier as security/wots/BitReader (mode 1, the offset applier) drives it: builds a
 * node tree from the position of the current node.
 */
public interface Applier {
    Object current();

    void down(Object node);

    void up();

    void insertTopDown(int index, Object node);

    void insertBottomUp(int index, Object node);

    void remove(int index, int count);

    void move(int from, int to, int count);

    void clear();

    /** Runs callback on the current node with value. */
    void apply(Object value, ApplyCallback callback);
}
