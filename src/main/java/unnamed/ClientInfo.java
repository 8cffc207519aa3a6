/*
 * Immutable value that pairs a client type with Android client info, created only through the
 * nested Builder. Equality, hashing and the string form all cover both fields and accept null in
 * either one.
 */
package unnamed;

/**
 * Value implementation of {@link ClientInfoBase}.
 */
public final class ClientInfo extends ClientInfoBase {
    public final ClientInfoBase.ClientType clientType;
    public final AndroidClientInfo androidClientInfo;

    /**
     * Private, so instances come only from Builder.build(), which passes whatever the builder
     * holds, nulls included.
     */
    private ClientInfo(ClientInfoBase.ClientType clientType, AndroidClientInfo androidClientInfo) {
        this.clientType = clientType;
        this.androidClientInfo = androidClientInfo;
    }

    public AndroidClientInfo getAndroidClientInfo() {
        return androidClientInfo;
    }

    public ClientInfoBase.ClientType getClientType() {
        return clientType;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ClientInfo) {
            ClientInfo that = (ClientInfo) o;
            // Each field matches when both sides are null or when equals() holds on the non-null
            // one, so two instances built from an empty builder are equal.
            return (clientType == null ? that.clientType == null : clientType.equals(that.clientType))
                    && (androidClientInfo == null ? that.androidClientInfo == null : androidClientInfo.equals(that.androidClientInfo));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Seeds with 1000003, XORs in the clientType hash (0 for null), multiplies by 1000003 with
        // int overflow, then XORs in the androidClientInfo hash, so equal instances give equal
        // hashes and swapping the two values usually changes the result.
        int h = 1000003;
        h ^= clientType == null ? 0 : clientType.hashCode();
        h *= 1000003;
        h ^= androidClientInfo == null ? 0 : androidClientInfo.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "ClientInfo{clientType=" + clientType + ", androidClientInfo=" + androidClientInfo + "}";
    }

    /**
     * Builder class for {@link ClientInfo}.
     */
    public static final class Builder extends ClientInfoBase.Builder {
        public ClientInfoBase.ClientType clientType;
        public AndroidClientInfo androidClientInfo;

        @Override
        public ClientInfoBase.Builder setClientType(ClientInfoBase.ClientType clientType) {
            this.clientType = clientType;
            return this;
        }

        @Override
        public ClientInfoBase.Builder setAndroidClientInfo(AndroidClientInfo clientInfo) {
            this.androidClientInfo = clientInfo;
            return this;
        }

        @Override
        public ClientInfoBase build() {
            // Each call makes a new instance from the current field values, and unset fields stay
            // null, so one builder can produce several independent values.
            return new ClientInfo(clientType, androidClientInfo);
        }
    }
}
