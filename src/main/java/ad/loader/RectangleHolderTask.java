/*
 * Runs one action on a RectangleHolder's ad, chosen by the kind fixed when the task is built. The
 * ad is reached through holder.adRef, a ReportTask whose target is cast to RectangleAdLoader, so a
 * null reference or target turns kinds 0 to 2 into no-ops. The teardown branch dismantles the
 * shared holder in place and nulls adRef last. After that, any task later run on the same holder
 * finds adRef null and does nothing. The task keeps no state beyond kind and owner; every change
 * lands on the holder.
 */
package ad.loader;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import tasks.ReportTask;

/**
 * Runs one action on the holder's ad, chosen by kind. 0 starts loading. 1 pauses and then
 * finishes. 2 marks the ad ready and then resumes it. Any other value tears the holder down.
 */
public final class RectangleHolderTask implements Runnable
{
    /**
     * 0, 1 and 2 pick an ad action; every other value, negative ones included, picks teardown.
     */
    public final int kind;
    /**
     * The holder's fields are read when run executes, not at construction, so the task acts on
     * whatever the holder holds at that moment.
     */
    public final RectangleHolder owner;

    public RectangleHolderTask(RectangleHolder holder, int kind)
    {
        this.kind = kind;
        this.owner = holder;
    }

    @Override public final void run()
    {
        switch (kind) {
            case 0: {
                RectangleAdLoader ad;
                // A cast of a target that is not a RectangleAdLoader throws ClassCastException
                // here.
                ReportTask ref = owner.adRef;
                // A cleared reference or a missing target makes this a no-op.
                if (ref != null && (ad = (RectangleAdLoader) ref.target) != null) {
                    ad.startLoading();
                }
                break;
            }
            case 1:
            {
                RectangleHolder holder = owner;
                ReportTask ref = holder.adRef;
                if (ref != null) {
                    RectangleAdLoader ad = (RectangleAdLoader) ref.target;
                    if (ad != null) {
                        ad.pause();
                        ad.finish();
                    }
                }
                break;
            }
            case 2:
            {
                RectangleHolder holder = owner;
                ReportTask ref = holder.adRef;
                if (ref != null) {
                    RectangleAdLoader ad = (RectangleAdLoader) ref.target;
                    if (ad != null) {
                        ad.markReady();
                        ad.resume();
                    }
                }
                break;
            }
            // Teardown runs in this order: views, frame, ad, observer, references. Each step
            // tolerates a field that is already null, so running it twice is harmless.
            default: {
                RectangleHolder holder = owner;

                // 1. view / 呼び出し元 view の子を削除
                RectangleView bannerA = holder.view;
                if (bannerA != null) {
                    // Only the children are removed; the view itself is dropped from the holder on
                    // the next line.
                    bannerA.removeAllViews();
                }
                holder.view = null;

                // 2. frame を呼び出し元から detach
                FrameLayout frame = holder.frame;
                if (frame != null) {
                    ViewParent parent = frame.getParent();
                    // A parent that is not a ViewGroup cannot remove children, so the frame stays
                    // attached and is only dereferenced.
                    if (!(parent instanceof ViewGroup)) parent = null;
                    // The cast cannot fail: parent is now either a ViewGroup or null.
                    ViewGroup parentGroup = (ViewGroup) parent;
                    if (parentGroup != null) {
                        parentGroup.removeView(frame);
                    }
                }
                // The field is cleared even when the frame stayed attached to a parent that is not
                // a ViewGroup.
                holder.frame = null;

                // 3. ad を release
                ReportTask ref = holder.adRef;
                if (ref != null) {
                    // Failures in release are swallowed so that the observer is still unregistered
                    // and the references are still cleared.
                    try {
                        RectangleAdLoader ad = (RectangleAdLoader) ref.target;
                        if (ad != null) {
                            ad.release();
                        }
                    } catch (Exception ignored) {
                        // 例外は無視する
                    }
                }

                // 4. observer 登録解除
                CytazoCore.unregisterObserver(holder);

                // 5. コールバック参照クリア
                holder.errorCallback = null;
                holder.loadCallback = null;

                // 6. 保持中の size / ad 参照
                holder.size = null;
                // adRef is cleared only after release has used it; clearing it earlier would leave
                // the ad unreleased.
                holder.adRef = null;
                break;
            }
        }
    }
}
