/*
 * Handles the outcome of an ad-data request for an AdController, with the mode set by the creating
 * ServerRequestTask. Mode 0 parses the response body into the controller's adWeights and derives
 * adsEnabled, loadLimit and bannerVisible from those weights. It then restarts every banner and
 * marks the fetch finished. Any other mode counts adVersion down and refetches while it stays
 * non-negative.
 */
package ads;

import app.adnetwork.utils.AdNetworkUtils;


public final class AdDataTask implements Runnable {

    public final int mode;
    public final ServerRequestTask owner;

    public AdDataTask(ServerRequestTask src, int i) {
        this.mode = i;
        this.owner = src;
    }

    public final void run() {
        switch (this.mode) {
            case 0:
                AdNetworkUtils.adTraceLog("アドデータ取得 成功 " + owner.self.responseBody);
                String response = owner.self.responseBody;
                AdController controller = (AdController) owner.target;

                if (response != null) {
                    // The response is a "~"-separated list of key/weight pairs
                    String[] parts = response.split("~");
                    if (parts != null) {
                        // The loop stops at length - 1, so a trailing key without a value is
                        // ignored: "a~3~used~1~x" stores a=3 and used=1 and drops "x".
                        for (int index = 0; index < parts.length - 1; index += 2) {
                            try {
                                String key = parts[index];
                                String value = parts[index + 1];
                                controller.adWeights.put(key, Integer.parseInt(value));
                            } catch (NumberFormatException e) {
                                // A non-numeric value ends parsing, but pairs already stored stay
                                // in adWeights.
                                break;
                            }
                        }

                        controller.adsEnabled = true;
                        // Ads stay enabled only when the "used" weight is 1, 2 or 3.
                        if (controller.getAdWeight("used") != 1 && controller.getAdWeight("used") != 2 && controller.getAdWeight("used") != 3) {
                            controller.adsEnabled = false;
                        }
                        controller.applyAdFlags();

                        controller.loadLimit = controller.getAdWeight("jishaAd");
                        controller.bannerVisible = true;
                        if (controller.getAdWeight("review") == -1) {
                            controller.bannerVisible = false;
                        }
                    }
                }

                // Banners restart with a cleared failCount even when the response was null.
                for (BannerController bc : controller.bannerViews.values()) {
                    bc.failCount = 0;
                    bc.startAds();
                }

                // With adVersion reset to 1, a following run of the other mode lowers it to 0 and
                // refetches; a further run lowers it to -1 and does not.
                controller.adVersion = 1;
                controller.isFetching = false;
                break;
            default:
                // Refetches only while the game that sent the request is still running.
                if (owner.game.started) {
                    AdController adController = (AdController) owner.target;
                    --adController.adVersion;
                    if (adController.adVersion >= 0) {
                        adController.fetchAdData();
                    }
                }
        }
    }
}
