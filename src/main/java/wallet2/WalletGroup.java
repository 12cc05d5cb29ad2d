package wallet2;

import java.util.ArrayList;
import java.util.Objects;

public final class WalletGroup {
    public final ArrayList<WalletInfo> items;

    public final String activeId;

    public WalletGroup(ArrayList<WalletInfo> items, String activeId) {
        this.items = items;
        this.activeId = activeId;
    }

    /**
     * items must be non-null or equals and hashCode throw; activeId may be null. hashCode
     * uses the same two fields as equals.
     */
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof WalletGroup)) {
            return false;
        }
        WalletGroup other = (WalletGroup) obj;
        return this.items.equals(other.items) && Objects.equals(this.activeId, other.activeId);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.activeId) + (this.items.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // values and the ';'-separated names pair up by index, giving e.g. "WalletGroup[items=[x],
        // activeId=text]". Keep both in the same order.
        Object[] values = {this.items, this.activeId};
        String names = "items;activeId";
        String[] fieldNames = names.length() == 0 ? new String[0] : names.split(";");
        StringBuilder builder = new StringBuilder();
        builder.append(WalletGroup.class.getSimpleName());
        builder.append("[");
        for (int i = 0; i < fieldNames.length; i++) {
            builder.append(fieldNames[i]);
            builder.append("=");
            builder.append(values[i]);
            if (i != fieldNames.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
