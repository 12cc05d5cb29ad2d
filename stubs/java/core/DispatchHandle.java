package core;

/** The dispatch state of a pointer event (Compose's InternalPointerEvent): blocked suppresses movement consumption. */
public final class DispatchHandle {
    public boolean blocked;
}
