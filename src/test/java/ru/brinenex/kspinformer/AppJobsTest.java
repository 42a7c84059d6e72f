/*
 * Drives the app under Robolectric from the activity the launcher intent names, through the
 * category list, body details, settings, options menu and about screen, checking what each screen
 * shows. Helpers read row text straight from list adapters, fire item clicks and menu actions, and
 * build the next screen from the intent the previous one recorded, because Robolectric records
 * started activities but does not run them. Menu and preference actions idle the main looper so
 * posted work finishes before the asserts. Settings tests pause and stop the screen below first,
 * so its later restart can be checked.
 */
package ru.brinenex.kspinformer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.preference.ListPreference;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import ru.brinenex.kspinformer.dataparsing.DataRepository;

/** The app's jobs, from its start as the manifest names it, as a user goes through them. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

	/**
	 * Asks the adapter for a new row with no view to reuse, so the text matches the adapter's
	 * current data rather than a recycled row.
	 */
	private static String rowTitle(ListView list, int position, int titleId) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(titleId)).getText().toString();
	}

	/**
	 * Joins every row title with a trailing ';' so a whole list compares as one string, for
	 * example "Kerbin;Mun;Minmus;".
	 */
	private static String rowTitles(Activity activity) {
		ListView list = (ListView) activity.findViewById(R.id.category_list);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.append(rowTitle(list, i, R.id.element_title)).append(';');
		}
		return out.toString();
	}

	/**
	 * Goes through the list's item click listener, as a user's tap would.
	 */
	private static void tap(Activity activity, int listId, int position) {
		shadowOf((ListView) activity.findViewById(listId)).performItemClick(position);
	}

	private static void menu(Activity activity, int itemId) {
		// Fails the test when no options item with this id handled the action, then runs whatever
		// the action posted to the main thread.
		assertTrue(activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, itemId, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the screen that the activity started last, as the system would. */
	private static <T extends Activity> T next(Activity from, Class<T> cls) {
		// Takes the latest recorded start request and checks that it names the expected class
		// before building that screen through its full start-up.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * Moho is row 0 of the top category, and tapping a body row opens its details screen.
	 */
	private static MoreActivity openMoho() throws Exception {
		Activity main = StartApp.launch().get();
		tap(main, R.id.category_list, 0);
		return next(main, MoreActivity.class);
	}

	@Test
	public void startShowsTopCategory() throws Exception {
		Activity main = StartApp.launch().get();
		assertTrue(main instanceof CategoryListActivity);
		assertEquals("Kerbol system", main.getTitle().toString());
		// The top category's rows are expected in this order, seven in all.
		assertEquals("Moho;Eve system;Kerbin system;Duna system;Dres;Jool system;Eeloo;", rowTitles(main));
		ListView list = (ListView) main.findViewById(R.id.category_list);
		// Row 2 is the Kerbin system; its short description sits in its own view on the row.
		assertEquals("Planet with moons", rowTitle(list, 2, R.id.element_short_decr));
	}

	@Test
	public void browseIntoCategoryAndBack() throws Exception {
		ActivityController<? extends Activity> controller = StartApp.launch();
		// Tapping a category row refills the list in the same activity rather than starting
		// another, so the same controller shows the new title and rows.
		tap(controller.get(), R.id.category_list, 2);
		assertEquals("Kerbin system", controller.get().getTitle().toString());
		assertEquals("Kerbin;Mun;Minmus;", rowTitles(controller.get()));

		// Recreating the activity must keep the opened category rather than returning to the top.
		Activity main = controller.recreate().get();
		assertEquals("Kerbin;Mun;Minmus;", rowTitles(main));

		// Back first climbs one level to the seven top rows; only a second back at the top
		// finishes the activity.
		main.onBackPressed();
		assertEquals("Kerbol system", main.getTitle().toString());
		assertEquals(7, ((ListView) main.findViewById(R.id.category_list)).getAdapter().getCount());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void bodyDetailsShowGroupsInFileOrder() throws Exception {
		MoreActivity more = openMoho();
		TextView title = (TextView) more.findViewById(R.id.more_title);
		assertEquals("Moho", title.getText().toString());
		assertNotNull(title.getCompoundDrawables()[0]);
		ListView list = (ListView) more.findViewById(R.id.property_list);
		// Group header rows and property rows interleave in file order: each group name followed
		// by its properties.
		String[] titles = {"Physical", "Radius", "Surface gravity", "Orbit", "Semi-major axis", "Eccentricity"};
		assertEquals(titles.length, list.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], rowTitle(list, i, R.id.prop_title));
		}
		assertEquals("250 km", rowTitle(list, 1, R.id.prop_decr));
		TextView groupTitle = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.prop_title);
		TextView propTitle = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.prop_title);
		// Only group header rows are drawn in bold.
		assertEquals(Typeface.DEFAULT_BOLD, groupTitle.getTypeface());
		assertNotEquals(Typeface.DEFAULT_BOLD, propTitle.getTypeface());
	}

	@Test
	public void tappedPropertyIsExplained() throws Exception {
		MoreActivity more = openMoho();
		// Tapping a group header shows no dialog; tapping a property row shows one titled with the
		// property's name and holding its description.
		tap(more, R.id.property_list, 0);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		tap(more, R.id.property_list, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Radius", shadowOf(dialog).getTitle().toString());
		assertEquals("Equatorial radius of the body.", shadowOf(dialog).getMessage().toString());
	}

	/** Opens Settings from the options menu; the screen below stops, as it does on a phone. */
	private static ChangeLanguageActivity openSettings(ActivityController<? extends Activity> below) {
		menu(below.get(), R.id.menu_settings);
		ChangeLanguageActivity settings = next(below.get(), ChangeLanguageActivity.class);
		// Stopping the screen below lets a later restart of the controller run that screen's
		// restart path.
		below.pause().stop();
		return settings;
	}

	private static void choose(ChangeLanguageActivity settings, String key, String value) {
		((ListPreference) settings.findPreference(key)).setValue(value);
		// Runs the work the preference change posted, so its effects are visible to the next
		// assert.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void settingsShowLanguageAndTheme() throws Exception {
		ChangeLanguageActivity settings = openSettings(StartApp.launch());
		ListPreference lang = (ListPreference) settings.findPreference("lang");
		ListPreference theme = (ListPreference) settings.findPreference("theme");
		assertArrayEquals(new CharSequence[] {"default", "en", "ru"}, lang.getEntryValues());
		assertEquals("Russian", lang.getEntries()[2].toString());
		assertArrayEquals(new CharSequence[] {"White", "Black"}, theme.getEntries());
	}

	@Test
	public void changeLanguageReloadsDataAndScreens() throws Exception {
		ActivityController<? extends Activity> controller = StartApp.launch();
		Activity main = controller.get();
		ChangeLanguageActivity settings = openSettings(controller);
		// Choosing "ru" must reload the repository data in Russian and relabel the language
		// entries.
		choose(settings, "lang", "ru");
		DataRepository repo = (DataRepository) main.getApplication();
		assertEquals("Мохо", repo.getTopCategry().getItem(0).getTitle());
		assertEquals("Русский", ((ListPreference) settings.findPreference("lang")).getEntries()[2].toString());

		// Restarting the stopped main screen must finish it and start a fresh list screen that
		// shows the Russian titles.
		controller.restart();
		assertTrue(main.isFinishing());
		Activity rebuilt = next(main, CategoryListActivity.class);
		assertEquals("Система Кербола", rebuilt.getTitle().toString());
		assertTrue(rowTitles(rebuilt).startsWith("Мохо;Система Евы;"));

		// Makes the device language Russian; an explicit "en" must still give English data and
		// labels.
		RuntimeEnvironment.setQualifiers("ru-rRU");
		choose(settings, "lang", "en");
		assertEquals("Moho", repo.getTopCategry().getItem(0).getTitle());
		assertEquals("Russian", ((ListPreference) settings.findPreference("lang")).getEntries()[2].toString());
		// The default follows the phone's language, here Russian, even after another was applied.
		choose(settings, "lang", "default");
		assertEquals("Мохо", repo.getTopCategry().getItem(0).getTitle());
	}

	@Test
	public void changeThemeRestartsScreens() throws Exception {
		ActivityController<? extends Activity> controller = StartApp.launch();
		Activity main = controller.get();
		ChangeLanguageActivity settings = openSettings(controller);
		// Choosing the Black theme stores its style in the repository and makes the settings
		// screen finish and start itself again.
		choose(settings, "theme", "Black");
		DataRepository repo = (DataRepository) main.getApplication();
		assertEquals(R.style.AppThemeBlack, repo.getAppTheme());
		assertTrue(settings.isFinishing());
		ChangeLanguageActivity restarted = next(settings, ChangeLanguageActivity.class);
		// The old settings screen is destroyed, leaving the restarted one as the only open
		// settings screen.
		new Instrumentation().callActivityOnDestroy(settings);
		controller.restart();
		assertTrue(main.isFinishing());
		next(main, CategoryListActivity.class);

		// Forgets earlier broadcasts so the count below covers only the language change made next.
		shadowOf(repo).clearBroadcastIntents();
		// A language change on the restarted screen must leave the chosen theme in place.
		choose(restarted, "lang", "ru");
		assertEquals(R.style.AppThemeBlack, repo.getAppTheme());
		// Only the open settings screen reloads the data, not the destroyed one.
		assertEquals(1, shadowOf(repo).getBroadcastIntents().size());
	}

	@Test
	public void quitFinishesEveryScreen() throws Exception {
		MoreActivity more = openMoho();
		// A second, separate launch; quitting from the details screen must finish this screen as
		// well.
		Activity main = StartApp.launch().get();
		menu(more, R.id.menu_quit);
		assertTrue(more.isFinishing());
		assertTrue(main.isFinishing());
	}

	@Test
	public void aboutOpensLinks() throws Exception {
		Activity main = StartApp.launch().get();
		menu(main, R.id.menu_about);
		AboutActivity about = next(main, AboutActivity.class);
		// The first child of the about layout holds the developer line.
		ViewGroup texts = (ViewGroup) about.findViewById(R.id.more_layout);
		assertEquals("Developed by Brinenex", ((TextView) texts.getChildAt(0)).getText().toString());
		// Each link click must start a view request whose data is the matching URL string
		// resource.
		about.findViewById(R.id.ksp_link).performClick();
		Intent view = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(about.getString(R.string.ksp_url), view.getDataString());
		about.findViewById(R.id.supernova_link).performClick();
		assertEquals(about.getString(R.string.supernova_group_url), shadowOf(about).getNextStartedActivity().getDataString());
	}
}
