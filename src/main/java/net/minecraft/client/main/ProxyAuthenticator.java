package net.minecraft.client.main;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

public class ProxyAuthenticator extends Authenticator
{
    private final String user;
    private final String password;

    public ProxyAuthenticator(final String user, final String password) {
        this.user = user;
        this.password = password;
    }

    // The SOCKS proxy asks through the default authenticator for its user and password
    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(this.user, this.password.toCharArray());
    }
}
