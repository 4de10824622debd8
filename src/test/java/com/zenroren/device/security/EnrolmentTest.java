package com.zenroren.device.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.zenroren.device.agent.AgentConfig;
import com.zenroren.samsung.security.R;

import java.util.List;
import java.util.Map;

import mdmserver.MdmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Enrolment through the login page, the login thread and the premium check. */
@RunWith(RobolectricTestRunner.class)
public class EnrolmentTest {
	private MdmServer server;
	private LoginPage page;
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		server = MdmServer.start();
		AgentConfig.serviceHost = server.host();
		AgentConfig.servicePort = server.port();
		server.addAccount("ann@example.com", "pw1", "4711");
		server.addAccount("bob@example.com", "pw2", "4712");
		page = Robolectric.buildActivity(LoginPage.class).setup().get();
		prefs = PreferenceManager.getDefaultSharedPreferences(page);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Fills the fields, presses Login and returns the dialog that answers. */
	private AlertDialog login(String email, String password, String name) throws InterruptedException {
		((EditText) page.findViewById(R.id.userideditor)).setText(email);
		((EditText) page.findViewById(R.id.passwordeditor)).setText(password);
		((EditText) page.findViewById(R.id.firstnameeditor)).setText(name);
		ShadowAlertDialog.reset();
		page.findViewById(R.id.loginbutton).performClick();
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null && !(dialog instanceof ProgressDialog))
				return dialog;
			Thread.sleep(100);
		}
		fail("no answer to the login");
		return null;
	}

	private String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void fieldChecksAndLoginFailuresShowTheirMessages() throws Exception {
		assertTrue(message(login("", "pw1", "Ann")).startsWith("Invalid Email."));
		assertTrue(message(login("ann.example.com", "pw1", "Ann")).startsWith("Invalid Email."));
		assertTrue(message(login("ann@example.com", "", "Ann")).startsWith("Invalid Password. Please re-enter"));
		assertTrue(message(login("ann@example.com", "pw1", "")).startsWith("Please enter a device name"));
		assertTrue(server.calls("UserLogin").isEmpty());

		assertEquals("Invalid Password. Please try again!", message(login("ann@example.com", "wrong", "Ann")));
		assertTrue(message(login("carl@example.com", "pw1", "Ann")).startsWith("Your account is not registered"));
		assertFalse(prefs.getBoolean("enrolled", false));
	}

	@Test
	public void customerWithoutPremiumGetsPurchaseAndStaysUnenrolled() throws Exception {
		AlertDialog dialog = login("bob@example.com", "pw2", "Bob");
		assertTrue(message(dialog).startsWith("You are trying to use Vantorix Security in more than one devices."));
		assertEquals("4712", server.calls("IsPremiumCustomer").get(0).get("custid"));

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent pricing = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, pricing.getAction());
		assertEquals("https://www.vantorix.example/Account/Pricing", pricing.getDataString());
		assertFalse(prefs.getBoolean("enrolled", false));
		assertFalse(LoginPage.isPremium);
	}

	@Test
	public void premiumCustomerIsEnrolledAndReportedAndNoPasswordIsKept() throws Exception {
		// A password kept by an earlier enrolment is neither shown nor kept.
		prefs.edit().putString("password", "old").commit();
		LoginPage again = Robolectric.buildActivity(LoginPage.class).setup().get();
		assertEquals("", ((EditText) again.findViewById(R.id.passwordeditor)).getText().toString());

		server.markPremium("4711");
		AlertDialog dialog = login("ann@example.com", "pw1", "ann");
		assertEquals("Device enrolled successfully.", message(dialog));

		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(prefs.getBoolean("enrolled", false));
		assertEquals("4711", prefs.getString("custid", ""));
		assertEquals("Ann", prefs.getString("EnrollmentId", ""));
		assertFalse(prefs.contains("password"));
		assertEquals(MainPage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertTrue(page.isFinishing());

		List<Map<String, String>> events = server.calls("UploadEvent");
		for (int i = 0; i < 100 && events.isEmpty(); i++) {
			Thread.sleep(100);
			events = server.calls("UploadEvent");
		}
		assertEquals("DeviceEnrollment", events.get(0).get("eventtype"));
	}
}
