package app.wallet;

/** One pointer's change in a pointer event (Compose's PointerInputChange); run consumes it. */
public final class DispatchItem {
    public final int id;
    public final float x;
    public final float y;
    public final long uptimeMillis;
    public final boolean pressed;
    public final boolean previousPressed;
    private boolean consumed;

    public DispatchItem(int id, float x, float y, long uptimeMillis, boolean pressed, boolean previousPressed) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.uptimeMillis = uptimeMillis;
        this.pressed = pressed;
        this.previousPressed = previousPressed;
    }

    public boolean isReady() {
        return consumed;
    }

    public void run() {
        consumed = true;
    }
}
