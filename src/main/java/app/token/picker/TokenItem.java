/*
 * Immutable value for one picker row. TokenRowContent compares key with the selected value and
 * displays the text fields, TokenRowSlot uses title and mark, and TokenClickAction hands key to
 * the consumer. equals, hashCode and toString all cover the same six fields.
 */
package app.token.picker;

/**
 * 单个选项条目
 *
 * @param key       选项的唯一标识，与当前选中值比较，点击时回传
 * @param title     主标题（一级信息）
 * @param detail    副标题（二级信息）
 * @param searchValue 参与搜索的附加字段
 * @param trailing  右侧文案；当前选中的条目显示「当前」
 * @param mark      币种标志类型，0 时显示系统默认标志
 */
public final class TokenItem {
    public final String key;
    public final String title;
    public final String detail;
    public final String searchValue;
    public final String trailing;
    public final int mark;

    /**
     * 单个选项条目
     *
     * @param key       选项的唯一标识，与当前选中值比较，点击时回传
     * @param title     主标题（一级信息）
     * @param detail    副标题（二级信息）
     * @param searchValue 参与搜索的附加字段
     * @param trailing  右侧文案；当前选中的条目显示「当前」
     * @param mark      币种标志类型，0 时显示系统默认标志
     */
    public TokenItem(String key, String title, String detail, String searchValue, String trailing, int mark) {

        // Each string field goes through n5.i_2.e with its own name before any field is assigned;
        // mark is a primitive int and gets no such call.
        n5.i_2.e(key, "key");

        n5.i_2.e(title, "title");

        n5.i_2.e(detail, "detail");

        n5.i_2.e(searchValue, "searchValue");

        n5.i_2.e(trailing, "trailing");

        this.key = key;
        this.title = title;
        this.detail = detail;
        this.searchValue = searchValue;
        this.trailing = trailing;
        this.mark = mark;
    }

    /**
     * Returns true at once for the same object; otherwise the other object must be a TokenItem and
     * every field must match.
     */
    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TokenItem) {
                TokenItem tokenItem = (TokenItem) o;
                if (n5.i_2.a(this.key, tokenItem.key)) {
                    if (n5.i_2.a(this.title, tokenItem.title)) {
                        if (n5.i_2.a(this.detail, tokenItem.detail)) {
                            if (n5.i_2.a(this.searchValue, tokenItem.searchValue)) {
                                if (n5.i_2.a(this.trailing, tokenItem.trailing)) {
                                    if (this.mark == tokenItem.mark) {
                                        return true;
                                    }

                                }

                            }

                        }

                    }

                }

            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses a 31-multiplier chain over key, title, detail, searchValue and trailing in that
        // order, so items that are equal here also share a hash code.
        int hash = this.key.hashCode() * 31;
        int partial = ((hash + this.title.hashCode()) * 31 + this.detail.hashCode()) * 31 + this.searchValue.hashCode();
        int withTrailing = (partial * 31 + this.trailing.hashCode()) * 31;
        int markValue = this.mark;
        // A mark of 0 adds nothing, and any other mark adds v3.a_2.a(mark). For example, if all
        // five strings hash to 0 and mark is 0, the result is 0.
        return withTrailing + (markValue == 0 ? 0 : v3.a_2.a(markValue));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Entry(key=");
        sb.append(this.key);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", detail=");
        sb.append(this.detail);
        sb.append(", searchValue=");
        sb.append(this.searchValue);
        sb.append(", trailing=");
        sb.append(this.trailing);
        sb.append(", mark=");
        int markValue = this.mark;
        String str = null;
        // Marks 1 to 9 print a fixed label and mark 0 prints "null". A mark outside 0 to 9 leaves
        // str null, and StringBuilder.append writes that as "null" too, so the two cases look the
        // same.
        switch (markValue) {
            case 0: str = "null"; break;
            case 1: str = "BNB"; break;
            case 2: str = "USDT"; break;
            case 3: str = "USDC"; break;
            case 4: str = "WBNB"; break;
            case 5: str = "BEM"; break;
            case 6: str = "BTC"; break;
            case 7: str = "ETH"; break;
            case 8: str = "SOL"; break;
            case 9: str = "UNKNOWN"; break;
        }
        sb.append(str);
        sb.append(")");
        return sb.toString();
    }
}
