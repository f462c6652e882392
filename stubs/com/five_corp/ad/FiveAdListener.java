// Stand-in for the Five ad SDK's listener interface: only the empty ad.loader.EmptyFiveAdListener
// names it, and nothing in the project uses that class.
package com.five_corp.ad;

public interface FiveAdListener {
}
