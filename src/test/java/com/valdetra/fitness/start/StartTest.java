/*
 * Follows the app's start-up and sign-in. MainActivity opens the welcome screen when no current
 * user is stored and the main screen when one is; sign-in picks an account from the shadow
 * AccountManager, after which the profile is fetched from a local ProfileServerStub. setUp starts
 * the stub, stores its URL under the profile-server preference, runs AsyncTask background work on
 * the calling thread and adds one Google account, so the fetch completes within the click and a
 * looper idle. The profile tests save the weight field and check the stored user and the next
 * screen.
 */
package com.valdetra.fitness.start;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.widget.EditText;
import android.widget.ListView;

import com.valdetra.fitness.R;
import com.valdetra.fitness.Screens;
import com.valdetra.fitness.activities.GoogleAuthActivity;
import com.valdetra.fitness.activities.MainActivity;
import com.valdetra.fitness.activities.ProfileActivity;
import com.valdetra.fitness.activities.Session_MainActivity;
import com.valdetra.fitness.activities.WelcomeScreenActivity;
import com.valdetra.fitness.dao.User;
import com.valdetra.fitness.oauth.GetProfilTask;
import com.valdetra.fitness.persistence.repos.UserRepository;
import com.valdetra.fitness.stubs.ProfileServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Serves profiles registered per account; an unregistered account is answered 401, as the
     * refused-token test shows.
     */
    private final ProfileServerStub server = new ProfileServerStub();

    @Before
    public void setUp() throws Exception {
        // Started before its url() is read below.
        server.start();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(GetProfilTask.PROFILE_SERVER_KEY, server.url()).commit();
        // the profile task runs its background part on the calling thread
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The only account, so the account list's first row picks it.
        shadowOf(AccountManager.get(context)).addAccount(new Account("ada@example.com", "com.google"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private <T extends Activity> T next(Activity from, Class<T> expected) {
        // Takes the next started activity, checks its class and builds it from that intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private User storeCurrentUser() {
        // Weight null, so the profile tests start with no weight set.
        User user = new User(null, "Ada", "Lovelace", "Ada Lovelace", "ada@example.com", null, null);
        UserRepository.insertOrUpdate(context, user);
        // Names the stored user as the signed-in account.
        context.getSharedPreferences("nsoriafitness", Context.MODE_PRIVATE).edit()
                .putString("accountname", "ada@example.com").commit();
        return user;
    }

    @Test
    public void startWithoutUserOpensWelcome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        next(main, WelcomeScreenActivity.class);
        // MainActivity only routes: it finishes after starting the next screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void startWithStoredUserOpensMainScreen() {
        storeCurrentUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        next(main, Session_MainActivity.class);
        assertTrue(main.isFinishing());
    }

    private GoogleAuthActivity pickAccount() throws Exception {
        WelcomeScreenActivity welcome = next(Robolectric.buildActivity(MainActivity.class).setup().get(), WelcomeScreenActivity.class);
        Screens.png(welcome, "start-welcome");
        welcome.findViewById(R.id.btn_welcome_sign_in).performClick();
        GoogleAuthActivity auth = next(welcome, GoogleAuthActivity.class);
        Screens.png(auth, "start-accounts");
        // Clicks the first and only account row.
        shadowOf((ListView) auth.findViewById(R.id.lv_auth_accounts)).performItemClick(0);
        // Runs what the click posted, including the task's result, whose background part already
        // ran inline.
        shadowOf(getMainLooper()).idle();
        return auth;
    }

    @Test
    public void signInStoresTheProfileAndOpensProfileScreen() throws Exception {
        // The JSON the stub returns for this account; its fields end up on the stored user.
        server.register("ada@example.com", "{\"given_name\":\"Ada\",\"family_name\":\"Lovelace\",\"name\":\"Ada Lovelace\",\"picture\":\"https://example.com/ada.png\"}");
        GoogleAuthActivity auth = pickAccount();
        User user = UserRepository.getCurrentUser(context);
        assertEquals("Ada Lovelace", user.getDisplayName());
        assertEquals("Lovelace", user.getLastname());
        assertEquals("https://example.com/ada.png", user.getPhoto_uri());
        // The profile screen follows a successful sign-in.
        Screens.png(next(auth, ProfileActivity.class), "start-profile");
    }

    @Test
    public void refusedTokenStoresNoUserAndShowsMessage() throws Exception {
        // No profile registered, so the server refuses.
        GoogleAuthActivity auth = pickAccount();
        assertTrue(UserRepository.getAllUsers(context).isEmpty());
        // No screen follows a refused sign-in.
        assertNull(shadowOf(auth).getNextStartedActivity());
        assertEquals("Sign-in failed: the profile server answered 401.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileSaveAfterFirstLoginStoresWeightAndOpensMainScreen() {
        storeCurrentUser();
        // Static flag, set in each save test so the result does not depend on test order; on a
        // first login saving goes on to the main screen.
        MainActivity.isFirstLoginOfUser = true;
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ((EditText) profile.findViewById(R.id.et_profile_weight)).setText("72.5");
        profile.findViewById(R.id.btn_profile_save).performClick();
        // "72.5" is parsed into the stored weight.
        assertEquals(72.5, UserRepository.getCurrentUser(context).getWeight(), 0);
        next(profile, Session_MainActivity.class);
    }

    @Test
    public void profileSaveWithEmptyFieldLeavesWeightUnset() {
        storeCurrentUser();
        // Not a first login: saving stays on the profile screen.
        MainActivity.isFirstLoginOfUser = false;
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // Saved with the weight field left empty.
        profile.findViewById(R.id.btn_profile_save).performClick();
        // The empty field leaves the weight null rather than 0.
        assertNull(UserRepository.getCurrentUser(context).getWeight());
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void mainScreenDrawerProfileEntryOpensProfile() throws Exception {
        storeCurrentUser();
        Session_MainActivity main = next(Robolectric.buildActivity(MainActivity.class).setup().get(), Session_MainActivity.class);
        // The home button opens the drawer.
        shadowOf(main).clickMenuItem(android.R.id.home);
        // One second lets the drawer finish opening before it is pictured and checked.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Screens.png(main, "start-main-drawer");
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerVisible(main.findViewById(R.id.lv_drawer)));
        // Row 0 of the drawer is the profile entry.
        shadowOf((ListView) main.findViewById(R.id.lv_drawer)).performItemClick(0);
        next(main, ProfileActivity.class);
    }
}
