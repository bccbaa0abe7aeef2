/*
 * Part of the stand-in for the native navigation engine (libNavigationSystem), which is not rebuilt:
 * the user-account service it talks to, kept in memory. Accounts exist once signed up (by email);
 * a log-in succeeds only with an account's own password. While nobody is logged in, the profile is
 * the device's local one. Facebook cannot be reached from here, so signing in with it fails.
 */
package standin.navigationsystem;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Accounts {
    /** StatusCode and LogInMethod codes (userprofile) */
    static final int OK = 0, ERROR_NO_SUCH_USER = 1, ERROR_OTHER = 2;
    static final int EMAIL = 0, FACEBOOK = 1;

    static final class Account {
        String identifier = "";
        String email = "";
        String password = "";
        String firstName = "";
        String lastName = "";
        String displayName = "";
        String fullName = "";
        String avatar = "";
        long created;
        long updated;
        boolean alertsEnabled = true;
        boolean sendAlerts = true;
        boolean tripRecorderEnabled = true;
        boolean invisible;
        boolean hasChanges;
        final List<Trips.Trip> trips = new ArrayList<>();
    }

    private final Engine engine;
    private final Map<String, Account> byEmail = new HashMap<>();
    /** The profile in use while nobody is logged in. */
    private final Account local = new Account();
    private Account current;
    /** The UserProfileManagers listening (each is its own adapter). */
    private final Set<Object> listeners = new LinkedHashSet<>();

    Accounts(Engine engine) {
        this.engine = engine;
        local.created = local.updated = System.currentTimeMillis();
    }

    /** The logged-in account, or null. */
    Account current() {
        return current;
    }

    /** The profile the user works with now. */
    Account profile() {
        return current != null ? current : local;
    }

    boolean isLoggedIn() {
        return current != null;
    }

    /** The manager listens through its adapter (null: it stops listening). */
    synchronized void setListener(Object manager, Object adapter) {
        if (adapter == null)
            listeners.remove(manager);
        else
            listeners.add(adapter);
    }

    private void report(final String callback, final Object... args) {
        engine.post(() -> {
            List<Object> all;
            synchronized (Accounts.this) {
                all = new ArrayList<>(listeners);
            }
            for (Object adapter : all)
                Jni.call(adapter, callback, args);
        });
    }

    private static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    void signUpWithEmail(String email, String password, String fullName, String displayName, String avatar) {
        if (email == null || email.trim().isEmpty() || password == null || password.isEmpty()) {
            report("onSignUpFinished", EMAIL, ERROR_OTHER, "Email and password are required");
            return;
        }
        if (byEmail.containsKey(key(email))) {
            report("onSignUpFinished", EMAIL, ERROR_OTHER, "An account with this email already exists");
            return;
        }
        Account a = new Account();
        a.identifier = UUID.nameUUIDFromBytes(key(email).getBytes(StandardCharsets.UTF_8)).toString();
        a.email = email.trim();
        a.password = password;
        a.fullName = fullName == null ? "" : fullName.trim();
        int space = a.fullName.indexOf(' ');
        a.firstName = space < 0 ? a.fullName : a.fullName.substring(0, space);
        a.lastName = space < 0 ? "" : a.fullName.substring(space + 1);
        a.displayName = displayName == null || displayName.isEmpty() ? a.fullName : displayName;
        a.avatar = avatar == null ? "" : avatar;
        a.created = a.updated = System.currentTimeMillis();
        byEmail.put(key(email), a);
        current = a;
        report("onSignUpFinished", EMAIL, OK, "");
        report("onProfileChanged");
    }

    void logInWithEmail(String email, String password) {
        Account a = email == null ? null : byEmail.get(key(email));
        if (a == null) {
            report("onLogInFinished", EMAIL, ERROR_NO_SUCH_USER, "No account with this email");
        } else if (!a.password.equals(password)) {
            report("onLogInFinished", EMAIL, ERROR_OTHER, "Wrong password");
        } else {
            current = a;
            report("onLogInFinished", EMAIL, OK, "");
            report("onProfileChanged");
        }
    }

    void facebook(boolean signUp) {
        report(signUp ? "onSignUpFinished" : "onLogInFinished", FACEBOOK, ERROR_OTHER, "Facebook cannot be reached");
    }

    void logOut() {
        current = null;
        report("onLogOutFinished", OK, "");
        report("onProfileChanged");
    }

    void restorePassword(String email) {
        boolean known = email != null && byEmail.containsKey(key(email));
        report("onRestorePasswordFinished", known ? OK : ERROR_NO_SUCH_USER, known ? "" : "No account with this email");
    }

    void changePassword(String oldPassword, String newPassword) {
        if (current == null || !current.password.equals(oldPassword) || newPassword == null || newPassword.isEmpty()) {
            report("onChangePasswordFinished", ERROR_OTHER, "The password was not changed");
            return;
        }
        current.password = newPassword;
        report("onChangePasswordFinished", OK, "");
    }

    void deleteAccount(String password) {
        if (current == null || !current.password.equals(password)) {
            report("onDeleteAccountFinished", ERROR_OTHER, "The account was not deleted");
            return;
        }
        byEmail.remove(key(current.email));
        current = null;
        report("onDeleteAccountFinished", OK, "");
        report("onProfileChanged");
    }

    /** Sends the profile's changes (kept here: there is no server). */
    void update() {
        Account a = profile();
        a.hasChanges = false;
        a.updated = System.currentTimeMillis();
        report("onProfileUpdateFinished", OK, "");
        report("onProfileChanged");
    }
}
