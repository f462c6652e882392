package selvevik.app.starVanisherS;

import androidx.fragment.app.FragmentActivity;

/**
 * The launcher activity: Android starts the game here.
 */
public class AppActivity extends FragmentActivity {
}
