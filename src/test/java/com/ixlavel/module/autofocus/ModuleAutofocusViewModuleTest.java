package com.ixlavel.module.autofocus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowInstrumentation;

import ua.com.welletro.WelleTroActivity;

/** A script's require reaches the autofocus module, which hides the keyboard on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class ModuleAutofocusViewModuleTest
{
	private WelleTroActivity activity;
	private EditText field;
	private ShadowInputMethodManager keyboard;

	/** Starts WelleTroActivity holding an EditText, with the soft keyboard shown; focused as asked. */
	private void startWithKeyboardShown(boolean focused)
	{
		// As a person's taps do: in touch mode, a cleared focus is not handed back to the field.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		activity = Robolectric.buildActivity(WelleTroActivity.class).setup().get();
		field = new EditText(activity);
		activity.setContentView(field);
		if (focused) {
			assertTrue(field.requestFocus());
			// Robolectric answers Activity.getCurrentFocus() from its shadow.
			shadowOf(activity).setCurrentFocus(field);
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(field, 0);
		keyboard = shadowOf(imm);
		assertTrue(keyboard.isSoftInputVisible());
	}

	/** Calls the module as a script would: through require, with a proxy of the activity's view. */
	private void hideKeyboardFromActivityView() throws Exception
	{
		ModuleAutofocusViewModule module =
			(ModuleAutofocusViewModule) ((V8Runtime) KrollRuntime.getInstance()).require("com.ixlavel.module.autofocus");
		TiViewProxy proxy = new TiViewProxy();
		proxy.setActivity(activity);
		module.hideKeyboardFromView(proxy);
	}

	@Test
	public void hideKeyboardClearsFocusAndHidesKeyboardOnMain() throws Exception
	{
		startWithKeyboardShown(true);

		hideKeyboardFromActivityView();
		// Only queued: nothing changes until the main looper runs.
		assertTrue(field.isFocused());
		assertTrue(keyboard.isSoftInputVisible());
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(field.isFocused());
		assertNull(activity.getWindow().getDecorView().findFocus());
		assertFalse(keyboard.isSoftInputVisible());
	}

	@Test
	public void hideKeyboardWithNoFocusedViewChangesNothing() throws Exception
	{
		startWithKeyboardShown(false);
		assertNull(activity.getCurrentFocus());

		hideKeyboardFromActivityView();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(keyboard.isSoftInputVisible());
	}
}
