// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package com.github.manolo8.darkbot.utils;

/** The host's sign-in and donor service. Nobody is signed in unless a test signs a donor in. */
public class AuthAPI {
    private static final AuthAPI INSTANCE = new AuthAPI();

    private String authId;

    public static AuthAPI getInstance() {
        return INSTANCE;
    }

    public boolean requireDonor() {
        return authId != null;
    }

    public String getAuthId() {
        return authId;
    }

    /** Signs a donor in under that id, or signs out with null. Only tests call it. */
    public void signDonorIn(String authId) {
        this.authId = authId;
    }
}
