package ad.loader;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view an AdContainer2 shows its native movie ad in; content is the ad it shows, dropped with
 * the child views on teardown.
 */
public final class ServerRequest extends FrameLayout {
    public Object content;

    public ServerRequest(Context context) {
        super(context);
    }
}
