/*
 * Carries no data; posting it as a sticky event signals a successful login.
 */
package com.quavatro.edutv.ui.login;

public class LoginEvent {
}
