package slots;

import androidx.compose.runtime.changelist.Operation;
import androidx.compose.runtime.changelist.Operations;

/**
 * Compose runtime's change list (androidx.compose.runtime.changelist.Operations): its object arguments as slots,
 * the number of them in use as slotsTop, and its pushed operations as frames with their object counts.
 */
public final class SlotTable {
    public final Operations operations;

    public SlotTable(Operations operations) { this.operations = operations; }

    public Object[] getSlots() { return operations.objectArgs; }
    public int getSlotsTop() { return operations.objectArgsSize; }
    public int getFrameCount() { return operations.opCodesSize; }

    public Frame[] getFrames() {
        Operation[] ops = operations.opCodes;
        Frame[] frames = new Frame[ops.length];
        for (int i = 0; i < ops.length; i++) frames[i] = ops[i] == null ? null : new Frame(ops[i]);
        return frames;
    }

    public static final class Frame {
        private final Operation op;
        Frame(Operation op) { this.op = op; }
        public int getSlotSize() { return op.getObjects(); }
    }
}
