package app.wallet;

/** Whether the pointer-interop filter (security/wots/WotsEngine kind 3) hands the gesture to its view. */
public enum DispatchStatus {
    Unknown,
    Dispatching,
    NotDispatching
}
