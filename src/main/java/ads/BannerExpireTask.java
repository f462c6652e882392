package ads;

import app.runner.TaskRunner;
import app.adnetwork.utils.AdNetworkUtils;

import java.util.TimerTask;

public final class BannerExpireTask extends TimerTask {
    public final TaskRunner host;
    public final MovieImageView session;
    public BannerExpireTask(TaskRunner host, MovieImageView session) {
        this.host = host;
        this.session = session;
    }

    @Override
    public final void run() {
        BannerController banner = (BannerController)host.fourth;
        // Acts only if the banner still shows the session this timer was made for. deleteAds nulls
        // selfAdView, and a newer ad replaces it; either one turns an older timer into a no-op.
        if (this.session == banner.selfAdView) {
            AdNetworkUtils.adTraceLog("自社 表示終わり "+" 次の他社=", banner.currentNetwork);
            banner = (BannerController)host.fourth;
            banner.deleteRequested = true;
            banner.loading = true;
        }else{
            AdNetworkUtils.adTraceLog("自社 削除しようとしたら すでに削除済み");
        }
    }
}
