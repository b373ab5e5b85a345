package unnamed;

/**
 * Names the device whose key layouts are looked up: the microedition.platform property.
 */
public final class KeyMapRegistry {
    public static String getPlatform() {
        String platform = System.getProperty("microedition.platform");
        return platform == null ? "" : platform;
    }
}
