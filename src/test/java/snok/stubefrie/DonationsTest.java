/*
 * Tests the donation screen opened from the main menu. It covers the screen's three sections, the
 * PayPal browser intent, the Flattr web view and both Google billing answers. It also checks the
 * launch counts after which DonationManager and AppRater act. Preferences persist within a test,
 * so the loops here see launch counts rise from start to start.
 */
package snok.stubefrie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.vending.billing.BillingService;

import org.cymenia.DonationsActivity;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class DonationsTest extends AppTest {
	final Context context = RuntimeEnvironment.getApplication();

	@After
	public void billingAsItComes() {
		// Puts BillingService back to the answers under which the first Google click expects "Not
		// supported".
		BillingService.answer(false, false);
	}

	DonationsActivity openDonations() {
		StubeFrieActivity main = startMain();
		shadowOf(main).clickMenuItem(R.id.donate);
		return follow(main, DonationsActivity.class).get();
	}

	static String dialogText(AlertDialog dialog) {
		// Joins the dialog's title and message as "title: message".
		return shadowOf(dialog).getTitle() + ": " + ((TextView) dialog.findViewById(android.R.id.message)).getText();
	}

	@Test
	public void menuOpensDonationScreenWithThreeSections() {
		DonationsActivity donations = openDonations();
		for (int id : new int[] {R.id.donations__flattr, R.id.donations__google, R.id.donations__paypal}) {
			assertEquals(View.VISIBLE, donations.findViewById(id).getVisibility());
		}
	}

	@Test
	public void payPalButtonOpensDonationPageInBrowser() {
		DonationsActivity donations = openDonations();
		click(donations, R.id.donations__paypal_donate_button);
		Intent browser = shadowOf(donations).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		Uri uri = browser.getData();
		// The address without its query must equal PAYPAL_URL; each parameter is checked on its
		// own.
		assertEquals("https://www.paypal.com/cgi-bin/webscr", uri.getScheme() + "://" + uri.getAuthority() + uri.getPath());
		assertEquals("_donations", uri.getQueryParameter("cmd"));
		assertEquals(donations.getString(R.string.donations__paypal_user), uri.getQueryParameter("business"));
		assertEquals(donations.getString(R.string.donations__paypal_item_name), uri.getQueryParameter("item_name"));
		assertEquals(donations.getString(R.string.donations__paypal_currency_code), uri.getQueryParameter("currency_code"));
		// Checks the encoded query, where the '@' of the account appears as "%40".
		assertTrue(uri.getEncodedQuery().contains("business=placeholder%40example.org"));
	}

	@Test
	public void flattrPageLoadsBehindLoadingFrame() {
		DonationsActivity donations = openDonations();
		WebView web = (WebView) donations.findViewById(R.id.donations__flattr_webview);
		String page = "https://flattr.com/submit/auto?url=https%3A%2F%2Fexample.org%2Ftimetable-placeholder";
		// The same address is loaded and shown as text: the Flattr base followed by the encoded
		// project address.
		assertEquals(page, shadowOf(web).getLastLoadedUrl());
		assertEquals(page, text(donations, R.id.donations__flattr_url));
		View loading = donations.findViewById(R.id.donations__loading_frame);
		// The frame stays visible until the page finishes; the test triggers that finish by
		// calling the client itself.
		assertEquals(View.VISIBLE, loading.getVisibility());

		shadowOf(web).getWebViewClient().onPageFinished(web, page);
		assertEquals(View.GONE, loading.getVisibility());
		assertEquals(View.VISIBLE, web.getVisibility());
	}

	@Test
	public void googleButtonAnswersNotSupportedOrThanks() {
		DonationsActivity donations = openDonations();
		click(donations, R.id.donations__google_android_market_donate_button);
		// The first click runs under the answers restored after each test.
		assertEquals("Not supported: In-app billing is not supported on this device.", dialogText(ShadowAlertDialog.getLatestAlertDialog()));

		// With both answers true, the purchase goes through and the thanks dialog with a Close
		// button follows.
		BillingService.answer(true, true);
		click(donations, R.id.donations__google_android_market_donate_button);
		AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Thanks!: Thank you for your donation!", dialogText(thanks));
		assertEquals("Close", thanks.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
	}

	@Test
	public void fifthStartOpensDonationScreenOnce() {
		// Each start is destroyed before the next one; only the fifth of six asks for the donation
		// screen.
		for (int start = 1; start <= 6; start++) {
			StubeFrieActivity main = startMain();
			Intent next = shadowOf(main).getNextStartedActivity();
			if (start == 5) {
				assertEquals(DonationsActivity.class.getName(), next.getComponent().getClassName());
			} else {
				assertNull("start " + start, next);
			}
			mainController.pause().stop().destroy();
		}
	}

	@Test
	public void donationPromptCountsLaunchesAndNeverRepeats() {
		for (int launch = 1; launch <= 4; launch++) {
			// The first four launches return false and store a count of 4 under "donationManager".
			assertFalse(DonationManager.app_launched(context));
		}
		assertEquals(4, context.getSharedPreferences("donationManager", 0).getLong("launch_count", 0));
		// The fifth launch returns true and the sixth false, so the prompt comes only once.
		assertTrue(DonationManager.app_launched(context));
		assertFalse(DonationManager.app_launched(context));
	}

	/** Launches the rater as the main screen does, with the first launch the given days ago. */
	AlertDialog launchRater(int launches, int daysAgo) {
		// Stores launches minus one, since this start counts one more, with the first launch set
		// the given days back.
		context.getSharedPreferences("apprater", 0).edit().putLong("launch_count", launches - 1)
				.putLong("date_firstlaunch", System.currentTimeMillis() - daysAgo * 24L * 60 * 60 * 1000).commit();
		// The reset makes a start that shows no dialog return null.
		ShadowAlertDialog.reset();
		StubeFrieActivity main = startMain();
		// Clears any intent from this start, so a later read gets only the store intent.
		shadowOf(main).getNextStartedActivity();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void ratingPromptWaitsForLaunchesAndDays() {
		// Six launches are too few, even after ten days, and seven launches after two days are too
		// early. Seven launches after three days bring the prompt.
		assertNull(launchRater(6, 10));
		assertNull(launchRater(7, 2));
		AlertDialog rate = launchRater(7, 3);
		assertEquals("Rate Timetable", shadowOf(rate).getTitle().toString());
	}

	@Test
	public void ratingPromptAnswers() {
		AlertDialog rate = launchRater(7, 3);
		rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent store = shadowOf(mainController.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// "Rate" opens the store page for the app's own package.
		assertEquals("market://details?id=snok.stubefrie", store.getDataString());

		rate = launchRater(8, 4);
		// "Remind me later" only dismisses, so the ninth launch asks again.
		rate.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		rate = launchRater(9, 4);
		assertTrue(rate.isShowing());
		// "No, thanks" stores the opt-out, so the tenth launch shows nothing.
		rate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertNull(launchRater(10, 4));
	}
}
