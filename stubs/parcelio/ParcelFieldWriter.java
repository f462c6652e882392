package parcelio;

import app.adnetwork.utils.AdNetworkUtils;

/**
 * Stand-in for Google Play services SafeParcelWriter: the project keeps its methods
 * (beginHeader, writeStringField, writeShortHeader, finishHeader) in AdNetworkUtils.
 */
public abstract class ParcelFieldWriter extends AdNetworkUtils {
}
