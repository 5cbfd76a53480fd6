// Stand-in for the sign-in library's sign-in failure.
package com.mojang.authlib.exceptions;

public class AuthenticationException extends Exception {
    public AuthenticationException() {
    }
}
