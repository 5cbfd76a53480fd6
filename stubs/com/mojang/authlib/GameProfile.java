// Stand-in for the sign-in library's player profile: an id and a name.
package com.mojang.authlib;

public class GameProfile {
    private final String id;
    private final String name;

    public GameProfile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }
}
