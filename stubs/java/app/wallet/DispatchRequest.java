package app.wallet;

import core.DispatchHandle;

import java.util.List;

/** A pointer event (Compose's PointerEvent): its changes, one DispatchItem a pointer, and its dispatch state. */
public final class DispatchRequest {
    public final List<DispatchItem> items;
    public final DispatchHandle handle;

    public DispatchRequest(List<DispatchItem> items, DispatchHandle handle) {
        this.items = items;
        this.handle = handle;
    }
}
