package core;

/**
 * Stand-in for a Google Play services internal provider of ClientSettings.
 */
public class ClientSettingsHolder {
    public final ClientSettings settings;

    public ClientSettingsHolder(ClientSettings settings) {
        this.settings = settings;
    }
}
