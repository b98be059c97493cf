/*
 * Builds a donation screen from up to three optional sections. Each section is a ViewStub that is
 * inflated only when its boolean resource is true, so a disabled section's views never exist and
 * its setup is skipped. The Flattr section loads a web page and swaps the loading frame for it
 * when loading finishes. The Google section asks BillingService to buy the catalog product at the
 * spinner's position. The PayPal section sends a browser intent built from string resources.
 */
package org.cymenia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.vending.billing.BillingService;

/**
 * Donation screen: a Flattr, a Google Play and a PayPal section, each shown when its
 * donations__*_enabled flag is true.
 */
public class DonationsActivity extends Activity {
	/**
	 * Base address only; donatePayPal appends the query parameters to it.
	 */
	private static final String PAYPAL_URL = "https://www.paypal.com/cgi-bin/webscr";

	/**
	 * Stays null unless the Google section is enabled; only that section's click listener reads
	 * it.
	 */
	private BillingService billing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.donations__activity);

		// Each stub must be inflated before its build step, because the section's views are found
		// only after inflation.
		if (getResources().getBoolean(R.bool.donations__flattr_enabled)) {
			((ViewStub) findViewById(R.id.donations__flattr_stub)).inflate();
			buildFlattrView();
		}
		if (getResources().getBoolean(R.bool.donations__google_enabled)) {
			((ViewStub) findViewById(R.id.donations__google_stub)).inflate();
			buildGoogleView();
		}
		if (getResources().getBoolean(R.bool.donations__paypal_enabled)) {
			((ViewStub) findViewById(R.id.donations__paypal_stub)).inflate();
			findViewById(R.id.donations__paypal_donate_button).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					donatePayPal();
				}
			});
		}
	}

	/**
	 * Loads the Flattr page of the project into the web view, which replaces the loading frame
	 * once the page has finished.
	 */
	private void buildFlattrView() {
		final View loadingFrame = findViewById(R.id.donations__loading_frame);
		final WebView webView = (WebView) findViewById(R.id.donations__flattr_webview);
		String flattrUrl = getString(R.string.donations__flattr_url) + Uri.encode(getString(R.string.donations__flattr_project_url));
		((TextView) findViewById(R.id.donations__flattr_url)).setText(flattrUrl);
		// The client is set before loadUrl so that the finish of this page load reaches
		// onPageFinished.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				loadingFrame.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
			}
		});
		webView.loadUrl(flattrUrl);
	}

	/**
	 * The spinner's entries and donations__google_catalog share positions: the chosen entry's
	 * product is bought.
	 */
	private void buildGoogleView() {
		billing = new BillingService();
		final Spinner spinner = (Spinner) findViewById(R.id.donations__google_android_market_spinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
				R.array.donations__google_android_market_promt_array, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		findViewById(R.id.donations__google_android_market_donate_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The catalog is indexed by spinner position, so it needs at least as many entries
				// as the prompt array; position 2 buys catalog[2].
				String[] catalog = getResources().getStringArray(R.array.donations__google_catalog);
				// Support is checked first, so no purchase is requested on an unsupported device.
				if (!billing.isBillingSupported()) {
					showDialog(R.string.donations__google_android_market_not_supported_title,
							R.string.donations__google_android_market_not_supported);
				} else if (billing.requestPurchase(catalog[spinner.getSelectedItemPosition()])) {
					showDialog(R.string.donations__thanks_dialog_title, R.string.donations__thanks_dialog);
				}
			}
		});
	}

	/** Opens PayPal's donation page in the browser; Uri.Builder encodes the values. */
	private void donatePayPal() {
		// appendQueryParameter percent-encodes each value, so an '@' in the account becomes "%40"
		// in the query.
		Uri uri = Uri.parse(PAYPAL_URL).buildUpon()
				.appendQueryParameter("cmd", "_donations")
				.appendQueryParameter("business", getString(R.string.donations__paypal_user))
				.appendQueryParameter("item_name", getString(R.string.donations__paypal_item_name))
				.appendQueryParameter("currency_code", getString(R.string.donations__paypal_currency_code))
				.build();
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	/**
	 * Both arguments are string resource ids; the close button has no listener and only dismisses
	 * the dialog.
	 */
	private void showDialog(int title, int message) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setNeutralButton(R.string.donations__button_close, null).show();
	}
}
