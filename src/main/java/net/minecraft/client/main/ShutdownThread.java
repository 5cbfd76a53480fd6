package net.minecraft.client.main;

import unnamed.GameClient;

public class ShutdownThread extends Thread
{
    public ShutdownThread(final String name) {
        super(name);
    }

    // Asks the running client to stop its loop when the program ends
    @Override
    public void run() {
        final GameClient client = GameClient.getInstance();
        if (client != null) {
            client.shutdown();
        }
    }
}
