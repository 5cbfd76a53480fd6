// Stand-in for the sign-in library's session service: it contacts nothing and answers that the service is offline.
package com.mojang.authlib.minecraft;

import com.mojang.authlib.exceptions.AuthenticationException;
import com.mojang.authlib.exceptions.AuthenticationUnavailableException;

public class MinecraftSessionService {
    public void joinServer(String username, String accessToken, String serverId) throws AuthenticationException {
        throw new AuthenticationUnavailableException();
    }
}
