// Stand-in for the sign-in library's refused-credentials failure.
package com.mojang.authlib.exceptions;

public class InvalidCredentialsException extends AuthenticationException {
}
