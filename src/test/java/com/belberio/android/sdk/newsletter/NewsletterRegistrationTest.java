/*
 * Drives NewsletterManager through its listener interface to check e-mail registration against the
 * MailingService endpoint that WebStandIn serves. Each test starts the web service, then creates
 * and inits a manager and registers itself as the listener; tearDown undoes these steps in reverse
 * order. Each listener callback is appended to results as one plain string, so the tests compare
 * strings such as "success unreliable".
 */
package com.belberio.android.sdk.newsletter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.belberio.android.sdk.Await;
import com.belberio.android.sdk.newsletter.api.NewsletterListener;
import com.belberio.android.sdk.newsletter.api.NewsletterManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.web.MailingService;
import standin.web.WebStandIn;

@RunWith(RobolectricTestRunner.class)
public class NewsletterRegistrationTest implements NewsletterListener {

    /**
     * Holds one string per listener callback, in arrival order: success and cancel carry the
     * registration, and an error also carries its code.
     */
    private final List<String> results = new ArrayList<>();
    private NewsletterManager newsletter;

    @Before
    public void setUp() throws Exception {
        WebStandIn.start();
        // As NewsletterHomeActivity sets it up.
        newsletter = new NewsletterManager(RuntimeEnvironment.getApplication(), "app-id", "secret", "installation-1");
        newsletter.init();
        newsletter.addListener(this);
    }

    @After
    public void tearDown() {
        newsletter.removeListener(this);
        newsletter.release();
        WebStandIn.stop();
    }

    @Test
    public void registeredAddressReachesTheMailingEndpoint() throws Exception {
        newsletter.registerEmail("dj@example.com");
        // Registration answers asynchronously, so the test polls until the first callback has
        // arrived.
        Await.until(() -> !results.isEmpty());

        assertEquals("success unreliable", results.get(0));
        // The last request that MailingService recorded carries the submitted form fields,
        // including the installation id given to the constructor.
        Map<String, String> last = MailingService.recorded().get(MailingService.recorded().size() - 1);
        assertEquals("dj@example.com", last.get("email"));
        assertEquals("installation-1", last.get("parse_device_id"));
    }

    @Test
    public void emptyOrMalformedAddressIsRefusedWithoutSending() {
        int before = MailingService.recorded().size();
        newsletter.registerEmail("");
        // There is no wait after these calls, so both invalid addresses must be refused before
        // registerEmail returns.
        newsletter.registerEmail("dj@");

        // Each refused address gives one error callback, so there are two results, and the count
        // of recorded requests must not grow.
        assertEquals("error unreliable " + NewsletterManager.ERROR_INVALID_EMAIL, results.get(0));
        assertEquals(2, results.size());
        assertTrue(MailingService.recorded().size() == before);
    }

    @Override
    public void onRegistrationSuccess(String registration) {
        results.add("success " + registration);
    }

    @Override
    public void onRegistrationError(String registration, int errorCode) {
        results.add("error " + registration + " " + errorCode);
    }

    @Override
    public void onRegistrationCancelled(String registration) {
        results.add("cancelled " + registration);
    }
}
