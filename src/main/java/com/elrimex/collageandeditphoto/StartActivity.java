/*
 * Entry screen that settles ad consent, loads ads to match it and asks for camera and storage
 * permissions. onCreate calls requestConsentInfo, whose asynchronous callback stores "p" or "n"
 * under the "ads" preference. That value comes either straight from the consent status or from the
 * button chosen in the consent dialog. The banner and interstitial loaders read that same key in
 * onCreate, so they only request ads when a value was stored earlier. adsSettings clears consent
 * and restarts the task so the flow runs again.
 */
package com.elrimex.collageandeditphoto;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.consent.AdProvider;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

public class StartActivity extends AppCompatActivity {

	private AlertDialog consentDialog;
	InterstitialAd interstitialAd;
	SharedPreferences adsPrefs;
	/**
	 * Written by the consent dialog buttons; nothing in this class reads it.
	 */
	public boolean nonPersonalizedAds = false;
	private FirebaseAnalytics firebaseAnalytics;

	/**
	 * Creates a Bundle that will create the 'NPA' parameter in the ad request
	 * when creating a new AdRequest to load an ad.
	 *
	 * @return npa bundle.
	 */
	public Bundle createNonPersonalizedAdsBundle() {
		Bundle extras = new Bundle();
		extras.putString("npa", "1");
		return extras;
	}

	/**
	 * Same consent-driven request as in ShareActivity: "p" is a plain request, "n" adds the npa
	 * extra, and anything else returns without loading.
	 */
	private void loadAds() {
		AdRequest adRequest;
		if (adsPrefs.getString("ads", "").equals("p")) {
			adRequest = new AdRequest.Builder().build();
		} else if (adsPrefs.getString("ads", "").equals("n")) {
			adRequest = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, createNonPersonalizedAdsBundle())
					.build();
		} else {
			return;
		}
		interstitialAd.loadAd(adRequest);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);

		// Eu consent
		adsPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The consent update is asynchronous, so the reads of "ads" just below see a value saved
		// by an earlier run; on a first run it is empty and no banner or interstitial is
		// requested.
		requestConsentInfo();

		// AdMob Ad
		if (adsPrefs.getString("ads", "").equals("p")) {
			loadPersonalizedBannerAd();
		} else if (adsPrefs.getString("ads", "").equals("n")) {
			loadNonPersonalizedBannerAd();
		}
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(this.getResources().getString(R.string.intertiatial_ads_id));
		loadAds();
		MainApplication.interstitialModel.requestNewAd();
		// Reloads after each close so more() has a fresh interstitial next time; an interstitial
		// can be shown only once per load.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				loadAds();
			}
		});

		// Runtime permissions exist from API 23 (M); below that they are granted at install. The
		// dialog therefore appears only on M and later, and only if any of the three permissions
		// is missing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				showPermissionDialog();
			}
		}

		firebaseAnalytics = FirebaseAnalytics.getInstance(this);
	}

	private void requestConsentInfo() {
		ConsentInformation consentInformation = ConsentInformation.getInstance(this);
		String[] publisherIds = {getString(R.string.pub_id)};
		consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
			@Override
			public void onConsentInfoUpdated(ConsentStatus consentStatus) {
				// User's consent status successfully updated.
				switch (consentStatus) {
					case PERSONALIZED:
						Log.d("AdMob ads consent", "Showing Personalized ads");
						savePersonalizedConsent();
						break;
					case NON_PERSONALIZED:
						Log.d("AdMob ads consent", "Showing Non-Personalized ads");
						saveNonPersonalizedConsent();
						break;
					// For UNKNOWN, the dialog is shown only when the SDK places the request in the
					// EEA or cannot tell; anywhere else, personalized consent is saved without
					// asking.
					case UNKNOWN:
						Log.d("AdMob ads consent", "Requesting Consent");
						if (ConsentInformation.getInstance(getBaseContext())
								.isRequestLocationInEeaOrUnknown()) {
							showConsentDialog(false);
						} else {
							savePersonalizedConsent();
						}
						break;
				}
			}

			// On failure nothing is stored, so "ads" keeps its previous value, or stays empty on a
			// first run, and the ad loaders skip their requests.
			@Override
			public void onFailedToUpdateConsentInfo(String s) {
				// User's consent status failed to update.
			}
		});
	}

	private void savePersonalizedConsent() {
		// apply writes to disk in the background but updates the in-memory preferences at once, so
		// any screen reading "ads" afterwards sees "p".
		SharedPreferences.Editor editor = adsPrefs.edit();
		editor.putString("ads", "p");
		editor.apply();
	}

	private void saveNonPersonalizedConsent() {
		SharedPreferences.Editor editor = adsPrefs.edit();
		editor.putString("ads", "n");
		editor.apply();
	}

	private void showPrivacyPolicy() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppTheme);

		ScrollView scrollView = new ScrollView(this);
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins and padding here are raw pixels, not dp, so their visual size changes with
		// screen density.
		layoutParams.setMargins(40, 20, 40, 20);

		// Add publisher's privacy policy
		TextView textView = new TextView(this);
		// The anchor uses the privacypolicy string resource as its target and the app name as its
		// text; LinkMovementMethod makes it tappable.
		String htmlLink = "<a href=" + getResources().getString(R.string.privacypolicy) + ">"
				+ getResources().getString(R.string.app_name) + "</a>";
		textView.setText(Html.fromHtml(htmlLink));
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		linearLayout.addView(textView, layoutParams);

		// Add an header for third party ad providers
		TextView partnersTextView = new TextView(this);
		partnersTextView.setText(R.string.google_partners);
		partnersTextView.setPadding(40, 40, 40, 20);
		linearLayout.addView(partnersTextView);

		// Add Ad Providers
		for (AdProvider adProvider : ConsentInformation.getInstance(this).getAdProviders()) {
			htmlLink = "<a href=" + adProvider.getPrivacyPolicyUrlString() + ">" + adProvider.getName() + "</a>";
			TextView partnerTextView = new TextView(this);
			partnerTextView.setText(Html.fromHtml(htmlLink));
			partnerTextView.setMovementMethod(LinkMovementMethod.getInstance());
			linearLayout.addView(partnerTextView, layoutParams);
		}

		scrollView.addView(linearLayout);

		builder.setTitle(R.string.privacy_policy)
				.setView(scrollView)
				.setPositiveButton(R.string.dialog_close, null);

		builder.create().show();
	}

	private void loadPersonalizedBannerAd() {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	private void loadNonPersonalizedBannerAd() {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addNetworkExtrasBundle(AdMobAdapter.class, createNonPersonalizedAdsBundle())
				.build();
		mAdView.loadAd(adRequest);
	}

	public void adsSettings(View view) {
		// reset clears the stored consent. NEW_TASK with CLEAR_TASK replaces the whole task with a
		// fresh StartActivity, whose onCreate asks for consent again. The saved "ads" preference
		// is not cleared here.
		ConsentInformation.getInstance(this).reset();
		Intent restart = new Intent(this, StartActivity.class);
		restart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(restart);
	}

	public void showConsentDialog(boolean fromAdSettings) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppTheme);
		LayoutInflater inflater = getLayoutInflater();
		View dialoglayout = inflater.inflate(R.layout.eu_consent, null);
		// Not cancelable, so the user has to pick a button; the close button is added only when
		// fromAdSettings is true, and this class only passes false.
		builder.setView(dialoglayout)
				.setCancelable(false);

		if (fromAdSettings) {
			builder.setPositiveButton(R.string.dialog_close, null);
		}

		consentDialog = builder.create();
		// Showing a dialog on a finishing activity fails with a window token error, so the show is
		// skipped then; the button wiring below still runs.
		if (!StartActivity.this.isFinishing()) {
			consentDialog.show();
		}

		Button yes = (Button) dialoglayout.findViewById(R.id.btn_eu_consent_yes);
		Button no = (Button) dialoglayout.findViewById(R.id.btn_eu_consent_no);
		Button remove = (Button) dialoglayout.findViewById(R.id.btn_eu_consent_remove_ads);

		// AdMob Personalised Ads
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				consentDialog.cancel();
				ConsentInformation.getInstance(StartActivity.this)
						.setConsentStatus(ConsentStatus.PERSONALIZED);
				nonPersonalizedAds = false;
				savePersonalizedConsent();
			}
		});
		// AdMob Non-Personalized Ads
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				consentDialog.cancel();
				ConsentInformation.getInstance(StartActivity.this)
						.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
				nonPersonalizedAds = true;
				saveNonPersonalizedConsent();
			}
		});

		remove.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Closes the dialog and the activity without storing any choice, so the dialog
				// returns the next time the status comes back UNKNOWN.
				consentDialog.cancel();
				Toast.makeText(StartActivity.this, getString(R.string.soon),
						Toast.LENGTH_SHORT).show();
				finish();

			}
		});

		TextView learnMore = (TextView) dialoglayout.findViewById(R.id.tv_eu_learn_more);
		learnMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showPrivacyPolicy();
			}
		});
	}

	public void cam(View v) {
		// Opens MainActivity with code "1"; gal is identical except that it sends "2".
		Intent i = new Intent(StartActivity.this, MainActivity.class).putExtra("code", "1");
		startActivity(i);
	}

	public void gal(View v) {
		Intent i = new Intent(StartActivity.this, MainActivity.class).putExtra("code", "2");
		startActivity(i);
	}

	public void showPermissionDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.permissionsdialog);
		dialog.setTitle(getResources().getString(R.string.permission));
		dialog.setCancelable(false);

		Button dialogButton = (Button) dialog.findViewById(R.id.ok);
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					// All three permissions are requested together under code 100, the code
					// onRequestPermissionsResult handles.
					requestPermissions(new String[]{
									Manifest.permission.CAMERA,
									Manifest.permission.READ_EXTERNAL_STORAGE,
									Manifest.permission.WRITE_EXTERNAL_STORAGE},
							100);
				}
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCodes, String[] permissions,
	                                       int[] grantResults) {
		// Only request code 100 is handled, and only grantResults[0], the camera result since
		// CAMERA is requested first, decides which branch runs.
		switch (requestCodes) {
			case 100: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
						return;
					}
					if (!(checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
							|| !(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
							|| !(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
					}
				} else {
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
						return;
					}
					if (!(checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
							|| !(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
							|| !(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
					}
				}
				return;
			}
		}
	}

	public void more(View view) {
		// A loaded interstitial is shown first and the more-apps link opens right after through
		// ACTION_VIEW; with no ad loaded, the link opens straight away.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
		String pub = getString(R.string.moreapps);
		Intent temp = new Intent(Intent.ACTION_VIEW);
		temp.setData(Uri.parse(pub));
		startActivity(temp);
	}
}
