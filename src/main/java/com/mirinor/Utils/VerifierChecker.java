package com.mirinor.Utils;

import com.github.manolo8.darkbot.utils.AuthAPI;

/**
 * Built into the same jar as the features, so its signers are theirs; hands out the host's sign-in
 * and donor service.
 */
public class VerifierChecker {

    public static AuthAPI getAuthApi() {
        return AuthAPI.getInstance();
    }
}
