/*
 * Hosts the main diary screen: a toolbar, a navigation drawer and one diary fragment, and routes
 * callbacks from the drawer and the fragments. Drawer items and fragment callbacks are both
 * expressed as Uri values and go through onFragmentInteraction. That method starts
 * ActivityFragment or ActivityPlate with an "instruction" bundle whose "action" key names the
 * screen to show. Dagger fills the presenters and configApp at the start of onCreate. onCreate
 * also sets up analytics, using the device's Android ID as user id, and crash reporting, and
 * builds the diary fragment from the configured diary date only on a fresh start.
 */
package info.quarato.calorycounter.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.android.AndroidInjection;

import info.quarato.calorycounter.R;
import info.quarato.calorycounter.dialog.DialogAskFillProfile;
import info.quarato.calorycounter.diary.IPresenterDiary;
import info.quarato.calorycounter.interfaces.IConfigApp;
import info.quarato.calorycounter.weightstat.IPresenterWeightStat;
import info.quarato.calorycounter.widgets.IPresenterAnalyze;

import io.fabric.sdk.android.Fabric;

import javax.inject.Inject;

public class ActivityDiary extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, DiaryFragment.OnFragmentInteractionListener, WeightStatsFragment.OnFragmentInteractionListener, AnalyticsFragment.OnFragmentInteractionListener, DiaryTrackerFragment.OnFragmentInteractionListener, ShareActionProvider.OnShareTargetSelectedListener, DialogAskFillProfile.OnFragmentInteractionListener {

	/**
	 * Filled by ActivityDiary_MembersInjector through AndroidInjection.inject; all four stay null
	 * until onCreate has run.
	 */
	@Inject IPresenterDiary presenterDiary;
	@Inject IPresenterWeightStat presenterWeightStat;
	@Inject IPresenterAnalyze presenterAnalyze;
	@Inject IConfigApp configApp;

	/**
	 * Support fragment manager cached in onCreate and used by openDiary and by the profile dialog.
	 */
	private FragmentManager fm;
	/**
	 * Set by optionsMenuShareSetting and stays null until that method runs.
	 */
	private ShareActionProvider shareActionProvider;

	private DrawerLayout drawerLayout;
	private NavigationView navigationView;

	private FirebaseAnalytics firebaseAnalytics;

	/**
	 * These accessors return the injected presenters, which are null before onCreate injects them.
	 */
	public IPresenterDiary getPresenterDiary() {
		return presenterDiary;
	}
	public IPresenterWeightStat getPresenterWeightStat()
	{
		return this.presenterWeightStat;
	}
	public IPresenterAnalyze getPresenterAnalyze()
	{
		return this.presenterAnalyze;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Injection comes before super.onCreate so the presenters and configApp are already set
		// when super.onCreate restores any saved fragments.
		AndroidInjection.inject(this);

		super.onCreate(savedInstanceState);

		// firebase analytics
		firebaseAnalytics = FirebaseAnalytics.getInstance(this);
		firebaseAnalytics.setAnalyticsCollectionEnabled(true);
		// Reading the Android ID is wrapped so that a failure is only logged, the activity still
		// starts, and the analytics user id is left unset.
		try {
			firebaseAnalytics.setUserId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
		} catch (Exception e) {
			Log.e("Analytics", "onCreate: ", e);
		}

		// Set up Crashlytics
		Fabric.with(this, new Crashlytics());

		setContentView(R.layout.activity_diary);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setHomeButtonEnabled(true);
		}

		drawerLayout = findViewById(R.id.drawer_layout_diary);
		// The toggle links the toolbar's home icon to the drawer, and syncState makes the icon
		// match the drawer's current open or closed state.
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawerLayout.addDrawerListener(toggle);
		toggle.syncState();

		navigationView = findViewById(R.id.nav_menu);
		navigationView.setNavigationItemSelectedListener(this);

		fm = getSupportFragmentManager();

		// On recreation the fragment manager restores the diary fragment from saved state, so it
		// is built here only on a fresh start.
		if (savedInstanceState == null)
			openDiary();
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open drawer, and only leaves the activity when the drawer is
		// already closed.
		if (drawerLayout.isDrawerOpen(GravityCompat.START))
			drawerLayout.closeDrawer(GravityCompat.START);
		else
			super.onBackPressed();
	}

	/**
	 * Attaches a plain-text ACTION_SEND intent to the share provider of the menu's nav_share item
	 * and registers this activity as its target listener; it always returns true.
	 */
	public boolean optionsMenuShareSetting(Menu menu) {
		shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.nav_share));

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// add message
		intent.putExtra(Intent.EXTRA_TEXT, "Test message");
		shareActionProvider.setShareIntent(intent);
		shareActionProvider.setOnShareTargetSelectedListener(this);

		return true;
	}

	@Override
	public boolean onShareTargetSelected(ShareActionProvider source, Intent intent) {
		return true;
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// Weight, analytics and settings are encoded as Uris and sent through
		// onFragmentInteraction, so the drawer and the fragments share one router. For example,
		// nav_weight builds weight:nothing#diary, whose non-null fragment part passes the null
		// check and reaches the "weight" branch.
		switch (item.getItemId()){
			case R.id.nav_weight:
				// open weight fragment
				onFragmentInteraction(Uri.fromParts("weight", "nothing", "diary"));
				break;
			case R.id.nav_analytics:
				// open analytics fragment
				onFragmentInteraction(Uri.fromParts("analytics", "nothing", "diary"));
				break;
			case R.id.nav_manage:
				// open settings fragment
				onFragmentInteraction(Uri.fromParts("settings", "nothing", "diary"));
				break;
			// The guide and recipe items open a web address read from string resources, in
			// whatever app handles ACTION_VIEW.
			case R.id.nav_help_guide: {
				// open web link for guide
				String urlGuide = getString(R.string.link_guide);
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlGuide)));
				break;
			}
			case R.id.nav_recipe_smoothie: {
				// open web link for recipe of smoothie
				String urlRecipe = getString(R.string.link_smoothie);
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlRecipe)));
				break;
			}
		}

		// Every selection, including an id that matches no case, closes the drawer and reports the
		// item as handled.
		drawerLayout.closeDrawer(GravityCompat.START);
		return true;
	}

	@Override
	public void onFragmentInteraction(Uri uri) {
		String scheme = uri.getScheme();
		String part = uri.getSchemeSpecificPart();
		String fragment = uri.getFragment();

		if (scheme == null || part == null || fragment == null)
			return;

		// This is checked before the scheme, so a Uri with this part never reaches the scheme
		// branches whatever its scheme. Its #fragment is parsed as a float, and a value that fails
		// to parse is logged.
		if (part.equalsIgnoreCase("edit weightstat on picker")) {
			try {
				Float.parseFloat(fragment);
			} catch (NumberFormatException e) {
				Log.e("PARSE WEIGHT", e.getMessage());
			}
		} else if (scheme.equalsIgnoreCase("plate")) {
			// edit plate
			Intent intent = new Intent(getApplicationContext(), ActivityFragment.class);
			Bundle bundle = new Bundle();
			bundle.putString("action", "plate");
			bundle.putInt("plateId", Integer.valueOf(part));
			intent.putExtra("instruction", bundle);
			startActivity(intent);
		} else if (scheme.equalsIgnoreCase("plate_new")) {
			// open new edit plate
			Intent intent = new Intent(getApplicationContext(), ActivityPlate.class);
			Bundle bundle = new Bundle();
			bundle.putString("action", "plate_new");
			// The part must be three underscore-separated numbers: id, meal type and date. For
			// 5_1_1234 the bundle gets plateId 5, plateMealType 1 and plateDate 1234; any other
			// number of pieces is logged and nothing is started.
			String data[] = part.split("_");
			if (data.length != 3) {
				Log.i("Plate", "onFragmentInteraction: plate_new parameters is wrong");
				return;
			}
			bundle.putInt("plateId", Integer.valueOf(data[0]));
			bundle.putInt("plateMealType", Integer.valueOf(data[1]));
			bundle.putLong("plateDate", Long.valueOf(data[2]));
			intent.putExtra("instruction", bundle);
			startActivity(intent);
		} else if (scheme.equalsIgnoreCase("weight")) {
			// open weight fragment
			Intent intent = new Intent(getApplicationContext(), ActivityFragment.class);
			Bundle bundle = new Bundle();
			bundle.putString("action", "weight");
			intent.putExtra("instruction", bundle);
			startActivity(intent);
		} else if (scheme.equalsIgnoreCase("analytics")) {
			// open analytics fragment
			Intent intent = new Intent(getApplicationContext(), ActivityFragment.class);
			Bundle bundle = new Bundle();
			bundle.putString("action", "analytics");
			intent.putExtra("instruction", bundle);
			startActivity(intent);
		} else if (scheme.equalsIgnoreCase("settings")) {
			// open application settings
			Intent intent = new Intent(getApplicationContext(), ActivityFragment.class);
			Bundle bundle = new Bundle();
			bundle.putString("action", "settings");
			// isFirstStart is true only when the part is firstStart; the drawer sends "nothing" as
			// the part, so the value is false from there.
			bundle.putBoolean("isFirstStart", part.equalsIgnoreCase("firstStart"));
			intent.putExtra("instruction", bundle);
			startActivity(intent);

		} else if (scheme.equalsIgnoreCase("ask fill settings")) {
			// The profile prompt appears only for a firstStart part; any other part does nothing.
			if (part.equalsIgnoreCase("firstStart")) {
				DialogAskFillProfile dialogAskFillProfile = new DialogAskFillProfile();
				dialogAskFillProfile.show(fm, "dialog ask profile");
			}
		}
	}

	/**
	 * Shows the diary tracker fragment under tag "diary" for the date held by configApp. A new
	 * fragment receives the date through newInstance, while an existing one gets a fresh
	 * "dateDiary" argument before it is put back into the container.
	 */
	private void openDiary() {
		FragmentTransaction transaction = fm.beginTransaction();

		Fragment fragment = fm.findFragmentByTag("diary");
		if (fragment == null) {
			long time = configApp.getDiaryDate().getTime();
			fragment = DiaryTrackerFragment.newInstance(time);
		} else {
			Bundle args = new Bundle();
			args.putLong("dateDiary", configApp.getDiaryDate().getTime());
			fragment.setArguments(args);
		}

		transaction.replace(R.id.fragment_diary, fragment, "diary");
		transaction.commit();
	}
}
