/*
 * Validates and holds one wallet's id, display name, normalized address, type and creation time,
 * and writes them out as a JSON object through toJson.
 */
package wallet2;

import org.json.JSONObject;

import wallet.WalletUtil;

public final class WalletInfo {
    public final String id;
    public final String name;
    public final String address;
    public final int type;
    public final long createdAt;

    public WalletInfo(String id, String name, String address, int type, long createdAt) {
        // legacy is allowed by name because its six characters fail the 8 to 48 character pattern
        // that every other id must match.
        if (!"legacy".equals(id) && (id == null || !id.matches("[a-z0-9-]{8,48}"))) {
            throw new IllegalArgumentException("钱包编号无效");
        }
        this.id = id;
        // Null becomes the empty string and is then rejected like a blank name; e.g. "  Main 1 "
        // is stored as "Main 1".
        String cleanName = name == null ? "" : name.trim();
        // 名称只允许文字、数字、空格和 _.- 分隔符，最多 24 字符。
        if (cleanName.isEmpty() || cleanName.length() > 24
                || !cleanName.matches("[\\p{L}\\p{N} _.-]+")) {
            throw new IllegalArgumentException("钱包名称仅支持文字、数字和简单分隔符，最多 24 字符");
        }
        this.name = cleanName;
        this.address = WalletUtil.normalizeAddress(address);
        this.type = type;
        this.createdAt = createdAt;
    }

    public final JSONObject toJson() {
        try {
            JSONObject json = new JSONObject()
                    .put("id", id)
                    .put("name", name)
                    .put("address", address);
            String typeName;
            if (type == 1) {
                typeName = "LOCAL";
            } else if (type == 2) {
                typeName = "WATCH";
            } else {
                // The constructor accepts any type, so a value other than 1 or 2, e.g. 3, only
                // fails here, reaching the caller through sneakyThrow as a NullPointerException.
                throw new NullPointerException();
            }
            return json
                    .put("type", typeName)
                    .put("createdAt", createdAt);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // 原样抛出受检异常，不在签名中声明。
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
