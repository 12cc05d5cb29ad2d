package v0;

import androidx.compose.runtime.snapshots.SnapshotKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands for Compose runtime's snapshot globals (SnapshotKt) under their packed name
 * (app/wallet/ui/CallbackHolder): c is Compose's own global snapshot lock; h is the list of apply
 * observers registered through this name, which Compose keeps private, so it is kept here.
 */
public final class l_2 {
    public static final Object c = SnapshotKt.getLock();
    public static List<Object> h = new ArrayList<>();

    private l_2() {
    }
}
