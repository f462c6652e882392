// Stand-in for the Adfurikun ("cytazo") SDK: the view of one ad item. It shows a plain placeholder
// (a grey box) instead of an ad creative, and reports taps to its item.
package cytazo.ads;

import android.content.Context;
import android.view.View;

public class AdItemView extends View {
    public final AdItem item;
    public OnProgressListener progressListener;
    public int progress;

    public AdItemView(Context context, AdItem item) {
        super(context);
        this.item = item;
        setBackgroundColor(0xFFDDDDDD);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdItemView.this.item.onClick();
            }
        });
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        OnProgressListener listener = this.progressListener;
        if (listener != null) {
            listener.onProgress(progress);
        }
    }
}
