package app.wallet;

import android.view.MotionEvent;

import java.util.List;
import java.util.function.Consumer;

/** Turns a pointer event into the MotionEvent a view reads (Compose's toMotionEventScope). */
public final class DispatchUtils {
    private DispatchUtils() {
    }

    /**
     * Hands block the event as a MotionEvent, moved by -offset (a packed x, y pair of floats);
     * cancel makes it ACTION_CANCEL.
     */
    public static void dispatch(DispatchRequest request, long offset, Consumer<MotionEvent> block, boolean cancel) {
        List<DispatchItem> items = request.items;
        int count = items.size();
        float dx = Float.intBitsToFloat((int) (offset >>> 32));
        float dy = Float.intBitsToFloat((int) offset);
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        int action = MotionEvent.ACTION_MOVE;
        for (int i = 0; i < count; i++) {
            DispatchItem item = items.get(i);
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = item.id;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = item.x - dx;
            coords[i].y = item.y - dy;
            if (item.pressed != item.previousPressed) {
                int down = count == 1 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_POINTER_DOWN;
                int up = count == 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_POINTER_UP;
                action = (item.pressed ? down : up) | i << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            }
        }
        long time = count == 0 ? 0 : items.get(0).uptimeMillis;
        // Compose shifts and hands on the MotionEvent that the pointer event came from; this stub
        // builds a new one from the changes, every pointer a finger, with down time equal to event
        // time.
        MotionEvent event = MotionEvent.obtain(time, time, cancel ? MotionEvent.ACTION_CANCEL : action, count,
                properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
        try {
            block.accept(event);
        } finally {
            event.recycle();
        }
    }
}
