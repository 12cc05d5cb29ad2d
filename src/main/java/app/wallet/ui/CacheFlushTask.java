/*
 * A Runnable whose work is chosen by mode. Any mode but 0 walks the shared list while holding that
 * list's own monitor, so other code that locks the same list cannot change it during the walk.
 */
package app.wallet.ui;

import androidx.collection.MutableObjectList;

/** mode 为 0 时不做任何事；否则对登记表中每一项的根节点调用 w1.u_2.l。 */
public final class CacheFlushTask implements Runnable {
    public final int mode;

    public CacheFlushTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                return;
            default:
                MutableObjectList registry = w1.u_2.p1;
                synchronized (registry) {
                    // content is the backing array and can be longer than the list, so only
                    // indexes below _size are read.
                    Object[] items = registry.content;
                    int length = registry._size;
                    for (int index = 0; index < length; index++) {
                        w1.u_2.l(((w1.u_2) items[index]).getRoot());
                    }
                }
                return;
        }
    }
}
