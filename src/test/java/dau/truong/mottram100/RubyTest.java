/*
 * Covers the rubies around the main screen and the result panel: the in-app shop, run through a
 * BillingClient whose purchases the test queues, the daily rewarded video offer, the interstitial
 * and the VIP request. Balances and flags live in preferences (ruby_dt100, vips, day_rupy), which
 * tests set before start and read after each click. The AdManager statics are cleared before each
 * test, so any ad seen later was loaded by the app during that test.
 */
package dau.truong.mottram100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.Calendar;

import app.ads.AdManager;
import app.ads.RubyShopDialogs;

/** The ruby shop, the daily rewarded video, the interstitial, the VIP request and the reward panel. */
public class RubyTest extends ShowTestBase {

    @Before
    public void rubiesSetUp() {
        AdManager.rewardedAd = null;
        AdManager.interstitialAd = null;
    }

    private void setPrefs(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }

    private Dialog dialog() {
        // Also fails unless a dialog is showing right now, so callers get the one the last click
        // opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private int today() {
        // Day of the month, the value day_rupy is expected to hold once the video reward has been
        // taken today.
        return Calendar.getInstance().get(Calendar.DATE);
    }

    /** Plays one show from the main screen to the result panel, answering its one question (right: A) with B. */
    private void reachGameOver() throws Exception {
        startWithOwnQuestions("r1^s1^Q1^1^A1^B1^C1^1^bs}\n", "Q1");
        playToTheFirstQuestion();
        click(R.id.iv_B);
        // Polls in 500 ms steps, 20 s at most, until the wrong answer leads to WAIT_GAMEOVER.
        for (int i = 0; i < 40 && MainActivity.gameState != MainActivity.GameState.WAIT_GAMEOVER; i++) {
            advance(500);
        }
        assertEquals(MainActivity.GameState.WAIT_GAMEOVER, MainActivity.gameState);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_win_gameover_100).getVisibility());
    }

    @Test
    public void shopShowsItsOffersAndAnUnpaidFlowAddsNothing() {
        // vips starts at 10, so reading 0 afterwards shows the unpaid flow wrote it.
        setPrefs("vips", 10);
        start();
        click(R.id.iv_inapp_main);
        Dialog shop = dialog();
        for (int id : new int[] {R.id.ll_buyitem_view1_xb, R.id.ll_buyitem_view2_xb, R.id.ll_buyitem_view3_xb}) {
            assertEquals(View.VISIBLE, shop.findViewById(id).getVisibility());
        }
        // No purchase is queued, so the flow ends unpaid: the balance stays at 20 and the gift
        // panel stays hidden.
        clickInDialog(shop, R.id.ll_buyitem_view1_xb);
        assertEquals(20, prefs().getInt("ruby_dt100", 20));
        assertEquals("the non-OK path stores vips 0", 0, prefs().getInt("vips", -1));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_item_ruby).getVisibility());
        clickInDialog(shop, R.id.iv_buyitem_close_xb);
        assertTrue(!shop.isShowing());
    }

    @Test
    public void queuedPurchaseAddsItsRubiesOnceAndShowsThePanel() {
        start();
        click(R.id.iv_inapp_main);
        Dialog shop = dialog();
        // The queued sku500 purchase completes the second offer's flow: 20 + 500 = 520 rubies,
        // vips becomes 10, and the gift panel shows "+500".
        BillingClient.queuePurchase(RubyShopDialogs.sku500);
        clickInDialog(shop, R.id.ll_buyitem_view2_xb);
        assertEquals(520, prefs().getInt("ruby_dt100", 20));
        assertEquals(10, prefs().getInt("vips", 0));
        assertEquals("520", ((TextView) activity.findViewById(R.id.tv_rupy_ingame)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_item_ruby).getVisibility());
        assertEquals("+500", ((TextView) activity.findViewById(R.id.tv_rupy_item)).getText().toString());
        advance(3000);
        assertEquals("the gift box closes", View.GONE, activity.findViewById(R.id.rl_item_ruby).getVisibility());
        // the purchase was consumed: the next flow for the same offer ends unpaid
        clickInDialog(shop, R.id.ll_buyitem_view2_xb);
        assertEquals(520, prefs().getInt("ruby_dt100", 20));
        assertEquals(0, prefs().getInt("vips", -1));
    }

    @Test
    public void rewardedVideoAddsItsRubiesAndHidesItselfForTheDay() {
        start();
        assertTrue(activity.findViewById(R.id.rl_rewad_video).isShown());
        click(R.id.rl_rewad_video);
        Dialog offer = dialog();
        assertTrue(((TextView) offer.findViewById(R.id.txt_dialog_video_ads_rupy)).getText().toString().endsWith(" 5 Ruby ?"));
        // OK adds the offer's 5 rubies, 20 + 5 = 25, and records today in day_rupy, which hides
        // the offer.
        clickInDialog(offer, R.id.btn_okay_reawd);
        assertEquals(25, prefs().getInt("ruby_dt100", 20));
        assertEquals(today(), prefs().getInt("day_rupy", 0));
        assertTrue("the video offer is gone for the day", !activity.findViewById(R.id.rl_rewad_video).isShown());
        click(R.id.rl_rewad_video);
        // A click still opens the offer, but its OK adds nothing more on the same day.
        clickInDialog(dialog(), R.id.btn_okay_reawd);
        assertEquals(25, prefs().getInt("ruby_dt100", 20));
        // back from the ad's screen, the panel shows the reward
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_item_ruby).getVisibility());
        assertEquals("+5", ((TextView) activity.findViewById(R.id.tv_rupy_item)).getText().toString());
    }

    @Test
    public void rewardAlreadyTakenTodayLoadsNoVideoAndOffersNone() {
        setPrefs("day_rupy", today());
        start();
        // With day_rupy already set to today, start loads no rewarded ad, so the field stays as
        // the setup cleared it.
        assertNull(AdManager.rewardedAd);
        assertTrue(!activity.findViewById(R.id.rl_rewad_video).isShown());
    }

    @Test
    public void vipRequestOpensAtGameOverAndItsOkReturnsToTheShop() throws Exception {
        reachGameOver();
        assertNotNull("the show loads the interstitial", AdManager.interstitialAd);
        // tv_view_user_false on the result panel opens the VIP request. Its OK returns to MAIN,
        // and the latest dialog is then the shop, known by its first offer row.
        click(R.id.tv_view_user_false);
        Dialog request = dialog();
        assertNotNull(request.findViewById(R.id.btn_ok_request_vip));
        clickInDialog(request, R.id.btn_ok_request_vip);
        assertTrue(!request.isShowing());
        assertEquals(MainActivity.GameState.MAIN, MainActivity.gameState);
        assertNotNull("returnFromGameOver opens the shop", dialog().findViewById(R.id.ll_buyitem_view1_xb));
    }
}
