package com.torveto.dealer.ui.im;

/**
 * <code>Bundle</code>constants
 */
public class ActivityConstants {

    public static final String clientHandle = "carcenter";

    /** History property */
    public static final String historyProperty = "history";

    /**
     * Package-private, so only classes in this package can read it, unlike the other constants.
     */
    static final String empty = "";

    /** Connection Status of the client */
    public static final String ConnectionStatusProperty = "connectionStatus";

    /** Indicates the connection is established */
    public static final String CONNECTED = "CONNECTEd";

    /** Connection identifier */
    public static final String CONNECTION_KEY = "CONNECTION_KEY";

    /** Logging enabled key */
    public static final String LOGGING_KEY = "LOGGING_ENABLED";

    /**
     * Key name without a doc comment; its value equals the constant name, as with CONNECTION_KEY.
     */
    public static final String AUTO_CONNECT = "AUTO_CONNECT";
}
