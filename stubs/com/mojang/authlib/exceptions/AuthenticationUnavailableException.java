// Stand-in for the sign-in library's "service unreachable" failure.
package com.mojang.authlib.exceptions;

public class AuthenticationUnavailableException extends AuthenticationException {
}
