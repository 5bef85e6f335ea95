/*
 * Class in the auth package that declares no fields or methods.
 */
package com.brirolin.pi.service.auth;

public class AuthManager {
}
