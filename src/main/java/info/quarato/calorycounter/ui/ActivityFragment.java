/*
 * Hosts one secondary screen, always under the tag "active_fragment", chosen by the "action" key
 * of the intent's "instruction" bundle: analytics, weight statistics, a diary plate by plateId, or
 * settings. Callback Uris from its fragments are routed by scheme. They can open a plate for
 * editing in ActivityPlate, save a plate as a pattern through a dialog, or confirm and delete a
 * plate through presenterDiary. They can also swap weight or analytics fragments onto the back
 * stack. Leaving the screen, by back or by the up arrow, first saves all settings when the
 * settings screen is shown on first start.
 */
package info.quarato.calorycounter.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.android.AndroidInjection;

import info.quarato.calorycounter.R;
import info.quarato.calorycounter.dialog.DialogCreatePlatePattern;
import info.quarato.calorycounter.diary.IPresenterDiary;
import info.quarato.calorycounter.interfaces.IConfigApp;
import info.quarato.calorycounter.weightstat.IPresenterWeightStat;
import info.quarato.calorycounter.widgets.IPresenterAnalyze;

import javax.inject.Inject;

public class ActivityFragment extends AppCompatActivity implements DiaryFragment.OnFragmentInteractionListener, WeightStatsFragment.OnFragmentInteractionListener, AnalyticsFragment.OnFragmentInteractionListener, SettingsFragment.OnFragmentInteractionListener {

	/**
	 * Filled by AndroidInjection.inject at the start of onCreate; configApp is also read by
	 * backButtonHandle to detect a first start.
	 */
	@Inject public IConfigApp configApp;
	@Inject IPresenterDiary presenterDiary;
	@Inject IPresenterWeightStat presenterWeightStat;
	@Inject IPresenterAnalyze presenterAnalyze;

	private FragmentManager fm;
	private FirebaseAnalytics firebaseAnalytics;

	/**
	 * Accessors for the injected presenters, which are null before onCreate runs.
	 */
	public IPresenterDiary getPresenterDiary()
	{
		return this.presenterDiary;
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
		// Injection comes before super.onCreate so the fields are already set when saved fragments
		// are restored.
		AndroidInjection.inject(this);

		super.onCreate(savedInstanceState);

		firebaseAnalytics = FirebaseAnalytics.getInstance(this);

		setContentView(R.layout.activity_fragment);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setHomeButtonEnabled(true);
		}

		fm = getSupportFragmentManager();
		// Runs only on a fresh start; after recreation the fragment manager restores the tagged
		// fragment itself.
		if (savedInstanceState == null) {
			FragmentTransaction transaction = fm.beginTransaction();
			Fragment fragment = fm.findFragmentByTag("active_fragment");

			if (fragment == null)
				if (getIntent() != null && getIntent().getExtras() != null) {
					Bundle instruction = getIntent().getBundleExtra("instruction");
					String action = instruction.getString("action");

					if (action != null) {
						if (action.equalsIgnoreCase("analytics")) {
							fragment = AnalyticsFragment.newInstance();
						} else if (action.equalsIgnoreCase("weight")) {
							fragment = WeightStatsFragment.newInstance();
						} else if (action.equalsIgnoreCase("plate")) {
							// A missing plateId falls back to 0.
							int plateId = instruction.getInt("plateId", 0);
							fragment = DiaryFragment.newInstance(plateId);
						} else if (action.equalsIgnoreCase("settings")) {
							// An absent isFirstStart key counts as false.
							boolean isFirstStart = instruction.containsKey("isFirstStart")
								? instruction.getBoolean("isFirstStart")
								: false;
							fragment = SettingsFragment.newInstance(isFirstStart);
						}
					}
				}

			transaction.replace(R.id.active_fragment, fragment, "active_fragment");
			transaction.commit();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void onBackPressed() {
		// Runs before super.onBackPressed so the settings fragment can still be found under its
		// tag when it is checked.
		backButtonHandle();

		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The up arrow takes the same path as back, so it also triggers the first-start save.
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Saves the settings only while the active fragment is SettingsFragment and configApp still
	 * reports a first start. Calling setFirstStartProcessed after saving makes later back presses
	 * skip the save.
	 */
	private void backButtonHandle() {
		// handle action when click back button
		// first intention it's the save application settings if it is first start
		Fragment fragment = fm.findFragmentByTag("active_fragment");
		if (fragment instanceof SettingsFragment) {
			if (configApp.isFirstStart()) {
				configApp.saveAllParameters();
				configApp.setFirstStartProcessed();
			}
		}
	}

	@Override
	public void onFragmentInteraction(Uri uri) {
		String scheme = uri.getScheme();
		String part = uri.getSchemeSpecificPart();
		String fragment = uri.getFragment();

		if (scheme == null || part == null || fragment == null)
			return;

		if (part.equalsIgnoreCase("edit weightstat on picker")) {
			try {
				Float.parseFloat(fragment);
			} catch (NumberFormatException e) {
				Log.e("PARSE WEIGHT", e.getMessage());
			}
		} else if (scheme.equalsIgnoreCase("plate_edit")) {
			// edit plate
			try {
				Intent intent = new Intent(getApplicationContext(), ActivityPlate.class);
				Bundle bundle = new Bundle();
				bundle.putString("action", "plate_edit");
				String data[] = part.split("_");
				if (data.length != 3) {
					Log.i("Plate", "onFragmentInteraction: plate_edit parameters is wrong");
					return;
				}
				bundle.putInt("plateId", Integer.valueOf(data[0]));
				bundle.putInt("plateMealType", Integer.valueOf(data[1]));
				bundle.putLong("plateDate", Long.valueOf(data[2]));
				intent.putExtra("instruction", bundle);
				startActivity(intent);
			} catch (NumberFormatException e) {
				Log.e("PARSE", "parse plate id: " + part, e);
			}
		} else if (scheme.equalsIgnoreCase("plate_add_to_favorite")) {
			// add plate to favorite
			Fragment fragmentDiary = this.fm.findFragmentByTag("active_fragment");
			if (fragmentDiary instanceof DiaryFragment) {
				DialogCreatePlatePattern dialogCreatePlatePattern = new DialogCreatePlatePattern();

				// The pattern save's request code links the dialog result to the diary fragment and
				// is also passed as resultCode in the arguments.
				dialogCreatePlatePattern.setTargetFragment(fragmentDiary, PlateFragment.REQUEST_SAVE_PLATE_PATTERN);

				// Uses the same id_mealType_date layout but stores the meal type under the key
				// mealType; a wrong number of pieces returns before the dialog is shown.
				String data[] = part.split("_");
				if (data.length != 3) {
					Log.i("Plate", "onFragmentInteraction: plate_edit parameters is wrong");
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putInt("resultCode", PlateFragment.REQUEST_SAVE_PLATE_PATTERN);
				bundle.putInt("plateId", Integer.valueOf(data[0]));
				bundle.putInt("mealType", Integer.valueOf(data[1]));
				bundle.putLong("plateDate", Long.valueOf(data[2]));

				dialogCreatePlatePattern.setArguments(bundle);

				dialogCreatePlatePattern.show(this.fm, "dialog save plate pattern");

				// After the dialog is shown, logs an add-to-wishlist analytics event with the item
				// name "pattern".
				Bundle analyticsBundle = new Bundle();
				analyticsBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "pattern");
				firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_WISHLIST, analyticsBundle);
			}
		} else if (scheme.equalsIgnoreCase("plate_delete")) {
			// delete plate
			try {
				// The part is the plate id. It is final so the confirm lambda can capture it, and
				// the plate is deleted only when the user presses the delete button.
				final int plateId = Integer.parseInt(part);

				// show dialog for confirm delete plate
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				// The dialog is cancelable, so back or a tap outside closes it without deleting
				// anything.
				builder.setTitle(R.string.dialog_delete_plate_title)
					.setMessage(R.string.dialog_delete_plate)
					.setCancelable(true)
					.setPositiveButton(R.string.dialog_button_delete, (dialog, which) -> presenterDiary.onDeletePlate(plateId))
					.setNegativeButton(R.string.dialog_button_cancel, (dialog, which) -> dialog.dismiss());
				builder.create().show();
			} catch (NumberFormatException e) {
				Log.e("PARSE", "parse plate id: " + part, e);
			}
		} else if (scheme.equalsIgnoreCase("weight")) {
			// Reuses a fragment already tagged "weight" if one exists, and puts the replacement on
			// the back stack so back returns to the previous fragment.
			FragmentTransaction transaction = fm.beginTransaction();
			Fragment dstFragment = fm.findFragmentByTag("weight");

			dstFragment = dstFragment == null
				? WeightStatsFragment.newInstance()
				: dstFragment;

			transaction.replace(R.id.fragment_diary, dstFragment, "weight");
			transaction.addToBackStack("weight");
			transaction.commit();
		} else if (scheme.equalsIgnoreCase("analytics")) {
			// Same pattern as weight, using the tag "analytics".
			FragmentTransaction transaction = fm.beginTransaction();
			Fragment dstFragment = fm.findFragmentByTag("analytics");

			dstFragment = dstFragment == null
				? AnalyticsFragment.newInstance()
				: dstFragment;

			transaction.replace(R.id.fragment_diary, dstFragment, "analytics");
			transaction.addToBackStack("analytics");
			transaction.commit();
		} else if (scheme.equalsIgnoreCase("settings")) {
			// Settings asks to leave through onBackPressed, which also runs the first-start save.
			onBackPressed();
		}
	}
}
