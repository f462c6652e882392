/*
 * Runs one of two actions when activated, chosen by a kind value fixed at construction. Kind 0
 * adjusts one item reached through the storage request queue and then refreshes game data. Any
 * other kind loads a language-specific raw privacy policy text and shows it through
 * TermsDialogTask on the UI thread.
 */
package app.game;

import ads.AdItem;
import ads.GameActivity;
import ads.GameView;
import ads.TermsDialogTask;
import ads.BaseAdItem;

import app.line.ShareManager;
import structure.ListHead;

import android.content.res.Resources;

import java.io.InputStream;

public final class PrivacyPolicyTask extends BaseAdItem {
    public final int kind;
    public final GameData game;

    public PrivacyPolicyTask(GameData gameData, String name, int kind) {
        super(name);
        this.kind = kind;
        this.game = gameData;
    }

    @Override
    public final void activate() {
        switch (this.kind) {
            case 0:
                // The queue is read as a ListHead. If it is empty, the index change is skipped but
                // the refresh still runs. Otherwise the previous link of the first item has its
                // currentIndex changed to 6 only if it was -1.
                ListHead head = (ListHead) this.game.storage.requestQueue;
                AdItem firstItem = (AdItem) head.first;
                if (firstItem != null) {
                    AdItem adItem = (AdItem) firstItem.previous;
                    if (adItem.currentIndex == -1) {
                        adItem.currentIndex = 6;
                    }
                }
                this.game.game.gameData.refresh(false);
                return;

            default:
                ShareManager shareManager = this.game.storage;
                String title = GameActivity.isJapanese
                        ? "【プライバシーポリシー】"
                        : "[ Privacy Policy ]";
                // Only Japanese gets the _jp file; Korean and every other language use
                // privacy_policy_android_en.
                String resourceName = GameView.concat("privacy_policy_android",
                        GameActivity.isJapanese ? "_jp" : "_en");

                GameActivity gameActivity = (GameActivity) shareManager.host;
                // getIdentifier returns 0 when no raw resource has that name. openRawResource then
                // throws Resources.NotFoundException, which the catch below handles, so no dialog
                // appears.
                int resourceId = gameActivity.activity.getResources()
                        .getIdentifier(resourceName, "raw", gameActivity.activity.getPackageName());

                try {
                    InputStream inputStream = gameActivity.activity.getResources().openRawResource(resourceId);
                    // The dialog task is posted to the UI thread, as Android requires for work on
                    // views. The open stream goes to that task, and this method keeps no reference
                    // to it.
                    gameActivity.activity.runOnUiThread(
                            new TermsDialogTask(shareManager, inputStream, title, resourceName));
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                return;
        }
    }
}
